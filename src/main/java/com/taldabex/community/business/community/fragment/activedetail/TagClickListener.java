package com.taldabex.community.business.community.fragment.activedetail;

import android.view.View;

import com.taldabex.community.business.community.bean.postsdetail.ActivitySessionBean;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;

/**
 * Picks a session that still has places: the only one checked, its places become the limit and
 * the count starts again at 1. Full sessions can't be picked.
 */
class TagClickListener implements TagFlowLayout.OnTagClickListener {

    private final ActivitySessionDialogFragment fragment;

    TagClickListener(ActivitySessionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        if (fragment.sessions == null || position >= fragment.sessions.size()) {
            return false;
        }
        ActivitySessionBean session = fragment.sessions.get(position);
        if (session == null || session.isFullEnroll()) {
            return false;
        }
        for (ActivitySessionBean other : fragment.sessions) {
            other.setChecked(false);
        }
        session.setChecked(true);
        fragment.remark = session.getId();
        fragment.surplus = session.getSurplusCount();
        fragment.resetAndRefresh();
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataChanged();
        }
        return true;
    }
}
