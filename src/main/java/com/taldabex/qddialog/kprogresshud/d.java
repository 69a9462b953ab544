package com.taldabex.qddialog.kprogresshud;

/** {@link ProgressHud} under its short name, with its calls' short names: b() asks whether it shows, c() closes it. */
public interface d extends ProgressHud {

    default boolean b() {
        return isShowing();
    }

    default void c() {
        dismiss();
    }
}
