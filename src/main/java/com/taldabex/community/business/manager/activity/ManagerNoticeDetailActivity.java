/*
 * Shows one notice in a WebView, taking the notice either from the server or from the launching
 * intent. When the intent carries a non-empty ID under NoticeID, getData asks HomeService for the
 * detail and, once the answer parses and reports success, calls updateView from the callback.
 * Otherwise it takes a ManagerNoticeBean serialized under Notice and renders it at once.
 * updateView reads mContext and noticeContent, so onQdCreated and initView must have set them
 * before any rendering.
 */
package com.taldabex.community.business.manager.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.home.webrequest.HomeService;
import com.taldabex.community.business.manager.bean.ManagerNoticeBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.business.webview.WebHandleManager;
import com.taldabex.community.framework.application.GlobleConstant;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ManagerNoticeDetailActivity extends QDBaseTitleActivity implements View.OnClickListener {
    private Context mContext;
    private HomeService homeService;

    /**
     * Intent key for the notice ID; a null or empty value makes getData fall back to the
     * serialized bean.
     */
    public static final String NoticeID = "noticeID";
    /**
     * Intent key for a serialized ManagerNoticeBean, used only when no notice ID is supplied.
     */
    public static final String Notice = "notice";

    /**
     * Set by either getData path; updateView dereferences it for the id, so it must be non-null by
     * then.
     */
    private ManagerNoticeBean  noticeBean;
    private WebView noticeContent;


    @Override
    protected void getData() {
        String noticeID = getIntent().getStringExtra(NoticeID);
        if (noticeID != null && noticeID.length()>0) {
            // Asynchronous: getData returns before the notice arrives, and the page is drawn only
            // from onSuccessCallBack.
            homeService.getNoticeDetail(noticeID,new HttpRequestAbstractCallBack() {

                @Override
                public void onSuccessCallBack(String result) {
                    QDBaseParser<ManagerNoticeBean> baseParser = (QDBaseParser<ManagerNoticeBean>) new QDBaseParser<ManagerNoticeBean>(
                            ManagerNoticeBean.class) {
                    };
                    try {
                        noticeBean = baseParser.parseJsonEntity(result);
                        // isSuccess reflects the server's own status in the parsed body; on
                        // failure the server's message is shown and the WebView stays empty.
                        if (baseParser.isSuccess()) {
                            updateView();
                        } else {
                            Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Log.e("ManagerNoticeDetail", "Failed to parse notice detail", e);
                        Toast.makeText(mContext, "公告加载失败", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Log.e("ManagerNoticeDetail", "Failed to show notice detail", e);
                        Toast.makeText(mContext, "公告加载失败", Toast.LENGTH_SHORT).show();
                    }

                }

            });
        }else {
            // No network call on this path; a missing extra leaves noticeBean null before
            // updateView reads it.
            noticeBean = (ManagerNoticeBean)getIntent().getSerializableExtra(Notice);
            updateView();
        }


    }


    @Override
    protected void updateView() {
        // JavaScript is enabled before the page loads so the notice page's scripts can run.
        noticeContent.getSettings().setJavaScriptEnabled(true);
        // The page address is the static notice base with the bean's id appended, e.g. id 12 gives
        // StaticURL_NOTICE followed by "12".
        String url = GlobleConstant.StaticURL_NOTICE + noticeBean.getId();
        noticeContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView follow links itself instead of handing them to
                // another app.
                return false;
            }
        });
        // Common parameters are appended by WebHandleManager before the header is attached.
        url = WebHandleManager.addUrlParams(url);
        Map<String, String> headers = new HashMap<String, String>();
        // The X-Requested-With header is sent with the app's package name as its value.
        headers.put("X-Requested-With", mContext.getPackageName());
        noticeContent.loadUrl(url, headers);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected String getTitleText() {
        return "社区公告";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_notice_detail;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = this;
        homeService = new HomeService(mContext);
    }

    @Override
    protected void initView() {

        noticeContent = (WebView) findViewById(R.id.notice_content);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        // Has no cases, and setListener registers no views, so clicks do nothing here.
        switch (v.getId()) {

        }
    }

}
