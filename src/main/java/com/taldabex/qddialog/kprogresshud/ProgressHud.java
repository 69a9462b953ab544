package com.taldabex.qddialog.kprogresshud;

/**
 * A progress window that callers may hold without knowing its kind: they only ask whether it is
 * showing and close it.
 */
public interface ProgressHud {

    boolean isShowing();

    void dismiss();
}
