/*
 * Lists the users who praised the feed whose id arrives in the "feedId" extra, 20 per page from
 * SocialService. One method, loadDatas, serves the first load, pull-down and pull-up.
 * isFirstLoading decides whether a response replaces beans and rebuilds the adapter through
 * updateView, or appends and notifies. page advances after each parsed response and is reset by
 * pull-down. Tapping a row opens that user's home page.
 */
package com.taldabex.community.business.social.home.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.adapter.SocialFeedPraisesAdapter;
import com.taldabex.community.business.social.home.bean.SocialFeedPraisesBean;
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
 * 点赞人列表
 *
 */
public class SocialPraisePeopleListActivity extends TitleAbsBaseActivity implements AdapterView.OnItemClickListener {

    private RefreshableListView lvPepole;
    private SocialFeedPraisesAdapter adapter;
    private String feedId;
    /**
     * While true, onStartCallBack skips the loading dialog; a successful response sets it back to
     * false.
     */
    private boolean isRefresh = false;
    private Dialog progressDialog;
    private SocialService socialService;
    /**
     * Null until the first parsed response. It is replaced while isFirstLoading is true and
     * appended to afterwards, and the adapter built in updateView holds this list.
     */
    private List<SocialFeedPraisesBean> beans;
    /**
     * True until a non-empty first page has been shown; getFirstPageData sets it again for a
     * pull-down.
     */
    private boolean isFirstLoading = true;
    /**
     * Next page to request; it starts at 1, goes up after each parsed response and is reset by
     * getFirstPageData.
     */
    private int page = 1;

    @Override
    protected int getQdContentView() {
        return R.layout.activity_social_praise_people_list;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.social_praise_people);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        socialService = new SocialService(this);
    }

    @Override
    protected void getData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // feedId stays null when the intent has no extras, and the request is sent with it
            // anyway.
            feedId = bundle.getString("feedId");
        }
        loadDatas();
    }

    @Override
    protected void initView() {
        lvPepole = (RefreshableListView) findViewById(R.id.lv_praise);
    }

    @Override
    protected void setListener() {
        lvPepole.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The code treats list positions as one ahead of beans indexes: the row at position 1
        // reads beans[0], and the check keeps i - 1 within the upper bound.
        if (i <= beans.size()) {
            SocialFeedPraisesBean bean = beans.get(i - 1);
            PageCtrl.start2SocialUserHomeActivity(this, bean.getPraiseUser().getUserId());
        }
    }

    @Override
    protected void getFirstPageData() {
        isFirstLoading = true;
        // Resetting both flags makes the next response replace beans and rebuild the adapter
        // rather than append.
        page = 1;
        loadDatas();
    }

    @Override
    protected void getMorePageData() {
        // Asks for the current page, which was already advanced after the previous parsed
        // response.
        loadDatas();
    }

    @Override
    protected void updateView() {
        // A new adapter is built on each call. The refresh mode and listener are also set here, so
        // pull gestures start working only after the first call.
        adapter = new SocialFeedPraisesAdapter(this, beans);
        lvPepole.setAdapter(adapter);
        lvPepole.setMode(PullToRefreshBase.Mode.BOTH);
        lvPepole.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMorePageData();
            }
        });
    }

    private void loadDatas() {
        // Sends the page number and a fixed page size of 20 as strings.
        socialService.getFeedPraises(feedId, page + "", "20", new HttpRequestAbstractCallBack() {
            // Rows of this response only; later-page handling checks it to decide whether to
            // notify.
            List<SocialFeedPraisesBean> newBeans = null;

            @Override
            public void onStartCallBack() {
                if (!isRefresh) {
                    progressDialog = AlertUtil.showLoadingDialog(SocialPraisePeopleListActivity.this, progressDialog);
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (isRefresh) {
                    isRefresh = false;
                }
                // Closes the indicator whether or not parsing succeeds.
                lvPepole.onRefreshComplete();
                Debug.d("result:" + result);
                try {
                    // An empty response body is skipped entirely: beans and page stay unchanged.
                    if (!TextUtils.isEmpty(result)) {
                        QDBaseParser<SocialFeedPraisesBean> baseParser = new QDBaseParser<SocialFeedPraisesBean>(SocialFeedPraisesBean.class) {
                        };
                        try {
                            newBeans = baseParser.parseJsonArray(result);
                            if (isFirstLoading) {
                                beans = newBeans;
                            } else {
                                // Later pages are appended to the list the adapter already holds,
                                // so notifyDataSetChanged is enough to show them.
                                beans.addAll(newBeans);
                            }
                            if (isFirstLoading) {
                                // If the first page is empty, isFirstLoading stays true and an
                                // existing adapter is rebuilt with the empty list. The next
                                // response then replaces beans again.
                                if (beans != null && beans.size() > 0) {
                                    updateView();
                                    isFirstLoading = false;
                                } else if (adapter != null && beans != null) {
                                    updateView();
                                }
                            } else {
                                // Nothing is repainted when a later page comes back empty.
                                if (newBeans != null && newBeans.size() > 0) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // Example: page 1 parsed makes page 2, pull-up then asks for page 2,
                            // and pull-down sets it back to 1. It advances even when the page was
                            // empty.
                            page++;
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
                // Base handling runs first, then the dialog and indicator are closed.
                super.onFailureCallBack(error, msg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                lvPepole.onRefreshComplete();
                Debug.d("msg:" + msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
