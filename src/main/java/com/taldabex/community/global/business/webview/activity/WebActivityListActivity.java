/*
 * Shows a set of H5 activity pages as tabs over one web view, with the list fetched from the
 * server. getData runs GetActivityListModel with a loading indicator; a successful response is
 * stored in activityBean and rendered by updateView, while a failure flag or a network error shows
 * the empty view instead. updateView sets the title, fills the horizontal tab strip and loads the
 * first tab through WebDelegate. Tab taps load their URL straight into the same web view. The
 * WebDelegate listener drives the title-bar menu button, and back navigation uses activityBean to
 * decide whether to leave or step back in web history. mContext and getActivityListModel are
 * assigned in onQdCreate, and initView, getData and updateView read them.
 */
package com.taldabex.community.global.business.webview.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.widget.RecyclerGravitySnapHelper;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.business.webview.adapter.WebActivityTitleAdapter;
import com.taldabex.community.global.business.webview.adapter.WebMenuAdpter;
import com.taldabex.community.global.business.webview.bean.WebActivityBean;
import com.taldabex.community.global.business.webview.bean.WebActivityListBean;
import com.taldabex.community.global.business.webview.bean.WebMenuBean;
import com.taldabex.community.global.business.webview.model.GetActivityListModel;
import com.taldabex.community.global.business.webview.module.apptoh5.MenuClickAction;
import com.taldabex.community.global.func.widget.view.QDEmptyView;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;

import java.util.List;

public class WebActivityListActivity extends QDBaseActivity implements View.OnClickListener {

    private RelativeLayout rootBg;
    private RelativeLayout titleRl;
    private TextView backBtn;
    private TextView closeBtn;
    private TextView titletxt;
    private TextView menuBtn;
    private View titleBottomLine;
    private RelativeLayout activityContainer;
    private RecyclerView activityTitleRv;
    private BridgeWebView webview;
    private WebActivityTitleAdapter webActivityTitleAdapter;
    private PopupWindow menuView;
    private WebDelegate webDelegate;

    private QDEmptyView activityEmptyView;
    private GetActivityListModel getActivityListModel;

    /**
     * Last successful server payload; null until getData succeeds. isRootUrl and updateView both
     * read it, so until then back always falls through to web history or finish.
     */
    private WebActivityBean activityBean;
    private Activity mContext;

