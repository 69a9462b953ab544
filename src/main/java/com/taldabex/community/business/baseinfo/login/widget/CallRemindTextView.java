/*
 * Shows a phone-call reminder sentence built around a mobile number and makes its bracketed tail
 * tappable. The text is split at the first full-width opening bracket: the part before it gets one
 * colour and a click that does nothing, and the part from the bracket to the end gets another
 * colour and forwards taps to the caller's SpanClickListener.
 */
package com.taldabex.community.business.baseinfo.login.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.taldabex.community.R;

/**
 * 电话提醒
 */

public class CallRemindTextView extends AppCompatTextView {
    public CallRemindTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallRemindText(final String mobile, final SpanClickListener clickListener) {
        final String desc = "我们将向您"+mobile+"的手机拨打电话，请您稍后注意接听。【隐藏】";

        // Split point for the two spans, found by the first occurrence of the bracket; if mobile
        // itself contained that bracket, the split would fall inside the number.
        int clickIndex = desc.indexOf("【");

        SpannableString spannableString = new SpannableString(desc);
        // Colours the leading sentence and removes the underline; its empty onClick means only the
        // tail reacts to taps.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.c2));
                ds.setUnderlineText(false);
            }


        }, 0, clickIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers from the bracket to the end of the text, so the whole bracketed tail is the tap
        // target.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                clickListener.onClick(textView);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.c1));
                ds.setUnderlineText(false);
            }

        }, clickIndex, desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(spannableString);
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpan onClick
        // methods.
        setMovementMethod(LinkMovementMethod.getInstance());
    }


    public interface SpanClickListener {
        void onClick(View view);
    }

}
