/*
 * Holds two promotion beans in static state, a marketing activity and an entrance activity, filled
 * by one shared task request and opened through PageNavigator. requestTask skips sending while the
 * requesting flag is set; the flag is raised in onBefore and cleared in onAfter. On a successful
 * response the request offers each returned bean to its setter, which filters it and preloads its
 * image with Glide. A marketing bean is kept only when an md5 marker, built from the formatted
 * current time, the image url and (when logged in) the member id, differs from the one saved in
 * AppPreferences. clearMarketing saves those markers for the current bean. openMarketing and
 * openEntrance switch off their matching has* check while their request runs and open the page on
 * success. openPending opens the entrance page first, falling back to marketing.
 */
package com.taldabex.community.opendoor.entrance;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.opendoor.bean.EntranceGuardActivityBean;
import com.taldabex.community.global.opendoor.bean.EntranceGuardTaskBean;
import com.taldabex.community.global.opendoor.model.EntranceGuardTaskModel;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.DateFormatter;
import com.selvevio.sdk.util.Md5Util;

public class EntranceGuardCache {

    /**
     * Written by setMarketingActivity and clearMarketing under the class lock, but read directly
     * without it by hasMarketing and the open callbacks.
     */
    public static EntranceGuardActivityBean marketingActivity;

    public static EntranceGuardActivityBean entranceActivity;

    /**
     * Must be true for the entrance page to open. openEntrance and openPending reset it to false
     * after opening the entrance page.
     */
    public static boolean pendingOpen;

    private static boolean requesting;

    /**
     * Created once on first use and reused for every later requestTask call.
     */
    private static EntranceGuardTaskModel taskModel;

    /**
     * Set to false in openEntrance's onBefore and back to true in its onAfter, so hasEntrance
     * reports false while that request runs.
     */
    private static boolean entranceEnabled = true;

    /**
     * Set to false in openMarketing's onBefore and back to true in its onAfter, so hasMarketing
     * reports false while that request runs.
     */
    private static boolean marketingEnabled = true;

    // The stored md5 marks an image already shown today; replace only when the bean has an image
    // and the marker does not match.
    private static boolean shouldReplace(EntranceGuardActivityBean activity, String md5) {

        // Returns true when the bean has an image and either no marker is stored or the recomputed
        // hash differs from it. For example, with an empty stored md5 any bean with an image url
        // is accepted. The logged-in hash also includes the member id.
        if (UserCache.isLoggedIn()) {
            return hasImgUrl(activity) &&
                    !(!TextUtils.isEmpty(md5) &&
                    Md5Util.md5(DateFormatter.format(System.currentTimeMillis())
                            + activity.getImgUrl()
                            + UserCache.getMemberIdString())
                            .equals(md5));

        } else {
            return hasImgUrl(activity) &&
                    !(!TextUtils.isEmpty(md5) &&
                    Md5Util.md5(DateFormatter.format(System.currentTimeMillis())
                            + activity.getImgUrl())
                            .equals(md5));
        }
    }

    public static boolean hasActivityId(EntranceGuardActivityBean activity) {
        return activity != null &&
                !TextUtils.isEmpty(activity.getActivityId());
    }

    /**
     * Gives the same result as hasActivityId.
     */
    public static boolean isEntranceValid(EntranceGuardActivityBean activity) {
        return hasActivityId(activity) ? true : false;
    }

    public static boolean hasImgUrl(EntranceGuardActivityBean activity) {
        return activity != null &&
                !TextUtils.isEmpty(activity.getImgUrl());
    }

