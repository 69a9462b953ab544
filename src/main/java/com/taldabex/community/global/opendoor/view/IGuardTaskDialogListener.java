/*
 * Two callbacks a guard-task dialog uses to report confirm or cancel.
 */
package com.taldabex.community.global.opendoor.view;

public interface IGuardTaskDialogListener {
    void confirmListener();
    void cancelListener();
}
