package com.taldabex.community.business.community.fragment.postdetail;

import android.view.View;

import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;

/**
 * The comment button of a post detail: once signed in, opens the comment form of the post.
 */
class CommentClickListener implements View.OnClickListener {

    private final PostDetailContentFragment fragment;

    CommentClickListener(PostDetailContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        UserCache.checkLoginThen(v.getContext(), new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                PageNavigator.openPublishComment(v.getContext(), fragment.topicId);
            }
        });
    }
}
