/*
 * Shows a vertical list of members, each row with an avatar, a name and a click listener, and
 * formats the name according to an enroll-or-praise mode fixed in the constructor. The adapter
 * keeps its own member list. setMembers replaces the list and addMembers appends to it, and each
 * then calls notifyDataSetChanged so every visible row binds again. Binding loads the avatar from
 * its URL, or a default drawable when the URL is empty, then sets the name text.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommunityActiveEnrollAdapter extends RecyclerView.Adapter<CommunityActiveEnrollAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until data arrives, and the setters copy elements
     * into it rather than keeping the caller's list.
     */
    private List<BriefMember> members = new ArrayList<>();
    Context context;

    /**
     * Read on every bind to choose the name format; a null value would make the switch in
     * onBindViewHolder throw a NullPointerException.
     */
    private CommunityEnums.EnrollOrPraise enrollType;


    public CommunityActiveEnrollAdapter(Context context, CommunityEnums.EnrollOrPraise enrollType) {
        this.context = context;
        this.enrollType = enrollType;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView timeView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.community_adapter_enroll_userImage);
            nameView = (TextView) itemView.findViewById(R.id.community_adapter_enroll_userName);
            timeView = (TextView) itemView.findViewById(R.id.community_adapter_enroll_time);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout_* attributes are not turned into
        // layout params here.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.community_adapter_enroll_list_item, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry is skipped entirely, so that row keeps whatever a recycled holder last
        // displayed.
        BriefMember member = members.get(position);
        if (member != null) {

            // Setting the default drawable on an empty URL also clears an avatar left over from a
            // previously bound member.
            if (TextUtils.isEmpty(member.getMemberAvatar())) {
                holder.avatarView.setImageResource(R.drawable.community_icon_header_male_default);
            } else {
                ImageLoader.loadAvatar(context, member.getMemberAvatar(), holder.avatarView);
            }


            switch (enrollType) {
                case ENROLL:
                    // In enroll mode the person count is appended only when it is at least 1: a
                    // count of 0 shows just the name, while a count of 3 shows the name, an
                    // opening parenthesis and 3.
                    if (member.getPersonCount() < 1) {
                        holder.nameView.setText(member.getMemberName());
                    } else {
                        holder.nameView.setText(member.getMemberName() + "(" + member.getPersonCount() + "");
                    }
                    break;
                case PARISE:
                    holder.nameView.setText(member.getMemberName());
                    break;
            }
            // A fresh listener is created per bind so it always carries the member now shown in
            // this holder.
            holder.itemView.setOnClickListener(new MemberClickListener(this, member));
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Passing null throws at addAll; an empty list clears the rows.
     */
    public void setMembers(List<BriefMember> list) {
        members.clear();
        members.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends without checking for members already present, so duplicates appear twice.
     */
    public void addMembers(List<BriefMember> list) {
        members.addAll(list);
        notifyDataSetChanged();
    }

}
