/*
 * Receives one launch attempt's outcome: success, or a failure message.
 */
package com.calsalia.lfpaysdk.bridge.launcher;

public interface LaunchCallback {
    void onSuccess();
    void onFailure(String errorMessage);
}
