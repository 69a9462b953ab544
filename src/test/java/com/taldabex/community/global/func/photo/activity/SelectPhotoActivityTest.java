package com.taldabex.community.global.func.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.taldabex.community.ReadingOrder;
import com.taldabex.community.R;
import com.taldabex.community.global.func.pagectrl.PageHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Adding photos to a post: the photo sheet reads its choices above 取消, asks for the storage permission before it opens the
 * album with the photos already chosen, and hands the album's choice back to the post.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectPhotoActivityTest {

    /**
     * The camera folder's parent is there (WebTakePhotoActivity makes it): unlike a device, the rig keeps the app's own
     * external files, the screen's fall-back, outside external storage, which the image provider serves.
     */
    @Before
    public void storage() {
        new File(Environment.getExternalStorageDirectory(), "selvevio").mkdirs();
    }

    @Test
    public void theAlbumsChoiceGoesBackToThePost() {
        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        PageHelper.start2SelectPhoto(post, new ArrayList<>(Arrays.asList("/sdcard/a.jpg")), 6, 7);
        ShadowActivity.IntentForResult sheetIntent = shadowOf(post).getNextStartedActivityForResult();
        SelectPhotoActivity sheet = Robolectric.buildActivity(SelectPhotoActivity.class, sheetIntent.intent).setup().get();
        // The sheet reads 拍照, 从相册选择, then 取消 at the foot, under the backdrop (返回); 删除照片, which nothing handles, is not offered.
        ReadingOrder.laidOut(sheet.findViewById(R.id.cancel_btn));
        ReadingOrder.assertReadsDown(sheet.findViewById(R.id.header_action_back), sheet.findViewById(R.id.pic_header_img),
                sheet.findViewById(R.id.select_header_img), sheet.findViewById(R.id.cancel_btn));
        assertFalse(sheet.findViewById(R.id.remove_header_img).isShown());

        // without the storage permission the album is not opened yet: the permission is asked for
        sheet.findViewById(R.id.select_header_img).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(sheet).getLastRequestedPermission().requestedPermissions[0]);
        for (Intent started; (started = shadowOf(sheet).getNextStartedActivity()) != null; ) {
            assertTrue(started.getComponent() == null
                    || !SelectPicturesActivity.class.getName().equals(started.getComponent().getClassName()));
        }

        shadowOf(sheet.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        sheet.findViewById(R.id.select_header_img).performClick();
        ShadowActivity.IntentForResult album = shadowOf(sheet).getNextStartedActivityForResult();
        assertEquals(SelectPicturesActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(6, album.intent.getIntExtra(SelectPicturesActivity.MAX_NUMS, 0));
        assertEquals(Arrays.asList("/sdcard/a.jpg"), album.intent.getStringArrayListExtra(SelectPicturesActivity.SELECTED_PICS));

        Intent chosen = new Intent().putStringArrayListExtra(SelectPicturesActivity.SELECTED_PICS,
                new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")));
        shadowOf(sheet).receiveResult(album.intent, Activity.RESULT_OK, chosen);
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"),
                shadowOf(sheet).getResultIntent().getSerializableExtra(SelectPicturesActivity.SELECTED_PICS));
    }

    @Test
    public void aPhotoTakenWhileTheSheetWasRecreatedGoesBackToThePost() {
        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        PageHelper.start2SelectPhoto(post, new ArrayList<>(Arrays.asList("/sdcard/a.jpg")), 6, 7);
        Intent sheetIntent = shadowOf(post).getNextStartedActivityForResult().intent;
        ActivityController<SelectPhotoActivity> sheet = Robolectric.buildActivity(SelectPhotoActivity.class, sheetIntent).setup();
        shadowOf(sheet.get().getApplication()).grantPermissions(Manifest.permission.CAMERA);
        sheet.get().findViewById(R.id.pic_header_img).performClick();
        Intent camera = shadowOf(sheet.get()).getNextStartedActivityForResult().intent;

        // the system drops the sheet while the camera app is open, and brings it back for the result
        sheet.recreate();
        shadowOf(sheet.get()).receiveResult(camera, Activity.RESULT_OK, new Intent());
        ArrayList<?> chosen = (ArrayList<?>) shadowOf(sheet.get()).getResultIntent()
                .getSerializableExtra(SelectPicturesActivity.SELECTED_PICS);
        assertEquals(2, chosen.size());
        assertEquals("/sdcard/a.jpg", chosen.get(0));
        assertNotNull(chosen.get(1));
        assertTrue(((String) chosen.get(1)).endsWith(".jpg"));
    }

    /** The camera gets a content uri to write to: a file uri throws on Android 7 and later. */
    @Test
    public void theCameraWritesThroughAContentUri() {
        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        PageHelper.start2SelectPhoto(post, new ArrayList<>(), 6, 7);
        SelectPhotoActivity sheet = Robolectric.buildActivity(SelectPhotoActivity.class,
                shadowOf(post).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(sheet.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        sheet.findViewById(R.id.pic_header_img).performClick();
        Intent camera = shadowOf(sheet).getNextStartedActivityForResult().intent;
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }
}
