/*
 * Collects app, page, event, position, network and account records into local SQLite tables and
 * uploads them as one batch per time window. The tracking callbacks (onOpenApplication,
 * onPageStart, onEvent and the others) write rows through sqliteHandler and keep the open
 * application, account and pages in fields so their close or sign-off calls can update the same
 * row. uploadData starts seven queries; each callback stores its result in a cache field and calls
 * uploadCache, which builds the batch only when all six list flags are set. initUpload and
 * goUpLoad send whatever uploadPolicy.halfData returns, and dropAndUp deletes the sent rows and
 * loops until the returned part equals the full batch. doLastUpSuccess then cleans up and clears
 * the isUploading guard.
 */
package com.qd.stat.data

import android.content.Context
import android.os.Build

import com.qd.stat.QdStatistics
import com.qd.stat.bean.AccountInfo
import com.qd.stat.bean.ApplicationInfo
import com.qd.stat.bean.BaseInfo
import com.qd.stat.bean.EventInfo
import com.qd.stat.bean.NetworkInfo
import com.qd.stat.bean.PageInfo
import com.qd.stat.bean.PositionInfo
import com.qd.stat.callback.IOutCallBack
import com.qd.stat.datamerger.IUploadDataMerger
import com.qd.stat.datamerger.UploadDataMerger
import com.qd.stat.datamerger.bean.DataBean
import com.qd.stat.policy.UploadPolicy
import com.qd.stat.sqlite.ISqliteHandle
import com.qd.stat.sqlite.SqlCallback
import com.qd.stat.sqlite.SqliteHandle
import com.qd.stat.sqlite.SqliteProxy
import com.qd.stat.upload.IUploadManager
import com.qd.stat.upload.UploadCallback
import com.qd.stat.upload.UploadManager
import com.qd.stat.upload.bean.RequestData
import com.qd.stat.utils.SDK_VERSON
import com.qd.stat.utils.getApplicationName
import com.qd.stat.utils.getMobileOperator
import com.qd.stat.utils.getRomId
import com.qd.stat.utils.logD

/**
 * appKey, appChannel, deviceId and logSourceEnd are copied into the BaseInfo built by
 * getLatestBaseInfo on every upload and base-info update.
 */
class DataHandle(var context: Context,var appKey: String, var appChannel: String?,var deviceId: String,var logSourceEnd: String?) : IDataHandle {

    private val Tag=DataHandle::class.java.simpleName

    /**
     * Every read, write and delete in this class goes through this handler, and all results come
     * back via SqlCallback.onSuccess.
     */
    var sqliteHandler: ISqliteHandle = SqliteProxy(SqliteHandle(context)).get()

    private var uploadDataMerger: IUploadDataMerger = UploadDataMerger()

    private var uploadManager: IUploadManager = UploadManager()

    private var uploadPolicy: UploadPolicy = UploadPolicy()

    // 当前打开的应用、账号与页面记录
    private var applicationInfo: ApplicationInfo? = null
    private var accountInfo: AccountInfo? = null
    /**
     * Holds the open PageInfo for each pageId, at most one per id; onPageStart puts an entry in
     * and onPageEnd removes it once the page is closed.
     */
    private val pageMap:HashMap<String, PageInfo> = HashMap()

    // 缓存获取的数据
    private var cacheBase: BaseInfo? = null
    /**
     * Results of the latest uploadData queries; uploadCache merges them and doLastUpSuccess
     * deletes them after the final successful upload.
     */
    private var cacheApplication: List<ApplicationInfo>? = null
    private var cachePage: List<PageInfo>? = null
    private var cacheEvent: List<EventInfo>? = null
    private var cachePosition: List<PositionInfo>? = null
    private var cacheNetwork: List<NetworkInfo>? = null
    private var cacheAccount: List<AccountInfo>? = null

    /**
     * Each flag is cleared when its query starts and set in that query's callback; uploadCache
     * waits until all six are true.
     */
    private var isGetApplication=false
    private var isGetPage=false
    private var isGetEvent=false
    private var isGetPosition=false
    private var isGetNetwork=false
    private var isGetAccount=false

