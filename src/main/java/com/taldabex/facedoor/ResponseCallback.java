package com.taldabex.facedoor;

/**
 * Implementations here call toString() on the response and parse it as JSON.
 */
public interface ResponseCallback {
    void onResponse(Object response);
}
