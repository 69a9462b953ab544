package com.taldabex.community.utils;

import android.net.Uri;

import com.taldabex.car.common.QDParking;
import com.taldabex.car.constans.AppConstant;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.cache.spcache.APPCommonCacheManager;
import com.taldabex.community.global.func.utils.EnvUtil;
import com.taldabex.community.parking.ParkingHelper;

/**
 * Chooses the backend: dev, qa or production hosts (through EnvUtil, which keeps them in
 * APPCommonCacheManager and QDApplicationUtil), copied into AppConfig and GlobleConstant for the
 * classes that read them there. When the system property {@value #SERVER_PROPERTY} holds a base
 * URL (such as http://127.0.0.1:8080), every host of the chosen environment is replaced by it (the
 * robot chat's host too, whose port is the setting "qd.netty.port": AppConstants.NETTY_PORT); when
 * the parking's setting (AppConstant.SERVER_URL_FOR_TEST_KEY) names a server, the parking goes to it.
 * The project whose doors are TelvoZo's (QDApplicationUtil.TelvoZoProjectId) is the setting
 * {@value #TELVOZO_PROJECT_PROPERTY}, the start's 金鸡湖花园 when it is not given.
 */
public class ServerEnvironment {

    /** System property that points the app at another server. */
    public static final String SERVER_PROPERTY = "community.server.url";

    /** System property naming the project whose doors are TelvoZo's. */
    public static final String TELVOZO_PROJECT_PROPERTY = "qd.telvozo.project";

    public static void configureDev() {
        preset(EnvUtil.devBaseUrl);
        EnvUtil.setDevEnv();
        apply();
    }

    public static void configureQa() {
        preset(EnvUtil.qaBaseUrl);
        EnvUtil.setQaEnv();
        apply();
    }

    public static void configureProduction() {
        preset(EnvUtil.apiBaseUrl);
        EnvUtil.setBossEnv();
        apply();
    }

    public static void setDebugMode(boolean debug) {
        EnvUtil.setDebug(debug);
        QDApplicationUtil.DEBUG = debug;
        AppConfig.debugMode = debug;
        GlobleConstant.DEBUG = debug;
    }

    /**
     * EnvUtil's setup reaches the door manager, whose models first load ApiUrls, and ApiUrls reads
     * AppConfig's base URLs (and QDApplicationUtil's upload and log bases) once, then: so they are
     * set before it.
     */
    private static void preset(String envBaseUrl) {
        String server = System.getProperty(SERVER_PROPERTY);
        String base = server != null && server.length() > 0 ? server : envBaseUrl;
        AppConfig.apiUrl = base;
        AppConfig.qdsApiUrl = base;
        if (base == server) {
            AppConfig.staticBaseUrl = server;
            QDApplicationUtil.BaseUploadUrl = server;
            QDApplicationUtil.BaseLogURL = server;
        }
    }

    private static void apply() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && server.length() > 0) {
            APPCommonCacheManager cache = APPCommonCacheManager.getInstance();
            cache.setBaseUrl(server);
            cache.setBaseShortUrl(server);
            cache.setStaticBaseURL(server);
            cache.setBaseWashingUrl(server);
            cache.setBaseStyleUrl(server);
            String host = Uri.parse(server).getHost();
            cache.setPushIp(host);
            QDApplicationUtil.BaseUrl = server;
            QDApplicationUtil.BaseShortURL = server;
            QDApplicationUtil.BaseURLWashing = server;
            QDApplicationUtil.StaticBaseURL = server;
            QDApplicationUtil.BaseStyleUrl = server;
            QDApplicationUtil.BaseUploadUrl = server;
            QDApplicationUtil.BaseLogURL = server;
            QDApplicationUtil.MPUSHIP = host;
            QDApplicationUtil.NettyIp = host;
        }
        // the parking SDK's server on this machine (its DEV environment reads the setting)
        if (System.getProperty(AppConstant.SERVER_URL_FOR_TEST_KEY) != null) {
            ParkingHelper.setCarEnv(QDParking.ENV.DEV);
        }
        QDApplicationUtil.TelvoZoProjectId = System.getProperty(TELVOZO_PROJECT_PROPERTY, "p320502");
        AppConfig.debugMode = QDApplicationUtil.DEBUG;
        AppConfig.apiUrl = QDApplicationUtil.BaseUrl;
        AppConfig.ApiUrl = QDApplicationUtil.BaseUrl;
        AppConfig.baseUrl = QDApplicationUtil.BaseUrl;
        AppConfig.qdsApiUrl = QDApplicationUtil.BaseUrl;
        AppConfig.staticBaseUrl = QDApplicationUtil.StaticBaseURL;
        AppConfig.STATIC_BASE_URL = QDApplicationUtil.StaticBaseURL;
        AppConfig.baseShortUrl = QDApplicationUtil.BaseShortURL;
        AppConfig.baseStyleUrl = QDApplicationUtil.BaseStyleUrl;
        AppConfig.scrawlUrl = QDApplicationUtil.StaticBaseURL + "/mobile/scrawl";
        GlobleConstant.DEBUG = QDApplicationUtil.DEBUG;
        GlobleConstant.MPUSHIP = QDApplicationUtil.MPUSHIP;
    }
}
