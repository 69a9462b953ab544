/*
 * Wraps an integer code and a required FRContent payload, with msg allowed to be null.
 */
package com.qd.face.sdk.model

data class FRBody(
    val code: Int,
    val data: FRContent,
    val msg: String?=null
)
