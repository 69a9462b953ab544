// Stand-in for the RongCloud IM kit's conversation-list row (io.rong.imkit.model; served by no
// registry): a conversation with its title, portrait, latest content, time and unread count.
package io.rong.imkit.model;

import android.net.Uri;
import android.text.SpannableString;
import android.text.Spannable;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String conversationTargetId;
    private String uiConversationTitle;
    private Uri iconUrl;
    private MessageContent messageContent;
    private Spannable conversationContent = new SpannableString("");
    private long uiConversationTime;
    private int unReadMessageCount;

    /** The row of a conversation: names and portraits from the kit's user and group info. */
    public static UIConversation obtain(Conversation conversation, boolean gathered) {
        // The gathered flag is ignored here, so each row stands for its single conversation. In
        // the kit, a gathered row stands for every conversation of its type.
        UIConversation row = new UIConversation();
        row.conversationType = conversation.getConversationType();
        row.conversationTargetId = conversation.getTargetId();
        RongContext context = RongContext.getInstance();
        if (context != null && row.conversationType == Conversation.ConversationType.GROUP) {
            Group group = context.getGroupInfoFromCache(row.conversationTargetId);
            if (group != null) {
                row.uiConversationTitle = group.getName();
                row.iconUrl = group.getPortraitUri();
            }
        } else if (context != null) {
            UserInfo user = context.getUserInfoFromCache(row.conversationTargetId);
            if (user != null) {
                row.uiConversationTitle = user.getName();
                row.iconUrl = user.getPortraitUri();
            }
        }
        if (row.uiConversationTitle == null) {
            row.uiConversationTitle = row.conversationTargetId;
        }
        row.messageContent = conversation.getLatestMessageContent();
        row.conversationContent = new SpannableString(summary(row.messageContent));
        row.uiConversationTime = conversation.getSentTime();
        row.unReadMessageCount = conversation.getUnreadMessageCount();
        return row;
    }

    private static String summary(MessageContent content) {
        if (content instanceof TextMessage) {
            return String.valueOf(((TextMessage) content).getContent());
        } else if (content instanceof RichContentMessage) {
            return String.valueOf(((RichContentMessage) content).getContent());
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        } else if (content instanceof VoiceMessage) {
            return "[语音]";
        }
        return "";
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    public String getUIConversationTitle() {
        return uiConversationTitle;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public Spannable getConversationContent() {
        return conversationContent;
    }

    public void setConversationContent(Spannable conversationContent) {
        this.conversationContent = conversationContent;
    }

    public long getUIConversationTime() {
        return uiConversationTime;
    }

    public void setUIConversationTime(long uiConversationTime) {
        this.uiConversationTime = uiConversationTime;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }
}
