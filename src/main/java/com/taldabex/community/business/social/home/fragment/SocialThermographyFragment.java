/*
 * Shows a pull-to-refresh list of community feed posts for the cached user's project, ten per
 * page, loaded through SocialService.getCommunityFeed. loadDatas parses each page, marks the posts
 * the logged-in user has praised, and stamps each post with the page it came from. It then
 * replaces or extends beans depending on isFirstLoading. onResume either reloads fully when the
 * static isNeedRefresh is set, or copies in comment changes that another screen left in the static
 * commentFeedId and commentFeedCommentList. Scroll handling shows or hides the tab title through a
 * registered listener. updateView hands itemClick to each new adapter, so the adapter gets
 * whatever listener setListener has built by then.
 */
package com.taldabex.community.business.social.home.fragment;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.adapter.SocialThermographyAdapter;
import com.taldabex.community.business.social.home.bean.SocialFeedCommentsBean;
import com.taldabex.community.business.social.home.bean.SocialFeedPraisesBean;
import com.taldabex.community.business.social.home.bean.SocialThreagraphyBean;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.framework.utils.UIHelper;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.community.utils.ScrollUtils;
import com.taldabex.community.global.utils.Debug;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.utils.IntegerUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

import org.json.JSONException;

/**
 * 类描述：家热点之社区热点Fragment
 */
public class SocialThermographyFragment extends QDBaseFragment {


    /**
     * List in Mode.BOTH: a pull down reloads page 1 and a pull up fetches the next page.
     */
    private RefreshableListView lvMessage;
    private SocialService socialService;
    /**
     * All posts loaded so far; the adapter is built over this same list, so appended pages appear
     * after notifyDataSetChanged.
     */
    private List<SocialThreagraphyBean> beans;
    private SocialThermographyAdapter adpater;
    private boolean isRefresh = false;
    /**
     * Replace-mode flag; cleared only after a non-empty first page, so an empty first page keeps
     * later loads replacing the list.
     */
    private boolean isFirstLoading = true;
    /**
     * 1-based next page. It only advances when hasMoreData reports further pages, so after the
     * last page a pull-up requests that page again.
     */
    private int page = 1;
    private Dialog progressDialog;
    /**
     * Built in setListener and passed to every adapter that updateView creates.
     */
    private SocialThermographyAdapter.ItemClickListener itemClick;
    /**
     * Static reload request, consumed and cleared in onResume.
     */
    public static boolean isNeedRefresh=false;
    private SocialHomeFragment.TitleVisibleListener tabTitleListener;
    private int nextVisiblePosition = 0;//记录列表滑动的位置
    /**
     * Static hand-off: the id of a post whose comments changed, together with its full new comment
     * list. onResume copies them into the matching post. They are not cleared in this fragment, so
     * later resumes apply them again.
     */
    public static String commentFeedId = "";
    public static List<SocialFeedCommentsBean> commentFeedCommentList = null;


    @Override
    protected int getQdContentView() {
        return R.layout.fragment_social_thermography;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        socialService = new SocialService(getActivity());

    }

