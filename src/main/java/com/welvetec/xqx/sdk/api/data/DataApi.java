/*
 * Signs a user in to the SDK's cloud services through a chain of asynchronous requests.
 * checkCloudServices reads which services are switched on, then connect fetches a token, the
 * user's houses, alarm-gateway status and profile, each step started from the previous one's
 * success. Results are stored in SessionManager and User2, and later steps and connect read them
 * back from there. When cloud talk is on, the call SDK is set up once and logged in. Incoming
 * calls then open a call screen with a notification, and a successful login starts the heartbeat
 * service. A permission result can re-run connect so the chain resumes.
 */
package com.welvetec.xqx.sdk.api.data;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.Gson;
import com.taldabex.call.CallItem;
import com.taldabex.call.CallListenerAdapter;
import com.taldabex.call.CallManager;
import com.taldabex.call.LoginListener;
import com.welvetec.xqx.sdk.agw.request.AgwApiRequest;
import com.welvetec.xqx.sdk.agw.request.ListAgwsByAptmRequest;
import com.welvetec.xqx.sdk.alarm.gateway.AlarmGateWayWrapper;
import com.welvetec.xqx.sdk.api.HeartBeatService;
import com.welvetec.xqx.sdk.api.response.ServiceSwitches;
import com.welvetec.xqx.sdk.api.response.UserInfoResponse;
import com.welvetec.xqx.sdk.api.response.UserResponse;
import com.welvetec.xqx.sdk.api.response.UserTokenResponse;
import com.welvetec.xqx.sdk.api.user.CheckServiceOnOff;
import com.welvetec.xqx.sdk.api.user.GetAppUserInfo;
import com.welvetec.xqx.sdk.api.user.GetBindUserDetail;
import com.welvetec.xqx.sdk.api.user.GetToken;
import com.welvetec.xqx.sdk.api.user.UploadUserDeviceInfo;
import com.welvetec.xqx.sdk.cloudtalk.activity.CloudTalkComingActivity;
import com.welvetec.xqx.sdk.common.SessionManager;
import com.welvetec.xqx.sdk.common.User2;
import com.welvetec.xqx.sdk.common.activity.PermissionRequestHelper;
import com.welvetec.xqx.sdk.common.bean.AlarmGateWay;
import com.welvetec.xqx.sdk.common.bean.House;
import com.welvetec.xqx.sdk.common.env.XqxEnvironment;
import com.welvetec.xqx.sdk.common.notification.NotificationHelper;
import com.welvetec.xqx.sdk.common.listener.ReloadNotifier;
import com.welvetec.xqx.sdk.common.net.ApiNetRequest;
import com.welvetec.xqx.sdk.common.net.NetRequest;
import com.welvetec.xqx.sdk.common.net.ResultCallback;
import com.welvetec.xqx.sdk.common.net.SimpleCallback;
import com.welvetec.xqx.sdk.common.storage.HouseStorage;
import com.welvetec.xqx.sdk.common.utils.DeviceUtils;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;
import com.welvetec.xqx.sdk.zxj.activity.CallActivity;
import com.welvetec.xqx.sdk.zxj.base.CallType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lazily created singleton. It registers itself as a permission listener in requestPermissions and
 * removes itself in logout.
 */
public class DataApi implements PermissionRequestHelper.PermissionResultListener{
    private static final String TAG = "xqx|DataApi";
    /**
     * The same request code is used when asking for permissions and to filter the results in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 909;
    /**
     * Both flags start false, so connect returns at once until checkCloudServices or a setter
     * turns one on.
     */
    private boolean cloudTalkEnabled = false;
    private boolean cloudAlarmEnabled = false;
    /**
     * Guards initCallSdk so the call SDK is initialized and its listeners added only on the first
     * call; nothing here sets it back to false.
     */
    private AtomicBoolean loginInProgress = new AtomicBoolean(false);

    /**
     * Holder idiom: the JVM loads this class, and so creates INSTANCE, only on the first
     * getInstance call, and class initialization makes that creation happen once across threads.
     */
    private static final class InstanceHolder {
        private static final DataApi INSTANCE = new DataApi();
    }

