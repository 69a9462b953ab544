/*
 * A six-digit PIN entry widget. Once XML inflation finishes, it inflates a keypad layout into
 * itself, wires the ten digit keys to one shared listener and the delete key to its own, and keeps
 * the typed digits in the password string. Each change to that string redraws the six indicator
 * dots and, if a listener is set, reports the new value through ValueChangeListener. clear()
 * empties the string and redraws the dots without reporting.
 */
package com.taldabex.community.business.mine.wallet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;

public class PayKeyBoardView extends LinearLayout
{
    private LayoutInflater inflater;
    private ValueChangeListener valueChangeListener;
    /**
     * Digits typed so far, from "" up to six characters. Both constructors start it empty, so the
     * length checks never see null.
     */
    private String password;
    private Context context;
    /**
     * Inflated keypad layout. It is null until onFinishInflate runs, so clear, setTitle and the
     * key listeners all depend on that having happened first.
     */
    private LinearLayout keyboardView;

    public PayKeyBoardView(Context context) {
        super(context);
        this.context = context;
        this.password = "";
    }

    /**
     * Called once from onFinishInflate, after keyboardView is attached. All ten digit keys share
     * keyClickListener, which appends the key's own label text, so the digit comes from the layout
     * text rather than from the view id.
     */
    private void bindKeyListeners()
    {
        TextView key0 = (TextView)this.keyboardView.findViewById(R.id.key_0);
        TextView key1 = (TextView)this.keyboardView.findViewById(R.id.key_1);
        TextView key2 = (TextView)this.keyboardView.findViewById(R.id.key_2);
        TextView key3 = (TextView)this.keyboardView.findViewById(R.id.key_3);
        TextView key4 = (TextView)this.keyboardView.findViewById(R.id.key_4);
        TextView key5 = (TextView)this.keyboardView.findViewById(R.id.key_5);
        TextView key6 = (TextView)this.keyboardView.findViewById(R.id.key_6);
        TextView key7 = (TextView)this.keyboardView.findViewById(R.id.key_7);
        TextView key8 = (TextView)this.keyboardView.findViewById(R.id.key_8);
        TextView key9 = (TextView)this.keyboardView.findViewById(R.id.key_9);

        key0.setOnClickListener(keyClickListener);
        key1.setOnClickListener(keyClickListener);
        key2.setOnClickListener(keyClickListener);
        key3.setOnClickListener(keyClickListener);
        key4.setOnClickListener(keyClickListener);
        key5.setOnClickListener(keyClickListener);
        key6.setOnClickListener(keyClickListener);
        key7.setOnClickListener(keyClickListener);
        key8.setOnClickListener(keyClickListener);
        key9.setOnClickListener(keyClickListener);

        TextView keyDel = (TextView)this.keyboardView.findViewById(R.id.key_del);
        keyDel.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramAnonymousView)
            {
                // Delete on an empty password does nothing and sends no callback. Otherwise one
                // trailing digit is dropped, e.g. "123" becomes "12", and then the dots and the
                // listener are updated.
                if (PayKeyBoardView.this.password.length() > 0)
                {
                    PayKeyBoardView.this.password = PayKeyBoardView.this.password.substring(0, PayKeyBoardView.this.password.length() - 1);
                    PayKeyBoardView.this.refreshPasswordDots();
                    if (PayKeyBoardView.this.valueChangeListener != null) {
                        PayKeyBoardView.this.valueChangeListener.onValueChanged(PayKeyBoardView.this.password);
                    }
                }
            }
        });
    }

    private View.OnClickListener keyClickListener = new View.OnClickListener() {
        public void onClick(View paramAnonymousView) {
            // Input stops at six digits: a seventh press is ignored entirely, with no dot change
            // and no callback.
            if (PayKeyBoardView.this.password.length() < 6) {
                PayKeyBoardView.this.password = (PayKeyBoardView.this.password + ((TextView)paramAnonymousView).getText().toString());
                PayKeyBoardView.this.refreshPasswordDots();
                if (PayKeyBoardView.this.valueChangeListener != null)
                    PayKeyBoardView.this.valueChangeListener.onValueChanged(PayKeyBoardView.this.password);
            }
        }
    };

    /**
     * Dot n shows the filled image when the password has more than n-1 characters. For example,
     * with "123" dots 1 to 3 are filled and dots 4 to 6 show the empty image. All six are set on
     * every call, so shrinking the password also empties dots.
     */
    private void refreshPasswordDots()
    {
        ImageView dot1 = (ImageView)this.keyboardView.findViewById(R.id.value_1);
        ImageView dot2 = (ImageView)this.keyboardView.findViewById(R.id.value_2);
        ImageView dot3 = (ImageView)this.keyboardView.findViewById(R.id.value_3);
        ImageView dot4 = (ImageView)this.keyboardView.findViewById(R.id.value_4);
        ImageView dot5 = (ImageView)this.keyboardView.findViewById(R.id.value_5);
        ImageView dot6 = (ImageView)this.keyboardView.findViewById(R.id.value_6);

        if (this.password.length() > 0)
            dot1.setImageResource(R.drawable.mywallet_img_setpaypwd_input);
        else {
            dot1.setImageResource(R.drawable.mywallet_img_setpaypwd_empty);
        }
        if (this.password.length() > 1)
            dot2.setImageResource(R.drawable.mywallet_img_setpaypwd_input);
        else {
            dot2.setImageResource(R.drawable.mywallet_img_setpaypwd_empty);
        }
        if (this.password.length() > 2)
            dot3.setImageResource(R.drawable.mywallet_img_setpaypwd_input);
        else {
            dot3.setImageResource(R.drawable.mywallet_img_setpaypwd_empty);
        }
        if (this.password.length() > 3)
            dot4.setImageResource(R.drawable.mywallet_img_setpaypwd_input);
        else {
            dot4.setImageResource(R.drawable.mywallet_img_setpaypwd_empty);
        }
        if (this.password.length() > 4)
            dot5.setImageResource(R.drawable.mywallet_img_setpaypwd_input);
        else {
            dot5.setImageResource(R.drawable.mywallet_img_setpaypwd_empty);
        }
        if (this.password.length() > 5)
            dot6.setImageResource(R.drawable.mywallet_img_setpaypwd_input);
        else
            dot6.setImageResource(R.drawable.mywallet_img_setpaypwd_empty);
    }

    /**
     * Resets without calling valueChangeListener, so a listener that tracks the value must clear
     * its own copy.
     */
    public void clear()
    {
        this.password = "";
        refreshPasswordDots();
    }

    protected void onFinishInflate()
    {
        super.onFinishInflate();
        this.inflater = LayoutInflater.from(this.context);
        // Inflated with no parent, so the match-parent sizes (-1, -1) are set by hand before the
        // keypad is added to this layout.
        this.keyboardView = (LinearLayout)this.inflater.inflate(R.layout.pay_keyboard_view, null);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -1);
        this.keyboardView.setLayoutParams(localLayoutParams);
        addView(this.keyboardView);
        bindKeyListeners();
    }

    public void setTitle(String paramString)
    {
        TextView title = (TextView)this.keyboardView.findViewById(R.id.pwd_title);
        title.setText(paramString);
    }

    public void setValueChangeListener(ValueChangeListener paramValueChangeListener)
    {
        this.valueChangeListener = paramValueChangeListener;
    }

    /**
     * Receives the full current password string, not just the changed digit, after each accepted
     * add or delete.
     */
    public static abstract interface ValueChangeListener
    {
        public abstract void onValueChanged(String paramString);
    }
    public PayKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.password = "";
    }
}
