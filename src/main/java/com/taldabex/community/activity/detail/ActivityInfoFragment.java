/*
 * Shows an activity's time range, address and price from the PostsDetailBean passed in the
 * fragment arguments. initView caches the four views. getData reads the bean back and fills the
 * views only when activity info is present; otherwise the layout's defaults stay.
 */
package com.taldabex.community.activity.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.postsdetail.ActivityDetailBean;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.sdk.util.DateFormatter;

import java.util.Date;

public class ActivityInfoFragment extends QDBaseFragment {


    private String topicId;
    private TextView timeText;
    private TextView addressText;
    private ImageView mapIcon;
    private TextView priceText;


    /**
     * Stores the bean under "postDetail", the key getData reads back.
     */
    public static ActivityInfoFragment newInstance(PostsDetailBean detail) {
        ActivityInfoFragment fragment = new ActivityInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("postDetail", detail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        timeText = (TextView) findViewById(R.id.community_activity_detail_timeContent);
        addressText = (TextView) findViewById(R.id.community_activity_detail_addressContent);
        mapIcon = (ImageView) findViewById(R.id.community_activity_detail_addressMap);
        priceText = (TextView) findViewById(R.id.community_activity_detail_priceContent);
    }

    @Override
    protected void getData() {
        // Returns early when the fragment is detached, when arguments are missing, or when the
        // bean is missing.
        if (!isAdded()) {
            return;
        }
        Bundle arguments = getArguments();
        if (null == arguments) {
            return;
        }
        PostsDetailBean postDetail = (PostsDetailBean) arguments.getSerializable("postDetail");
        if (postDetail == null) {
            return;
        }
        ActivityDetailBean activity = postDetail.getActivityInfo();
        if (activity != null) {
            // Start and end times are passed to Date as epoch milliseconds, each is formatted by
            // DateFormatter, and the two are joined with 至 between them.
            timeText.setText(DateFormatter.format(new Date(activity.getStartTime())) + " 至 " + DateFormatter.format(new Date(activity.getEndTime())));
            addressText.setText(activity.getAddr());
            if (postDetail.getCommonInfo() != null) {
                topicId = postDetail.getCommonInfo().getTopicId();
            }
            String consumes = activity.getConsumes();
            // A null or empty consumes value, or exactly the string 0, shows the free label.
            // Anything else, such as 0.00 or 20, is shown as given.
            if(TextUtils.isEmpty(consumes) || consumes.equals("0")){
                priceText.setText("免费");
            }
            else {
                priceText.setText(activity.getConsumes());
            }
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_activity_detail_info;
    }

    @Override
    protected void setListener() {

    }

}
