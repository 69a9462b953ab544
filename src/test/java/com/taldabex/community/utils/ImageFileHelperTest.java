package com.taldabex.community.utils;

import static org.junit.Assert.assertNull;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Saving a page's base64 image to a file: with the storage removed no file can be made, and no
 * path is given back.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageFileHelperTest {

    @Test
    public void aBase64ImageWithTheStorageRemovedGivesNoPath() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNull(ImageFileHelper.saveBase64ToFile("data:image/png;base64,iVBORw0KGgo="));
    }
}
