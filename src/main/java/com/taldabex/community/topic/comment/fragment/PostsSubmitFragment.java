/*
 * Reads a topic id, title and sub-topic type from its arguments, inflates the posts-submit layout,
 * finds its views and sets itself as the click listener of the content layout. In this code,
 * updateView and the click handler perform no work, so a tap on the content layout changes
 * nothing.
 */
package com.taldabex.community.topic.comment.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.taldabex.community.R;
import com.taldabex.community.framework.fragment.QDBaseFragment;

public class PostsSubmitFragment extends QDBaseFragment implements View.OnClickListener {
    private static final String KEY_TOPIC_ID = "topicId";
    private static final String KEY_TITLE = "title";
    private static final String KEY_SUB_TOPIC_TYPE = "subTopicType";
    private View topLine;//顶部空白线
    private View contentLayout;
    private ImageView contentIcon;

    private String topicId,title;
    private int subTopicType;

    /**
     * Packs the three values into the arguments under the same keys that onQdCreated reads back.
     */
    public static PostsSubmitFragment newInstance(String topicId,String title,int subTopicType) {
        PostsSubmitFragment fgt = new PostsSubmitFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TOPIC_ID, topicId);
        args.putString(KEY_TITLE, title);
        args.putInt(KEY_SUB_TOPIC_TYPE, subTopicType);
        fgt.setArguments(args);
        return fgt;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        this.topicId = getArguments().getString(KEY_TOPIC_ID);
        this.title = getArguments().getString(KEY_TITLE);
        this.subTopicType = getArguments().getInt(KEY_SUB_TOPIC_TYPE);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_posts_submit;
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void getData() {
        updateView();
    }

    @Override
    protected void setListener() {
        contentLayout.setOnClickListener(this);
    }

    @Override
    protected void updateView() {
    }

    private void assignViews() {
        topLine = findViewById(R.id.top_line);
        contentLayout = findViewById(R.id.comment_content_layout);
        contentIcon = (ImageView) findViewById(R.id.comment_content_icon);
    }

    @Override
    public void onClick(View v) {
        // Only a default branch exists, so every click falls straight through to break.
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
