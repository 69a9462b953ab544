package com.taldabex.community.business.community.fragment.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The layout manager of the enroll or praise avatar strip: a plain linear one.
 */
class CodeInputWatcher extends LinearLayoutManager {

    private final CommunityEnrollOrPraiseFragment fragment;

    CodeInputWatcher(CommunityEnrollOrPraiseFragment fragment, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.fragment = fragment;
    }
}
