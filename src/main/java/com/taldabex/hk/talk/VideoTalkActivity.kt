/*
 * Runs one incoming video-intercom call from ring to hang-up. A background HandlerThread polls the
 * device's call status every QUERY_INTERVAL_MS, and each poll moves talkStatus through the ordered
 * TalkStatus states, starts the ring tone and a muted preview, and counts polls against the ring
 * or talk timeout. Answer and hang-up arrive through the CallListener methods or direct calls:
 * onAnswer claims CONNECTING under a lock and sends the answer signal, while onHungUp sends hangUp
 * or reject and then finishTalk, which runs once, posts the call record and closes the activity.
 * Video and voice use two players on the same device serial, and openGate sends an encrypted
 * open-door request.
 */
package com.taldabex.hk.talk

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.PowerManager
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.hikvision.cloud.sdk.CloudOpenSDK
import com.hikvision.cloud.sdk.core.CloudOpenSDKListener
import com.hikvision.cloud.sdk.core.CloudVideoPlayer
import com.hikvision.cloud.sdk.core.OnCommonCallBack
import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode
import com.taldabex.hk.talk.databinding.ActivityVideoTalkBinding
import com.taldabex.hk.talk.log.TalkLogger
import com.taldabex.hk.talk.model.OpenGateViewModel
import com.taldabex.hk.talk.model.PostTalkRecordModel
import com.taldabex.hk.talk.model.TalkCallInfoModel
import com.taldabex.hk.talk.model.TalkControlModel
import com.taldabex.hk.talk.sdk.CallListener
import com.taldabex.hk.talk.sdk.CallManager
import com.taldabex.hk.talk.sdk.Orientation
import com.taldabex.permission.RuntimePermissionUtils
import com.videogo.exception.BaseException
import com.sylalio.databinding.vm.crypto.AesCrypto
import com.sylalio.databinding.vm.json.Json
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Deferred

/**
 * Serves as the preview surface's callback, as the Handler.Callback of the polling thread and as a
 * CallListener registered with CallManager from initialize until stopTalk or onDestroy.
 */
class VideoTalkActivity : AppCompatActivity(), SurfaceHolder.Callback, Handler.Callback, CallListener {

    private lateinit var viewModel: OpenGateViewModel
    private lateinit var talkCallInfoModel: TalkCallInfoModel
    private lateinit var talkControlModel: TalkControlModel
    private var talkThread: HandlerThread? = null
    private var talkHandler: Handler? = null
    private var realPlayer: CloudVideoPlayer? = null
    private var voiceTalkPlayer: CloudVideoPlayer? = null
    private var surfaceHolder: SurfaceHolder? = null
    private var openGateJob: Deferred<Unit>? = null
    /**
     * Set by answer(); it suppresses the ring tone and makes the next ring poll call onAnswer, so
     * an answer requested before the device reports ring is not lost.
     */
    private var answered = false
    /**
     * Read and written from the main thread, the polling thread and SDK callbacks; claimAnswer,
     * claimPreview and updateAnswerState change it under synchronized(this).
     */
    @Volatile
    private var talkStatus = TalkStatus.IDLE
    /**
     * Holds RING or PREVIEW as seen by claimAnswer; updateAnswerState restores it when answering
     * fails so the call can be answered again.
     */
    private var statusBeforeAnswer = TalkStatus.RING
    private val ringPlayer = MediaPlayer()
    /**
     * Last speaker setting, stored so updateAnswerState can reapply it to players created after
     * setSpeakerOn was called.
     */
    private var talkVolume = true
    /**
     * Read only when the ring starts in playAssetAudio, so only a value set before ringing affects
     * the tone.
     */
    private var ringStreamType = AudioManager.STREAM_RING
    /**
     * Allows one open-gate request at a time; cleared in the request's result callback.
     */
    private val isOpeningDoor = AtomicBoolean(false)
    /**
     * Polls counted since the activity started, or since the first onCall poll; compared against a
     * timeout in queryTalkStatus and shown as the call time while talking.
     */
    private var queryTalkStatusCounter = 0
    private var postTalkRecordModel: PostTalkRecordModel? = null
    /**
     * Guards finishTalk so the record is posted and the activity finished only once.
     */
    private val isFinished = AtomicBoolean(false)

