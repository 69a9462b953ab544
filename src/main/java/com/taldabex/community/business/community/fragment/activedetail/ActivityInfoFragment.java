/*
 * Shows an activity's time range, address and fee from the PostsDetailBean passed in the
 * arguments. getData reads the bean back under the same key newInstance stores it with and writes
 * straight into the text views looked up in initView, so initView must run first.
 */
package com.taldabex.community.business.community.fragment.activedetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.postsdetail.ActivityDetailBean;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.sdk.utils.DateUtils;

import java.util.Date;

/**
 * @描述 活动的时间，地点，费用信息
 */

public class ActivityInfoFragment extends QDBaseFragment{
    /** 时间内容 */
    private TextView timeText;
    /** 地址内容 */
    private TextView addressText;
    /** 地址的地图 */
    private ImageView addressMap;
    /** 费用 */
    private TextView priceText;

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_activity_detail_info;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        timeText = findViewById(R.id.community_activity_detail_timeContent);
        addressText = findViewById(R.id.community_activity_detail_addressContent);
        addressMap = findViewById(R.id.community_activity_detail_addressMap);
        priceText = findViewById(R.id.community_activity_detail_priceContent);
    }

    @Override
    protected void setListener() {

    }

    public static ActivityInfoFragment newInstance(PostsDetailBean postDetail) {
        ActivityInfoFragment fragment = new ActivityInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("postDetail", postDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getData() {
        if (isAdded() && getArguments() != null) {
            PostsDetailBean detailBean = (PostsDetailBean) getArguments().getSerializable("postDetail");
            if (detailBean != null) {
                ActivityDetailBean activityInfo = detailBean.getActivityInfo();
                if (activityInfo != null) {
                    // Start and end go through the Date constructor as epoch milliseconds and are
                    // joined as "start 至 end".
                    timeText.setText(
                            DateUtils.formatDate(new Date(activityInfo.getStartTime())) + " 至 " + DateUtils.formatDate(new Date(activityInfo.getEndTime())));
                    addressText.setText(activityInfo.getAddr());
                    if (detailBean.getCommonInfo() != null) {
                        // topicId is copied only when common info exists; otherwise the field
                        // keeps its earlier value, null on a new instance.
                        topicId = detailBean.getCommonInfo().getTopicId();
                    }
                    // A null, empty or exactly "0" fee shows 免费; any other string is shown as
                    // given, so "25" shows 25.
                    if (!TextUtils.isEmpty(activityInfo.getConsumes()) && !activityInfo.getConsumes().equals("0")) {
                        priceText.setText(activityInfo.getConsumes());
                    } else {
                        priceText.setText("免费");
                    }
                }
            }
        }
    }

    private String topicId;
}
