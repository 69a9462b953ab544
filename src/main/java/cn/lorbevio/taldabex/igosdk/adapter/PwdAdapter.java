/*
 * Shows the lock's passwords in a RecyclerView, one CommonItemView row each, with the password's
 * name as the row text and a divider under each row except the last. setPwds swaps in a new list
 * and redraws every row. A tap hands that row's password to whatever listener is set at tap time,
 * so the listener can be set before or after the list.
 */
package cn.lorbevio.taldabex.igosdk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.result.PwdResult.Pwd;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonItemView;

import java.util.List;

/**
 * The lock's passwords, one named row each; a tap reports the password.
 */
public class PwdAdapter extends RecyclerView.Adapter<PwdAdapter.PwdViewHolder> {
    private OnPwdClickListener listener;
    /**
     * Held by reference, not copied. It stays null until setPwds is called, and getItemCount
     * treats that as an empty list.
     */
    private List<Pwd> pwds;

    public void setOnPwdClickListener(OnPwdClickListener listener) {
        this.listener = listener;
    }

    public void setPwds(List<Pwd> pwds) {
        this.pwds = pwds;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PwdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the item_finger row layout, whose root must be a CommonItemView because the
        // holder casts it.
        return new PwdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finger, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PwdViewHolder holder, int position) {
        final Pwd pwd = pwds.get(position);
        // Hides the divider on the last row only: with three passwords, rows 0 and 1 show it and
        // row 2 does not.
        holder.itemView.setLineVisible(position != pwds.size() - 1);
        holder.itemView.setText(pwd.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the row is tapped, not when it is bound, so a listener set later still
                // gets taps.
                if (listener != null) {
                    listener.onPwdClick(pwd);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pwds == null ? 0 : pwds.size();
    }

    static class PwdViewHolder extends RecyclerView.ViewHolder {
        private final CommonItemView itemView;

        PwdViewHolder(View rootView) {
            super(rootView);
            // This field hides RecyclerView.ViewHolder's own itemView with the cast row, so
            // binding can call CommonItemView methods without casting each time.
            itemView = (CommonItemView) rootView;
        }
    }

    public interface OnPwdClickListener {
        void onPwdClick(Pwd pwd);
    }
}
