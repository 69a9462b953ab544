/*
 * Carries an invite's address, reason, time and link between Android components as a Parcelable.
 * writeToParcel writes the four strings in field order, and the Parcel constructor reads them back
 * in that same order.
 */
package com.qd.face.sdk.model

import android.os.Parcel
import android.os.Parcelable

data class InviteShareInfoModel(
    val address: String,
    val reason: String,
    val time: String,
    val inviteUrl: String,
) : Parcelable {
    /**
     * Reads must keep writeToParcel's order, and a null string read here throws.
     */
    constructor(source: Parcel) : this(source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!)

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(address)
        writeString(reason)
        writeString(time)
        writeString(inviteUrl)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InviteShareInfoModel> = object : Parcelable.Creator<InviteShareInfoModel> {
            override fun createFromParcel(source: Parcel): InviteShareInfoModel = InviteShareInfoModel(source)
            override fun newArray(size: Int): Array<InviteShareInfoModel?> = arrayOfNulls(size)
        }
    }
}
