/*
 * Shows a single picture under the app's titled base activity. It supplies the title, the layout
 * and the photo view, and once created it loads the "photo" Uri from its intent with Glide, with
 * the "thumbnail" Uri request shown in its place until the full image is ready.
 */
package com.taldabex.community.global.im;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taldabex.community.R;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;

/**
 * Shows the picture of an IM image message: the "photo" Uri, with the "thumbnail" Uri while it
 * loads.
 */
public class PhotoActivity extends TitleAbsBaseActivity {
    private ImageView photoView;

    @Override
    protected String getTitleText() {
        return "图片";
    }

    @Override
    protected void initView() {
        photoView = (ImageView) findViewById(R.id.im_photo);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.im_activity_photo;
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Both extras are read as Parcelable Uris; an extra that is missing gives null.
        Uri photo = getIntent().getParcelableExtra("photo");
        Uri thumbnail = getIntent().getParcelableExtra("thumbnail");
        // Glide runs the thumbnail request alongside the main one and shows its result only until
        // the full photo has loaded.
        Glide.with(this).load(photo).thumbnail(Glide.with(this).load(thumbnail)).into(photoView);
    }
}
