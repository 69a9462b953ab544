package com.taldabex.image.picture_pick.listener;

/** Told when an image load starts, to show a loading sign, and when it ends either way, to hide it. */
public interface ImageLoadCallback {

    void showLoading();

    void hideLoading();
}
