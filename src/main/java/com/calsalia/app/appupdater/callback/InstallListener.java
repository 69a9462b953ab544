/*
 * Receives an install's start, its succeed result, and any failure exception.
 */
package com.calsalia.app.appupdater.callback;

public interface InstallListener {
    void onStart();

    void onResult(boolean succeed);

    void onFail(Exception e);
}
