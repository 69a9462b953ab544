/*
 * Resolves a colour resource and paints it behind the status bar of an activity's window.
 */
package com.calsalia.app.maia.base.ui.widget.statusbar;

import android.app.Activity;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Colours the status bar of a screen.
 */
public class StatusBarColor {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        // setStatusBarColor has no visible effect unless the window draws the system bar
        // backgrounds.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
