/*
 * Works as a one-shot builder: with() wraps an activity, the setters record colour, alpha, fitting
 * and title bar, and init() applies them to the window in one pass. The static map is shared by
 * every instance, so a title bar padded through one builder is skipped by later ones.
 */
package com.taldabex.cloud.utils.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Status-bar helper: colours the status bar of an activity's window, lets its content
 * fit below the bar or lie under it, and moves a title bar down by the bar's height.
 */
public class ImmersionBar {

    /** Title bars already moved down, so that a second init() doesn't move them again. */
    private static final Map<View, Boolean> PADDED_TITLE_BARS = new WeakHashMap<>();

    private Activity activity;
    private boolean fitsSystemWindows;
    private int statusBarColor = Color.TRANSPARENT;
    private float statusBarAlpha = 1F;
    private View titleBar;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * getActivity() can be null for a detached fragment; init() then returns without doing
     * anything.
     */
    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar fitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
        return this;
    }

    /**
     * The resource is resolved now, against the activity; with no activity the colour stays
     * transparent.
     */
    public ImmersionBar statusBarColor(@ColorRes int colorRes) {
        if (activity != null) {
            statusBarColor = ContextCompat.getColor(activity, colorRes);
        }
        return this;
    }

    /** 0 shows the status bar's colour not at all, 1 fully. */
    public ImmersionBar statusBarAlpha(float alpha) {
        // Clamped to 0..1, so 1.5 becomes 1 and -0.2 becomes 0.
        statusBarAlpha = Math.max(0F, Math.min(1F, alpha));
        return this;
    }

    public ImmersionBar titleBar(View titleBar) {
        this.titleBar = titleBar;
        return this;
    }

    public void init() {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect with the translucent flag cleared and the
        // system-bar-background flag set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Scales the colour's own alpha: 0xFF336699 at 0.5 gives round(127.5) = 128, so the bar
        // gets 0x80336699; a transparent colour stays transparent at any alpha.
        int alpha = Math.round(Color.alpha(statusBarColor) * statusBarAlpha);
        window.setStatusBarColor((alpha << 24) | (statusBarColor & 0x00FFFFFF));
        // Fitting clears the layout flags; otherwise the layout is stable and full screen, so
        // content draws under the bar.
        window.getDecorView().setSystemUiVisibility(fitsSystemWindows ? View.SYSTEM_UI_FLAG_VISIBLE
                : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        ViewGroup content = window.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
        if (titleBar != null && !PADDED_TITLE_BARS.containsKey(titleBar)) {
            PADDED_TITLE_BARS.put(titleBar, Boolean.TRUE);
            int statusBarHeight = getStatusBarHeight(activity);
            ViewGroup.LayoutParams params = titleBar.getLayoutParams();
            // Only a fixed positive height grows, because MATCH_PARENT and WRAP_CONTENT are
            // negative and a wrapping bar grows from the padding alone. For example, a 144 px bar
            // under a 72 px status bar becomes 216 px with 72 px more top padding.
            if (params != null && params.height > 0) {
                params.height += statusBarHeight;
                titleBar.setLayoutParams(params);
            }
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    /**
     * Drops the references, so an init() after this returns at once.
     */
    public void destroy() {
        titleBar = null;
        activity = null;
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
