/*
 * Binds topic cards in one of two modes chosen by `listType`. In `HOME` mode, more than one topic
 * yields an effectively endless list whose positions wrap with a modulo. In `TOPIC` mode,
 * positions are used as they are and extra decorations are shown. These include a divider above
 * the first ended topic that follows an open one. The holder is an inner class, so it reads the
 * adapter's `listType` and `topics` directly. Each card shows a background image, a dimming mask
 * for ended topics, a participant count or a "NEW" label, and a tap that navigates and reports a
 * mode-specific statistics event.
 */
package com.taldabex.community.business.community.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.enums.CommunityTopicTypeEnum;
import com.taldabex.community.business.community.bean.TopicBean;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;
import com.taldabex.community.global.func.statistics.StatisticsManager;
import com.taldabex.community.global.func.statistics.constant.StatisticsConstants;
import com.taldabex.community.global.func.widget.view.RatioRectangleLayout;
import com.taldabex.image.loader.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 话题列表适配器
 */
public class CommunityTopicListAdapter extends RecyclerView.Adapter<CommunityTopicListAdapter.ViewHolder> {
    
    /**
     * Serves as the `Context` for the inflater, image loading and navigation.
     */
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so the caller's list is the one read on every bind and count.
     */
    private List<TopicBean> topics;
    /**
     * Chooses looping versus plain layout, which decorations appear and which click event is
     * reported.
     */
    private CommunityTopicTypeEnum.TopicAdapterType listType;
    
