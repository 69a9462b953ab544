package com.taldabex.community.framework.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.magicwindow.Session;

import com.danikula.videocache.HttpProxyCacheServer;
import com.calsalia.app.maia.base.common.RootFileType;
import com.calsalia.app.maia.base.common.http.HttpConfig;
import com.calsalia.app.maia.base.common.http.WebKitConfig;
import com.calsalia.app.maia.base.util.AppUtils;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.biz.container.Maia;
import com.calsalia.app.maia.core.util.FileUtils;
import com.calsalia.lfpaysdk.PaySdk;
import com.taldabex.community.R;
import com.taldabex.community.cloudtalk.CloudTalkHelper;
import com.taldabex.community.cloudintercom.CloudIntercomHelper;
import com.taldabex.community.parking.ParkingHelper;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.cache2.ImMessageCountCache;
import com.taldabex.community.cache.store.UserCacheFiles;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.ServerEnvironment;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.constant.CacheKeys;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.http.model.QDHttpParamsHelper;
import com.taldabex.community.global.func.crash.CrashHandlerManager;
import com.taldabex.community.global.func.gesture.GesturePasswordManager;
import com.taldabex.community.global.func.im.RongCloudManager;
import com.selvevio.sdk.cache.CacheManager2;
import com.selvevio.sdk.framework.http3.QDHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Process-wide singleton holding the app context, main thread handles, the recorded activity list
 * and server address fields.
 */
public class QDApplicationUtil {

    public static Context context;
    private Thread mMainThread;
    private int mMainThreadId = -1;

    private Handler mMainThreadHandler;
    private Looper mMainLooper;
    //监听退出按钮记录用户进出的Activity
    public ArrayList<Activity> actList = null;
    private boolean isAppAtFront = true;
    //记录是否进入了im聊天界面
    private boolean enterImPage;
    //记录是否进入了im会话列表界面
    private boolean enterImPageList;

    /**
     * 打印日志开关
     */
    public static boolean DEBUG;

    //加载本地图片的的地址
    public static String StaticBaseURL;
    //购物车地址
    public static String BaseShortURL;
    //请求地址
    public static String BaseUrl;
    //CDN加速主机
    public static String BaseStyleUrl;
    //日志上传地址
    public static String BaseLogURL;
    public static String BaseURLWashing;
    //长柱密钥
    public static String LongZhuKey;
    //长柱地址
    public static String LongZhuUrl;

    //图片上传地址
    public static String BaseUploadUrl;
    //上传人工客服电话
    public static String UploadServerMobile;

    public static String MPUSHIP;
    public static String NettyIp;

    public static String OfficialAccount;

    public static String TelvoZoProjectId;

    private HttpProxyCacheServer proxy;


    //懒汉式
    private static QDApplicationUtil instance;

    //私有化构造函数
    private QDApplicationUtil() {
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 通过包管理器获取进程名称
     *
     * @param pContext
     * @return
     */
    public static String getCurProcessName(Context pContext) {
        // Finds this process's name by matching its pid. Returns null when there is no
        // ActivityManager or no match.
        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) pContext
                .getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                    .getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }

