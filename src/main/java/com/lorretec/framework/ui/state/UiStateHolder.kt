/*
 * Contract for objects exposing toolbar theme state; bindUiState does nothing unless an
 * implementer overrides it.
 */
package com.lorretec.framework.ui.state

import com.lorretec.framework.binding.UiStateBinding
import com.lorretec.framework.ui.binding.ToolbarThemeState

interface UiStateHolder {
    val backgroundStyle: ToolbarThemeState

    fun bindUiState(mUiStateBinding: UiStateBinding) {}
}
