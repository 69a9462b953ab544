/*
 * First-open reminder dialog for the feed, shown by the feed fragment when the presenter reports a
 * first visit. It sizes itself to most of the screen width, cannot be dismissed by back or outside
 * taps, and both of its buttons report confirmation through RemindListener before closing.
 */
package com.taldabex.community.business.newsocial.home.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.taldabex.community.R;

public class NewSocialGroupRemindDialogFragment extends DialogFragment implements View.OnClickListener {

    private RemindListener listener;

    public interface RemindListener {
        void onRemindConfirmed();
    }

    /**
     * Creates the fragment with an empty argument bundle; it carries no parameters.
     */
    public static NewSocialGroupRemindDialogFragment newInstance() {
        NewSocialGroupRemindDialogFragment fragment = new NewSocialGroupRemindDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setRemindListener(RemindListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_qd);
        dialog.setContentView(R.layout.newsocial_group_remind_dialog);
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.newsocial_remind_dialog_close);
        Button ikonwButton = (Button) dialog.findViewById(R.id.newsocial_remind_dialog_iknow);

        closeButton.setOnClickListener(this);
        ikonwButton.setOnClickListener(this);

        // 特殊处理宽度
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is 81% of the display width, truncated, e.g. 1080 px gives 874 px.
        params.width = (int) (display.getWidth() * 0.81);

        dialog.setCanceledOnTouchOutside(false);
        // Together with the line above, this means only the two buttons can close the dialog.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.newsocial_remind_dialog_close:
            case R.id.newsocial_remind_dialog_iknow:
                listener.onRemindConfirmed();
                dismiss();
                break;
        }
    }
}
