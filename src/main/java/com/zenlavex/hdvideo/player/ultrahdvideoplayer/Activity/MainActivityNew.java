/*
 * Shows a localized three-button screen. Its labels and toolbar title come from the resources of a
 * context that LocaleHelper builds for the language stored in Preferences. The first two buttons
 * open their screens directly. The third goes through an interstitial flow: a non-cancelable
 * LoadingDialog, then the guide screen once the ad fails to load or is closed. Back and the
 * toolbar up arrow both start Main2Activity before the default back handling runs.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.halilibo.bvpkotlin.Preferences;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra.LoadingDialog;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.R;

public class MainActivityNew extends CustomActivity {
    private TextView start, Setting, guide;
    RelativeLayout mainLayout;
    TextView toolbar_title;
    Context context;
    /**
     * Built from the application context and read once in onCreate to choose the display language.
     */
    Preferences preferences;
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_connections);
        context=this;
        preferences = new Preferences(getApplicationContext());
        start = findViewById(R.id.button1);
        Setting = findViewById(R.id.button2);
        guide = findViewById(R.id.button3);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must be installed as the action bar before getSupportActionBar on the next
        // lines can return it.
        setSupportActionBar(toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setDisplayHomeAsUpEnabled(true) supplies the navigation icon. The filter then tints it
        // white with SRC_ATOP, which keeps the icon's shape and replaces its colour.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        // Runs after all four text views are found, since updateViews writes to each of them.
        updateViews(preferences.getPRE_language());
        mainLayout = findViewById(R.id.main);
        // Opens connect_to_available_connection directly, with no ad shown.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivityNew.this, connect_to_available_connection.class);
                startActivity(intent);
            }
        });
        // Opens MultiLanguageActivity directly, with no ad shown.
        Setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivityNew.this, MultiLanguageActivity.class);
                startActivity(intent);
            }
        });
        // Only this button is gated by an interstitial. The dialog and ad are created fresh on
        // each tap, and the guide screen opens on ad failure or ad close.
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadingDialog loadingDialog = new LoadingDialog();
                Bundle bundle = new Bundle();
                bundle.putString("adsText", "Loading Ads");
                loadingDialog.setArguments(bundle);
                loadingDialog.setCancelable(false);
                loadingDialog.show(getSupportFragmentManager(), "");

                // The ad is declared final so the listener can call show() on it as soon as it
                // loads.
                final InterstitialAd mInterstitialAd1 = new InterstitialAd(context);
                mInterstitialAd1.setAdUnitId(context.getString(R.string.google_interstitial_ad));
                mInterstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        mInterstitialAd1.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        try {
                            // On a failed load the guide opens whether or not the dialog is still
                            // attached.
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Intent intent = new Intent(context, guide.class);
                            context.startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        try {
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // The guide opens after the ad closes, even if the dialog was already
                        // gone.
                        try {
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Intent intent = new Intent(context, guide.class);
                            context.startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                // The load starts after the listener is attached, so every load result reaches the
                // listener.
                mInterstitialAd1.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper.onAttach before the activity uses it, so
        // resources loaded later follow that context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    private void updateViews(String languageCode) {
        // The strings are read from the resources of the context returned by
        // LocaleHelper.setLocale. They come from that context rather than from this activity's own
        // resources, so the labels match the given language code.
        Context context = LocaleHelper.setLocale(this, languageCode);
        Resources resources = context.getResources();
        start.setText(resources.getString(R.string.title));
        Setting.setText(resources.getString(R.string.settings));
        guide.setText(resources.getString(R.string.guide));
        // The toolbar title reuses the same title string as the first button.
        toolbar_title.setText(resources.getString(R.string.title));
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow is routed through onBackPressed, so it also starts Main2Activity. The
        // result of the default up handling is still returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    @Override
    public void onBackPressed() {
        // Main2Activity is started before the default back handling runs. The default handling
        // then closes this screen.
        Intent intent = new Intent(MainActivityNew.this, Main2Activity.class);
        startActivity(intent);
        super.onBackPressed();
    }

}