    /**
     * Set by uploadData and cleared on upload error, network error or the final success, so only
     * one upload round runs at a time.
     */
    private var isUploading=false

    /**
     * Restores the last stored account so onUserSignOff can close it even if sign-in happened in
     * an earlier run. Kotlin runs this block before defaultSqlCallBack below is assigned, so the
     * block must not use that field.
     */
    init {
        sqliteHandler.getLastAccountInfo(object : SqlCallback<AccountInfo> {
            override fun onSuccess(t: AccountInfo?) {
                accountInfo=t
            }
        })
    }

    // 写库结果无需处理
    private val defaultSqlCallBack=object : SqlCallback<Boolean> {
        // Shared by every add, update and delete call in this class, so write and delete failures
        // are not reported anywhere.
        override fun onSuccess(t: Boolean?) {
        }
    }

    // 仍处于登录状态的账号记录不删除
    private fun deleteAccount(accountList: List<AccountInfo>?){
        // Only the first item is checked for login state, so this relies on the order of the list
        // from the query. Kotlin's minus(element) drops just the first item equal to it.
        if(!accountList.isNullOrEmpty()){
            val deleteList: MutableList<AccountInfo> = if (accountList[0].isLogin) {
                (accountList - accountList[0]).toMutableList()
            } else {
                accountList.toMutableList()
            }
            sqliteHandler.deleteAccount(deleteList,defaultSqlCallBack)
        }
    }

    // 未关闭的应用记录不删除
    private fun deleteApplication(applicationList: List<ApplicationInfo>?){
        // As with accounts, only index 0 is tested, so the still-open application must come first
        // in the queried list.
        if (!applicationList.isNullOrEmpty()) {
            val deleteList: MutableList<ApplicationInfo> = if (!applicationList[0].isClose) {
                (applicationList - applicationList[0]).toMutableList()
            } else {
                applicationList.toMutableList()
            }
            sqliteHandler.deleteApplication(deleteList,defaultSqlCallBack)
        }
    }

    private fun deleteEvent(eventList: List<EventInfo>?){
        if (!eventList.isNullOrEmpty()) {
            sqliteHandler.deleteEvent(eventList,defaultSqlCallBack)
        }
    }

    private fun deleteNetwork(networkList: List<NetworkInfo>?){
        if (!networkList.isNullOrEmpty()) {
            sqliteHandler.deleteNetwork(networkList,defaultSqlCallBack)
        }
    }

    // 最后一个未关闭的页面记录不删除
    private fun deletePage(pageList: List<PageInfo>?){
        // Only the last item is checked here, unlike applications and accounts, so this relies on
        // pages being ordered with the newest last.
        if (!pageList.isNullOrEmpty()) {
            val deleteList: MutableList<PageInfo> = if (!pageList[pageList.size - 1].isClose) {
                (pageList - pageList[pageList.size - 1]).toMutableList()
            } else {
                pageList.toMutableList()
            }
            sqliteHandler.deletePage(deleteList,defaultSqlCallBack)
        }
    }

    private fun deletePosition(positionList: List<PositionInfo>?){
        if (!positionList.isNullOrEmpty()) {
            sqliteHandler.deletePosition(positionList,defaultSqlCallBack)
        }
    }

    /**
     * Runs only after the last piece of a batch is uploaded. The stored BaseInfo is updated, the
     * cached rows are deleted, and all fetch flags and isUploading are cleared so the next
     * uploadData call starts fresh.
     */
    private fun doLastUpSuccess(){
        updateBaseInfo(cacheBase!!)
        deleteApplication(cacheApplication!!)
        deletePage(cachePage!!)
        deleteEvent(cacheEvent!!)
        deletePosition(cachePosition!!)
        deleteNetwork(cacheNetwork!!)
        deleteAccount(cacheAccount!!)
        isGetAccount = false
        isGetApplication = false
        isGetEvent = false
        isGetNetwork = false
        isGetPage = false
        isGetPosition = false
        isUploading = false
    }

