package com.halilibo.bvpkotlin;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The app's saved settings: the chosen language, the gallery's sort order and the more-apps lists.
 */
public class Preferences {
    private final SharedPreferences prefs;

    public Preferences(Context context) {
        prefs = context.getSharedPreferences("bvp_preferences", Context.MODE_PRIVATE);
    }

    public String getPRE_language() {
        return prefs.getString("language", "en");
    }

    public void setPRE_language(String language) {
        prefs.edit().putString("language", language).apply();
    }

    public boolean getPRE_ascending() {
        return prefs.getBoolean("ascending", false);
    }

    public void setPRE_ascending(boolean ascending) {
        prefs.edit().putBoolean("ascending", ascending).apply();
    }

    /**
     * A null list is stored as JSON null, so getArrayList_splashmore gives null for it again.
     */
    public void saveArrayList_splashmore(ArrayList<ModelMoreApp> list, String key) {
        prefs.edit().putString(key, new Gson().toJson(list)).apply();
    }

    public ArrayList<ModelMoreApp> getArrayList_splashmore(String key) {
        return new Gson().fromJson(prefs.getString(key, null), new TypeToken<ArrayList<ModelMoreApp>>() {
        }.getType());
    }
}
