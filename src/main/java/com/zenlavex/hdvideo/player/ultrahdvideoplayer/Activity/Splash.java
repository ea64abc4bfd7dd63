/*
 * Runs at launch and checks PERMISSIONS; proceed then starts loading the shared interstitial and,
 * when Utils.isOnline is true, posts the app's package name to Utils.updateAndMoreAppAPI_exit. If
 * the reply's flag is not "false", its data array is saved in Preferences as ModelMoreApp entries
 * under "moreap". Every path through proceed ends in openNext, which starts second_splash and
 * finishes this screen, whether the request succeeds, fails or is skipped.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.halilibo.bvpkotlin.ModelMoreApp;
import com.halilibo.bvpkotlin.Preferences;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra.AppSingleton;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra.Utils;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Launcher: asks for the permissions the app needs, loads the interstitial shared by the later
 * screens, stores the more-apps list under "moreap" and then opens second_splash.
 */
public class Splash extends AppCompatActivity {
    /**
     * Static so later screens can show the interstitial that proceed starts loading here; each
     * call to proceed replaces it.
     */
    public static InterstitialAd googleInterstitialAd;
    /**
     * Set by the player when it deleted or saved a video.
     */
    public static boolean deleted;
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // At the first missing permission, all three are requested together and onCreate
                // stops; proceed then runs from onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
                return;
            }
        }
        proceed();
    }

    /**
     * Goes on whatever the answer: screens whose permission was refused show no files.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        proceed();
    }

    private void proceed() {
        googleInterstitialAd = new InterstitialAd(getApplicationContext());
        googleInterstitialAd.setAdUnitId(getString(R.string.google_interstitial_ad));
        googleInterstitialAd.loadAd(new AdRequest.Builder().build());
        if (!Utils.isOnline(this)) {
            openNext();
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, Utils.updateAndMoreAppAPI_exit,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject answer = new JSONObject(response);
                            // Any flag but "false", in any letter case, saves the list; a missing
                            // flag or data key throws JSONException, which skips the saving but
                            // still opens the next screen.
                            if (!answer.getString("flag").equalsIgnoreCase("false")) {
                                ArrayList<ModelMoreApp> apps = new Gson().fromJson(answer.getJSONArray("data").toString(),
                                        new TypeToken<ArrayList<ModelMoreApp>>() {
                                        }.getType());
                                // The stored list is overwritten only on a positive answer, so a
                                // "false" reply keeps the list saved by an earlier launch.
                                new Preferences(Splash.this).saveArrayList_splashmore(apps, "moreap");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        openNext();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Splash", "More apps: " + error);
                openNext();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("package", getPackageName());
                return params;
            }
        };
        // With caching off, every launch fetches the list anew.
        request.setShouldCache(false);
        AppSingleton.getInstance(this).addToRequestQueue(request, "");
    }

    private void openNext() {
        startActivity(new Intent(this, second_splash.class));
        // finish removes Splash from the back stack, so pressing Back on second_splash doesn't
        // return here.
        finish();
    }
}
