/*
 * Declares an internal IntentService whose worker-thread handler receives each queued intent and
 * does nothing with it.
 */
package com.taldabex.hk.talk

import android.app.IntentService
import android.content.Intent

/**
 * 通话状态检测service
 */
internal class CheckCallStatusService(name: String?) : IntentService(name) {
    override fun onHandleIntent(intent: Intent?) {

    }
}
