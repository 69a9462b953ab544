/*
 * Collects activities in one static list so that all of them can be finished together.
 */
package com.taldabex.community.business.social.pushphoto.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发图流程中打开的页面(选图、滤镜、加标签)：发布成功后一起关闭。
 */
public class PushImageActivityCloseUtils {

    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void addAct(Activity activity) {
        // Null activities and activities already in the list are skipped.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeAllAct() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptying the list releases the static references to the finished activities.
        activities.clear();
    }
}
