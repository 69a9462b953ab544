/*
 * openPicker turns the media already chosen into their paths. It attaches a new ResultFragment
 * holding the callback to the activity and starts the gallery from that fragment, so the result
 * comes back to it. On the result the fragment removes itself and rebuilds LocalMedia from the
 * returned paths.
 */
package com.taldabex.community.picker;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.taldabex.image.gallery.activity.GalleryActivity;
import com.taldabex.image.gallery.enums.GalleryEnums;
import com.taldabex.image.picture_pick.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to nine pictures with the gallery screen (GalleryActivity), the ones already chosen
 * checked, and hands the chosen ones back as LocalMedia. A headless fragment on the calling
 * activity receives the gallery's result, so callers need no onActivityResult of their own.
 */
public class PictureSelector {

    public interface ResultCallback {
        void onResult(List<LocalMedia> resultList);
    }

    private static final int MAX_COUNT = 9;
    /**
     * onActivityResult checks for this request code, and a result with any other code is dropped.
     */
    private static final int REQUEST_PICK = 0x5150;
    private static PictureSelector instance;

    public static synchronized PictureSelector getInstance() {
        if (instance == null) {
            instance = new PictureSelector();
        }
        return instance;
    }

    public void openPicker(Activity activity, List<LocalMedia> selected, ResultCallback callback) {
        ArrayList<String> checked = new ArrayList<>();
        if (selected != null) {
            for (LocalMedia media : selected) {
                checked.add(media.getPath());
            }
        }
        ResultFragment fragment = new ResultFragment();
        fragment.callback = callback;
        // commitNow attaches the fragment at once, so it is already added when it starts the
        // gallery for a result two lines below.
        activity.getFragmentManager().beginTransaction().add(fragment, "picture_selector").commitNow();
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra(GalleryEnums.IntentParamKeys.IMAGE_TOTAL.getValue(), MAX_COUNT);
        intent.putStringArrayListExtra(GalleryEnums.IntentParamKeys.IMAGE_CHECKED.getValue(), checked);
        fragment.startActivityForResult(intent, REQUEST_PICK);
    }

    public static class ResultFragment extends Fragment {
        /**
         * Set by openPicker. A fragment without it ignores the result.
         */
        ResultCallback callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The fragment removes itself before any check, so every pick, cancelled or not,
            // leaves no fragment behind. commitAllowingStateLoss lets this run even after the
            // activity's state is saved.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || callback == null) {
                return;
            }
            List<LocalMedia> result = new ArrayList<>();
            ArrayList<String> paths = data.getStringArrayListExtra(GalleryActivity.RESULT_PHOTOS);
            if (paths != null) {
                for (String path : paths) {
                    result.add(new LocalMedia(path, "image/*"));
                }
            }
            callback.onResult(result);
        }
    }
}
