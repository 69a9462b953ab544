/*
 * Describes one event: when it happened, its log source, platform channel, event ID and clicked
 * area, plus extra key-value pairs.
 */
package com.qd.stat.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EventInfo:AdditionalBean() {

    var _id = 0

    @Expose
    @SerializedName("EHT")
    var eventHappenTime: Long = 0 //	事件发生时间

    /**
     * Uses the same "LS" and "PFC" keys as PageInfo.
     */
    @Expose
    @SerializedName("LS")
    var logSource: String? = ""

    @Expose
    @SerializedName("PFC")
    var platFormChannel: String? = ""

    @Expose
    @SerializedName("EI")
    var eventId: String? = ""

    @Expose
    @SerializedName("CAI")
    var clickAreaID: String? = ""
}
