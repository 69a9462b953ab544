package com.taldabex.community.business.manager.callback;

/**
 * Result of a request that hands back one piece of data: onStart before it goes out, then
 * onSuccess with the data or onFailure with the message to show.
 */
public interface DataCallback<T> {

    void onStart();

    void onSuccess(T data);

    void onFailure(String errorMsg);
}
