/*
 * Declares the contract for a statistics store: recording calls for app open and close, page start
 * and end, sign-in and sign-off, events, position changes and network changes, plus six getters
 * that each return one record type. Every recording method takes a Long time and an optional
 * String-to-String additionalInfo map for extra fields. The getters hand their records to an
 * IOutCallBack instead of returning them. updateBaseInfoTable changes the shared user and project
 * fields, and uploadData sends the records for a begin-to-end time range, with an optional
 * Runnable.
 */
package com.qd.stat.data

import com.qd.stat.bean.AccountInfo
import com.qd.stat.bean.ApplicationInfo
import com.qd.stat.bean.EventInfo
import com.qd.stat.bean.NetworkInfo
import com.qd.stat.bean.PageInfo
import com.qd.stat.bean.PositionInfo
import com.qd.stat.callback.IOutCallBack

/**
 * The default of null for uploadData's runnable lives only here: Kotlin forbids an override from
 * declaring its own default, so callers that leave it out get null with every implementation.
 * onPageStart takes the referring page's id and open time, so a caller must have them before the
 * new page starts.
 */
interface IDataHandle {
    /**
     * 记录应用打开
     */
    fun onOpenApplication(openTime: Long, additionalInfo: Map<String, String>?)

    /**
     * 记录应用关闭
     */
    fun onCloseApplication(closeTime: Long, additionalInfo: Map<String, String>?)

    /**
     * 记录页面开始
     */
    fun onPageStart(
        pageId: String,
        refPageId: String?,
        refPageOpenTime: Long,

        platformChannel: String?,
        logSource: String?,

        openTime: Long,
        additionalInfo: Map<String, String>?
    )

    /**
     * 记录页面结束
     */
    fun onPageEnd(pageId: String, closeTime: Long, additionalInfo: Map<String, String>?)

    /**
     * 用户登录
     */
    fun onUserSignIn(
        userId: String, provider: String?, signInTime: Long,
        additionalInfo: Map<String, String>?
    )

    /**
     * 用户登出
     */
    fun onUserSignOff(signOffTime: Long, additionalInfo: Map<String, String>?)

    /**
     *上报事件日志
     */
    fun onEvent(
        eventId: String?,
        clickAreaId: String?,
        platformChannel: String?,
        logSource: String?,
        happenTime: Long,
        additionalInfo: Map<String, String>?
    )

    /**
     *定位改变
     */
    fun onPositionChange(
        longitude: String, latitude: String,
        positionChangeTime: Long, additionalInfo: Map<String, String>?
    )

    /**
     * 网络改变
     */
    fun onNetworkChange(
        networkStatus: String, changeTime: Long, additionalInfo: Map<String, String>?
    )

    /**
     * 获取所有的定位记录
     * @param callBack IOutCallBack<PositionInfo>
     */
    fun getAllPositionInfo(callBack: IOutCallBack<PositionInfo>)

    /**
     * 获取所有的应用记录
     * @param callBack IOutCallBack<ApplicationInfo>
     */
    fun getAllApplication(callBack: IOutCallBack<ApplicationInfo>)

    /**
     * 获取所有的账号记录
     * @param callBack IOutCallBack<AccountInfo>
     */
    fun getAllAccountInfo(callBack: IOutCallBack<AccountInfo>)

    /**
     * 获取所有的事件记录
     * @param callBack IOutCallBack<EventInfo>
     */
    fun getAllEventInfo(callBack: IOutCallBack<EventInfo>)

    /**
     * 获取所有的页面记录
     * @param callBack IOutCallBack<PageInfo>
     */
    fun getAllPageInfo(callBack: IOutCallBack<PageInfo>)

    /**
     * 获取所有的网络记录
     * @param callBack IOutCallBack<NetworkInfo>
     */
    fun getAllNetworkInfo(callBack: IOutCallBack<NetworkInfo>)

    /**
     * 更新数据
     * @param userId String?
     * @param projectId String?
     * @param additionalInfo Map<String, String>?
     */
    fun updateBaseInfoTable(
        userId: String?, projectId: String?,
        additionalInfo: Map<String, String>?
    )

    /**
     * 数据上传
     * @param beginTime Long
     * @param endTime Long
     * @param runnable Runnable?
     */
    fun uploadData(beginTime: Long, endTime: Long, runnable: Runnable? = null)
}