    // 删除已上传的部分，再上传剩余数据
    private fun dropAndUp(sourceDataBean: DataBean,sourceHalfData: DataBean, header: Map<String, String>,runnable: Runnable?){
        // Deletes only the rows from the piece that was just sent. The open application, open
        // account and open last page in that piece are still kept.
        deleteApplication(sourceHalfData.applicationInfo)
        deletePage(sourceHalfData.pageInfoTable)
        deleteEvent(sourceHalfData.eventInfo)
        deletePosition(sourceHalfData.positionInfo)
        deleteNetwork(sourceHalfData.networkInfo)
        deleteAccount(sourceHalfData.accountInfo)
        // The rest of the batch gets the same cached base info. Each list keeps the source items
        // after the first halfSize items, which treats the sent piece as the leading part of each
        // source list. Example: 10 source events and 4 sent leaves events 5 through 10, which is 6
        // items.
        val bean = DataBean()
        bean.baseInfo = cacheBase
        // If a list was sent in full (size equals halfSize) or either side is null, that list
        // stays null in the next bean and so is left out of the next round.
        if (sourceDataBean.applicationInfo != null && sourceHalfData.applicationInfo != null) {
            val size = sourceDataBean.applicationInfo!!.size
            val halfSize = sourceHalfData.applicationInfo!!.size
            if (size > halfSize) {
                bean.applicationInfo = sourceDataBean.applicationInfo!!.drop(halfSize)
            }
        }
        if (sourceDataBean.pageInfoTable != null && sourceHalfData.pageInfoTable != null) {
            val size = sourceDataBean.pageInfoTable!!.size
            val halfSize = sourceHalfData.pageInfoTable!!.size
            if (size > halfSize) {
                bean.pageInfoTable = sourceDataBean.pageInfoTable!!.drop(halfSize)
            }
        }
        if (sourceDataBean.eventInfo != null && sourceHalfData.eventInfo != null) {
            val size = sourceDataBean.eventInfo!!.size
            val halfSize = sourceHalfData.eventInfo!!.size
            if (size > halfSize) {
                bean.eventInfo = sourceDataBean.eventInfo!!.drop(halfSize)
            }
        }
        if (sourceDataBean.positionInfo != null && sourceHalfData.positionInfo != null) {
            val size = sourceDataBean.positionInfo!!.size
            val halfSize = sourceHalfData.positionInfo!!.size
            if (size > halfSize) {
                bean.positionInfo = sourceDataBean.positionInfo!!.drop(halfSize)
            }
        }
        if (sourceDataBean.networkInfo != null && sourceHalfData.networkInfo != null) {
            val size = sourceDataBean.networkInfo!!.size
            val halfSize = sourceHalfData.networkInfo!!.size
            if (size > halfSize) {
                bean.networkInfo = sourceDataBean.networkInfo!!.drop(halfSize)
            }
        }
        if (sourceDataBean.accountInfo != null && sourceHalfData.accountInfo != null) {
            val size = sourceDataBean.accountInfo!!.size
            val halfSize = sourceHalfData.accountInfo!!.size
            if (size > halfSize) {
                bean.accountInfo = sourceDataBean.accountInfo!!.drop(halfSize)
            }
        }
        // Sends the rest through the policy again with the same header and runnable. This repeats
        // until the policy returns a bean equal to its input.
        initUpload(header,bean,runnable)
    }

    /**
     * The runnable is passed through so the final successful upload can call it after cleanup.
     */
    private fun getAccountList(beginTime: Long,endTime: Long,runnable: Runnable?=null){
        isGetAccount=false
        sqliteHandler.getAccountList(beginTime,endTime,object :SqlCallback<List<AccountInfo>>{
            override fun onSuccess(t: List<AccountInfo>) {
                cacheAccount=t
                isGetAccount=true
                uploadCache(runnable)
            }
        })
    }

