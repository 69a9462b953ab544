package com.taldabex.faceaccess.talk.callback;

/**
 * Outcome of logging in to the cloud talk service.
 */
public interface ILoginCallback {
    void onLogin(boolean isSuccess, String message);
}
