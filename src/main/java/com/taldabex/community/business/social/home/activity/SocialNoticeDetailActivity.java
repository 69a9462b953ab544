/*
 * Shows one group notice fetched by the id passed in the intent extra named by NoticeID. getData
 * asks HomeService for the detail while a loading dialog shows. A successful parse stores the bean
 * in socialGroupNotice, and updateView then fills the title, creator text, formatted time, content
 * and first image. Server errors and request failures are reported with toasts, and the dialog is
 * dismissed on every path.
 */
package com.taldabex.community.business.social.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeNoticeBean;
import com.taldabex.community.business.home.webrequest.HomeService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.utils.AlertUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.DateUtils;

import java.util.List;

public class SocialNoticeDetailActivity extends TitleAbsBaseActivity implements View.OnClickListener {
    private TextView noticeTitleTv;
    private TextView nameTimeTv;
    private TextView pushTimeTv;
    private TextView contentTv;
    private ImageView ivPic;

    private HomeService homeService;
    private Dialog progressDialog;
    /**
     * Set to this activity in onQdCreated and used for the service, the dialog and toasts.
     */
    private Context mContext;
    /**
     * Holds the parsed notice; updateView reads it, so it must be set before updateView runs.
     */
    private HomeNoticeBean socialGroupNotice;
    public static String Notice = "notice";
    /**
     * Name of the intent extra that carries the notice id read in getData.
     */
    public static String NoticeID = "noticeID";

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
        mContext = SocialNoticeDetailActivity.this;
        // The notice detail request goes through HomeService, not SocialService.
        homeService = new HomeService(mContext);
    }


    @Override
    protected void initView() {
        noticeTitleTv = (TextView) findViewById(R.id.notice_title_tv);
        nameTimeTv = (TextView) findViewById(R.id.name_time_tv);
        pushTimeTv = (TextView) findViewById(R.id.push_time_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);
        ivPic = (ImageView) findViewById(R.id.iv_pic);

    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void getData() {
        String billboardId = getIntent().getStringExtra(NoticeID);
        homeService.getGroupNoticeDetail(billboardId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                // The current dialog is passed in and the returned one is kept, so the later
                // dismiss calls close the dialog that is shown.
                progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<HomeNoticeBean> baseParser = new QDBaseParser<HomeNoticeBean>(HomeNoticeBean.class) {
                };
                try {
                    // A parse exception is logged and reported, and the view keeps its layout defaults.
                    socialGroupNotice = baseParser.parseJsonEntity(result);
                    // updateView runs only after the parser reports success, so the view never
                    // reads a bean from a rejected response.
                    if (baseParser.isSuccess()) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        updateView();
                    } else {
                        // Shows the server's error message, and the screen keeps its layout
                        // defaults.
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("SocialNoticeDetail", "Failed to show notice detail", e);
                    Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                }

                // Covers the error-message and exception paths, where the earlier dismiss did not
                // run.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Shows the message passed to the failure callback.
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void updateView() {
        // nameTimeTv gets the createAt value as it is, while pushTimeTv gets createTime passed
        // through DateUtils.formatDatetime.
        noticeTitleTv.setText(socialGroupNotice.getName());
        nameTimeTv.setText(socialGroupNotice.getCreateAt());
        pushTimeTv.setText(DateUtils.formatDatetime(socialGroupNotice.getCreateTime()));
        contentTv.setText(socialGroupNotice.getContent());
        List<String> imgs = socialGroupNotice.getImgs();
        // Only the first image is shown; the view is hidden when the list is null or empty.
        if (imgs != null && imgs.size() > 0) {
            ivPic.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayImage(imgs.get(0), ivPic, ImageLoaderUtils.getDefaultImageOptions());
        } else {
            ivPic.setVisibility(View.GONE);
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
