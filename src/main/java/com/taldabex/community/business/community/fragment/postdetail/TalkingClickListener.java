/*
 * Opens a chat with a post's author through the share helper, but only after the login check lets
 * the tap through. The author is the member given at construction.
 */
package com.taldabex.community.business.community.fragment.postdetail;

import android.view.View;

import com.taldabex.community.activity.util.ShareHelper;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.session.cache.UserCache;

/**
 * "Talk to the poster" of a post detail: once signed in, opens the chat with the author.
 */
class TalkingClickListener implements View.OnClickListener {

    private final PostDetailContentFragment fragment;
    private final BriefMember member;

    TalkingClickListener(PostDetailContentFragment fragment, BriefMember member) {
        this.fragment = fragment;
        this.member = member;
    }

    @Override
    public void onClick(final View v) {
        // The view is final so the deferred callback can still use its context once the login
        // check forwards.
        UserCache.checkLoginThen(v.getContext(), new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                ShareHelper.startChat(v.getContext(), member);
            }
        });
    }
}
