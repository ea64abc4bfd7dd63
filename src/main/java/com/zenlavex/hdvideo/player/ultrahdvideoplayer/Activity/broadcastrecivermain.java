/*
 * Handles two Wi-Fi broadcasts on behalf of a connect_to_available_connection instance, writing
 * straight into its fields. On scan results it waits 500 ms, re-enables two layouts, refreshes the
 * connection info and shows the SSID without its surrounding quotes. On Wi-Fi state changes it
 * passes the off or on code to checkconnected and calls connecting. When Wi-Fi turns on it also
 * starts a scan, which later brings control back to the scan-results branch.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

public class broadcastrecivermain extends BroadcastReceiver {
    final connect_to_available_connection mainactivity;

    public broadcastrecivermain(final connect_to_available_connection mainactivity) {
        this.mainactivity = mainactivity;
    }

    @Override

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {

            // Handler() posts to the Looper of the thread running onReceive.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    mainactivity.rlbottom.setEnabled(true);
                    mainactivity.relativelayout.setEnabled(true);
                    mainactivity.wifiinfo = mainactivity.wifiManager.getConnectionInfo();
                    // getSSID returns the name in double quotes, so "\"Home\"" (length 6) becomes
                    // substring(1, 5) = Home.
                    mainactivity.wifiname.setText(String.format(mainactivity.wifiinfo.getSSID()).substring(1,
                            String.format(mainactivity.wifiinfo.getSSID()).length() - 1));
                    Log.e("Wifi ", String.format(mainactivity.wifiinfo.getSSID()).substring(1,
                            String.format(mainactivity.wifiinfo.getSSID()).length() - 1));

                }

            }, 500);
        }

        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {

            // -1 is returned when the extra is missing, which matches neither branch, so nothing
            // happens.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);

            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                // wifi disabled

                mainactivity.checkconnected(mainactivity.wifiOffCode);
                mainactivity.connecting();


            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                // wifi enabled
                mainactivity.checkconnected(mainactivity.wifiOnCode);
                mainactivity.connecting();

                // Requests a scan so the scan-results branch above runs and fills in the network
                // name.
                mainactivity.wifiManager.startScan();

            }
        }
    }

}
