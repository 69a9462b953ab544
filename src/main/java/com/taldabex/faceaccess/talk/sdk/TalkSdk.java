/*
 * Extends the client lifecycle with calls only the SDK offers: toggling debug logging, reaching
 * the active talk service and passing push messages into it.
 */
package com.taldabex.faceaccess.talk.sdk;

import android.content.Context;

import com.taldabex.faceaccess.talk.common.Host;
import com.taldabex.faceaccess.talk.service.TalkService;

public interface TalkSdk extends TalkClient {


    void debugLog(boolean enable);

    TalkService getTalkService();

    void handlePushMessage(Context context, String accountId, String entity, String eventBody);

    @Override
    void setHost(Host host);

}
