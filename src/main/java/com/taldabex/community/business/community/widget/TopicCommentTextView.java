/*
 * Renders one comment line as styled, clickable text, either "author:comment" or
 * "author回复replyAuthor:comment". Each part gets its own ClickableSpan. The name spans call
 * onReplyClick and the comment-body span calls onUserClick with the author. Every click needs a
 * non-null listener and is skipped while AppVersion.isClickBlocked() is true. LinkMovementMethod
 * is set after the text so taps reach the spans.
 */
package com.taldabex.community.business.community.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.taldabex.community.R;
import com.taldabex.community.utils.AppVersion;

public class TopicCommentTextView extends AppCompatTextView {
    public TopicCommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setComment(String authorId, String author, String authorAvtarUrl, String comment, CommentClickListener listener) {
        // author and comment must be non-null, since their lengths are read below.
        SpannableString ss = new SpannableString(author+":"+comment);

        // The +1 makes the author span also cover the colon. For author "Ann" and comment "hi",
        // the author span is 0–4 ("Ann:") and the comment span is 4–6. Because of the +1, this
        // length is never zero.
        int authorLength = author.length()+1;
        int commentLength = comment.length();

        if (authorLength > 0) {
            ss.setSpan(new CommentAuthorSpan(authorId, authorAvtarUrl, author, listener), 0, authorLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (commentLength > 0) {
            // Tapping the comment body reports the author, not the comment.
            ss.setSpan(new UserNameSpan(authorId, author,listener), authorLength, authorLength + commentLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(ss);
        // Without this movement method the TextView ignores taps on ClickableSpans.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setReplyComment(String authorId, String author, String authorAvtarUrl,String replyAuthor, String replyAvatarUrl, String comment, CommentClickListener listener) {

        StringBuffer sb = new StringBuffer();
        // The literal 回复 is two characters, which is the +2 used in the offsets below.
        sb.append(author).append("回复").append(replyAuthor).append(":").append(comment);
        SpannableString ss = new SpannableString(sb.toString());

        int authorLength = author.length();
        // The +1 covers the colon after the reply target. Example: author "Ann", replyAuthor "Bo"
        // and comment "hi" give "Ann回复Bo:hi", with spans 0–3, 5–8 and 8–10, leaving 回复 at 3–5
        // unstyled.
        int replyAuthorLength = replyAuthor.length()+1;
        int commentLength = comment.length();

        if (authorLength > 0) {
            ss.setSpan(new CommentAuthorSpan(authorId, authorAvtarUrl,author, listener), 0, authorLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (replyAuthorLength > 0) {
            ss.setSpan(new ReplyTargetSpan(authorId, replyAvatarUrl,replyAuthor, listener), authorLength+2, authorLength+2 + replyAuthorLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (commentLength > 0) {
            ss.setSpan(new UserNameSpan(authorId, author,listener), authorLength+2+replyAuthorLength, authorLength+2+replyAuthorLength + commentLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(ss);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 作者昵称
     */
    private class CommentAuthorSpan extends ClickableSpan {

        private String userName;
        private String id;
        private String content;
        private CommentClickListener listener;

        /**
         * The second argument is kept as content and handed to onReplyClick in its avatar URL
         * position.
         */
        public CommentAuthorSpan(String id, String content,String userName, CommentClickListener listener) {
            this.id = id;
            this.content = content;
            this.userName=userName;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                if (!AppVersion.isClickBlocked()) {
                    listener.onReplyClick(content, id,userName);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Names are drawn in colour c5 without underline, while the comment body uses c3.
            ds.setColor(getResources().getColor(R.color.c5));
            ds.setUnderlineText(false);
        }
    }

    /**
     * 回复目标昵称
     */
    private class ReplyTargetSpan extends ClickableSpan {

        private String userName;
        private String id;
        private String content;
        private CommentClickListener listener;

        public ReplyTargetSpan(String id, String content,String userName, CommentClickListener listener) {
            this.id = id;
            this.content = content;
            this.userName = userName;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                if (!AppVersion.isClickBlocked()) {
                    listener.onReplyClick(content, id,userName);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.c5));
            ds.setUnderlineText(false);
        }
    }


    /**
     * 评论内容
     */
    private class UserNameSpan extends ClickableSpan {

        private String userName;
        private String id;
        private CommentClickListener listener;

        public UserNameSpan(String id, String userName, CommentClickListener listener) {
            this.id = id;
            this.userName=userName;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                if (!AppVersion.isClickBlocked()) {
                    // Passes the author name and id captured when the span was built.
                    listener.onUserClick(userName,id);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.c3));
            ds.setUnderlineText(false);
        }
    }

    /**
     * onUserClick receives a nickname and an id; onReplyClick receives an avatar URL, an id and a
     * user name, in that argument order.
     */
    public interface CommentClickListener {
        void onUserClick(String nickName,String id);
        void onReplyClick(String avatarUrl,String id,String userName);
    }
}
