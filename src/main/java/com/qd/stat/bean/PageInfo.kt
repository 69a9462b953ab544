/*
 * Tracks one page visit: its ID, the referring page and that page's open time, its own open and
 * close times, source and channel.
 */
package com.qd.stat.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PageInfo : AdditionalBean() {
    var _id = 0

    @Expose
    @SerializedName("PI")
    var pageId: String? = ""

    @Expose
    @SerializedName("RPI")
    var refPageId: String? = ""

    @Expose
    @SerializedName("POT")
    var pageOpenTime: Long = 0 //	页面启动时间

    @Expose
    @SerializedName("PCT")
    var pageCloseTime: Long = 0 //	页面关闭时间

    @Expose
    @SerializedName("ROT")
    var refPageOpenTime: Long = 0 //	来源页面启动时间

    @Expose
    @SerializedName("PFC")
    var platFormChannel: String? = ""

    @Expose
    @SerializedName("LS")
    var logSource: String? = ""

    /**
     * True only when the page opened and later closed; open 100 with close 100 gives false.
     */
    val isClose get() = pageOpenTime > 0 && pageCloseTime > pageOpenTime
}
