/*
 * Acts as the static entry facade of the payment SDK. init must run first: it registers the bridge
 * handlers with EventCenter, sets up ActivityManager2 and stores the SDK key. openPage then opens
 * the cashier on the currently resumed activity through SdkManager. preload logs an event, maps an
 * environment code to a local offline page address and preloads it. The remaining methods forward
 * directly to SdkManager.
 */
package com.calsalia.lfpaysdk;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.calsalia.lfpaysdk.bridge.BridgeRegistry;
import com.calsalia.lfpaysdk.core.EventCenter;
import com.calsalia.lfpaysdk.core.SdkManager;

import java.util.HashMap;
import java.util.Map;

public class PaySdk {

    /**
     * These environment codes select the page address in preload.
     */
    public static final String FAST_RELEASE = "1";
    public static final String FAST_DEV = "3";
    public static final String FAST_UAT = "4";
    public static final String FAST_PRE = "5";
    public static final String FAST_TEST = "2";
    public static final String FAST_SIT1 = "6";
    public static final String FAST_SIT2 = "7";
    /**
     * ENV holds the same seven codes as the constants above, in release, dev, uat, pre, test,
     * sit1, sit2 order.
     */
    public static final String ENV[] = {"1", "3", "4", "5", "2", "6", "7"};

    /**
     * Both openPage overloads pass APPVIEW as the last openCashier argument.
     */
    public static final int APPVIEW = 0;
    public static final int WEBVIEW = 1;

    public static long opentime;

    /**
     * @description: 初始化第三方sdk以及内部ActivityManager
     * @return: void
     */
    public static void init(Application application, String sdkKey) {
        // init has to precede openPage and preload, because getCurrentActivity throws
        // IllegalStateException and EventTracker needs the application context until
        // ActivityManager2 is initialised.
        EventCenter.registerHandlers(BridgeRegistry.getHandlers());
        ActivityManager2.getInstance().init(application);
        SdkManager.getInstance().setSdkKey(sdkKey);
    }

    /**
     * @description: 打开收银台入口
     * @return: void
     */
    public static void openPage(String urlString, String savekey) {
        // This uses the fixed title "收银台"; if no activity has resumed yet, a null activity is
        // passed on.
        SdkManager.getInstance().openCashier(ActivityManager2.getInstance().getCurrentActivity(), urlString, "收银台", savekey, PaySdk.APPVIEW);
    }

    /**
     * @param title
     * @param savekey
     * @param urlString
     * @description: 打开收银台入口
     * @return: void

     */
    public static void openPage(String urlString, @Nullable String title, String savekey) {
        // A null title is passed through unchanged to openCashier.
        SdkManager.getInstance().openCashier(ActivityManager2.getInstance().getCurrentActivity(), urlString, title, savekey, PaySdk.APPVIEW);
    }

    /**
     * @param activity context
     * @param env      环境
     * @description: 收银台内核webview 提前预加载
     * @return: void
     */
    public static void preload(FragmentActivity activity, String env) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("env", env);
        // The event is logged before the switch, so even an unrecognised env is tracked.
        EventTracker.trackEvent("preload", attrs);
        // A switch on a null String throws NullPointerException; any other unknown code, for
        // example "9", falls to default and uses the same address as FAST_TEST.
        switch (env) {
            case FAST_RELEASE:
                SdkManager.getInstance().preload(activity, "longfor://local-offline.6b88ef15f0eb41ce93253532a390a010/dist/index.html");
                break;
            case FAST_TEST:
                SdkManager.getInstance().preload(activity, "longfor://local-offline.fc553fd50c354d1995900807aa16fea4/dist/index.html");
                break;
            case FAST_DEV:
                SdkManager.getInstance().preload(activity, "longfor://local-offline.76ff1de011644cecaebf7157d16aaf2e/dist/index.html");
                break;
            case FAST_UAT:
                SdkManager.getInstance().preload(activity, "longfor://local-offline.a9e9ce6ccb0744809bc487e907b93dbd/dist/index.html");
                break;
            case FAST_PRE:
                SdkManager.getInstance().preload(activity, "longfor://local-offline.1a933b1eff8e4cd2b287eab81e48ad85/dist/index.html");
                break;
            case FAST_SIT1:
                SdkManager.getInstance().preload(activity, "longfor://local-offline.80bcff80ae7d4665bff3adb939e73d44/dist/index.html");
                break;
            case FAST_SIT2:
                SdkManager.getInstance().preload(activity, "longfor://local-offline.fe5525a07c0c488982c13366e444e74f/dist/index.html");
                break;
            default:
                SdkManager.getInstance().preload(activity, "longfor://local-offline.fc553fd50c354d1995900807aa16fea4/dist/index.html");
        }
    }

    /**
     * @description: 注册到微信
     * @return: void

     */
    public static void registerAppToWeixin(Context context) {
        // Forwards to SdkManager; AppRegister performs the same registration when it receives its
        // broadcast.
        SdkManager.getInstance().registerAppToWeixin(context);
    }

    /**
     * @description: 收银台回调接口
     * @return: void

     */
    public static void setPayFinish(PayFinishCallBack payFinish) {
        // Stores the callback in SdkManager, replacing whatever was set before.
        SdkManager.getInstance().setPayFinish(payFinish);
    }

}
