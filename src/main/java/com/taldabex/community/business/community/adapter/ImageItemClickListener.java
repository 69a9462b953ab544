package com.taldabex.community.business.community.adapter;

import android.app.Activity;
import android.view.View;

import com.taldabex.community.router.PageNavigator;
import com.taldabex.image.picture_pick.config.PictureConfig;
import com.taldabex.image.picture_pick.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap on a picture: in the picture grid of a new post a chosen video plays and chosen images
 * open in the preview at the tapped one; in a post's picture list the post's images open there.
 */
class ImageItemClickListener implements View.OnClickListener {

    private CommunityImageGridAdapter gridAdapter;
    private CommunityPostsImageAdapter postsAdapter;
    private final int position;

    ImageItemClickListener(CommunityImageGridAdapter adapter, int position) {
        this.gridAdapter = adapter;
        this.position = position;
    }

    ImageItemClickListener(CommunityPostsImageAdapter adapter, int position) {
        this.postsAdapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (gridAdapter != null) {
            List<LocalMedia> media = gridAdapter.media;
            if (media == null || media.isEmpty()) {
                return;
            }
            if (PictureConfig.isVideo(media.get(0).getMimeType())) {
                PageNavigator.openVideoPlayer(gridAdapter.activity, media.get(0).getPath(), media.get(0).getPath(), "");
                return;
            }
            ArrayList<String> paths = new ArrayList<>();
            for (LocalMedia item : media) {
                paths.add(item.getPath());
            }
            PageNavigator.previewImages(gridAdapter.activity, paths, position);
        } else if (postsAdapter.context instanceof Activity && postsAdapter.imageUrls != null) {
            PageNavigator.previewImages((Activity) postsAdapter.context, new ArrayList<>(postsAdapter.imageUrls), position);
        }
    }
}
