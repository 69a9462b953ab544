/*
 * A mutable data class whose properties all default to null, so it can be built with no arguments
 * and filled in later.
 */
package com.qd.face.sdk.model

data class DeviceLocation(
    var desc: String? = null,
    var text: String? = null,
    var hintVisible: Int? = null,
    var applyVisible: Int? = null,
    var feedbackVisible: Int? = null,
    var location: String? = null,
    var faceId: String? = null,
    var deviceFaceStatus: String? = null,
    var deviceLocation: MutableList<Location>? = null
)
