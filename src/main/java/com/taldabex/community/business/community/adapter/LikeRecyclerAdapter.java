/*
 * Lists the members who liked a post, each row showing avatar, name and a relative time taken from
 * the member's create time. The list, context and inflater come from QDBaseRecyclerViewAdapter as
 * mList, mContext and mInflater. setData replaces the list and addData appends to it, and both
 * redraw every row.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.activity.util.FormatUtils;
import com.taldabex.community.activity.util.ShareHelper;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;
import com.taldabex.image.widget.CircleImageView;

import java.util.List;

/**
 * 赞的列表适配器
 */
public class LikeRecyclerAdapter extends QDBaseRecyclerViewAdapter<LikeRecyclerAdapter.LikeViewHolder,BriefMember>{

    public LikeRecyclerAdapter(Context context, List<BriefMember> members) {
        super(context, members);
    }

    @Override
    public void onBindViewHolder(@NonNull LikeViewHolder holder, int position) {
        // Hides the divider only under the last row. The else branch resets it because holders are
        // recycled, so a holder that was once last may be reused for a middle row.
        if(position==mList.size()-1){
            holder.lastDivider.setVisibility(View.INVISIBLE);
        }else{
            holder.lastDivider.setVisibility(View.VISIBLE);
        }
        holder.bind(mContext,mList.get(position));
    }

    @NonNull
    @Override
    public LikeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = mInflater.inflate(getItemLayoutID(), null);
        return new LikeViewHolder(v);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_like_layout;
    }

    public class LikeViewHolder extends QDBaseRecyclerViewHolder {

        private final CircleImageView headerImage;
        private final TextView nameText;
        private final TextView timeText;
        private final View lastDivider;

        public LikeViewHolder(View view) {
            super(view);
            headerImage = (CircleImageView) view.findViewById(R.id.civ_like_header);
            nameText = (TextView) view.findViewById(R.id.tv_like_header_name);
            timeText = (TextView) view.findViewById(R.id.tv_like_time);
            lastDivider = view.findViewById(R.id.view_last);
        }

        /**
         * Avatar and name display go through ShareHelper; the time line is the member's create
         * time formatted by FormatUtils.formatTimeAgo.
         */
        public void bind(Context context,BriefMember member){
            ShareHelper.showAvatar(context,member,headerImage);
            ShareHelper.bindMemberName(member,nameText);
            timeText.setText(FormatUtils.formatTimeAgo(member.getCreateTime()));
        }
    }

    /**
     * Appending redraws every row, which also moves the hidden divider to the new last item.
     */
    public void addData(List<BriefMember> members){
        mList.addAll(members);
        notifyDataSetChanged();
    }

    /**
     * Clears before adding, so if members were the very list held as mList the result would be
     * empty.
     */
    public void setData(List<BriefMember> members){
        mList.clear();
        mList.addAll(members);
        notifyDataSetChanged();
    }
}