    /**
     * Warms Glide's cache with the bitmap so the page can show it without waiting. An empty url is
     * skipped, and any exception is printed, not rethrown.
     */
    public static void preloadImage(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(QDApplicationUtil.getContext()).asBitmap()
                        .load(url).preload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores both the logged-in and logged-out markers, built the same way shouldReplace builds
     * them, so setMarketingActivity rejects this image again under either login state until the
     * formatted time or image url changes.
     */
    public synchronized static void clearMarketing() {
        if (marketingActivity != null) {
            AppPreferences.getInstance()
                    .setIndexPageMarketing(Md5Util.md5(DateFormatter
                            .format(System.currentTimeMillis())
                            + marketingActivity.getImgUrl()
                            + UserCache.getMemberIdString()));
            AppPreferences.getInstance()
                    .setIndexPageMarketingUnLogin(Md5Util.md5(DateFormatter
                            .format(System.currentTimeMillis())
                            + marketingActivity.getImgUrl()));
            marketingActivity = null;
        }
    }

    public synchronized static void clearEntrance() {
        entranceActivity = null;
    }

    public static void requestTask(QDHttpParserCallback<EntranceGuardTaskBean> listener) {
        // setCustomError(true) is applied once, when the model is first built.
        if (taskModel == null) {
            taskModel = new EntranceGuardTaskModel();
            taskModel.Settings().setCustomError(true);
        }
        // A call made while a request is in flight is dropped entirely, and its listener receives
        // no callbacks.
        if(!requesting){
            taskModel.request(new QDHttpParserCallback<EntranceGuardTaskBean>() {
                @Override
                public void onAfter(QDResponse response, Exception failure) {
                    // The flag is cleared before the listener's onAfter runs, so that listener may
                    // start a new request.
                    requesting = false;
                    if(listener != null){
                        listener.onAfter(response, failure);
                    }
                }

                @Override
                public void onBefore(BaseRequest request) {
                    requesting = true;
                    if(listener != null){
                        listener.onBefore(request);
                    }
                }

                @Override
                public void onError(QDResponseError error, String msg) {
                    if(listener != null){
                        listener.onError(error, msg);
                    }
                }

                @Override
                public void onSuccess(QDResponse<EntranceGuardTaskBean> response) {
                    // Only a successful response updates the cache, and the caller's onSuccess is
                    // still invoked either way. The cache is updated first, so the listener
                    // already sees the new beans.
                    if (response.isSuccess()) {
                        if (response.getData().getMarketing() != null) {
                            setMarketingActivity(response.getData().getMarketing());
                        }
                        if (response.getData().getEntranceGuard() != null) {
                            setEntranceActivity(response.getData().getEntranceGuard());
                        }
                    }
                    if(listener != null){
                        listener.onSuccess(response);
                    }
                }
            });
        }
    }

    public synchronized static EntranceGuardActivityBean getMarketingActivity() {
        return marketingActivity;
    }

    /**
     * Opens the marketing page with type 2 after a fresh request, but only when a marketing bean
     * is cached and a user is logged in.
     */
    public static void openMarketing(final Context context) {
        requestTask(new QDHttpParserCallback<EntranceGuardTaskBean>() {
            @Override
            public void onAfter(QDResponse response, Exception failure) {
                marketingEnabled = true;
            }

            @Override
            public void onBefore(BaseRequest request) {
                marketingEnabled = false;
            }

            @Override
            public void onSuccess(QDResponse<EntranceGuardTaskBean> response) {
                // At this point the wrapper in requestTask has already run setMarketingActivity,
                // so marketingActivity reflects the new response.
                if (marketingActivity != null && UserCache.isLoggedIn()) {
                    PageNavigator.openIntegratedMarketing(context, 2, getMarketingActivity());
                }
            }
        });
    }

    public static EntranceGuardActivityBean getEntranceActivity() {
        return entranceActivity;
    }

    /**
     * Opens the entrance page with type 1 after a fresh request, but only when the entrance bean
     * is cached, pendingOpen is set and a user is logged in. pendingOpen is then cleared so the
     * page opens once.
     */
    public static void openEntrance(final Context context) {
        requestTask(new QDHttpParserCallback<EntranceGuardTaskBean>() {
            @Override
            public void onAfter(QDResponse response, Exception failure) {
                entranceEnabled = true;
            }

            @Override
            public void onBefore(BaseRequest request) {
                entranceEnabled = false;
            }

            @Override
            public void onSuccess(QDResponse<EntranceGuardTaskBean> response) {
                if (entranceActivity != null && pendingOpen && UserCache.isLoggedIn()) {
                    PageNavigator.openIntegratedMarketing(context, 1, getEntranceActivity());
                    pendingOpen = false;
                }
            }
        });
    }

    /**
     * True only when a bean is cached and no openMarketing request is running.
     */
    public static boolean hasMarketing() {
        return marketingActivity != null && marketingEnabled ? true : false;
    }

    public static boolean hasEntrance() {
        return entranceActivity != null && pendingOpen && entranceEnabled;
    }

    public static synchronized void setMarketingActivity(EntranceGuardActivityBean activity) {
        // The stored marker is chosen to match the login state, mirroring the two branches of
        // shouldReplace.
        String md5 = UserCache.isLoggedIn() ? AppPreferences.getInstance()
                .getIndexPageMarketing() : AppPreferences.getInstance()
                .getIndexPageMarketingUnLogin();
        if(shouldReplace(activity, md5)){
            marketingActivity = activity;
            preloadImage(activity.getImgUrl());
        }
    }

    /**
     * The parameter shadows the static field, so the assignment below qualifies the field with the
     * class name. Beans without an activity id are ignored.
     */
    public synchronized static void setEntranceActivity(EntranceGuardActivityBean entranceActivity) {
        if(isEntranceValid(entranceActivity)){
            EntranceGuardCache.entranceActivity = entranceActivity;
            preloadImage(entranceActivity.getImgUrl());
            // Saves the md5 of the activity id as the open-door marketing marker.
            AppPreferences.getInstance().setOpenDoorMarketing(Md5Util.md5(entranceActivity.getActivityId()));
        }
    }

    /**
     * The entrance page (type 1) wins and needs a logged-in user. Otherwise the marketing page
     * (type 2) opens with no login check. Only the entrance path clears pendingOpen.
     */
    public static void openPending(Context context) {
        if(context == null){
            return;
        }
        if(hasEntrance() && UserCache.isLoggedIn()){
            PageNavigator.openIntegratedMarketing(context, 1, getEntranceActivity());
            pendingOpen = false;
        } else if(hasMarketing()){
            PageNavigator.openIntegratedMarketing(context, 2, getMarketingActivity());
        }
    }
}
