/*
 * Base for screens: it registers each activity with ActivityStack across its lifecycle and offers
 * shared dialog, toast and view-lookup helpers. onStart looks up the title and right-corner text
 * views by id and then calls the setTitle and setRightCornerText hooks, so the content view must
 * be set before onStart for those fields to be found. The fields mDialog and mSureDialog each
 * allow only one showing instance. Their buttons call back into the overridable cancel and error
 * hooks.
 */
package com.welvetec.xqx.sdk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    public TextView mTitleTv;
    public TextView mRightCornerTv;
    public AlertDialog mDialog;
    public Activity mContext;
    public AlertDialog mSureDialog;
    public ProgressBar progressBar;
    public LinearLayout linearLayout;

    /**
     * Both methods default to no-ops, so callers override only the one that fits the dialog:
     * onConfirmWithInput when an input field is shown, onConfirm otherwise.
     */
    public static abstract class SureCallback {

        public void onConfirm() {
        }

        public void onConfirmWithInput(String input) {
        }
    }

    /**
     * Recurses through the view tree and sets the enabled state only on leaf views; ViewGroups
     * keep their own state. Each recursive call posts through runOnUiThread, which runs the work
     * at once when already on the UI thread.
     */
    protected void setViewsEnabled(View root, boolean enabled) {
        if (root != null) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (root instanceof ViewGroup) {
                        ViewGroup group = (ViewGroup) root;
                        int count = group.getChildCount();
                        for (int i = 0; i < count; i++) {
                            setViewsEnabled(group.getChildAt(i), enabled);
                        }
                    } else {
                        root.setEnabled(enabled);
                    }
                }
            });
        }
    }

    /**
     * If a confirm dialog is already showing, the new request is dropped and its callback never
     * runs. After the callback, the sure button acts on close and showInput. With close false and
     * no input, the dialog is dismissed. With close true, the buttons are hidden and the progress
     * bar is shown, and the dialog stays open. With input shown and close false, nothing more
     * happens.
     */
    private void showConfirmDialog(final String msg, final boolean showInput, final int inputType, final SureCallback callback, final boolean close) {
        if (mSureDialog != null && mSureDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.common_dialog_make_sure, null);
        TextView tv = (TextView) getView(v, R.id.alert_dialog_content);
        // Stored on the activity so later code can swap the progress bar back for the buttons.
        // Each new dialog replaces these references.
        progressBar = (ProgressBar) getView(v, R.id.progress);
        linearLayout = (LinearLayout) getView(v, R.id.ll_button);
        tv.setText(msg);
        if (showInput) {
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        final EditText inputView = (EditText) getView(v, R.id.alert_dialog_edit_input);
        inputView.setVisibility(showInput ? View.VISIBLE : View.GONE);
        // Applied even when the field is hidden. The overloads without input pass 0.
        inputView.setInputType(inputType);
        getView(v, R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showInput) {
                    final String inputStr = inputView.getEditableText().toString();
                    callback.onConfirmWithInput(inputStr);
                } else {
                    callback.onConfirm();
                }
                if (!close && !showInput) {
                    mSureDialog.dismiss();
                } else {
                    if (close) {
                        linearLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        getView(v, R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSureDialog.dismiss();
                // Dismisses first, then calls the cancel hook, which does nothing unless a
                // subclass overrides it.
                BaseActivity.this.cancel();
            }
        });
        builder.setView(v);
        mSureDialog = builder.create();
        mSureDialog.show();

    }

    public void back(View view) {
        finish();
    }

    public void cancel() {

    }

    public void details(View view) {

    }

    @Override
    public void finish() {
        super.finish();
        // onDestroy removes the activity again. Removing an element that is already gone from an
        // ArrayList does nothing, so the second call is harmless.
        ActivityStack.getInstance().removeActivity(this);
    }

    public void error() {

    }

    /**
     * The unchecked cast is checked where the caller assigns the result, so a wrong target type
     * fails with ClassCastException at the call site.
     */
    public <T extends View> T getView(int viewId) {
        return (T) findViewById(viewId);
    }

    public void loading(View view) {
        Toast.makeText(this, R.string.common_loading, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing here leaves the current activity null between one screen's pause and the next
        // screen's resume.
        ActivityStack.getInstance().setCurrentActivity(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStack.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Looked up on every start. A layout without these ids leaves the fields null.
        mTitleTv = getView(R.id.tv_title);
        mRightCornerTv = getView(R.id.tv_right);
        setTitle();
        setRightCornerText();
    }

    public abstract void setTitle();

    public void setRightCornerText() {
    }

    /**
     * Skipped while the activity is finishing or while another message dialog is showing, so a
     * later message is dropped rather than queued.
     */
    public void showDialog(final String msg) {
        if (isFinishing()) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.common_dialog_message, null);
        TextView tv = (TextView) v.findViewById(R.id.alert_dialog_content);
        tv.setText(msg);
        v.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK button dismisses the dialog, then calls the error hook, which is a no-op
                // by default.
                mDialog.dismiss();
                BaseActivity.this.error();
            }
        });
        builder.setView(v);
        mDialog = builder.create();
        mDialog.show();
    }

    /**
     * Delegates with no input and inputType 0, which ends with close false, so the sure button
     * dismisses the dialog.
     */
    public void showSureDialog(final String msg, SureCallback callback) {
        showSureDialog(msg, false, 0, callback);
    }

    public void showToast(final int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    public <T extends View> T getView(View v, int viewId) {
        return (T) v.findViewById(viewId);
    }

    public void showSureDialog(String msg, SureCallback callback, boolean close) {
        showConfirmDialog(msg, false, 0, callback, close);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showSureDialog(String msg, boolean showInput, int inputType, SureCallback callback) {
        showConfirmDialog(msg, showInput, inputType, callback, false);
    }

}