    public static final DataApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private DataApi() {
    }

    //请求用户token
    private void requestUserToken(final String userId, final String domain, final ResultCallback callback) {
        // First step of the chain started by connect. On success the token and ids are stored,
        // then houses are loaded and device info is uploaded; errors go straight to the caller's
        // callback.
        new ApiNetRequest(new GetToken(userId)).send(new SimpleCallback<UserTokenResponse>(UserTokenResponse.class) {

            @Override
            public void success(UserTokenResponse result) {
                String userToken = result.getUserToken();
                SessionManager.getInstance().saveToken(userToken);
                SessionManager.getInstance().putString("User", userId);
                // The user token is stored under the "Password" key as well as through saveToken.
                SessionManager.getInstance().putString("Password", userToken);
                SessionManager.getInstance().putString("domain", domain);
                User2.getIns().init(userId, userToken,domain);
                User2.getIns().setJustalkToken(result.getdPassword());
                User2.getIns().setId(result.getUserId());
                // House storage is initialized with the server-side user id set just above, so
                // this must come after setId.
                HouseStorage.init(SessionManager.getInstance().getContext(), User2.getIns().getId());
                // loadUserRooms and uploadDeviceInfo are both sent here without waiting for each
                // other; only the room chain reports to callback.
                loadUserRooms(callback);
                uploadDeviceInfo();
            }

            @Override
            public void OnError() {
                if(callback != null){
                    callback.OnError();
                }
            }

            @Override
            public void OnFailure(int code, String message) {
                if(callback != null){
                    callback.OnFailure(code ,message);
                }
            }
        });
    }

    private void loadUserRooms(final ResultCallback callback){
        // Second step: the room list must be set on User2 before loadHouseAlarmStatus runs,
        // because that method builds its id list from getHouses.
        new ApiNetRequest(new GetBindUserDetail()).send(new SimpleCallback<UserInfoResponse>(UserInfoResponse.class) {
            @Override
            public void success(UserInfoResponse result) {
                //加载房屋列表
                User2.getIns().setHouses(result.getAppUser().getRoomList());

                // Listeners are told to reload as soon as the houses are set, before alarm status
                // and profile arrive.
                ReloadNotifier.getInstance().notifyReload();
                // Load status from server
                loadHouseAlarmStatus();
                loadBaseData(callback);
                onHousesLoaded();
            }

            @Override
            public void OnError() {
                if(callback != null){
                    callback.OnError();
                }
            }

            @Override
            public void OnFailure(int code, String message) {
                if(callback != null){
                    callback.OnFailure(code ,message);
                }
            }
        });
    }

    private void onHousesLoaded(){
    }

    /**
     * Last step of the chain. Only here does callback get OnSuccess, after the session is marked
     * ready; with cloud talk on, it then logs into the call SDK with the stored id and token.
     */
    private void loadBaseData(final ResultCallback callback) {
        new ApiNetRequest(new GetAppUserInfo()).send(new SimpleCallback<UserResponse>(
                UserResponse.class) {
            @Override
            public void success(UserResponse result) {
                User2.getIns().setName(result.getUser().getName());
                User2.getIns().setAvatar(result.getUser().getAvatar());
                // Marking the session ready lets later connect calls with flag false skip the
                // token chain and go straight to the call login.
                SessionManager.getInstance().setReady(true);
                User2.getIns().save();
                if(callback != null){
                    callback.OnSuccess("Base data got");
                }
                if(cloudTalkEnabled) {
                    login(User2.getIns().getId(), User2.getIns().getJustalkToken());
                }
            }
            @Override
            public void OnError() {
                if(callback != null){
                    callback.OnError();
                }
            }

            @Override
            public void OnFailure(int code, String message) {
                if(callback != null){
                    callback.OnFailure(code ,message);
                }
            }
        });
    }

