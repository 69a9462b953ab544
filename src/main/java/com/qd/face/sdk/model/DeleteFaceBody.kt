/*
 * Carries one nullable faceId, which defaults to null, for a face deletion body.
 */
package com.qd.face.sdk.model

data class DeleteFaceBody(
        var faceId: String? = null
)
