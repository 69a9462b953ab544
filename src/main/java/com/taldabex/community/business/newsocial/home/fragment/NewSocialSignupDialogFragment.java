/*
 * Shows a cancelable dialog with a sign-up button and a cancel button. newInstance stores an int
 * in the arguments, onCreateDialog reads it back, and a sign-up tap passes it to the registered
 * OnSignupListener. The listener is held only in a field. A dialog rebuilt by the system therefore
 * has no listener, and the null check turns sign-up into a no-op.
 */
package com.taldabex.community.business.newsocial.home.fragment;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import android.view.View;
import android.widget.Button;

import com.taldabex.community.R;
import com.taldabex.qddialog.util.DialogUtils;

public class NewSocialSignupDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String KEY_POSITION = "key_position";

    private Button signupButton;
    private Button cancelButton;

    private int position;
    private OnSignupListener signupListener;

    public static NewSocialSignupDialogFragment newInstance(int position) {
        NewSocialSignupDialogFragment ssd = new NewSocialSignupDialogFragment();
        Bundle bd = new Bundle();
        // Keeping the value in the arguments lets it survive when the fragment is recreated,
        // unlike the listener.
        bd.putInt(KEY_POSITION, position);
        ssd.setArguments(bd);
        return ssd;
    }

    public void setOnSignupListener(OnSignupListener listener) {
        this.signupListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Expects the arguments set by newInstance. A dialog built with the bare constructor has
        // none to read.
        position = getArguments().getInt(KEY_POSITION);
        Dialog dialog = DialogUtils.createDialog(getActivity(), R.layout.newsocial_dialog_signup);
        dialog.getWindow().setWindowAnimations(R.style.popup_window_bottom_inout);
        // The dialog closes on an outside touch as well as on back.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        signupButton = (Button) dialog.findViewById(R.id.newsocial_dialog_signup);
        cancelButton = (Button) dialog.findViewById(R.id.newsocial_dialog_cancel);
        signupButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the tap is dispatched, so both buttons close it. Only the
        // sign-up id notifies the listener.
        dismiss();
        switch (v.getId()) {
            case R.id.newsocial_dialog_signup:
                if (signupListener != null) {
                    signupListener.onSignup(position);
                }
                break;
            case R.id.newsocial_dialog_cancel:
                break;
        }
    }

    public interface OnSignupListener {
        /**
         * The value received here is the int passed to newInstance.
         */
        public void onSignup(int requestCode);
    }
}
