/*
 * Dialog whose layout is built in code in onCreate, with a message line above OK and Cancel
 * buttons in a vertical stack. Each button passes the user's choice to the ConfirmCallback given
 * through setCallback.
 */
package com.taldabex.facedoor.view;

import android.content.Context;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.facedoor.R;

/**
 * Asks the user to confirm deleting a face; the answer goes to the callback.
 */
public class ConfirmDialog extends Dialog {

    public interface ConfirmCallback {
        void onOk();

        void onCancel();
    }

    /**
     * Read when a button is clicked, so it can be set before or after the dialog is shown; while
     * it is null, clicks do nothing.
     */
    private ConfirmCallback callback;

    public ConfirmDialog(Context activity) {
        super(activity);
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(getContext());
        // The message comes from this module's string resource, while the button labels use the
        // platform's ok and cancel strings.
        message.setText(R.string.confirm_delete_face);
        root.addView(message);
        Button ok = new Button(getContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onOk();
                }
            }
        });
        Button cancel = new Button(getContext());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        // The buttons are added only after both listeners are attached, which gives the vertical
        // order message, OK, Cancel.
        root.addView(ok);
        root.addView(cancel);
        // The root view becomes the content only once every child is in place.
        setContentView(root);
    }
}
