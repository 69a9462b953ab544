/*
 * Marker interface that adds nothing to ResultCallback, so the same callbacks apply.
 */
package com.welvetec.xqx.sdk.api.data;

import com.welvetec.xqx.sdk.common.net.ResultCallback;

public interface DataCallback extends ResultCallback{
}