    private fun getApplicationList(beginTime: Long,endTime: Long,runnable: Runnable?=null){
        isGetApplication=false
        sqliteHandler.getApplicationList(beginTime,endTime,object :SqlCallback<List<ApplicationInfo>>{
            override fun onSuccess(t: List<ApplicationInfo>) {
                cacheApplication=t
                isGetApplication=true
                uploadCache(runnable)
            }
        })
    }

    private fun getEventList(beginTime: Long,endTime: Long,runnable: Runnable?=null){
        isGetEvent=false
        sqliteHandler.getEventList(beginTime,endTime,object :SqlCallback<List<EventInfo>>{
            override fun onSuccess(t: List<EventInfo>) {
                cacheEvent=t
                isGetEvent=true
                uploadCache(runnable)
            }
        })
    }

    /**
     * Rebuilds the device and app fields on top of the stored row, or on a new BaseInfo if none
     * exists. The callback therefore always gets a non-null object carrying current constructor
     * values and Build values.
     */
    private fun getLatestBaseInfo(callback:SqlCallback<BaseInfo>){
        sqliteHandler.getLatestBaseInfo(object :SqlCallback<BaseInfo>{
            override fun onSuccess(t: BaseInfo?) {
                val info = t?:BaseInfo()
                info.logSourceEnd=logSourceEnd
                // A fixed log format label, written on every fetch.
                info.logVersion = "V3.2"
                info.applicationChannel = appChannel
                info.applicationKey = appKey
                info.applicationName = getApplicationName(context)
                info.applicationPackageName = context.applicationInfo.packageName
                // Reads versionName for this app's own package through the package manager.
                info.applicationVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
                info.romId = getRomId()
                info.romName = Build.MANUFACTURER
                info.deviceBrand = Build.BRAND
                info.deviceId = deviceId
                info.deviceModel = Build.MODEL
                info.mobileOperator = getMobileOperator(context)
                info.sdkVersion = SDK_VERSON
                info.systemVersion = Build.VERSION.RELEASE
                info.systemName = "Android"
                callback.onSuccess(info)
            }
        })
    }

    private fun getNetworkList(beginTime: Long,endTime: Long,runnable: Runnable?=null){
        isGetNetwork=false
        sqliteHandler.getNetworkList(beginTime,endTime,object :SqlCallback<List<NetworkInfo>>{
            override fun onSuccess(t: List<NetworkInfo>) {
                cacheNetwork=t
                isGetNetwork=true
                uploadCache(runnable)
            }
        })
    }

    private fun getPageList(beginTime: Long,endTime: Long,runnable: Runnable?=null){
        isGetPage =false
        sqliteHandler.getPageList(beginTime,endTime,object :SqlCallback<List<PageInfo>>{
            override fun onSuccess(t: List<PageInfo>) {
                cachePage=t
                isGetPage=true
                uploadCache(runnable)
            }
        })
    }

    private fun getPositionList(beginTime: Long,endTime: Long,runnable: Runnable?=null){
        isGetPosition=false
        sqliteHandler.getPositionList(beginTime,endTime,object :SqlCallback<List<PositionInfo>>{
            override fun onSuccess(t: List<PositionInfo>) {
                cachePosition=t
                isGetPosition=true
                uploadCache(runnable)
            }
        })
    }

    /**
     * Error and network-error callbacks only clear isUploading. Nothing is deleted, so the same
     * rows are picked up again by a later uploadData.
     */
    private fun goUpLoad(requestBean:RequestData,sourceDataBean: DataBean,sourceHalfData: DataBean,header: Map<String, String>,runnable: Runnable?=null){
        uploadManager.upload(requestBean, object : UploadCallback {
            override fun onError(code: Int,errMsg: String?) {
                isUploading =false
            }

            override fun onNetWorkError(code: Int) {
                isUploading =false
            }

            override fun onSuccess() {
                // Compares the full batch with the piece the policy returned. If they are equal
                // (==), this was the last piece, so the cleanup runs and then the runnable.
                // Otherwise dropAndUp deletes the sent rows and uploads the rest.
                if (sourceDataBean == sourceHalfData) {
                    doLastUpSuccess()
                    runnable?.run()
                } else {
                    dropAndUp(sourceDataBean, sourceHalfData, header, runnable)
                }
            }
        })
    }

