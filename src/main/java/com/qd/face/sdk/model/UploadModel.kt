/*
 * Holds the fields of a face upload on top of QRCodeModel; clientSource has a fixed default and
 * all other fields start null.
 */
package com.qd.face.sdk.model

data class UploadModel(
    val clientSource: String = "qdapp",
    var realName: String? = null,
    var personType: String? = null,
    var mobile: String? = null,
    var faceUrl: String? = null,
    var roomId: String? = null,
    var featureUrl:String? = null,
    var featureVersion: String?= null,
) : QRCodeModel()
