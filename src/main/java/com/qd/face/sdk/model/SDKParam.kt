/*
 * Holds the user, project and property context for the SDK as an observable data-binding model.
 * Assigning currentRoomId looks up the matching room's unitName and stores it in location, and
 * each setter then notifies its binding property.
 */
package com.qd.face.sdk.model

import androidx.databinding.Bindable
import androidx.databinding.BaseObservable
import com.qd.face.sdk.BR

data class SDKParam @JvmOverloads constructor(
    val communityName: String,//小区名
    val username: String,//当前用户姓名
    val mobile: String,//当前用户手机号信息
    val projectId: String,//当前项目id
    val accountId: String,//当前用户id
    val roomList: List<RoomParam>,//该用户所有房产信息
    var roomId: String,//当前房产id
    var option: OptionParam? = null,
) : BaseObservable() {

    // 切换房产时同步更新位置，找不到对应房产会抛出 NoSuchElementException
    @get:Bindable
    var currentRoomId: String? = null
        set(value) {
            field = value
            // location is set before currentRoomId is notified, so location's change notification
            // is sent first.
            location = roomList.first { it.roomId == value }.unitName
            notifyPropertyChanged(BR.currentRoomId)
        }

    @get:Bindable
    var location: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.location)
        }

    init {
        // Passing roomId through the currentRoomId setter fills location on construction; later
        // room switches do not update roomId.
        currentRoomId = roomId
    }
}