    /**
     * Collects the id of each loaded house and asks for their alarm gateways; the result is stored
     * on User2 and saved. Only success is overridden, so failures are not passed on.
     */
    private void loadHouseAlarmStatus() {
        // If no houses were loaded, the request is sent with an empty list.
        List<String> aptl_ids = new ArrayList<>();
        for (House house : User2.getIns().getHouses()) {
            aptl_ids.add(house.getId());
        }
        new AgwApiRequest(new ListAgwsByAptmRequest(aptl_ids)).send(new SimpleCallback<AlarmGateWayWrapper>(AlarmGateWayWrapper.class) {
            @Override
            public void success(AlarmGateWayWrapper result) {
                final List<AlarmGateWay> agws = result.getCollection();
                User2.getIns().setHouseAlarmStatus(agws);
                User2.getIns().save();
            }
        });
    }

    /**
     * Logs out of the call SDK and stops this instance from receiving permission results.
     */
    public void logout(){
        CallManager.getInstance().logout();
        PermissionRequestHelper.removeRequestPermissionCallbck(this);
    }

    private void initCallSdk(){
        if(loginInProgress.compareAndSet(false ,true)) {
            LogUtils2.logObject("Login key == " + XqxEnvironment.justalkAppKey);
            // Timeouts are given in milliseconds: 5 * 1000 = 5000 and 30 * 1000 = 30000. Every
            // call reported ready is shown through showIncomingCall with alive set to true.
            CallManager.getInstance().initialize((Application) SessionManager.getInstance().getContext(),
                    XqxEnvironment.justalkAppKey, 5 * 1000, 30 * 1000, new CallListenerAdapter() {
                        /**
                         * 收到来电
                         */
                        @Override
                        public void onCallReady(CallItem item) {
                            showIncomingCall(item, true);
                        }
                    });
            // Only a successful login starts HeartBeatService; failed logins and logouts do
            // nothing here.
            CallManager.getInstance().addCallStateListenerQuiet(new LoginListener() {
                @Override
                public void onLogin(boolean b, int i) {
                    if (b) {
                        Context context = SessionManager.getInstance().getContext();
                        Intent heartbeatServiceIntent = new Intent(context, HeartBeatService.class);
                        context.startService(heartbeatServiceIntent);
                    }
                }
                @Override
                public void onLogout(int i) {
                }
            });
        }
    }

    /**
     * Makes sure the call SDK is set up first, then logs in with the id prefixed by "QdUser-"; for
     * example, id 42 logs in as "QdUser-42".
     */
    private void login(String userName, String password){
        initCallSdk();
        LogUtils2.logObject("Login key == " + XqxEnvironment.justalkAppKey + " userId = " + userName);
        CallManager.getInstance().login("QdUser-" + userName, password);
    }

    /**
     * Picks the screen by caller id: ids beginning with "Pad-" open CallActivity and all others
     * open CloudTalkComingActivity. A null caller id or a missing context drops the call.
     */
    private void showIncomingCall(CallItem item, boolean alive) {
        Context context = SessionManager.getInstance().getContext();
        String userId = item.getUserId();
        if (userId == null || context == null) {
            return;
        }
        Intent intent = null;
        if (userId.startsWith("Pad-")) {
            intent = new Intent(context, CallActivity.class);
        }else {
            intent = new Intent(context, CloudTalkComingActivity.class);
        }
        LogUtils2.logWithTag(TAG, "qdCallItem == " + new Gson().toJson(item));
        // The call item is passed to the screen as a JSON string and marked as incoming.
        intent.putExtra("KEY_CALL_ITEM", new Gson().toJson(item));
        intent.putExtra("KEY_TYPE", CallType.INCOMING);
        // NEW_TASK is required because the activity is started from a context that may not be an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // When alive is true, a notification is shown with text chosen by whether the caller is
        // sending video, and its id is put in the intent.
        if (alive) {
            String contentText = item.isSendingVideo() ? "视频来电" : "语音来电";
            intent.putExtra("KEY_NOTIFICATION_ID", NotificationHelper.showVideoCallNotification(SessionManager.getInstance().getContext(), intent, contentText));
        }
        context.startActivity(intent);
    }

