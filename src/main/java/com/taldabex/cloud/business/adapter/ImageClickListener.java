package com.taldabex.cloud.business.adapter;

import android.app.Activity;
import android.view.View;

import com.taldabex.community.router.PageNavigator;

import java.util.ArrayList;

/**
 * A tap on a report image: opens the preview of all the report's images at the tapped one, with
 * no save button. The adapter's context must be an Activity.
 */
class ImageClickListener implements View.OnClickListener {
    private final ReportedDetailImageAdapter adapter;
    private final int position;

    ImageClickListener(ReportedDetailImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PageNavigator.previewImagesWithSave((Activity) adapter.context, new ArrayList<>(adapter.images), position, -1);
    }
}
