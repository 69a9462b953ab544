package com.taldabex.community.cloudintercom;

import android.app.Activity;
import android.content.Context;

import com.taldabex.community.R;
import com.taldabex.community.home.model.CloudIntercomCheckRequest;
import com.taldabex.community.business.home.bean.CheckCloudIntercomBean;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.room.binding.PermissionConstants;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.welvetec.xqx.sdk.IntercomSdk;
import com.welvetec.xqx.sdk.api.BussinessApi;
import com.welvetec.xqx.sdk.common.SessionManager;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.model.BaseDataModel;

import java.util.ArrayList;

/**
 * 云对讲帮助类
 */
public class CloudIntercomHelper {
    private static CloudIntercomHelper instance;

    private CloudIntercomHelper() {
    }

    /**
     * Lazily created under the class lock.
     */
    public static synchronized CloudIntercomHelper getInstance() {
        if (instance == null) {
            instance = new CloudIntercomHelper();
        }
        return instance;
    }

    /**
     * 初始化云对讲SDK
     *
     * @param context 上下文
     */
    private void initSdk(Context context) {
        // Does nothing when logged out.
        if (UserCache.isLoggedIn()) {
            String env = AppPreferences.getInstance().getEnvOrDefault(null);
            BussinessApi.Host host;
            // A missing or unknown env, null included, falls back to API, the same as "api".
            if ("api".equals(env)) {
                host = BussinessApi.Host.API;
            } else if ("qa".equals(env)) {
                host = BussinessApi.Host.QA;
            } else if ("dev".equals(env)) {
                host = BussinessApi.Host.DEV;
            } else {
                host = BussinessApi.Host.API;
            }
            // Only projects under EXTENDED_PERMISSIONS are passed to the SDK; syncDevices sends
            // the same list later.
            ArrayList<String> community = (ArrayList<String>) RoomBindingManager.getInstance().getProjectIds(PermissionConstants.EXTENDED_PERMISSIONS);
            IntercomSdk.init(
                context,
                host,
                UserCache.getMemberIdString(),
                "www.intercom.example",
                community
            );
        }
    }

    /**
     * @param activity 上下文(Activity)
     */
    private void bindActivity(Activity activity) {
        // Called only from the confirm button of the dialog in checkIntercom.
        IntercomSdk.attachActivity(activity);
    }

    public void configure(Context context, String host) {
        IntercomSdk.configure(context, host);
    }

    public String getSdkVersion() {
        return IntercomSdk.getVersion();
    }

    public String getSdkBuild() {
        return IntercomSdk.getBuild();
    }

    public void setContextProvider(final Context context) {
        IntercomSdk.setContextProvider(new SessionManager.ContextProvider() {
            @Override
            public Context get() {
                return context;
            }
        });
    }

    /**
     * 用户登录以后初始化云对讲sdk
     *
     * @param context 上下文
     */
    public void initSdkIfLoggedIn(Context context) {
        // Duplicates the guard inside initSdk; either one alone keeps a logged-out user from
        // initializing.
        if (UserCache.isLoggedIn()) {
            CloudIntercomHelper.getInstance().initSdk(context);
        }
    }

    /**
     * Pushes the current project list to the SDK; a no-op when logged out.
     */
    public void syncDevices() {
        if (UserCache.isLoggedIn()) {
            ArrayList<String> community = (ArrayList<String>) RoomBindingManager.getInstance().getProjectIds(PermissionConstants.EXTENDED_PERMISSIONS);
            IntercomSdk.updateProjects(community);
        }
    }

    public void release() {
        IntercomSdk.release();
    }

    /**
     * Like the other talk controls, this does nothing until the SDK is initialized and a user is
     * logged in.
     */
    public void startTalk() {
        if (IntercomSdk.isInitialized()) {
            if (UserCache.isLoggedIn()) {
                IntercomSdk.getController().startHome();
            }
        }
    }

    public void stopTalk() {
        if (IntercomSdk.isInitialized()) {
            if (UserCache.isLoggedIn()) {
                IntercomSdk.getController().startCloudAlarmSetting();
            }
        }
    }

    public void pauseTalk() {
        if (IntercomSdk.isInitialized()) {
            if (UserCache.isLoggedIn()) {
                IntercomSdk.getController().startCloudTalkSetting();
            }
        }
    }

    public void resumeTalk() {
        if (IntercomSdk.isInitialized()) {
            if (UserCache.isLoggedIn()) {
                IntercomSdk.getController().startZxjHome();
            }
        }
    }

    public void checkIntercom(final Activity activity) {
        // Once the permission flag is stored, the check and its dialog never run again.
        if (AppPreferences.getInstance().isCloudIntercomPermission()) {
            return;
        }
        if (!UserCache.isLoggedIn()) {
            return;
        }
        BaseDataModel<CheckCloudIntercomBean> request = new CloudIntercomCheckRequest();
        request.Settings().setCustomError(true);
        request.request(new QDHttpParserCallback<CheckCloudIntercomBean>() {
            @Override
            public void onError(QDResponseError qdResponseError, String s) {
            }

            @Override
            public void onSuccess(QDResponse<CheckCloudIntercomBean> qdResponse) {
                // Needs a successful response, non-null data and the intercom flag; anything else,
                // and every error, leaves the flag unset so the next call asks again.
                if (qdResponse.isSuccess() && qdResponse.getData() != null && qdResponse.getData().isIntercomFlag()) {
                    // The flag is stored before the dialog appears, so later calls return early
                    // even if confirm is never pressed.
                    AppPreferences.getInstance().enableCloudIntercom();
                    // The project name comes first, followed by the localized permission text.
                    String content = qdResponse.getData().getProjectName() + activity.getString(R.string.cloud_alarm_permission_info);
                    DialogUtils.showMessageDialog(activity,
                        content,
                        new QDDialog.DialogClickListener() {
                            @Override
                            public void onClick(QDDialog qdDialog) {
                                CloudIntercomHelper.getInstance().bindActivity(activity);
                            }
                        },
                        activity.getString(R.string.confirm)
                    );
                }
            }
        });
    }
}
