/*
 * Per-row click handler that holds its adapter and member; a tap passes the member's skip model
 * and the adapter's context to SkipDispatcher.handleQrCode.
 */
package com.taldabex.community.business.community.adapter;

import android.view.View;

import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

/**
 * A tap on an enrolled or praising member follows the member's skip model.
 */
class MemberClickListener implements View.OnClickListener {

    private final CommunityActiveEnrollAdapter adapter;
    private final BriefMember member;

    MemberClickListener(CommunityActiveEnrollAdapter adapter, BriefMember member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        // The context is read from the adapter when the tap happens, not when the listener is
        // built.
        SkipDispatcher.getInstance().handleQrCode(adapter.context, member.getSkipModel());
    }
}
