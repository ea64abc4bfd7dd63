package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.halilibo.bvpkotlin.model_video;

import java.util.ArrayList;

public class Utils {
    /**
     * The update and more-apps endpoint. The system property "moreapps.url" sets it; by default it
     * is the more-apps stand-in server from stubs/ on this machine.
     */
    public static String updateAndMoreAppAPI_exit = System.getProperty("moreapps.url", "http://localhost:8089/");

    /**
     * The videos of the list shown last, in its order; the player steps through them.
     */
    public static ArrayList<model_video> video_list = new ArrayList<>();

    public static void showNative_google(Activity activity, LinearLayout container) {
        banner_google(container, activity);
    }

    public static void banner_google(LinearLayout container, Context context) {
        AdView adView = new AdView(context);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens the store page of the given package.
     */
    public static void GoToApp(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
