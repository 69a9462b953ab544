/*
 * Agreement prompt that the user must answer with one of its two buttons, because back presses and
 * outside taps do not cancel it. onCreate turns two fixed ranges of the layout's description text
 * into clickable links to the service agreement and privacy pages. It then wires each button to
 * dismiss the dialog and report the choice to the optional Callback.
 */
package com.taldabex.community.global.func.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taldabex.community.R;
import com.taldabex.community.router.PageNavigator;

/**
 * 隐私协议弹窗
 */
public class ProtocolDialog extends Dialog {


    private Context context;
    private TextView cancelView, agreeView, descView;
    private Callback callback;

    public ProtocolDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_protocol_layout);
        cancelView = findViewById(R.id.qd_protocol_cancel);
        agreeView = findViewById(R.id.qd_protocol_agree);
        descView = findViewById(R.id.qd_protocol_des);

        // Copies the text exactly as it comes from the layout; the span offsets below assume that
        // text.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(descView.getText());

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PageNavigator.openServiceAgreement(context);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the default link look with a fixed color and no underline.
                ds.setColor(Color.parseColor("#F45A00"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PageNavigator.openPrivacy(context);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#F45A00"));
                ds.setUnderlineText(false);
            }
        };
        // Characters 11 to 18 and 20 to 25 (the end index is exclusive) become links; the text
        // must be at least 26 characters long or setSpan throws.
        spannableString.setSpan(clickableSpan1, 11, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, 20, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descView.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
        descView.setMovementMethod(LinkMovementMethod.getInstance());

        agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs; with a null callback, the
                // button just closes it.
                dismiss();
                if (callback != null)
                    callback.onAgree();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null)
                    callback.onCancelClick();
            }
        });
    }

    /**
     * Receives the user's answer: each button tap calls one of these methods.
     */
    public interface Callback {
        void onAgree();

        void onCancelClick();
    }

}
