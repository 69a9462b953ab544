package com.qd.stat.datamerger

import com.qd.stat.bean.AccountInfo
import com.qd.stat.bean.ApplicationInfo
import com.qd.stat.bean.BaseInfo
import com.qd.stat.bean.EventInfo
import com.qd.stat.bean.NetworkInfo
import com.qd.stat.bean.PageInfo
import com.qd.stat.bean.PositionInfo
import com.qd.stat.datamerger.bean.DataBean
import com.qd.stat.datamerger.bean.RequestBodyParam
import com.qd.stat.upload.bean.RequestData
import com.qd.stat.utils.DETAIL_URL
import com.qd.stat.utils.GsonToString

class UploadDataMerger : IUploadDataMerger {

    /**
     * @param headers Map<String, String>?
     * @param dataBean DataBean?
     * @return RequestData
     */
    private fun getRequestData(headers: Map<String, String>?, dataBean: DataBean?): RequestData {
        // The DataBean is serialized twice. Its JSON becomes a string held by RequestBodyParam,
        // and that wrapper is serialized again as the body. Size checks made on the body therefore
        // measure the wrapped form, not the bare DataBean JSON.
        val gsonToString = GsonToString(dataBean)
        val apiParam = RequestBodyParam(gsonToString)
        val requestBody = GsonToString(apiParam)
        // Every request goes to DETAIL_URL. The headers are passed through as given, including
        // null.
        return RequestData(DETAIL_URL).apply {
            this.headers = headers
            body = requestBody
        }
    }


    /**
     * 将集合中数据组合成DataBean对象
     * @param baseInfo BaseInfo?
     * @param applicationInfoList List<ApplicationInfo>?
     * @param pageInfoList List<PageInfo>?
     * @param eventInfoList List<EventInfo>?
     * @param positionInfoList List<PositionInfo>?
     * @param networkInfoList List<NetworkInfo>?
     * @param accountInfoList List<AccountInfo>?
     * @return DataBean
     */
    override fun getDataBean(
        baseInfo: BaseInfo?, applicationInfoList: List<ApplicationInfo>?, pageInfoList: List<PageInfo>?,
        eventInfoList: List<EventInfo>?, positionInfoList: List<PositionInfo>?, networkInfoList: List<NetworkInfo>?,
        accountInfoList: List<AccountInfo>?
    ): DataBean {
        // Each field is assigned unconditionally. A null list here replaces the DataBean default
        // of an empty list with null, and a null baseInfo replaces the default BaseInfo.
        return DataBean().apply {
            this.baseInfo = baseInfo
            applicationInfo = applicationInfoList
            pageInfoTable = pageInfoList
            eventInfo = eventInfoList
            positionInfo = positionInfoList
            networkInfo = networkInfoList
            accountInfo = accountInfoList
        }
    }


    /**
     * Builds the request from a DataBean that is already assembled, such as one returned by
     * UploadPolicy.halfData.
     */
    override fun getUploadData(headers: Map<String, String>?, dataBean: DataBean?) = getRequestData(headers, dataBean)

    /**
     * 组合上传的数据
     * @param headers Map<String, String>?
     * @param baseInfo BaseInfo?
     * @param applicationInfoList List<ApplicationInfo>?
     * @param pageInfoList List<PageInfo>?
     * @param eventInfoList List<EventInfo>?
     * @param positionInfoList List<PositionInfo>?
     * @param networkInfoList List<NetworkInfo>?
     * @param accountInfoList List<AccountInfo>?
     * @return RequestData
     */
    override fun getUploadData(
        headers: Map<String, String>?,
        baseInfo: BaseInfo?,
        applicationInfoList: List<ApplicationInfo>?,
        pageInfoList: List<PageInfo>?,
        eventInfoList: List<EventInfo>?,
        positionInfoList: List<PositionInfo>?,
        networkInfoList: List<NetworkInfo>?,
        accountInfoList: List<AccountInfo>?
    ): RequestData {
        val dataBean = getDataBean(
            baseInfo, applicationInfoList, pageInfoList, eventInfoList,
            positionInfoList, networkInfoList, accountInfoList
        )
        return getRequestData(headers, dataBean)
    }
}
