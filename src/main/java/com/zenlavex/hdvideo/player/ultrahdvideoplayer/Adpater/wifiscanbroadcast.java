package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Adpater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity.WifiConnectActivity;

import java.util.List;

/**
 * Receives scan results, reorders them so the connected network comes first, and installs a fresh
 * adapter on the activity's static list view.
 */
public class wifiscanbroadcast extends BroadcastReceiver {

    public static List<ScanResult> wifiScanList;
    public static wifiscanneradapter adapter;
    WifiConnectActivity wificonnectactivity;

    public wifiscanbroadcast(WifiConnectActivity wificonnectactivitys)
    {
        wificonnectactivity = wificonnectactivitys;
    }
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Only scan-result broadcasts are handled; any other action is ignored.
        if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifiScanList=wifiManager.getScanResults();
            String[] ref=new String[ wifiScanList.size()];
            for(int i=0;i< wifiScanList.size();i++) {
                ScanResult wifi= wifiScanList.get(i);
                ref[i] = wifi.toString();
            }
            //to filter the string
            String[] ssids = new String[wifiScanList.size()];

            int i = 0;
            for(String k:ref){
                // Keeps the text of the first comma-separated field from the result's toString,
                // after its first five characters; the ssids array is not read afterwards.
                ssids[i]=k.split(",")[0].substring(5).trim();
                i++;
            }
            // move the connected network to the top of the list
            for(int j=0;j<wifiScanList.size();j++) {
                if (isConnectedTo(wifiScanList.get(j).SSID, context)) {
                    ScanResult wifi = wifiScanList.get(j);
                    ScanResult first = wifiScanList.get(0);
                    wifiScanList.set(0, wifi);
                    wifiScanList.set(j, first);
                }
            }
            adapter = new wifiscanneradapter(context, wifiScanList);
            // Touches a static view, so the activity's list view must exist before a scan result
            // arrives.
            WifiConnectActivity.listview.setAdapter(adapter);
        }
    }
    public boolean isConnectedTo(String SSID, Context c)
    {
        WifiManager wifiManager = (WifiManager) c.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            String connectedWifiName = wifiInfo.getSSID();
            // getSSID wraps the name in quotes; the substring strips them, e.g. "\"Home\"" becomes
            // Home, and only a network of exactly that name matches.
            if (connectedWifiName != null && SSID.equals(connectedWifiName.substring(1,connectedWifiName.length()-1))) {
                return true;
            }
        }
        return false;
    }
}
