/*
 * Device record with an id, name and status that can be passed through an Android Parcel.
 * writeToParcel writes id, deviceName and deviceStatus in that order, and the Parcel constructor
 * reads them back in the same order, so the two must change together.
 */
package com.qd.face.sdk.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class DeviceBody(
    val id: String,
    val deviceName: String,
    val deviceStatus: Int
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readInt()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(deviceName)
        dest.writeInt(deviceStatus)
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceBody> = object : Parcelable.Creator<DeviceBody> {
            override fun createFromParcel(source: Parcel): DeviceBody {
                return DeviceBody(source)
            }

            override fun newArray(size: Int): Array<DeviceBody?> {
                return arrayOfNulls(size)
            }
        }
    }
}
