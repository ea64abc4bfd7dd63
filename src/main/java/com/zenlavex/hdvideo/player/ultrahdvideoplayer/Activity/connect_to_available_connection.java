/*
 * Shows the current Wi-Fi network and lets the user switch Wi-Fi on or off, open a security
 * screen, or continue to a connect screen after an interstitial ad. onCreate binds the views,
 * applies the saved language to the titles, fills in the network name from WifiManager and wires
 * three click handlers. The checkbox handler keeps the disabled overlay in step with the chosen
 * Wi-Fi state through checkconnected before it calls setWifiEnabled. One receiver object is
 * registered for scan-result and Wi-Fi-state broadcasts in onResume and unregistered in onPause,
 * and onResume also asks WifiManager to start a scan.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.halilibo.bvpkotlin.Preferences;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra.LoadingDialog;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra.Utils;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.R;

public class connect_to_available_connection extends AppCompatActivity {
    WifiManager wifiManager;
    Context context;
    public CheckBox checkbox;
    public RelativeLayout relativelayout;
    public ImageView border;
    TextView textView;
    WifiInfo wifiinfo;
    TextView wifiname,toolbar_title;
    Preferences preferences;
    RelativeLayout disable_layout;
    /**
     * wifiOffCode and wifiOnCode are the two codes checkconnected understands: wifiOffCode (101)
     * shows the disabled overlay, wifiOnCode (100) hides it.
     */
    int wifiOffCode = 101;
    public RelativeLayout rlbottom;
    int wifiOnCode = 100;

    /**
     * Created with a reference to this activity; it is registered in onResume and released in
     * onPause, so its registration follows the activity's foreground lifecycle.
     */
    private BroadcastReceiver broadcastmain = new broadcastrecivermain(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_avail_connection);
        context = this;
        checkbox=findViewById(R.id.checkBox_selected);
        relativelayout = findViewById(R.id.rl_scan);
        border = findViewById(R.id.home_cicle_border);
        disable_layout = findViewById(R.id.layout_disable);
        rlbottom = findViewById(R.id.rl_bottom);
        textView = findViewById(R.id.connect_wifi);
        preferences= new Preferences(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        toolbar_title =
                findViewById(R.id.toolbar_title);
        // Enabling home-as-up is what gives the toolbar a navigation icon, so this must come
        // before the tint on the next line reads getNavigationIcon().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white),
                PorterDuff.Mode.SRC_ATOP);
        // Needs toolbar_title and textView to be bound already, since updateViews writes into both
        // of them.
        updateViews(preferences.getPRE_language());
        Utils.banner_google(findViewById(R.id.linear_banner),context);
        wifiManager =
                (WifiManager) context.getSystemService(WIFI_SERVICE);
        // Snapshot taken once here. For a quoted SSID such as "Home" (six characters with the
        // quotes), substring(1, 5) below yields Home.
        wifiinfo = wifiManager.getConnectionInfo();
        wifiname = findViewById(R.id.name_wifi);
        // strip the surrounding quotes from the SSID
        wifiname.setText(String.format(wifiinfo.getSSID()).substring(1,String.format(wifiinfo.getSSID()).length()-1));


        rlbottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The non-cancelable dialog covers the wait for the interstitial;
                // onAdFailedToLoad, onAdClosed and onAdLeftApplication dismiss it if it is still
                // attached.
                LoadingDialog loadingDialog = new LoadingDialog();
                Bundle args = new Bundle();
                args.putString("adsText", "Loading Ads");
                loadingDialog.setArguments(args);
                loadingDialog.setCancelable(false);
                loadingDialog.show(getSupportFragmentManager(), "");
                // A fresh ad is built and loaded on each tap, and WifiConnectActivity opens only
                // from the close or load-failure callbacks, so the screen stays put until one of
                // them fires.
                final InterstitialAd interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(context.getString(R.string.google_interstitial_ad));
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The dialog stays up behind the ad while it shows; it is dismissed later
                        // in onAdClosed.
                        interstitialAd.show();
                    }
                    @Override
                    public void onAdFailedToLoad(int i) {
                        try {
                            // isAdded guards against dismissing a dialog whose fragment has
                            // already been detached; on failure the next screen opens either way.
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Intent intent = new Intent(context,
                                    WifiConnectActivity.class);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onAdOpened() {
                    }
                    @Override
                    public void onAdClosed() {
                        try {
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // As on the failure path, the next screen opens even when the dialog
                            // is no longer attached.
                            Intent intent = new Intent(context,
                                    WifiConnectActivity.class);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The listener is attached before loading starts, so every load callback reaches
                // it.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay is updated first, and then the same checked state drives
                // setWifiEnabled: checked hides the overlay and turns Wi-Fi on, unchecked shows it
                // and turns Wi-Fi off.
                boolean enabled = false;
                if (checkbox.isChecked()) {
                    checkconnected(wifiOnCode);
                    enabled = true;
                } else {
                    checkconnected(wifiOffCode);
                }
                wifiManager.setWifiEnabled(enabled);
            }
        });
        // Tapping the scan area opens WifiSecurityActivity directly, with no ad.
        relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context,WifiSecurityActivity.class));
            }
        });
    }

    /**
     * Codes other than wifiOffCode and wifiOnCode leave the overlay visibility unchanged.
     */
    public void checkconnected(int id){
        if (id==wifiOnCode){
            disable_layout.setVisibility(View.GONE);
        }
        else if(id==wifiOffCode){
            disable_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both branches disable the bottom and scan layouts. With Wi-Fi on, it ticks the checkbox,
     * registers the receiver for scan results and shows a waiting label; otherwise it unticks the
     * checkbox and shows a not-connected label.
     */
    public void connecting(){
        if(wifiManager.isWifiEnabled()){
            rlbottom.setEnabled(false);
            relativelayout.setEnabled(false);
            checkbox.setChecked(true);
            registerReceiver(broadcastmain,new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            wifiname.setText("Waiting...");
            Log.e("Wifi","Enabled");
        }else{
            rlbottom.setEnabled(false);
            relativelayout.setEnabled(false);
            checkbox.setChecked(false);
            wifiname.setText("No Connected");
            Log.e("Wifi","Disabled");
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(broadcastmain);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The same receiver is registered under two filters, one for scan results and one for
        // Wi-Fi state changes; startScan then asks for results that the first filter delivers.
        registerReceiver(broadcastmain, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        registerReceiver(broadcastmain, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        wifiManager.startScan();
    }
    /**
     * LocaleHelper.setLocale returns a context whose resources carry the chosen language, so both
     * texts below come from that localized lookup rather than from the activity's own resources.
     */
    private void updateViews(String languageCode) {
        Context context = LocaleHelper.setLocale(this, languageCode);
        Resources resources = context.getResources();
        toolbar_title.setText(resources.getString(R.string.connect_wifi));
        textView.setText(resources.getString(R.string.connect_wifi));
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Goes back first, then lets the superclass handle up navigation and returns its result.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
