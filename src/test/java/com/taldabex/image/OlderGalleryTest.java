/*
 * Drives the older picture picker activities and the image preview under Robolectric. A helper
 * inserts a JPEG row into the MediaStore and reads back the DATA path the resolver reports, which
 * the picking tests compare with the path list the manager returns. Robolectric does not pass
 * results between activities, so the tests read each intent started for a result, build that
 * activity themselves, and feed its result back with receiveResult or callOnActivityResult. They
 * idle the main looper after each step so posted work runs first.
 */
package com.taldabex.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.image.deprecated.ui.gallery.GalleryActivity;
import com.taldabex.image.deprecated.ui.gallery.GalleryManagerActivity;
import com.taldabex.image.deprecated.ui.gallery.GridGalleryActivity;
import com.taldabex.image.widget.preview.ImagePreviewActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** The older picker the app's page helper opens, and the image preview its router opens. */
@RunWith(RobolectricTestRunner.class)
public class OlderGalleryTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Inserts only metadata, with no image bytes, and returns the DATA value the resolver reports
     * for the new row. The tests therefore compare against the same path the gallery will read,
     * not one they build themselves.
     */
    private String addToMediaStore(String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Try-with-resources closes the cursor; moveToFirst is expected to land on the single row
        // just inserted.
        try (Cursor cursor = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void pickingOnePhotoFromTheGridReturnsItsPath() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String path = addToMediaStore("c.jpg");
        GalleryManagerActivity manager = Robolectric.buildActivity(GalleryManagerActivity.class).setup().get();
        // The manager shows a chooser dialog on setup; clicking the row with this text is expected
        // to start the grid picker for a result.
        AppRig.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图库").performClick();

        // Building the grid from the started intent keeps every extra the manager put on it,
        // including its pick limit.
        Intent gridIntent = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(GridGalleryActivity.class.getName(), gridIntent.getComponent().getClassName());
        GridGalleryActivity grid = Robolectric.buildActivity(GridGalleryActivity.class, gridIntent).setup().get();
        GridView gridView = grid.findViewById(R.id.griview);
        // Polls at most 200 times, 10 ms apart, idling the main looper, until the adapter holds
        // the inserted photo.
        for (int i = 0; i < 200 && gridView.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // a limit of one returns the first pick at once
        gridView.getAdapter().getView(0, null, gridView).findViewById(R.id.grid_item_check).performClick();
        assertTrue(grid.isFinishing());

        // The grid's result goes back to the manager under the same intent it started, as the
        // system would deliver it.
        shadowOf(manager).receiveResult(gridIntent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
        // The single picked path comes back as a one-element string list under GALLERY_KEY.
        assertEquals(Arrays.asList(path), shadowOf(manager).getResultIntent().getStringArrayListExtra(GalleryManagerActivity.GALLERY_KEY));
        assertTrue(manager.isFinishing());
    }

    @Test
    public void theRecyclerGalleryListsThePhotos() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        addToMediaStore("d.jpg");
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        RecyclerView list = gallery.findViewById(R.id.recyclerView);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one row is expected, matching the single photo inserted.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aPhotoTakenWhileThePickerWasRecreatedComesBack() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The camera path is tested with the camera permission granted and external storage
        // reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<GalleryManagerActivity> controller = Robolectric.buildActivity(GalleryManagerActivity.class).setup();
        AppRig.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // This output Uri is where the camera would write; its path is what must come back after
        // recreation.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // the system recreates the picker while the camera app is in front
        controller.recreate();
        // After recreate, get() returns the new instance, and the result is delivered to that one.
        GalleryManagerActivity manager = controller.get();
        // The data intent is null, so the new instance can only answer with the photo path if it
        // still knows the output Uri from before recreation.
        shadowOf(manager).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
        assertEquals(Arrays.asList(photo.getPath()), shadowOf(manager).getResultIntent().getStringArrayListExtra(GalleryManagerActivity.GALLERY_KEY));
        assertTrue(manager.isFinishing());
    }

    @Test
    public void previewShowsThePageCountAndFollowsTheSwipe() {
        Intent intent = new Intent(app, ImagePreviewActivity.class);
        // The index is 0-based and the indicator is 1-based: index 1 of three URLs shows "2/3".
        intent.putStringArrayListExtra("image_urls", new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")));
        intent.putExtra("image_index", 1);
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        TextView indicator = preview.findViewById(R.id.indicator_text);
        assertEquals("2/3", indicator.getText().toString());

        androidx.viewpager.widget.ViewPager pager = preview.findViewById(R.id.view_pager);
        // Changing the page updates the indicator at once, with no looper idle: item 2 shows
        // "3/3".
        pager.setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());
    }
}
