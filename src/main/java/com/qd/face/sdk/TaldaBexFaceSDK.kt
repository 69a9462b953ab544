/*
 * Entry point held in one object: it toggles logging, sends a chosen host to a content provider
 * call, and keeps the parameters and invite listener that startFace stores just before it launches
 * the SDK activity. The lateinit fields throw if they are read before being set, so startFace has
 * to run before any code reads sdkParam or mOnInviteListener.
 */
package com.qd.face.sdk

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.LifecycleObserver

import com.qd.face.sdk.activity.FaceSDKActivity
import com.qd.face.sdk.callback.FinishCallback
import com.qd.face.sdk.callback.OnInviteListener
import com.qd.face.sdk.constant.Host
import com.qd.face.sdk.model.SDKParam
import com.qd.face.sdk.provider.FaceSDKProvider
import com.qd.face.sdk.service.TaldaBexSDKService
import com.qd.face.sdk.utils.Logger

import kotlin.jvm.JvmStatic

object TaldaBexFaceSDK : LifecycleObserver {

    const val TALK_INFO = "talk_info"

    lateinit var mOnInviteListener: OnInviteListener

    @JvmStatic
    fun debugLog(debug: Boolean) {
        Logger.setDebug(debug)
    }

    /**
     * 设置 请求域名
     */
    @JvmStatic
    fun setHost(context: Context, host: Host) {
        // The host travels in a Bundle under "key.args", so Host has to be Serializable.
        FaceSDKProvider.callProvider(
            context,
            FaceSDKProvider.Companion.Methods.SET_HOST,
            Bundle().apply { putSerializable("key.args", host) }
        )
    }

    private var mFinishCallback: FinishCallback? = null

    internal lateinit var mQDService: TaldaBexSDKService

    internal lateinit var sdkParam: SDKParam

    @JvmStatic
    fun startFace(context: Context, params: SDKParam, onInviteListener: OnInviteListener) {

        // Both values are stored before the activity starts, so they are already set when it runs.
        sdkParam = params
        mOnInviteListener = onInviteListener
        context.startActivity(
            Intent(
                context,
                FaceSDKActivity::class.java
            )
        )
    }

    internal fun setFinishCallback(callback: FinishCallback) {
        this.mFinishCallback = callback
    }

}
