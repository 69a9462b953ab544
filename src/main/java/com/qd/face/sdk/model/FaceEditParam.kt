/*
 * Four mutable, nullable string fields, all defaulting to null, so any subset can be set.
 */
package com.qd.face.sdk.model

data class FaceEditParam(
    var faceId: String? = null,
    var faceUrl: String? = null,
    var realName: String? = null,
    var personType: String? =null
)
