package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

import android.content.Context;
import android.content.res.Configuration;

import com.halilibo.bvpkotlin.Preferences;

import java.util.Locale;

/**
 * Gives contexts whose resources are in a chosen language.
 */
public class LocaleHelper {
    /**
     * Applies the language saved through Preferences.
     */
    public static Context onAttach(Context context) {
        return setLocale(context, new Preferences(context).getPRE_language());
    }

    public static Context setLocale(Context context, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
