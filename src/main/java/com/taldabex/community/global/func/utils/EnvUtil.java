/*
 * Switches the app between three back-end environments, dev, QA and api, by writing a matching set
 * of server addresses into two places: the APPCommonCacheManager singleton and static fields on
 * QDApplicationUtil. Each setter overwrites all six addresses, the environment name and the
 * OpenDoorBlueToothManager host, so the setter called last wins. The debug flag is kept in the
 * cache manager through setDebug and mirrored into QDApplicationUtil.DEBUG, with rules that differ
 * per environment.
 */
package com.taldabex.community.global.func.utils;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.cache.spcache.APPCommonCacheManager;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.welvetec.opendoor.BaseRequest;

public class EnvUtil {

    /**
     * Push server hosts for each environment; the chosen one is stored through setPushIp and
     * copied to QDApplicationUtil.MPUSHIP.
     */
    public final static String apiPushIp = "203.0.113.10";
    public final static String devPushIp = "devboss.community.example";
    public final static String qaPushIp = "10.37.253.67";
    /**
     * 正式环境秒杀和头条
     */
    public final static String apiBaseStyleUrl = "https://front.community.example";

    /**
     * 测试环境秒杀和头条
     */
    public final static String devBaseStyleUrl = "http://devfront.community.example";

    /**
     * QA 测试环境秒杀和头条
     */
    public final static String qaBaseStyleUrl = "https://qafront.community.example";

    /**
     * 正式环境的服务器地址
     */
    public final static String apiBaseUrl = "https://api.community.example";
    /**
     * 正式环境短地址请求地址
     */
    public final static String apiBaseShortUrl = "https://st.shortlink.example";
    /**
     * 正式环境洗衣API地址
     */
    public final static String apiWashingUrl = "https://boss.community.example";
    /**
     * 正式环境 h5静态服务器
     */
    public final static String apiStaticBaseURL = "https://m2.shortlink.example";


    /**
     * 测试环境的后端服务器地址
     */
    public final static String devBaseUrl = "http://devboss.community.example";
    /**
     * 测试环境短地址请求地址
     */
    public final static String devBaseShortUrl = "http://devst.shortlink.example";
    /**
     * 测试环境洗衣API地址
     */
    public final static String devWashingUrl = "http://devboss.community.example";
    /**
     * 测试环境的h5静态服务器
     */
    public final static String devStaticBaseURL = "http://devm.shortlink.example";


    /**
     * 测试QA环境的后端服务器地址
     */
    public final static String qaBaseUrl = "https://qaapi.community.example";
    /**
     * QA测试环境短地址请求地址
     */
    public final static String qaBaseShortUrl = "http://qast.shortlink.example";
    /**
     * QA测试环境洗衣API地址
     */
    public final static String qaWashingUrl = "https://qaboss.community.example";
    /**
     * 测试QA环境的h5静态服务器
     */
    public final static String qaStaticBaseURL = "http://qam.shortlink.example";

    /**
     * This only stores the flag in the cache manager and does not touch QDApplicationUtil.DEBUG,
     * which each environment setter updates itself.
     */
    public static void setDebug(boolean isDebug){
        APPCommonCacheManager.getInstance().setEnvDebug(isDebug);
    }

    public static void setDevEnv(){
        APPCommonCacheManager.getInstance().setBaseUrl(devBaseUrl);
        APPCommonCacheManager.getInstance().setBaseShortUrl(devBaseShortUrl);
        APPCommonCacheManager.getInstance().setStaticBaseURL(devStaticBaseURL);
        APPCommonCacheManager.getInstance().setPushIp(devPushIp);
        APPCommonCacheManager.getInstance().setBaseWashingUrl(devWashingUrl);
        APPCommonCacheManager.getInstance().setBaseStyleUrl(devBaseStyleUrl);
        APPCommonCacheManager.getInstance().setEnv("dev");
        // Either branch leaves QDApplicationUtil.DEBUG equal to the stored debug flag; the true
        // branch also writes true back to the cache.
        if (APPCommonCacheManager.getInstance().getEnvDebug()) {
            setDebug(true);
            QDApplicationUtil.DEBUG = true;
        } else {
            QDApplicationUtil.DEBUG = APPCommonCacheManager.getInstance().getEnvDebug();
        }
        OpenDoorBlueToothManager.getInstance().setBlueEnv(BaseRequest.Host.DEV);
        // The same six dev values are mirrored into QDApplicationUtil, so readers of either store
        // see one environment.
        QDApplicationUtil.BaseUrl = devBaseUrl;
        QDApplicationUtil.BaseShortURL = devBaseShortUrl;
        QDApplicationUtil.BaseURLWashing = devWashingUrl;
        QDApplicationUtil.MPUSHIP = devPushIp;
        QDApplicationUtil.StaticBaseURL = devStaticBaseURL;
        QDApplicationUtil.BaseStyleUrl = devBaseStyleUrl;
    }

