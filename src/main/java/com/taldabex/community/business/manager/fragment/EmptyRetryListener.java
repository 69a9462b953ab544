package com.taldabex.community.business.manager.fragment;

import android.view.View;

/**
 * The retry button of the service index's empty view: loads the services again.
 */
public class EmptyRetryListener implements View.OnClickListener {

    private final NewManagerFragment fragment;

    public EmptyRetryListener(NewManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reloadServices();
    }
}
