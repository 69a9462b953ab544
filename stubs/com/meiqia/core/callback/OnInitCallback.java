// Stand-in for the Meiqia customer-service SDK (not served by a registry; the chat service is not rebuilt).
package com.meiqia.core.callback;

public interface OnInitCallback {

    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
