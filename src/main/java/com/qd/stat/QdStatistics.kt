/*
 * Records app usage (open and close cycles, page views, events, network changes, position and user
 * sign-in or sign-off) and hands each record, stamped by now(), to an IDataHandle built in init.
 * Every recording entry point returns early unless IS_EFFECTIVE is set and isInit is true, so init
 * must run before anything is recorded. Activity lifecycle callbacks drive onResume and onPause. A
 * pause logs a close and starts a countdown, and a resume inside that window continues the same
 * session. Otherwise the resume logs an open and uploads. Page starts carry the referring page
 * held in refPageId and refPageOpenTime, which resetReferInfo clears when a session ends.
 */
package com.qd.stat

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.CountDownTimer
import com.qd.stat.bean.AccountInfo
import com.qd.stat.bean.ApplicationInfo
import com.qd.stat.bean.EventInfo
import com.qd.stat.bean.NetworkInfo
import com.qd.stat.bean.PageInfo
import com.qd.stat.bean.PositionInfo
import com.qd.stat.callback.IOutCallBack
import com.qd.stat.data.DataHandle
import com.qd.stat.data.DataProxy
import com.qd.stat.data.IDataHandle
import com.qd.stat.utils.IS_EFFECTIVE
import com.qd.stat.utils.setDebug
import com.qd.stat.utils.setEffective
import java.util.Date

/**
 * 稽核数据备份

 * 包含方法
 * init 初始化
 * onPageStart 页面进入
 * onPageEnd 页面离开
 * onEvent 事件
 * onPositionChange 位置改变
 * updateBaseInfoTable 更新基础信息表
 * onUserSignIn 用户登录
 * onUserSignOff 用户注销
 * uploadNow 上传所有表内数据
 *

 * 获取数据方法
 *
 * getAllApplication 获取所有的应用打开\关闭log
 * getAllNetWorkInfo 获取所有的网络信息
 * getAllPageInfo 获取所有的页面信息
 * getAllEventInfo 获取所有的事件信息
 * getAllAccount 获取以登录用户的信息log
 * getAllPositionInfo 获取所有的位置信息
 *

 */

@SuppressLint("StaticFieldLeak")
object QdStatistics {

    /**
     * Assigned only in init; registerNetWork, onKillProcess and stop use it, so they depend on a
     * successful init having run first.
     */
    private lateinit var mContext: Context
    private const val TAG = "QdStatistics"
    /**
     * Session window in milliseconds, 30 * 1000 = 30000; it is both the countdown length in
     * PauseCountDown and the gap onResume compares against.
     */
    private var RestartInterval: Long = 30 * 1000
    /**
     * True from a successful init until onKillProcess; every record, upload and getter checks it.
     */
    private var isInit = false
    // 用户手机网络信息
    private var netAdditionMap: HashMap<String, String> = HashMap()
    // 当前页面ID
    internal var refPageId: String = ""
    // 当前页面打开时间
    internal var refPageOpenTime: Long = 0
    /**
     * Created only while null, so a later init reuses the first handle and its appKey, channel and
     * deviceId.
     */
    private var dataHandle: IDataHandle? = null
    private var networkStatusReceiver: NetworkStatusReceiver? = null
    private var activityLifecycle: Application.ActivityLifecycleCallbacks? = null
    /**
     * Created minus destroyed activities, counting only non-null activity arguments.
     */
    private var activityNum = 0
    /**
     * Extra data from AddAdditionalInfo, sent with the next close record in onPause and then set
     * back to null.
     */
    private var pauseAdditional: Map<String, String>? = null
    /**
     * One timer reused across pauses: start restarts it from the full interval and cancel stops
     * it.
     */
    private var pauseCountDown = PauseCountDown()
    private var resumeTime: Long = 0
    /**
     * Zero means no pending pause, so the next onResume always logs an open.
     */
    private var pauseTime: Long = 0
    /**
     * Interval equals length, so onTick fires no useful steps and only onFinish matters. It runs
     * when no resume arrives within RestartInterval, uploading and clearing the referrer so the
     * next page start begins without one.
     */
    private class PauseCountDown : CountDownTimer(RestartInterval,
        RestartInterval) {
        override fun onFinish() {
            // Also stops the upload when onKillProcess has already cleared isInit.
            if (!IS_EFFECTIVE||!isInit) return
            dataHandle?.uploadData(0, now())
            resetReferInfo()
        }
        override fun onTick(millisUntilFinished: Long) {}
    }

