/*
 * Drives the image edit activities under Robolectric, each started from an intent that points at a
 * small blue PNG written to the app's files directory. photo() writes that PNG and stroke() feeds
 * one three-event touch gesture to a view. The tests use them to switch doodle mode on and off,
 * draw, undo and press done, then check the mode, the doodle count, the events reported to the
 * edit callback held by the ImageBundleContainer singleton, and the saved file. The other tests
 * compare what markBitmap returns with its input, and pass images that cannot be read, expecting
 * the activity to finish during setup.
 */
package com.calsalia.app.maia.image.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calsalia.app.maia.base.biz.service.ImageService;
import com.calsalia.app.maia.image.R;
import com.calsalia.app.maia.image.edit.core.IMGMode;
import com.calsalia.app.maia.image.edit.view.IMGView;
import com.calsalia.app.maia.image.store.ImageBundleContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The image edit screens as the image service opens them: draw, undo, save, watermark. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditTest {

    private static Uri photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Down at (10,10), move to (40,30) and up at (40,30) share one down time and are 10 ms apart,
     * so the view receives them as a single gesture; in doodle mode each call is expected to add
     * one doodle.
     */
    private static void stroke(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40, 30, 0));
    }

    @Test
    public void drawUndoAndSaveTellsTheApp() throws Exception {
        // Kept in order so the assertion checks both which mode buttons were reported and how many
        // times; an array holds the closed file because the anonymous class can only capture
        // effectively final locals.
        final List<String> heard = new ArrayList<>();
        final File[] closed = new File[1];
        // Set on the singleton before the activity is built, so the activity can report to it from
        // its first click.
        ImageBundleContainer.getInstance().setImageEditCallback(new ImageService.ImageEditCallback() {
            public void onPageClosed(File file) { closed[0] = file; }
            public void onClipModeClick(View button) { heard.add("clip"); }
            public void onDoodleModeClick(View button) { heard.add("doodle"); }
            public void onMosaicModeClick(View button) { heard.add("mosaic"); }
            public void onTextModeClick(View button) { heard.add("text"); }
        });
        // Nothing in this test creates the out directory, so the width check below only passes if
        // saving writes the file into it.
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "out/edited.jpg");
        Intent intent = new Intent().putExtra("image_uri", photo()).putExtra("image_save_path", saved.getPath());
        // setup() runs create, start, resume and visible, so the image is loaded and mImgView is
        // assigned before the first click.
        IMGEditActivity edit = Robolectric.buildActivity(IMGEditActivity.class, intent).setup().get();
        IMGView image = edit.mImgView;

        edit.findViewById(R.id.rb_doodle).performClick();
        assertEquals(IMGMode.DOODLE, image.getMode());
        stroke(image);
        stroke(image);
        // Two strokes followed by one undo leave 2 - 1 = 1 doodle.
        edit.findViewById(R.id.btn_undo).performClick();
        assertEquals(1, image.getDoodleCount());
        edit.findViewById(R.id.rb_doodle).performClick(); // the same mode again turns it off
        assertEquals(IMGMode.NONE, image.getMode());

        edit.findViewById(R.id.btn_done).performClick();
        // Both doodle clicks are reported, including the one that turned the mode off; undo and
        // done add nothing to this list.
        assertEquals("[doodle, doodle]", heard.toString());
        assertEquals(saved, closed[0]);
        // The saved image is decoded and keeps the source width of 64; a missing file would make
        // decodeFile return null and fail the test here.
        assertEquals(64, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void watermarkIsDrawnOnlyWhenAskedFor() throws Exception {
        // The save path is empty, the mark flag is passed as the string "1" and not as a boolean,
        // and a mark name is given.
        Intent intent = new Intent().putExtra("image_uri", photo()).putExtra("image_save_path", "")
                .putExtra("image_show_mark", "1").putExtra("image_mark_name", "Gate 3");
        IMGEditWaterMarkActivity marked = Robolectric.buildActivity(IMGEditWaterMarkActivity.class, intent).setup().get();
        Bitmap bitmap = marked.mImgView.saveBitmap();
        // assertNotSame shows only that markBitmap returned a different bitmap object when the
        // flag is "1"; the pixels are not checked.
        assertNotSame(bitmap, marked.markBitmap(bitmap));

        // The same intent object is reused with only the flag changed, so the second activity gets
        // the same image and mark name.
        intent.putExtra("image_show_mark", "0");
        IMGEditWaterMarkActivity plain = Robolectric.buildActivity(IMGEditWaterMarkActivity.class, intent).setup().get();
        // With the flag "0", markBitmap hands back its argument itself.
        assertSame(bitmap, plain.markBitmap(bitmap));
        plain.findViewById(R.id.btn_done).performClick(); // no save path: closes without saving
        assertTrue(plain.isFinishing());
    }

    @Test
    public void missingImageClosesTheScreen() {
        // A file Uri for a path that does not exist; the activity has to finish during setup and
        // leave mImgView unassigned.
        Intent intent = new Intent().putExtra("image_uri", Uri.fromFile(new File("/nowhere/none.png")));
        IMGEditActivity edit = Robolectric.buildActivity(IMGEditActivity.class, intent).setup().get();
        assertTrue(edit.isFinishing());
        assertNull(edit.mImgView);
    }

    @Test
    public void imageGivenAsABarePathClosesTheScreen() throws Exception {
        // Uri.parse of a bare path gives a Uri with no scheme, and the activity still finishes
        // even though the file exists.
        Intent intent = new Intent().putExtra("image_uri", Uri.parse(photo().getPath()));
        IMGEditActivity edit = Robolectric.buildActivity(IMGEditActivity.class, intent).setup().get();
        assertTrue(edit.isFinishing());
    }
}