    public CommunityTopicListAdapter(Activity activity, List<TopicBean> topics, CommunityTopicTypeEnum.TopicAdapterType listType) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.topics = topics;
        this.listType = listType;
    }
    
    @Override
    public CommunityTopicListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.community_adapter_topic_list_item, null));
    }
    
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 首页为无限循环列表，位置需取模
        if (listType == CommunityTopicTypeEnum.TopicAdapterType.HOME) {
            // With 3 topics, position 7 becomes 7 % 3 = 1. The sign check adds the size back, so a
            // negative remainder still maps into 0 to size-1.
            position = position % topics.size();
            if (position < 0) {
                position += topics.size();
            }
        }
        TopicBean topic = topics.get(position);
        // In `HOME` mode the wrapped position reaches `bindTopic`, but only the `TOPIC` branch
        // there reads it.
        holder.bindTopic(activity, topic, position);
        holder.setClickListener(activity, topic);
    }
    
    @Override
    public int getItemCount() {
        // A null list counts as 0. `HOME` with two or more topics gives `Integer.MAX_VALUE`, and a
        // single topic gives 1, so one card does not repeat. Every other case returns the real
        // size.
        return topics == null ? 0 : listType == CommunityTopicTypeEnum.TopicAdapterType.HOME && topics.size() > 1 ? Integer.MAX_VALUE : topics.size();
    }
    
    /**
     * Non-static, so bind and click logic can read the enclosing adapter's `listType` and
     * `topics`.
     */
    public class ViewHolder extends QDBaseRecyclerViewHolder {
        private LinearLayout nextOverLayout;
        private RelativeLayout topicDescLayout;
        private RatioRectangleLayout itemContainerLayout;
        
        private ImageView topicBgImage;
        private RelativeLayout topicMaskLayout;
        
        private RelativeLayout joinTopicLayout;
        private TextView joinPersonNumView;
        private TextView joinDescView;
        private TextView topicTitleView;
        
        private View leftGapView;
        private ImageView leftMaskImage;
        private TextView typeDescView;
        private ImageView rightMaskImage;
        private View rightGapView;
        
        private View bottomLineView;
        
        /**
         * Child views are resolved once through the base holder's `findViewById` when the holder
         * is built.
         */
        private void initViews() {
            nextOverLayout = (LinearLayout) findViewById(R.id.next_over_layout);
            itemContainerLayout = (RatioRectangleLayout) findViewById(R.id.item_container_layout);
            
            topicBgImage = (ImageView) findViewById(R.id.topic_item_bg);
            topicMaskLayout = (RelativeLayout) findViewById(R.id.topic_item_mask);
            
            joinTopicLayout = (RelativeLayout) findViewById(R.id.join_topic_layout);
            
            joinPersonNumView = (TextView) findViewById(R.id.join_person_num_tv);
            joinDescView = (TextView) findViewById(R.id.join_desc_tv);
            topicTitleView = (TextView) findViewById(R.id.topic_title_tv);
            
            topicDescLayout = (RelativeLayout) findViewById(R.id.topic_desc_layout);
            
            leftGapView = findViewById(R.id.topic_left_gap);
            leftMaskImage = (ImageView) findViewById(R.id.topic_left_mask);
            typeDescView = (TextView) findViewById(R.id.topic_type_desc_tv);
            rightMaskImage = (ImageView) findViewById(R.id.topic_right_mask);
            rightGapView = findViewById(R.id.topic_right_gap);
            bottomLineView = findViewById(R.id.topic_bottom_line);
        }
        
        public ViewHolder(View itemView) {
            super(itemView);
            initViews();
        }
        
        public void bindTopic(Context context, TopicBean topic, int position) {
            if (topic != null) {
                // `TOPIC` mode shows the bottom line and both side gaps. Every other mode hides
                // them and never shows the ended-topics divider.
                if (listType == CommunityTopicTypeEnum.TopicAdapterType.TOPIC) {
                    // 仅在第一个已结束的话题上方显示分隔
                    if (topic.isOver()) {
                        // For the order [open, open, ended, ended], the divider appears only at
                        // index 2. Index 3 hides it because its predecessor has also ended. An
                        // ended topic at index 0 always shows it.
                        if (position == 0) {
                            nextOverLayout.setVisibility(View.VISIBLE);
                        } else {
                            // `position - 1` is a valid index here because `position` is above 0,
                            // and positions are not wrapped in `TOPIC` mode.
                            TopicBean lastTopic = topics.get(position - 1);
                            if (lastTopic.isOver()) {
                                nextOverLayout.setVisibility(View.GONE);
                            } else {
                                nextOverLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        nextOverLayout.setVisibility(View.GONE);
                    }
                    
                    bottomLineView.setVisibility(View.VISIBLE);
                    
                    leftGapView.setVisibility(View.VISIBLE);
                    rightGapView.setVisibility(View.VISIBLE);
                } else {
                    nextOverLayout.setVisibility(View.GONE);
                    
                    bottomLineView.setVisibility(View.GONE);
                    
                    leftGapView.setVisibility(View.GONE);
                    rightGapView.setVisibility(View.GONE);
                }
                
                ImageLoader.loadImage(context, topic.getTopImg(), topicBgImage);
                // Ended topics are dimmed by the mask layer, in every mode.
                if (topic.isOver()) {
                    topicMaskLayout.setVisibility(View.VISIBLE);
                } else {
                    topicMaskLayout.setVisibility(View.GONE);
                }
                
                // An open topic with 10 or fewer participants shows "NEW" on the accent
                // background. An open topic with 11 shows "11", and an ended topic with 5 shows
                // "5" on the neutral background.
                if (topic.getPeopleNum() <= 10 && !topic.isOver()) {
                    joinTopicLayout.setBackgroundColor(context.getResources().getColor(R.color.c1_a80));
                    joinPersonNumView.setText("NEW");
                } else {
                    joinTopicLayout.setBackgroundColor(context.getResources().getColor(R.color.c0_a60));
                    joinPersonNumView.setText(topic.getPeopleNum() + "");
                }
                
                // The join label carries the topic's type description, while `typeDescView` below
                // shows the introduction text.
                joinDescView.setText(topic.getTypeDesc());
                topicTitleView.setText(topic.getTopicTitle());
                
                typeDescView.setText(topic.getIntroduction());
                
            }
        }
        
        /**
         * Navigation runs first. The statistics map then gets the topic id and is reported as a
         * list-item click or a home-item click depending on `listType`. Any other mode navigates
         * without a report.
         */
        public void setClickListener(final Context context, final TopicBean topic) {
            itemContainerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipModelManager.getInstance().handleSkip(context, topic.getSkipModel());
                    HashMap<String, String> map = StatisticsManager.getInstance()
                            .getBaseParams();
                    map.put(StatisticsConstants.StatisticsParamKey.TOPIC_ID, topic.getTopicId());
                    if (listType == CommunityTopicTypeEnum.TopicAdapterType.TOPIC) {
                        StatisticsManager.getInstance()
                                .reportSkipEventWithParams(StatisticsConstants.StatisticsEvent.TOPIC_LIST_ITEM_CLICK, topic.getSkipModel(), map);
                    } else if (listType == CommunityTopicTypeEnum.TopicAdapterType.HOME) {
                        StatisticsManager.getInstance()
                                .reportSkipEventWithParams(StatisticsConstants.StatisticsEvent.HOME_TOPIC_ITEM_CLICK, topic.getSkipModel(), map);
                    }
                    
                }
            });
        }
    }
}
