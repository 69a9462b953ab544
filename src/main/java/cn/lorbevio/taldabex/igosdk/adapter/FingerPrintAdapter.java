/*
 * Lists fingerprints as CommonItemView rows and passes the tapped FingerPrintInfoResult to an
 * OnFingerClickListener. No rows show until setFingers supplies a list; that call replaces the
 * reference and redraws every row.
 */
package cn.lorbevio.taldabex.igosdk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.result.FingerPrintInfoResult;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonItemView;

import java.util.List;

public class FingerPrintAdapter extends RecyclerView.Adapter<FingerPrintAdapter.FingerPrintViewHolder> {
    private OnFingerClickListener listener;
    private List<FingerPrintInfoResult> fingers;

    public void setOnFingerClickListener(OnFingerClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public FingerPrintViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finger, parent, false);
        return new FingerPrintViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull FingerPrintViewHolder holder, int position) {
        final FingerPrintInfoResult finger = fingers.get(position);
        // The divider line shows on every row but the last: with 3 fingers, rows 0 and 1 show it
        // and row 2 hides it.
        holder.itemView.setLineVisible(position != fingers.size() - 1);
        holder.itemView.setText(finger.getName());
        // The handler captures the finger bound at this position but reads the listener field at
        // click time, so a listener set later still works.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFingerClick(finger);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fingers == null ? 0 : fingers.size();
    }

    public void setFingers(List<FingerPrintInfoResult> fingers) {
        this.fingers = fingers;
        // The whole list is replaced, so every row is rebound instead of notifying single changes.
        notifyDataSetChanged();
    }

    class FingerPrintViewHolder extends RecyclerView.ViewHolder {
        private CommonItemView itemView;

        FingerPrintViewHolder(View rootView) {
            super(rootView);
            // The inflated item_finger root is cast directly, so that layout's root must be a
            // CommonItemView or this throws ClassCastException.
            itemView = (CommonItemView) rootView;
        }
    }

    public interface OnFingerClickListener {
        void onFingerClick(FingerPrintInfoResult info);
    }
}
