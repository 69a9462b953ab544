package com.lorretec.framework.ui.binding

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.lorretec.framework.BR
import com.lorretec.framework.R
import com.lorretec.framework.ui.dpToPx
import com.lorretec.framework.ui.spToPx

/**
 * Every setter stores the value before notifying, so observers rebinding on the notification read
 * the new value. Assigning an unchanged value still notifies.
 */
open class ToolbarStyle : BaseObservable() {
    @get:Bindable
    var elevation = dpToPx(4)
        set(value) {
            field = value
            notifyPropertyChanged(BR.elevation)
        }

    @get:Bindable
    var margin = spToPx(16)
        set(value) {
            field = value
            notifyPropertyChanged(BR.margin)
        }

    @get:Bindable
    @get:ColorRes
    var primaryColorRes = R.color.colorPrimary
        set(value) {
            field = value
            notifyPropertyChanged(BR.primaryColorRes)
        }

    @get:Bindable
    @get:ColorRes
    var backgroundColorRes = android.R.color.background_light
        set(value) {
            field = value
            notifyPropertyChanged(BR.backgroundColorRes)
        }

    @get:Bindable
    @get:DimenRes
    var toolbarSizeRes = R.dimen.toolbarSize
        set(value) {
            field = value
            notifyPropertyChanged(BR.toolbarSizeRes)
        }

    @get:Bindable
    @get:DrawableRes
    var navigationIconRes = R.drawable.navigation
        set(value) {
            field = value
            notifyPropertyChanged(BR.navigationIconRes)
        }
}
