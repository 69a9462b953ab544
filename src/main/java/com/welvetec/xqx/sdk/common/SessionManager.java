/*
 * Lazily created singleton that holds the session flags, the Netroid request queue and helpers
 * over the default SharedPreferences. init stores the context and request handler and builds and
 * starts the queue, so it must run before any network use. Before init, getContext falls back to a
 * ContextProvider if one was set, and otherwise returns null. Request code can copy the saved
 * cookie and token into outgoing headers. The typed put and get helpers give other classes access
 * to the same store. The three Boolean flags start false and go through synchronized accessors.
 */
package com.welvetec.xqx.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.cache.DiskCache;
import com.duowan.mobile.netroid.stack.HurlStack;
import com.duowan.mobile.netroid.toolbox.BasicNetwork;
import com.welvetec.xqx.sdk.common.net.NetRequest;
import com.welvetec.xqx.sdk.common.net.ResultCallback;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;

import java.io.File;
import java.util.Map;

public class SessionManager {

    //interface
    public static interface ContextProvider {
        Context get();
    }

    public static interface ActivityRequestListener {
        void handle(BaseActivity activity, NetRequest request, ResultCallback callback);
    }

    /**
     * DISK_CACHE_SIZE is 50 * 1024 * 1024 = 52,428,800 bytes. BUFFER_SIZE is 2 * 1024 * 1024 =
     * 2,097,152 bytes.
     */
    public class NetworkConfig {
        public static final String PLATFORM = "android";
        public static final String CACHE_DIR = "network";
        public static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;
        public static final int BUFFER_SIZE = 2 * 1024 * 1024;
    }

    //cookie
    public static final String SET_COOKIE_HEADER = "Set-Cookie";
    /**
     * Serves both as the preference key for the saved cookie and as the outgoing request header
     * name.
     */
    private static final String COOKIE_KEY = "Cookie";

    public static final String USER_KEY = "User";
    public static final String PASSWORD_KEY = "Password";
    public static final String DOMAIN_KEY = "domain";
    public static final String USER_OBJ_KEY = "USER-OBJ";
    public static final String NOTIFICATION_ID_PREF_KEY = "NOTIFICATION_ID";
    /**
     * A String.format pattern: formatting with "42" gives "UDI:42".
     */
    public static final String UDI_FORMAT = "UDI:%s";
    public static final String NOTIFICATION_NUMBER_KEY = "NOTIFICATION_NUMBER";
    public static final String LAST_READ_TIME_KEY = "LastReadRecordTime";
    public static final String TOKEN_KEY = "TOKEN";
    private Boolean loginFlag;
    private Boolean readyFlag;
    private Boolean testMode;

    private static SessionManager instance;

    private Context context;
    public ActivityRequestListener requestHandler;
    private ContextProvider contextProvider;
    public RequestQueue requestQueue;

    public SessionManager() {
        loginFlag = false;
        readyFlag = false;
        testMode = false;
    }

