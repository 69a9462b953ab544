package com.taldabex.qddialog.util;

import android.content.Context;
import android.view.View;

import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.helper.DialogUtils;

/**
 * A bottom sheet holding the caller's view, with a cancel row.
 */
public class ActionSheetUtil {

    public static ActionSheet showCustomView(Context context, View customView, String cancelText,
                                             ActionSheet.OnActionSheetButtonListener cancelListener) {
        return DialogUtils.showActionSheet(context, customView, cancelText, cancelListener);
    }
}
