/*
 * Fragment hosting the retail/shopping web page inside the main screen. getData creates a
 * WebDelegate bound to the main activity; its listener switches to a shared error view when a page
 * reports an error or a title containing "404". refresh, changeUrl and the three event-bus
 * handlers all funnel into loadUrl. doShopping and doLive choose the value written to
 * ApiUrls.shoppingUrl. The fragment registers with the event bus in onQdCreated and unregisters in
 * onDestroy. onPause and onDestroy call into webDelegate, which exists only after getData has run.
 */
package com.taldabex.community.global.business.webview.activity;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.calsalia.app.maia.base.biz.service.JsBridgeService;
import com.taldabex.cloud.business.bean.ProjectWhiteItemBean;
import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.appdictionary.cache.DictionaryCache;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.business.appdictonary.bean.QDAppDictionaryBean;
import com.taldabex.community.global.business.webview.bean.WebMenuBean;
import com.taldabex.community.global.constant.eventbus.NewShoppingEvent;
import com.taldabex.community.global.constant.eventbus.ProjectWhiteListEvent;
import com.taldabex.community.global.constant.eventbus.RetailMainEvent;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.log.Logger;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebNewRetailMainFragment extends QDBaseFragment {

    private BridgeWebView webview;
    private LinearLayout rootBg;
    private WebDelegate webDelegate;
    private JsBridgeService jsBridgeService;

    private String pageId; // 新零售埋点pageId

    /**
     * Attaches a no-network error view to rootBg. Its reload button calls refresh, which also
     * hides that view again.
     */
    private void assignViews() {
        rootBg = (LinearLayout) findViewById(R.id.root_bg);
        webview = (BridgeWebView) findViewById(R.id.webview);

        addCommonErrorNetView(
                rootBg,
                EmptyViewHelper.createErrorView(mContext,
                        R.drawable.blank_default,
                        mContext.getString(R.string.no_net_error_msg),
                        mContext.getString(R.string.reload),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                refresh();
                            }
                        }));
    }

    private void init() {
        refresh();
    }


    private void showErrorPage() {
        showErrorNetView();
    }

    /**
     * Single entry point used by the event handlers and onQdCreated to reload content.
     */
    public void changeUrl() {
        loadUrl();
    }

    /**
     * Points the shared shopping URL at the family entrance URL, overwriting any value set by
     * doShopping.
     */
    public void doLive() {
        ApiUrls.shoppingUrl = ApiUrls.familyEntranceUrl;
    }


    /**
     * The preference picks which dictionary URL becomes the shopping URL. Example: with the
     * preference on and a non-empty shopping URL in the dictionary, that URL is used. An empty URL
     * or a missing dictionary leaves ApiUrls.shoppingUrl unchanged.
     */
    public void doShopping() {
        QDAppDictionaryBean bean = DictionaryCache.getInstance().getDictionary();
        boolean isInvoke = AppPreferences.getInstance().isShowNewShopping();

        if (null != bean) {
            if (isInvoke) {
                if (!TextUtils.isEmpty(bean.getShopingNewIndexUrl())) {
                    ApiUrls.shoppingUrl = bean.getShopingNewIndexUrl();
                }
            } else {
                if (!TextUtils.isEmpty(bean.getNewSellIndexURL())) {
                    ApiUrls.shoppingUrl = bean.getNewSellIndexURL();
                }
            }
        }
    }

    public void loadUrl() {
    }

    @Override
    protected void getData() {
        // The delegate is created with MainActivity.mMainActivity cast to QDBaseActivity rather
        // than with this fragment's own host, so that static reference must be set before getData
        // runs.
        webDelegate = new WebDelegate((QDBaseActivity) MainActivity.mMainActivity, webview, rootBg,
                new WebDelegate.WebDelegateListener() {
                    @Override
                    public void onReceiveTitle(String title) {
                        // Some servers answer a missing page with a normal page whose title
                        // contains "404", so the title is checked as well as the error callbacks.
                        if (title.contains("404")) {
                            showErrorPage();
                        }
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        showErrorPage();
                    }

                    // This overload carries request-level error details and is only called on API
                    // 23 and above; both overloads lead to the same error page.
                    @TargetApi(android.os.Build.VERSION_CODES.M)
                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        showErrorPage();
                    }

                    @Override
                    public void onShowMenu(List<WebMenuBean> menuList) {

                    }

                    @Override
                    public void onHideNavigationbar(Integer show) {

                    }
                });
        // First content load happens only after the delegate exists.
        init();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_new_retail_layout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewShopping(NewShoppingEvent shoppingEvent) {
        changeUrl();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getProjectWhite(ProjectWhiteListEvent projectWhiteListEvent) {
        // Reloads at most once per event, as soon as any whitelist entry has the module code
        // "mall". A null or empty list does nothing.
        if (null == projectWhiteListEvent) {
            return;
        }

        List<ProjectWhiteItemBean> projectWhiteItemBeans = projectWhiteListEvent.getWhiteList();
        if (projectWhiteItemBeans != null && projectWhiteItemBeans.size() > 0) {
            for (ProjectWhiteItemBean item : projectWhiteItemBeans) {
                if ("mall".equals(item.getModuleCode())) {
                    changeUrl();
                    return;
                }
            }


        }
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Registration here is paired with unregister3 in onDestroy; without it the fragment would
        // keep receiving events after it is destroyed.
        EventBusHelper.getInstance().register3(this);

        changeUrl();
        retailStatureBar();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister3(this);
        webDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again, not when it is hidden.
        if (hidden == false)
            retailStatureBar();
    }

    @Override
    public void onPause() {
        super.onPause();
        webDelegate.onPause();

        // Closes the statistics page only if setStaticPageId supplied an id; an empty or null id
        // skips the call.
        if (!TextUtils.isEmpty(pageId)) {
            Logger.verbose("postr close:" + pageId);
            StatisticsManager.getInstance().endPage(pageId);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        webDelegate.onResume();
        // Only when the social tab is the current one in MainActivity; other tabs leave the status
        // bar alone.
        if (MainActivity.currentFragment.equals("tab_social")) {
            retailStatureBar();
        }
    }

    /*新零售埋点pageId*/
    public void setStaticPageId(String pageId) {
        // Stored id is the one passed to endPage when the fragment pauses.
        Logger.verbose("postr " + pageId);
        this.pageId = pageId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetailUrlLoad(RetailMainEvent url) {
        changeUrl();
    }


    /**
     * Reloads content and hides the no-network view in one step; used by init and by the error
     * view's reload button.
     */
    public void refresh() {
        loadUrl();
        hideErrorNetView();
    }

    private void retailStatureBar() {
    }
}
