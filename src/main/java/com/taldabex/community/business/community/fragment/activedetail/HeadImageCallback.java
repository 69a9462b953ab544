package com.taldabex.community.business.community.fragment.activedetail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.taldabex.image.blur.BitmapBlurHelper;
import com.taldabex.image.loader.SimpleLoadCallback;

/**
 * Once the activity's head image is loaded, a blurred copy of it becomes the header's
 * background; a failed blur leaves the background as it was.
 */
class HeadImageCallback extends SimpleLoadCallback {

    private final ActivityHeaderFragment fragment;

    HeadImageCallback(ActivityHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        try {
            BitmapBlurHelper.blur(fragment.getContext(), bitmap, new BitmapBlurHelper.BlurCallback() {
                @Override
                public void onBlurred(Bitmap blurred) {
                    if (fragment.blurLayout != null) {
                        fragment.blurLayout.setBackgroundDrawable(new BitmapDrawable(fragment.getResources(), blurred));
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
