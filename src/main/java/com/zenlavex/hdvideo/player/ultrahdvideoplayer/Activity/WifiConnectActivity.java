/*
 * Shows a ListView held in the static listview field; while the screen is in the foreground, it
 * listens for Wi-Fi scan results through wifiscanbroadcast and asks WifiManager to scan.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Adpater.wifiscanbroadcast;

/**
 * The Wi-Fi networks in range, filled by wifiscanbroadcast from each scan while shown.
 */
public class WifiConnectActivity extends AppCompatActivity {
    public static ListView listview;
    private final wifiscanbroadcast receiver = new wifiscanbroadcast(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listview = new ListView(this);
        setContentView(listview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered before startScan so the results broadcast is caught; onPause unregisters it,
        // and the two calls must stay paired because unregistering a receiver that isn't
        // registered throws.
        registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).startScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }
}