    /**
     * The policy picks what to send from sourceDataBean. The merger turns that piece plus the
     * header into the request, and the full bean is kept so goUpLoad can work out what is left.
     */
    private fun initUpload(header: Map<String, String>,sourceDataBean: DataBean,runnable: Runnable?=null){
        val bean=uploadPolicy.halfData(sourceDataBean)
        goUpLoad(uploadDataMerger.getUploadData(header,bean),sourceDataBean, bean, header,runnable)
    }

    private fun updateBaseInfo(baseInfo: BaseInfo){
        sqliteHandler.addOrUpdateBaseInfo(baseInfo,defaultSqlCallBack)
    }


    /**
     * Called from each of the seven query callbacks; only the call that sees all six list flags
     * set goes on.
     */
    private fun uploadCache(runnable: Runnable?=null){
        // The check covers the six list flags only. cacheBase is read as it is at the time of the
        // call and may still be null or left over from an earlier round.
        if(isGetAccount && isGetApplication && isGetEvent && isGetNetwork && isGetPage && isGetPosition){
            val map = HashMap<String, String>()
            // Request header: "AK" comes from applicationKey and "SDKV" from sdkVersion. Each is
            // added only when non-null, and the map is empty if cacheBase is null.
            if (cacheBase != null) {
                if (cacheBase!!.applicationKey != null) {
                    map["AK"] = cacheBase!!.applicationKey!!
                }
                if (cacheBase!!.sdkVersion != null) {
                    map["SDKV"] = cacheBase!!.sdkVersion!!
                }
            }
            // The merger combines base info and the six cached lists into one DataBean, which is
            // then split and uploaded by initUpload.
            initUpload(map,uploadDataMerger.getDataBean(cacheBase,cacheApplication,cachePage,cacheEvent,cachePosition,cacheNetwork,cacheAccount),runnable)
        }
    }

    /**
     * Returns the whole account table through the caller's callback, with no time range and no
     * change to the cache or upload state.
     */
    override fun getAllAccountInfo(callBack: IOutCallBack<AccountInfo>) {
        sqliteHandler.getAllAccount(object :SqlCallback<List<AccountInfo>>{
            override fun onSuccess(t: List<AccountInfo>) {
                callBack.getActDbTableList(t)
            }

        })
    }

    override fun getAllApplication(callBack: IOutCallBack<ApplicationInfo>) {
        sqliteHandler.getAllApplication(object :SqlCallback<List<ApplicationInfo>>{
            override fun onSuccess(t: List<ApplicationInfo>) {
                callBack.getActDbTableList(t)
            }
        })
    }

    override fun getAllEventInfo(callBack: IOutCallBack<EventInfo>) {
        sqliteHandler.getAllEvent(object :SqlCallback<List<EventInfo>>{
            override fun onSuccess(t: List<EventInfo>) {
                callBack.getActDbTableList(t)
            }
        })
    }

    override fun getAllNetworkInfo(callBack: IOutCallBack<NetworkInfo>) {
        sqliteHandler.getAllNetwork(object :SqlCallback<List<NetworkInfo>>{
            override fun onSuccess(t: List<NetworkInfo>) {
                callBack.getActDbTableList(t)
            }
        })
    }

    override fun getAllPageInfo(callBack: IOutCallBack<PageInfo>) {
        sqliteHandler.getAllPageData(object :SqlCallback<List<PageInfo>>{
            override fun onSuccess(t: List<PageInfo>) {
                callBack.getActDbTableList(t)
            }
        })
    }

    override fun getAllPositionInfo(callBack: IOutCallBack<PositionInfo>) {
        sqliteHandler.getAllPosition(object :SqlCallback<List<PositionInfo>>{
            override fun onSuccess(t: List<PositionInfo>) {
                callBack.getActDbTableList(t)
            }
        })
    }

