/*
 * Declares how stored statistics records become one upload: getDataBean joins the base info and
 * each table's record list into a DataBean, and the two getUploadData forms turn headers plus
 * either a DataBean or those same lists into a RequestData.
 */
package com.qd.stat.datamerger

import com.qd.stat.bean.AccountInfo
import com.qd.stat.bean.ApplicationInfo
import com.qd.stat.bean.BaseInfo
import com.qd.stat.bean.EventInfo
import com.qd.stat.bean.NetworkInfo
import com.qd.stat.bean.PageInfo
import com.qd.stat.bean.PositionInfo
import com.qd.stat.datamerger.bean.DataBean
import com.qd.stat.upload.bean.RequestData

/**
 * Joins the stored records into one upload.
 */
interface IUploadDataMerger {
    /**
     * Every argument is nullable, so an implementation has to accept missing base info or a table
     * with no records.
     */
    fun getDataBean(
        baseInfo: BaseInfo?, applicationInfoList: List<ApplicationInfo>?, pageInfoList: List<PageInfo>?,
        eventInfoList: List<EventInfo>?, positionInfoList: List<PositionInfo>?, networkInfoList: List<NetworkInfo>?,
        accountInfoList: List<AccountInfo>?
    ): DataBean

    fun getUploadData(headers: Map<String, String>?, dataBean: DataBean?): RequestData

    /**
     * Takes the inputs of getDataBean plus headers, so one call covers both steps.
     */
    fun getUploadData(
        headers: Map<String, String>?,
        baseInfo: BaseInfo?,
        applicationInfoList: List<ApplicationInfo>?,
        pageInfoList: List<PageInfo>?,
        eventInfoList: List<EventInfo>?,
        positionInfoList: List<PositionInfo>?,
        networkInfoList: List<NetworkInfo>?,
        accountInfoList: List<AccountInfo>?
    ): RequestData
}
