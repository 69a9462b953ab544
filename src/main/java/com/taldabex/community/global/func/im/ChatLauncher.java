package com.taldabex.community.global.func.im;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taldabex.community.business.newsocial.home.activity.NewSocialConversationListActivity;
import com.taldabex.community.global.im.ConversationActivity;

import io.rong.imlib.model.Conversation;

/**
 * Opens the IM screens: the list of conversations, or a private chat with one user.
 */
public class ChatLauncher {

    /** The conversation list. */
    public static void open(Context context) {
        context.startActivity(new Intent(context, NewSocialConversationListActivity.class));
    }

    /**
     * A private chat with targetId, titled title: the conversation uri carries both, and the title
     * also goes as an extra.
     */
    public static void startChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.setData(uri);
        intent.putExtra("title", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
