package com.qd.stat.datamerger.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The upload body: the JSON of one DataBean, as a string.
 */
class RequestBodyParam(
    @Expose
    @SerializedName("data")
    var data: String?
)
