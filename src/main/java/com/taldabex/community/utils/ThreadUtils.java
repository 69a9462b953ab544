package com.taldabex.community.utils;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.selvevio.sdk.thread.ThreadPools;

/**
 * 
 * 类名称：ThreadUtils
 * <p>
 * 类描述：线程相关操作
 */
public class ThreadUtils extends ThreadPools {

	public static Thread getMainThread2() {
		return QDApplicationUtil.getInstance().getMainThread();
	}

	public static long getMainThreadId2() {
		return QDApplicationUtil.getInstance().getMainThreadId();
	}

	public static boolean isMainThread() {
		// Compares the Linux thread id of the caller (Process.myTid) with the stored main-thread
		// id.
		return android.os.Process.myTid() == getMainThreadId2();
	}
	
    /**
     * Run the specified action on the main thread. If the current thread is the main
     * thread, action is executed immediately. Otherwise, the action is posted to
     * the event queue of the main thread.
     *
     * @param action The action to run on the main thread
     */
    public static void runOnUiThread(Runnable action) {
        // On the main thread the action runs before this returns. Elsewhere it is queued, and this
        // returns at once.
        if (isMainThread()) {
            action.run();
        } else {
            UiUtils.postToMainThread(action);
        }
    }
}
