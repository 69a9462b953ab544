/*
 * Shows a post's topic and body in one TextView, wrapping the topic as #topic# and making it a
 * tappable, colored link without underline. setTopic shows the content in full, while
 * setTopicWithExpand cuts content longer than 100 characters and adds a tappable 全文 at the end.
 * Both go through applyContent, which builds the spans and installs LinkMovementMethod. Taps reach
 * the OnTopicContentListener and are ignored while no listener is set.
 */
package com.taldabex.community.business.newsocial.home.adapter.topicfactory;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.global.func.utils.AppUtil;

/**
 * 主题内容带展开的view
 */
public class TopicContentTextView extends TextView {

    private OnTopicContentListener listener;

    public TopicContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTopicContentListener {
        void onTopicClick();

        void onExpandClick();
    }

    public void setOnTopicContentListener(OnTopicContentListener Listener) {
        this.listener = Listener;
    }

    public void setTopic(String topic, String content) {
        // An empty or null topic becomes an empty prefix, so applyContent adds no topic span.
        topic = !TextUtils.isEmpty(topic) ? "#" + topic + "#" : "";
        content = TextUtils.isEmpty(content) ? "" : content;
        applyContent(topic, content);
    }

    public void setTopicWithExpand(String topic, String content) {
        String topicStr = "";
        if (!TextUtils.isEmpty(topic)) {
            topicStr = "#" + topic + "#";
        }
        if (!TextUtils.isEmpty(content)) {
            // Exactly 100 characters are kept whole; 150 characters become the first 100 plus
            // ...全文, 105 characters in all.
            if (content.length() > 100) {
                content = content.substring(0, 100) + "..." + "全文";
            }
        } else {
            content = "";
        }
        applyContent(topicStr, content);
    }


    private void applyContent(String topic, String content) {
        String contentStr = topic + content;
        final SpannableString spanString = new SpannableString(contentStr);
        int index1 = topic.length();
        int index2 = content.length();
        // This is detected from the text itself, so content passed through setTopic that is longer
        // than 100 characters and happens to end in 全文 also gets the expand link.
        boolean isContainExpand = content.endsWith("全文");
        if (index1 > 0) {
            spanString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.color_0D4D8E));  //设置字体颜色
                    ds.setUnderlineText(false);      //设置文本无下划线
                }

                @Override
                public void onClick(View widget) {
                    // Topic taps are dropped when AppUtil reports a fast click. The expand
                    // tap below is not filtered this way.
                    if (listener != null && !AppUtil.isFastClick()) {
                        listener.onTopicClick();
                    }
                }
            }, 0, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        // For truncated content index2 is 105, which passes the > 100 test.
        if (index2 > 100 && isContainExpand) {
            // The span covers the last two characters, the 全文 marker: with topic #abc# (5
            // characters) and 105 content characters it runs from 108 to 110.
            spanString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.color_0D4D8E));  //设置字体颜色
                    ds.setUnderlineText(false);      //设置文本无下划线
                }

                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onExpandClick();
                    }
                }
            }, contentStr.length() - 2, contentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setText(spanString);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
