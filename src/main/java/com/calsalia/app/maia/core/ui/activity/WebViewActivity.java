/*
 * Hosts a WebView inside TitleActivity's container and loads either the URL from getLocalPagePath
 * or the inline HTML from getHtmlPageData. onCreate inflates the layout, sets the subclass title,
 * binds views, applies settings and then loads, so subclasses must have their title, path and
 * progress flag ready before calling super.onCreate. With the progress flag on, custom clients
 * drive the progress bar, pass page titles to onWebViewTitleChanged and swap the page for a retry
 * view on main-frame errors. The isError flag carries an error from the error callbacks to
 * onPageFinished. Back presses walk the web history before closing.
 */
package com.calsalia.app.maia.core.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calsalia.app.maia.core.R;
import com.calsalia.app.maia.core.common.web.MyWebChromeClient;

public abstract class WebViewActivity extends TitleActivity {
	private MyWebChromeClient webChromeClient;
	/**
	 * Read once in loadData, so it must be changed through setProgressBarShow before onCreate.
	 */
	private boolean isProgressBarShow = true;
	protected WebView webView;
	private ProgressBar pbLoading;
	private TextView tvEmptyView;
	private boolean isSuccess = false;
	private boolean isError = false;

	private void doBack() {
		// Steps back through the page history first and finishes the activity only when no history
		// is left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	protected String getHtmlPageData() {
		return "";
	}

	protected String getLocalPagePath() {
		return "";
	}

	public WebView getWebView() {
		return webView;
	}

	private void initViews() {
		webView = (WebView) findViewById(R.id.webview);
		pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
		tvEmptyView = (TextView) findViewById(R.id.tv_empty_view);
	}

	public void initSettings() {
		WebSettings webSettings = webView.getSettings();
		// Every load goes to the network instead of the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		// 设置为true表示支持使用js打开新的窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setUseWideViewPort(true);
		// 缩放至屏幕的大小
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 允许混合内容
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
	}

	/**
	 * Sets isError so the next onPageFinished keeps the retry view shown. Tapping that view hides
	 * it and reloads the failing URL.
	 */
	private void showLoadUrlErrorHint(WebView view, final String failingUrl) {
		isError = true;
		isSuccess = false;
		tvEmptyView.setVisibility(View.VISIBLE);
		view.setVisibility(View.GONE);
		tvEmptyView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				tvEmptyView.setVisibility(View.GONE);
				webView.loadUrl(failingUrl);
			}
		});

		tvEmptyView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				tvEmptyView.setVisibility(View.GONE);
				webView.loadUrl(failingUrl);
			}
		});
	}

	protected void loadData() {
		// Clients are installed only in this branch; with the flag off there is no progress bar,
		// no title forwarding and no retry view.
		if (isProgressBarShow) {
			pbLoading.setVisibility(View.VISIBLE);
			webChromeClient = new MyWebChromeClient(this, webView) {
				@Override public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
					pbLoading.setProgress(newProgress);
				}

				@Override public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
					// 交由子类处理标题
					if (!TextUtils.isEmpty(title)) {
						// Passes view.getTitle() rather than the callback's argument, which is
						// only checked for emptiness.
						onWebViewTitleChanged(view, view.getTitle());
					}
				}
			};

			webView.setWebChromeClient(webChromeClient);
			webView.setWebViewClient(new WebViewClient() {
				@Override public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					pbLoading.setVisibility(View.GONE);
					// isError is cleared in the else branch, so one failure affects only the next
					// finished load. For example, a failed load shows the retry view and clears
					// the flag, and a retry that succeeds then shows the page again.
					if (!isError) {
						isSuccess = true;
						pbLoading.setVisibility(View.GONE);
						tvEmptyView.setVisibility(View.GONE);
						view.setVisibility(View.VISIBLE);
					} else {
						isError = false;
						pbLoading.setVisibility(View.GONE);
						tvEmptyView.setVisibility(View.VISIBLE);
						view.setVisibility(View.GONE);
					}
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					pbLoading.setVisibility(View.VISIBLE);
				}

				@Override public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					// On API 23 and above the request-based overload below handles errors, so this
					// one returns early to avoid handling the same error twice.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						return;
					}
					showLoadUrlErrorHint(view, failingUrl);
				}

				@TargetApi(Build.VERSION_CODES.M)
				@Override public void onReceivedError(WebView view, WebResourceRequest request,
					WebResourceError error) {
					super.onReceivedError(view, request, error);
					// Only main-frame failures swap in the retry view, so a failed image or script
					// leaves the page visible.
					if (request.isForMainFrame()) {
						String failingUrl = request.getUrl().toString();
						showLoadUrlErrorHint(view, failingUrl);
					}
				}
			});
		}

		// A non-empty path wins. Otherwise the HTML from getHtmlPageData is loaded with an empty
		// base URL.
		if (!TextUtils.isEmpty(getLocalPagePath())) {
			webView.loadUrl(getLocalPagePath());
		} else {
			webView.loadDataWithBaseURL("", getHtmlPageData(), "text/html", "utf-8", "");
		}
	}

	protected abstract void onWebViewTitleChanged(WebView view, String title);

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 未显示进度条时不会创建webChromeClient
		if (webChromeClient != null) {
			webChromeClient.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override public void onBackPressed() {
		doBack();
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This goes through TitleActivity's override, so the web layout is inflated into the
		// container below the toolbar.
		setContentView(R.layout.maia_core_activity_webview);
		setTitleText(getActivityTitle());
		initViews();
		initSettings();
		loadData();
	}

	/**
	 * 进度开关
	 */
	public void setProgressBarShow(boolean progressBarShow) {
		isProgressBarShow = progressBarShow;
	}

	/**
	 * 让子类自行指定页面标题
	 */
	protected abstract String getActivityTitle();
}
