/*
 * Gives implementers a showRoomDialog default that opens the room sheet only when the implementer
 * is a Fragment; otherwise it does nothing.
 */
package com.qd.face.sdk.fragment.room

import androidx.fragment.app.Fragment

interface DialogHost {
    /**
     * 展示房间选择
     */
    fun showRoomDialog() {
        val fView = this as? Fragment
        fView?.let {
            RoomDialogFragment.show2(it.childFragmentManager)
        }
    }
}
