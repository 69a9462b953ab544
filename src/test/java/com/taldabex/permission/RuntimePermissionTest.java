/*
 * Requests CAMERA and RECORD_AUDIO through the Kotlin requestPermission extension on a
 * FragmentActivity, then feeds results straight into the fragment it adds. The callback must run
 * once per permission, in request order, with its granted flag, while a result under a different
 * request code adds nothing.
 */
package com.taldabex.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** A runtime permission request through the headless permission fragment. */
@RunWith(RobolectricTestRunner.class)
public class RuntimePermissionTest {

    @Test
    public void eachPermissionResultReachesTheCallback() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> results = new ArrayList<>();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // The callback is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        PermissionExtensionsKt.requestPermission(activity, asked, (permission, granted) -> {
            results.add(permission + "=" + granted);
            return Unit.INSTANCE;
        });
        // Idling lets the fragment commit and issue its request, so the requested permissions can
        // be checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals(asked, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The permission fragment is expected to be the first fragment in the manager.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        // 10086 is the request code this fragment answers to: GRANTED becomes true and DENIED
        // becomes false, position by position.
        fragment.onRequestPermissionsResult(10086, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // a result for another request code is not this fragment's
        fragment.onRequestPermissionsResult(1, asked, new int[]{0, 0});

        // Exactly two entries prove the second, mismatched result was ignored.
        assertEquals("[android.permission.CAMERA=true, android.permission.RECORD_AUDIO=false]", results.toString());
    }
}
