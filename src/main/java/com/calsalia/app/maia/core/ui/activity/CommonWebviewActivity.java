/*
 * Shows a web page whose address, title, progress-bar flag and title-bar flag come from router
 * extras. Page loading is left to WebViewActivity and the toolbar to TitleActivity.
 */
package com.calsalia.app.maia.core.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.calsalia.app.maia.base.util.LogUtils;

public class CommonWebviewActivity extends WebViewActivity {

  @Autowired(name = "page_param_url") protected String url;

  @Autowired(name = "page_param_title") protected String title;

  @Autowired(name = "page_param_show_progress") protected boolean showProgress = true;

  @Autowired(name = "page_param_show_title") protected boolean showTitle;

  @Override
  protected String getActivityTitle() {
    // A null or empty title becomes "", so the toolbar title is never set to null.
    return TextUtils.isEmpty(title) ? "" : title;
  }

  @Override
  protected String getLocalPagePath() {
    return url;
  }

  @Override protected void onCreate(final Bundle savedInstanceState) {
    // Injection and setProgressBarShow must run before super.onCreate, because WebViewActivity's
    // onCreate reads the progress flag, the title and the url and starts loading there.
    com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
    setProgressBarShow(showProgress);
    super.onCreate(savedInstanceState);

    LogUtils.i("url|" + url);

    if (showTitle) {
      showTitleBar();
    } else {
      hideTitleBar();
    }
  }

  /**
   * Each title the page reports replaces the toolbar title.
   */
  @Override protected void onWebViewTitleChanged(WebView view, final String title) {
    setTitleText(title);
  }
}
