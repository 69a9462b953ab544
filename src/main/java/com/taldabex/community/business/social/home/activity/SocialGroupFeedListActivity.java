/*
 * Shows a paged feed of one group's posts, identified by the gcRoomId intent extra, in a list that
 * refreshes in both directions. loadDatas asks SocialService for page `page` with a page size of
 * 10. Its callback parses the result, marks posts the logged-in user has praised, tags each post
 * with its page number, and then either replaces `beans` (first load) or appends to it. The fields
 * isFirstLoading, page and isRefresh steer that callback. Pull-down, refreshData and onResume
 * (when isNeedRefresh is set) all reset to page 1. The public static fields let code without a
 * reference to this activity request a reload or hand back updated comments for one post.
 */
package com.taldabex.community.business.social.home.activity;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.adapter.SocialGroupFeedAdapter;
import com.taldabex.community.business.social.home.bean.SocialFeedCommentsBean;
import com.taldabex.community.business.social.home.bean.SocialFeedPraisesBean;
import com.taldabex.community.business.social.home.bean.SocialThreagraphyBean;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.Debug;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.utils.IntegerUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class SocialGroupFeedListActivity extends TitleAbsBaseActivity implements View.OnClickListener {
    /**
     * onResume clears this flag and reloads from page 1. It takes priority over a pending comment
     * update.
     */
    public static boolean isNeedRefresh = false;

    /**
     * Paired with commentFeedCommentList. When this id is non-empty on resume and no reload is
     * pending, the matching post receives the list and its size as the comment count, and both
     * fields are reset afterward.
     */
    public static String commentFeedId = "";
    public static List<SocialFeedCommentsBean> commentFeedCommentList = null;

    /**
     * True while a pull gesture's request is in flight. It suppresses the loading dialog and tells
     * the callbacks to call onRefreshComplete.
     */
    private boolean isRefresh = false;


    private RefreshableListView lvMessage;
    private ImageView pushPhotoIv;

    private SocialGroupFeedAdapter adpater;
    private List<SocialThreagraphyBean> beans;

    private Dialog progressDialog;

    private SocialService socialService;

    /**
     * While true, the next successful result replaces beans and builds a new adapter. It becomes
     * false only after a non-empty first page is shown, so an empty first page keeps later loads
     * in replace mode.
     */
    private boolean isFirstLoading = true;

    /**
     * The next page to request, starting at 1. It advances only when IntegerUtil.hasMoreData
     * reports more data after a successful parse.
     */
    private int page = 1;

    private String gcRoomId;
    private String groupName = "";
    private SocialGroupFeedAdapter.ItemClickListener itemClick;

    @Override
    protected int getQdContentView() {
        return R.layout.social_activity_group_feed;
    }

    @Override
    protected String getTitleText() {
        return groupName;
    }


    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        socialService = new SocialService(this);
    }

    @Override
    protected void getData() {
        // gcRoomId must be set before loadDatas, because the request is keyed by it.
        gcRoomId = getIntent().getStringExtra("gcRoomId");
        groupName = getIntent().getStringExtra("groupName");
        updateTitleTxt(groupName);
        loadDatas();
    }

    @Override
    protected void initView() {
        lvMessage = (RefreshableListView) findViewById(R.id.lv_message);
        pushPhotoIv = (ImageView) findViewById(R.id.pushPhotoIv);

        lvMessage.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void setListener() {
        lvMessage.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                isFirstLoading = true;
                page = 1;
                loadDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up leaves page and isFirstLoading unchanged, so it requests the next page
                // and appends the results.
                isRefresh = true;
                loadDatas();
            }
        });

        pushPhotoIv.setOnClickListener(this);

        itemClick = new SocialGroupFeedAdapter.ItemClickListener() {
            @Override
            public void onImgClick(int pos) {
                // Request code 151 matches onRequestPermissionsResult. If the permission is
                // already held, the share popup opens here; otherwise the result handler opens it
                // once the user grants it.
                if (MaterialPermissions.checkDangerousPermissions(SocialGroupFeedListActivity.this, 151, "android.permission.READ_EXTERNAL_STORAGE")) {
                    if (adpater != null) {
                        adpater.showSharePop();
                    }
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isNeedRefresh) {
            isNeedRefresh = false;
            isFirstLoading = true;
            page = 1;
            loadDatas();
        } else if (!TextUtils.isEmpty(commentFeedId)) {
            if (commentFeedCommentList != null && beans != null && beans.size() > 0) {
                for (SocialThreagraphyBean bean : beans) {
                    // Only the first post with a matching id is updated.
                    if (bean.getFeedId().equals(commentFeedId)) {
                        bean.setCommentCount(commentFeedCommentList.size());
                        bean.setFeedComments(commentFeedCommentList);
                        adpater.notifyDataSetChanged();
                        break;
                    }
                }

            }

            commentFeedId = "";
            commentFeedCommentList = null;
        }
    }

    private void loadDatas() {
        socialService.getFeedByGcRoomId(gcRoomId, page, 10, new HttpRequestAbstractCallBack() {
            // These are fields of the anonymous callback, so each request gets its own parser and
            // result list.
            List<SocialThreagraphyBean> newBeans = null;
            QDBaseParser<SocialThreagraphyBean> baseParser = null;

            @Override
            public void onStartCallBack() {
                // The loading dialog appears only for loads not started by a pull: the first load,
                // a resume reload, or refreshData.
                if (!isRefresh) {
                    progressDialog = AlertUtil.showLoadingDialog(mContext,
                            progressDialog);
                }
            }

            @Override
            public void onSuccessCallBack(String result) {

                // The dialog and pull indicator are cleared before parsing, so the UI stops
                // waiting even if parsing throws.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (isRefresh) {
                    isRefresh = false;
                    lvMessage.onRefreshComplete();
                }
                try {
                    if (!TextUtils.isEmpty(result)) {
                        baseParser = new QDBaseParser<SocialThreagraphyBean>(
                                SocialThreagraphyBean.class) {
                        };
                        try {
                            newBeans = baseParser.parseJsonArray(result);
                            // 判断是否成功
                            if (baseParser.isSuccess()) {
                                // The page is captured before page++ so that posts are tagged with
                                // the page they came from. For example, a request for page 2 tags
                                // its posts 2 even when page then advances to 3.
                                int currentPage = page;
                                // 判断是否还有更多数据
                                if (!IntegerUtil.hasMoreData(page, 10,
                                        baseParser.getTotal())) {
                                    // On the last page, page is not advanced, so a further pull-up
                                    // requests the same page again.
                                    lvMessage.setNoMore();
                                } else {
                                    page++;
                                }

                                // 需要遍历查看点过赞的说说
                                // 过滤判断当前用是否登录
                                if (UserInfoUtil.isLogin()) {
                                    for (SocialThreagraphyBean tempBean : newBeans) {
                                        List<SocialFeedPraisesBean> praisesBeans = tempBean.getFeedPraises();
                                        for (SocialFeedPraisesBean praisesBean : praisesBeans) {
                                            String praiseUserId = praisesBean.getPraiseUser().getUserId();


                                            String cacheUserId = String.valueOf(CacheConstant.getmCacheUser().getAccountId());
                                            if (cacheUserId.equals(praiseUserId)) {
                                                tempBean.setPraised(true);
                                                break;
                                            }
                                        }
                                    }
                                }

                                // 设置当前页码
                                if (newBeans != null && newBeans.size() > 0) {
                                    for (SocialThreagraphyBean tempBean : newBeans) {
                                        tempBean.setCurrentPage(currentPage);
                                    }
                                }
                                // The first load replaces the list; later loads append, and
                                // notifyDataSetChanged then redraws the existing adapter.
                                if (isFirstLoading) {
                                    beans = newBeans;
                                } else {
                                    beans.addAll(newBeans);
                                }
                                // updateView runs only for a non-empty first page, so an empty
                                // result leaves any earlier adapter in place.
                                if (isFirstLoading) {
                                    if (beans != null && beans.size() > 0) {
                                        updateView();
                                        isFirstLoading = false;
                                    }
                                } else {
                                    if (newBeans != null && newBeans.size() > 0) {
                                        adpater.notifyDataSetChanged();
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    Debug.d(e.toString());
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Debug.d("msg:" + msg);
                if (isRefresh) {
                    isRefresh = false;
                    lvMessage.onRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void updateView() {
        // A new adapter is built on each first-page load, using the current beans, the image-click
        // listener and the room id.
        adpater = new SocialGroupFeedAdapter(mContext, beans, itemClick, gcRoomId);
        lvMessage.setAdapter(adpater);
    }

    /**
     * Resets to page 1 and reloads. isRefresh is left untouched, so the loading dialog shows
     * unless a pull request is in flight.
     */
    public void refreshData() {
        isFirstLoading = true;
        page = 1;
        loadDatas();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adpater != null) {
            // Clears the adapter's list on destroy.
            adpater.clearList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pushPhotoIv:
                PageCtrl.start2SelectImageActivity(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 151:
                // The share popup opens only if the first permission in the result was granted;
                // otherwise a toast is shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (adpater != null) {
                        adpater.showSharePop();
                    }
                } else {
                    Toast.makeText(SocialGroupFeedListActivity.this, "未授权存储空间权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
