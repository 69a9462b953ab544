/*
 * Detects the soft keyboard showing and hiding by watching the height of the activity's content
 * view on each global layout pass. The constructor finds android.R.id.content and registers itself
 * as the layout listener. onGlobalLayout compares each new height with the previous one and with
 * the first non-zero height seen, then reports any change to the callback set through
 * setKeyboardChangeListener. unregisterLayoutListener detaches it again, but only on API 16 and
 * up.
 */
package com.taldabex.community.keyboard;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "ListenerHandler";
    private View contentView;//content视图
    private int lastHeight; //记录上次的可视区域高度
    /**
     * The first non-zero height measured, taken as the height with no keyboard; every later height
     * is measured against it.
     */
    private int fullHeight;//键盘full屏幕时的高度
    private OnKeyboardChangeListener listener;

    public KeyboardHeightListener(Activity activity) {
        if (activity == null) {
            // With a null activity, contentView stays null and nothing is registered, so
            // onGlobalLayout is never called.
            return;
        }
        //activity的根视图
        this.contentView = findContentView(activity);
        if (contentView != null) {
            registerLayoutListener();
        }
    }

    private void registerLayoutListener() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private View findContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public void unregisterLayoutListener() {
        // removeOnGlobalLayoutListener exists only from JELLY_BEAN (API 16); on older versions the
        // listener stays attached.
        if (contentView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        //获取contentView可视区域的高度
        int currentHeight = contentView.getHeight();
        // A zero height means the view is not laid out yet. Returning early keeps lastHeight at 0,
        // so the next real height becomes the baseline.
        if (currentHeight == 0) {
            return;
        }
        boolean hasChange = false;
        // The first measured layout only records the baseline and reports nothing.
        if (lastHeight == 0) {
            lastHeight = currentHeight;
            hasChange = false;
            fullHeight = lastHeight;
        } else {
            if (lastHeight != currentHeight) {
                //如果高度发生变化的话记录变化并更新lastHeight
                hasChange = true;
                lastHeight = currentHeight;
            } else {
                hasChange = false;
            }
        }

        // Example: with fullHeight 1920 and currentHeight 1200, the callback gets (true, 720);
        // back at 1920 it gets (false, 0). Nothing is reported while the height is unchanged or
        // while no listener is set.
        if (hasChange) {
            boolean isShow = true;
            int keyboardHeight = 0;
            //利用当前高度和最大高度的差值计算键盘的高度
            if (fullHeight == currentHeight) {
                //全屏模式
                isShow = false;
            } else {
                //缩小模式
                keyboardHeight = fullHeight - currentHeight;
            }
            if (listener != null) {
                listener.onKeyboardChange(isShow, keyboardHeight);
            }
        }
    }

    /**
     * 设置键盘改变监听
     *
     * @param listener
     */
    public void setKeyboardChangeListener(OnKeyboardChangeListener listener) {
        this.listener = listener;
    }


    public interface OnKeyboardChangeListener {
        /**
         * 键盘变化回调
         *
         * @param keyboardShow   键盘是否显示
         * @param keyboardHeight 键盘高度 如果键盘没有显示则键盘高度为0
         */
        void onKeyboardChange(boolean keyboardShow, int keyboardHeight);
    }
}
