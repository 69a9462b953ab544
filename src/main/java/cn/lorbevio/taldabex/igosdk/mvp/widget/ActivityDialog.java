/*
 * A dialog pinned to the bottom of the window at full width and bound to the Activity it was
 * created from. show and dismiss do nothing once that Activity is finishing. The back key is
 * consumed and passed to an optional listener instead of reaching the default key handling.
 */
package cn.lorbevio.taldabex.igosdk.mvp.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.lorbevio.taldabex.igosdk.R;

/**
 * 需要指定Activity
 */
public class ActivityDialog extends Dialog {

    Activity activity;

    public ActivityDialog(Context context) {
        super(context, R.style.bottom_dialog);
        // The cast throws ClassCastException when the context is not an Activity, so an
        // application or service context cannot be used here.
        activity = (Activity) context;
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            window.getDecorView().setPadding(0, 0, 0, 0);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing())
            super.dismiss();
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing())
            super.show();
    }

    private BackKeyListener backKeyListener;

    /**
     * Replaces any earlier listener. With none set, back presses are still consumed, but nothing
     * else happens.
     */
    public void setBackKeyListener(BackKeyListener backKeyListener) {
        this.backKeyListener = backKeyListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled. Every other key returns false without calling the
        // superclass, so Dialog's own key-down handling is skipped for them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 保证返回键即使什么都没做也会触发KeyUp事件
            event.startTracking();
            if (backKeyListener != null) {
                backKeyListener.onBackKey();
            }
            return true;
        }
        return false;
    }

    public interface BackKeyListener {
        void onBackKey();
    }
}
