/*
 * Keeps one shared holder for the activity currently in front: it is filled on resume and emptied
 * on pause, so the list holds at most one entry.
 */
package com.taldabex.car.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {
    private static ActivityCollector activityCollector = new ActivityCollector();
    private List<Activity> activities = new ArrayList<>();

    public static ActivityCollector getInstance() {
        return activityCollector;
    }

    public void addActivity(Activity activity) {
        // Clearing before adding keeps only the newest activity.
        activities.clear();
        activities.add(activity);
    }

    public void clear() {
        activities.clear();
    }


    public List<Activity> getActivities() {
        return activities;
    }

    public void setActivities(List<Activity> activities) {
        this.activities = activities;
    }
}
