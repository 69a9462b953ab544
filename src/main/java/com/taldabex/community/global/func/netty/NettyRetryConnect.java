/*
 * Schedules Netty reconnect attempts with an interval that doubles after each attempt and drops
 * back to one second ten seconds after resetRetryTime(). retry() posts a Retry through UIHelper,
 * and Retry starts a ReconnectThread that calls NettyClient.start() unless the client reports it
 * was closed on purpose. retryTime is shared by all three runnables, and retry() cancels any
 * pending Reset so that a failure inside the ten-second window keeps the longer interval.
 */
package com.taldabex.community.global.func.netty;

import android.os.Handler;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.framework.utils.UIHelper;
import com.selvevio.sdk.log.LogUtil;

/**
 * @category 连接重试（重连）
 */
public class NettyRetryConnect {

    /**
     * Lazily created singleton without synchronization, so callers are expected to use it from one
     * thread.
     */
    private static NettyRetryConnect instance;
    /**
     * Delay in ms for the next retry(); Retry doubles it and Reset restores it.
     */
    private int retryTime = 1000;
    private Handler handler;
    private Reset reset;

    private final int SECOND = 1000;
    private final int MINUTE = 60 * 1000;

    public static NettyRetryConnect getInstance() {
        if (instance == null) {
            instance = new NettyRetryConnect();
        }
        return instance;
    }

    private class Retry implements Runnable {
        @Override
        public void run() {
            try {
                // The connect runs on a new thread, so it does not block the thread Retry was
                // posted to.
                new ReconnectThread().start();
                // 重试间隔翻倍
                if (retryTime < MINUTE) {
                    // Doubling stops once the value reaches a minute: 1000, 2000, …, 32000, then
                    // 64000, which is the largest delay used.
                    retryTime = retryTime * 2;
                }
            }catch (Exception e) {
                System.out.println("Netty retry Looper 崩溃-->"+e.toString());
                LogUtil.d("Netty retry Looper 崩溃-->"+e.toString());
            }

        }
    }

    /**
     * The delay is read when posting and doubled only when Retry runs, so successive calls wait 1
     * s, 2 s, 4 s and so on.
     */
    void retry() {
        if (reset != null) {
            handler.removeCallbacks(reset);
        }
        UIHelper.postDelayed(new Retry(), retryTime);
    }



    void resetRetryTime() {

        if (reset != null) {
            handler.removeCallbacks(reset);
        }
        // A new main-looper Handler each time; the old one only matters for cancelling its Reset
        // just above.
        handler = new Handler(QDApplicationUtil.context.getMainLooper());
        reset = new Reset();
        // 10秒后将重试间隔恢复为1秒
        handler.postDelayed(reset, 10000);
    }

    private class Reset implements Runnable {
        @Override
        public void run() {
            retryTime = SECOND;
        }
    }

    /**
     * isInitiativeClose() lets a deliberate close suppress reconnects that were already scheduled.
     */
    private class ReconnectThread extends Thread {
        @Override
        public void run() {
            if (!NettyClient.isInitiativeClose()) {
                NettyClient.start();
            }
        }
    }
}
