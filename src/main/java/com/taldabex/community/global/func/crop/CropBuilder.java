/*
 * Builds an explicit intent for CropImageActivity. The source Uri is set as its data, and the
 * output Uri and max width are optional extras. It starts that activity for a result with request
 * code REQUEST_CROP. The static getters read the "output" Uri and the "error" Throwable back from
 * the result intent.
 */
package com.taldabex.community.global.func.crop;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public class CropBuilder {
    public static final int REQUEST_CROP           = 6709;
    public static final int REQUEST_CROP_SECONDARY = 6710;

    interface CropExtras {
        String KEY_MAX_WIDTH = "max_width";
        String KEY_ERROR     = "error";
    }

    /**
     * A single intent is reused: each with-call changes it and returns this. buildIntent sets the
     * target class, so configure everything before calling start.
     */
    private Intent intent;

    public CropBuilder(Uri source) {
        intent = new Intent();
        intent.setData(source);
    }

    /**
     * Set the output Uri to be used by the newly started activity.
     */
    public CropBuilder withOutput(Uri output) {
        intent.putExtra("output", output);
        return this;
    }

    public CropBuilder withMaxWidth(int maxWidth) {
        intent.putExtra(CropExtras.KEY_MAX_WIDTH, maxWidth);
        return this;
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra("output");
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(CropExtras.KEY_ERROR);
    }

    private Intent buildIntent(Context context) {
        intent.setClass(context, CropImageActivity.class);
        return intent;
    }

    /**
     * Start cropping activity for it to be invoked from Activity.
     */
    public void start(Activity context) {
        context.startActivityForResult(buildIntent(context), REQUEST_CROP);
    }

    /**
     * Start cropping activity for it to be invoked from Fragment.
     */
    @TargetApi(11)
    public void start(Context context, Fragment fragment) {
        // The result goes to the fragment's onActivityResult. The context only supplies the
        // package used to resolve the target class.
        fragment.startActivityForResult(buildIntent(context), REQUEST_CROP);
    }
}