    /**
     * 获取所有应用登录信息
     */
    private fun getAllAccount(callBack: IOutCallBack<AccountInfo>) {
        // When not initialised the callback is never invoked, here and in the other getters below.
        if (isInit) {
            dataHandle?.getAllAccountInfo(callBack)
        }
    }
    /**
     * 获取所有应用程序运行信息
     */
    private fun getAllApplication(callBack: IOutCallBack<ApplicationInfo>) {
        if (isInit) {
            dataHandle?.getAllApplication(callBack)
        }
    }
    /**
     * 获取所有事件信息
     */
    private fun getAllEventInfo(callBack: IOutCallBack<EventInfo>) {
        if (isInit) {
            dataHandle?.getAllEventInfo(callBack)
        }
    }
    /**
     * 获取所有网络信息
     */
    private fun getAllNetWorkInfo(callBack: IOutCallBack<NetworkInfo>) {
        if (isInit) {
            dataHandle?.getAllNetworkInfo(callBack)
        }
    }
    /**
     * 获取所有页面信息
     */
    private fun getAllPageInfo(callBack: IOutCallBack<PageInfo>) {
        if (isInit) {
            dataHandle?.getAllPageInfo(callBack)
        }
    }
    /**
     * 获取所有位置信息
     */
    private fun getAllPositionInfo(callBack: IOutCallBack<PositionInfo>) {
        if (isInit) {
            dataHandle?.getAllPositionInfo(callBack)
        }
    }

    /**
     * 监听页面退出
     */
    internal fun onPause() {
        // Passes no extra map, so only pauseAdditional goes with the close record.
        onPause(null)
    }

    /**
     * 监听页面启动
     */
    internal fun onResume() = onResume(null)

