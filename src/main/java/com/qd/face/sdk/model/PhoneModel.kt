/*
 * Immutable id, roomId and syncStatus; only authorTel is mutable and defaults to null.
 */
package com.qd.face.sdk.model

data class PhoneModel(
    val id: String,
    val roomId: String,
    val syncStatus: String,
    var authorTel: String? = null
)
