/*
 * An immutable pair of required strings, base64Str and version, with value-based equality.
 */
package com.qd.face.sdk.model

data class FaceFeatureBody(
    val base64Str: String,
    val version: String
)
