/*
 * Keeps a static list of pushed activities so they can all be closed at once. finishAll finishes
 * each non-null entry and then empties the list.
 */
package com.taldabex.community.global.func.crop;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityStack {

    public static ArrayList<Activity> activities = new ArrayList<Activity>();

    public static void push(Activity activity) {
        activities.add(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }

        activities.clear();
    }

}
