/*
 * Tests the photo picker as PhotoManager starts it, and also PhotoCompressor. The picker goes from
 * the caller to GalleryManagerActivity, which starts GalleryActivity for a result. Robolectric
 * starts neither screen by itself, so each test builds the next screen from its predecessor's
 * intent and hands results back with receiveResult. Results reach the test through SelectCallback,
 * which appends to events, so an empty list means the caller heard nothing. Photos are PNG files
 * in the cache dir or MediaStore rows, and idleUntil waits for the background loading and
 * compression.
 */
package com.taldabex.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.taldabex.image.callback.ImageCompressCallback;
import com.taldabex.image.gallery.activity.GalleryActivity;
import com.taldabex.image.gallery.activity.GalleryManagerActivity;
import com.taldabex.image.gallery.adapter.PhotoAdapter;
import com.taldabex.image.gallery.bean.PhotoInfo;
import com.taldabex.image.loader.PhotoCompressor;
import com.taldabex.image.loader.PhotoManager;
import com.taldabex.qddialog.actionsheet.ActionSheet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The photo picker as the app starts it through PhotoManager, and the photo compressor. */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {

    private Application app;
    private Activity caller;
    /**
     * Each callback is logged as text, so a test compares the whole sequence as one string, for
     * example [[path1, path2] zip=false].
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Shared by the picker tests; a success adds the path list and zip flag, an error adds only
     * its code.
     */
    private final PhotoManager.SelectCallback select = new PhotoManager.SelectCallback() {
        @Override
        public void onGalleryPhotos(List<String> photos, boolean isZip) {
            events.add(photos + " zip=" + isZip);
        }

        @Override
        public void onGalleryError(int code, String info) {
            events.add("error " + code);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A bare Activity acts as the caller; its shadow records the intents PhotoManager starts.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Writes a solid red PNG of the given size into the cache dir; photo("wide.png", 40, 20) gives
     * a 40x20 image.
     */
    private File photo(String name, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Idles the main looper, with short real sleeps for the background threads, until the condition holds. */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Allows 30 seconds. The sleep comes before each idle so background threads can post their
        // results first.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Inserts an image row with a name, a JPEG type and the DCIM/ relative path, then reads back
     * its DATA column, the file path the gallery lists.
     */
    private String addToMediaStore(String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        android.net.Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (android.database.Cursor cursor = app.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void pickingFromTheGalleryReturnsTheCheckedPaths() throws InterruptedException {
        // Granting READ_MEDIA_IMAGES lets the gallery query the media store.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        String first = addToMediaStore("a.jpg");
        String second = addToMediaStore("b.jpg");
        // Limit 3, with the first photo preselected.
        PhotoManager.getInstance().openGalleryWithSelection(caller, 3, Collections.singletonList(first), select);
        Intent managerIntent = shadowOf(caller).getNextStartedActivity();
        GalleryManagerActivity manager = Robolectric.buildActivity(GalleryManagerActivity.class, managerIntent).setup().get();

        // The manager starts the gallery for a result instead of with a plain start.
        Intent galleryIntent = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), galleryIntent.getComponent().getClassName());
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, galleryIntent).setup().get();
        TextView done = gallery.findViewById(R.id.gallery_checked);
        // Before any photo loads, the done button already counts the preselected photo against the
        // limit: 1 of 3.
        assertEquals("完成(1/3)", done.getText().toString());
        GridView grid = gallery.findViewById(R.id.gallery_grid);
        // the photos load on a background thread: give it real time, as much as a busy machine needs
        idleUntil(() -> grid.getAdapter().getCount() >= 2);
        // the preselected photo is on the device: it stays checked; a tap on the other adds it
        int other = ((PhotoInfo) grid.getAdapter().getItem(0)).getPath().equals(second) ? 0 : 1;
        // Tapping the other photo's image checks it, which raises the count to 2 of 3.
        grid.getAdapter().getView(other, null, grid).findViewById(R.id.grid_item_image).performClick();
        assertEquals("完成(2/3)", done.getText().toString());
        // Done finishes the gallery with the checked paths as its result.
        done.performClick();

        assertTrue(gallery.isFinishing());
        shadowOf(manager).receiveResult(galleryIntent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // The paths arrive preselected first, then tapped, with zip=false, and the manager closes
        // after passing them on.
        assertEquals("[[" + first + ", " + second + "] zip=false]", events.toString());
        assertTrue(manager.isFinishing());
    }

    @Test
    public void backInTheGalleryReturnsNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // A single-photo gallery is opened, then left with back; the manager must finish without
        // calling the callback.
        PhotoManager.getInstance().openSingleGallery(caller, select);
        GalleryManagerActivity manager = Robolectric.buildActivity(GalleryManagerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        Intent galleryIntent = shadowOf(manager).getNextStartedActivityForResult().intent;
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, galleryIntent).setup().get();
        gallery.findViewById(R.id.gallery_back).performClick();

        shadowOf(manager).receiveResult(galleryIntent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        assertTrue(events.isEmpty());
        assertTrue(manager.isFinishing());
    }

    @Test
    public void cancellingTheChoiceSheetClosesThePicker() {
        // The dialog variant shows an action sheet, which needs no media permission; cancelling it
        // must close the manager silently.
        PhotoManager.getInstance().openSingleDialog(caller, select);
        GalleryManagerActivity manager = Robolectric.buildActivity(GalleryManagerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(com.taldabex.qddialog.R.id.action_sheet_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isFinishing());
        assertTrue(events.isEmpty());
    }

    @Test
    public void cropGivesTheMiddleSquareOfThePhoto() throws IOException {
        final List<String> cropped = new ArrayList<>();
        // The 40x20 photo crops to 20x20, the shorter side, and the callback collects the new
        // file's path.
        PhotoManager.getInstance().cropSquare(caller, photo("wide.png", 40, 20).getPath(), cropped::add);
        // Setting up the manager runs the crop, and the size check follows with no wait, so the
        // callback is expected before setup returns.
        Robolectric.buildActivity(GalleryManagerActivity.class, shadowOf(caller).getNextStartedActivity()).setup();

        assertEquals(1, cropped.size());
        Bitmap result = BitmapFactory.decodeFile(cropped.get(0));
        assertEquals(20, result.getWidth());
        assertEquals(20, result.getHeight());
    }

    @Test
    public void compressingPhotosGivesJpegsAndAnEmptyListFails() throws Exception {
        // the compressor's threads may report off the main thread
        final List<Object> outcome = Collections.synchronizedList(new ArrayList<>());
        ImageCompressCallback callback = new ImageCompressCallback() {
            @Override
            public void onStart() {
                outcome.add("start");
            }

            @Override
            public void onSuccess(File[] files) {
                outcome.add(files);
            }

            @Override
            public void onFail(String error) {
                outcome.add(error);
            }
        };
        // An empty list reports onStart and then onFail with the message, both before compress
        // returns.
        PhotoCompressor.getInstance().compress(app, new ArrayList<String>(), callback);
        assertEquals(Arrays.asList("start", "至少选择一张图片"), outcome);

        outcome.clear();
        PhotoCompressor.getInstance().compress(app, Arrays.asList(photo("p1.png", 30, 30).getPath()), callback);
        // One 30x30 PNG gives onStart and then onSuccess, after background work; the single result
        // must be a decodable .jpg.
        idleUntil(() -> outcome.size() >= 2);
        File[] files = (File[]) outcome.get(1);
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg"));
        assertNotNull(BitmapFactory.decodeFile(files[0].getPath()));
    }

    @Test
    public void morePreselectedPhotosThanTheLimitIsAnErrorAndOpensNothing() {
        // Two preselected photos against a limit of 1 give onGalleryError with code 100, and
        // nothing is started.
        PhotoManager.getInstance().openGalleryWithSelection(caller, 1, Arrays.asList("/a.jpg", "/b.jpg"), select);
        assertEquals("[error 100]", events.toString());
        assertEquals(null, shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void atTheLimitATapCanOnlyUncheck() {
        List<PhotoInfo> photos = Arrays.asList(new PhotoInfo(1, "/a.jpg", "a", "", ""), new PhotoInfo(2, "/b.jpg", "b", "", ""));
        final List<Integer> counts = new ArrayList<>();
        // Limit 1 and no preselection; the listener logs the checked count after every tap.
        PhotoAdapter adapter = new PhotoAdapter(caller, 1, new ArrayList<String>(), checked -> counts.add(checked.size()));
        adapter.setPhotos(photos);
        GridView grid = new GridView(caller);
        // Tap a: it is checked and the count becomes 1.
        adapter.getView(0, null, grid).findViewById(R.id.grid_item_image).performClick();
        // Tap b at the limit: it stays unchecked, but the listener still fires with 1.
        adapter.getView(1, null, grid).findViewById(R.id.grid_item_image).performClick();
        assertFalse(photos.get(1).isChecked());
        // Tap a again: it unchecks, and the count 0 completes the logged sequence 1, 1, 0.
        adapter.getView(0, null, grid).findViewById(R.id.grid_item_image).performClick();
        assertFalse(photos.get(0).isChecked());
        assertEquals(Arrays.asList(1, 1, 0), counts);
    }
}
