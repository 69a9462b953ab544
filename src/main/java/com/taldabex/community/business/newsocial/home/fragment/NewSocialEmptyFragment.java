/*
 * Placeholder fragment that shows only an empty-state view. initView builds that view from the
 * social_comment_home_empty string and appends it to the root of its layout; the other base-class
 * hooks do nothing.
 */
package com.taldabex.community.business.newsocial.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.taldabex.community.R;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.utils.EmptyViewHelper;

public class NewSocialEmptyFragment extends QDBaseFragment {
    private View emptyView;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_social_home_blank;
    }

    @Override
    protected void initView() {
        emptyView = EmptyViewHelper.createEmptyView(mContext, getResources().getString(R.string.social_comment_home_empty));
        // The cast requires social_home_blank_root in fragment_social_home_blank to be a
        // LinearLayout.
        LinearLayout layoutRoot = (LinearLayout) findViewById(R.id.social_home_blank_root);
        layoutRoot.addView(emptyView);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

}
