/*
 * Binds short community post previews, each with an author, a time-ago label, an optional image
 * and expandable text. When there are more than two posts, the list is made to look endless by
 * reporting a huge count and folding each position back onto the list. `setTopics` replaces the
 * whole list and rebinds every row. Each bind wires click handlers that log an analytics event and
 * route through `SkipModelManager`. Some handlers also send a statistics report, and the avatar
 * handler first passes a login check.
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
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.bean.brief.BriefTopicInfo;
import com.taldabex.community.activity.util.FormatUtils;
import com.taldabex.community.business.community.widget.TopicContentTextView;
import com.taldabex.community.global.func.analytics.EventTracker;
import com.taldabex.community.global.func.navigation.UserNavigator;
import com.taldabex.community.global.func.session.UserSession;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;
import com.taldabex.community.global.func.statistics.StatisticsManager;
import com.taldabex.community.global.func.statistics.constant.StatisticsConstants;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunityHomePostsAdapter extends RecyclerView.Adapter<CommunityHomePostsAdapter.ViewHolder> {
    
    /**
     * Used for image loading, the login check and every navigation started from a click.
     */
    private Context context;
    /**
     * Owned by the adapter and changed only through `setTopics`, which refills it in place.
     */
    private List<BriefTopicInfo> topics = new ArrayList<>();
    
    public CommunityHomePostsAdapter(Context context) {
        this.context = context;
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_adapter_home_posts_vertical, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 超过两条时无限循环展示
        int index = (topics.size() > 2) ? position % topics.size() : position;
        // `index` is always a valid list slot. With 5 topics, position 12 gives 12 % 5 = 2. With 1
        // or 2 topics, `getItemCount` equals the list size, so the raw position is already in
        // range.
        final BriefTopicInfo topic = topics.get(index);
        if (topic != null) {
            // Author name, time label, avatar, post image and the avatar click handler are all set
            // only when member info is present.
            if (topic.getMemberInfo() != null) {
                holder.nameView.setText(topic.getMemberInfo().getMemberName());
                holder.dateView.setText(FormatUtils.formatTimeAgo(topic.getPublishTime()));
                // An empty avatar URL falls back to a bundled default drawable. The image is set
                // in both branches because holders are reused for other posts.
                if (TextUtils.isEmpty(topic.getMemberInfo().getMemberAvatar())) {
                    holder.avatarView.setImageResource(R.drawable.community_icon_header_male_default);
                } else {
                    ImageLoader.loadAvatar(this.context, topic.getMemberInfo().getMemberAvatar(), holder.avatarView);
                }
                // Both branches set visibility, so a reused holder never keeps the image state of
                // the post it showed before.
                if (TextUtils.isEmpty(topic.getTopicImg())) {
                    holder.topicImageView.setVisibility(View.GONE);
                } else {
                    holder.topicImageView.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(this.context, topic.getTopicImg(), holder.topicImageView);
                }
                // The listener captures the final `topic`. The homepage opens only from the login
                // callback's `onSuccess`, after the tap has been tracked.
                holder.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.getInstance().trackEvent("event_socialHome_userIconClick");
                        UserSession.checkLogin(context, new UserSession.LoginCallback() {
                            @Override
                            public void onSuccess() {
                                UserNavigator.openUserHomepage(context, topic.getMemberInfo().getUserId());
                            }
                        });
                    }
                });
                
            }
            // The text block is filled only for a non-empty description. Otherwise it is hidden,
            // together with its listeners' effect.
            String topicDesc = topic.getTopicDesc();
            final TagBean tagInfo = topic.getTagInfo();
            if (!TextUtils.isEmpty(topicDesc)) {
                holder.contentView.setVisibility(View.VISIBLE);
                // The tag name defaults to an empty string when the post has no tag, so
                // `setExpandableContent` always receives a non-null prefix.
                String tagName = "";
                if (tagInfo != null) {
                    tagName = tagInfo.getTagName();
                }
                holder.contentView.setExpandableContent(tagName, topicDesc);
                // A tag tap sends the tag to its own skip target. Expanding the text sends it to
                // the post's target.
                holder.contentView.setOnTopicContentListener(new TopicContentTextView.TopicContentListener() {
                    @Override
                    public void onTopicClick() {
                        // 添加处理tag的点击事件
                        if (tagInfo != null) {
                            EventTracker.getInstance()
                                    .trackEventWithAttribute("event_socialHome_smallTagClick", "标签信息", tagInfo.getTagId() + "-" + tagInfo.getTagName());
                            // Takes the base statistics parameters and adds this tag's id before
                            // the tag-click report is sent.
                            HashMap<String, String> map = StatisticsManager.getInstance().getBaseParams();
                            map.put(StatisticsConstants.StatisticsParamKey.TAG_ID, tagInfo.getTagId());
                            StatisticsManager.getInstance()
                                    .reportEvent(StatisticsConstants.StatisticsEvent.SOCIAL_HOME_SMALL_TAG_CLICK, StatisticsConstants.StatisticsCategory.TAG, map);
                            
                            SkipModelManager.getInstance().handleSkip(context, tagInfo.getSkipModel());
                        }
                    }
                    
                    @Override
                    public void onExpandClick() {
                        SkipModelManager.getInstance().handleSkip(context, topic.getSkipModel());
                    }
                });
                // A tap on the text also sends a skip report for the post before navigating. A tap
                // elsewhere on the row only tracks the event and navigates.
                holder.contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 帖子点击
                        EventTracker.getInstance().trackEvent("event_socialHome_postClick");
                        StatisticsManager.getInstance()
                                .reportSkipEvent(StatisticsConstants.StatisticsEvent.SOCIAL_HOME_POST_CLICK, topic.getSkipModel());
                        SkipModelManager.getInstance().handleSkip(context, topic.getSkipModel());
                    }
                });
            } else {
                holder.contentView.setVisibility(View.GONE);
            }
            // The row-level tap navigates to the same target as the text tap, without a statistics
            // report.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 帖子点击
                    EventTracker.getInstance().trackEvent("event_socialHome_postClick");
                    SkipModelManager.getInstance().handleSkip(context, topic.getSkipModel());
                }
            });
            
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 帖子点击
                    EventTracker.getInstance().trackEvent("event_socialHome_postClick");
                    SkipModelManager.getInstance().handleSkip(context, topic.getSkipModel());
                }
            });
        }
    }
    
    @Override
    public int getItemCount() {
        // Above two posts the count becomes `Integer.MAX_VALUE`, so scrolling practically never
        // reaches an end. `onBindViewHolder` maps each position back with a modulo. At two or
        // fewer, the real size is returned and the list does not loop.
        return (topics.size() > 2) ? Integer.MAX_VALUE : topics.size();
    }
    
    /**
     * Copies the given elements into the adapter's own list, so later edits to the caller's list
     * are not seen until this is called again. All rows are then rebound.
     */
    public void setTopics(List<BriefTopicInfo> topics) {
        this.topics.clear();
        this.topics.addAll(topics);
        this.notifyDataSetChanged();
    }
    
    /**
     * 内部ViewHolder类，用于缓存视图
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private TextView nameView;
        private TextView dateView;
        private TopicContentTextView contentView;
        private ImageView topicImageView;
        
        /**
         * Each child view is looked up once per holder, and the reference is reused on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.community_social_topic_item_icon);
            nameView = (TextView) itemView.findViewById(R.id.community_social_topic_item_name);
            dateView = (TextView) itemView.findViewById(R.id.community_social_topic_item_date);
            contentView = (TopicContentTextView) itemView.findViewById(R.id.community_social_topic_item_content);
            topicImageView = (ImageView) itemView.findViewById(R.id.community_social_topic_item_image);
        }
    }
}
