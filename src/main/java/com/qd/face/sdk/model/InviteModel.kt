/*
 * Holds an invitation's visitor URL, which is required and cannot be reassigned.
 */
package com.qd.face.sdk.model

data class InviteModel (

    val visitorUrl: String
)
