/*
 * Chains the sheet setters from the arguments and returns the sheet without building it; its
 * dialog is made on the caller's show().
 */
package com.taldabex.qddialog.actionsheet;

import android.content.Context;

/** Builds a menu from the bottom in one call; the caller shows it. */
public class ActionSheetBuilder {

    public static ActionSheet create(Context context, String title, String[] items,
            ActionSheet.OnActionSheetItemListener itemListener, String cancelText,
            ActionSheet.OnActionSheetButtonListener cancelListener,
            ActionSheet.OnActionSheetCancelListener dismissListener, boolean cancelable) {
        // A null cancelText with a null cancelListener adds no cancel row; dismissListener is
        // called on every close, not only on cancel.
        return ActionSheet.createBuilder(context).setTitle(title).setOtherButtonTitles(items)
                .setOnItemClickListener(itemListener).setCancelButton(cancelText, cancelListener)
                .setOnCancelListener(dismissListener).setCancelable(cancelable);
    }
}
