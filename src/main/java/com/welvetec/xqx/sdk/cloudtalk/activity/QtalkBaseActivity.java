/*
 * Base activity for the module's screens that builds each screen from a subclass layout,
 * optionally topped by a shared title bar, and lays a hidden loading overlay over it. Subclasses
 * supply their layout and title mode. onCreate builds the views, so subclass code that touches
 * views or the title must run after super.onCreate. The back and right title buttons call
 * overridable hooks. The setters for title text, visibility, the loading overlay and toasts post
 * their work with runOnUiThread, so they can be called from any thread.
 */
package com.welvetec.xqx.sdk.cloudtalk.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.welvetec.xqx.sdk.cloudtalk.R;
import com.welvetec.xqx.sdk.common.BaseActivity;
import com.welvetec.xqx.sdk.common.view.Loading;

/**
 * 云对话模块基类
 *
 */

public abstract class QtalkBaseActivity extends BaseActivity {

    /**
     * NONE gives no title bar; the other two modes add one, with or without the line under it.
     */
    protected enum TitleMode {
        NONE, NO_BOTTOM_LINE, WITH_BOTTOM_LINE
    }

    /**
     * Created in initTitleLayout, so setLoadingViewVisible works only after onCreate.
     */
    private View loadingView;
    private View backButton;
    /**
     * Both title views stay null when the mode is NONE; every title setter checks this and then
     * does nothing.
     */
    private TextView titleView;
    private TextView rightTitleView;

    @LayoutRes
    protected abstract int getLayoutRes();

    protected abstract TitleMode getTitleMode();

    /**
     * With a title bar, a white vertical LinearLayout holds the title row, sized to its content,
     * above the subclass layout, which fills the remaining height. That container becomes the
     * content view. Without a title bar, the subclass layout is set directly.
     */
    private void initTitleLayout() {
        TitleMode mode = getTitleMode();
        if (!mode.equals(TitleMode.NONE)) {

            LinearLayout mainLay = new LinearLayout(this);
            mainLay.setOrientation(LinearLayout.VERTICAL);
            mainLay.setBackgroundColor(Color.WHITE);

            View titleView = getLayoutInflater().inflate(R.layout.common_title_with_line, null);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margins = getResources().getDimensionPixelSize(R.dimen.margin_15);
            lp.setMargins(0, 0, 0, 0);
            mainLay.addView(titleView, lp);

            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Inflating with no parent drops the layout root's own layout attributes, so the
            // params given here apply instead.
            mainLay.addView(getLayoutInflater().inflate(getLayoutRes(), null), lp);

            setContentView(mainLay);

            backButton = $(titleView, R.id.back);
            this.titleView = $(titleView, R.id.tv_title);
            rightTitleView = $(titleView, R.id.tv_right);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hook runs before the default back handling, so a subclass can act before
                    // the activity goes back.
                    onTitleBackClick();
                    onBackPressed();
                }
            });
            rightTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleRightClick();
                }
            });

            if (mode.equals(TitleMode.NO_BOTTOM_LINE)) {
                View line = $(titleView, R.id.line);
                line.setVisibility(View.GONE);
            }
        } else {
            setContentView(getLayoutRes());
        }

        // Added on top of whatever content was set, so when shown it covers the whole screen,
        // title included; it starts hidden.
        loadingView = new Loading(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(loadingView, lp);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Both hooks do nothing unless a subclass overrides them.
     */
    protected void onTitleBackClick() {
    }

    protected void onTitleRightClick() {
    }

    /**
     * The result is cast to whatever view type the caller assigns it to; a mismatched type throws
     * ClassCastException at the call site.
     */
    public <T extends View> T $(@IdRes int id) {
        return super.findViewById(id);
    }

    public <T extends View> T $(View rootView, @IdRes int id) {
        return rootView.findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleLayout();
    }

    @Override
    protected void setViewsEnabled(final View view, final boolean enabled) {
        if (null == view) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (view instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) view;
                    for (int i = 0; i < vg.getChildCount(); i++)
                        setViewsEnabled(vg.getChildAt(i), enabled);
                } else {
                    view.setEnabled(enabled);
                }
            }
        });
    }

    public void setLoadingViewVisible(final boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(QtalkBaseActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showToast(@StringRes int resId) {
        // Resolves the string here, then posts the toast through the text overload.
        showToast(getString(resId));
    }

    @Override
    public void setTitle() {

    }

    /**
     * On API 19 and above, asks the system to lay the content out behind the status and navigation
     * bars. The bars are not hidden, because only the LAYOUT flags are set. Older versions are
     * left unchanged.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void setFullScreenUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public void setTitleRightText(String text) {
        if (rightTitleView != null) {
            final String txt = text;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rightTitleView.setText(txt);
                }
            });
        }
    }

    public void setTitleRightText(@StringRes final int resId) {
        if (rightTitleView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rightTitleView.setText(resId);
                }
            });
        }
    }

    public void setTitleText(@StringRes final int resId) {
        if (titleView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(resId);
                }
            });
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the title row.
     */
    public void setTitltRightTextVisible(final boolean visible) {
        if (rightTitleView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rightTitleView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Text and color are applied in one posted runnable, so they change together.
     */
    public void setTitleRightTextAndColor(final String text, @ColorInt final int color) {
        if (rightTitleView != null) {
            final String txt = text;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rightTitleView.setText(txt);
                    rightTitleView.setTextColor(color);
                }
            });
        }
    }
}
