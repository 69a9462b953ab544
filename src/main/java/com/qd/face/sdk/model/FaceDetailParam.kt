/*
 * Holds one optional faceId that defaults to null and can be reassigned after construction.
 */
package com.qd.face.sdk.model

data class FaceDetailParam(
    var faceId:String? = null
)
