/*
 * Callback with three no-argument hooks: prepare, retry and dismiss.
 */
package com.calsalia.app.appupdater.callback;

public interface UpdateStateListener {

    void onPrepare();

    void onRetry();

    void onDismiss();

}
