/*
 * Passes a face entry between Android components as a Parcelable; writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.qd.face.sdk.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class UserFaceParam(
    val faceUrl: String,
    val id: String,
    val name: String,
    val label: String,
    val labelType: String,
    val success: Boolean
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(faceUrl)
        writeString(id)
        writeString(name)
        writeString(label)
        writeString(labelType)
        // The Boolean is stored as an int, 1 for true and 0 for false, and is read back by
        // comparing with 1.
        writeInt((if (success) 1 else 0))
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserFaceParam> = object : Parcelable.Creator<UserFaceParam> {
            override fun createFromParcel(source: Parcel): UserFaceParam = UserFaceParam(source)
            override fun newArray(size: Int): Array<UserFaceParam?> = arrayOfNulls(size)
        }
    }

    /**
     * Each readString result is asserted non-null, so a parcel holding a null string throws here.
     */
    constructor(`in`: Parcel) : this(
        `in`.readString()!!,
        `in`.readString()!!,
        `in`.readString()!!,
        `in`.readString()!!,
        `in`.readString()!!,
        `in`.readInt() == 1
    )
}
