/*
 * Keeps one HandlerThread per name in a static map, so every caller using the same name shares one
 * background looper. getLooper creates or replaces that thread, and stopLooper removes it from the
 * map and quits it.
 */
package com.welvetec.opendoor.helper;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;

//线程管理器，按名称管理独立的HandlerThread

public class MessageLooperHelper {

    private static ConcurrentHashMap<String, HandlerThread> mThreadMap = new ConcurrentHashMap<>();

    private MessageLooperHelper() {
    }

    /**
     * 按名称获取HandlerThread的looper，不存在或已结束时新建
     *
     * @return 该名称对应线程的looper
     */
    public static synchronized Looper getLooper(String name) {
        HandlerThread mHandlerThread = mThreadMap.get(name);
        // A terminated thread is replaced under the same name. The method is synchronized, so two
        // callers cannot both start a thread for one name. HandlerThread.getLooper blocks until
        // the new thread has prepared its looper.
        if (mHandlerThread == null || Thread.State.TERMINATED.equals(mHandlerThread.getState())) {
            mHandlerThread = new HandlerThread(name);
            mHandlerThread.start();
            mThreadMap.put(name, mHandlerThread);
        }
        return mHandlerThread.getLooper();
    }

    public static void stopLooper(String name) {
        HandlerThread mHandlerThread = mThreadMap.remove(name);
        if (mHandlerThread != null) {
            // The entry is unmapped at once, so the next getLooper starts a new thread.
            mHandlerThread.quitSafely();
        }
    }

}
