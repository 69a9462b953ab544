/*
 * Declares the setters BottomSheet implements; each takes a lambda, which BottomSheet evaluates
 * immediately before storing the result.
 */
package com.lorretec.framework.dialog

interface BottomSheetConfig {
    fun setLayoutRes(layout: () -> Int)

    fun setTag(tag: () -> String)

    fun setBackgroundColor(background: () -> Int)

    fun setCancelable(cancel: () -> Boolean)

    fun setOnDismiss(dismiss: () -> Unit)

    fun setAnimStyle(anim: () -> Int)

    fun setWidth(width: () -> Int)

    fun setDimAmount(dim: () -> Float)

    fun setHeight(height: () -> Int)

    fun setRadius(radius: () -> Float)

    fun setAlpha(alpha: () -> Int)
}
