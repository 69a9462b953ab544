/*
 * Shows a row of avatars for members who enrolled in or praised a target, capped at maxCount
 * cells. When there are more members than the cap, the last cell shows a "more" view. It opens the
 * full member list for the target and logs a page-view statistic chosen by type. setData supplies
 * the members, cap, type and target id together, and setSourceId adds a value that is passed on
 * when the list opens.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EnrollPraiseAdapter extends RecyclerView.Adapter<EnrollPraiseAdapter.EnrollPraiseViewHolder> {

    private Context context;
    private CommunityEnums.EnrollOrPraise type;
    private String targetId;
    private List<BriefMember> members = new ArrayList<>();
    /**
     * Default cap of seven, used until setData sets another.
     */
    private int maxCount = 7;
    private String sourceId;

    public EnrollPraiseAdapter(Context c) {
        this.context = c;
    }

    @Override
    public int getItemCount() {
        // Example: 10 members with a cap of 7 give 7 cells; 5 members give 5.
        return members.size() <= maxCount ? members.size() : maxCount;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Replaces the members in place. The type and targetId set here are read later by the "more"
     * click.
     */
    public void setData(List<BriefMember> items, int maxCount, CommunityEnums.EnrollOrPraise type, String targetId) {
        this.targetId = targetId;
        this.type = type;
        this.maxCount = maxCount;
        members.clear();
        members.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final EnrollPraiseViewHolder viewHolder, final int position) {
        final BriefMember item = members.get(position);
        if (item != null) {
            // An empty avatar URL shows the default header drawable instead of loading an image.
            if (TextUtils.isEmpty(item.getMemberAvatar())) {
                viewHolder.avatarView.setImageResource(R.drawable.community_icon_header_male_default);
            } else {
                ImageLoader.loadDefault(context, item.getMemberAvatar(), viewHolder.avatarView);
            }
            // The "more" view shows only on the last capped cell, and only when members were cut
            // off. With 10 members and a cap of 7 it appears at position 6; with exactly 7 members
            // it appears nowhere.
            viewHolder.moreAvatarView.setVisibility(members.size() > maxCount && position == maxCount - 1 ? View.VISIBLE : View.GONE);
            viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            viewHolder.moreAvatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // sourceId stays null unless setSourceId was called.
                    PageNavigator.openActiveEnroll(context, targetId, type, sourceId);
                    HashMap<String, String> params = StatisticsReporter.getInstance().getExtraParams();
                    // Praise lists log the target as a post id under one page code. Any other type
                    // logs it as a local event id under another.
                    if (type == CommunityEnums.EnrollOrPraise.PARISE) {
                        params.put(StatisticsConstants.ParamKeys.POST_ID, targetId);
                        StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_032_02_01,StatisticsConstants.EventIds.EVENT_POSTLIKEUSERLIST_PAGEVIEW, params);
                    } else {
                        params.put(StatisticsConstants.ParamKeys.LOCAL_EVENT_ID, targetId);
                        StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_029_02_01_ALT,StatisticsConstants.EventIds.EVENT_EVENTUSERLIST_PAGEVIEW, params);
                    }

                }
            });
        }
    }

    @Override
    public EnrollPraiseViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new EnrollPraiseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.community_adapter_common_enroll_praise, null));
    }

    public static class EnrollPraiseViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private ImageView moreAvatarView;


        public EnrollPraiseViewHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.community_adapter_enrollOrPraise_userImage);
            moreAvatarView = (ImageView) view.findViewById(R.id.community_adapter_enrollOrPraise_userImageMore);
        }
    }
}
