/*
 * Falls back to the base handler, which only stores the context and shows nothing.
 */
package com.welvetec.xqx.sdk.message.handler;

import android.content.Context;

/**
 * 默认的通知类
 */

public class DefaultMessageHandler extends NotificationHandler
{
    @Override
    public void parse(Context context, String content, int msgType, String msgData) {
        super.parse(context, content, msgType, msgData);
    }
}
