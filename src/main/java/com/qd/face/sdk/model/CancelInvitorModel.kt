/*
 * Carries a single nullable vistorId, which defaults to null when omitted.
 */
package com.qd.face.sdk.model

data class CancelInvitorModel(
    var vistorId: String? = null
)
