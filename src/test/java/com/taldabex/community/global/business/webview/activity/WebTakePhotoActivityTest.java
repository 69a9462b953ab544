/*
 * Drives the web photo screen the way a page opens it, then feeds it a permission result, an album
 * result and a camera click through Robolectric shadows. Each test builds a plain host activity
 * and has PageHelper start the screen for a result. It then takes the started intent off the
 * host's shadow and builds WebTakePhotoActivity from that intent, so the screen reads exactly the
 * extras the helper packed. What the screen sends back is read off its own shadow rather than
 * delivered to the host.
 */
package com.taldabex.community.global.business.webview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.taldabex.community.R;
import com.taldabex.community.global.func.pagectrl.PageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Photos for a web page (PageHelper.start2WebTakePhotoPicture): the album is asked for at most
 * the number the page allows, and the chosen files go back to the page as a JSON list; a camera
 * that is not allowed is said so and nothing is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTakePhotoActivityTest {

    @Test
    public void theAlbumsChoiceGoesBackAsAListAndADeniedCameraIsTold() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument reappears below as the album's max_nums extra, and the last one as
        // the request code.
        PageHelper.start2WebTakePhotoPicture(page, 3, "base64", 9);
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(9, opened.requestCode);
        // Building from the captured intent rather than a fresh one is what carries the helper's
        // extras into the screen.
        WebTakePhotoActivity photos = Robolectric.buildActivity(WebTakePhotoActivity.class, opened.intent).setup().get();

        // The permission result is delivered directly, with no request made first. A denial must
        // only toast; the screen stays open so the album can still be used.
        photos.onRequestPermissionsResult(131, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("未授权相机权限,请设置应用允许访问该权限", ShadowToast.getTextOfLatestToast());
        assertFalse(photos.isFinishing());

        // The album starts for a result, and its intent is the next one queued on the screen's
        // shadow.
        photos.findViewById(R.id.select_header_img).performClick();
        ShadowActivity.IntentForResult album = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(3, album.intent.getIntExtra("max_nums", 0));
        List<String> chosen = new ArrayList<>(List.of("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"));
        // receiveResult matches the album's intent and routes the copied list back into the screen
        // as the album's answer.
        shadowOf(photos).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selected_pics", new ArrayList<>(chosen)));

        assertTrue(photos.isFinishing());
        Intent result = shadowOf(photos).getResultIntent();
        assertEquals(200, result.getIntExtra("code", 0));
        // The JSON keeps the album's order: a.jpg first, then b.jpg, alongside code 200.
        assertEquals("[\"/sdcard/DCIM/a.jpg\",\"/sdcard/DCIM/b.jpg\"]", result.getStringExtra("entity"));
    }

    /** The camera gets a content uri to write to: a file uri throws on Android 7 and later. */
    @Test
    public void theCameraWritesThroughAContentUri() {
        // Granting before the screen is built lets the camera click start the capture at once,
        // rather than ask for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PageHelper.start2WebTakePhotoPicture(page, 1, "base64", 9);
        WebTakePhotoActivity photos = Robolectric.buildActivity(WebTakePhotoActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();

        photos.findViewById(R.id.pic_header_img).performClick();
        Intent camera = shadowOf(photos).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The output extra is read back as a Uri so that only its scheme is checked, not the path
        // behind it.
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }
}
