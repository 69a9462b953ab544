/*
 * Holds an intercom call record (door station serial and channel, room location, user and device
 * identifiers) as a serializable value and converts it into the SDK's TalkCallInfo.
 */
package com.taldabex.hk.talk.model

import com.hikvision.cloud.sdk.core.TalkCallInfo

import java.io.Serializable

data class TalkCallInfoModel(
    var userId: String = "",
    val buildingNumber: Int = 0,          // 楼栋序号
    val cmdType: String = "",             // 操作类型
    val dateTime: String = "",            // 开关门时间
    val devIndex: Int = 0,                // 门口机通道号
    val deviceSerial: String = "",        // 门口机序列号
    val floorNumber: Int = 0,             // 楼层序号
    val periodNumber: Int = 0,            // 房间期号
    val roomNumber: Int = 0,              // 房间号
    val unitNumber: Int = 0,              // 单元序号
    val unitType: String = "",             // 单元类型
    val roomNo: String = "",
    val deviceName: String ="",
    val projectName: String ="",
    val deviceId:String = "",
    val deviceCode:String = ""
) : Serializable {
    /**
     * Builds a new TalkCallInfo from the device and location fields only; numbers become decimal
     * strings, so floorNumber 12 gives "12" and a default 0 gives "0".
     */
    fun buildTalkCallInfo(): TalkCallInfo {
        val result = TalkCallInfo()
        result.deviceSerial = deviceSerial
        result.devIndex = devIndex.toString()
        result.buildingNumber = buildingNumber.toString()
        result.floorNumber = floorNumber.toString()
        result.periodNumber = periodNumber.toString()
        // roomNum takes the string roomNo, so the numeric roomNumber is never passed on.
        result.roomNum = roomNo
        result.unitNumber = unitNumber.toString()
        result.unitType = unitType
        return result
    }
}
