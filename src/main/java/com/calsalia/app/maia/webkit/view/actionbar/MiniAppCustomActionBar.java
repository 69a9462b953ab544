/*
 * Title bar for nested mini-app pages, built from its layout by either newInstance overload. Once
 * inflation finishes it binds the more, go-home and close icons and exposes them through getters,
 * so the host can attach its own handlers to the first two. Only the close icon gets a handler
 * here. That handler sends the mini-app task to the back and then, if setJsBridgeFragment has
 * supplied a fragment, records a close statistic.
 */
package com.calsalia.app.maia.webkit.view.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calsalia.app.maia.core.util.ViewUtils;
import com.calsalia.app.maia.webkit.R;
import com.calsalia.app.maia.webkit.mini.page.MiniAppPageManager;
import com.calsalia.app.maia.webkit.mini.statistics.MiniAppStatistics;
import com.calsalia.app.maia.webkit.ui.fragment.JsBridgeFragment;

/**
 * 用于自定义嵌套小程序页面的actionbar（标题栏）
 */
public class MiniAppCustomActionBar extends RelativeLayout {

    private ImageView mMoreView;
    private ImageView mGoHomeView;
    private ImageView mCloseView;
    /**
     * Optional, and null until setJsBridgeFragment is called; without it, close still moves the
     * task back but records no statistic.
     */
    private JsBridgeFragment mJsBridgeFragment;

    public MiniAppCustomActionBar(Context context) {
        super(context);
    }

    public MiniAppCustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiniAppCustomActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static MiniAppCustomActionBar newInstance(Context context) {

        return ViewUtils.newInstance(context, R.layout.maia_webkit_layout_mini_app_custom_action_bar);

    }

    public static MiniAppCustomActionBar newInstance(ViewGroup container) {

        return ViewUtils.newInstance(container, R.layout.maia_webkit_layout_mini_app_custom_action_bar);

    }

    public ImageView getMoreView() {
        return mMoreView;
    }

    public ImageView getGoHomeView() {
        return mGoHomeView;
    }

    public ImageView getCloseView() {
        return mCloseView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation completes, so they are looked up here; the getters
        // return null before this runs.
        mMoreView = findViewById(R.id.iv_mini_more);
        mGoHomeView = findViewById(R.id.iv_go_home);
        mCloseView = findViewById(R.id.iv_mini_close);
        mCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task is moved back before the statistic is sent, so closing never depends on
                // a fragment being set.
                MiniAppPageManager.getInstance().moveTaskToBack();
                if (mJsBridgeFragment != null) {
                    // The start type is looked up by the fragment's app key in the page manager's
                    // map, alongside the same app key and path.
                    MiniAppStatistics.miniAppClose(mJsBridgeFragment.getAppkey(), mJsBridgeFragment.getPath(), MiniAppPageManager.getInstance().getAppMiniStartType().get(mJsBridgeFragment.getAppkey()));
                }
            }
        });
    }

    public void setJsBridgeFragment(JsBridgeFragment jsBridgeFragment) {
        mJsBridgeFragment = jsBridgeFragment;
    }
}
