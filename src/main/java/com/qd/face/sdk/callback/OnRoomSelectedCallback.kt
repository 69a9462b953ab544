/*
 * Callback reporting a chosen room by nullable id and name.
 */
package com.qd.face.sdk.callback

/**
 * 房间选择回调
 * **/
interface OnRoomSelectedCallback {

    fun onRoomSelected(roomId: String?, roomName: String)

}
