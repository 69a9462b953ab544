/*
 * Placeholder community home page: it builds a shared blank view, sets the empty-state message,
 * hides its button area and appends it to the root layout. It registers no listeners and loads no
 * data.
 */
package com.taldabex.community.business.social.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.utils.CommonViewUtils;

/**
 * 
 * 描述：社区首页空白提示页
 */
public class SocialHomeBlankFragment extends QDBaseFragment {

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_social_home_blank;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        View blankView = CommonViewUtils.creatorView(LayoutInflater.from(mContext),5);
        TextView noticeTextView = (TextView)blankView.findViewById(R.id.notice_tv);
        noticeTextView.setText(getResources().getString(R.string.social_comment_home_empty));
        // INVISIBLE rather than GONE, so the button area keeps its space in the layout.
        blankView.findViewById(R.id.btnLl).setVisibility(View.INVISIBLE);
        ((LinearLayout)findViewById(R.id.social_home_blank_root)).addView(blankView);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void getData() {

    }

}
