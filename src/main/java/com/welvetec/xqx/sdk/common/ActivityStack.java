/*
 * Keeps a process-wide list of live activities and the activity now in the foreground, in one
 * eagerly created instance. BaseActivity adds itself on create, removes itself on finish or
 * destroy, and sets or clears itself as current on resume and pause. finishAll closes every
 * tracked activity.
 */
package com.welvetec.xqx.sdk.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private List<Activity> activities = new ArrayList<Activity>();
    private static ActivityStack INSTANCE = new ActivityStack();
    /**
     * Null whenever no BaseActivity is resumed, because onPause clears it.
     */
    private BaseActivity currentActivity;

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAll() {
        // finish() removes the activity from the list, so iterate over a copy
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void setCurrentActivity(BaseActivity currentActivity) {
        this.currentActivity = currentActivity;
    }


    public void setTopActivity(BaseActivity activity) {
        this.currentActivity = activity;
    }
}
