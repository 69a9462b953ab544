/*
 * Binding adapters that turn values and resource ids from observable holders into view calls.
 * @JvmStatic makes each one a static method for generated binding code.
 */
package com.lorretec.framework.ui.binding

import android.os.Build

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.BindingAdapter

import com.google.android.material.appbar.AppBarLayout

object ViewBindingAdapters {

    @JvmStatic
    @BindingAdapter(value = ["colorTextColor"])
    fun convertColorResToInt(view: AppCompatTextView, @ColorRes color: Int) {
        // The resource id is resolved with the view's own context, so its theme applies.
        view.setTextColor(ContextCompat.getColor(view.context, color))
    }

    @JvmStatic
    @BindingAdapter(value = ["appBarElevation"])
    fun setAppBarElevation(appBarLayout: AppBarLayout, elevation: Float) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.elevation = elevation
        } else {
            ViewCompat.setElevation(appBarLayout, elevation)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["themeBackground"])
    fun setThemeBackground(toolbar: Toolbar, @ColorRes background: Int) {
        // The colour resource id is used as a background resource.
        toolbar.setBackgroundResource(background)
    }

    @JvmStatic
    @BindingAdapter(value = ["toolbarSize"])
    fun setToolbarSize(toolbar: Toolbar, @DimenRes size: Int) {
        // The cast throws ClassCastException unless the toolbar's parent is an AppBarLayout.
        val layoutParams = toolbar.layoutParams as AppBarLayout.LayoutParams
        // getDimension returns pixels as a float; toInt truncates, so 56.7 becomes 56.
        layoutParams.height = toolbar.resources.getDimension(size).toInt()
        // Reassigning the params makes the view apply the new height.
        toolbar.layoutParams = layoutParams
    }

}
