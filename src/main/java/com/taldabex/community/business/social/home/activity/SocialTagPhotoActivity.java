/*
 * Shows the photo feed of one tag in a pull-to-refresh grid, together with the tag's photo and
 * participant totals, using the tag id and name from the intent extras. loadDatas is the single
 * request path. The page counter and two flags decide whether a reply replaces the list and
 * rebuilds the adapter or is appended and notified, and whether a loading dialog appears. The
 * camera icon starts image selection for this tag or sends the user to login. Setting the static
 * isNeedRefresh makes onResume reload page 1 on return.
 */
package com.taldabex.community.business.social.home.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.adapter.SocialTagPhotoGridViewAdapter;
import com.taldabex.community.business.social.home.bean.SocialFeedPraisesBean;
import com.taldabex.community.business.social.home.bean.SocialThreagraphyBean;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.Debug;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableGridView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 亲友圈贴吧主页
 */
public class SocialTagPhotoActivity extends TitleAbsBaseActivity implements View.OnClickListener {

    /**
     * Defaults to "" and stays that way when the intent has no extras.
     */
    public String tagId = "";
    /**
     * isRefresh suppresses the loading dialog for pull-down and resume reloads. isFirstLoading
     * makes the next successful reply replace beans instead of appending to it.
     */
    private boolean isRefresh = false, isFirstLoading = true;
    /**
     * The next page to request. It advances only after a successful reply.
     */
    private int page = 1;
    private TextView tvPhotoNum;
    private TextView tvPersonNum;
    private RefreshableGridView gvTag;
    private ImageView ivCamera;
    /**
     * The adapter is given this same list object, so pages appended here appear after
     * notifyDataSetChanged.
     */
    private List<SocialThreagraphyBean> beans;
    private SocialTagPhotoGridViewAdapter adpater;
    // 是否需要更新
    public static boolean isNeedRefresh = false;
    private Dialog progressDialog;
    private SocialService socialService;
    private LinearLayout layoutUser;
    private String tagName = "";

    @Override
    protected int getQdContentView() {
        return R.layout.activity_social_tag_photo;
    }


    @Override
    protected String getTitleText() {
        return tagName;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        socialService = new SocialService(this);
    }

