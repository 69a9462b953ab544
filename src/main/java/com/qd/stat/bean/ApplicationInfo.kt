/*
 * Records when the application opened and closed, plus extra key-value pairs.
 */
package com.qd.stat.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApplicationInfo:AdditionalBean() {
    var _id = 0

    @Expose
    @SerializedName("AOT")
    var applicationOpenTime:Long = 0 //应用启动时间

    @Expose
    @SerializedName("ACT")
    var applicationCloseTime:Long = 0 //应用关闭时间

    /**
     * True only when the open time is positive and before the close time; open 5 with close 10
     * gives true, and close 5 gives false.
     */
    val isClose get() = applicationOpenTime in 1..applicationCloseTime - 1
}
