package com.taldabex.community.business.community.fragment.activedetail;

import android.view.View;

/**
 * One place more; the counter's own enabling keeps it within the limit.
 */
class IncreaseClickListener implements View.OnClickListener {

    private final ActivitySessionDialogFragment fragment;

    IncreaseClickListener(ActivitySessionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.count++;
        fragment.updateCounter();
    }
}
