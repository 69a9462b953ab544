/*
 * Declares a single no-argument callback method, onFinish, with no return value.
 */
package com.taldabex.community.accesscard.presenter;

public interface OnFinishListener {
    void onFinish();
}
