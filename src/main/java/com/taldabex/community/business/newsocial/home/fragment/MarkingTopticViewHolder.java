package com.taldabex.community.business.newsocial.home.fragment;

import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.fragment.utils.TopicDetailCommonViewHolder;

/**
 * 功能描述：专门列表 公告 等，提供布局和数据分开通用以外的ViewHolder。
 */

public class MarkingTopticViewHolder extends TopicDetailCommonViewHolder {

    private TextView markTv;

    @Override
    public void FindOtherId(View contentView) {
        markTv = (TextView) contentView.findViewById(R.id.newsocial_link_url);
        markTv.setVisibility(View.VISIBLE);
    }
}
