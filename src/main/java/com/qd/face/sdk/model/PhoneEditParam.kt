/*
 * Carries an id and authMobile as an Android Parcelable so the pair can be passed between
 * components; writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.qd.face.sdk.model

import android.os.Parcel
import android.os.Parcelable

data class PhoneEditParam(
    var id: String? = null,
    var authMobile: String? = null
) : Parcelable {
    /**
     * Reads both strings in the order writeToParcel wrote them, so null values come back as null.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(authMobile)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneEditParam> = object : Parcelable.Creator<PhoneEditParam> {
            override fun createFromParcel(source: Parcel): PhoneEditParam = PhoneEditParam(source)
            override fun newArray(size: Int): Array<PhoneEditParam?> = arrayOfNulls(size)
        }
    }
}