    /**
     * applicationInfo is not cleared after closing, so a later call updates the close time and
     * extras of the same row again.
     */
    override fun onCloseApplication(
        closeTime: Long,
        additionalInfo: Map<String, String>?
    ) {
        // A close with no tracked application is only logged.
        if (applicationInfo != null) {
            applicationInfo!!.applicationCloseTime = closeTime
            applicationInfo!!.mergeAdditional(additionalInfo)
            sqliteHandler.updateApplicationInfo(applicationInfo!!,defaultSqlCallBack)
        }else{
            logD(Tag,"onCloseApplication error(应用未打开)")
        }
    }

    override fun onEvent(
        eventId: String?,
        clickAreaId: String?,
        platformChannel: String?,
        logSource: String?,
        happenTime: Long,
        additionalInfo: Map<String, String>?
    ) {
        val info= EventInfo().apply {
            this.eventId=eventId
            this.clickAreaID=clickAreaId
            this.platFormChannel=platformChannel
            this.logSource=logSource
            this.eventHappenTime=happenTime
            this.mergeAdditional(additionalInfo)
        }
        sqliteHandler.addEventInfo(info,defaultSqlCallBack)
    }

    override fun onNetworkChange(
        networkStatus: String,
        changeTime: Long,
        additionalInfo: Map<String, String>?
    ) {
        val info= NetworkInfo().apply {
            this.networkType=networkStatus
            this.networkChangeTime=changeTime
            this.mergeAdditional(additionalInfo)
        }
        sqliteHandler.addNetworkInfo(info,defaultSqlCallBack)
    }

    /**
     * A previous application that is still open is only logged and dropped from memory. Its row is
     * left as it was.
     */
    override fun onOpenApplication(openTime: Long, additionalInfo: Map<String, String>?) {
        if (applicationInfo != null) {
            if (!applicationInfo!!.isClose) {
                logD(Tag,"onOpenApplication error(应用未关闭)")
                applicationInfo=null
            }
        }
        // The close time starts equal to the open time, and onCloseApplication later overwrites
        // it.
        applicationInfo= ApplicationInfo().apply {
            this.applicationOpenTime=openTime
            this.applicationCloseTime=openTime
            this.mergeAdditional(additionalInfo)
        }
        sqliteHandler.addApplicationInfo(applicationInfo!!,defaultSqlCallBack)
    }

    /**
     * The map entry is removed only when an open page is closed. An unknown id or an already
     * closed page only logs, and such an entry stays in the map.
     */
    override fun onPageEnd(
        pageId: String,
        closeTime: Long,
        additionalInfo: Map<String, String>?
    ) {
        val page=pageMap[pageId]
        if(pageMap.containsKey(pageId) && page != null){
            if (!page.isClose) {
                page.pageCloseTime=closeTime
                page.mergeAdditional(additionalInfo)
                sqliteHandler.updatePageInfo(page,defaultSqlCallBack)
                pageMap.remove(pageId)
                return
            }
        }
        logD(Tag,"onPageEnd error(页面 $pageId 未打开)")
    }

    /**
     * A duplicate open pageId is logged but not rejected. The new record replaces the map entry,
     * and the old row keeps its first close time.
     */
    override fun onPageStart(
        pageId: String,
        refPageId: String?,
        refPageOpenTime: Long,
        platformChannel: String?,
        logSource: String?,
        openTime: Long,
        additionalInfo: Map<String, String>?
    ) {
        val oldPage=pageMap[pageId]
        // containsKey together with the null check makes sure there is a tracked page object under
        // this id.
        if(pageMap.containsKey(pageId) && oldPage != null){
            if (!oldPage.isClose) {
                logD(Tag,"onPageStart error(页面 $pageId 未关闭)")
            }
        }
        val info= PageInfo().apply {
            this.pageId = pageId
            this.pageOpenTime = openTime
            this.pageCloseTime = openTime
            this.refPageId = refPageId
            this.refPageOpenTime = refPageOpenTime
            this.platFormChannel = platformChannel
            this.logSource = logSource
            this.mergeAdditional(additionalInfo)
        }
        // Like applications, a new page is stored with the close time equal to the open time until
        // onPageEnd updates it.
        sqliteHandler.addPageInfo(info,defaultSqlCallBack)
        // Stores this page id and open time on QdStatistics as the latest started page.
        QdStatistics.refPageId = pageId
        QdStatistics.refPageOpenTime = openTime
        pageMap[pageId]=info
    }

