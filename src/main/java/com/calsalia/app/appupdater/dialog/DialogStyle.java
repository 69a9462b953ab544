/*
 * Abstract description of the update prompt dialog's look: a subclass supplies the layout
 * resource, finds the title and content TextViews, and builds left and right ButtonHolders for
 * phone or TV. Optional hooks give a dialog theme, a step after creation and a force flag, each
 * with a default.
 */
package com.calsalia.app.appupdater.dialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.calsalia.app.appupdater.R;
import com.calsalia.app.maia.core.util.ViewUtils;

/**
 * 版本更新提示弹框GUI定制
 */
public abstract class DialogStyle {

    public abstract TextView getTitleView(Dialog dialog);

    public abstract TextView getContentView(Dialog dialog);

    /**
     * Bundles a button view with its label, background and click listener; both helpers do nothing
     * when view is null.
     */
    public static class ButtonHolder {
        public View view;
        public String text;
        public Drawable drawable;
        public View.OnClickListener listener;

        public void applyBackground() {
            if (view != null) {
                ViewUtils.setBackground(view, drawable);
            }
        }

        public void setVisible(boolean visible) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public abstract ButtonHolder createLeftButtonView(Dialog dialog, boolean isTV);

    /**
     * Optional extra left button; the default null means none is supplied.
     */
    public ButtonHolder createLeftButton(Dialog dialog, boolean isTV) {
        return null;
    }

    public abstract ButtonHolder createRightButton(Dialog dialog, boolean isTV);

    public abstract ButtonHolder createRightButtonView(Dialog dialog, boolean isTV);

    public abstract int getLayoutRes();

    public int getStyleRes() {
        return R.style.MaiaAppUpdaterDialog_Customer;
    }

    /**
     * Hook after the dialog is built; empty by default.
     */
    public void onDialogCreated(Dialog dialog) {
    }

    public boolean isForceUpdate() {
        return false;
    }
}
