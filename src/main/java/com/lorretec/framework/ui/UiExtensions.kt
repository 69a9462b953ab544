/*
 * Android UI helpers that resolve colors, dimensions and drawables, taking the platform call on
 * API 23 and later and ContextCompat below that. They also convert dp and sp to pixels, show a
 * faded long Snackbar, and adjust status-bar flags. Every dp and sp form ends in the two getters
 * below.
 */
package com.lorretec.framework.ui

import android.app.Application
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

fun <T : Application> T.colorRes(@ColorRes resId: Int): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) getColor(resId) else ContextCompat.getColor(this, resId)

/**
 * The !! throws a NullPointerException if application is null, instead of returning a fallback
 * color.
 */
fun <T : AppCompatActivity> T.colorRes(@ColorRes resId: Int): Int =
    application?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) it.getColor(resId) else ContextCompat.getColor(it, resId)
    }!!

/**
 * Throws if the fragment has no activity, for example before attach or after detach, because the
 * chain yields null and hits the !!.
 */
fun <T : Fragment> T.colorRes(@ColorRes resId: Int): Int =
    activity?.application?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) it.getColor(resId) else ContextCompat.getColor(it, resId)
    }!!

fun <T : Application> T.dimenRes(@DimenRes resId: Int): Float =
    resources.getDimension(resId)

@Suppress("DEPRECATION")
fun <T : Application> T.drawableRes(@DrawableRes resId: Int): Drawable? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) getDrawable(resId) else ContextCompat.getDrawable(this, resId)

/**
 * Uses the system display metrics rather than any app or Activity resources; for example, 16.dp
 * with density 2.0 gives 32f.
 */
val Int.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this * 1.toFloat(), Resources.getSystem().displayMetrics)

val Int.sp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this * 1.toFloat(), Resources.getSystem().displayMetrics)

fun <T : Fragment> T.snack(text: String) {
    // view!! throws if called while the fragment has no view, such as before onCreateView or after
    // onDestroyView.
    val snackbar = Snackbar.make(this.view!!, text, Snackbar.LENGTH_LONG)
    snackbar.view.alpha = 0.85f
    snackbar.show()
}

fun <T : AppCompatActivity> T.statusBarDarkMode() {
    val decor = window.decorView
    // xor toggles the light-status-bar flag rather than clearing it, so calling this twice
    // restores the original icon mode.
    decor.systemUiVisibility = decor.systemUiVisibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
}

fun <T : AppCompatActivity> T.translucentStatusBar() {
    // Translucent status bar
    window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    // Transparent color plus the layout flags above lets content draw beneath the status bar.
    window.statusBarColor = application?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) it.getColor(android.R.color.transparent)
        else ContextCompat.getColor(it, android.R.color.transparent)
    }!!
}

fun dpToPx(dp: Int): Float = dp.dp

fun spToPx(sp: Int): Float = sp.sp

val Int.dpToPx: Float
    get() = dp

val Int.spToPx: Float
    get() = sp
