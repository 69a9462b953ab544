/*
 * Helpers for activities, fragments and contexts: snackbars, sending a flagged payload to
 * DataListener fragments, a shared Gson for JSON, log tags taken from the reified receiver type,
 * date formats, and keeping the screen or CPU awake.
 */
@file:JvmName("UtilsKt")

package com.lorretec.framework.utils

import android.content.Context
import android.os.PowerManager
import android.util.Log
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.lorretec.framework.ui.fragment.DataListener
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Locale

inline fun <reified T : AppCompatActivity> T.showSnackbarFromActivity(message: String, onAction: (Snackbar) -> Unit) {
    // The snackbar is anchored to the first child of the window's decor view, and onAction runs
    // before show() so it can configure the bar.
    Snackbar
        .make((window?.decorView as ViewGroup).getChildAt(0), message, Snackbar.LENGTH_LONG)
        .apply { onAction(this) }
        .show()
}

inline fun <reified T : Fragment> T.showSnackbarFromFragment(message: String, onAction: (Snackbar) -> Unit) {
    // Falls back to the activity's decor content when the fragment has no view yet.
    Snackbar
        .make(view ?: (activity?.window?.decorView as ViewGroup).getChildAt(0), message, Snackbar.LENGTH_LONG)
        .apply { onAction(this) }
        .show()
}


inline fun <reified T : Fragment, E> T.broadcastToFragments(flag: Int, payload: E) {
    // Reaches DataListener fragments at the activity's top level and among this fragment's
    // children. The payload must be non-null, because casting null to Any throws.
    activity?.supportFragmentManager?.fragments?.mapNotNull { it as? DataListener }?.forEach {
        it.onResult(Pair(flag, payload as Any))
    }
    childFragmentManager.fragments.mapNotNull { it as? DataListener }.forEach {
        it.onResult(Pair(flag, payload as Any))
    }
}

/**
 * In its default synchronized mode, lazy creates one Gson on first use, and every caller shares
 * it.
 */
private val gsonLazy = lazy { Gson() }

fun getGson() = gsonLazy.value


inline fun <reified T> T.logTypeName(message: String) {
    // The tag is the static type T, not the runtime class of the receiver.
    Log.d(T::class.simpleName, message)
}

inline fun <reified T> T.logTypeNameAlt(message: String) {
    Log.d(T::class.simpleName, message)
}

inline fun <reified T> T.logErrorWithTypeName(message: String) {
    Log.e(T::class.simpleName, message)
}

inline fun <reified T> T.toJsonString(): String = getGson().toJson(this)

/**
 * Each call returns a new SimpleDateFormat, so callers do not share one instance.
 */
fun createChinaDateFormat(pattern: String) = SimpleDateFormat(pattern, Locale.CHINA)

/**
 * 保持屏幕常亮
 */
inline fun <reified T : AppCompatActivity> T.keepScreenOn() {
    // The flag holds while this window is shown and is not cleared here.
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

inline fun <reified T : Context> T.acquireWakeLock(tag: String): PowerManager.WakeLock {
    val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
    val wakeLock: PowerManager.WakeLock =
        powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::$tag").apply {
            // The lock is held with no timeout until the caller releases the returned lock. A
            // partial lock keeps the CPU running while the screen may turn off.
            acquire()
        }
    return wakeLock
}

inline fun <reified T : Context> T.acquireTimedWakeLock(): PowerManager.WakeLock {
    val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
    val wakeLock: PowerManager.WakeLock =
        powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "MyApp::MyWakelockTag").apply {
            // Released by its timeout after five seconds.
            acquire(5000)
        }
    return wakeLock
}
