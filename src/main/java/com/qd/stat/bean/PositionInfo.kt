/*
 * Records a location change: its time, and longitude and latitude kept as strings, plus extra
 * key-value pairs.
 */
package com.qd.stat.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PositionInfo:AdditionalBean() {
    var _id = 0

    @Expose
    @SerializedName("PCT")
    var positionChangeTime:Long = 0//		位置变化时间

    @Expose
    @SerializedName("LON")
    var longitude:String? = ""//		经度

    @Expose
    @SerializedName("LAT")
    var latitude:String? = ""//		纬度
}
