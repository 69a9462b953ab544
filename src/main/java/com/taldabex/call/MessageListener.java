package com.taldabex.call;

import com.juphoon.cloud.JCMessageChannelItem;

/**
 * Receives every message-channel item, after CallCenter has handled "stopVideo".
 */
public interface MessageListener {
    void onMessageRecv(JCMessageChannelItem jcMessageChannelItem);
}
