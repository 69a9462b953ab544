/*
 * Acts as the talk SDK's single entry point. Setup, debug, door-opening and record-upload calls go
 * to one shared CloudTalkProvider, while answer, hang-up and audio settings go to the CallManager
 * instance. Push payloads are parsed here with Gson into a call-info model, and only a matching
 * device code starts VideoTalkActivity with the control and call info as extras.
 */
package com.taldabex.hk.talk

import android.app.Application
import android.content.Context
import android.content.Intent

import com.google.gson.Gson
import com.taldabex.hk.talk.model.PostTalkRecordModel
import com.taldabex.hk.talk.model.QDPushEntityModel
import com.taldabex.hk.talk.model.TalkCallInfoModel
import com.taldabex.hk.talk.model.TalkControlModel
import com.taldabex.hk.talk.provider.CloudTalkProvider
import com.taldabex.hk.talk.provider.TalkService
import com.taldabex.hk.talk.log.TalkLogger
import com.taldabex.hk.talk.sdk.CallListener
import com.taldabex.hk.talk.sdk.CallManager
import com.taldabex.hk.talk.sdk.CallStateListener
import com.taldabex.hk.talk.sdk.Host
import com.taldabex.hk.talk.sdk.Orientation

import kotlinx.coroutines.Deferred

object CloudTalkSDK :TalkService,CallListener{
    private const val TAG = "HKCloudTalkSDK"
    /**
     * One provider instance lives for the whole process, since it is held by this object.
     */
    private val mCloudTalkProvider = CloudTalkProvider()
    override fun init(application: Application, host: Host?) {
        TalkLogger.buildMessage(TAG,"init")
        mCloudTalkProvider.init(application,host)
    }

    override fun reInitSdk(force: Boolean) {
        mCloudTalkProvider.reInitSdk(force)
    }

    override fun debugLog(debug: Boolean) {
        // Sets the logger's flag first, then passes the same flag to the provider.
        TalkLogger.setDebugEnabled(debug)
        mCloudTalkProvider.debugLog(debug)
    }

    override fun openGate(param: String, callback: (result: Boolean, msg: String) -> Unit): Deferred<Unit> {
        return mCloudTalkProvider.openGate(param,callback)
    }

    override fun postTalkRecord(record: PostTalkRecordModel) {
        mCloudTalkProvider.postTalkRecord(record)
    }

    override fun answer() {
        CallManager.getInstance().answer()
    }

    override fun hangup() {
        CallManager.getInstance().hangup()
    }

    override fun setRingAudioStreamType(streamType: Int) {
        CallManager.getInstance().setRingAudioStreamType(streamType)
    }

    override fun setSpeakerOn(on: Boolean) {
        CallManager.getInstance().setSpeakerOn(on)
    }

    /**
     * Uses a portrait TalkControlModel when the caller supplies none.
     */
    public fun handlePushMessage(context: Context,accountId: String,messageEntity: String?,messageEventBody: String?):Boolean{
        return handlePushMessage(context,accountId, TalkControlModel(Orientation.PORTRAIT),messageEntity,messageEventBody)
    }
    public fun handlePushMessage(context: Context,accountId: String,talkControlModel: TalkControlModel,messageEntity: String?,messageEventBody: String?):Boolean{
        TalkLogger.buildMessage(TAG,"handlePushMessage...accountId:$accountId, talkControlModel:$talkControlModel, messageEntity:$messageEntity, messageEventBody:$messageEventBody")
        // messageEntity wins when both are given; when both are null nothing is parsed and false
        // is returned.
        val msgBody = messageEntity ?: messageEventBody
        if(msgBody!=null){
            try {
                var eventBody:TalkCallInfoModel?=null
                // Strips one leading and one trailing quote together with their surrounding
                // whitespace, so ` "{"a":1}" ` becomes `{"a":1}`; inner quotes stay.
                val realJSON = "(^\\s*\"|\"\\s*\$)".toRegex().replace(msgBody,"")
                // The entity form wraps the call info in eventBody, while the event-body form is
                // the call info itself.
                if (messageEntity!=null){
                    val entityModel = Gson().fromJson(realJSON, QDPushEntityModel::class.java)
                    eventBody = entityModel.eventBody
                }else{
                    eventBody = Gson().fromJson(realJSON, TalkCallInfoModel::class.java)
                }
                // A null body or any device code other than QC601 skips the launch and falls
                // through to return false.
                if(eventBody!=null&&eventBody.deviceCode=="QC601"){
                    // The caller's accountId always replaces any userId that came in the payload.
                    eventBody.userId=accountId
                    val intent = Intent(context.applicationContext, VideoTalkActivity::class.java)
                    // Needed because the start comes from the application context, which has no
                    // task of its own.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("talkControl",talkControlModel)
                    intent.putExtra("talkInfo",eventBody)
                    context.applicationContext.startActivity(intent)
                    return true
                }
            }catch (e:Exception){
                // Malformed JSON or any other failure is printed and then reported as false.
                e.printStackTrace()
            }
        }
        return false
    }

    public fun setTalkStateListener(listener: CallStateListener?){
        // The listener replaces any earlier one on the CallManager, and null is stored as given.
        CallManager.getInstance().stateListener = listener
    }
}
