/*
 * Renders one topic card. newInstance stores the topic bean as a serializable argument, and
 * getData reads it back to fill the image, badge, type, title and click target. getData uses the
 * views assigned in initView, so those must be found first.
 */
package com.taldabex.community.business.community.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.TopicBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;
import com.taldabex.image.loader.ImageLoader;

public class CommunityTopicItemFragment extends QDBaseFragment {

    /**
     * The key used here must match the one getData reads back.
     */
    public static CommunityTopicItemFragment newInstance(TopicBean topicBean) {
        CommunityTopicItemFragment f = new CommunityTopicItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("topicBean", topicBean);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_home_head_topic_item;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void getData() {
        TopicBean topic = (TopicBean) getArguments().getSerializable(
                "topicBean");
        // A missing argument leaves the card unfilled and without a click handler.
        if (topic != null) {


            ImageLoader.loadImage(mContext, topic.getTopImg(), image);


            // Topics with at most 10 people that are not over show "NEW" on one background;
            // otherwise the count shows on another. For example, 8 people and not over gives
            // "NEW", 8 people and over gives "8", and 25 people gives "25".
            if (topic.getPeopleNum() <= 10 && !topic.isOver()) {
                joinLayout.setBackgroundColor(mContext.getResources().getColor(R.color.c1_a80));
                numView.setText("NEW");
            } else {
                joinLayout.setBackgroundColor(mContext.getResources().getColor(R.color.c0_a60));
                numView.setText("" + topic.getPeopleNum());

            }
            typeView.setText(topic.getTypeDesc());
            titleView.setText(topic.getTopicTitle());
            // Clicking anywhere on the card opens the topic's skip model through toSkipPage.
            rootLayout.setOnClickListener(new SkipClickListener(topic
                    .getSkipModel()));
        }
    }

    private LinearLayout rootLayout;
    private ImageView image;
    private TextView typeView;
    private TextView numView;
    private TextView titleView;
    private RelativeLayout joinLayout;

    @Override
    protected void initView() {
        rootLayout = (LinearLayout) findViewById(R.id.community_home_topic_rootLayout);
        image = (ImageView) findViewById(R.id.community_home_topic_image);
        typeView = (TextView) findViewById(R.id.community_home_topic_join_type);
        numView = (TextView) findViewById(R.id.community_home_topic_join_num);
        titleView = (TextView) findViewById(R.id.community_home_topic_join_title);
        joinLayout = (RelativeLayout) findViewById(R.id.join_topic_layout);
    }

    @Override
    protected void setListener() {
    }

    private class SkipClickListener implements View.OnClickListener {

        private String skipModel;

        public SkipClickListener(String skipModel) {
            this.skipModel = skipModel;
        }

        @Override
        public void onClick(View v) {
            SkipModelManager.getInstance().toSkipPage(mContext, skipModel);
        }

    }


}
