package com.taldabex.community.business.community.fragment.postdetail;

import android.view.View;

import com.taldabex.community.session.cache.UserCache;

/**
 * The praise button of a post detail: once signed in, praises the post; the presenter answers
 * with the updated counts through operationSuccess.
 */
class PraiseClickListener implements View.OnClickListener {

    private final PostDetailContentFragment fragment;

    PraiseClickListener(PostDetailContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UserCache.checkLoginThen(v.getContext(), new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                if (fragment.topicBean != null) {
                    fragment.presenter.operateTopic(fragment.topicBean, -1);
                }
            }
        });
    }
}