    @Override
    protected void getData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tagId = bundle.getString("tagId");
            tagName = bundle.getString("tagName");
        }
        // Sets the title from the tag name just read. getTitleText returns the same field.
        updateTitleTxt(tagName);
        loadDatas();
    }

    @Override
    protected void initView() {
        tvPhotoNum = (TextView) findViewById(R.id.tv_photo_num);
        layoutUser = (LinearLayout) findViewById(R.id.layout_user);
        tvPersonNum = (TextView) findViewById(R.id.tv_person_num);
        gvTag = (RefreshableGridView) findViewById(R.id.gv_tag);
        ivCamera = (ImageView) findViewById(R.id.iv_camera);
        gvTag.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void setListener() {
        ivCamera.setOnClickListener(this);
        layoutUser.setOnClickListener(this);
        gvTag.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                //下拉刷新
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                //上拉加载
                getMorePageData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 右侧摄像图标
            case R.id.iv_camera:
                if (UserInfoUtil.isLogin()) {
                    // These globals pass the tag to the image-selection flow. isNeedRefresh makes
                    // onResume reload page 1 on return, so a newly posted photo can appear.
                    GlobleConstant.mCurrentTagId = tagId;
                    GlobleConstant.mCurrentTagName = tagName;
                    isNeedRefresh = true;
                    PageCtrl.start2SelectImageActivity(this);
                } else {
                    PageCtrl.start2LoginActivity(this, true, true);
                }
                break;
            // 参与人的布局
            case R.id.layout_user:
                // Opens the participant list for this tag.
                PageCtrl.start2SocialTagUserActivity(this, tagId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void getFirstPageData() {
        // For a pull-down, isRefresh leaves out the loading dialog because the grid shows its own
        // indicator. isFirstLoading together with page 1 makes the reply replace the grid.
        isRefresh = true;
        isFirstLoading = true;
        page = 1;
        loadDatas();
    }

    @Override
    protected void getMorePageData() {
        // The previous successful reply already advanced page, so this call fetches the next page
        // and appends it.
        loadDatas();
    }

    @Override
    protected void updateView() {
        // Each call creates a new adapter that takes beans directly.
        adpater = new SocialTagPhotoGridViewAdapter(this, beans,tagId);
        gvTag.setAdapter(adpater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static, so it is cleared first. The reload then behaves like a pull-down:
        // page 1, replaced contents, no dialog.
        if (isNeedRefresh) {
            isNeedRefresh = false;
            isFirstLoading = true;
            isRefresh = true;
            page = 1;
            loadDatas();
        }
    }

    /**
     * 加载获得晒一晒的列表数据
     */
    private void loadDatas() {
        // The page number is sent as a string along with the fixed arguments "20" and "8". The
        // same call serves the first load, pull-up, pull-down and resume.
        socialService.getTagFeeds(tagId, page + "", "20", "8", new HttpRequestAbstractCallBack() {
            // Holds the parsed page for this request only. Each call creates a new callback.
            List<SocialThreagraphyBean> newBeans = null;

            @Override
            public void onStartCallBack() {
                // The loading dialog appears only for the initial load and for pull-ups.
                if (!isRefresh) {
                    progressDialog = AlertUtil.showLoadingDialog(SocialTagPhotoActivity.this, progressDialog);
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Cleared on every reply, so later pull-ups show the dialog again.
                if (isRefresh) {
                    isRefresh = false;
                }
                gvTag.onRefreshComplete();
                Debug.d("result:"+result);
                try {
                    // An empty reply leaves the grid and the counts unchanged and does not advance
                    // page.
                    if(!TextUtils.isEmpty(result)){
                    // The totals come from the "data" object. A missing key throws to the outer
                    // handler, which skips the list update.
                    JSONObject jsonData = new JSONObject(result).getJSONObject("data");

                    int totalPhotoNum = jsonData.getInt("totalCount");//贴吧图片总数量
                    int totalPersonNum = jsonData.getInt("totalUserCount");//贴吧参与用户总数量
                    tvPersonNum.setText(totalPersonNum + "");
                    tvPhotoNum.setText(totalPhotoNum + "");

                    QDBaseParser<SocialThreagraphyBean> baseParser = new QDBaseParser<SocialThreagraphyBean>(SocialThreagraphyBean.class) {
                    };
                    try {

                        newBeans = baseParser.parseJsonArray(result);
                        if (baseParser.isSuccess()) {
                            // For a logged-in user, each post whose praise list contains the
                            // cached account id is marked as praised. The inner loop stops at the
                            // first match.
                            if (UserInfoUtil.isLogin()) {
                                for (SocialThreagraphyBean tempBean : newBeans) {
                                    List<SocialFeedPraisesBean> praisesBeans = tempBean.getFeedPraises();
                                    for (SocialFeedPraisesBean praisesBean : praisesBeans) {
                                        if (CacheConstant.getmCacheUser().getAccountId().equals(praisesBean.getPraiseUser().getUserId())) {
                                            tempBean.setPraised(true);
                                            break;
                                        }
                                    }
                                }
                            }
                            // Each item records the page it came from.
                            for (SocialThreagraphyBean tempBean : newBeans) {
                                tempBean.setCurrentPage(page);
                            }
                            // Example: a first reply of 20 items replaces beans, builds the
                            // adapter because it is non-empty, and clears isFirstLoading. The next
                            // pull-up's 20 items are appended to the same list and shown through
                            // notifyDataSetChanged.
                            if (isFirstLoading) {
                                beans = newBeans;
                            } else {
                                beans.addAll(newBeans);
                            }
                            if (isFirstLoading) {
                                // isFirstLoading is cleared only when a non-empty first page has
                                // been shown. After an empty first page the next page replaces the
                                // list, and an existing adapter is rebuilt with the empty list.
                                if (beans != null && beans.size() > 0) {
                                    updateView();
                                    isFirstLoading = false;
                                } else if (adpater != null && beans != null) {
                                    updateView();
                                }
                            } else {
                                if (newBeans != null && newBeans.size() > 0) {
                                    adpater.notifyDataSetChanged();
                                }
                            }
                            // page advances after every successful reply, including one with no
                            // items.
                            page++;
                        } else {
                            Toast.makeText(SocialTagPhotoActivity.this, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // JSON errors in the list parse are only printed. The totals set above
                        // remain shown.
                        e.printStackTrace();
                    }
                    }
                } catch (Exception e) {
                    // Any other exception, including one from the totals parse or the praise
                    // check, is only logged.
                    Debug.d(e.toString());
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // page is not advanced, so the next pull-up requests the same page again.
                super.onFailureCallBack(error, msg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                isRefresh = false;
                gvTag.onRefreshComplete();
                Debug.d("msg:"+msg);
            }
        });
    }

    @Override
    public void onPause() {
        // Only delegates to the base class.
        super.onPause();
    }

}
