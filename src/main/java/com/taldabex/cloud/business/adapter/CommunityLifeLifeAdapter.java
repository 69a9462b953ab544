/*
 * RecyclerView adapter that renders LifeNewsBean rows, each with a title, a reader count and a
 * validity time. The list is held by reference, so the owner can change it in place and call
 * notifyDataSetChanged. onCreateViewHolder and onBindViewHolder hand off to createHolder and
 * bindItem, which inflate the row layout and push one bean into the inner LifeViewHolder.
 */
package com.taldabex.cloud.business.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.cloud.business.bean.LifeNewsBean;
import com.taldabex.community.R;

import java.util.List;

public class CommunityLifeLifeAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<LifeNewsBean> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds every holder for this adapter through
        // createHolder.
        bindItem((LifeViewHolder) holder, position);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CommunityLifeLifeAdapter(Context context, List<LifeNewsBean> items) {
        this.context = context;
        this.items = items;
    }


    public LifeViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false keeps the row's layout params and
        // leaves attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.community_adapter_life_life, parent, false);
        return new LifeViewHolder(view);
    }

    public void bindItem(LifeViewHolder holder, int position) {
        // getItemCount reports 0 for a null list, so in normal use position stays within the
        // list's range.
        if (items != null && items.size() > 0) {
            LifeNewsBean life = items.get(position);
            if (holder != null) holder.bind(life);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class LifeViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView readerNumView;
        private final TextView validTimeView;

        public LifeViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused for every row the holder is recycled
            // into.
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            readerNumView = (TextView) itemView.findViewById(R.id.tv_reader_num);
            validTimeView = (TextView) itemView.findViewById(R.id.tv_valid_time);
        }

        public void bind(LifeNewsBean life) {
            // A null element leaves the row showing whatever a previous bind set, since recycled
            // views keep their old text.
            if (life == null) return;

            titleView.setText(life.getTitle());
            readerNumView.setText(life.getReaderNum());
            validTimeView.setText(life.getValidTime());
        }
    }
}
