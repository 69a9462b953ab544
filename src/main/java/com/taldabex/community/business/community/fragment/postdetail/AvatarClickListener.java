/*
 * Opens the personal page of the member given at construction when the avatar is tapped, using the
 * tapped view's context.
 */
package com.taldabex.community.business.community.fragment.postdetail;

import android.view.View;

import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.router.PageNavigator;

/**
 * The author's avatar on a post detail opens the author's personal page.
 */
class AvatarClickListener implements View.OnClickListener {

    private final PostDetailContentFragment fragment;
    /**
     * The member whose user id picks the personal page to open; it is fixed for this listener's
     * life.
     */
    private final BriefMember member;

    AvatarClickListener(PostDetailContentFragment fragment, BriefMember member) {
        this.fragment = fragment;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        PageNavigator.openPersonCenter(v.getContext(), member.getUserId());
    }
}