    @Override
    protected void initView() {
        lvMessage = (RefreshableListView) findViewById(R.id.lv_message);
        lvMessage.setMode(PullToRefreshBase.Mode.BOTH);
        addScrollBtn(lvMessage.getRefreshableView(), new ScrollBtnListener() {
            @Override
            public void onListScrollStateChanged(AbsListView view, int scrollState, boolean backTop) {
            }

            @Override
            public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, boolean backTop) {
                // backTop false is ordinary scrolling; true is a scroll-to-top request.
                if (!backTop) {
                    if (view  != null) {
                        int listPosition = view.getFirstVisiblePosition();
                        // Within the first two rows the title is shown after 100 ms; events for
                        // which AppUtil.isFastClick returns true are dropped without updating
                        // nextVisiblePosition.
                        if (listPosition <= 1) {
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
                            // Example: moving from position 6 to 4 shows the title, from 4 to 6
                            // hides it, and an unchanged position does nothing.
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
                    // The list scrolls smoothly to the top, and the title is shown after 100 ms.
                    ScrollUtils.smoothScrollListToTop(lvMessage.getRefreshableView());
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
    protected void setListener() {

        lvMessage.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull down: replace mode from page 1.
                isRefresh = true;
                isFirstLoading = true;
                page = 1;
                loadDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull up keeps page and isFirstLoading, so the result is appended.
                isRefresh = true;
                loadDatas();
            }
        });

        itemClick = new SocialThermographyAdapter.ItemClickListener() {
            @Override
            public void onImgClick(int position) {
                // An image tap first requests READ_EXTERNAL_STORAGE, and only when it is granted
                // does the adapter's share pop-up open; the position argument is not used.
                MaterialPermissions.checkDangerousPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, new IMaterialPermissionsResult() {
                    @Override
                    public void onPermissionResultSuccess() {
                        // The adapter does not exist until a first page has been loaded.
                        if(adpater!=null){
                            adpater.showSharePop();
                        }
                    }
                });
            }
        };

    }

    @Override
    public boolean showGlobleBtn() {
        return true;
    }

    @Override
    protected void getData() {
        loadDatas();
    }

    @Override
    protected void updateView() {
        // A new adapter over beans, carrying the image-click listener.
        adpater = new SocialThermographyAdapter(getActivity(), beans, itemClick);
        lvMessage.setAdapter(adpater);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A pending full reload takes priority over the comment patch below.
        if(isNeedRefresh){
            isNeedRefresh=false;
            isFirstLoading = true;
            page = 1;
            loadDatas();
        }else if (!TextUtils.isEmpty(commentFeedId) && commentFeedCommentList != null) {
            if(beans!=null && beans.size()>0) {
                for (SocialThreagraphyBean bean : beans) {
                    if (bean.getFeedId().equals(commentFeedId)) {
                        bean.setCommentCount(commentFeedCommentList.size());
                        bean.setFeedComments(commentFeedCommentList);
                        adpater.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }

    }

    /**
     * 重新加载数据
     */
    public void refreshData() {
        isFirstLoading = true;
        page = 1;
        loadDatas();
    }


    /**
     * 加载数据
     */
    private void loadDatas() {

        // Project id and page go as strings with a page size of "10", which must match the 10
        // given to hasMoreData below; "3" and "7" are passed unchanged.
        socialService.getCommunityFeed(CacheConstant.getmCacheUser().getProjectId() + "", "" + page, "10", "3", "7", new HttpRequestAbstractCallBack() {

            List<SocialThreagraphyBean> newBeans = null;

            @Override
            public void onStartCallBack() {
                // The dialog only appears for loads not started by a pull gesture.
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
                    lvMessage.onRefreshComplete();
                }

                try {
                    // An empty body, or a response the parser marks unsuccessful, leaves beans,
                    // page and the view unchanged.
                    if (!TextUtils.isEmpty(result)) {
                        QDBaseParser<SocialThreagraphyBean> baseParser = new QDBaseParser<SocialThreagraphyBean>(SocialThreagraphyBean.class) {
                        };
                        try {
                            newBeans = baseParser.parseJsonArray(result);
                            if (baseParser.isSuccess()) {
                                // The page is captured before it may be incremented, so each post
                                // is stamped with the page it actually came from.
                                int currentPage = page;

                                // Example: page 1 with more data left moves page to 2 for the next
                                // pull-up; otherwise page stays as it is and the list is marked as
                                // having no more.
                                if (IntegerUtil.hasMoreData(page, 10, baseParser.getTotal())) {
                                    page++;
                                } else {
                                    lvMessage.setNoMore();
                                }

                                // For a logged-in user, a post is marked praised when any of its
                                // praises has a user id equal to the account id as a string; the
                                // loop stops at the first such praise, and posts without a match
                                // keep their parsed value.
                                if (UserInfoUtil.isLogin()) {
                                    for (SocialThreagraphyBean tempBean : newBeans) {
                                        List<SocialFeedPraisesBean> praisesBeans = tempBean.getFeedPraises();
                                        for (SocialFeedPraisesBean praisesBean : praisesBeans) {
                                            if (String.valueOf(CacheConstant.getmCacheUser().getAccountId()).equals(praisesBean.getPraiseUser().getUserId())) {
                                                tempBean.setPraised(true);
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (newBeans != null && newBeans.size() > 0) {
                                    for (SocialThreagraphyBean tempBean : newBeans) {
                                        // Stamps every post in the page with the page number
                                        // captured above.
                                        tempBean.setCurrentPage(currentPage);
                                    }
                                }

                                // Replace mode swaps in the parsed list; append mode adds its
                                // items to the existing one.
                                if (isFirstLoading) {
                                    beans = newBeans;
                                } else {
                                    beans.addAll(newBeans);
                                }

                                // Replace mode rebuilds the adapter, and only a non-empty first
                                // page leaves replace mode.
                                if (isFirstLoading) {
                                    if (beans != null) {
                                        updateView();
                                        if (beans.size() > 0) {
                                            isFirstLoading = false;
                                        }
                                    }
                                } else {
                                    // Append mode notifies the adapter only when new posts
                                    // arrived.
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

                // A failure also ends a pull gesture; page and beans stay unchanged, so a retry
                // requests the same page.
                if (isRefresh) {
                    isRefresh = false;
                    lvMessage.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the fragment is destroyed, clearList is called on the adapter if one was ever
        // created.
        if(adpater!=null){
            adpater.clearList();
        }
    }

    /**
     * Title show and hide calls from scrolling go to this listener; while it is null they are
     * skipped.
     */
    public void setTabTitleListener(SocialHomeFragment.TitleVisibleListener listener) {
        tabTitleListener = listener;
    }
}
