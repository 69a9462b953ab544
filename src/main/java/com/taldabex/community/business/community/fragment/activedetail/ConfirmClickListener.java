package com.taldabex.community.business.community.fragment.activedetail;

import android.view.View;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Confirms the enrollment with the chosen session and count, or asks for a session while the
 * activity has sessions and none is picked; the sheet closes either way.
 */
class ConfirmClickListener implements View.OnClickListener {

    private final ActivitySessionDialogFragment fragment;

    ConfirmClickListener(ActivitySessionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.sessions != null && !fragment.sessions.isEmpty() && TextUtils.isEmpty(fragment.remark)) {
            Toast.makeText(v.getContext(), "请选择场次", Toast.LENGTH_SHORT).show();
        } else if (fragment.listener != null) {
            fragment.listener.onSessionSelected(fragment.topicId, fragment.remark, fragment.count);
        }
        fragment.dismiss();
    }
}