    override fun onPositionChange(
        longitude: String,
        latitude: String,
        positionChangeTime: Long,
        additionalInfo: Map<String, String>?
    ) {
        val info= PositionInfo().apply {
            this.longitude=longitude
            this.latitude=latitude
            this.positionChangeTime=positionChangeTime
            this.mergeAdditional(additionalInfo)
        }
        sqliteHandler.addPositionInfo(info,defaultSqlCallBack)
    }

    /**
     * Signing in while still logged in only logs. The old row is not updated and the new account
     * replaces it in memory.
     */
    override fun onUserSignIn(
        userId: String,
        provider: String?,
        signInTime: Long,
        additionalInfo: Map<String, String>?
    ) {
        if(accountInfo != null){
            if (accountInfo!!.isLogin) {
                logD(Tag,"onUserSignIn error(用户未登出)")
            }
        }
        // The sign-off time starts equal to the sign-in time and is overwritten by onUserSignOff.
        accountInfo= AccountInfo().apply {
            this.userID=userId
            this.provider=provider
            this.signInTime=signInTime
            this.signOffTime=signInTime
            this.mergeAdditional(additionalInfo)
        }
        sqliteHandler.addAccountInfo(accountInfo!!,defaultSqlCallBack)
    }

    /**
     * Only a logged-in account is updated. After that accountInfo is cleared, so a second sign-off
     * only logs.
     */
    override fun onUserSignOff(signOffTime: Long, additionalInfo: Map<String, String>?) {
        if(accountInfo != null){
            if (accountInfo!!.isLogin) {
                accountInfo!!.signOffTime=signOffTime
                accountInfo!!.mergeAdditional(additionalInfo)
                sqliteHandler.updateAccountInfo(accountInfo!!,defaultSqlCallBack)
                accountInfo=null
                return
            }
        }
        logD(Tag,"onUserSignOff error(用户未登录)")
    }

    /**
     * Adds the user id, project id and extras on top of the refreshed device and app fields, then
     * writes the result as the base info row.
     */
    override fun updateBaseInfoTable(
        userId: String?,
        projectId: String?,
        additionalInfo: Map<String, String>?
    ) {
        getLatestBaseInfo(object :SqlCallback<BaseInfo>{
            override fun onSuccess(t: BaseInfo?) {
                // getLatestBaseInfo always passes a filled object, so this fallback is not reached
                // through this path.
                val info=t ?: BaseInfo()
                info.userId=userId
                info.projectId=projectId
                info.mergeAdditional(additionalInfo)
                sqliteHandler.addOrUpdateBaseInfo(info, defaultSqlCallBack)
            }
        })
    }

    /**
     * Ignored while a round is running. Otherwise the base info and the six list queries for
     * [beginTime, endTime] start together, and uploadCache waits until all six lists have arrived.
     */
    override fun uploadData(beginTime: Long, endTime: Long,runnable: Runnable?) {
        if(!isUploading){
            isUploading=true
            getLatestBaseInfo(object :SqlCallback<BaseInfo>{
                override fun onSuccess(t: BaseInfo?) {
                    cacheBase=t
                    uploadCache(runnable)
                }
            })
            // Each getter clears its flag before querying, so flags left set by a failed round do
            // not start a new upload early.
            getApplicationList(beginTime,endTime,runnable)
            getPageList(beginTime,endTime,runnable)
            getEventList(beginTime,endTime,runnable)
            getPositionList(beginTime,endTime,runnable)
            getNetworkList(beginTime,endTime,runnable)
            getAccountList(beginTime,endTime,runnable)
        }
    }

}
