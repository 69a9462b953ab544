/*
 * Lets callers attach tick and finish handlers to a CountDownTimer as lambdas instead of
 * subclassing it; both handlers start as no-ops, so an unset callback is simply ignored.
 */
package com.lorretec.framework.task

import android.os.CountDownTimer

class CountDownTask(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    private var mDone: () -> Unit = {}
    private var mCountDown: (Long) -> Unit = {}

    fun setCountCallback(count: (Long) -> Unit) {
        this.mCountDown = count
    }

    fun setDoneCallback(done: () -> Unit) {
        this.mDone = done
    }

    override fun onFinish() {
        mDone()
    }

    /**
     * Receives the remaining milliseconds on each interval.
     */
    override fun onTick(millisUntilFinished: Long) {
        mCountDown(millisUntilFinished)
    }
}
