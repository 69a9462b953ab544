/*
 * Looks up the tapped tag by its position in the fragment's tag list and dispatches its skip
 * model. The fragment then records the click with the same tag and position.
 */
package com.taldabex.community.business.community.fragment.common;

import android.view.View;

import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;

/**
 * A tap on one of a post's tags follows the tag's skip model, then records the click.
 */
class TagClickListener implements TagFlowLayout.OnTagClickListener {

    private final CommunityPostTagFragment fragment;

    TagClickListener(CommunityPostTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The position indexes the fragment's tag list directly, so that list must be in the order
        // the tags are shown.
        TagBean tag = fragment.tags.get(position);
        SkipDispatcher.getInstance().handleQrCode(view.getContext(), tag.getSkipModel());
        fragment.recordTagClick(tag, position);
        return true;
    }
}
