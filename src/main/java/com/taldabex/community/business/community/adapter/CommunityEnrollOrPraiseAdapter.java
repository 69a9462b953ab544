/*
 * Shows a horizontal strip of member avatars, limited to maxCount cells, and puts a "more" image
 * on the last visible cell when there are more members than fit. setData replaces the members and,
 * in the same call, sets the cap, the enroll-or-praise type and a source key, then refreshes.
 * setSource stores a separate source string. Every bound avatar and more image gets a listener
 * that holds this adapter.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommunityEnrollOrPraiseAdapter extends RecyclerView.Adapter<CommunityEnrollOrPraiseAdapter.ViewHolder> {

    private List<BriefMember> members = new ArrayList<>();

    /**
     * Default cap until setData supplies one.
     */
    private int maxCount = 7;

    Context context;

    public CommunityEnrollOrPraiseAdapter(Context context) {
        this.context = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private ImageView moreView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.community_adapter_enrollOrPraise_userImage);
            moreView = (ImageView) itemView.findViewById(R.id.community_adapter_enrollOrPraise_userImageMore);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.community_adapter_common_enroll_praise, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BriefMember member = members.get(position);
        if (member != null) {
            // An empty avatar URL falls back to the default drawable, which also clears an avatar
            // left from recycling.
            if (TextUtils.isEmpty(member.getMemberAvatar())) {
                holder.avatarView.setImageResource(R.drawable.community_icon_header_male_default);
            } else {
                ImageLoader.loadAvatar(context, member.getMemberAvatar(), holder.avatarView);
            }
            // With maxCount 7 and 10 members, only 7 cells exist and position 6 shows the more
            // image. With exactly 7 members, no cell shows it. Both outcomes are set so recycled
            // holders stay correct.
            holder.moreView.setVisibility(members.size() > maxCount && position == maxCount - 1 ? View.VISIBLE : View.GONE);
            holder.avatarView.setOnClickListener(new EnrollAvatarClickListener(this));
            holder.moreView.setOnClickListener(new EnrollMoreClickListener(this));
        }
    }

    @Override
    public int getItemCount() {
        // Returns the smaller of the list size and the cap: 3 members with a cap of 7 gives 3, and
        // 12 members gives 7.
        return members.size() <= maxCount ? members.size() : maxCount;
    }

    String sourceKey;


    /**
     * The cap and the other fields are assigned before notifyDataSetChanged, so the rebind already
     * uses the new limit.
     */
    public void setData(List<BriefMember> list, int maxCount, CommunityEnums.EnrollOrPraise enrollType, String sourceKey) {
        this.sourceKey = sourceKey;
        this.enrollType = enrollType;
        this.maxCount = maxCount;
        members.clear();
        members.addAll(list);
        notifyDataSetChanged();
    }

    CommunityEnums.EnrollOrPraise enrollType;
    String source;

    public void setSource(String source) {
        this.source = source;
    }
}
