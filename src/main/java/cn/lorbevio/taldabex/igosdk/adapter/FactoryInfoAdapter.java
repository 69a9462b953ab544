/*
 * Shows read-only label and content pairs from a list of FactoryInfoBean, one item_factory_info
 * row per bean, with no click handling. The list may be null, which shows as zero rows, and it is
 * kept by reference and never replaced after construction.
 */
package cn.lorbevio.taldabex.igosdk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.FactoryInfoBean;

import java.util.List;

public class FactoryInfoAdapter extends RecyclerView.Adapter<FactoryInfoAdapter.FactoryInfoViewHolder> {

    private List<FactoryInfoBean> factoryInfos;

    public FactoryInfoAdapter(@Nullable List<FactoryInfoBean> factoryInfos) {
        this.factoryInfos = factoryInfos;
    }

    @NonNull
    @Override
    public FactoryInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_factory_info, parent, false);
        return new FactoryInfoViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so RecyclerView never calls onBindViewHolder and the
        // null list is never indexed.
        return factoryInfos == null ? 0 : factoryInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FactoryInfoViewHolder holder, int position) {
        // The same bean is looked up twice by position, once for the label text and once for the
        // content text.
        holder.labelView.setText(factoryInfos.get(position).getFactoryInfoLabel());
        holder.contentView.setText(factoryInfos.get(position).getFactoryInfoContent());
    }

    class FactoryInfoViewHolder extends RecyclerView.ViewHolder {
        TextView labelView;
        TextView contentView;

        FactoryInfoViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_factory_label);
            contentView = itemView.findViewById(R.id.tv_factory_content);
        }
    }
}
