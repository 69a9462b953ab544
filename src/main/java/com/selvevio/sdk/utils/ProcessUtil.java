/*
 * Task and process helpers built on ActivityManager. moveToFront brings forward any task whose
 * base activity matches the fixed component in MainName. isRunning reports whether a process with
 * exactly the given name appears among the running app processes.
 */
package com.selvevio.sdk.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class ProcessUtil {
    /**
     * Matched as a substring of ComponentName.toShortString, which has the form "{package/class}".
     */
    public static final String MainName = "com.taldabex.community/com.taldabex.community.business.home.activity.MainActivity";

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void moveToFront(Context context) {
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every task without a cap; on newer Android versions this list
        // holds only the caller's own tasks.
        final List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (int i = 0; i < recentTasks.size(); i++) {
            // The loop does not stop at the first match, so every matching task is moved.
            // MOVE_TASK_WITH_HOME puts the home screen behind the moved task.
            if (recentTasks.get(i).baseActivity.toShortString().indexOf(MainName) > -1) {
                activityManager.moveTaskToFront(recentTasks.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
            }
        }
    }

    /**
     * 根据进程名判断是否正在运行
     */
    public static boolean isRunning(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> infos =manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : infos) {
            // Names must match exactly, so a process named with a ":remote" suffix does not match
            // its plain package name.
            if (processInfo.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }


}
