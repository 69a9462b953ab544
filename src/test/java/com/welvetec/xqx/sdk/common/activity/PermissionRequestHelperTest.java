/*
 * Tests PermissionRequestHelper, whose static requestPermission starts the helper activity only
 * for permissions not yet granted, and whose static listener list receives the answer. The first
 * test grants one permission, asks for two, and feeds the result by hand, since Robolectric shows
 * no dialog.
 */
package com.welvetec.xqx.sdk.common.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestHelperTest {

    /** Only missing permissions are asked for; the answer reaches the listeners and the helper closes. */
    @Test
    public void asksForMissingPermissionsAndReportsTheAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        // Camera is granted beforehand, so only audio should be requested.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener stores the granted array here, as a lambda cannot assign a local variable.
        final int[][] answer = new int[1][];
        PermissionRequestHelper.PermissionResultListener listener = (code, perms, granted) -> answer[0] = granted;
        // The listener list is static, so this one is removed after the answer to keep it from
        // reaching later requests.
        PermissionRequestHelper.addRequestPermissionCallbck(listener);

        PermissionRequestHelper.requestPermission(host, 7, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent request = shadowOf(host).getNextStartedActivity();
        // The helper is built from the recorded intent and asks for its permissions during setup.
        PermissionRequestHelper helper = Robolectric.buildActivity(PermissionRequestHelper.class, request).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(helper).getLastRequestedPermission().requestedPermissions);
        // The result carries the same request code, 7, that was passed in.
        helper.onRequestPermissionsResult(7, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        PermissionRequestHelper.removeRequestPermissionCallbck(listener);

        assertEquals(PackageManager.PERMISSION_GRANTED, answer[0][0]);
        assertTrue(helper.isFinishing());
    }

    /** With everything already granted, nothing is started. */
    @Test
    public void nothingMissingStartsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // Each test gets a fresh application, so the grant is made again.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        PermissionRequestHelper.requestPermission(host, 7, Manifest.permission.CAMERA);

        // No intent is recorded, so the helper activity was never started.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
