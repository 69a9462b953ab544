/*
 * Holds a topic's post-submit bar. onQdCreated reads the topic id, title and sub-topic type from
 * the arguments, initView finds the top line, the content layout and its icon, and setListener
 * makes this fragment the click handler of the content layout. Clicks arrive in onClick, which
 * branches on the view id.
 */
package com.taldabex.community.business.community.fragment.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.taldabex.community.R;
import com.taldabex.community.framework.fragment.QDBaseFragment;

public class CommunityPostSubmitFragment extends QDBaseFragment implements View.OnClickListener {

    private View topLine;
    private View contentLayout;
    private ImageView contentIcon;

    private String topicId;
    private String title;
    private int subTopicType;

    private static final String KEY_TOPIC_ID = "topicId";
    private static final String KEY_TITLE = "title";
    private static final String KEY_SUB_TOPIC_TYPE = "subTopicType";

    public static CommunityPostSubmitFragment newInstance(String topicId, String title, int subTopicType) {
        CommunityPostSubmitFragment fragment = new CommunityPostSubmitFragment();
        Bundle bundle = new Bundle();
        // All three values travel in the arguments Bundle and are read back in onQdCreated.
        bundle.putString(KEY_TOPIC_ID, topicId);
        bundle.putString(KEY_TITLE, title);
        bundle.putInt(KEY_SUB_TOPIC_TYPE, subTopicType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void assignViews() {
        topLine = findViewById(R.id.top_line);
        contentLayout = findViewById(R.id.comment_content_layout);
        contentIcon = (ImageView) findViewById(R.id.comment_content_icon);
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
    protected void setListener() {
        // Only the content layout gets this fragment as its click listener.
        contentLayout.setOnClickListener(this);
    }

    @Override
    protected void updateView() {

    }

    @Override
    protected void getData() {
        updateView();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        topicId = getArguments().getString(KEY_TOPIC_ID);
        title = getArguments().getString(KEY_TITLE);
        // If a key is missing, the Bundle returns 0 for the sub-topic type and null for the
        // strings.
        subTopicType = getArguments().getInt(KEY_SUB_TOPIC_TYPE);
    }

    @Override
    public void onClick(View v) {
        // Branches on the id of the clicked view, as the comment-submit fragment does.
        switch (v.getId()) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
