/*
 * Holds one upload payload: a BaseInfo plus six record lists, each written by Gson under the
 * capitalized key in its SerializedName. Expose counts only for a Gson built with
 * excludeFieldsWithoutExposeAnnotation.
 */
package com.qd.stat.datamerger.bean

import com.qd.stat.bean.AccountInfo
import com.qd.stat.bean.ApplicationInfo
import com.qd.stat.bean.BaseInfo
import com.qd.stat.bean.EventInfo
import com.qd.stat.bean.NetworkInfo
import com.qd.stat.bean.PageInfo
import com.qd.stat.bean.PositionInfo
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 上传数据统一格式
 */
class DataBean {
    @SerializedName("BaseInfo")
    @Expose
    var baseInfo: BaseInfo? = null

    /**
     * These lists have no initializer; Kotlin accepts that because the init block below assigns
     * each one.
     */
    @SerializedName("PageInfo")
    @Expose
    var pageInfoTable: List<PageInfo>?

    @SerializedName("EventInfo")
    @Expose
    var eventInfo: List<EventInfo>?

    @SerializedName("PositionInfo")
    @Expose
    var positionInfo: List<PositionInfo>?

    @SerializedName("NetworkInfo")
    @Expose
    var networkInfo: List<NetworkInfo>?

    @SerializedName("AccountInfo")
    @Expose
    var accountInfo: List<AccountInfo>?

    @SerializedName("ApplicationInfo")
    @Expose
    var applicationInfo: List<ApplicationInfo>?

    init {
        // Initializers and init blocks run in source order, so this replaces the null set above. A
        // new bean then serializes with empty arrays, not nulls, unless a caller sets null later.
        baseInfo = BaseInfo()
        pageInfoTable = emptyList()
        eventInfo = emptyList()
        positionInfo = emptyList()
        networkInfo = emptyList()
        accountInfo = emptyList()
        applicationInfo = emptyList()
    }
}
