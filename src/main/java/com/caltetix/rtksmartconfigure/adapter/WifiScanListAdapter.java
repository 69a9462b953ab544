/*
 * Feeds a list view with Wi-Fi scan results. setItems copies a new list into the adapter's own
 * list and refreshes it. getView then fills one recycled row per network with its SSID and a
 * signal icon chosen by getSignalIcon.
 */
package com.caltetix.rtksmartconfigure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetix.rtksmartconfigure.R;
import com.caltetix.rtksmartconfigure.bean.WifiNetwork;

import java.util.ArrayList;
import java.util.List;

public class WifiScanListAdapter extends BaseAdapter {
    private static final String TAG = "QH603/WifiScanListAdapter";

    private List<WifiNetwork> items;
    private Context context;
    /**
     * Descending thresholds. getSignalIcon counts how many of them a value falls below, so the
     * result runs from 0 to 3, one index per entry in each four-icon array.
     */
    private static final int[] RSSI_LEVELS = {-50, -60, -70};

    private static final int[] LOCK_ICONS = {
            R.drawable.lock_1,
            R.drawable.lock_2,
            R.drawable.lock_3,
            R.drawable.lock_4
    };

    private static final int[] WIFI_ICONS = {
            R.drawable.wifi_1,
            R.drawable.wifi_2,
            R.drawable.wifi_3,
            R.drawable.wifi_4
    };


    /**
     * @param rssi 接收信号强度指示
     * @return signal level image id
     */
    private static int getSignalIcon(int rssi, boolean isWifi) {

        int level = 0;
        // Counting stops at the first threshold not beaten. For example, rssi -65 is below -50 and
        // -60, giving 2, but not below -70, so the loop breaks and WIFI_ICONS[2] is used; -45
        // gives 0 and -80 gives 3.
        for (int i : RSSI_LEVELS) {
            if (rssi < i) {
                level++;
            } else {
                break;
            }
        }

        return isWifi ? WIFI_ICONS[level] : LOCK_ICONS[level];
    }

    public WifiScanListAdapter(Context c) {
        this.context = c;
        this.items = new ArrayList<WifiNetwork>();
    }

    public void setItems(List<WifiNetwork> mItems) {
        // A null list is ignored and the current rows stay. Otherwise the adapter holds its own
        // copy, so later edits to the caller's list only show after another setItems call.
        if (mItems != null) {
            items.clear();
            items.addAll(mItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder2 {
        TextView ssidText;//wifi名称
        ImageView signalIcon;//wifi信号图标
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder2 holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.agc_scan_wifi_item, null);
            holder = new ViewHolder2();
            holder.ssidText = (TextView) convertView.findViewById(R.id.wifi_item_ssid);
            holder.signalIcon = (ImageView) convertView.findViewById(R.id.wifi_item_signal_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        WifiNetwork item = (WifiNetwork) getItem(position);
        int level = item.getSignal();
        holder.ssidText.setText(item.getSsid());
        // The signal value is used as the RSSI; a level of 0 picks the wifi icon set and any other
        // level picks the lock set.
        holder.signalIcon.setImageResource(getSignalIcon(level, item.getLevel() == 0));
        return convertView;
    }
}
