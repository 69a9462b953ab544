/*
 * Shows a centered password prompt with cancel and confirm buttons, sized as a fixed share of the
 * screen width. Each edit re-checks the trimmed length against minLength and enables confirm only
 * at or above it. Confirm hands the raw characters to the PasswordListener, whose return value
 * decides whether the dialog closes. Cancel notifies the listener and always closes. showWithText
 * shows the dialog and then fills in the title, text and minimum length.
 */
package com.caltetix.rtksmartconfigure.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caltetix.rtksmartconfigure.R;
import com.caltetix.rtksmartconfigure.log.Logger;
import com.caltetix.rtksmartconfigure.utils.ScreenUtils2;

public class InputPassDialog extends Dialog implements TextWatcher, View.OnClickListener {

    private static final String TAG = "QH603/InputPassDialog";

    private TextView titleView;
    private EditText passwordInput;
    private Button cancelButton;
    private Button confirmButton;
    private PasswordListener listener;
    /**
     * Minimum trimmed length that enables confirm; it is 8 until showWithText replaces it.
     */
    private int minLength = 8;

    private static final float WIDTH_RATIO = 0.6111111F;
    /**
     * 165 / 120 = 1.375 units of width per unit of height.
     */
    private static final float ASPECT_RATIO = (float) (165 / 120.0);

    public InputPassDialog(Context context) {
        super(context, R.style.Theme_dialog);
        initViews();
    }

    public InputPassDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    public InputPassDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    /**
     * 初始化控件和属性
     */
    private void initViews() {
        setContentView(R.layout.agc_dialog_input_password);
        titleView = (TextView) findViewById(R.id.dialog_title);
        passwordInput = (EditText) findViewById(R.id.dialog_content);
        passwordInput.addTextChangedListener(this);//设置监听器
        cancelButton = (Button) findViewById(R.id.dialog_cancel);
        confirmButton = (Button) findViewById(R.id.dialog_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        adjustWindowSize();
    }

    /**
     * 设置弹出对话框的大小
     */
    protected void adjustWindowSize() {
        Window w = this.getWindow();
        w.setWindowAnimations(this.getContext().getResources().getIdentifier("dialogWindowAnim", "style",
                this.getContext().getPackageName()));
        WindowManager.LayoutParams lp = w.getAttributes();
        // For example, a 1080-pixel-wide screen gives round(659.99998) = 660 wide and 660 / 1.375
        // = 480 high.
        lp.width = Math.round(ScreenUtils2.getScreenWidth(getContext()) * WIDTH_RATIO);
        lp.height = Math.round(lp.width / ASPECT_RATIO);
        lp.gravity = Gravity.CENTER;
        Logger.info(TAG, " setWindowDisplay...width=" + lp.width + ",height=" + lp.height);
        w.setAttributes(lp);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Leading and trailing spaces don't count toward the minimum, yet confirm still sends them
        // in the characters it passes on.
        if (passwordInput.getText().toString().trim().length() >= minLength)
            confirmButton.setEnabled(true);
        else
            confirmButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_cancel) {
            if (listener != null)
                listener.onCancel();
            dismiss();
        } else if (id == R.id.dialog_confirm) {
            // The untrimmed text is copied straight into a char array rather than a String. A
            // listener that returns false keeps the dialog open, and with no listener confirm
            // simply closes it.
            char[] pass = null;
            int len = passwordInput.getText().length();
            pass = new char[len];
            passwordInput.getText().getChars(0, len, pass, 0);
            if (listener != null) {
                if(listener.onConfirm(pass)) {
                    dismiss();
                }
            } else{
                dismiss();
            }
        }
    }

    /**
     * 密码监听器
     */
    public interface PasswordListener {

        /**
         * @param password 返回密码
         */
       boolean onConfirm(char[] password);

        /**
         * Called just before the dialog closes on cancel.
         */
        void onCancel();
    }

    /**
     * 设置密码监听器
     */
    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    public void showWithText(String title, int minLength, String contentText) {
        // The dialog is shown before its views are filled in. A null contentText puts the cursor
        // at 0; otherwise the cursor goes to the end of the text.
        super.show();
        titleView.setText(title);
        passwordInput.setText(contentText);
        passwordInput.setSelection(contentText != null ? contentText.length() : 0);
        this.minLength = minLength;
        passwordInput.requestLayout();
    }
}
