/*
 * Shows a paged, pull-to-refresh list of users for a tag or for an activity, with the id read from
 * the intent extras. getData stores the ids and calls loadDatas, which sends a tag request when a
 * tag id is present and otherwise an activity request, 20 users per page. Pulling down resets to
 * page 1 and first-load mode; pulling up asks for the next page. Both request callbacks share the
 * same state: beans, page, isFirstLoading, isRefresh and progressDialog. A successful response
 * replaces or extends beans, redraws the list and advances page. Tapping a row opens that user's
 * home page.
 */
package com.taldabex.community.business.social.home.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.adapter.SocialTagUserAdapter;
import com.taldabex.community.business.social.home.bean.SocialUserBean;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.Debug;
import com.taldabex.community.global.utils.PageCtrl;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

import org.json.JSONException;

/**
 * 标签或活动的用户列表
 */
public class SocialTagUserListActivity extends TitleAbsBaseActivity implements
        AdapterView.OnItemClickListener {

    private RefreshableListView lvPepole;
    /**
     * Stays null until the first successful response; replaced on a first load and extended with
     * addAll on later pages.
     */
    private List<SocialUserBean> beans;
    private SocialTagUserAdapter adapter;
    private Dialog progressDialog;
    private String tagId;
    private String activityId;
    /**
     * While false, each request start shows the loading dialog; a successful response sets it back
     * to false.
     */
    private boolean isRefresh = false;
    /**
     * While true, the next successful response replaces beans and rebuilds the adapter; it only
     * becomes false once a non-empty list has arrived.
     */
    private boolean isFirstLoading = true;

    /**
     * One-based page number sent as a string with each request; e.g. the initial load sends "1"
     * and the next pull-up sends "2".
     */
    private int page = 1;
    /**
     * Shared by both request branches of loadDatas.
     */
    private SocialService socialService;

    @Override
    protected int getQdContentView() {
        return R.layout.activity_social_tag_user;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.social_tag_user);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        socialService = new SocialService(this);
    }

    @Override
    protected void getData() {
        // Without extras both ids stay null, and loadDatas then sends no request at all.
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
            tagId = bundle.getString("tagId");
            activityId = bundle.getString("activityId");
        }

        loadDatas();
    }

    @Override
    protected void initView() {
        lvPepole = (RefreshableListView) this.findViewById(R.id.lv_praise);
        // BOTH enables pull-down (first page) and pull-up (next page) gestures.
        lvPepole.setMode(PullToRefreshBase.Mode.BOTH);//设置列表模式,上下同时获取数据
    }

    @Override
    protected void setListener() {
        lvPepole.setOnItemClickListener(this);
        lvPepole.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {


            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载
                getMorePageData();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is shifted by one, so position 1 maps to beans index 0.
        SocialUserBean bean = beans.get(position - 1);
        if(bean != null){
            PageCtrl.start2SocialUserHomeActivity(this, bean.getUserId());
        }
    }

    @Override
    protected void getFirstPageData() {
        //第一页的时候，一般是刷新列表数据
        isFirstLoading = true;
        // Resetting both fields makes the next success replace beans rather than append to it.
        page = 1;
        loadDatas();
    }

    @Override
    protected void getMorePageData() {
        //更多页的时候，一般是获取列表数据
        loadDatas();
    }

    @Override
    protected void updateView() {
        // A new adapter is built on each first-load success, bound to the current beans list.
        adapter = new SocialTagUserAdapter(this, beans);
        lvPepole.setAdapter(adapter);
    }

    /**
     * 加载数据
     */
    private void loadDatas(){
        // A non-empty tag id takes precedence; the activity id is used only when the tag id is
        // null or empty.
        if(tagId != null && tagId.length() > 0){
            // Page number and the fixed page size of 20 are passed as strings.
            socialService.getTagUsers(tagId, "" + page, "20", new HttpRequestAbstractCallBack() {
                List<SocialUserBean> newBeans = null;

                public void onStartCallBack() {
                    if(!isRefresh){
                        // The existing dialog is handed to the helper and the returned one kept,
                        // so the success and failure callbacks can dismiss it.
                        progressDialog = AlertUtil.showLoadingDialog(SocialTagUserListActivity.this, progressDialog);
                    }
                };

                public void onSuccessCallBack(String result) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    if(isRefresh){
                        isRefresh = false;
                    }
                    //停止刷新
                    lvPepole.onRefreshComplete();

                    Debug.d("result:" + result);
                    try {
                        // An empty body changes nothing and does not advance page.
                        if (!TextUtils.isEmpty(result)) {
                            QDBaseParser<SocialUserBean>  baseParser = new QDBaseParser<SocialUserBean>(SocialUserBean.class){};

                            try {
                                // On a JSONException, beans, isFirstLoading and page stay as they
                                // were, so the next request asks for the same page again.
                                newBeans = baseParser.parseJsonArray(result);

                                if(isFirstLoading){
                                    beans = newBeans;
                                } else {
                                    // Appending is only reached after a first load returned a
                                    // non-empty list, which is when isFirstLoading turns false.
                                    beans.addAll(newBeans);
                                }

                                // On the first load any list rebuilds the adapter, and only a
                                // non-empty one ends first-load mode. When appending, only a
                                // non-empty page triggers a redraw.
                                if(isFirstLoading){
                                    if(beans != null){
                                        updateView();
                                        if(beans.size() > 0){
                                            isFirstLoading = false;
                                        }
                                    }
                                } else {
                                    if(newBeans != null && newBeans.size() > 0){
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                // Advances after every parsed response, including an empty one;
                                // e.g. page 3 returning [] moves page to 4.
                                page++;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        // Any other exception from parsing or list updates is only logged.
                        Debug.d(e.toString());
                    }

                };

                public void onFailureCallBack(HttpException error, String msg) {
                    // A failed request leaves beans and page unchanged, so the next pull retries
                    // the same page.
                    super.onFailureCallBack(error, msg);

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    //停止刷新
                    lvPepole.onRefreshComplete();
                    Debug.d("msg:" + msg);
                };

            });
        } else if(activityId != null && activityId.length() > 0){
            // Same flow as the tag branch, using the activity id and the activity-users request.
            socialService.getActivityUsers(activityId, "" + page, "20", new HttpRequestAbstractCallBack() {
                List<SocialUserBean> newBeans = null;

                public void onStartCallBack() {
                    if(!isRefresh){
                        progressDialog = AlertUtil.showLoadingDialog(SocialTagUserListActivity.this, progressDialog);
                    }
                };

                public void onSuccessCallBack(String result) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    if(isRefresh){
                        isRefresh = false;
                    }
                    //停止刷新
                    lvPepole.onRefreshComplete();

                    Debug.d("result:" + result);
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            QDBaseParser<SocialUserBean>  baseParser = new QDBaseParser<SocialUserBean>(SocialUserBean.class){};

                            try {
                                newBeans = baseParser.parseJsonArray(result);

                                if(isFirstLoading){
                                    // Same replace-or-append rule as the tag branch: replace on a
                                    // first load, append otherwise.
                                    beans = newBeans;
                                } else {
                                    beans.addAll(newBeans);
                                }

                                // Only a non-empty first list ends first-load mode; an empty first
                                // page keeps the next success in replace mode.
                                if(isFirstLoading){
                                    if(beans != null){
                                        updateView();
                                        if(beans.size() > 0){
                                            isFirstLoading = false;
                                        }
                                    }
                                } else {
                                    if(newBeans != null && newBeans.size() > 0){
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                // As in the tag branch, page advances after every parsed response,
                                // even an empty one.
                                page++;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        Debug.d(e.toString());
                    }

                };

                // On failure only the dialog and refresh indicator are cleared; no data state
                // changes.
                public void onFailureCallBack(HttpException error, String msg) {
                    super.onFailureCallBack(error, msg);

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    //停止刷新
                    lvPepole.onRefreshComplete();
                    Debug.d("msg:" + msg);
                };

            });
        }

    }

    /**
     * The lifecycle overrides below only delegate to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

}
