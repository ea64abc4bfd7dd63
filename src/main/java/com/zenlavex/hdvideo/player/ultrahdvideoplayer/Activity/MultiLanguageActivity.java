/*
 * Fills a RecyclerView through changelangauges with the names from the languages string array. It
 * also passes the language code saved in Preferences, which is "en" when none has been saved.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.halilibo.bvpkotlin.Preferences;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.R;

import java.util.Arrays;
import java.util.Locale;

/**
 * Language picker: the 23 languages in the order changelangauges maps them.
 */
public class MultiLanguageActivity extends AppCompatActivity {
    public static Locale locale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Preferences preferences = new Preferences(this);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new changelangauges(this, Arrays.asList(getResources().getStringArray(R.array.languages)),
                preferences.getPRE_language()));
        setContentView(list);
    }
}
