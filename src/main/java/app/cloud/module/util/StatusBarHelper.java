package app.cloud.module.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import com.taldabex.cloud.utils.barlibrary.ImmersionBar;

/**
 * Lets a screen's content lie under a transparent status bar, and moves the given view down by the
 * bar's height plus an extra offset, so that what follows it stays below the bar.
 */
public class StatusBarHelper {

    private StatusBarHelper() {
    }

    public static void applyTopOffset(Activity activity, int extraOffset, View view) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), ImmersionBar.getStatusBarHeight(activity) + extraOffset,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
