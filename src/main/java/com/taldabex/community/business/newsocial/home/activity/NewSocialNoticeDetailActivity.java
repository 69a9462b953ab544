/*
 * Shows one group notice in detail. getData reads the notice id from the launching Intent under
 * EXTRA_NOTICE_ID, sets it on a BillboardNoticeRequest and sends it. A loading indicator is shown
 * in onBefore and hidden in onAfter. A successful response is kept in the notice field and then
 * drawn by updateView, while a failed one only shows a toast. updateView reads notice without a
 * null check, so it is meant to run only after the success path has set that field.
 */
package com.taldabex.community.business.newsocial.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.home.data.BillboardNoticeRequest;
import com.taldabex.community.business.home.bean.HomeNoticeBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.DateFormatUtils;

import java.util.List;

public class NewSocialNoticeDetailActivity extends QDBaseTitleActivity implements View.OnClickListener{
    public static String EXTRA_TYPE = "notice";
    /**
     * Intent extra key that getData reads as a String to find which notice to load; callers must
     * put the id under this key.
     */
    public static String EXTRA_NOTICE_ID = "noticeID";

    /**
     * Holds the activity itself so the anonymous callback can build toasts and load images with
     * it.
     */
    private Context context;

    private BillboardNoticeRequest noticeRequest;
    /**
     * Filled only by a successful response; updateView reads it without a null check.
     */
    private HomeNoticeBean notice;

    private TextView titleTv;
    private TextView nameTimeTv;
    private TextView pushTimeTv;
    private TextView contentTv;
    private ImageView picIv;
    @Override
    protected String getTitleText() {
        return getString(R.string.social_group_notice_detail_title);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.social_activity_group_notice_detail;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        context = this;
        noticeRequest = new BillboardNoticeRequest();
    }

    @Override
    protected void initView() {
        titleTv = (TextView) findViewById(R.id.notice_title_tv);
        nameTimeTv = (TextView) findViewById(R.id.name_time_tv);
        pushTimeTv = (TextView) findViewById(R.id.push_time_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);
        picIv = (ImageView) findViewById(R.id.iv_pic);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent, and that null is passed to
        // setBillboardId unchanged.
        String noticeID = intent.getStringExtra(EXTRA_NOTICE_ID);
        noticeRequest.setBillboardId(noticeID);

        noticeRequest.request(new QDHttpParserCallback<HomeNoticeBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                showLoading();
            }

            @Override
            public void onSuccess(QDResponse<HomeNoticeBean> response) {
                if(response.isSuccess()){
                    // The bean is stored before updateView runs, because updateView reads the
                    // field rather than taking a parameter.
                    notice = response.getData();
                    updateView();
                }else{
                    Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(QDResponseError error, String jsonString) {
                // On a transport error the raw jsonString from the callback is shown as the toast
                // text.
                Toast.makeText(context, jsonString, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                // Hiding the indicator here, rather than in onSuccess or onError, lets every
                // outcome close the loading view.
                hideLoading();
            }
        });

    }

    @Override
    protected void updateView() {
        titleTv.setText(notice.getName());
        // The name-time view shows the createAt value as it arrives, while the push-time view
        // below formats createTime with DateFormatUtils.
        nameTimeTv.setText(notice.getCreateAt());
        pushTimeTv.setText(DateFormatUtils.formatTime(notice.getCreateTime()));
        contentTv.setText(notice.getContent());
        List<String> imgs = notice.getImgs();
        // Only the first image is shown. For a list of three URLs only index 0 is loaded, and a
        // null or empty list hides the picture view completely.
        if(imgs!=null&&imgs.size()>0){
            picIv.setVisibility(View.VISIBLE);
            ImageLoader.load(context,imgs.get(0),picIv);
        }else{
            picIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
