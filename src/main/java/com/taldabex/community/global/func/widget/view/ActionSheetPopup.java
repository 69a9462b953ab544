/*
 * Wraps a PopupWindow that the nested builder makes. The builder collects the content view, focus,
 * outside-touch, animation and dismiss settings, and create makes a window as wide as its parent
 * and as tall as its content. Because the constructor is private, a sheet comes only from create.
 * showAtLocation returns the sheet itself so that creating and showing fit in one chain, and
 * dismiss closes that same window.
 */
package com.taldabex.community.global.func.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A sheet shown from the bottom of the screen: a full-width popup window around the content view
 * that ActionSheetBuilder gives it.
 */
public class ActionSheetPopup {

    private final PopupWindow popupWindow;

    private ActionSheetPopup(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /** Shows the sheet at gravity within the window of parent, offset by x and y. */
    public ActionSheetPopup showAtLocation(View parent, int gravity, int x, int y) {
        // A gravity such as Gravity.BOTTOM places the sheet against that edge of the parent's
        // window, offset by x and y.
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class ActionSheetBuilder {
        private final Context context;
        private View contentView;
        private boolean focusable;
        private boolean outsideTouchable;
        /**
         * -1 means no animation was set, and in that case create leaves the window's default
         * animation.
         */
        private int animationStyle = -1;
        private PopupWindow.OnDismissListener onDismissListener;

        public ActionSheetBuilder(Context context) {
            this.context = context;
        }

        public ActionSheetBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public ActionSheetBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public ActionSheetBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public ActionSheetBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public ActionSheetBuilder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public ActionSheetPopup create() {
            PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
            window.setOutsideTouchable(outsideTouchable);
            // Transparent, so only the content view's own backgrounds show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Only an explicitly set style replaces the default.
            if (animationStyle != -1) {
                window.setAnimationStyle(animationStyle);
            }
            // A null listener is accepted, and then nothing is told of the dismissal.
            window.setOnDismissListener(onDismissListener);
            return new ActionSheetPopup(window);
        }
    }
}
