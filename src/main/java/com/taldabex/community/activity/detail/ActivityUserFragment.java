/*
 * Shows an activity's poster, with name, avatar and a verified icon, and wires a chat button to
 * that poster. getData reads the PostsDetailBean from the arguments, fills the views from the
 * member info and binds a click listener holding the poster's id and name. A click first goes
 * through UserCache.checkLoginThen. When that call forwards, the chat page opens and a statistics
 * event is reported with the topic id and poster id. The topicInfo field is shared: getData sets
 * it and the forward callback reads it.
 */
package com.taldabex.community.activity.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.CircleImageView;

import java.util.HashMap;

public class ActivityUserFragment extends QDBaseFragment {

    private static final String PHONE_FLAG = "1";
    private static final String ALT_FLAG = "2";

    private CircleImageView avatarImage;
    private ImageView verifiedIcon;
    private TextView nameText;
    private TextView chatButton;

    /**
     * Set in getData and read later by the chat forward callback to get the topic id.
     */
    TopicCommonBean topicInfo;

    public static ActivityUserFragment newInstance(PostsDetailBean detail) {
        ActivityUserFragment fragment = new ActivityUserFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("postDetail", detail);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A new listener replaces any earlier one, so a repeated getData leaves only the latest poster
     * bound.
     */
    private void bindChatClick(String userId, String userName) {
        chatButton.setOnClickListener(new ChatClickListener(this, userId, userName));
    }

    @Override
    protected void initView() {
        avatarImage = (CircleImageView) findViewById(R.id.community_activity_detail_userImage);
        verifiedIcon = (ImageView) findViewById(R.id.community_activity_detail_taldabexIcon);
        nameText = (TextView) findViewById(R.id.community_activity_detail_name);
        chatButton = (TextView) findViewById(R.id.community_activity_detail_chat);
    }

    @Override
    protected void getData() {
        if (!isAdded()) {
            return;
        }
        Bundle arguments = getArguments();
        if (null == arguments) {
            return;
        }
        PostsDetailBean postDetail = (PostsDetailBean) arguments.getSerializable("postDetail");
        if (postDetail == null) {
            return;
        }
        topicInfo = postDetail.getCommonInfo();
        if (topicInfo != null) {
            BriefMember member = topicInfo.getMemberInfo();
            if (member != null) {
                // An empty name leaves the layout's text in place.
                if (!TextUtils.isEmpty(member.getMemberName())) {
                    nameText.setText(member.getMemberName());
                }
                ImageLoader.loadCachedDefault(mContext, member.getMemberAvatar(), avatarImage);

                // A signature equal to PHONE_FLAG shows the verified icon and any other non-empty
                // value hides it. A null or empty signature leaves the icon as laid out.
                if (!TextUtils.isEmpty(member.getMemberSignature())) {
                    if (member.getMemberSignature().equals(PHONE_FLAG)) {
                        verifiedIcon.setVisibility(View.VISIBLE);
                    } else {
                        verifiedIcon.setVisibility(View.GONE);
                    }
                }
                // The chat listener is bound only when member info exists; without it, this code
                // gives the button no listener.
                bindChatClick(member.getUserId(), member.getMemberName());
            }
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_activity_detail_user;
    }

    @Override
    protected void setListener() {

    }

    /**
     * Holds the fragment, poster id and poster name captured at bind time, so the later callback
     * uses those values.
     */
    class ChatClickListener implements View.OnClickListener {

        final ActivityUserFragment fragment;
        final String userId;
        final String userName;

        ChatClickListener(ActivityUserFragment fragment, String userId, String userName) {
            this.fragment = fragment;
            this.userId = userId;
            this.userName = userName;
        }

        @Override
        public void onClick(View v) {
            // Chat navigation and reporting happen only in the ForwardCallback handed to
            // checkLoginThen, not in this click.
            UserCache.checkLoginThen(fragment.mContext, new ChatForwardListener(this));
        }

        class ChatForwardListener implements UserCache.ForwardCallback {

            final ChatClickListener clickListener;

            ChatForwardListener(ChatClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onForward() {
                // Navigation happens before the report. topicInfo was non-null when this listener
                // was bound.
                PageHelper.start2ChatPage(clickListener.fragment.mContext, clickListener.userId, clickListener.userName);

                // The reporter's extra parameters are extended with the topic id and the poster id
                // before the event is sent.
                HashMap<String, String> map = StatisticsReporter.getInstance().getExtraParams();
                map.put(StatisticsConstants.ParamKeys.LOCAL_EVENT_ID, clickListener.fragment.topicInfo.getTopicId());
                map.put(StatisticsConstants.ParamKeys.EVENT_POSTER_ID, clickListener.userId);
                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_029_01_01, StatisticsConstants.EventIds.EVENT_TALKTOEVENTPOSTER_CLICK,
                        map);
            }
        }

    }
}
