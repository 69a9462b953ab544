/*
 * Shows an optional "#topic#" tag followed by body text, with the tag clickable. Three entry
 * points differ only in how the body is prepared: cut to 60 characters plus "...全文", cut plus
 * "...", or left whole. All three feed setContentText, which builds the spans and installs
 * LinkMovementMethod. Clicks go to the listener from setOnTopicContentListener. It may be set
 * before or after the text, since the spans read the field at click time.
 */
package com.taldabex.community.business.community.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.taldabex.community.R;
import com.taldabex.community.utils.AppVersion;

/**
 * 话题内容自定义TextView，可展开全文，可点击话题
 */
public class TopicContentTextView extends AppCompatTextView {

    /**
     * Static and non-final, so the limit is shared by every instance.
     */
    private static int maxLength = 60;//超过多少字数进行折叠
    private TopicContentListener listener;

    public TopicContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 可展开内容
     * @param topic
     * @param content
     */
    public void setExpandableContent(String topic, String content) {
        String mContent;
        String mTopic = "";
        // A null or empty topic leaves the tag empty, so no topic span is added.
        if(!TextUtils.isEmpty(topic)){
            mTopic="#"+topic+"#";
        }
        if(!TextUtils.isEmpty(content)){
            if(content.length()>maxLength){
                // Example: a 100-character body becomes its first 60 characters plus "...全文", 65
                // characters in all.
                mContent = content.substring(0,maxLength)+"...全文";
            }else{
                mContent = content;
            }
        }else{
            mContent = "";
        }
        setContentText(mTopic, mContent);
    }

    /**
     * 普通无收缩内容
     * @param topic
     * @param content
     */
    public void setPlainContent(String topic, String content) {
        String mTopic = "";
        if(!TextUtils.isEmpty(topic)){
            mTopic="#"+topic+"#";
        }
        String mContent = "";
        if(!TextUtils.isEmpty(content)){
            mContent = content;
        }
        setContentText(mTopic, mContent);
    }

    /**
     * 带省略号无收缩内容
     * @param topic
     * @param content
     */
    public void setEllipsizedContent(String topic, String content){
        String mContent;
        String mTopic = "";
        if(!TextUtils.isEmpty(topic)){
            mTopic="#"+topic+"#";
        }
        if(!TextUtils.isEmpty(content)){
            if(content.length()>maxLength){
                // Same cut as setExpandableContent but without the 全文 marker, so no expand span is
                // added later.
                mContent = content.substring(0,maxLength)+"...";
            }else{
                mContent = content;
            }
        }else{
            mContent = "";
        }
        setContentText(mTopic, mContent);
    }


    /**
     * 接口 监听全文展开、点击话题
     */
    public interface TopicContentListener{
        void onTopicClick();
        void onExpandClick();
    }


     /**
     * 拼接话题与内容，并设置可点击样式
     * @param topic
     * @param content
     */
    private void setContentText(String topic, String content) {
        SpannableString ss = new SpannableString(topic + content);
        int topicLength = topic.length();
        int contentLength = content.length();
        // The expand span needs both this marker and a body longer than maxLength. A truncated
        // body is maxLength+5 characters long, so it passes.
        boolean isExpand = content.endsWith("全文");
        if (topicLength > 0) {
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Topic taps respect AppVersion.isClickBlocked(); expand taps below check only
                    // the listener.
                    if (listener != null&&!AppVersion.isClickBlocked()) {
                        listener.onTopicClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The tag and the expand marker both use colour c1 without underline.
                    ds.setColor(getResources().getColor(R.color.c1));
                    ds.setUnderlineText(false);
                }
            }, 0, topicLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //内容的点击拦截只处理全文时，超过最大字数的收缩，普通文本展示无拦截
        if (contentLength > maxLength && isExpand) {
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onExpandClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.c1));
                    ds.setUnderlineText(false);
                }
            }, topicLength+contentLength - 2, topicLength+contentLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(ss);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置监听
     * @param listener
     */
    public void setOnTopicContentListener(TopicContentListener listener) {
        this.listener = listener;
    }
}
