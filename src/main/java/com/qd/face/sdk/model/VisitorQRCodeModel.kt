/*
 * Carries a visitor pass's identity, room, validity window, use limit, link and appointment
 * details, and passes it between Android components as a Parcelable. The Parcel constructor reads
 * back exactly the sequence that writeToParcel writes.
 */
package com.qd.face.sdk.model

import android.os.Parcel
import android.os.Parcelable

open class VisitorQRCodeModel(
    val shareTitle: String = "通行邀请",
    var vistorId: String = "",
    var roomId: String = "",
    var startTime: Long = 0L,
    var endTime: Long = 0L,
    var reasons: String = "",

    /**
     * 最大使用次数
     */
    var openTimes: Int = 1,

    var tempUrl: String? = null,
    var url: String? = null,

    //访客预约信息
    var address: String = "",
    var purpose: String = "",
    var effectTime: String = "",
    var effectType: String = "",
    var openTime: String = ""
) : QRCodeModel(), Parcelable {

    // Reads the fields in the order writeToParcel writes them
    constructor(parcel: Parcel) : this(
        vistorId = parcel.readString()!!,
        roomId = parcel.readString()!!,
        startTime = parcel.readLong(),
        endTime = parcel.readLong(),
        reasons = parcel.readString()!!,
        openTimes = parcel.readInt(),
        url = parcel.readString(),
        address = parcel.readString()!!,
        purpose = parcel.readString()!!,
        effectTime = parcel.readString()!!,
        effectType = parcel.readString()!!,
        openTime = parcel.readString()!!
    )

    /**
     * Any change to this sequence must be mirrored in the Parcel constructor. shareTitle and
     * tempUrl are not written, so a rebuilt object gets the default title and a null tempUrl.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(vistorId)
        dest.writeString(roomId)
        dest.writeLong(startTime)
        dest.writeLong(endTime)
        dest.writeString(reasons)
        dest.writeInt(openTimes)
        // url is the only string read back as nullable. The other string fields have non-null
        // types and are asserted with !! when read.
        dest.writeString(url)
        dest.writeString(address)
        dest.writeString(purpose)
        dest.writeString(effectTime)
        dest.writeString(effectType)
        dest.writeString(openTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VisitorQRCodeModel> = object : Parcelable.Creator<VisitorQRCodeModel> {
            override fun createFromParcel(source: Parcel): VisitorQRCodeModel {
                return VisitorQRCodeModel(source)
            }

            override fun newArray(size: Int): Array<VisitorQRCodeModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