    /**
     * Asks for six permissions under REQUEST_CODE_PERMISSIONS and registers this instance to hear
     * the result.
     */
    public void requestPermissions(Activity activity) {
        PermissionRequestHelper.requestPermission(activity, REQUEST_CODE_PERMISSIONS,
                "android.permission.READ_PHONE_STATE",
                "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA",
                "android.permission.ACCESS_FINE_LOCATION");
        PermissionRequestHelper.addRequestPermissionCallbck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            boolean flag = false;
            // flag ends true only if there is at least one result and every result is
            // PERMISSION_GRANTED; an empty array, as from a cancelled request, leaves it false.
            if (grantResults.length > 0) {
                flag = true;
                for (int i : grantResults) {
                    flag = flag && (i == PackageManager.PERMISSION_GRANTED);
                }
            }
            if (flag) {
                // Matches permission names in the array's string form. If any of the four listed
                // is present, connect re-runs for the current member with no callback and flag
                // false, so a ready session skips straight to the call login.
                String permissionsStr = Arrays.toString(permissions);
                if(permissionsStr.contains("android.permission.READ_PHONE_STATE")
                        || permissionsStr.contains("android.permission.RECORD_AUDIO")
                        || permissionsStr.contains("android.permission.WRITE_EXTERNAL_STORAGE")
                        || permissionsStr.contains("android.permission.READ_EXTERNAL_STORAGE")){
                        connect(User2.getIns().getCurMemberId(), User2.getIns().getDomain(), null ,false);
                }
            }
        }
    }

    /**
     * Reads the on/off switches for the user and stores both flags. It then runs connect with flag
     * true, so the full token chain always runs; aptl_ids is not read here.
     */
    public void checkCloudServices(final String userId, final String domain, final List<String> aptl_ids, final ResultCallback callback) {
        NetRequest request = new AgwApiRequest(new CheckServiceOnOff(userId));
        // The request is logged as JSON before it is sent.
        LogUtils2.logXml(new Gson().toJson(request));
        request.send(new SimpleCallback<ServiceSwitches>(ServiceSwitches.class) {
            @Override
            public void success(ServiceSwitches result) {
                cloudTalkEnabled = result.isCloud_talk();
                cloudAlarmEnabled = result.isCloud_alarm();
                connect(userId, domain, callback ,true);
            }
            @Override
            public void OnError() {
                if(callback != null){
                    callback.OnError();
                }
            }

            @Override
            public void OnFailure(int code, String message) {
                if(callback != null){
                    callback.OnFailure(code, message);
                }
            }
        });
    }

    //是否开通云报警
    public boolean isCloudAlarmEnabled() {
        return cloudAlarmEnabled;
    }

    //是否开通云呼
    public boolean isCloudTalkEnabled() {
        return cloudTalkEnabled;
    }

    //登录云服务
    public void connect(String userId, String domain, ResultCallback callback ,boolean flag){
        // Nothing happens while both services are off.
        if(!cloudAlarmEnabled && !cloudTalkEnabled){
            return;
        }
        // A fresh token is fetched when flag is set or the session is not yet ready. Otherwise the
        // stored id and call token are reused for the call login, and callback is never called on
        // that path.
        if(flag || !SessionManager.getInstance().isReady()) {
            // Member id and domain are saved first so that onRequestPermissionsResult can later
            // call connect with them.
            User2.getIns().setCurMemberId(userId);
            User2.getIns().setDomain(domain);
            requestUserToken(userId, domain, callback);
        } else {
            if(cloudTalkEnabled){
                login(User2.getIns().getId(), User2.getIns().getJustalkToken());
            }
        }
    }
    //设置云报警是否开通
    public void setCloudAlarmEnabled(boolean enabled) {
        cloudAlarmEnabled = enabled;
    }

    //设置云呼功能是否开通
    public void setCloudTalkEnabled(boolean enabled) {
        cloudTalkEnabled = enabled;
    }

    /**
     * 上传设备信息
     */
    private void uploadDeviceInfo() {
        // Sends the manufacturer, model, device id and OS release; only success is handled, by
        // logging.
        new ApiNetRequest(new UploadUserDeviceInfo(Build.MANUFACTURER
                , Build.MODEL, DeviceUtils.getDeviceId(SessionManager.getInstance().getContext()) , Build.VERSION.RELEASE)).send(new SimpleCallback() {
            @Override
            public void success(Object result) {
                LogUtils2.logObject("uploadDeviceInfo....success");
            }
        });
    }
}
