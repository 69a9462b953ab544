/*
 * Invitation page callbacks: date-picker tap by index, and room sheet display.
 */
package com.qd.face.sdk.callback

/*
 * 邀约分页回调
 * */
interface VisitorPageCallback {
    fun onGoDatePickerClick(index: Int)
    fun showRoomBottomSheet()
}
