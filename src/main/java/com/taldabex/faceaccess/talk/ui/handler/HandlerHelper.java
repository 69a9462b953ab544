/*
 * Schedules delayed String messages and hands each one to a MessageListener, on either the main
 * thread or a private HandlerThread. The Handler is created lazily on the first send. Every
 * message carries the code hashCode() + MESSAGE_WHAT_BASE, and handleMessage subtracts hashCode()
 * back out, so only messages this instance sent reach the listener. Int overflow in the addition
 * is undone exactly by the subtraction.
 */
package com.taldabex.faceaccess.talk.ui.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.taldabex.faceaccess.talk.log.Logger;

public class HandlerHelper implements Handler.Callback {
    private static final String TAG = "HandlerHelper";
    private static final int MESSAGE_WHAT_BASE = 20200401;

    private final boolean useMainLooper;
    private MessageListener listener;
    private Handler handler;

    public HandlerHelper(boolean useMainLooper, MessageListener listener) {
        this.useMainLooper = useMainLooper;
        this.listener = listener;
    }

    /**
     * Synchronized so concurrent first calls build only one Handler; with createIfEmpty false,
     * cancelling or releasing never starts a thread.
     */
    private synchronized Handler getHandler(boolean createIfEmpty) {
        if (handler == null && createIfEmpty) {
            Looper looper;
            if (useMainLooper) {
                looper = Looper.getMainLooper();
            } else {
                HandlerThread handlerThread = new HandlerThread(TAG);
                handlerThread.start();
                looper = handlerThread.getLooper();
            }
            handler = new Handler(looper, this);
        }
        return handler;
    }

    public void cancelAll() {
        Handler h = getHandler(false);
        if (h != null) {
            h.removeMessages(hashCode() + MESSAGE_WHAT_BASE);
        }
    }

    /**
     * Removes pending messages whose obj is the same reference as obj; a null obj removes all of
     * this helper's messages.
     */
    public void cancel(String obj) {
        Handler h = getHandler(false);
        if (h != null) {
            h.removeMessages(hashCode() + MESSAGE_WHAT_BASE, obj);
        }
    }

    public void sendDelayed(String obj, int delayMillis) {
        Handler h = getHandler(true);
        int what = hashCode() + MESSAGE_WHAT_BASE;
        // Drops any pending message with the same obj first, so repeated sends of one string keep
        // only the latest deadline.
        h.removeMessages(what, obj);
        h.sendMessageDelayed(Message.obtain(handler, what, obj), delayMillis);
    }

    public void release() {
        cancelAll();

        Handler h = getHandler(false);
        if (!useMainLooper && h != null) {
            // Only the private thread's looper is quit; the main looper must keep running.
            h.getLooper().quit();
        }
        // With the listener cleared, any message still delivered is logged and dropped.
        listener = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what - hashCode();
        Logger.logDebug(TAG, "handleMessage...what:" + what + ",obj:" + msg.obj);
        if (what == MESSAGE_WHAT_BASE) {
            MessageListener listener = this.listener;
            if (listener != null) {
                listener.handleMessage((String) msg.obj);
            }
        }
        return true;
    }

    public interface MessageListener {
        void handleMessage(String obj);
    }
}
