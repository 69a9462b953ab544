/*
 * Callback contract for a room bottom sheet: shown, dismissed, confirmed.
 */
package com.qd.face.sdk.fragment.face

internal interface RoomSheetListener {
    /**
     * 显示底部弹窗
     */
    fun onShow()

    /**
     * 销毁底部弹窗
     */
    fun onDismiss()

    fun onConfirm()
}
