/*
 * Draws a plate-number keyboard as a LinearLayout added at the bottom of the activity's content
 * view, and keeps the typed text in a StringBuilder capped at MAX_LENGTH. Each key press edits
 * that buffer, copies it into the EditText when one was given, reports it to InputChanged when one
 * is set, and rebuilds the keys. While the buffer is empty only PROVINCES keys are offered; after
 * that, CHARS keys are offered.
 */
package com.taldabex.car.common.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taldabex.car.constans.AppConstant;

/**
 * Keyboard for plate numbers, shown at the bottom of the screen: province keys for the first
 * character, letters and digits after it, a delete key and a done key. It writes into an EditText
 * (done calls InputSuccess with a valid plate) or keeps the text itself and reports every change
 * to InputChanged.
 */
public class LicenseKeyboardUtil {
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领";
    private static final String CHARS = "1234567890QWERTYUPASDFGHJKLZXCVBNM学警港澳挂";
    /**
     * Longer starting text is cut to this length, and further character keys are ignored, though
     * delete and done still work.
     */
    private static final int MAX_LENGTH = 8;
    private static final int KEYS_PER_ROW = 10;

    public interface InputSuccess {
        void onSuccess(String value);
    }

    public interface InputChanged {
        void onInputChange(String input);
    }

    private final Activity activity;
    private EditText editText;
    private InputSuccess inputSuccess;
    private InputChanged inputChanged;
    private final StringBuilder text = new StringBuilder();
    private LinearLayout keyboardView;

    public LicenseKeyboardUtil(Activity activity, EditText editText, InputSuccess inputSuccess) {
        this.activity = activity;
        this.editText = editText;
        this.inputSuccess = inputSuccess;
        // Focusing the field then does not bring up the system keyboard over this panel.
        editText.setShowSoftInputOnFocus(false);
        showKeyboard();
    }

    public LicenseKeyboardUtil(Activity activity, String current, InputChanged inputChanged) {
        this.activity = activity;
        this.inputChanged = inputChanged;
        showKeyboard(current);
    }

    public void showKeyboard() {
        // In EditText mode the field's current text is reloaded; otherwise the buffer's own text
        // is shown again.
        showKeyboard(editText == null ? text.toString() : editText.getText().toString());
    }

    public void showKeyboard(String current) {
        // Clearing first makes the buffer exactly the given text: null leaves it empty, and a
        // ten-character string keeps its first eight.
        text.setLength(0);
        if (current != null) {
            text.append(current.length() > MAX_LENGTH ? current.substring(0, MAX_LENGTH) : current);
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        // buildKeys creates the panel on first use, so keyboardView is not null when it is made
        // visible here.
        buildKeys();
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        if (keyboardView != null) {
            keyboardView.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return keyboardView != null && keyboardView.getVisibility() == View.VISIBLE;
    }

    /** Types one key: a character, "删除" or "完成". */
    public void press(String key) {
        if ("删除".equals(key)) {
            if (text.length() > 0) {
                text.deleteCharAt(text.length() - 1);
            }
        } else if ("完成".equals(key)) {
            // Done returns early, so it neither rewrites the field nor calls InputChanged;
            // InputSuccess is called only when the whole text matches CAR_NUM_PATTERN, and
            // otherwise nothing is reported.
            hideKeyboard();
            if (inputSuccess != null && text.toString().matches(AppConstant.CAR_NUM_PATTERN)) {
                inputSuccess.onSuccess(text.toString());
            }
            return;
        } else if (text.length() < MAX_LENGTH) {
            text.append(key);
        }
        if (editText != null) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
        if (inputChanged != null) {
            inputChanged.onInputChange(text.toString());
        }
        // A rebuild is needed because deleting back to empty, or typing the first character,
        // switches between the province and character key sets.
        buildKeys();
    }

    private void buildKeys() {
        // The panel is created once and reused; its FrameLayout params put it at the bottom of
        // android.R.id.content.
        if (keyboardView == null) {
            keyboardView = new LinearLayout(activity);
            keyboardView.setOrientation(LinearLayout.VERTICAL);
            keyboardView.setBackgroundColor(Color.LTGRAY);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(keyboardView, lp);
        }
        keyboardView.removeAllViews();
        String keys = text.length() == 0 ? PROVINCES : CHARS;
        LinearLayout row = null;
        // With KEYS_PER_ROW at 10, indexes 0, 10, 20 and so on each start a new row, and one extra
        // row after them holds delete and done.
        for (int i = 0; i < keys.length(); i++) {
            if (i % KEYS_PER_ROW == 0) {
                row = addRow();
            }
            addKey(row, String.valueOf(keys.charAt(i)));
        }
        row = addRow();
        addKey(row, "删除");
        addKey(row, "完成");
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(activity);
        keyboardView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void addKey(LinearLayout row, final String key) {
        Button button = new Button(activity);
        button.setText(key);
        button.setTextColor(Color.BLACK);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press(key);
            }
        });
        // Zero width with weight 1 splits each row's width equally among its keys.
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }
}
