/*
 * Keeps one shared instance that holds the last group map and location callback it was given. When
 * created through init, it also registers a location provider with RongIM. Call order matters:
 * getInstance alone builds an instance with no context and no provider, and a later init replaces
 * it, so any group map or callback set before then is dropped.
 */
package com.taldabex.community.global.im.utils;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.HashMap;

public class ImMapUtils {

    private static ImMapUtils mDemoContext;
    private HashMap<String, Group> groupMap;

    private RongIM.LocationProvider.LocationCallback mLastLocationCallback;

    public static ImMapUtils getInstance() {

        // The instance is created lazily with the no-argument constructor, so mContext stays null
        // and no LocationProvider is registered.
        if (mDemoContext == null) {
            mDemoContext = new ImMapUtils();
        }
        return mDemoContext;
    }
    private ImMapUtils() {
    }

    public Context mContext;

    private ImMapUtils(Context context) {
        mContext = context;
        mDemoContext = this;
        // This is the only path that registers the provider, and it is reached only through init.
        RongIM.setLocationProvider(new LocationProvider());
    }

    public static void init(Context context) {
        mDemoContext = new ImMapUtils(context);
    }

    /**
     * 设置获取到的群组列表。
     *
     * @param groupMap 群组列表。
     */
    public void setGroupMap(HashMap<String, Group> groupMap) {
        // The map is stored by reference, so changes the caller makes later are visible through
        // getGroupMap.
        this.groupMap = groupMap;
    }

    /**
     * 得到获取到的群组列表。
     *
     * @return 群组列表。
     */
    public HashMap<String, Group> getGroupMap() {
        return groupMap;
    }

    class LocationProvider implements RongIM.LocationProvider {

        @Override
        public void onStartLocation(Context context, LocationCallback callback) {

        }



    }


    public RongIM.LocationProvider.LocationCallback getLastLocationCallback() {
        return mLastLocationCallback;
    }

    public void setLastLocationCallback(RongIM.LocationProvider.LocationCallback lastLocationCallback) {
        mLastLocationCallback = lastLocationCallback;
    }

}
