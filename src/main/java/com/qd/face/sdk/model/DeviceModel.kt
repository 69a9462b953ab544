/*
 * An immutable data class with three required properties; equality and hashing compare all three.
 */
package com.qd.face.sdk.model

data class DeviceModel(
    val id: String,
    val deviceName: String,
    val deviceStatus: Int
)
