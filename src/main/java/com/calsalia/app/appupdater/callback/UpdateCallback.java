/*
 * Reports an update's overall outcome: success, or failure with an exception.
 */
package com.calsalia.app.appupdater.callback;

public interface UpdateCallback {

    void onSuccess();

    void onFail(Exception e);
}
