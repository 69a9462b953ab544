/*
 * RecyclerView adapter that renders VoteBean rows, each with a title, a participant count and a
 * validity time. The list is held by reference, so the owner can change it in place and call
 * notifyDataSetChanged. onCreateViewHolder and onBindViewHolder hand off to createHolder and
 * bindItem, which inflate the row layout and push one bean into the inner VoteViewHolder.
 */
package com.taldabex.cloud.business.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.cloud.business.bean.VoteBean;
import com.taldabex.community.R;

import java.util.List;

public class CommunityLifeVoteAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<VoteBean> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds every holder for this adapter through
        // createHolder.
        bindItem((VoteViewHolder) holder, position);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CommunityLifeVoteAdapter(Context context, List<VoteBean> items) {
        this.context = context;
        this.items = items;
    }


    public VoteViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false keeps the row's layout params and
        // leaves attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.community_adapter_life_vote, parent, false);
        return new VoteViewHolder(view);
    }

    public void bindItem(VoteViewHolder holder, int position) {
        // getItemCount reports 0 for a null list, so in normal use position stays within the
        // list's range.
        if (items != null && items.size() > 0) {
            VoteBean vote = items.get(position);
            if (holder != null) holder.bind(vote);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class VoteViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView personNumView;
        private final TextView validTimeView;

        public VoteViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused for every row the holder is recycled
            // into.
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            personNumView = (TextView) itemView.findViewById(R.id.tv_person_num);
            validTimeView = (TextView) itemView.findViewById(R.id.tv_valid_time);
        }

        public void bind(VoteBean vote) {
            // A null element leaves the row showing whatever a previous bind set, since recycled
            // views keep their old text.
            if (vote == null) return;

            titleView.setText(vote.getTitle());
            personNumView.setText(vote.getPersonNum());
            validTimeView.setText(vote.getValidTime());
        }
    }
}
