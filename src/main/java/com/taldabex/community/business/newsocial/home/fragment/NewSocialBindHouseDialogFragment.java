/*
 * Shows a dialog that cannot be cancelled by the user. It tells the user that a named project is
 * inaccessible and offers to bind a house. newInstance stores the name in the arguments bundle.
 * onCreateDialog builds and sizes the dialog, then bindViews reads the name back and routes three
 * controls to onClick. onClick either just dismisses or opens the add-house page first.
 */
package com.taldabex.community.business.newsocial.home.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.global.func.pagectrl.PageHelper;

public class NewSocialBindHouseDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Bundle key used by both newInstance (write) and bindViews (read); if the two disagree,
     * getString returns null and the text starts with "null".
     */
    private static final String THEME_NAME_KEY = "theme_name_key";

    public static NewSocialBindHouseDialogFragment newInstance(String themeName) {
        NewSocialBindHouseDialogFragment bindHouseDialogFragment = new NewSocialBindHouseDialogFragment();
        Bundle args = new Bundle();
        args.putString(THEME_NAME_KEY, themeName);
        bindHouseDialogFragment.setArguments(args);
        return bindHouseDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_qd);
        dialog.setContentView(R.layout.newsocial_group_bind_house_dialog);
        // Width is 81% of the default display width, truncated by the int cast; e.g. a 1080 px
        // display gives 874.8, stored as 874.
        int width = (int) (0.81 * (((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth()));
        dialog.getWindow().getAttributes().width = width;
        // Outside taps are blocked here, and the fragment-level setCancelable(false) below also
        // blocks the back key, so only the dialog's own controls close it.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        bindViews(dialog);
        return dialog;
    }

    private void bindViews(Dialog dialog) {
        // Requires the fragment to have been created through newInstance; otherwise getArguments()
        // has no bundle to read.
        String project = getArguments().getString(THEME_NAME_KEY);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.newsocial_bindhouse_dialog_close);
        TextView tvHouse = (TextView) dialog.findViewById(R.id.newsocial_bindhouse_dialog_project);
        Button btnWait = (Button) dialog.findViewById(R.id.newsocial_bindhouse_dialog_wait);
        Button btnBind = (Button) dialog.findViewById(R.id.newsocial_bindhouse_dialog_bind);

        // Appends the fixed suffix "无法访问" ("cannot be accessed") to the stored name.
        tvHouse.setText(project + "无法访问");

        ivClose.setOnClickListener(this);
        btnWait.setOnClickListener(this);
        btnBind.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Close and wait fall through to the same branch, so both only dismiss.
            case R.id.newsocial_bindhouse_dialog_close:
            case R.id.newsocial_bindhouse_dialog_wait:
                dismiss();
                break;
            case R.id.newsocial_bindhouse_dialog_bind:
                // Opens the add-house page first, then closes the dialog.
                PageHelper.start2MyHouseAddActivity(getContext());
                dismiss();
                break;
        }

    }
}