    /**
     * 注册Activity生命周期
     */
    private fun registerActivityLifecycle(app: Application) {
        // Guards against registering twice; the callbacks object survives onKillProcess, so a
        // re-init does not register again.
        if (activityLifecycle == null) {
            activityLifecycle = object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
                    activity?.let {
                        activityNum++
                    }
                }

                override fun onActivityStarted(activity: Activity?) {

                }

                override fun onActivityResumed(activity: Activity?) {
                    // Moving from one activity to another pauses A and then resumes B within
                    // milliseconds, so no new open is logged.
                    onResume()
                }

                override fun onActivityPaused(activity: Activity?) {
                    onPause()
                }

                override fun onActivityStopped(activity: Activity?) {

                }

                override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {

                }

                // activityNum counts created minus destroyed activities. When it reaches zero,
                // data is uploaded at once and pauseTime is cleared, so the next resume counts as
                // a fresh open. A destroy caused by a configuration change is not treated this way.
                override fun onActivityDestroyed(activity: Activity?) {
                    activity?.let {
                        activityNum--
                    }
                    if (activityNum == 0 && IS_EFFECTIVE && activity?.isChangingConfigurations != true) {
                        if (isInit) {
                            dataHandle?.uploadData(0, now())
                            pauseTime = 0
                            // Cancelled so the pending countdown does not upload a second time and
                            // reset again after this immediate upload.
                            pauseCountDown.cancel()
                            resetReferInfo()
                        }
                    }
                }
            }
            app.registerActivityLifecycleCallbacks(activityLifecycle)

        }
    }

    /**
     * 注册网络广播监听
     */
    private fun registerNetWork() {
        // Nulled by onKillProcess and stop, so a later init registers a fresh receiver.
        if (networkStatusReceiver == null) {
            networkStatusReceiver = NetworkStatusReceiver(object : NetworkStatusChangeCallBack {
                override fun onNetworkChange(networkStatus: String) {
                    if (!IS_EFFECTIVE) return
                    if (isInit) {
                        // Sends the whole accumulated netAdditionMap with every change, not just
                        // entries added since the last one.
                        dataHandle?.onNetworkChange(networkStatus, now(), netAdditionMap)
                    }
                }

            })
            val filter = IntentFilter()
            // The receiver converts this connectivity broadcast into the status string handed to
            // the callback above.
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            mContext.registerReceiver(networkStatusReceiver, filter)
        }
    }

    /**
     * 重置上游页面的数据
     */
    internal fun resetReferInfo() {
        refPageId = ""
        refPageOpenTime = 0
    }

    /**
     * 添加额外数据,只在关闭应用时加入
     */
    fun AddAdditionalInfo(map: Map<String, String>) {
        // Replaces any earlier map instead of merging, and copies the entries, so later changes to
        // the caller's map are not seen.
        pauseAdditional = HashMap()
        (pauseAdditional as HashMap<String, String>).putAll(map)
    }

    /**
     * 添加自定义的网络数据
     */
    fun addNetAdditionInfo(map: Map<String, String>) {
        // Accumulates across calls and is never cleared; a repeated key overwrites its earlier
        // value.
        netAdditionMap.putAll(map)
    }

    /**
     * 初始化
     * @param app Application
     * @param appKey String?
     * @param appChannel String?
     * @param deviceId String
     */
    fun init(app: Application?, appKey: String?, appChannel: String?, deviceId: String) {
        // Uses "0" as logSourceEnd.
        init(app, appKey, appChannel, deviceId, "0")
    }

    /**
     * 初始化
     * @param app Application
     * @param appKey String?
     * @param appChannel String? app渠道
     * @param deviceId String
     * @param logSourceEnd String?
     */
    fun init(
        app: Application?,
        appKey: String?,
        appChannel: String?,
        deviceId: String,
        logSourceEnd: String?
    ) {
        // Set before the arguments are checked, so a call with a null app or empty appKey still
        // leaves it true.
        IS_EFFECTIVE = true
        // A second call is ignored while initialised, but after onKillProcess clears isInit it
        // runs again.
        if (app != null && appKey != null && appKey.isNotEmpty() && !isInit) {
            mContext = app.applicationContext

            // DataHandle receives a null appChannel as "", and the proxy's get() result is what
            // gets stored.
            if (dataHandle == null) {
                dataHandle = DataProxy(
                    DataHandle(
                        mContext,
                        appKey,
                        appChannel ?: "",
                        deviceId,
                        logSourceEnd)).get()
            }
            registerNetWork()
            registerActivityLifecycle(app)
            isInit = true
        }
    }

    /**
     * 当前时间,使用此方法统一时间源
     */
    internal fun now(): Long {
        // Wall-clock milliseconds since the epoch; every timestamp in this object comes from here,
        // so pause and resume gaps compare consistently.
        return Date().time
    }

    /**
     *  事件点击
     */
    internal fun onEvent(eventId: String?, clickAreaId: String?,platformChannel:String? = "0",logSource: String?, additionalInfo: Map<String, String>? = null) {
        if (!IS_EFFECTIVE) return
        // A null or empty eventId is dropped without any record.
        if (isInit && eventId != null && eventId.isNotEmpty()) {
            dataHandle?.onEvent(eventId, clickAreaId,platformChannel,logSource, now(), additionalInfo)
        }
    }

    /**
     * 关闭应用程序
     */
    fun onKillProcess() {
        onKillProcess(null)
    }

    /**
     *  事件点击
     *  @param logSource String? 自定义渠道
     */
    fun onEvent(
        eventId: String?,
        clickAreaId: String? = null,
        logSource: String? = null,
        additionalInfo: Map<String, String>? = null
    ) {
        // Fixes platformChannel to "0" and forwards the remaining arguments unchanged.
        onEvent(eventId,clickAreaId,"0",logSource,additionalInfo)
    }

    /**
     * 关闭应用程序
     * @param additionalInfo 额外自定义数据
     */
    fun onKillProcess(additionalInfo: Map<String, String>?) {
        if (!IS_EFFECTIVE) return
        if (isInit) {
            // Cleared first so later calls, including a running countdown's onFinish, do nothing
            // until init runs again.
            isInit = false
            pauseTime = now()
            // Logs the close with pauseTime, then uploads at once instead of waiting for the
            // countdown.
            dataHandle?.onCloseApplication(pauseTime, additionalInfo)
            dataHandle?.uploadData(0, now())
            networkStatusReceiver?.let { mContext.unregisterReceiver(it) }
            networkStatusReceiver = null
        }
    }

    /**
     * 离开页面
     */
    fun onPageEnd(pageId: String?) {
        onPageEnd(pageId, null)
    }

    /**
     *  进入页面
     */
    fun onPageStart(pageId: String?, additionalInfo: Map<String, String>? = null) {
        // A null pageId throws NullPointerException here; logSource is passed as "".
        onPageStart(pageId!!,"", additionalInfo)
    }

    /**
     *  事件点击
     */
    fun onEvent(eventId: String?, additionalInfo: Map<String, String>? = null) {
        // Resolves to the public four-argument onEvent with null clickAreaId and logSource.
        onEvent(eventId, null, null, additionalInfo)
    }

    /**
     *  进入页面
     */
    internal fun onPageStart(
        pageId: String,
        refPageId: String?,
        refPageOpenTime: Long,
        platformChannel: String? = "0",
        logSource: String?,
        openTime: Long,
        additionalInfo: Map<String, String>? = null
    ) {
        if (!IS_EFFECTIVE) return
        // An empty pageId is dropped silently.
        if (isInit && pageId.isNotEmpty()) {
            dataHandle?.onPageStart(pageId, refPageId, refPageOpenTime,platformChannel, logSource, openTime, additionalInfo)
        }
    }

    /**
     * 位置信息改变
     */
    fun onPositionChange(longitude: String?, latitude: String?) {
        onPositionChange(longitude, latitude, null)
    }

    /**
     * 用户登录
     */
    fun onUserSignIn(id: String?) {
        onUserSignIn(id, "", null)
    }

    /**
     * 用户注销
     */
    fun onUserSignOff() {
        onUserSignOff(null)
    }

    /**
     * 开启关闭debug模式
     * @param debug Boolean?
     */
    fun setDebugMode(debug: Boolean?) {
        // A null argument is treated as false.
        setDebug(debug ?: false)
    }

    /**
     * 结束稽核功能
     */
    fun stop() {
        setEffective(false)
        // Unregisters only when a receiver exists, and nulls it so a later call does not
        // unregister twice.
        networkStatusReceiver?.let { mContext.unregisterReceiver(networkStatusReceiver) }
        networkStatusReceiver = null
    }

    /**
     * 结束页面
     * @param pageId String
     * @param additionalInfo Map<String, String>?
     */
    fun onPageEnd(pageId: String?, additionalInfo: Map<String, String>?) {
        if (!IS_EFFECTIVE) return
        if (isInit && pageId != null && pageId.isNotEmpty()) {
            dataHandle?.onPageEnd(pageId, now(), additionalInfo)
        }
    }

    /**
     * 开始页面
     * @param pageId String
     * @param logSource String?
     * @param additionalInfo Map<String, String>?
     */
    fun onPageStart(pageId: String?, logSource: String? = null, additionalInfo: Map<String, String>? = null) {
        // Attaches the current referrer pair and "0" as platformChannel; pageId!! throws on null.
        onPageStart(pageId!!, refPageId, refPageOpenTime,"0", logSource, now(), additionalInfo)
    }

    /**
     * 位置信息改变
     * @param longitude String?
     * @param latitude String?
     * @param additionalInfo Map<String, String>?
     */
    fun onPositionChange(
        longitude: String?,
        latitude: String?,
        additionalInfo: Map<String, String>?
    ) {
        if (!IS_EFFECTIVE) return
        if (isInit) {
            // Null coordinates are sent as empty strings rather than being dropped.
            dataHandle?.onPositionChange(
                longitude ?: "",
                latitude ?: "",
                now(),
                additionalInfo
            )
        }
    }

    /**
     * 用户登录
     * @param id String?
     * @param provider String?
     * @param additionalInfo Map<String, String>?
     */
    fun onUserSignIn(id: String?, provider: String?, additionalInfo: Map<String, String>?) {
        if (!IS_EFFECTIVE) return
        if (isInit && id != null && id.isNotEmpty()) {
            // Requires a non-empty id; a null provider is sent as "".
            dataHandle?.onUserSignIn(id, provider ?: "", now(), additionalInfo)
        }
    }

    /**
     * 用户注销
     * @param additionalInfo Map<String, String>?
     */
    fun onUserSignOff(additionalInfo: Map<String, String>?) {
        if (!IS_EFFECTIVE) return
        if (isInit) {
            dataHandle?.onUserSignOff(now(), additionalInfo)
        }
    }

    /**
     * 上传数据
     */
    fun uploadNow() {
        if (!IS_EFFECTIVE) return
        if (isInit) {
            dataHandle?.uploadData(0, now())
        }
    }

    /**
     * 上传并更新基础信息表
     */
    fun uploadAndUpdateBaseInfoTable(
        userId: String?,
        projectId: String?,
        additionalInfo: Map<String, String>? = null
    ) {
        if (!IS_EFFECTIVE) return
        if (isInit) {
            // updateBaseInfoTable is passed to uploadData as a lambda, so when it runs is up to
            // the data handle.
            dataHandle?.uploadData(
                0,
                now(),
                { updateBaseInfoTable(userId, projectId, additionalInfo) }
            )
        }
    }

    /**
     * 更新基础息表
     * @param userId String?
     * @param projectId String?
     * @param additionalInfo Map<String, String>?
     */
    fun updateBaseInfoTable(
        userId: String?,
        projectId: String?,
        additionalInfo: Map<String, String>? = null
    ) {
        if (!IS_EFFECTIVE) return
        // Sends the arguments as given, nulls included.
        if (isInit) dataHandle?.updateBaseInfoTable(userId, projectId, additionalInfo)
    }

    /**
     * 活动暂停时的计时器
     */
    private fun onPause(additionalInfo: Map<String, String>?) {
        if (!IS_EFFECTIVE) return
        if (isInit) {
            // plus builds a new map whose later keys win, for example {a=1} plus {a=2, b=3} gives
            // {a=2, b=3}. With no map set by AddAdditionalInfo the result stays null.
            if (additionalInfo != null) pauseAdditional = pauseAdditional?.plus(additionalInfo)
            pauseTime = now()
            // Each pause logs a close right away, but a quick resume logs no matching open, so
            // closes can outnumber opens.
            dataHandle?.onCloseApplication(pauseTime, pauseAdditional)
            pauseAdditional = null
            // Restarting means only the last pause in a burst can reach onFinish.
            pauseCountDown.start()
        }
    }

    /**
     * 活动继续时的动作
     */
    private fun onResume(additionalInfo: Map<String, String>?) {
        if (!IS_EFFECTIVE) return
        if (isInit) {
            resumeTime = now()
            // Cancelled first so a pause-driven upload and referrer reset does not fire during a
            // continuing session.
            pauseCountDown.cancel()
            // Example: with a pause at 100000, a resume at 125000 gives 25000 ≤ 30000, so the
            // session continues. A resume at 140000 gives 40000, which logs an open and uploads.
            // pauseTime is 0 after init or after the last activity is destroyed.
            if (pauseTime == 0L || resumeTime - pauseTime > RestartInterval) {
                dataHandle?.onOpenApplication(resumeTime, additionalInfo)
                dataHandle?.uploadData(0, now())
            }
        }
    }
}
