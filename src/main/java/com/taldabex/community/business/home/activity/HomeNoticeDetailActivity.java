/*
 * Opens a notice by handing it to a web page rather than showing it here. getData either loads the
 * notice by id through HomeService or reads a serialized notice from the intent. Both paths end in
 * updateView, which starts a web activity from UserInfoUtil.checkIsLogin's forward callback and
 * then finishes this screen. Type 5 notices open their own URL; every other type opens the static
 * notice page for the notice's id.
 */
package com.taldabex.community.business.home.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeBannerBean;
import com.taldabex.community.business.home.webrequest.HomeService;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;

import org.json.JSONException;

/**
 *  公告详情
 */
public class HomeNoticeDetailActivity extends QDBaseTitleActivity {
    /**
     * Intent extra key for a serialized HomeBannerBean; read only when no usable notice id is
     * passed.
     */
    public static final String Notice = "notice";
    /**
     * Intent extra key for a notice id; a non-empty id wins over the serialized notice and
     * triggers a network load.
     */
    public static final String NoticeID = "noticeID";
    /**
     * Filled either from the intent or from the parsed response; updateView reads it directly, so
     * it has to be set before updateView runs.
     */
    private HomeBannerBean  noticeBean;

    private WebView noticeContent;
    private HomeService homeService;

    @Override
    protected int getQdContentView() {
        return R.layout.home_activity_notice_detail;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.butler_notice);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // getNoticeDetailData uses homeService, so this has to have run before getData takes the
        // network path.
        homeService = new HomeService(mContext);
    }

    @Override
    protected void getData() {
        String noticeId = getIntent().getStringExtra(NoticeID);
        // An empty id string is treated like a missing one and falls through to the serialized
        // notice extra.
        if(noticeId != null && noticeId.length() > 0){
            getNoticeDetailData(noticeId);
        }else{
            // updateView is called right away with whatever bean the intent carried.
            noticeBean = (HomeBannerBean) getIntent().getSerializableExtra(Notice);
            updateView();
        }
    }

    @Override
    protected void initView() {
        noticeContent = (WebView) findViewById(R.id.notice_content);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void updateView() {

        // 类型 5 直接打开公告自带的链接，其余类型打开公告静态页
        if(noticeBean.getNoticeType() == 5){
            // Navigation happens inside the ForwardCallback, so nothing opens until checkIsLogin
            // calls onForward; finishing afterwards keeps this blank screen from staying under the
            // web page.
            UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
                @Override
                public void onForward() {
                    PageHelper.start2WebActivity(mContext,noticeBean.getUrl());
                    HomeNoticeDetailActivity.this.finish();
                }
            });
        }else {
            UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
                @Override
                public void onForward() {
                    // The page address is the static notice prefix with the notice id appended,
                    // e.g. id 42 gives StaticURL_NOTICE followed by "42".
                    String NoticeUrl = GlobleConstant.StaticURL_NOTICE + noticeBean.getId();
                    PageHelper.start2WebActivity(mContext, NoticeUrl);
                    HomeNoticeDetailActivity.this.finish();
                }
            });

        }

    }

    private void getNoticeDetailData(String noticeID) {
        homeService.getNoticeDetail(noticeID, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String successString) {
                QDBaseParser<HomeBannerBean> bannerBeanQDBaseParser = new QDBaseParser<HomeBannerBean>(HomeBannerBean.class){};
                try{

                    // noticeBean is assigned before isSuccess is checked; on a reported failure
                    // only the error message is shown and the screen stays open, unlike the
                    // exception branches below, which close it.
                    noticeBean = bannerBeanQDBaseParser.parseJsonEntity(successString);
                    if (bannerBeanQDBaseParser.isSuccess()) {// 请求成功

                        updateView();

                    } else {
                        Toast.makeText(mContext, bannerBeanQDBaseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e){
                    // A response that cannot be parsed shows a load-failure toast and closes the
                    // screen.
                    Toast.makeText(mContext, "公告加载失败", Toast.LENGTH_SHORT).show();
                    HomeNoticeDetailActivity.this.finish();
                }catch (Exception e){
                    Toast.makeText(mContext, "公告加载失败", Toast.LENGTH_SHORT).show();
                    HomeNoticeDetailActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }
}