        return null;
    }


    public static QDApplicationUtil getInstance() {
        if (instance == null) {
            instance = new QDApplicationUtil();
        }
        return instance;
    }


    /**
     * other初始化数据
     *
     * @param context
     */
    public void onCreate(Application context) {
        // Stores the application context, so the static field never holds an Activity.
        QDApplicationUtil.context = context.getApplicationContext();
        //设置Toast样式
        ToastUtils2.initToasts(QDApplicationUtil.context);

        // Heavy setup runs only in the main process, whose name equals the package name. In other
        // processes actList stays null, so addAct and the activity list methods would throw there.
        if (QDApplicationUtil.context.getApplicationInfo().packageName
                .equals(QDApplicationUtil.getCurProcessName(QDApplicationUtil.context))) {

            //初始化 httpclient
            QDHttpClient.init(context);

            QDHttpParamsHelper.addRequestInterceptor();

            actList = new ArrayList<>();

            //magicwindow的统计
            Session.setAutoSession(context);

            //初始化各种缓存
            initCache();

            //云对讲初始化
            CloudTalkHelper.getInstance().init(context);
            // 选择环境
            selectEnv();
            //统计
            initQdAnalytics(context);

            init();

            iniMaiaKit(context);

            QDBaseActivity.intoAPPFrontTime = System.currentTimeMillis();

        }

        //融云
        initIm(context);

    }

    private void iniMaiaKit(Application context) {
        WebKitConfig webkitConfig = WebKitConfig.create();
        webkitConfig.rootFileType = RootFileType.SANDBOX;
        webkitConfig.protocols = Arrays.asList("uhome", "bilibili", "halo");
        webkitConfig.statusBarColor = R.color.maia_webkit_colorDark;
        webkitConfig.statusBarLightMode = true;
        webkitConfig.isLongClickSavePicture = false;
        webkitConfig.isLongClickCopy = true;
        webkitConfig.enableX5 = false;
        webkitConfig.downPath = FileUtils.getRootPath(context) + File.separator + AppUtils.getPackageName(context) + File.separator + "download";

        HttpConfig httpConfig = HttpConfig.create();
        httpConfig.baseUrl = "https://www.baidu.com";

        Maia.getInstance().init(context, true)
                .enableHttp(httpConfig)
                .enableWebKit(webkitConfig);
        LogUtils.initialize(true);
        PaySdk.init(context, "YOUR_WX_APP_ID");
    }

    /**
     * Must run on the main thread: new Handler() binds to the calling thread's looper, and myTid
     * and currentThread record the caller.
     */
    private void initThread() {
        //获取主线程id
        mMainThreadId = android.os.Process.myTid();
        // 获取主线程对象
        mMainThread = Thread.currentThread();
        // 获取一个Handler
        mMainThreadHandler = new Handler();
        // 获取Looper
        mMainLooper = context.getMainLooper();
    }

    private void initQdAnalytics(Application application) {
        //统计框架初始化
        StatisticsManager.getInstance().initStatistics(application);
    }

    private void initBugTag(Application application) {
    }

    private void initCache() {
        new CacheManager2().init(context, "qdCache");
        new com.selvevio.sdk.manager.CacheManager().initCacheSettings(context, "qdCache");
    }

    private HttpProxyCacheServer newProxy() {
        // 最大缓存 256MB
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(268435456L)
                .cacheDirectory(CacheKeys.VIDEO_CACHE_DIR)
                .build();
    }

    public void addAct(Activity activity) {
        actList.add(activity);
    }

    /**
     * Finishes every recorded activity, skipping null entries, then empties the list.
     */
    public void removeAllAct() {
        for (Activity activity : actList) {
            if (activity != null) {
                activity.finish();
            }
        }
        actList.clear();
    }

    /**
     * Keeps only the given instance, compared by identity. The list is not cleared, so the
     * finished activities stay in it.
     */
    public void exitActivityExc(Activity activity) {
        for (Activity activitys : actList) {
            if (activity != activitys) {
                activitys.finish();
            }
        }
    }

    private void init() {
        //主线程相关数据初始化
        initThread();

        //手势密码管理器注册屏幕监听
        GesturePasswordManager.getInstance().registerScreenReceiver(context);
        //初始化登录用户数据信息
        initUserInfo();

        //图片加载(ImageLoaderUtils)
        QdApplication.initImageLoader(context);

        //初始化停车业务
        ParkingHelper.initParking();

        CloudIntercomHelper.getInstance().setContextProvider(context);
    }

    private void initUserInfo() {
        //加载用户数据
        UserCacheFiles.getInstance().preloadUserData(getContext());
    }

    private void initCashHandler() {
        //初始化崩溃信息捕获
        CrashHandlerManager.getInstance().init(context);
    }

    private void initIflytek() {
    }


    public void selectEnv() {
        // A saved environment preference wins over the manifest's TD_CHANNEL_ID. "dev" and "qa"
        // pick those environments. "api", any other value, empty or missing all give production.
        String userChannel = AppPreferences.getInstance().getEnvOrDefault(null);
        if (userChannel == null) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                userChannel = info.metaData.getString("TD_CHANNEL_ID");

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(userChannel)) {
            switch (userChannel) {
                case "dev":
                    ServerEnvironment.configureDev();
                    break;
                case "qa":
                    ServerEnvironment.configureQa();
                    break;
                case "api":
                    ServerEnvironment.configureProduction();
                    break;
                default:
                    ServerEnvironment.configureProduction();
                    break;
            }
        } else {
            ServerEnvironment.configureProduction();
        }
    }

    /**
     * Built on first use, then reused for the life of the process.
     */
    public HttpProxyCacheServer getProxy() {
        if (proxy == null) {
            proxy = newProxy();
        }
        return proxy;
    }

    /**
     * 判断应用是否在前后台
     */
    public boolean isAppAtFront() {
        return isAppAtFront;
    }

    public void setAppAtFront(boolean appAtFront) {
        isAppAtFront = appAtFront;
    }

    public boolean isEnterImPage() {
        return enterImPage;
    }

    public void setEnterImPage(boolean enterImPage) {
        this.enterImPage = enterImPage;
    }

    public boolean isEnterImPageList() {
        return enterImPageList;
    }

    public void setEnterImPageList(boolean enterImPageList) {
        this.enterImPageList = enterImPageList;
    }

    public Thread getMainThread() {
        return mMainThread;
    }

    public Handler getMainThreadHandler() {
        return mMainThreadHandler;
    }

    public Looper getMainThreadLooper() {
        return mMainLooper;
    }

    public int getMainThreadId() {
        return mMainThreadId;
    }

    /**
     * 融云初始化相关
     *
     * @param application 上下文
     */
    public static void initIm(Context application) {
        RongCloudManager.getInstance().init(application);
        if (application.getApplicationInfo().packageName.equals(getCurProcessName(application))) {
            //连接融云服务器
            final String chatInfo = ImMessageCountCache.getInstance().getChatInfo();
            if (!TextUtils.isEmpty(chatInfo)) {
                RongCloudManager.getInstance().connect(chatInfo);
            } else if (UserCache.isLoggedIn()) {
                RongCloudManager.getInstance().onDisconnected();
            }
            //是否是启动后的首次update 信息
            boolean isUpdateInfo = ImMessageCountCache.getInstance().isUpdateInfo();
            //同步登陆状态获取最新消息/群
            if (UserCache.isLoggedIn() && !isUpdateInfo) {
                RongCloudManager.getInstance().syncLoginState();
            }

        }
    }

    /**
     * 融云初始化相关，连接时带回调
     *
     * @param application 上下文
     */
    public static void initIm(Context application, RongCloudManager.ConnectCallback connectCallback) {
        RongCloudManager.getInstance().init(application);
        if (application.getApplicationInfo().packageName.equals(getCurProcessName(application))) {
            //连接融云服务器
            final String chatInfo = ImMessageCountCache.getInstance().getChatInfo();
            if (!TextUtils.isEmpty(chatInfo)) {
                RongCloudManager.getInstance().connectWithCallback(chatInfo, connectCallback);
            } else if (UserCache.isLoggedIn()) {
                RongCloudManager.getInstance().onDisconnected();
            }

        }

    }
}
