/*
 * Lists the Wi-Fi networks the lock reports, one CommonItemView row each titled with the SSID,
 * with a divider under each row except the last. setWifiList replaces the list and redraws every
 * row. A tap passes that row's WiFiInfo to the listener present at tap time, so setting the
 * listener before or after the list both work.
 */
package cn.lorbevio.taldabex.igosdk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.ble.WiFiInfo;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonItemView;

import java.util.List;

/**
 * The networks the lock sees, one row each named by SSID; a tap reports the network.
 */
public class WifiAdapter extends RecyclerView.Adapter<WifiAdapter.WifiViewHolder> {
    private OnWifiClickListener listener;
    /**
     * Kept by reference; null until setWifiList runs, which getItemCount turns into zero rows.
     */
    private List<WiFiInfo> wifiList;

    public void setOnWifiClickListener(OnWifiClickListener listener) {
        this.listener = listener;
    }

    public void setWifiList(List<WiFiInfo> wifiList) {
        this.wifiList = wifiList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WifiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Shares the item_finger layout with the password list; its root view must be a
        // CommonItemView for the holder's cast.
        return new WifiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finger, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WifiViewHolder holder, int position) {
        final WiFiInfo info = wifiList.get(position);
        // With four networks, rows 0 to 2 show the divider and row 3, the last, does not.
        holder.itemView.setLineVisible(position != wifiList.size() - 1);
        holder.itemView.setText(info.getSsid());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is checked on each tap, so no tap fails when no listener has been set
                // yet.
                if (listener != null) {
                    listener.onWifiClick(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return wifiList == null ? 0 : wifiList.size();
    }

    static class WifiViewHolder extends RecyclerView.ViewHolder {
        private final CommonItemView itemView;

        WifiViewHolder(View rootView) {
            super(rootView);
            // Hides the base holder's itemView with the cast row so onBindViewHolder can call
            // setText and setLineVisible directly.
            itemView = (CommonItemView) rootView;
        }
    }

    public interface OnWifiClickListener {
        void onWifiClick(WiFiInfo wiFiInfo);
    }
}