    /**
     * Created on the first call with all flags false. The context and queue still need init.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Adds the header only when a non-empty cookie is saved, so a missing or cleared cookie leaves
     * headers unchanged.
     */
    public void addCookieHeader(Map<String, String> headers) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String cookie = preferences.getString(COOKIE_KEY, "");
        if (cookie.length() > 0) {
            headers.put(COOKIE_KEY, cookie);
        }
    }

    /**
     * Same pattern as the cookie, but sent under the header name "token" rather than the
     * preference key TOKEN.
     */
    public void addTokenHeader(Map<String, String> headers) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String token = preferences.getString(TOKEN_KEY, "");
        if (token.length() > 0) {
            headers.put("token", token);
        }
    }

    /**
     * Keeps only the text before the first semicolon. For "sid=abc; Path=/; HttpOnly" it stores
     * "sid=abc"; with no semicolon, the whole string is stored.
     */
    public void saveCookie(String cookieString) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String[] arr = cookieString.split(";");
        Editor prefs = preferences.edit();
        prefs.putString(COOKIE_KEY, arr[0]);
        prefs.apply();
    }

    /**
     * Looks up the exact key "Set-Cookie". A missing or empty value leaves the saved cookie as it
     * was.
     */
    public void saveCookieFromHeaders(Map<String, String> headers) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        if (headers.containsKey(SET_COOKIE_HEADER)) {
            String cookieString = headers.get(SET_COOKIE_HEADER);
            if (cookieString.length() > 0) {
                String[] arr = cookieString.split(";");
                Editor prefs = preferences.edit();
                prefs.putString(COOKIE_KEY, arr[0]);
                prefs.apply();
            }
        }
    }

    /**
     * Stores an empty string instead of removing the key. addCookieHeader treats an empty value as
     * no cookie.
     */
    public void clearCookie() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        Editor prefs = preferences.edit();
        prefs.putString(COOKIE_KEY, "");
        prefs.apply();
    }

    /**
     * A context from init takes priority. The provider is asked only while none is set, and its
     * result is not cached.
     */
    public Context getContext() {
        if (context == null && contextProvider != null) {
            return contextProvider.get();
        } else {
            return context;
        }
    }

    /**
     * Takes the context as a parameter, so it works before init.
     */
    public int getInt2(String key, int defaultValue, Context ctx) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        return preferences.getInt(key, defaultValue);
    }

    public long getLong2(String key, long defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        return preferences.getLong(key, defaultValue);
    }

    public String getString3(String key, String defaultValue) {
        return getStringWithContext(key, defaultValue, getContext());
    }

    /**
     * Uses the application context, which resolves to the same default preferences file as any
     * other context of the app.
     */
    public String getStringWithContext(String key, String defaultValue, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return preferences.getString(key, defaultValue);
    }

    /**
     * The queue gets a pool size of 4 and a disk cache in the "network" subfolder of the app cache
     * directory, capped at DISK_CACHE_SIZE. It is started here so that requests added later get
     * processed.
     */
    public void init(Context ctx, ActivityRequestListener requestHandler) {
        this.context = ctx;
        this.requestHandler = requestHandler;
        BasicNetwork network = new BasicNetwork(
                new HurlStack(NetworkConfig.PLATFORM, null), Constants.CHARSET_UTF8);
        requestQueue = new RequestQueue(network, 4, new DiskCache(new File(ctx.getCacheDir(), NetworkConfig.CACHE_DIR), NetworkConfig.DISK_CACHE_SIZE));
        requestQueue.start();
    }

    /**
     * The method-level lock serializes all flag reads and writes on this instance. The boxed value
     * is unboxed on return.
     */
    public synchronized boolean isLoginFlag() {
        synchronized (loginFlag) {
            return loginFlag;
        }
    }

    public synchronized boolean isTestMode() {
        synchronized (testMode) {
            return testMode;
        }
    }

    public synchronized boolean isReady() {
        synchronized (readyFlag) {
            return readyFlag;
        }
    }

    public void putInt(String key, int value) {
        putIntWithContext(key, value, getContext());
    }

    public void putIntWithContext(String key, int value, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putInt(key, value);
        // apply makes the value visible at once to later reads in this process, but writes it to
        // disk in the background.
        editor.apply();
    }

    public void putLong(String key, long value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        putStringWithContext(key, value, getContext());
    }

    public void putStringWithContext(String key, String value, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * addTokenHeader adds this value to each later request that calls it.
     */
    public void saveToken(String token) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        Editor editor = preferences.edit();
        editor.putString(TOKEN_KEY, token);
        editor.apply();
    }

    public void setContextProvider(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public synchronized void setLoginFlag(boolean flag) {
        synchronized (loginFlag) {
            this.loginFlag = flag;
        }
    }

    public synchronized void setTestMode(boolean flag) {
        LogUtils2.logError("test : " + flag);
        synchronized (testMode) {
            this.testMode = flag;
        }
    }

    public synchronized void setReady(boolean flag) {
        synchronized (readyFlag) {
            this.readyFlag = flag;
        }
    }

}
