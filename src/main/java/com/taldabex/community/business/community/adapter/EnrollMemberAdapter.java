/*
 * Lists members tied to an activity in enrollment or praise mode, as chosen at construction.
 * setMembers replaces and addMembers appends to the adapter's own list, each with a full refresh.
 * Each row shows an avatar, falling back to a default drawable, and a name whose format depends on
 * the mode. Tapping a row passes the member's skip model to SkipDispatcher.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EnrollMemberAdapter extends RecyclerView.Adapter<EnrollMemberAdapter.MemberViewHolder> {
    private List<BriefMember> members = new ArrayList<>();
    /**
     * Decides how the name is rendered; fixed for the adapter's life.
     */
    private CommunityEnums.EnrollOrPraise mode;
    private Context context;

    public EnrollMemberAdapter(Context context, CommunityEnums.EnrollOrPraise mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Copies the entries, so later changes to the caller's list are not seen until the next set or
     * add.
     */
    public void setMembers(List<BriefMember> list) {
        members.clear();
        members.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Appends without removing duplicates.
     */
    public void addMembers(List<BriefMember> list) {
        members.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        final BriefMember member = members.get(position);
        if (member == null) {
            return;
        }
        // A null or empty avatar URL uses the bundled default header image with no image load.
        if (TextUtils.isEmpty(member.getMemberAvatar())) {
            holder.avatarImage.setImageResource(R.drawable.community_icon_header_male_default);
        } else {
            ImageLoader.loadDefault(context, member.getMemberAvatar(), holder.avatarImage);
        }
        switch (mode) {
            case ENROLL:
                // In enroll mode a party size of 1 or more is appended, e.g. 3 renders as
                // "name(3人)"; 0 or a negative count shows the bare name.
                if (member.getPersonCount() < 1) {
                    holder.nameText.setText(member.getMemberName());
                } else {
                    holder.nameText.setText(member.getMemberName() + "(" + member.getPersonCount() + "人)");
                }
                break;
            // Praise mode shows the bare name, whatever the party size.
            case PARISE:
                holder.nameText.setText(member.getMemberName());
                break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipDispatcher.getInstance().handleQrCode(context, member.getSkipModel());
            }
        });

    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so RecyclerView supplies default layout params for the row
        // root.
        return new MemberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_adapter_enroll_list_item, null));
    }

    public static class MemberViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarImage;
        TextView nameText;
        TextView timeText;

        public MemberViewHolder(View itemView) {
            super(itemView);
            avatarImage = (ImageView) itemView.findViewById(R.id.community_adapter_enroll_userImage);
            nameText = (TextView) itemView.findViewById(R.id.community_adapter_enroll_userName);
            timeText = (TextView) itemView.findViewById(R.id.community_adapter_enroll_time);
        }
    }
}
