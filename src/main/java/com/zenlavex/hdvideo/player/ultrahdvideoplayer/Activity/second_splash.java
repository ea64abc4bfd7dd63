/*
 * Second splash screen that shows a grid of other apps from stored preferences, refreshes that
 * list from a remote endpoint, and moves on to Main2Activity when the user taps Get Started. The
 * tap reuses the static interstitial held by Splash: a ready ad is shown and navigation waits for
 * it to close; otherwise a new ad starts loading for later and the next screen opens at once.
 * callUpdateAppAPI posts the package name with Volley, parses the JSON reply into ModelMoreApp
 * objects in arrayList and saves them through Preferences.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.halilibo.bvpkotlin.ModelMoreApp;
import com.halilibo.bvpkotlin.Preferences;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Adpater.List_splash_second_ViewAdapter;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra.Ads;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra.AppSingleton;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra.Utils;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class second_splash extends AppCompatActivity {
    Context context;
    TextView get_start;
    Preferences preferences;
    public ArrayList<ModelMoreApp> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so these two calls
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_second_splash);
        preferences = new Preferences(second_splash.this);
        context = second_splash.this;
        get_start = findViewById(R.id.btn_get_started);
        Ads.loadNativeAdGoogle1(second_splash.this);
        get_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Splash.googleInterstitialAd is shared static state. When it is missing or not
                // yet loaded, a new one is created and starts loading so a later tap can show it,
                // while this tap goes straight to Main2Activity.
                if (Splash.googleInterstitialAd==null || !Splash.googleInterstitialAd.isLoaded()) {
                    Splash.googleInterstitialAd = new InterstitialAd(getApplicationContext());
                    Splash.googleInterstitialAd.setAdUnitId(context.getResources().getString(R.string.google_interstitial_ad));
                    Splash.googleInterstitialAd.loadAd(new AdRequest.Builder().build());
                    Intent i = new Intent(second_splash.this, Main2Activity.class);
                    startActivity(i);
                }
                else if(Splash.googleInterstitialAd.isLoaded()){
                    // The listener is replaced before show(), so closing this ad both reloads the
                    // shared instance for its next use and opens Main2Activity.
                    Splash.googleInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.e("onAdLoaded: ", "Admopb ad ;load");
                        }
                        @Override
                        public void onAdClosed() {
                            Splash.googleInterstitialAd.loadAd(new AdRequest.Builder().build());
                            Intent i = new Intent(second_splash.this, Main2Activity.class);
                            startActivity(i);
                        }
                        @Override
                        public void onAdFailedToLoad(int i) {
                            // Fires for the reload started in onAdClosed and starts another load;
                            // navigation depends only on onAdClosed.
                            Splash.googleInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                        @Override
                        public void onAdLeftApplication() {

                        }
                        @Override
                        public void onAdOpened() {

                        }
                        @Override
                        public void onAdClicked() {

                        }
                    });
                    Splash.googleInterstitialAd.show();
                }
            }
        });
        // The grid is built only from a non-empty list stored under the key moreap, three columns
        // wide; with nothing stored, the list view is left without an adapter.
        if (preferences.getArrayList_splashmore("moreap") != null && preferences.getArrayList_splashmore("moreap").size()!=0) {
            List_splash_second_ViewAdapter gridadapter_main = new List_splash_second_ViewAdapter(preferences.getArrayList_splashmore("moreap"),context);
            RecyclerView gridviewmain2 = findViewById(R.id.rv_app_list);
            gridviewmain2.setAdapter(gridadapter_main);
            gridviewmain2.setLayoutManager(new GridLayoutManager(context, 3));
            gridviewmain2.setFocusable(false);
        }
        // callUpdateAppAPI never touches the grid; it only saves under moreappdata.
        callUpdateAppAPI(context);
    }
    private void callUpdateAppAPI(Context context){

        // Runs before any request; a null arrayList, as on first entry, keeps the stored list.
        if (arrayList != null) preferences.saveArrayList_splashmore(arrayList,"moreappdata");
        // When Utils.isOnline reports no connectivity, no request is made.
        if (Utils.isOnline(context)) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Utils.updateAndMoreAppAPI_exit,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (response != null && response != "") {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);

                                    // getString throws JSONException when a key is absent, so a
                                    // reply lacking flag or message ends in the catch below with
                                    // nothing saved; a flag of false, in any letter case, returns
                                    // early.
                                    String flag = jsonObject.getString("flag");
                                    jsonObject.getString("message");
                                    if (flag.equalsIgnoreCase("false")) {
                                        return;
                                    }

                                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                                    // An empty data array skips the rebuild, so the save below
                                    // stores whatever arrayList already holds, which is null
                                    // before the first successful parse.
                                    if (jsonArray != null && jsonArray.length() > 0) {

                                        arrayList=new ArrayList<>();

                                        // Entries keep their array order: for a data array of two
                                        // objects, arrayList ends with two models, index 0 coming
                                        // from the first. Each entry must have id, name, url, logo
                                        // and status, or the JSONException abandons the whole
                                        // parse.
                                        for (int i=0; i<jsonArray.length(); i++) {
                                            JSONObject temp = jsonArray.getJSONObject(i);

                                            ModelMoreApp model = new ModelMoreApp(
                                                    temp.getString("id"),
                                                    temp.getString("name"),
                                                    temp.getString("url"),
                                                    temp.getString("logo"),
                                                    temp.getString("status")
                                            );
                                            arrayList.add(model);
                                        }

                                    }

                                    preferences.saveArrayList_splashmore(arrayList,"moreappdata");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are only logged, and the stored list is left as it was.
                    Log.e("TAG", "AppList Error: " + error.getMessage());


                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();

                    return headers;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("package", getPackageName());
                    return params;
                }

            };
            try {

                // Caching is turned off so each call goes to the network; the request joins the
                // queue held by AppSingleton under an empty tag.
                stringRequest.setShouldCache(false);
                AppSingleton.getInstance(context).addToRequestQueue(stringRequest, "");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
