/*
 * A six-digit numeric entry pad for a payment password, drawn as a row of six slot images above
 * ten digit keys and a delete key. onFinishInflate inflates the pad layout and wires the keys.
 * After that, every key press edits the shared value string, repaints the slots through
 * setValueContent and reports the new string to the ValueChangeListener. resetValue clears the
 * string from outside.
 */
package com.taldabex.community.business.mine.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;

public class PayKeyBoardView extends LinearLayout {

    /**
     * Digits entered so far, from empty up to six characters. It starts empty in both
     * constructors, so the length checks never see null.
     */
    private String value;
    private LayoutInflater inflater;
    /**
     * The inflated pad layout. It is assigned only in onFinishInflate, so setTitle, resetValue and
     * the key handlers all need that to have run first.
     */
    private LinearLayout linearLayout;
    private Context mContext;

    public void setValueChangeListener(ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    private ValueChangeListener valueChangeListener;

    public PayKeyBoardView(Context context) {
        super(context);
        mContext = context;
        value = "";
    }

    public PayKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        value = "";
    }

    public void setTitle(String title) {
        TextView pwdTitle = (TextView) linearLayout.findViewById(R.id.pwd_title);
        pwdTitle.setText(title);
    }

    /**
     * Clears the entry and repaints all six slots as empty, but does not call the listener, so the
     * owner must already know the value is now empty.
     */
    public void resetValue() {
        value = "";
        setValueContent();
    }

    /**
     * One listener is shared by all ten digit keys and appends the clicked key's own label text.
     * For example, "123" plus a press on the key showing 4 gives "1234" and reports "1234". At six
     * characters, presses are ignored and no callback fires.
     */
    private OnClickListener keyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (value.length() < 6) {
                value += ((TextView)v).getText().toString();
                setValueContent();

                if (valueChangeListener != null) {
                    valueChangeListener.onValueChange(value);
                }
            }
        }
    };

    /**
     * Slot n shows the filled image when the value has at least n characters, and otherwise shows
     * the empty image. With "1234", slots 1 to 4 are filled and slots 5 and 6 are empty. It
     * repaints all six each time, so it works after a delete or a reset as well as after an
     * append.
     */
    private void setValueContent() {
        ImageView value1 = (ImageView) linearLayout.findViewById(R.id.value_1);
        ImageView value2 = (ImageView) linearLayout.findViewById(R.id.value_2);
        ImageView value3 = (ImageView) linearLayout.findViewById(R.id.value_3);
        ImageView value4 = (ImageView) linearLayout.findViewById(R.id.value_4);
        ImageView value5 = (ImageView) linearLayout.findViewById(R.id.value_5);
        ImageView value6 = (ImageView) linearLayout.findViewById(R.id.value_6);

        if (value.length() > 0) {
            value1.setImageResource(R.drawable.mywallet_img_setpaypwd_input);
        } else {
            value1.setImageResource(R.drawable.mywallet_img_setpaypwd_empty);
        }
        if (value.length() > 1) {
            value2.setImageResource(R.drawable.mywallet_img_setpaypwd_input);
        } else {
            value2.setImageResource(R.drawable.mywallet_img_setpaypwd_empty);
        }
        if (value.length() > 2) {
            value3.setImageResource(R.drawable.mywallet_img_setpaypwd_input);
        } else {
            value3.setImageResource(R.drawable.mywallet_img_setpaypwd_empty);
        }
        if (value.length() > 3) {
            value4.setImageResource(R.drawable.mywallet_img_setpaypwd_input);
        } else {
            value4.setImageResource(R.drawable.mywallet_img_setpaypwd_empty);
        }
        if (value.length() > 4) {
            value5.setImageResource(R.drawable.mywallet_img_setpaypwd_input);
        } else {
            value5.setImageResource(R.drawable.mywallet_img_setpaypwd_empty);
        }
        if (value.length() > 5) {
            value6.setImageResource(R.drawable.mywallet_img_setpaypwd_input);
        } else {
            value6.setImageResource(R.drawable.mywallet_img_setpaypwd_empty);
        }
    }

    private void setContent() {
        TextView key0 = (TextView)linearLayout.findViewById(R.id.key_0);
        TextView key1 = (TextView)linearLayout.findViewById(R.id.key_1);
        TextView key2 = (TextView)linearLayout.findViewById(R.id.key_2);
        TextView key3 = (TextView)linearLayout.findViewById(R.id.key_3);
        TextView key4 = (TextView)linearLayout.findViewById(R.id.key_4);
        TextView key5 = (TextView)linearLayout.findViewById(R.id.key_5);
        TextView key6 = (TextView)linearLayout.findViewById(R.id.key_6);
        TextView key7 = (TextView)linearLayout.findViewById(R.id.key_7);
        TextView key8 = (TextView)linearLayout.findViewById(R.id.key_8);
        TextView key9 = (TextView)linearLayout.findViewById(R.id.key_9);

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

        TextView keyDel = (TextView)linearLayout.findViewById(R.id.key_del);
        keyDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting on an empty value does nothing and reports nothing. Otherwise it drops
                // the last digit, so "1234" becomes "123", which is repainted and reported.
                if (value.length() > 0) {
                    value = value.substring(0, value.length() - 1);
                    setValueContent();
                    if (valueChangeListener != null) {
                        valueChangeListener.onValueChange(value);
                    }
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        inflater = LayoutInflater.from(mContext);
        // The layout is inflated without a parent and gets MATCH_PARENT params set explicitly
        // before it is added, so it fills this view.
        linearLayout = (LinearLayout)inflater.inflate(R.layout.pay_keyboard_view, null);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(lp);
        addView(linearLayout);
        // This must follow addView and the linearLayout assignment, because setContent looks up
        // the keys inside linearLayout.
        setContent();
    }

    public interface ValueChangeListener {
        void onValueChange(String value);
    }
}
