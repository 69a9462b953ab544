package com.taldabex.community.business.community.fragment.activedetail;

import android.view.View;

/**
 * One place fewer; the counter's own enabling keeps it at 1 or more.
 */
class DecreaseClickListener implements View.OnClickListener {

    private final ActivitySessionDialogFragment fragment;

    DecreaseClickListener(ActivitySessionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.count--;
        fragment.updateCounter();
    }
}
