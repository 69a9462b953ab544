/*
 * Requests permissions through RuntimePermissionUtils.requestPermission, then answers them by
 * calling the activity's onRequestPermissionsResult with the request Robolectric recorded. Each
 * answer has to reach the callback as a permission paired with a granted flag, in request order.
 * The second test leaves a stopped activity with an unanswered request and checks that a new
 * activity's request and answer are handled on their own.
 */
package com.lorretec.framework.utils

import android.Manifest
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The headless permission fragment asks for the permissions and reports each answer. */
@RunWith(RobolectricTestRunner::class)
class RuntimePermissionFragmentTest {
    @Test
    fun eachRequestedPermissionIsReportedWithItsAnswer() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val answers = mutableListOf<Pair<String, Boolean>>()
        val permissions = arrayListOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The request is recorded only after the main looper is idled, which is why the test idles
        // before reading it.
        RuntimePermissionUtils.requestPermission(activity, permissions) { permission, granted ->
            answers += permission to granted
        }
        ShadowLooper.idleMainLooper()

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(permissions, request.requestedPermissions.toList())
        // Answering through the activity lets it pass the result on; GRANTED for CAMERA and DENIED
        // for RECORD_AUDIO become true and false.
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED)
        )
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(Manifest.permission.CAMERA to true, Manifest.permission.RECORD_AUDIO to false), answers)
    }

    @Test
    fun aSecondActivityHostsItsOwnRequestWhileTheFirstIsStopped() {
        val first = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        RuntimePermissionUtils.requestPermission(first.get(), arrayListOf(Manifest.permission.CAMERA)) { _, _ -> }
        ShadowLooper.idleMainLooper()
        // The first request stays unanswered while its activity is stopped.
        first.pause().stop()

        val second = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val answers = mutableListOf<Pair<String, Boolean>>()
        RuntimePermissionUtils.requestPermission(second, arrayListOf(Manifest.permission.RECORD_AUDIO)) { permission, granted ->
            answers += permission to granted
        }
        ShadowLooper.idleMainLooper()

        val request = shadowOf(second).lastRequestedPermission
        // Only RECORD_AUDIO is requested, so the first activity's CAMERA request did not carry
        // over.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        second.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO to true), answers)
    }
}
