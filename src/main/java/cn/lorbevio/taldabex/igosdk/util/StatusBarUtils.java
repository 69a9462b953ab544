package cn.lorbevio.taldabex.igosdk.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

/**
 * Status bar look of the SDK screens, and the prompt shown when the lock cloud refuses the login.
 */
public class StatusBarUtils {
    /** White status bar with dark icons. */
    public static void setLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().setStatusBarColor(Color.WHITE);
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Tells the user the login is no longer valid; an empty message gives the default text. */
    public static void showLoginError(String message) {
        ToastUtils2.showLongToast(TextUtils.isEmpty(message) ? "登录已失效，请重新进入" : message);
    }
}
