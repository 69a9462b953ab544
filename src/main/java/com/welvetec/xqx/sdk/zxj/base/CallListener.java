/*
 * Receives a call's type, call item and parameters when it initializes.
 */
package com.welvetec.xqx.sdk.zxj.base;

import com.taldabex.call.CallItem;
import com.taldabex.call.CallParams;

public interface CallListener {
    void onInit(CallType type, CallItem callItem, CallParams callParams);
}
