/*
 * Calls onRequestPermissionsResult on a BaseFragment subclass that was never attached to an
 * activity, passing empty arrays. It then checks that the success callback does not fire. The call
 * must also return without throwing.
 */
package com.selvevio.sdk.framework.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.selvevio.sdk.permission.PermissionCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The permission result of the SDK's base fragment. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Implements every abstract hook as a no-op so the base can be created; content view 0 is
     * never inflated because the fragment is never attached.
     */
    public static class Page extends BaseFragment {
        @Override protected int getQdContentView() { return 0; }
        @Override protected void onQdCreated(Bundle savedInstanceState) { }
        @Override protected void initView() { }
        @Override protected void setListener() { }
        @Override protected void getData() { }
    }

    @Test
    public void aCancelledPermissionRequestGrantsNothingAndKeepsTheFragment() {
        final int[] granted = {0};
        Page page = new Page();
        page.setIMaterialPermissionsResult(new PermissionCallback() {
            @Override
            public void onPermissionResultSuccess() {
                granted[0]++;
            }
        });
        // the system hands empty arrays when the request is interrupted
        page.onRequestPermissionsResult(1, new String[0], new int[0]);
        // Zero runs of the callback: a result with no permissions at all does not count as
        // granted.
        assertEquals(0, granted[0]);
    }
}
