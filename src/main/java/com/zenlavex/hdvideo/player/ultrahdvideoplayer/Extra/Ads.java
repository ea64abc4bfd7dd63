package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra;

import android.app.Activity;

import com.zenlavex.hdvideo.player.ultrahdvideoplayer.R;

public class Ads {
    /**
     * Loads the native ad into the activity's native_ad_container.
     */
    public static void loadNativeAdGoogle1(Activity activity) {
        Utils.showNative_google(activity, activity.findViewById(R.id.native_ad_container));
    }
}
