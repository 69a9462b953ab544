/*
 * Observable toolbar theme state whose setters each notify their own binding id so bound views
 * refresh.
 */
package com.lorretec.framework.ui.binding

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.lorretec.framework.BindingVariables as BR

open class ToolbarThemeState : BaseObservable() {

    @get:Bindable
    @get:DrawableRes
    var iconRes = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.uiStateRes)
        }

    @get:Bindable
    @get:ColorRes
    var themeBackgroundColorRes = android.R.color.background_light
        set(value) {
            field = value
            notifyPropertyChanged(BR.uiStateColorRes)
        }
}
