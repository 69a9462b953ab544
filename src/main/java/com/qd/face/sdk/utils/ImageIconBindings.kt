/*
 * Sets an AppCompatImageView's background from a resource id bound through the imageIcom
 * attribute.
 */
package com.qd.face.sdk.utils

import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter

/**
 * 设置图标背景资源
 */
object ImageIconBindings {

    @JvmStatic
    @BindingAdapter("imageIcom")
    fun setIconResource(imageView: AppCompatImageView, resource: Int) {
        imageView.setBackgroundResource(resource)
    }

}
