/*
 * Backs a ListView of Wi-Fi scan results. Each row shows the SSID, a lock icon chosen from the
 * capabilities text, a signal icon with a percentage, and connected-state panels on row 0 only.
 * The list lives in a static field, so each constructor call replaces it for every instance.
 * wifiscanbroadcast builds this adapter after moving the connected network to index 0, and the
 * row-0 check in getView depends on that. getFilter writes matching SSIDs into filteredList and
 * requests a redraw.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Adpater;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlavex.hdvideo.player.ultrahdvideoplayer.R;

import java.util.ArrayList;
import java.util.List;

public class wifiscanneradapter extends BaseAdapter implements Filterable {
    Context context;
    public static int position;
    WifiManager wifiManager;
    public static List<ScanResult> list;
    List<String> filteredList;

    public wifiscanneradapter(Context context, List<ScanResult> list) {
        this.context = context;
        this.wifiManager=(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiscanneradapter.list = list;

    }

    @Override
    public int getCount() {
        // A null list shows zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Matches are stored in filteredList, and notifyDataSetChanged asks the ListView
                // to redraw.
                filteredList = (List<String>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<String> filterList = new ArrayList<>();
                // The constraint is lowercased once and each SSID is lowercased per test, so
                // matching ignores case. An SSID is kept if it starts with the text: "ho" keeps
                // "HomeNet" but not "MyHome", and an empty constraint keeps every SSID.
                constraint = constraint.toString().toLowerCase();
                for (int i = 0; i < list.size(); i++) {
                    String str = list.get(i).SSID;
                    if (str.toLowerCase().startsWith((String) constraint)) {
                        filterList.add(str);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
                return results;
            }
        };
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new row with no parent, so nothing carries over from a recycled
        // view. That is why every visibility below is set on each call.
        convertView = inflater.inflate(R.layout.list_wifi_row, null);

        ImageView img_signal = convertView.findViewById(R.id.image_signal);
        TextView txt_secure = convertView.findViewById(R.id.text_secure);
        ImageView img_lock = convertView.findViewById(R.id.image_lock);
        TextView txt_name =   convertView.findViewById(R.id.text_name);
        RelativeLayout rl_top = convertView.findViewById(R.id.rl_top);
        RelativeLayout rl_bottom = convertView.findViewById(R.id.rl_bottom);
        TextView txt_connect = convertView.findViewById(R.id.text_connect);
        ImageView img_connect = convertView.findViewById(R.id.icon_wifi_connect);

        txt_secure.setVisibility(View.VISIBLE);

        String capabilities = list.get(position).capabilities;
        boolean isSecurity = false;
        // Any capabilities string naming WPA2, WPA, PSK or EAP counts as secured and gets lock1.
        // Others, such as an open network's, get lock_unlock.
        if(capabilities.contains("WPA2") || capabilities.contains("WPA") || capabilities.contains("PSK") || capabilities.contains("EAP")) {
            isSecurity = true;
        }
        if(isSecurity) {
            img_lock.setImageResource(R.drawable.lock1);
        }
        else {
            img_lock.setImageResource(R.drawable.lock_unlock);
        }

        // Only row 0 may show the connected icon and panels, and only when isConnectedTo confirms
        // it, because the receiver puts the connected network first.
        if(position == 0){
            if(isConnectedTo(list.get(position).SSID, context)) {
                img_connect.setVisibility(View.VISIBLE);
                rl_top.setVisibility(View.VISIBLE);
                rl_bottom.setVisibility(View.VISIBLE);
            }
            else {
                img_connect.setVisibility(View.GONE);
                rl_top.setVisibility(View.GONE);
                rl_bottom.setVisibility(View.GONE);
            }
        }
        else{
            img_connect.setVisibility(View.GONE);
            rl_top.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
        }

        // calculateSignalLevel maps the RSSI to a level from 0 to 99. For example, a level of 85
        // gives range 4 and the signal_wifi4 icon.
        int level = WifiManager.calculateSignalLevel(list.get(position).level,100);


        switch (range(level)){
            case 1: {
                img_signal.setImageResource(R.drawable.signal_wifi1);
                break;
            }
            case 2: {
                img_signal.setImageResource(R.drawable.signal_wifi2);
                break;
            }
            case 3: {
                img_signal.setImageResource(R.drawable.signal_wifi3);
                break;
            }
            case 4: {
                img_signal.setImageResource(R.drawable.signal_wifi4);
                break;
            }
        }
        txt_name.setText(list.get(position).SSID);
        // The same level is shown as a percentage, such as 62%, so the highest value shown is 99%.
        txt_secure.setText(WifiManager.calculateSignalLevel(list.get(position).level,100) + "%");

        return convertView;
    }
    /**
     * Buckets a 0 to 100 level into icon steps: 81-100 gives 4, 51-80 gives 3, 31-50 gives 2, 0-30
     * gives 1, and anything outside gives 0. A 0 matches no case in getView, so the signal icon
     * keeps the layout's image.
     */
    public static int range(int signal){
                if(signal <= 100 && signal >= 81){
                    return 4;
                }
                else if(signal >= 51 && signal <= 80){
                    return 3;
                 }
                else if(signal >= 31 && signal <= 50){
                    return 2;
                }
                else if(signal >=0 && signal <= 30){
                    return 1;
                }
                else{
                    return 0;
            }
    }
    /**
     * Same check as in the receiver: the quotes are stripped from the connected SSID and the names
     * must be equal.
     */
    public boolean isConnectedTo(String SSID, Context c) {
        WifiManager wifiManager = (WifiManager) c.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            String connectedWifiName = wifiInfo.getSSID();
            if (connectedWifiName != null && SSID.equals(connectedWifiName.substring(1, connectedWifiName.length() - 1))) {
                return true;
            }
        }
        return false;
    }
}