    public static void setQaEnv(){
        APPCommonCacheManager.getInstance().setBaseUrl(qaBaseUrl);
        APPCommonCacheManager.getInstance().setBaseShortUrl(qaBaseShortUrl);
        APPCommonCacheManager.getInstance().setStaticBaseURL(qaStaticBaseURL);
        APPCommonCacheManager.getInstance().setPushIp(qaPushIp);
        APPCommonCacheManager.getInstance().setBaseWashingUrl(qaWashingUrl);
        APPCommonCacheManager.getInstance().setBaseStyleUrl(qaBaseStyleUrl);
        APPCommonCacheManager.getInstance().setEnv("qa");
        if (APPCommonCacheManager.getInstance().getEnvDebug()) {
            setDebug(true);
            QDApplicationUtil.DEBUG = true;
        } else {
            QDApplicationUtil.DEBUG = APPCommonCacheManager.getInstance().getEnvDebug();
        }

        // Whatever the stored flag was, QA always ends with debug on in both the cache and
        // QDApplicationUtil.
        setDebug(true);
        QDApplicationUtil.DEBUG = true;
        QDApplicationUtil.BaseUrl = qaBaseUrl;
        QDApplicationUtil.BaseShortURL = qaBaseShortUrl;
        QDApplicationUtil.BaseURLWashing = qaWashingUrl;
        QDApplicationUtil.MPUSHIP = qaPushIp;
        QDApplicationUtil.StaticBaseURL = qaStaticBaseURL;
        QDApplicationUtil.BaseStyleUrl = qaBaseStyleUrl;

        OpenDoorBlueToothManager.getInstance().setBlueEnv(BaseRequest.Host.QA);
    }

    /**
     * For the api environment, the addresses are copied to QDApplicationUtil before the debug flag
     * is settled, unlike in the dev and QA setters.
     */
    public static void setBossEnv(){
        APPCommonCacheManager.getInstance().setBaseUrl(apiBaseUrl);
        APPCommonCacheManager.getInstance().setBaseShortUrl(apiBaseShortUrl);
        APPCommonCacheManager.getInstance().setStaticBaseURL(apiStaticBaseURL);
        APPCommonCacheManager.getInstance().setPushIp(apiPushIp);
        APPCommonCacheManager.getInstance().setBaseWashingUrl(apiWashingUrl);
        APPCommonCacheManager.getInstance().setBaseStyleUrl(apiBaseStyleUrl);
        APPCommonCacheManager.getInstance().setEnv("api");

        QDApplicationUtil.BaseUrl = apiBaseUrl;
        QDApplicationUtil.BaseShortURL = apiBaseShortUrl;
        QDApplicationUtil.BaseURLWashing = apiWashingUrl;
        QDApplicationUtil.MPUSHIP = apiPushIp;
        QDApplicationUtil.StaticBaseURL = apiStaticBaseURL;
        QDApplicationUtil.BaseStyleUrl = apiBaseStyleUrl;

        // Debug is read here through getEnvDebug(false). If it is true, DEBUG is turned on and the
        // stored flag is left as it is. Otherwise the stored flag is reset to false and DEBUG
        // copies it.
        if(APPCommonCacheManager.getInstance().getEnvDebug(false)){
            QDApplicationUtil.DEBUG =true;
        }else{
            setDebug(false);
            QDApplicationUtil.DEBUG = APPCommonCacheManager.getInstance().getEnvDebug(false);
        }

        // Points the door-opening manager at the API host, matching the "api" environment name
        // stored above.
        OpenDoorBlueToothManager.getInstance().setBlueEnv(BaseRequest.Host.API);
    }

}
