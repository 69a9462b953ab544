// Stand-in for a status-bar helper library (ui.statusbar.util; the code also named it ext.statusbar.util and thirdparty.statusbar.util), which no registry serves: makes the status bar transparent and lays content under it.
package ui.statusbar.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    private static void transparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setTranslucentForImageView(Activity activity, int alpha, View needOffsetView) {
        transparent(activity);
    }

    public static void setTransparentStatusBar(Activity activity, int alpha, View needOffsetView) {
        transparent(activity);
    }

    public static void setTransparent(Activity activity) {
        transparent(activity);
    }
}
