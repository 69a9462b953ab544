package com.welvetec.xqx.sdk.common.callback;

import android.net.Uri;

/** Implemented by a host activity that acts on app:// URIs sent by the SDK's fragments. */
public interface UriCallback {
    void onUriReceived(Uri uri);
}