    /**
     * Each cast must match the widget type in activity_list_web_view, or the lookup throws a
     * ClassCastException.
     */
    private void assignViews() {
        rootBg = (RelativeLayout) findViewById(R.id.root_bg);
        titleRl = (RelativeLayout) findViewById(R.id.title_rl);
        backBtn = (TextView) findViewById(R.id.back_btn);
        closeBtn = (TextView) findViewById(R.id.close_btn);
        titletxt = (TextView) findViewById(R.id.titletxt);
        menuBtn = (TextView) findViewById(R.id.menu_btn);
        titleBottomLine = findViewById(R.id.title_bottom_line);
        activityContainer = (RelativeLayout) findViewById(R.id.activity_container);
        activityTitleRv = (RecyclerView) findViewById(R.id.activity_title_rv);
        webview = (BridgeWebView) findViewById(R.id.webview);
        activityEmptyView = (QDEmptyView) findViewById(R.id.activity_empty_view);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the title bar, so the title does not
     * shift when the menu comes and goes.
     */
    private void hideMenuBtn() {
        menuBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a full-screen popup listing the page's menu entries. It is rebuilt on every call from
     * showMenuBtn with two or more items, replacing the previous menuView.
     */
    private void initMenu(final List<WebMenuBean> webMenuList) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.web_menu,
                null);
        ListView menuList = (ListView) view.findViewById(R.id.menu_list);
        menuList.setAdapter(new WebMenuAdpter(mContext, webMenuList));
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // position indexes the same list that was handed to
                                                // WebMenuAdpter, so the tapped row and the action
                                                // sent to the page always refer to the same entry.
                                                new MenuClickAction(webview, webMenuList.get(position)).sendAction();
                                                menuView.dismiss();
                                            }
                                        }
        );

        // Taps on the dimmed background or on the list container close the popup without sending
        // any action.
        RelativeLayout root_bg = (RelativeLayout) view.findViewById(R.id.root_bg);
        root_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuView.dismiss();
            }
        });

        RelativeLayout list_bg = (RelativeLayout) view.findViewById(R.id.list_bg);
        list_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuView.dismiss();
            }
        });

        // MATCH_PARENT in both directions makes the popup cover the screen, so any tap outside the
        // list lands on root_bg and dismisses it.
        menuView = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        menuView.setOutsideTouchable(true);
        menuView.setFocusable(true);
    }


    /**
     * Exact string match against every tab's activityUrl. A URL that differs only by a trailing
     * slash or a query string counts as not root. Returns false while activityBean or its list is
     * null.
     */
    private boolean isRootUrl(String url) {
        if (activityBean != null && activityBean.getActivityH5InfoDtos() != null) {
            for (WebActivityListBean bean : activityBean.getActivityH5InfoDtos()) {
                if (bean.getActivityUrl().equals(url))
                    return true;
            }
        }
        return false;
    }

    /**
     * Three cases by list size. Null or empty hides the button. One item shows its name as text
     * and sends that item's action directly. Two or more show the "more" icon and open the popup
     * built by initMenu.
     */
    private void showMenuBtn(final List<WebMenuBean> webMenuList) {
        if (webMenuList == null || webMenuList.size() == 0) {
            hideMenuBtn();
            return;
        }
        if (webMenuList.size() == 1) {
            menuBtn.setVisibility(View.VISIBLE);
            // Clears any "more" icon left from an earlier multi-item menu on a previous page.
            menuBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            menuBtn.setText(webMenuList.get(0).getName());
            menuBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MenuClickAction(webview, webMenuList.get(0)).sendAction();
                }
            });
        } else {
            menuBtn.setVisibility(View.VISIBLE);
            menuBtn.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.common_icon_title_more), null, null, null);
            // Clears a single-item name left from an earlier page, so only the icon shows.
            menuBtn.setText("");
            initMenu(webMenuList);
            menuBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuView.showAsDropDown(menuBtn);
                }
            });
        }
    }


    @Override
    protected void getData() {
        getActivityListModel.Settings().setCustomError(true);
        getActivityListModel.request(new QDHttpParserCallback<WebActivityBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                showLoading();
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                hideLoading();
            }

            @Override
            public void onSuccess(QDResponse<WebActivityBean> response) {
                // A delivered response whose success flag is false is treated like a network error
                // and shows the empty view.
                if (response.isSuccess()) {
                    activityBean = response.getData();
                    updateView();
                } else
                    showEmptyView();
            }

            @Override
            public void onError(QDResponseError error, String errorMessage) {
                // The empty view's button calls getData again (see setListener), so a failed load
                // can be retried without leaving the screen.
                showEmptyView();
            }
        });
    }


    @Override
    protected void initView() {
        assignViews();
        // The tab strip scrolls horizontally, and the snap helper settles a fling so that a tab
        // lines up with the start edge.
        activityTitleRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        RecyclerGravitySnapHelper helper = new RecyclerGravitySnapHelper(Gravity.START, false);
        helper.attachTo(activityTitleRv);
        webDelegate = new WebDelegate(this, webview, rootBg,
                new WebDelegate.WebDelegateListener() {
                    @Override
                    public void onReceiveTitle(String title) {
                        // Every new page title hides the menu button. It returns only when
                        // onShowMenu delivers a non-empty list for the current page.
                        hideMenuBtn();
                    }

                    @Override
                    public void onShowMenu(List<WebMenuBean> menuList) {
                        showMenuBtn(menuList);
                    }

                    @Override
                    public void onHideNavigationbar(Integer show) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result unchanged to WebDelegate, which started the request on behalf of
        // the web page.
        webDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Example: with tabs A and B, tapping B loads B into the same web view. Back on B then
        // finishes the activity instead of returning to A, because B is a root URL. Back on a page
        // opened from inside A steps back in history instead.
        if (isRootUrl(webview.getUrl())) {
            finish();
        } else if (webview.canGoBack()) {
            // The close button appears the first time the user steps back inside a tab, giving a
            // one-tap way out of deeper history.
            if (closeBtn.getVisibility() == View.GONE)
                closeBtn.setVisibility(View.VISIBLE);
            webview.goBack();
            // The previous page's menu no longer applies after going back.
            hideMenuBtn();
        } else
            finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.close_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // WebDelegate is torn down before the base class finishes destroying the activity.
        webDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause is forwarded before super and resume after super, so the web content is paused
        // first and resumed last.
        webDelegate.onPause();
        super.onPause();
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_list_web_view);
        mContext = this;
        getActivityListModel = new GetActivityListModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        webDelegate.onResume();
    }

    @Override
    protected void setListener() {
        closeBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);

        // Retry button on the empty view; it reruns the whole request, loading indicator included.
        activityEmptyView.setEvBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    @Override
    public void showEmptyView() {
        // Hides the tab strip and web view together, so a failed load shows only the empty view.
        activityContainer.setVisibility(View.GONE);
        activityEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        activityContainer.setVisibility(View.VISIBLE);
        activityEmptyView.setVisibility(View.GONE);
    }

    @Override
    protected void updateView() {
        // A null payload and an empty tab list both end in the empty view. Only a list with at
        // least one entry shows content.
        if (activityBean != null) {
            titletxt.setText(activityBean.getTitle());
            if (activityBean.getActivityH5InfoDtos() != null && activityBean.getActivityH5InfoDtos().size() > 0) {
                hideEmptyView();
                // The first tab's URL is both the page loaded initially and the URL given to the
                // adapter.
                String url = activityBean.getActivityH5InfoDtos().get(0).getActivityUrl();
                webActivityTitleAdapter = new WebActivityTitleAdapter(mContext, activityBean.getActivityH5InfoDtos(), url, new WebActivityTitleAdapter.WebActivityTabChangeListener() {
                    @Override
                    public void onTabChange(WebActivityListBean bean) {
                        // Tab switches go directly to the web view, whereas the first page is
                        // loaded through webDelegate.loadUrl.
                        webview.loadUrl(bean.getActivityUrl());
                    }
                });
                activityTitleRv.setAdapter(webActivityTitleAdapter);

                // Example: a list of size 1 hides the strip (GONE), and size 2 or more shows it.
                if (activityBean.getActivityH5InfoDtos().size() == 1) {
                    activityTitleRv.setVisibility(View.GONE);
                } else {
                    activityTitleRv.setVisibility(View.VISIBLE);
                }
                webDelegate.loadUrl(url, null, null);
            } else {
                showEmptyView();
            }
        } else {
            showEmptyView();
        }
    }
}
