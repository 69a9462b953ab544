package com.taldabex.community.business.community.adapter;

import android.view.View;

/**
 * Takes a chosen picture out of the picture grid of a new post.
 */
class ImageDeleteClickListener implements View.OnClickListener {

    private final CommunityImageGridAdapter adapter;
    private final int position;

    ImageDeleteClickListener(CommunityImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (position < adapter.media.size()) {
            adapter.media.remove(position);
            adapter.notifyListener();
        }
    }
}