    /**
     * Order matters: canAnswer, canHangUp, saveAndPostTalkRecord, the ring's prepared listener and
     * queryTalkStatus compare states by declaration order, so reordering the constants changes all
     * those checks.
     */
    private enum class TalkStatus {
        IDLE, RING, PREVIEW, CONNECTING, TALK_PLAY, TALK_STOP
    }

    /**
     * Forwards the live-view player's start result to onPreviewResult; stop and video-size events
     * are only logged.
     */
    private class RealPlayListener(val activity: VideoTalkActivity) : CloudOpenSDKListener.OnRealPlayListener {

        override fun onRealPlayFailed(
            errorCode: Int,
            moduleCode: String?,
            description: String?,
            solution: String?
        ) {
            TalkLogger.buildMessage(TAG,
                "onRealPlayFailed...errorCode:$errorCode, moduleCode:$moduleCode, description:$description, solution:$solution"
            )
            activity.onPreviewResult(false, errorCode, description)
        }

        override fun onRealPlaySuccess() {
            TalkLogger.buildMessage(TAG, "onRealPlaySuccess")
            activity.onPreviewResult(true)
        }

        override fun onStopRealPlaySuccess() {
            TalkLogger.buildMessage(TAG, "onStopRealPlaySuccess")
        }

        override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int) {
            TalkLogger.buildMessage(TAG, "onVideoSizeChanged...videoWidth:$videoWidth, videoHeight:$videoHeight")
        }

    }

    /**
     * Forwards the voice-talk player's start success or failure to updateAnswerState.
     */
    private class VoiceTalkListener(val activity: VideoTalkActivity) : CloudOpenSDKListener.OnVoiceTalkListener {

        override fun onStartVoiceTalkSuccess() {
            TalkLogger.buildMessage(TAG, "onStartVoiceTalkSuccess")
            activity.updateAnswerState(true)
        }

        override fun onStopVoiceTalkSuccess() {
            TalkLogger.buildMessage(TAG, "onStopVoiceTalkSuccess")
        }

        override fun onVoiceTalkFail(
            errorCode: Int,
            moduleCode: String?,
            description: String?,
            solution: String?
        ) {
            TalkLogger.buildMessage(TAG,
                "onVoiceTalkFail...errorCode:$errorCode, moduleCode:$moduleCode, description:$description, solution:$solution"
            )
            activity.updateAnswerState(false, errorCode, description)
        }

    }

    /**
     * On success hides the answer control; on failure shows it again and, if the claim is still
     * pending in CONNECTING, returns talkStatus to the state saved by claimAnswer so onAnswer can
     * claim again. A status already moved on by a poll, such as TALK_PLAY, is left alone.
     */
    private fun updateAnswerState(success: Boolean, errorCode: Int? = null, description: String? = null) {
        setSpeakerOn(talkVolume)
        viewModel.answer.set(if (success) View.INVISIBLE else View.VISIBLE)
        if (!success) synchronized(this) {
            if (talkStatus == TalkStatus.CONNECTING) talkStatus = statusBeforeAnswer
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A refused permission only shows a toast; setup continues either way.
        requestPermissions()
        initialize()
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopQueryTimer in onStop, so polling runs only while the activity is
        // started.
        startQueryTimer()
    }

    /**
     * Marks the record successful only if a poll reached TALK_PLAY; does nothing when no record
     * model exists.
     */
    private fun saveAndPostTalkRecord() {
        postTalkRecordModel?.run {
            val success = talkStatus >= TalkStatus.TALK_PLAY
            saveRecord(if (success) "4" else "2", success)
            CloudTalkSDK.postTalkRecord(this)
        }
    }

    override fun onStop() {
        super.onStop()
        stopQueryTimer()
    }

    /**
     * Removes the listener again because stopTalk may never have run, then releases both SDK
     * players and the ring player.
     */
    override fun onDestroy() {
        super.onDestroy()
        CallManager.getInstance().removeListener(this)
        releasePlayers()
    }

    private fun releasePlayers() {
        realPlayer?.run {
            setOnRealPlayListener(null)
            release()
        }
        voiceTalkPlayer?.run {
            setOnVoicTalkListener(null)
            release()
        }
        ringPlayer.release()
    }

    private fun requestPermissions() {
        val permissions = mutableListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        // Drops permissions already granted, so the request runs only for missing ones.
        permissions.removeAll { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
        if (permissions.isNotEmpty()) {
            RuntimePermissionUtils.requestPermission(
                this, ArrayList(permissions)
            ) { _, resultSucceed ->
                if (!resultSucceed) {
                    showToast("拒绝申请的权限，无法进行视频对讲哦")
                }
            }
        }
    }

    /**
     * Does nothing if the player is already playing. Sets the stream type, loads the asset,
     * prepares asynchronously and starts only if the call has not reached CONNECTING when
     * preparation ends, so answering during preparation keeps the ring silent. Errors are printed
     * and swallowed.
     */
    private fun playAssetAudio(mediaPlayer: MediaPlayer, assetName: String, isLooping: Boolean) {
        try {
            if (!mediaPlayer.isPlaying) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val audioAttributes = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setLegacyStreamType(ringStreamType)
                        .build()
                    mediaPlayer.setAudioAttributes(audioAttributes)
                } else {
                    mediaPlayer.setAudioStreamType(ringStreamType)
                }
                TalkLogger.buildMessage(TAG, "startMediaPlayer mRingAudioStreamType:$ringStreamType")
                val assetFileDescriptor = assets.openFd(assetName)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mediaPlayer.setDataSource(assetFileDescriptor)
                } else {
                    mediaPlayer.setDataSource(
                        assetFileDescriptor.fileDescriptor,
                        assetFileDescriptor.startOffset,
                        assetFileDescriptor.length
                    )
                }
                // The descriptor may be closed once setDataSource has been given it.
                assetFileDescriptor.close()
                mediaPlayer.setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
                mediaPlayer.isLooping = isLooping
                mediaPlayer.prepareAsync()
                mediaPlayer.setOnPreparedListener { mp ->
                    if (talkStatus < TalkStatus.CONNECTING) mp.start()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Runs only when a surface exists and claimPreview moves RING to PREVIEW, so it is tried from
     * both surfaceCreated and every ring poll and starts on whichever comes last. It creates the
     * voice-talk player that onAnswer later starts and the live-view player bound to the surface;
     * both start muted, and only live view starts now. Exceptions are printed and leave the status
     * at PREVIEW.
     */
    private fun startPreview(
        isEncrypted: Boolean,
        playVerifyCode: String
    ) {
        val currHolder = surfaceHolder
        if (currHolder != null && claimPreview()) {
            try {
                val voiceTalkPlayer = CloudOpenSDK.getInstance().createPlayer(talkCallInfoModel.deviceSerial, 1)
                voiceTalkPlayer.setOnVoicTalkListener(VoiceTalkListener(this))
                this.voiceTalkPlayer = voiceTalkPlayer
                val realPlayer = CloudOpenSDK.getInstance().createPlayer(talkCallInfoModel.deviceSerial, 1)
                realPlayer.setVideoLevel(0)
                realPlayer.setSurfaceHolder(currHolder)
                realPlayer.setOnRealPlayListener(RealPlayListener(this))
                this.realPlayer = realPlayer
                if (isEncrypted) voiceTalkPlayer.setPlayVerifyCode(playVerifyCode)
                voiceTalkPlayer.closeSound()
                if (isEncrypted) realPlayer.setPlayVerifyCode(playVerifyCode)
                realPlayer.closeSound()
                realPlayer.startRealPlay()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Records the request before trying, so if the call is not yet answerable a later ring poll
     * answers it through answerIfRequested.
     */
    override fun answer() {
        answered = true
        onAnswer()
    }

    override fun hangup() {
        onHungUp()
    }

    /**
     * Back presses are ignored, so the screen closes only through finishTalk.
     */
    override fun onBackPressed() {

    }

    /**
     * Runs on the polling thread; every message is consumed, but only MSG_QUERY_STATUS starts a
     * poll.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == MSG_QUERY_STATUS) queryTalkStatus()
        return true
    }

    /**
     * One poll: reads the device's call status, updates talkStatus, counts the poll against the
     * resulting state's timeout, then hangs up or schedules the next poll. A null or unknown
     * status changes nothing; "idle" counts only when checkDeviceIdleStatus is set, giving
     * TALK_STOP after a talk and IDLE before one. Example: with ringTimeout 20 and the status
     * staying RING, the 21st poll hangs up because 21 > 20.
     */
    private fun queryTalkStatus() {
        var queryFailed = false
        try {
            when (CloudOpenSDK.getInstance().getVideoIntercomCallStatus(talkCallInfoModel.deviceSerial)?.apply {
                TalkLogger.buildMessage(TAG, "handleTalkStatus:$this")
            }) {
                "ring" -> {
                    startRinging()
                    startPreview(isEncrypted = false, playVerifyCode = "")
                    answerIfRequested()
                }
                "onCall" -> {
                    // The counter restarts only on the first onCall poll, so the talk timeout runs
                    // from the start of the talk; with talkTimeout 60 the 61st onCall poll ends
                    // the call.
                    if (talkStatus < TalkStatus.TALK_PLAY) queryTalkStatusCounter = 0
                    talkStatus = TalkStatus.TALK_PLAY
                    viewModel.answer.set(View.INVISIBLE)
                    stopRingPlayer()
                }
                "idle" ->
                    if (talkControlModel.checkDeviceIdleStatus) talkStatus =
                        if (talkStatus >= TalkStatus.TALK_PLAY) TalkStatus.TALK_STOP else TalkStatus.IDLE
            }
        } catch (ex: Exception) {
            // A failed query keeps an IDLE call on the ring timeout instead of 0, so errors before
            // the first ring do not end the call at once.
            queryFailed = true
            if (ex is BaseException) {
                val errorInfo = ex.errorInfo
                val errorCode = errorInfo.errorCode
                val errorDesc = errorInfo.description
                TalkLogger.logError(TAG, "errCode:$errorCode, description:$errorDesc")
                // An expired token or rejected client credentials force an SDK re-init; the next
                // scheduled poll tries again.
                if (errorCode == CloudErrorCode.SDK_TOKEN_EXPIRE_ERROR.code ||
                    errorCode == CloudErrorCode.SDK_CLIENTID_OR_SECRET_ERROR.code
                ) CloudTalkSDK.reInitSdk(true)
            } else {
                ex.printStackTrace()
            }
        }
        // TALK_STOP, and IDLE after a successful query, get a timeout of 0, so the counter (at least 1 after the increment)
        // exceeds it and onHungUp runs on this same poll. The other states use the control model's
        // timeouts, counted in polls of QUERY_INTERVAL_MS.
        val timeout = when (talkStatus) {
            TalkStatus.IDLE -> if (queryFailed) talkControlModel.ringTimeout else 0
            TalkStatus.TALK_STOP -> 0
            TalkStatus.TALK_PLAY -> talkControlModel.talkTimeout
            else -> talkControlModel.ringTimeout
        }
        TalkLogger.buildMessage(TAG, "mTalkStatus:$talkStatus, mQueryTalkStatusCounter:$queryTalkStatusCounter")
        val counter = ++queryTalkStatusCounter
        if (counter > timeout) {
            onHungUp()
        } else {
            if (talkStatus == TalkStatus.TALK_PLAY) {
                // Example: counter 75 shows 01:15; minutes are not capped, so 3600 shows 60:00.
                viewModel.callTime.set(String.format("%02d:%02d", counter / 60, counter % 60))
            }
            // Each poll schedules the next one, so the chain stops once onHungUp runs or
            // stopQueryTimer drops the message.
            talkHandler?.sendEmptyMessageDelayed(MSG_QUERY_STATUS, QUERY_INTERVAL_MS)
        }
    }

    /**
     * Only the first ring poll from IDLE moves to RING and starts the looping tone; later polls
     * find RING or above and do nothing. No tone plays if answer() came first.
     */
    private fun startRinging() {
        if (talkStatus < TalkStatus.RING) {
            talkStatus = TalkStatus.RING
            if (!answered) playAssetAudio(ringPlayer, "a_journey.m4r", true)
        }
    }

    // Answers automatically once ringing starts if answer() was already requested
    private fun answerIfRequested() {
        if (answered) onAnswer()
    }

    /**
     * Applies to whichever players exist and stores the value, so a setting made before
     * startPreview is applied later by updateAnswerState.
     */
    override fun setSpeakerOn(on: Boolean) {
        realPlayer?.setSpeakerphoneOn(on)
        voiceTalkPlayer?.setSpeakerphoneOn(on)
        talkVolume = on
    }

    override fun setRingAudioStreamType(streamType: Int) {
        ringStreamType = streamType
    }

    /**
     * Reads the control settings from the intent, which must carry TALK_CONTROL. Keeps the screen
     * on and shows over the lock screen, and fixes the orientation, landscape only for
     * Orientation.LANDSCAPE.
     */
    private fun initControlModel() {
        talkControlModel = intent.getSerializableExtra(TALK_CONTROL) as TalkControlModel
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
        val orientation = when (talkControlModel.orientation) {
            Orientation.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Set only when different, since assigning requestedOrientation can recreate the activity.
        if (requestedOrientation != orientation) {
            @Suppress("SourceLockedOrientationActivity")
            requestedOrientation = orientation
        }
        // Non-positive timeouts fall back to the defaults; both count polls, so 20 means about 20
        // seconds at the 1000 ms interval.
        if (talkControlModel.ringTimeout <= 0) {
            talkControlModel.ringTimeout = DEFAULT_RING_TIMEOUT_S
        }
        if (talkControlModel.talkTimeout <= 0) {
            talkControlModel.talkTimeout = DEFAULT_TALK_TIMEOUT_S
        }
    }

    /**
     * Stores the holder and tries the preview, which starts here only if a ring poll has already
     * set RING.
     */
    override fun surfaceCreated(holder: SurfaceHolder?) {
        holder?.let {
            surfaceHolder = it
            startPreview(isEncrypted = false, playVerifyCode = "")
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {

    }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {

    }

    /**
     * Success hides the preview mask; on failure only 390001 gives feedback, a toast, and every
     * other code, including 400035 and 400036, leaves the mask showing.
     */
    private fun onPreviewResult(success: Boolean, errorCode: Int? = null, description: String? = null) {
        if (success) {
            viewModel.previewMask.set(View.GONE)
        } else {
            when (errorCode) {
                400035 ->  return
                400036 ->  return
                390001 -> showToast("设备已挂断")
            }
        }
    }

    /**
     * Creates a fresh HandlerThread when none is alive, as after stopQueryTimer has quit one in
     * onStop. Pending polls are removed before the first is queued, so resuming never starts a
     * second poll chain.
     */
    private fun startQueryTimer() {
        synchronized(this@VideoTalkActivity) {
            if (talkThread?.isAlive != true) {
                talkThread = HandlerThread("HikTaskTimer").apply {
                    start()
                    talkHandler = Handler(looper, this@VideoTalkActivity)
                }
            }
        }
        talkHandler?.run {
            removeMessages(MSG_QUERY_STATUS)
            sendEmptyMessageDelayed(MSG_QUERY_STATUS, QUERY_INTERVAL_MS)
        }
    }

    /**
     * Only a playing tone is stopped; player state errors are printed and ignored.
     */
    private fun stopRingPlayer() {
        try {
            if (ringPlayer.isPlaying) ringPlayer.stop()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Quitting the looper discards queued polls; startQueryTimer builds a new thread on the next
     * resume.
     */
    private fun stopQueryTimer() {
        talkHandler?.removeMessages(MSG_QUERY_STATUS)
        talkThread?.quit()
    }

    /**
     * Its body runs once, whichever of the signal callbacks, a timeout poll or a direct hang-up
     * arrives first.
     */
    private fun finishTalk() {
        if (isFinished.compareAndSet(false, true)) {
            // The record is saved before stopTalk sets TALK_STOP, so it still tells an answered
            // call from an unanswered one.
            saveAndPostTalkRecord()
            stopTalk()
            finish()
        }
    }
    /**
     * Stops both players and sets TALK_STOP, after which canAnswer and canHangUp both return
     * false. It cancels a pending open-gate request, reports state 3 to the CallManager state
     * listener and detaches from CallManager.
     */
    private fun stopTalk() {
        realPlayer?.stopRealPlay()
        voiceTalkPlayer?.stopVoiceTalk()
        talkStatus = TalkStatus.TALK_STOP
        openGateJob?.cancel()
        CallManager.getInstance().stateListener?.onStateChanged(3)
        CallManager.getInstance().removeListener(this)
        stopRingPlayer()
    }

    companion object {
        const val SCREEN_ORIENTATION = "screen.orientation"
        private const val TAG = "VideoTalkActivity"
        const val TALK_INFO = "talkInfo"
        const val TALK_CONTROL = "talkControl"
        private const val MSG_QUERY_STATUS = 796
        /**
         * Poll spacing; the timeouts and call timer count polls, so they read as seconds only at
         * this 1000 ms value.
         */
        private const val QUERY_INTERVAL_MS = 1000L
        private const val DEFAULT_RING_TIMEOUT_S = 20
        private const val DEFAULT_TALK_TIMEOUT_S = 60
    }

    /**
     * True only for RING and PREVIEW.
     */
    private fun canAnswer(): Boolean = talkStatus > TalkStatus.IDLE && talkStatus < TalkStatus.CONNECTING

    /**
     * The check and the move to CONNECTING happen under one lock, so of two concurrent answers
     * only one can succeed.
     */
    private fun claimAnswer(): Boolean = synchronized(this) {
        canAnswer().also {
            if (it) {
                statusBeforeAnswer = talkStatus
                talkStatus = TalkStatus.CONNECTING
            }
        }
    }

    /**
     * Moves RING to PREVIEW under the lock and returns true only to the caller that made the move.
     */
    private fun claimPreview(): Boolean = synchronized(this) {
        (talkStatus == TalkStatus.RING).also { if (it) talkStatus = TalkStatus.PREVIEW }
    }

    /**
     * After the claim, sends the answer signal, starts voice talk with sound, stops the ring tone,
     * reports state 2 and stamps the answer time. A failed signal shows a toast with its code and
     * restores the pre-answer state through updateAnswerState; success only clears the location
     * and status text. TALK_PLAY itself comes from the next onCall poll.
     */
    fun onAnswer() {
        if (claimAnswer()) {
            // CONNECTING is set before the signal is sent, so a repeated answer() or a ring poll
            // cannot send "answer" twice.
            CloudOpenSDK.getInstance().sendVideoIntercomCallSignal(
                talkCallInfoModel.buildTalkCallInfo(),
                "answer",
                object : OnCommonCallBack {
                    override fun onFailed(e: Exception) {
                        e.printStackTrace()
                        val baseException = e as? BaseException
                        if (baseException != null) {
                            TalkLogger.logErrorWithThrowable(
                                TAG,
                                "answer onFailed: code:" + baseException.errorCode + ", info:" + baseException.errorInfo,
                                baseException
                            )
                            showToast("接听失败[" + baseException.errorCode + "]")
                        }
                        updateAnswerState(false)
                    }

                    override fun onSuccess() {
                        viewModel.location.set("")
                        viewModel.callStatus.set("")
                    }
                })
            viewModel.callStatus.set("通话连接中...")
            voiceTalkPlayer?.run {
                startVoiceTalk()
                openSound()
            }
            stopRingPlayer()
            CallManager.getInstance().stateListener?.onStateChanged(2)
            postTalkRecordModel?.setAnswerTime(System.currentTimeMillis())
        }
    }

    /**
     * True from RING through TALK_PLAY; IDLE and TALK_STOP skip the signal and finish directly.
     */
    private fun canHangUp(): Boolean =
        talkStatus > TalkStatus.IDLE && talkStatus < TalkStatus.TALK_STOP

    /**
     * A call in TALK_PLAY is ended with hangUp, any earlier claimed state, including CONNECTING,
     * with reject; the activity finishes whether the signal succeeds or fails.
     */
    fun onHungUp() {
        if (canHangUp()) {
            CloudOpenSDK.getInstance().sendVideoIntercomCallSignal(
                talkCallInfoModel.buildTalkCallInfo(),
                if (talkStatus == TalkStatus.TALK_PLAY) "hangUp" else "reject",
                object : OnCommonCallBack {
                    override fun onFailed(e: Exception) {
                        e.printStackTrace()
                        val baseException = e as? BaseException
                        if (baseException != null) {
                            TalkLogger.logErrorWithThrowable(
                                TAG,
                                "hangup onFailed: code:" + baseException.errorCode + ", info:" + baseException.errorInfo,
                                baseException
                            )
                        }
                        finishTalk()
                    }

                    override fun onSuccess() {
                        finishTalk()
                    }
                })
        } else {
            finishTalk()
        }
    }

    /**
     * A second tap while a request is running only shows a toast. The open-door parameters are
     * serialized to JSON and encrypted before sending, and the returned job is kept so stopTalk
     * can cancel it.
     */
    fun openGate() {
        if (isOpeningDoor.compareAndSet(false, true)) {
            val openDoorParam = viewModel.openDoorParam
            Log.e("请求参数：", Json.helper.toJson(openDoorParam))
            openGateJob = CloudTalkSDK.openGate(AesCrypto.encrypt(Json.helper.toJson(openDoorParam).toByteArray())) { success, message ->
                if (success) {
                    showToast("开锁成功")
                } else {
                    showToast("开锁失败:$message, 请重试")
                }
                isOpeningDoor.set(false)
            }
        } else {
            showToast("正在开门, 请勿重复操作")
        }
    }

    /**
     * Posts to the UI thread because callers include SDK callbacks and the polling thread.
     */
    private fun showToast(message: String) {
        runOnUiThread { Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show() }
    }

    /**
     * Reads both intent extras, fills the open-door parameters and the location text, binds the
     * layout with this activity as surface callback, re-initializes the SDK without forcing,
     * registers with CallManager and reports state 1, then builds the call record.
     */
    private fun initialize() {
        TalkLogger.buildMessage(TAG, "init:" + this)
        initControlModel()
        talkCallInfoModel = intent.getSerializableExtra(TALK_INFO) as TalkCallInfoModel
        val owner: Any = this
        viewModel = if (owner is Fragment) ViewModelProviders.of(owner).get(OpenGateViewModel::class.java)
        else ViewModelProviders.of(this).get(OpenGateViewModel::class.java)
        viewModel.openDoorParam.deviceId = talkCallInfoModel.deviceId
        viewModel.openDoorParam.userId = talkCallInfoModel.userId
        viewModel.location.set(talkCallInfoModel.projectName + talkCallInfoModel.deviceName)
        val binding = DataBindingUtil.setContentView<ActivityVideoTalkBinding>(this, R.layout.activity_video_talk)
        binding.activity = this
        binding.viewModel = viewModel
        // Surface creation is one of the two triggers for startPreview.
        binding.previewView.holder.addCallback(this)
        CloudTalkSDK.reInitSdk(false)
        CallManager.getInstance().addListener(this)
        CallManager.getInstance().stateListener?.onStateChanged(1)

        // Example: period 3, building 5, unit 2 and room 101 give 3#5#2#101; building 0 gives 3#,
        // unit 0 gives 3#5#, and period 0 gives an empty address.
        var address = ""
        if (talkCallInfoModel.periodNumber == 0) {
            address = ""
        } else {
            address = "${talkCallInfoModel.periodNumber}#"
            if (talkCallInfoModel.buildingNumber != 0) {
                address =
                    address + ("${talkCallInfoModel.buildingNumber}#")
                if (talkCallInfoModel.unitNumber != 0) address =
                    address + ("${talkCallInfoModel.unitNumber}#") + talkCallInfoModel.roomNo
            }
        }
        postTalkRecordModel = PostTalkRecordModel(
            talkCallInfoModel.deviceSerial,
            "QC601",
        address,
            talkCallInfoModel.userId)
    }
}
