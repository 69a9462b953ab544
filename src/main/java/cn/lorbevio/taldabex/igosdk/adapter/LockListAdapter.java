/*
 * Shows the user's locks as rows with a display name, a type icon, a battery level and, for most
 * types, a wifi status, and forwards taps and long presses to an OnLockActionListener. The list
 * starts empty and grows through addLocks, which appends and redraws; clearLocks empties it
 * without redrawing, so clearing and then adding gives a single redraw showing only the new locks.
 * Each row is filled by LockViewHolder.bind, which sets the name, picks the icon by lock type,
 * calls updateWifiStatus for types other than 1, 3 and 64, and calls updatePower last for every
 * type.
 */
package cn.lorbevio.taldabex.igosdk.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.Lock;

import java.util.ArrayList;
import java.util.List;

/**
 * 门锁列表Adapter
 */
public class LockListAdapter extends RecyclerView.Adapter<LockListAdapter.LockViewHolder> {
    private List<Lock> locks = new ArrayList<>();

    private OnLockActionListener actionListener;
    /**
     * Checked at bind time: when true, onBindViewHolder attaches no long-press listener to the
     * row.
     */
    private boolean longClickDisabled = false;

    @NonNull
    @Override
    public LockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lock_list, parent, false);
        return new LockViewHolder(itemView);
    }

    public void clearLocks() {
        // No notify call here, so the view keeps showing the old rows until a later notify, such
        // as the one in addLocks.
        this.locks.clear();
    }

    public void setActionListener(OnLockActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final LockViewHolder holder, int position) {
        final Lock lock = locks.get(position);
        holder.bind(lock);
        // The handler captures the lock bound to this position and reads actionListener only when
        // tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onClick2(lock);
                }
            }
        });
        if (!longClickDisabled) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (actionListener != null) {
                        actionListener.onLongClick2(holder.itemView, lock);
                    }
                    // Returning true consumes the long press even when no listener is set.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return locks == null ? 0 : locks.size();
    }

    public void addLocks(List<Lock> locks) {
        // Appends to the current list, so adding the same locks twice shows them twice; call
        // clearLocks first to replace the list.
        this.locks.addAll(locks);
        notifyDataSetChanged();
    }

    public class LockViewHolder extends RecyclerView.ViewHolder {
        private TextView lockNoView;
        private View itemView;
        private ImageView lockIcon;
        private TextView powerView;
        private TextView wifiStatusView;

        public LockViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.lockNoView = itemView.findViewById(R.id.tv_lock_no);
            this.lockIcon = itemView.findViewById(R.id.iv_item_lock);
            this.powerView = itemView.findViewById(R.id.tv_power);
            this.wifiStatusView = itemView.findViewById(R.id.tv_wifi_status);
        }

        /**
         * For types 1 and 3 a non-empty room code wins. Otherwise, or when the room code is empty,
         * a non-empty remark name is used, else the lock number. Example: type 1 with an empty
         * room code and remark "Front" shows "Front"; type 21 with room code "101" ignores the
         * room code.
         */
        private String getDisplayName(Lock lock) {
            String displayName = "";
            if (lock.getLockType() == 1 || lock.getLockType() == 3) {
                if (!TextUtils.isEmpty(lock.getRoom_code())) {
                    displayName = lock.getRoom_code();
                }
            }

            if (TextUtils.isEmpty(displayName)) {
                if (!TextUtils.isEmpty(lock.getRemarkName())) {
                    displayName = lock.getRemarkName();
                } else {
                    displayName = lock.getLockNo();
                }
            }
            return displayName;
        }

        private void updatePower(int power) {
            // The text is the number followed by the percent unit string. The colour is reset to
            // the normal colour first because a recycled row may still carry the red set for an
            // earlier lock.
            powerView.setText(power + itemView.getContext().getString(R.string.igo_percent_unit));
            powerView.setTextColor(itemView.getContext().getResources().getColor(R.color.igo_common_text_black66));
            Drawable drawable = null;
            // 0 gives the empty icon in red; 21 to 60 gives the half icon; above 60 gives the full
            // icon; anything else (1 to 20, or a negative value) gives the low icon in red.
            // Example: 20 falls to the last branch, 21 takes the half icon.
            if (power == 0) {
                drawable = itemView.getContext().getResources().getDrawable(R.drawable.lock_home_batter_0);
                powerView.setTextColor(itemView.getContext().getResources().getColor(R.color.igo_color_FF1414));
            }
            else if (power > 20) {
                if (power > 20 && power <= 60) {
                    drawable = itemView.getContext().getResources().getDrawable(R.drawable.lock_home_batter_50);
                }
                else if (power > 60) {
                    drawable = itemView.getContext().getResources().getDrawable(R.drawable.lock_home_batter_100);
                }
            }
            else {
                drawable = itemView.getContext().getResources().getDrawable(R.drawable.lock_home_batter_20);
                powerView.setTextColor(itemView.getContext().getResources().getColor(R.color.igo_color_FF1414));
            }
            // Every branch above assigns a drawable, so the battery icon is always placed above
            // the text.
            if (drawable != null) {
                powerView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
        }

        private void updateWifiStatus(String status) {
            // Makes the wifi status visible again, since bind hides it for types 1, 3 and 64 and a
            // recycled row may still be hidden.
            setPowerVisible(true);
            Drawable wifiDrawable = null;
            // "00", compared ignoring case, gives the connected text and online icon; "01" gives
            // the disconnected text and offline icon in a lighter grey; any other value, null
            // included, gives the idle text and unknown icon in red.
            if ("00".equalsIgnoreCase(status)) {
                wifiStatusView.setText(R.string.igo_wifi_status_connected);
                wifiDrawable = itemView.getContext().getResources().getDrawable(R.drawable.lock_home_wifi_online);
                wifiStatusView.setTextColor(itemView.getContext().getResources().getColor(R.color.igo_common_text_black66));
            } else if ("01".equalsIgnoreCase(status)) {
                wifiStatusView.setText(R.string.igo_wifi_status_disconnected);
                wifiDrawable = itemView.getContext().getResources().getDrawable(R.drawable.lock_home_wifi_offline);
                wifiStatusView.setTextColor(itemView.getContext().getResources().getColor(R.color.igo_common_text_black99));
            } else {
                wifiStatusView.setText(R.string.igo_wifi_status_idle);
                wifiDrawable = itemView.getContext().getResources().getDrawable(R.drawable.lock_home_wifi_unknown);
                wifiStatusView.setTextColor(itemView.getContext().getResources().getColor(R.color.igo_color_FF1414));
            }
            if (wifiDrawable != null) {
                wifiStatusView.setCompoundDrawablesWithIntrinsicBounds(null, wifiDrawable, null, null);
            }
        }

        /**
         * Switches wifiStatusView between VISIBLE and GONE; GONE also removes the space it takes
         * in the row.
         */
        private void setPowerVisible(boolean visible) {
            if (visible) {
                wifiStatusView.setVisibility(View.VISIBLE);
            } else {
                wifiStatusView.setVisibility(View.GONE);
            }
        }

        private void bind(Lock lock) {
            lockNoView.setText(getDisplayName(lock));
            // Types 1, 3 and 64 set their icon and hide the wifi status. Type 21 and every other
            // type get an icon from the switch and then show their status through
            // updateWifiStatus.
            short lockType = lock.getLockType();
            if (lockType == 1) {
                lockIcon.setImageResource(R.drawable.lock_item_ble);
                setPowerVisible(false);
            } else if (lockType == 3) {
                lockIcon.setImageResource(R.drawable.lock_item_ble);
                setPowerVisible(false);
            } else if (lockType == 64) {
                lockIcon.setImageResource(R.drawable.lock_item_f0);
                setPowerVisible(false);
            } else {
                switch (lockType) {
                    case 21:
                        lockIcon.setImageResource(R.drawable.lock_item_f1s);
                        break;
                    default:
                        lockIcon.setImageResource(R.drawable.lock_item_f2);
                        break;

                }
                updateWifiStatus(lock.getComu_status());
            }
            // Runs for every lock type, after the icon and wifi status are set.
            updatePower(lock.getPower());
        }
    }

    public interface OnLockActionListener {
        void onClick2(Lock lock);

        void onLongClick2(View itemView, Lock lock);
    }
}
