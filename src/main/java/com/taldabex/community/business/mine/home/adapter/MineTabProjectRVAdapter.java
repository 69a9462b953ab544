/*
 * Shows project tabs, each a shadowed card with a count and a description. Items live in a list
 * owned by the adapter, which setItems replaces wholesale before refreshing every row. Each bind
 * attaches a fresh TabItemClickListener built from this adapter and the row position, and that
 * class decides what a tap does.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineTabProjectBean;
import com.taldabex.community.global.func.widget.shadow.ShadowLayout;

import java.util.ArrayList;
import java.util.List;

public class MineTabProjectRVAdapter extends RecyclerView.Adapter<MineTabProjectRVAdapter.MineTabProjectRVAdapterVH> {
    private final LayoutInflater inflater;
    Context context;
    private List<MineTabProjectBean> items;
    public MineTabProjectRVAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // Never null, because the constructor creates the list.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MineTabProjectRVAdapterVH holder, int position) {
        MineTabProjectBean item = items.get(position);
        holder.desc.setText(item.getDesc());
        //数量
        holder.num.setText(item.getNum());
        //点击事件
        holder.container.setOnClickListener(new TabItemClickListener(this, position));
    }

    @NonNull
    @Override
    public MineTabProjectRVAdapterVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated into the parent without attaching, so the card keeps its XML layout params.
        View view = inflater.inflate(R.layout.item_mine_tab_project_shadow, parent, false);
        return new MineTabProjectRVAdapterVH(view);
    }
    /**
     * Copies the given items into the adapter's own list and redraws all rows. list must not be
     * null, because addAll is called on it.
     */
    public void setItems(List<MineTabProjectBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public class MineTabProjectRVAdapterVH extends RecyclerView.ViewHolder {
        private final ShadowLayout container;
        private final TextView num;
        private final TextView desc;

        public MineTabProjectRVAdapterVH(@NonNull View itemView) {
            super(itemView);
            container = (ShadowLayout) itemView.findViewById(R.id.cv_contain);
            num = itemView.findViewById(R.id.tv_project_publish_num);
            desc = (TextView) itemView.findViewById(R.id.tv_project_publish_desc);
        }
    }
}
