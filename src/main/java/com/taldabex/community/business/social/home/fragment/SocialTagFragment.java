/*
 * Shows a pull-to-refresh grid of community tags for the cached user's project, loaded page by
 * page through SocialService, and opens a tag's photo screen when a cell is tapped. loadDatas is
 * the single loader; it needs socialService from onQdCreated and gvLabel from initView. The flags
 * isFirstLoading and isRefresh, plus the page counter, decide three things: whether a response
 * replaces or extends beans, whether a loading dialog appears, and whether the pull indicator must
 * be completed. Scroll callbacks compare first-visible positions to tell a registered listener to
 * show or hide the tab title. The static isNeedRefresh lets other code request a reload on the
 * next onResume.
 */
package com.taldabex.community.business.social.home.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.adapter.SocialTagAdapter;
import com.taldabex.community.business.social.home.bean.SocialTagBean;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.framework.utils.UIHelper;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.community.utils.ScrollUtils;
import com.taldabex.community.global.utils.Debug;
import com.taldabex.community.global.utils.PageCtrl;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.IntegerUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableGridView;

import java.util.List;

import org.json.JSONException;

/**
 * 类描述：家热点标签帖子分类
 */
public class SocialTagFragment extends QDBaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Grid in Mode.BOTH, so a pull down reloads from page 1 and a pull up fetches the next page,
     * both through loadDatas.
     */
    private RefreshableGridView gvLabel;
    private SocialService socialService;
    /**
     * Rebuilt by updateView on every replace-mode load; appended pages only call
     * notifyDataSetChanged, so the adapter must wrap the same list instance that addAll extends.
     */
    private SocialTagAdapter adpater;
    /**
     * Every tag loaded so far. A first-page response replaces it and later pages are appended;
     * onItemClick indexes into it by grid position.
     */
    private List<SocialTagBean> beans;

    /**
     * True while a pull gesture's request is in flight. It suppresses the loading dialog and tells
     * the callbacks to call onRefreshComplete, after which they reset it.
     */
    private boolean isRefresh = false;
    /**
     * While true, the next response replaces beans and rebuilds the adapter. It is cleared only
     * after a first page with at least one item, so an empty first page keeps later loads in
     * replace mode.
     */
    private boolean isFirstLoading = true;

    /**
     * 1-based page requested next; reset to 1 for reloads and incremented after every successful
     * parse.
     */
    private int page = 1;
    private int pageSize = 20;
    private Dialog progressDialog;
    private SocialHomeFragment.TitleVisibleListener tabTitleListener;
    /**
     * First visible position seen by the previous scroll event, compared with the current one to
     * tell the scroll direction.
     */
    private int nextVisiblePosition = 0;//记录列表滑动的位置

    /**
     * Static request flag another screen can set; onResume clears it before reloading from page 1.
     */
    public static boolean isNeedRefresh=false;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_social_label_category;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        socialService = new SocialService(getActivity());
    }

    @Override
    protected void initView() {
        gvLabel = (RefreshableGridView) findViewById(R.id.lv_label);
        gvLabel.setMode(PullToRefreshBase.Mode.BOTH);

        // Transparent selector, so tapped cells show no default highlight.
        gvLabel.getRefreshableView().setSelector(R.color.trans);
    }

    @Override
    public boolean showGlobleBtn() {
        return true;
    }

    @Override
    protected void setListener() {
        gvLabel.setOnItemClickListener(this);
        gvLabel.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull down restarts at page 1 in replace mode.
                isRefresh = true;
                isFirstLoading = true;
                page = 1;
                loadDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull up keeps page and isFirstLoading as they are, so the response is appended.
                isRefresh = true;
                loadDatas();
            }
        });
        addScrollBtn(gvLabel.getRefreshableView(), new ScrollBtnListener() {
            @Override
            public void onListScrollStateChanged(AbsListView view, int scrollState, boolean backTop) {

            }

            @Override
            public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, boolean backTop) {
                // backTop false means ordinary scrolling; true means the scroll button asked to
                // return to the top.
                if (!backTop) {
                    if (view != null) {
                        int listPosition = view.getFirstVisiblePosition();
                        // Within the first two rows the title is shown, posted with a 100 ms
                        // delay.
                        if (listPosition <= 1) {
                            // When AppUtil.isFastClick returns true, the event is dropped and
                            // nextVisiblePosition is not updated either.
                            if (AppUtil.isFastClick()) {
                                return;
                            }
                            UIHelper.postDelayed(new Runnable() {
                                public void run() {
                                    if (tabTitleListener != null) {
                                        tabTitleListener.setTitleVisible();
                                    }
                                }
                            }, 100);
                        } else {
                            if (AppUtil.isFastClick()) {
                                return;
                            }
                            // Example: a previous position of 8 and a current one of 5 means
                            // scrolling up, so the title reappears; going from 5 to 8 hides it;
                            // equal positions change nothing.
                            if (nextVisiblePosition > listPosition) {//向上滚动
                                if (tabTitleListener != null) {
                                    tabTitleListener.setTitleVisible();
                                }
                            } else if (nextVisiblePosition < listPosition) {//向下滚动
                                if (tabTitleListener != null) {
                                    tabTitleListener.setTitleGone();
                                }
                            }
                        }
                        nextVisiblePosition = listPosition;
                    }
                } else {
                    // Scroll-to-top request: the grid scrolls smoothly up, and the title is shown
                    // after 100 ms.
                    ScrollUtils.smoothScrollGridToTop(gvLabel.getRefreshableView());
                    UIHelper.postDelayed(new Runnable() {
                        public void run() {
                            if (tabTitleListener != null) {
                                tabTitleListener.setTitleVisible();
                            }
                        }
                    }, 100);
                }
            }
        });
    }

    @Override
    protected void getData() {
        loadDatas();
    }

    @Override
    protected void updateView() {
        // A fresh adapter wraps the list that a replace-mode load has just put into beans.
        adpater = new SocialTagAdapter(getActivity(), beans);
        gvLabel.setAdapter(adpater);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Consumes the static flag and reloads in replace mode; isRefresh is untouched, so the
        // loading dialog shows unless a pull is pending.
        if(isNeedRefresh){
            isNeedRefresh=false;
            isFirstLoading = true;
            page = 1;
            loadDatas();
        }
    }

    private void loadDatas() {
        // Requests page `page` with pageSize (20) items for the cached user's project, both passed
        // as strings; the anonymous callback keeps the parsed page in newBeans.
        socialService.getCommunityTags(CacheConstant.getmCacheUser().getProjectId(), page + "", pageSize + "", new HttpRequestAbstractCallBack() {
            List<SocialTagBean> newBeans = null;

            @Override
            public void onStartCallBack() {
                // The dialog is only for non-gesture loads; showLoadingDialog receives the
                // previous dialog reference.
                if (!isRefresh) {
                    progressDialog = AlertUtil.showLoadingDialog(getActivity(), progressDialog);
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The pull indicator is stopped before parsing, so it stops even when parsing
                // throws.
                if (isRefresh) {
                    isRefresh = false;
                    gvLabel.onRefreshComplete();
                }

                Debug.d("result:" + result);
                try {
                    // An empty body, or a response the parser marks unsuccessful, leaves beans,
                    // page and the view unchanged.
                    if (!TextUtils.isEmpty(result)) {
                        QDBaseParser<SocialTagBean> baseParser = new QDBaseParser<SocialTagBean>(SocialTagBean.class) {
                        };
                        try {
                            newBeans = baseParser.parseJsonArray(result);
                            if (baseParser.isSuccess()) {


                                // Disables further pull-up paging once IntegerUtil.hasMoreData
                                // reports no page beyond this one for the server's total.
                                if (!IntegerUtil.hasMoreData(page, pageSize, baseParser.getTotal())) {
                                    gvLabel.setNoMore();
                                }

                                // Replace mode swaps in the parsed list; append mode adds its
                                // items to the existing list.
                                if (isFirstLoading) {
                                    beans = newBeans;

                                } else {
                                    beans.addAll(newBeans);
                                }

                                // Replace mode rebuilds the adapter; append mode notifies it only
                                // when new items arrived.
                                if (isFirstLoading) {
                                    if (beans != null) {
                                        updateView();
                                    }
                                    if (beans != null && beans.size() > 0) {
                                        isFirstLoading = false;
                                    }
                                } else {
                                    if (newBeans != null && newBeans.size() > 0) {
                                        adpater.notifyDataSetChanged();
                                    }
                                }
                                // Advances even after setNoMore, so any later pull-up asks for the
                                // following page.
                                page++;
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

                // A failure also ends a pull gesture; page and beans stay unchanged, so the same
                // page is requested again on retry.
                if (isRefresh) {
                    isRefresh = false;
                    gvLabel.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Public reload from page 1 in replace mode, the same steps as the onResume path.
     */
    public void refreshData() {
        isFirstLoading = true;
        page = 1;
        loadDatas();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position is used directly as the index into beans; the tag's id and name open
        // the tag photo screen.
        SocialTagBean tag = beans.get(position);
        PageCtrl.start2SocialTagPhotoActivity(getActivity(), tag.getTagId(),tag.getTagName());
    }

    /**
     * This listener receives the title show and hide calls made by the scroll handling; while it
     * is null those calls are skipped.
     */
    public void setTabTitleListener(SocialHomeFragment.TitleVisibleListener listener) {
        tabTitleListener = listener;
    }
}
