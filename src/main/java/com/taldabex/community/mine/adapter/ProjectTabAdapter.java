/*
 * Shows a row of project cards, each with a count and a description, in a RecyclerView, and turns
 * a tap on one of the first three cards into a page navigation plus an analytics event.
 * refreshData replaces the whole backing list and redraws. onCreateViewHolder inflates the card
 * layout and the holder caches its three views. onBindViewHolder fills those views from the bean
 * at that position and attaches the click handling. The list starts empty, so nothing shows until
 * refreshData is called.
 */
package com.taldabex.community.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineTabProjectBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.global.func.widget.shadow.ShadowLayout;

import java.util.ArrayList;
import java.util.List;

public class ProjectTabAdapter extends RecyclerView.Adapter<ProjectTabAdapter.ProjectViewHolder> {
    private final LayoutInflater inflater;
    private List<MineTabProjectBean> items;
    /**
     * Kept for the click handler, which passes it to PageNavigator when a card is tapped.
     */
    private Context context;

    public ProjectTabAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Starts empty so getItemCount is 0 and the adapter can be attached before any data
        // arrives.
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectViewHolder holder, int position) {
        MineTabProjectBean data = items.get(position);
        holder.descView.setText(data.getDesc());
        holder.numView.setText(data.getNum());
        holder.shadowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card's position picks both the page index and the event name. Position 0
                // opens index 0 and logs the topic event, and 1 and 2 follow the same pattern. Any
                // later position does nothing on tap. The position used is the one captured when
                // the row was bound.
                switch (position) {
                    case 0:
                        PageNavigator.openProjectInteractive(context,0);
                        StatisticsManager.getInstance().onEventV32("event_mine_topic");
                        break;
                    case 1:
                        PageNavigator.openProjectInteractive(context,1);
                        StatisticsManager.getInstance().onEventV32("event_mine_second");
                        break;
                    case 2:
                        PageNavigator.openProjectInteractive(context,2);
                        StatisticsManager.getInstance().onEventV32("event_mine_activity");
                        break;
                }
            }
        });
    }

    @NonNull
    @Override
    public ProjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_mine_tab_project_shadow, parent, false);
        return new ProjectViewHolder(view);
    }

    public void refreshData(List<MineTabProjectBean> data) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // are not seen until refreshData is called again. notifyDataSetChanged then rebinds every
        // row.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }


    public class ProjectViewHolder extends RecyclerView.ViewHolder {
        private final TextView numView;
        private final TextView descView;
        private final ShadowLayout shadowLayout;

        public ProjectViewHolder(@NonNull View itemView) {
            super(itemView);
            shadowLayout = itemView.findViewById(R.id.cv_contain);
            numView = itemView.findViewById(R.id.tv_project_publish_num);
            descView = itemView.findViewById(R.id.tv_project_publish_desc);


        }
    }

}
