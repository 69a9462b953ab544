/*
 * Shows centered toasts from the SDK's application context and keeps one shared Toast, so each new
 * message cancels the previous one instead of queuing behind it.
 */
package cn.lorbevio.taldabex.igosdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import cn.lorbevio.taldabex.igosdk.IGo;

public class ToastUtils2 {

    private static Toast toast;

    public static void showToastById(int id) {
        showToast(IGo.getAppContext(), IGo.getAppContext().getString(id), Toast.LENGTH_SHORT);
    }

    private static void showToast(Context context, String msg, int length) {
        showToastAt(context, msg, Gravity.CENTER, 0, 0, length);
    }

    public static void showToastAt(Context context, String msg, int gravity, int x, int y, int length) {
        // Exceptions from building or showing the toast are printed and swallowed, so callers
        // never see them.
        try {
            showToastInternal(context, msg, gravity, x, y, length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showShortToast(String msg) {
        showToast(IGo.getAppContext(), msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        showToast(IGo.getAppContext(), msg, Toast.LENGTH_LONG);
    }

    /**
     * Synchronized on the class so the cancel-and-replace of the shared toast is not interleaved.
     * Null or empty content returns early and leaves any current toast showing.
     */
    private static synchronized void showToastInternal(Context context, String content, int gravity, int x, int y, int length) {
        if (TextUtils.isEmpty(content))
            return;

        if (null != toast) {
            toast.cancel();
        }

        toast = Toast.makeText(context, "", length);

        toast.setText(content);
        toast.setGravity(gravity, x, y);
        toast.show();

    }

}
