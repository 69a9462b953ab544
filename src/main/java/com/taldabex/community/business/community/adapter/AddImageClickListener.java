package com.taldabex.community.business.community.adapter;

import android.view.View;

import com.taldabex.community.picker.PictureSelector;
import com.taldabex.image.picture_pick.config.PictureConfig;
import com.taldabex.image.picture_pick.entity.LocalMedia;

import java.util.List;

/**
 * The add slot of the picture grid of a new post opens the picker with the chosen pictures; its
 * result replaces them, a video limiting the grid to one item.
 */
class AddImageClickListener implements View.OnClickListener {

    private final CommunityImageGridAdapter adapter;

    AddImageClickListener(CommunityImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PictureSelector.getInstance().openPicker(adapter.activity, adapter.media, new PictureSelector.ResultCallback() {
            @Override
            public void onResult(List<LocalMedia> resultList) {
                adapter.media.clear();
                adapter.maxCount = 9;
                for (LocalMedia item : resultList) {
                    adapter.media.add(item);
                    if (PictureConfig.isVideo(item.getMimeType())) {
                        adapter.maxCount = 1;
                    }
                }
                adapter.notifyListener();
            }
        });
    }
}
