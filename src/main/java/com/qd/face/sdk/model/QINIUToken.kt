/*
 * Gson maps the JSON keys "v4.0" and "v5.0" onto v4 and v5, and either stays null when its key is
 * absent.
 */
package com.qd.face.sdk.model

import com.google.gson.annotations.SerializedName

data class QINIUToken(
    @SerializedName("v4.0") val v4: String? = null,
    @SerializedName("v5.0") var v5: String? = null
)
