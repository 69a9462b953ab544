/*
 * Phone detail fields, all nullable and null by default, including the location list.
 */
package com.qd.face.sdk.model

data class PhoneDetailModel(
    var deviceName: String? = null,
    var syncStatus: String? = null,
    var telAuthId: String? = null,
    var locationList: List<Location>? = null
)
