package com.taldabex.community.business.community.fragment.postlist;

import android.view.View;

/**
 * The "send" entry under a topic's follow-up posts reports the click for the topic's kind.
 */
class FollowSendClickListener implements View.OnClickListener {

    private final PostsFollowFragment fragment;

    FollowSendClickListener(PostsFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.topicBean != null) {
            fragment.reportTopicStat(fragment.topicBean);
        }
    }
}
