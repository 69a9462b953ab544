/*
 * Entry point of the SDK: Builder gathers user, domain, room ids, modules and a callback, and
 * build() runs the constructor, which prepares the session through initSdk and then asks DataApi
 * to check cloud services for that user, domain and rooms. initSdk registers a handler with
 * SessionManager that wipes stored credentials and reconnects, and restores the saved user into
 * User2. The start methods open screens by implicit intent action from the application context,
 * and the two settings screens first launch an asynchronous refresh of the house list.
 */
package com.welvetec.xqx.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welvetec.xqx.sdk.api.response.UserInfoResponse;
import com.welvetec.xqx.sdk.api.data.DataApi;
import com.welvetec.xqx.sdk.api.data.DataCallback;
import com.welvetec.xqx.sdk.api.user.GetBindUserDetail;
import com.welvetec.xqx.sdk.common.SessionManager;
import com.welvetec.xqx.sdk.common.User2;
import com.welvetec.xqx.sdk.common.env.XqxEnvironment;
import com.welvetec.xqx.sdk.common.fragment.FragmentConstants;
import com.welvetec.xqx.sdk.common.listener.ReloadNotifier;
import com.welvetec.xqx.sdk.common.net.ApiNetRequest;
import com.welvetec.xqx.sdk.common.net.SimpleCallback;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;
import com.welvetec.xqx.sdk.common.utils.StringUtils2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BussinessApi {

    private static final String TAG = "xqx/BussinessApi";

    private static final String ACTION_HOME = "com.welvetec.xqx.sdk.action.home";
    private static final String ACTION_SETTING = "com.welvetec.xqx.sdk.action.setting";
    private static final String ACTION_ZXJ_HOME = "com.welvetec.xqx.sdk.action.zxj.home";
    /**
     * Always the application context, so no Activity is held here; starting activities from it
     * needs FLAG_ACTIVITY_NEW_TASK, which every start method adds.
     */
    private Context context;
    /**
     * user and domain are kept so bindRooms can re-run the service check for the same account.
     */
    private String user;
    private String domain;
    private DataCallback callback;
    /**
     * Replaced by bindRooms, which also rechecks services, or by setRoomIds, which only stores the
     * list.
     */
    private List<String> roomIds;
    /**
     * Assigned by build() after construction; the other constructor receives it directly.
     */
    private Set<Module> modules;
    private OnEventListener listener;

    /**
     * Initializes the session without checking cloud services; Builder uses the other constructor.
     */
    private BussinessApi(Context context, Set<Module> modules) {
        this.context = context.getApplicationContext();
        this.modules = modules;
        initSdk(this.context);
    }


    /**
     * initSdk runs first, so User2 and SessionManager already hold the restored login when DataApi
     * starts the check.
     */
    private BussinessApi(Context context, String user, String domain, List<String> roomIds,
	                     DataCallback callback) {
        this.context = context.getApplicationContext();
        this.user = user;
        this.domain = domain;
        this.roomIds = roomIds;
        initSdk(this.context);
        DataApi.getInstance().checkCloudServices(user, domain, roomIds, callback);
    }

    /**
     * Registers the handler SessionManager calls with an activity, a request and a callback, then
     * loads the persisted User, Password and domain values into User2 and marks the session logged
     * in.
     */
    private void initSdk(Context context) {
        // Cookie, login token and stored password are cleared and the session marked not ready
        // before any reconnect, so they are gone even if reconnecting fails.
        SessionManager.getInstance().init(this.context, (activity, request, callback) -> {
            SessionManager.getInstance().clearCookie();
            User2.getIns().setLoginToken("");//重置登录token
            SessionManager.getInstance().putString("Password", "");
            SessionManager.getInstance().setReady(false);
            // Reconnects only when both member id and domain are non-blank; otherwise a given
            // callback gets failure code -1, and a null callback means nothing is reported.
            if (StringUtils2.allNotBlank(User2.getIns().getCurMemberId(), User2.getIns().getDomain())) {
                DataApi.getInstance().connect(User2.getIns().getCurMemberId(),
	                User2.getIns().getDomain(), callback, false);
            } else if (callback != null) {
                callback.OnFailure(-1, "please relogin...");
            }
        });
        // Missing keys read back as the empty default; once the handler above has run, Password
        // reads back empty here.
        User2.getIns().init(SessionManager.getInstance().getString3("User", ""),
	        SessionManager.getInstance().getString3("Password", ""),
	        SessionManager.getInstance().getString3("domain", ""));
        // Set unconditionally, so isLoggedIn() reports true after construction until something
        // clears the flag.
        SessionManager.getInstance().setLoginFlag(true);
        LogUtils2.logWithTag(TAG, "initSDK....");
    }

    /**
     * Fetches the bound-user detail asynchronously; on success it replaces User2's house list with
     * the returned room list and then calls notifyReload, since callers do not wait for the
     * response.
     */
    private void loadHouses() {
        new ApiNetRequest(new GetBindUserDetail())
	        .send(new SimpleCallback<UserInfoResponse>(UserInfoResponse.class) {
		        @Override
		        public void success(UserInfoResponse result) {
			        User2.getIns().setHouses(result.getAppUser().getRoomList());
			        ReloadNotifier.getInstance().notifyReload();
		        }
	        });
    }

    /**
     * Only asks DataApi to request permissions through the given activity; no credentials are sent
     * by this method.
     */
    public void login(Activity activity) {
        DataApi.getInstance().requestPermissions(activity);
    }

    public void startHome() {
        Intent intent = new Intent(ACTION_HOME);
        // CLEAR_TOP closes any screens above an existing instance of the target in the task
        // instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void startCloudAlarmSetting() {
        // The refresh is not awaited, so the screen opens before the response arrives.
        loadHouses();
        Intent intent = new Intent(ACTION_SETTING);
        // The fragment is named by a class-name string the compiler does not check, so moving or
        // renaming that class means updating this string.
        intent.putExtra("fragment_name", "com.welvetec.xqx.sdk.cloudalarm.fragment.SettingFragment");
        intent.putExtra("title", "云报警");
        intent.putExtra("help_url", FragmentConstants.CloudTalkHelpUrls.agwHelpUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        context.startActivity(intent);
    }

    public void startCloudTalkSetting() {
        loadHouses();
        Intent intent = new Intent(ACTION_SETTING);
        // Same screen and extras as the alarm setting, differing only in fragment class, title and
        // help URL.
        intent.putExtra("fragment_name", "com.welvetec.xqx.sdk.cloudtalk.fragment.SettingFragment");
        intent.putExtra("title", "云对讲");
        intent.putExtra("help_url", FragmentConstants.CloudTalkHelpUrls.talkHelpUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        context.startActivity(intent);
    }

    public void startZxjHome() {
        Intent intent = new Intent(ACTION_ZXJ_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public List<String> getRoomIds() {
        return roomIds;
    }

    public Set<Module> getModules() {
        return modules;
    }

    public boolean isLoggedIn() {
        return SessionManager.getInstance().isLoginFlag();
    }

    /**
     * True when neither cloud talk nor cloud alarm is enabled, whatever the session state;
     * otherwise it follows SessionManager's ready flag, which initSdk's handler clears. E.g. talk
     * enabled with the flag false gives false.
     */
    public boolean isReady() {
        return (!DataApi.getInstance().isCloudTalkEnabled() && !DataApi.getInstance().isCloudAlarmEnabled())
	        || SessionManager.getInstance().isReady();
    }

    /**
     * Unlike setRoomIds, re-runs the cloud service check for the stored user and domain, passing
     * no callback so its outcome is not reported here.
     */
    public void bindRooms(List<String> roomIds) {
        this.roomIds = roomIds;
        DataApi.getInstance().checkCloudServices(user, domain, this.roomIds, null);
    }

    public void reserved(String id) {

    }

    /**
     * Logs out of User2 with the application context first, then of DataApi.
     */
    public void logout() {
        User2.getIns().logout(context);
        DataApi.getInstance().logout();
    }

    public void setListener(OnEventListener listener) {
        this.listener = listener;
    }

    public void setRoomIds(List<String> roomIds) {
        this.roomIds = roomIds;
    }

    public void setModules(Set<Module> modules) {
        this.modules = modules;
    }

    /**
     * Receives an event type code, a success flag and a Bundle of parameters.
     */
    public interface OnEventListener {
        public void onEvent(int type, boolean result, Bundle param);
    }

    /**
     * Bit flags: FLAG_C (0x3) equals FLAG_A | FLAG_B (0x1 | 0x2).
     */
    public interface ModeFlags {
        public static final int FLAG_A = 0x1;
        public static final int FLAG_B = 0x2;
        public static final int FLAG_C = 0x3;
    }

    /**
     * Collected by Builder.modules into a set, so naming a module twice has no effect.
     */
    public enum Module {
        CLOUD_ALRAM, CLOUD_TALK
    }

    /**
     * Chooses the backend in Builder.host: API and QA map to their namesakes, any other value to
     * DEV.
     */
    public enum Host {
        API, QA, DEV
    }

    /**
     * Only host() acts at call time; every other setter just stores a value for build().
     */
    public static class Builder {
        private Context context;
        private String user;
        private String domain;
        private DataCallback callback;
        private List<String> roomIds;
        /**
         * Starts empty and accumulates across modules() calls.
         */
        private Set<Module> modules = new HashSet<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * modules is set only after the constructor has already run initSdk and the service check.
         */
        public BussinessApi build() {
            BussinessApi api = new BussinessApi(context, user, domain, roomIds, callback);
            api.setModules(modules);
            return api;
        }

        public Builder modules(Module... modules) {
            // A null or empty argument leaves the set unchanged.
            if (modules != null && modules.length > 0) {
                this.modules.addAll(Arrays.asList(modules));
            }
            return this;
        }

        public Builder roomIds(List<String> roomIds) {
            this.roomIds = roomIds;
            return this;
        }

        public Builder callback(DataCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder domain(String domain) {
            this.domain = domain;
            return this;
        }

        /**
         * host must not be null, since it is logged before being compared.
         */
        public Builder host(Host host) {
            LogUtils2.logError(host.toString());
            // Applied immediately rather than at build(); ApiConstants reads baseUrl only when
            // first loaded, so host() must come before that for its URLs to follow.
            XqxEnvironment.setEnvironment(Host.API.equals(host)
	            ? XqxEnvironment.Environment.API
	            : Host.QA.equals(host)
	            ? XqxEnvironment.Environment.QA
	            : XqxEnvironment.Environment.DEV);
            return this;
        }

        public Builder user(String user) {
            this.user = user;
            return this;
        }
    }

}
