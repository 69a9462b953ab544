package com.taldabex.share.api.callback;

/**
 * The name some screens use for {@link com.taldabex.share.callback.ShareCallback}.
 */
public interface ShareCallback extends com.taldabex.share.callback.ShareCallback {
}
