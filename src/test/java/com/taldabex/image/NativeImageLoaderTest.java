/*
 * Writes a 400x200 blue PNG into the app's cache directory, asks the shared loader for it at a
 * 100x50 cell, and pumps the main looper until the callback delivers a bitmap. The first request
 * returns null because the picture is not yet loaded. A second request with the same path and cell
 * must return the very same bitmap instance the callback received.
 */
package com.taldabex.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;

import com.taldabex.image.deprecated.sdk.utils.NativeImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The picture grid's loader: decoded off the main thread, scaled towards the cell, then cached. */
@RunWith(RobolectricTestRunner.class)
public class NativeImageLoaderTest {

    @Test
    public void picturesComeBackScaledToTheCellAndThenFromTheCache() throws Exception {
        // 400x200 has the same 2:1 ratio as the 100x50 cell, so a scaled result can be checked as
        // exactly 100x50.
        Bitmap source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "grid.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final List<Bitmap> loaded = new ArrayList<>();
        NativeImageLoader.NativeImageCallBack callback = (bitmap, path) -> loaded.add(bitmap);

        // Null here means no bitmap is ready yet; the result can only arrive later through the
        // callback.
        assertNull(NativeImageLoader.getInstance().loadNativeImage(file.getPath(), new Point(100, 50), callback));
        // Polls at most 100 times with 50 ms sleeps, about five seconds, and idles the main looper
        // on each pass so a callback posted there can run; the loop stops as soon as one bitmap is
        // recorded.
        for (int i = 0; i < 100 && loaded.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(100, loaded.get(0).getWidth());
        assertEquals(50, loaded.get(0).getHeight());
        // assertSame checks reference identity, so a freshly decoded copy of equal size would
        // fail; only a cached instance passes.
        assertSame(loaded.get(0), NativeImageLoader.getInstance().loadNativeImage(file.getPath(), new Point(100, 50), callback));
    }
}
