/*
 * Declares what a talk provider offers: setup with an Application and optional Host, debug
 * logging, gate opening, SDK re-initialisation and record posting.
 */
package com.taldabex.hk.talk.provider

import android.app.Application
import com.taldabex.hk.talk.model.PostTalkRecordModel
import com.taldabex.hk.talk.sdk.Host
import kotlinx.coroutines.Deferred

interface TalkService {
    fun init(application: Application, mHost: Host? = null)
    fun debugLog(isDebugLog: Boolean)
    /**
     * The outcome goes to resultBlock, and the returned Deferred can be awaited.
     */
    fun openGate(
        paramJson: String,
        resultBlock: (processed: Boolean, errorMsg: String) -> Unit
    ): Deferred<Unit>
    fun reInitSdk(forceKillSelf: Boolean)
    fun postTalkRecord(model: PostTalkRecordModel)
}
