/*
 * Hosts a bridge-enabled web page inside a screen that has a title bar, back and close buttons,
 * and a right-hand menu slot that the page itself can drive. onQdCreate sets the layout and
 * registers for events. initView binds the views and builds a WebDelegate whose listener updates
 * the title stack, the menu button, and the navigation bar's visibility and colour. getData reads
 * the intent extras and starts the load; it relies on views and the delegate created in initView,
 * so it must run after initView. Sharing turns a JSON description into a share bean, logs
 * analytics chosen by the target URL, and reports the outcome back to the page. Fullscreen video
 * is shown by laying a black holder over the decor view and forcing landscape.
 */
package com.taldabex.community.global.business.webview.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.R;
import com.taldabex.community.business.home.banner.BannerUrls;
import com.taldabex.community.utils.ShareTracker;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.business.webview.WebManager;
import com.taldabex.community.global.business.webview.adapter.WebMenuAdpter;
import com.taldabex.community.global.business.webview.bean.ShareBean;
import com.taldabex.community.global.business.webview.bean.WebMenuBean;
import com.taldabex.community.global.business.webview.module.apptoh5.MenuClickAction;
import com.taldabex.community.global.business.webview.module.apptoh5.ShareResultAction;
import com.taldabex.community.global.constant.eventbus.LoginActionEvent;
import com.taldabex.community.global.func.share.QDAppShareBean;
import com.taldabex.community.global.func.share.ShareManager;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.share.bean.QDShareBean;
import com.taldabex.share.callback.ShareCallback;
import com.taldabex.share.callback.ShareChannel;
import com.taldabex.share.callback.ShareListener;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.log.Logger;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebActivity extends QDBaseActivity implements View.OnClickListener {
    /**
     * Set to this in onQdCreate and used by the fullscreen listener, the menu code and the share
     * code; it is null before onQdCreate runs.
     */
    private Activity mContext;
    private LinearLayout rootBg;
    private BridgeWebView webview;
    private TextView backBtn;
    private TextView closeBtn;
    private TextView titletxt;
    private TextView menuRightText;
    private ImageView menuRightImage;
    private ProgressBar webProgress;
    private String title;
    /**
     * Stack of page titles, one pushed per non-empty title received and popped by onBackPressed;
     * it is created in getData, so it is null until then, which is why onReceiveTitle checks it.
     */
    private ArrayList<String> titleArray;
    private String url;
    /**
     * JSON share description from the intent; when it is non-empty, the right-hand button shares
     * it instead of sending a page menu action.
     */
    private String shareJson;
    /**
     * Built by initMenu only when the page sends more than one menu item; it is read by the "more"
     * button's click handler.
     */
    private PopupWindow menuView;
    private WebDelegate webDelegate;
    private RelativeLayout titleRl;
    private String projiectId;/*当前项目的Id*/
    /**
     * Set in shareOutHttp, true only when the share URL matched one of the three tracked detail
     * URLs; later passed to trackShareChannel.
     */
    private boolean isAnalysisShareClick = false;
    /**
     * Captured when a share starts so that the share listener callbacks, which fire later, can
     * report the same URL and page type.
     */
    private String shareUrl;
    private String pageType;/*页面类型*/
    private View titleBottomLine;
    /**
     * Stays true until the first onPause, so onResume refreshes the page only when returning to
     * it, not on the first display.
     */
    private boolean isFirshAttend = true;

    @Override
    protected void getData() {
        title = getIntent().getStringExtra("title");
        if (title != null) {
            titletxt.setText(title);
        }
        url = getIntent().getStringExtra("url");
        shareJson = getIntent().getStringExtra("shareJson");
        projiectId = getIntent().getStringExtra("projectId");
        titleArray = new ArrayList<String>();
        // An empty projectId is passed as null, so the delegate sees the same value whether the
        // extra is missing or blank.
        if (TextUtils.isEmpty(projiectId)) {
            webDelegate.loadUrl(url, webProgress, null);
        } else {
            webDelegate.loadUrl(url, webProgress, projiectId);
        }
    }

    @Override
    protected void initView() {
        rootBg = (LinearLayout) findViewById(R.id.root_bg);
        backBtn = (TextView) findViewById(R.id.back_btn);
        closeBtn = (TextView) findViewById(R.id.close_btn);
        titletxt = (TextView) findViewById(R.id.titletxt);
        menuRightText = (TextView) findViewById(R.id.menu_btn);
        menuRightImage = (ImageView) findViewById(R.id.menu_image);
        webProgress = (ProgressBar) findViewById(R.id.web_progress);
        webview = (BridgeWebView) findViewById(R.id.webview);
        titleRl = (RelativeLayout) findViewById(R.id.title_rl);
        titleBottomLine = findViewById(R.id.title_bar_bottom_line);
        // The delegate reports page requests through these callbacks, which keep the native title
        // bar in step with the web content.
        webDelegate = new WebDelegate(this, webview, rootBg, new WebDelegate.WebDelegateListener() {
            @Override
            public void onShowMenu(List<WebMenuBean> menuList) {
                showMenuBtn(menuList);
            }

            @Override
            public void onHideNavigationbar(Integer isHide) {
                // Only an explicit 0 hides the bar; null or any other value, such as 1, shows it.
                if (isHide != null && isHide == 0) {
                    hideNavigationbar();
                } else {
                    showNavigationbar();
                }
            }

            @Override
            public void onReceiveTitle(String title) {
                // Title events can arrive after finish() while the page is being torn down; this
                // guard skips view updates in that case.
                if (!isFinishing()) {
                    // setTitleBtn only hides the menu button, so every new title resets it; the
                    // page must send its menu again, or the share check below re-shows a share
                    // button.
                    setTitleBtn();
                    if (!TextUtils.isEmpty(title)) {
                        if (titleArray != null) {
                            titleArray.add(title);
                        }
                        if (titletxt != null) {
                            titletxt.setText(title);
                        }
                    }
                    // The share button appears only when the web view has a current URL, the
                    // intent supplied a url and shareJson is non-empty; otherwise the button stays
                    // hidden from the reset above.
                    if (webview != null && !TextUtils.isEmpty(webview.getUrl()) && menuRightText != null && !TextUtils.isEmpty(url)) {
                        if (!TextUtils.isEmpty(shareJson)) {
                            menuRightText.setVisibility(View.VISIBLE);
                            menuRightImage.setVisibility(View.GONE);
                            menuRightText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            menuRightText.setText("分享");
                            menuRightText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shareOutHttp(shareJson);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            void onChangeNavigationbar(String argb) {
                // Only values starting with "#" are parsed; Color.parseColor accepts forms like
                // "#FF0000" or "#80FF0000" and throws IllegalArgumentException for anything else.
                // For example, "#FF0000" gives a red bar with the bottom line hidden, while "red"
                // or "#GG0000" fall back to white with the line shown.
                if (!TextUtils.isEmpty(argb) && argb.startsWith("#")) {
                    try {
                        titleRl.setBackgroundColor(Color.parseColor(argb));
                        titleBottomLine.setVisibility(View.GONE);
                    } catch (IllegalArgumentException e) {
                        titleRl.setBackgroundColor(getResources().getColor(R.color.white));
                        titleBottomLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    titleRl.setBackgroundColor(getResources().getColor(R.color.white));
                    titleBottomLine.setVisibility(View.VISIBLE);
                }
            }
        });
        /*传入一个webView监听的接口*/
        BridgeWebView.FullScreenListener listener = new BridgeWebView.FullScreenListener() {
            // Shared by the holder and the video view so both fill the whole decor view.
            protected final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            private View customView;
            private FrameLayout fullscreenContainer;
            private WebChromeClient.CustomViewCallback customViewCallback;

            // Returns mContext, which is null before onQdCreate; callers check for null.
            private Activity getActivityCtx() {
                if (mContext != null) {
                    return mContext;
                }

                return null;
            }

            private Window getActivityWindow() {
                if (mContext != null) {
                    return mContext.getWindow();
                }
                return null;
            }

            private void setStatusBarVisibility(boolean visible) {
                // setFlags with FLAG_FULLSCREEN as the mask changes only that bit: 0 clears it and
                // shows the status bar, while the flag value sets it and hides the bar.
                int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
                if (getActivityWindow() != null) {
                    getActivityWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }

            @Override
            public void onShowCustomView(
                    View view, WebChromeClient.CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            /**
             * 全屏播放配置方法
             */
            private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // A second show request while a video is already fullscreen is refused by telling
                // its callback straight away that the view is hidden.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                if (getActivityWindow() == null) {
                    return;
                }
                // The video is wrapped in a FullscreenHolder and added on top of the whole window,
                // so the web view layout itself is left unchanged.
                FrameLayout decor = (FrameLayout) getActivityWindow().getDecorView();
                fullscreenContainer = new FullscreenHolder(mContext);
                fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
                decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);

                customView = view;

                setStatusBarVisibility(false);

                // Kept so hideCustomView can tell the web content the fullscreen view is gone; it
                // is set together with customView, so it is non-null whenever customView is.
                customViewCallback = callback;


                // Forces landscape for playback; hideCustomView forces portrait afterwards rather
                // than restoring any earlier orientation.
                if (null != getActivityCtx()) {
                    getActivityCtx().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            private void hideCustomView() {
                // Runs even when no custom view is showing, so the web view is always made visible
                // again.
                webview.setVisibility(View.VISIBLE);
                if (customView == null) {
                    return;
                }

                customView.setVisibility(View.GONE);
                setStatusBarVisibility(true);
                if (getActivityWindow() == null) {
                    return;
                }
                FrameLayout decor = (FrameLayout) getActivityWindow().getDecorView();
                // The holder is removed and the fields cleared before the callback is notified, so
                // a new show request during that callback is not rejected as a duplicate.
                decor.removeView(fullscreenContainer);

                fullscreenContainer = null;
                customView = null;
                customViewCallback.onCustomViewHidden();

                if (null != getActivityCtx()) {
                    getActivityCtx().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        };
        webview.setOnWebviewVideoFullScreenListener(listener);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        webDelegate.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            // The close button becomes visible once the user has stepped back within the web
            // history, giving a way to leave without unwinding every page.
            if (closeBtn.getVisibility() == View.GONE) {
                closeBtn.setVisibility(View.VISIBLE);
            }
            webview.goBack();
            // The menu belonged to the page being left, so it is hidden until the previous page
            // sends its own menu.
            hideMenuBtn();
            // At least one title is always kept; for example, titles [A, B, C] become [A, B] and B
            // is shown, while a single title [A] stays as it is.
            if (titleArray.size() > 1) {
                titleArray.remove(titleArray.size() - 1);
                titletxt.setText(titleArray.get(titleArray.size() - 1));
            }
        } else {
            // With no web history left, back leaves the screen the same way the close button does.
            closeFun();
        }

    }

    private void hideMenuBtn() {
        menuRightText.setVisibility(View.INVISIBLE);
        menuRightImage.setVisibility(View.GONE);
    }

    private void showNavigationbar() {
        titleRl.setVisibility(View.VISIBLE);
        titleBottomLine.setVisibility(View.VISIBLE);
    }

    private void hideNavigationbar() {
        titleRl.setVisibility(View.GONE);
        titleBottomLine.setVisibility(View.GONE);
    }

    private void closeFun() {
        // Ends the statistics page before finishing; sendPageEnd also runs from onPause.
        sendPageEnd();
        finish();
    }

    private void sendPageEnd() {
        // pageId comes only from setStaticPageId; until that is called, no end-of-page event is
        // sent.
        if (!TextUtils.isEmpty(pageId)) {
            Logger.verbose("postr close:" + pageId);
            StatisticsManager.getInstance().endPage(pageId);
        }
    }

    /**
     * A black backdrop for fullscreen video that returns true from every touch, so taps never
     * reach the views underneath it.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));

        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    private void showMenuBtn(final List<WebMenuBean> webMenuList) {
        if (webMenuList != null && webMenuList.size() != 0) {
            // A single item becomes a direct button: its icon is shown when one is given,
            // otherwise its name appears as text.
            if (webMenuList.size() == 1) {
                menuRightText.setVisibility(View.VISIBLE);
                menuRightText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                menuRightText.setText(webMenuList.get(0).getName());
                WebMenuBean menuBean = webMenuList.get(0);
                if (!TextUtils.isEmpty(menuBean.getIcon())) {
                    menuRightText.setVisibility(View.GONE);
                    menuRightImage.setVisibility(View.VISIBLE);
                    ImageLoader.loadDefaultImage(mContext, menuBean.getIcon(), menuRightImage);
                } else {
                    menuRightText.setVisibility(View.VISIBLE);
                    menuRightImage.setVisibility(View.GONE);
                    menuRightText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    menuRightText.setText(webMenuList.get(0).getName());
                }

                // The text button shares shareJson when one exists and only otherwise forwards the
                // menu item to the page; the image button always forwards the item.
                menuRightText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(shareJson)) {
                            shareOutHttp(shareJson);
                        } else {
                            (new MenuClickAction(webview, webMenuList.get(0))).sendAction();
                        }
                    }
                });
                menuRightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        (new MenuClickAction(webview, webMenuList.get(0))).sendAction();
                    }
                });
            } else {
                /* 多个*/
                menuRightText.setVisibility(View.VISIBLE);
                menuRightImage.setVisibility(View.GONE);
                // Several items collapse into a "more" icon with no text that opens a dropdown
                // list built by initMenu.
                Drawable leftDrawable = mContext.getResources().getDrawable(R.drawable.common_icon_title_more);
                menuRightText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
                menuRightText.setText("");
                initMenu(webMenuList);
                menuRightText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuView.showAsDropDown(menuRightText);
                    }
                });
            }

        } else {
            // A null or empty list hides both forms of the button.
            hideMenuBtn();
        }
    }

    private void setTitleBtn() {
        hideMenuBtn();
    }

    private void initMenu(final List<WebMenuBean> webMenuList) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent because the view is used as the popup's content and takes the
        // popup's own size.
        View v = inflater.inflate(R.layout.web_menu, null);
        ListView menulist = (ListView) v.findViewById(R.id.menu_list);
        WebMenuAdpter adpter = new WebMenuAdpter(mContext, webMenuList);
        menulist.setAdapter(adpter);
        // Each row sends its item to the page through MenuClickAction and then closes the popup.
        menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                (new MenuClickAction(webview, webMenuList.get(position))).sendAction();
                menuView.dismiss();
            }
        });
        // The popup covers the whole screen, so taps on the outer background or the list
        // background close it.
        RelativeLayout bgrl = (RelativeLayout) v.findViewById(R.id.root_bg);
        bgrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuView.dismiss();
            }
        });
        RelativeLayout bglist = (RelativeLayout) v.findViewById(R.id.list_bg);
        bglist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuView.dismiss();
            }
        });
        // Being focusable lets the popup take key and touch focus, so it can be dismissed from
        // outside it.
        menuView = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        menuView.setOutsideTouchable(true);//设置空白可点击
        menuView.setFocusable(true);
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.web_view);
        // Registers so onLoginAction receives login events; onDestroy unregisters with the
        // matching call.
        EventBusHelper.getInstance().register3(this);
        // Sets the session continuation window to 30 * 1000 = 30000 milliseconds.
        MobclickAgent.setSessionContinueMillis(30 * 1000);
        mContext = this;
    }

    @Override
    protected void setListener() {
        closeBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back goes through onBackPressed so it steps through web history first; close always
        // finishes the screen.
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.close_btn:
                closeFun();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The delegate is shut down before unregistering and before the base class destroys the
        // activity.
        webDelegate.onDestroy();
        EventBusHelper.getInstance().unregister3(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginAction(LoginActionEvent eventBus) {
        if (webview != null) {
            // Refreshes the cookie for the static domain before reloading, so the reloaded page
            // sees the new login state.
            WebManager.setCookie(mContext, WebManager.getStaticDomain(), null);
            webview.reload();
        }
    }

    @Override
    public void onPause() {
        webDelegate.onPause();
        // Ends the statistics page on every pause, not only when the screen closes.
        sendPageEnd();
        super.onPause();
        MobclickAgent.onPause(this);
        // After the first pause, every later resume refreshes the page.
        isFirshAttend = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        webDelegate.onResume();
        MobclickAgent.onResume(this);
        // The first resume follows the load started in getData, so it is not refreshed here.
        if (!isFirshAttend) {
            webDelegate.onRefresh();
        }
    }

    private String pageId;

    /**
     * Called from outside this class; the id is later used by sendPageEnd to close the statistics
     * page.
     */
    public void setStaticPageId(String pageId) {
        Logger.verbose("postr " + pageId);
        this.pageId = pageId;
    }

    private void shareOutHttp(String sharejson) {
        // Parsed into ShareBean; a null result shows an error toast instead of sharing.
        final ShareBean bean = JSON.parseObject(sharejson, ShareBean.class);
        if (bean != null) {
            // Reset on each share so an earlier tracked share does not mark this one as tracked.
            isAnalysisShareClick = false;
            QDShareBean shareBean = new QDAppShareBean();
            shareBean.setType(QDShareBean.ShareType.TextAndImage);
            shareBean.setTitle(bean.getTitle());
            shareBean.setText(bean.getText());
            shareBean.setUrl(bean.getSkipUrl());
            shareBean.setImageUrl(bean.getImgUrl());
            shareUrl = bean.getSkipUrl();
            // The three URL checks run in order and only the first match logs its event, so a URL
            // containing both the vote and apply paths counts as a vote share.
            if (ShareTracker.textContains(bean.getSkipUrl(), BannerUrls.VOTE_DETAILS_URL)) {
                isAnalysisShareClick = true;
                pageType = BannerUrls.PAGE_TYPE_VOTE;
                StatisticsManager.getInstance().logEventWithLabel("event_voteDetails_share", StatisticsManager.getInstance().stripPrefix("event_voteDetails_share"));
            } else if (ShareTracker.textContains(bean.getSkipUrl(), BannerUrls.APPLY_DETAILS_URL)) {
                isAnalysisShareClick = true;
                pageType = BannerUrls.PAGE_TYPE_APPLY;
                StatisticsManager.getInstance().logEventWithLabel("event_applyDetails_share", StatisticsManager.getInstance().stripPrefix("event_applyDetails_share"));
            } else if (ShareTracker.textContains(shareUrl, BannerUrls.COMMUNITY_DETAILS_URL)) {
                isAnalysisShareClick = true;
                pageType = BannerUrls.PAGE_TYPE_COMMUNITY;
                StatisticsManager.getInstance().logEventWithLabel("event_communityDetails_share", StatisticsManager.getInstance().stripPrefix("event_communityDetails_share"));
            }
            // These callbacks fire while the share panel is open, so they read shareUrl and
            // pageType from fields set above.
            ShareListener shareListener = new ShareListener() {
                @Override
                public void cancelClick() {
                    ShareTracker.trackPageShare(pageType, shareUrl, "event_sharePage_cancel");
                }

                @Override
                public void onShowModule(ShareChannel channel) {
                    ShareTracker.trackShareChannel(isAnalysisShareClick, shareUrl, pageType, channel);
                }
            };
            ShareCallback shareCallback = new ShareCallback() {
                @Override
                public void onSuccess(String shareType) {
                    sendShareResult(shareType, ShareResultAction.ResultSuccess);

                }

                @Override
                public void onFail(String shareType, int reason, String message) {
                    // On failure, the channel's message is shown to the user and a failure result
                    // is sent to the page, in that order.
                    ToastUtils2.showToast(mContext, message);
                    sendShareResult(shareType, ShareResultAction.ResultFail);
                }
            };
            // Opens the share panel with the bean, the result callback and the panel listener.
            ShareManager.getInstance().shareAllWithListener(mContext, shareBean, shareCallback, shareListener);

        } else {
            Toast.makeText(this, "分享内容有误", Toast.LENGTH_SHORT).show();
        }

    }

    private void sendShareResult(String shareType, String result) {
        /*返回分享结果回调*/
        ShareResultAction action = new ShareResultAction(webview, shareType, result);
        // Tells the web page which channel was used and whether sharing succeeded, through the
        // bridge on the web view.
        action.sendAction();
    }
}
