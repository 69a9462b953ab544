/*
 * Request parameters whose defaults are read from the SDK's shared sdkParam at construction.
 */
package com.qd.face.sdk.model

import com.qd.face.sdk.TaldaBexFaceSDK

open class UserParam(
    val projectId:String = TaldaBexFaceSDK.sdkParam.projectId,
    val accountId:String = TaldaBexFaceSDK.sdkParam.accountId,
    val mobile:String = TaldaBexFaceSDK.sdkParam.mobile,
    val clientSource:String = "qdapp"
){

    var roomId:String? = TaldaBexFaceSDK.sdkParam.currentRoomId

    /**
     * roomId is copied only at construction, so calling this re-reads currentRoomId after the room
     * changes.
     */
    fun notifyRoomId(){

        this.roomId = TaldaBexFaceSDK.sdkParam.currentRoomId
    }

}
