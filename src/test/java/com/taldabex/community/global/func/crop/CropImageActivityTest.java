/*
 * Checks CropImageActivity as CropBuilder starts it. The tests write a real PNG into the app's
 * files directory, open the screen through AppRig.open, and read the result code, result intent
 * and output file back from its shadow. One test presses done and measures the bitmap that was
 * written. The other points the builder at a file that was never written and expects an error
 * result with no output file.
 */
package com.taldabex.community.global.func.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** The crop screen as CropBuilder starts it: the picture comes back scaled to the maximum width. */
@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    /**
     * Input and output both resolve here, so the checks below can reopen the written file by the
     * same name.
     */
    private static File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    /**
     * Each call overwrites photo.png with a solid green bitmap of the given size and returns it as
     * a file uri. The PNG quality value of 100 has no effect, because PNG is lossless.
     */
    private static Uri photo(int width, int height) throws Exception {
        File file = file("photo.png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static CropImageActivity startFrom(CropBuilder builder) {
        return AppRig.open(CropImageActivity.class, host -> builder.start(host));
    }

    @Test
    public void doneWritesThePictureScaledToTheMaximumWidth() throws Exception {
        Uri output = Uri.fromFile(file("cropped.jpg"));
        // A 64 by 48 picture with a maximum width of 32 should halve on both sides.
        CropImageActivity crop = startFrom(new CropBuilder(photo(64, 48)).withOutput(output).withMaxWidth(32));

        // Pressing done is the only step taken; the result and the file are read straight after
        // it.
        crop.findViewById(R.id.crop_done).performClick();

        ShadowActivity shadow = shadowOf(crop);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(output, CropBuilder.getOutput(shadow.getResultIntent()));
        Bitmap written = BitmapFactory.decodeFile(file("cropped.jpg").getPath());
        assertEquals(32, written.getWidth());
        // The height follows the width's scale: 48 × 32 / 64 = 24.
        assertEquals(24, written.getHeight());
    }

    @Test
    public void aMissingPictureEndsWithTheError() {
        // This test never creates missing.png, so the screen cannot read its input.
        Uri missing = Uri.fromFile(file("missing.png"));
        CropImageActivity crop = startFrom(new CropBuilder(missing).withOutput(Uri.fromFile(file("out.jpg"))));

        ShadowActivity shadow = shadowOf(crop);
        assertTrue(crop.isFinishing());
        assertEquals(CropImageActivity.RESULT_ERROR, shadow.getResultCode());
        assertTrue(CropBuilder.getError(shadow.getResultIntent()) != null);
        // On the error path, no output file may be left behind.
        assertFalse(file("out.jpg").exists());
    }
}
