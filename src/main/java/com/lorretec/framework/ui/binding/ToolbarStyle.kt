/*
 * Observable set of toolbar appearance values for data binding. Each setter stores the new value
 * and notifies the binding id named in it, so views bound to that id re-read the getter.
 */
package com.lorretec.framework.ui.binding

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.lorretec.framework.BindingVariables as BR
import com.lorretec.framework.R
import com.lorretec.framework.ui.dpToPx
import com.lorretec.framework.ui.spToPx

open class ToolbarStyle : BaseObservable() {
    @get:Bindable
    var elevation = dpToPx(4)
        set(value) {
            field = value
            notifyPropertyChanged(BR.appBarElevation)
        }

    @get:Bindable
    var margin = spToPx(16)
        set(value) {
            field = value
            notifyPropertyChanged(BR.centerTitleSize)
        }

    @get:Bindable
    @get:ColorRes
    var primaryColorRes = R.color.colorPrimary
        set(value) {
            field = value
            notifyPropertyChanged(BR.themeColor)
        }

    @get:Bindable
    @get:ColorRes
    var backgroundColorRes = android.R.color.background_light
        set(value) {
            field = value
            notifyPropertyChanged(BR.centerTitleColor)
        }

    @get:Bindable
    @get:DimenRes
    var toolbarSizeRes = R.dimen.toolbarSize
        set(value) {
            field = value
            notifyPropertyChanged(BR.toolbarSize)
        }

    @get:Bindable
    @get:DrawableRes
    var navigationIconRes = R.drawable.navigation
        set(value) {
            field = value
            notifyPropertyChanged(BR.navigationRes)
        }
}
