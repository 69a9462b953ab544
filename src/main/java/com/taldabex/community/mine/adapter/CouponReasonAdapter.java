/*
 * Binds a list of strings, the reasons a coupon cannot be chosen, one per RecyclerView row, each
 * shown in a single text view that the holder's constructor looks up once.
 */
package com.taldabex.community.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;

import java.util.List;

/**
 * 优惠券选择时候不可选择的原因
 *
 */
public class CouponReasonAdapter extends RecyclerView.Adapter<CouponReasonAdapter.ReasonViewHolder> {

    private List<String> reasons;

    public CouponReasonAdapter(List<String> reasons) {
        this.reasons = reasons;
    }

    @Override
    public void onBindViewHolder(ReasonViewHolder holder, int position) {
        holder.reasonText.setText(reasons.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder, which reads the list directly, is
        // never reached for it.
        return reasons == null ? 0 : reasons.size();
    }

    @Override
    public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's layout parameters come from the RecyclerView's
        // layout manager rather than from the row's root attributes.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_adapter_qd_coupon_unavailable, null);
        return new ReasonViewHolder(view);
    }

    public static class ReasonViewHolder extends RecyclerView.ViewHolder {
        TextView reasonText;
        public ReasonViewHolder(View itemView) {
            super(itemView);
            reasonText = itemView.findViewById(R.id.coupon_reason);
        }
    }
}
