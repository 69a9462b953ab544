/*
 * Detects the soft keyboard by watching a view's height through a global layout listener. A height
 * equal to the full display height reports the keyboard as hidden, and any other height reports it
 * as shown.
 */
package cn.lorbevio.taldabex.igosdk.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.blankj.utilcode.util.Utils;

public class SoftKeyboardUtils {
    public static int getScreenHeight() {
        Display display = ((WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.heightPixels;
    }

    /** 添加 SoftKeyboard Listener */
    public static void addOnSoftKeyboardListener(final View view, final OnSoftKeyboardListener listener) {
        if (null != view && null != listener) {
            // The listener is never removed here, so it lasts as long as the view's tree observer.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Starts at 0, so the first layout with a real height fires once. After that,
                // callbacks fire only when the height changes: 1920 to 1100 reports shown, and
                // back to 1920 reports hidden.
                int lastHeight;

                @Override
                public void onGlobalLayout() {
                    int nowHeight = view.getHeight();
                    if (lastHeight != nowHeight) {
                        lastHeight = nowHeight;
                        if (nowHeight == SoftKeyboardUtils.getScreenHeight()) {
                            if (null != listener) {
                                listener.onKeyboardHidden();
                            }
                        } else if (null != listener) {
                            listener.onKeyboardShown();
                        }
                    }
                }
            });
        }
    }

    public interface OnSoftKeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }
}
