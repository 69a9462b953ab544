/*
 * Shows a list of BriefMember rows with avatar, name and a time text, using the mList, mContext
 * and mInflater inherited from QDBaseRecyclerViewAdapter. appendMembers adds entries to the end
 * and refreshData replaces the whole list, and both redraw every row with notifyDataSetChanged.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.activity.util.FormatUtils;
import com.taldabex.community.activity.util.ShareHelper;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;
import com.taldabex.image.widget.CircleImageView;

import java.util.List;

/**
 * 点赞列表适配器
 */
public class MemberAdapter extends QDBaseRecyclerViewAdapter<MemberAdapter.MemberViewHolder, BriefMember> {

    public MemberAdapter(Context context, List<BriefMember> members) {
        super(context, members);
    }

    /**
     * 添加更多成员
     *
     * @param members 成员集合
     */
    public void appendMembers(List<BriefMember> members) {
        // members must not be null; an empty list still triggers a full redraw.
        mList.addAll(members);
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_like_layout;
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        // The divider under the last row is hidden but keeps its space; appending moves the last
        // index, and the full refresh rebinds the old last row so its divider shows again.
        if (position == mList.size() - 1) {
            holder.lastDividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.lastDividerView.setVisibility(View.VISIBLE);
        }
        holder.bind(mContext, mList.get(position));
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(getItemLayoutID(), null);
        return new MemberViewHolder(itemView);
    }


    public void refreshData(List<BriefMember> list) {
        // mList is emptied and refilled in place, so the same list object stays in use; list must
        // not be null.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public class MemberViewHolder extends QDBaseRecyclerViewHolder {
        private final CircleImageView avatarView;
        private final TextView nameView;
        private final TextView timeView;
        private final View lastDividerView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.civ_like_header);
            nameView = itemView.findViewById(R.id.tv_like_header_name);
            timeView = itemView.findViewById(R.id.tv_like_time);
            lastDividerView = itemView.findViewById(R.id.view_last);
        }

        public void bind(Context context, final BriefMember member) {
            ShareHelper.showAvatar(context, member, avatarView);
            ShareHelper.bindMemberName(member, nameView);
            // The time text comes from FormatUtils.formatTimeAgo applied to getCreateTime, while
            // avatar and name binding are left to ShareHelper.
            timeView.setText(FormatUtils.formatTimeAgo(member.getCreateTime()));
        }
    }
}
