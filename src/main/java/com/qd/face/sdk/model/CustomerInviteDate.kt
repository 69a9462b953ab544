/*
 * Immutable record pairing a day string with start and end strings.
 */
package com.qd.face.sdk.model

data class CustomerInviteDate(
        val day: String,
        val start: String,
        val end: String)
