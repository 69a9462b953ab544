/*
 * Keeps IM state in one shared instance: a group map keyed by string and the last location
 * callback, stored and returned as given. init(context) replaces that instance with one that keeps
 * the context and registers a LocationProvider with RongIM. Call init before getInstance to get
 * the context and provider.
 */
package com.taldabex.community.global.business.im.utils;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.HashMap;

public class ImMapUtils {
    public Context mContext;

    private static ImMapUtils mDemoContext;

    private HashMap<String, Group> groupMap;

    private RongIM.LocationProvider.LocationCallback mLastLocationCallback;



    public static ImMapUtils getInstance() {

        // The lazily made instance comes from the no-arg constructor, so it has no context and
        // registers no provider.
        if (mDemoContext == null){
            mDemoContext = new ImMapUtils();
        }
        return mDemoContext;
    }

    private ImMapUtils() {
    }

    private ImMapUtils(Context context) {
        mContext = context;
        mDemoContext = this;
        RongIM.setLocationProvider(new LocationProvider());

    }

    public static void init(Context context) {
        // Replaces any earlier instance, so a group map or callback set on it is not carried over.
        mDemoContext = new ImMapUtils(context);
    }

    public void setGroupMap(HashMap<String, Group> groupMap) {
        this.groupMap = groupMap;
    }

    public HashMap<String, Group> getGroupMap() {
        return groupMap;
    }

    public RongIM.LocationProvider.LocationCallback getLastLocationCallback() {
        return mLastLocationCallback;
    }

    public void setLastLocationCallback(RongIM.LocationProvider.LocationCallback lastLocationCallback) {
        mLastLocationCallback = lastLocationCallback;
    }

    /**
     * Location provider registered with RongIM; starting a location request does nothing.
     */
    class LocationProvider implements RongIM.LocationProvider {
        @Override
        public void onStartLocation(Context context, LocationCallback locationCallback) {

        }
    }
}
