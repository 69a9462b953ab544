/*
 * Handles the page call "jsShowPrivateChat", whose payload is typed as WebPrivateChatEntity
 * through the constructor. doAction reads the target id, message content and target name and
 * passes them to sendMessageToConversation. It does this only when the content is non-empty, and
 * it leaves the callback unused.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import android.text.TextUtils;

import com.taldabex.community.global.business.webview.entity.WebPrivateChatEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

public class QDWebjsShowPrivateChatModule extends QDWebQDBridgeFuncModule<WebPrivateChatEntity> {
    private int retryTime = 0;

    private static final int RETRY_TIME_COUNT = 1;

    public QDWebjsShowPrivateChatModule() {
        super(WebPrivateChatEntity.class);
    }

    @Override
    public void doAction(WebPrivateChatEntity entity, BridgeCallback callBack) {
        final String targetId = entity.getTargetId();
        final String content = entity.getContent();
        final String targetName = entity.getTargetName();

        // A null or "" content skips the send step, because TextUtils.isEmpty treats both as
        // empty. The target id itself is never validated.
        if (!TextUtils.isEmpty(content)) {
            sendMessageToConversation(targetId, content, targetName);
        }
    }

    @Override
    public String getAction() {
        return "jsShowPrivateChat";
    }

    private void sendMessageToConversation(final String conversationId, final String content, String targetName) {
    }
}
