/*
 * Records a change in network type and the time it changed, plus extra key-value pairs.
 */
package com.qd.stat.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NetworkInfo:AdditionalBean() {
    var _id = 0

    @Expose
    @SerializedName("NT")
    var networkType:String? = ""//		网络类型

    @Expose
    @SerializedName("NCT")
    var networkChangeTime:Long = 0//		网络变化时间
}
