/*
 * Watches the global layout of the activity's decor view to tell when the soft keyboard opens or
 * closes. attachView installs the listener, and detachView removes it and drops the page. The
 * listener reports only when the shown state flips, which it tracks in keyboardShown.
 */
package com.taldabex.community.business.newsocial.home.presenter;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 评论输入页的软键盘监听：窗口可见区域比根视图矮出四分之一以上时视为键盘弹出，
 * 弹出或收起变化时把状态和键盘高度交给页面。
 */
public class NewSocialCommentPresenter {

    /**
     * 软键盘状态变化
     */
    public interface CommentView {
        void onSoftKeyboardStateChanged(boolean shown, int softKeyboardHeight);
    }

    private Activity activity;
    private CommentView commentView;
    private View rootView;
    /**
     * Starts false, so a first layout with the keyboard hidden reports nothing.
     */
    private boolean keyboardShown;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public NewSocialCommentPresenter(Activity activity) {
        this.activity = activity;
    }

    public void attachView(CommentView view) {
        this.commentView = view;
        rootView = activity.getWindow().getDecorView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int rootHeight = rootView.getRootView().getHeight();
                // For example, a root height of 2000 and a visible bottom of 1200 give 800, which
                // is above 2000/4 = 500, so the keyboard counts as shown with height 800. A bottom
                // of 1900 gives 100, which counts as hidden and reports height 0.
                int keyboardHeight = rootHeight - visible.bottom;
                boolean shown = keyboardHeight > rootHeight / 4;
                if (shown != keyboardShown) {
                    keyboardShown = shown;
                    if (commentView != null) {
                        commentView.onSoftKeyboardStateChanged(shown, shown ? keyboardHeight : 0);
                    }
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * The null checks let this run even if attachView never ran; clearing commentView means a late
     * layout pass reports nothing.
     */
    public void detachView() {
        if (rootView != null && layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        commentView = null;
    }
}
