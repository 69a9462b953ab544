/*
 * Pairs an icon resource id and label with a target page, where -1 is the default.
 */
package com.qd.face.sdk.model

data class SDKItem(
    val iconId: Int,
    val text: String,
    var page: Int = -1,//跳转的页面
)
