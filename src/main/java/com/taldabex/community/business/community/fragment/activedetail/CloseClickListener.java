/*
 * Dismisses the session dialog fragment it was built with when its view is tapped; nothing is
 * saved or reported on the way out.
 */
package com.taldabex.community.business.community.fragment.activedetail;

import android.view.View;

/**
 * Closes the session sheet.
 */
class CloseClickListener implements View.OnClickListener {

    private final ActivitySessionDialogFragment fragment;

    CloseClickListener(ActivitySessionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
