/*
 * Wraps one SharedPreferences file, "SharedPreferences130", which is opened once when the lazily
 * created instance is built. It exposes typed getters and setters for app-wide settings: first-use
 * markers, update state, a saved key's details, message-acceptance switches, server addresses,
 * environment and debug flags, and the mobile number. Each getter passes its own default, which is
 * returned while the key is absent. After clearAllData, every value therefore reads as that
 * default. Project properties are the only per-project entries, keyed by the project ID current at
 * the time of the call.
 */
package com.taldabex.community.global.func.cache.spcache;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.utils.sputil.SPUtil;

/**
 * 
 * 通用的存储
 *
 */
public class APPCommonCacheManager {

    private static APPCommonCacheManager instance;
    /**
     * These strings are the stored preference names; renaming one leaves values saved under the
     * old name unread, and the getter falls back to its default.
     */
    public static final String SP_KEY_ISFIRSTUSE = "isFirstUse";
    /**
     * The version suffix is part of the key itself, so changing it makes the flag read as its
     * default true again.
     */
    public static final String SP_KEY_ISFIRSTGOODSDETAIL = "isFirstGoodsDetail_2.2.0";
    public static final String SP_KEY_ISFIRSTORDERLIST = "isFirstOrderList_2.2.0";
    public static final String SP_KEY_LASTUPDATESUCCESS = "lastUpdateSuccess";
    public static final String SP_KEY_LASTVERSION = "lastVersion";
    public static final String SP_KEY_PROJECTLASTCODE = "lastCode";
    public static final String SP_KEY_MYKEYPROJECTID = "myKeyStringProjectId";
    public static final String SP_KEY_MYKEYSAVETIME = "myKeySaveTime";
    public static final String SP_KEY_MYKEYTITLE = "myKeyTitle";
    public static final String SP_KEY_MYKEYTIME = "myKeyTime";
    public static final String SP_KEY_MYKEYDESC = "myKeyDesc";
    public static final String SP_KEY_MYKEYIMAGE = "myKeyImage";
    public static final String SP_KEY_ACCEPTNEWMSG = "acceptNewMsg";
    public static final String SP_KEY_ACCEPTORDERMSG = "acceptOrderMsg";
    public static final String SP_KEY_ACCEPTSYSMSG = "acceptSysMsg";
    public static final String SP_KEY_BASEURL = "baseUrl";
    public static final String SP_KEY_BASESHORTURL = "baseShortUrl";
    public static final String SP_KEY_STATICBASEURL = "StaticBaseURL";
    public static final String SP_KEY_MPUSHIP = "MPUSHIP";
    public static final String SP_KEY_BASEURLWASHING = "BaseUrlWashing";
    public static final String SP_KEY_BASESTYLEURL = "BaseStyleUrl";
    public static final String SP_KEY_ENV = "env";
    public static final String SP_KEY_DEBUG = "DEBUG";
    public static final String SP_KEY_MOBILE = "mobile";
    /**
     * Shared by every accessor; all reads and writes in this class go to this one file.
     */
    private SPUtil appSp;

    public static APPCommonCacheManager getInstance() {
        if (instance == null) {
            instance = new APPCommonCacheManager();
        }
        return instance;
    }

    private APPCommonCacheManager() {
        // The application context must already be available at the first getInstance call, because
        // the file is opened in the constructor.
        appSp = new SPUtil(QDApplicationUtil.getContext(), "SharedPreferences130");
    }

    public boolean getfirstUsed() {
        // Defaults to true, so a new install or a cleared file reports first use until
        // setFirstUser(false) has been stored.
        return appSp.getValue(SP_KEY_ISFIRSTUSE, true);
    }

    public void setFirstUser(boolean isUsed) {
        appSp.setValue(SP_KEY_ISFIRSTUSE, isUsed);
    }

    public void setFirstGoodsDetail(boolean isFirst) {
        appSp.setValue(SP_KEY_ISFIRSTGOODSDETAIL, isFirst);
    }

    public boolean getFirstGoodsDetail() {
        return appSp.getValue(SP_KEY_ISFIRSTGOODSDETAIL, true);
    }

    public void setFirstOrderList(boolean isFirst) {
        appSp.setValue(SP_KEY_ISFIRSTORDERLIST, isFirst);
    }

    public boolean getFirstOrderList() {
        return appSp.getValue(SP_KEY_ISFIRSTORDERLIST, true);
    }

    public void setLastVersion(String version) {
        appSp.setValue(SP_KEY_LASTVERSION, version);
    }

    public String getLastVersion() {
        // A version that was never saved reads as "1.00.000", which callers comparing versions
        // will see as the starting value.
        return appSp.getValue(SP_KEY_LASTVERSION, "1.00.000");
    }

    public void setLastUpdateSuccess(boolean isSucc) {
        appSp.setValue(SP_KEY_LASTUPDATESUCCESS, isSucc);
    }

    public boolean getLastUpdateSuccess() {
        // Defaults to true, so an update state that was never recorded counts as successful.
        return appSp.getValue(SP_KEY_LASTUPDATESUCCESS, true);
    }

    public void setProjectAttrLastCode(int version) {
        appSp.setValue(SP_KEY_PROJECTLASTCODE, version);
    }

    public int getProjectAttrLastCode() {
        // Reads 0 until a code has been stored.
        return appSp.getValue(SP_KEY_PROJECTLASTCODE, 0);
    }

    public void setMyKeyProjectId(String projectid) {
        appSp.setValue(SP_KEY_MYKEYPROJECTID, projectid);
    }

    public String getMyKeyProjectId() {
        // The saved-key fields read as empty strings until set, so callers test for empty text
        // rather than null.
        return appSp.getValue(SP_KEY_MYKEYPROJECTID, "");
    }

    public void setMyKeySaveTime(String saveTime) {
        appSp.setValue(SP_KEY_MYKEYSAVETIME, saveTime);
    }

    public String getMyKeySaveTime() {
        return appSp.getValue(SP_KEY_MYKEYSAVETIME, "");
    }

    public void setMyKeyTitle(String title) {
        appSp.setValue(SP_KEY_MYKEYTITLE, title);
    }

    public String getMyKeyTitle() {
        return appSp.getValue(SP_KEY_MYKEYTITLE, "");
    }

    public void setMyKeyTime(String keyTime) {
        appSp.setValue(SP_KEY_MYKEYTIME, keyTime);
    }

    public String getMyKeyTime() {
        return appSp.getValue(SP_KEY_MYKEYTIME, "");
    }

    public void setMyKeyDesc(String desc) {
        appSp.setValue(SP_KEY_MYKEYDESC, desc);
    }

    public String getMyKeyDesc() {
        return appSp.getValue(SP_KEY_MYKEYDESC, "");
    }

    public void setMyKeyImage(String imagePath) {
        appSp.setValue(SP_KEY_MYKEYIMAGE, imagePath);
    }

    public String getMyKeyImage() {
        return appSp.getValue(SP_KEY_MYKEYIMAGE, "");
    }

    public int getAcceptAllMsg() {
        // Unlike the two boolean switches below, this switch is an int whose unset value is -1.
        return appSp.getValue(SP_KEY_ACCEPTNEWMSG, -1);
    }

    public void setAcceptAllMsg(int allMsg) {
        appSp.setValue(SP_KEY_ACCEPTNEWMSG, allMsg);
    }

    public boolean getAcceptOrderMsg() {
        return appSp.getValue(SP_KEY_ACCEPTORDERMSG, true);
    }

    public void setAcceptOrderMsg(boolean orderMsg) {
        appSp.setValue(SP_KEY_ACCEPTORDERMSG, orderMsg);
    }

    public boolean getAcceptSysMsg() {
        return appSp.getValue(SP_KEY_ACCEPTSYSMSG, true);
    }

    public void setAcceptSysMsg(boolean SysMsg) {
        appSp.setValue(SP_KEY_ACCEPTSYSMSG, SysMsg);
    }

    public String getProjectProperty() {
        // The key is the simple class name plus "_" and the current project ID. For example,
        // project ID "1001" gives "ProjectProperty_1001", so each project keeps its own entry and
        // switching projects switches the entry read.
        return appSp.getValue(GlobleConstant.ProjectProperty.class.getSimpleName() + "_" + UserInfoUtil.getProjectID(), "");
    }

    public void setProjectProperty(String property) {
        // Uses the project ID at the moment of the call, so a property set before switching
        // projects stays under the old project's key.
        appSp.setValue(GlobleConstant.ProjectProperty.class.getSimpleName() + "_" + UserInfoUtil.getProjectID(), property);
    }

    public void setBaseUrl(String url) {
        appSp.setValue(SP_KEY_BASEURL, url);
    }

    public String getBaseUrl() {
        // The server-address getters from here on return a built-in address until a setter stores
        // an override, and the override lasts until it is replaced or the file is cleared.
        return appSp.getValue(SP_KEY_BASEURL, "https://api.platform.example");
    }

    public void setBaseShortUrl(String url) {
        appSp.setValue(SP_KEY_BASESHORTURL, url);
    }

    public String getBaseShortUrl() {
        return appSp.getValue(SP_KEY_BASESHORTURL, "https://st.cdn-host.example");
    }

    public void setStaticBaseURL(String url) {
        appSp.setValue(SP_KEY_STATICBASEURL, url);
    }

    public String getStaticBaseURL() {
        return appSp.getValue(SP_KEY_STATICBASEURL, "https://m2.cdn-host.example");
    }

    public void setPushIp(String ip) {
        appSp.setValue(SP_KEY_MPUSHIP, ip);
    }

    public String getPushIp() {
        return appSp.getValue(SP_KEY_MPUSHIP, "203.0.113.10");
    }

    public void setBaseWashingUrl(String url) {
        appSp.setValue(SP_KEY_BASEURLWASHING, url);
    }

    public String getBaseUrlWashingUrl() {
        return appSp.getValue(SP_KEY_BASEURLWASHING, "https://boss.platform.example");
    }
    
    public void setBaseStyleUrl(String url) {
        appSp.setValue(SP_KEY_BASESTYLEURL, url);
    }

    public String getBaseStyleUrl() {
        return appSp.getValue(SP_KEY_BASESTYLEURL, "https://front.platform.example");
    }
    
    public void setEnv(String env) {
        appSp.setValue(SP_KEY_ENV, env);
    }

    public String getEnv() {
        // An env that was never set reads as "api"; the overload below lets the caller supply a
        // different fallback.
        return appSp.getValue(SP_KEY_ENV, "api");
    }
    
    public String getEnv(String  defaultEnv) {
        return appSp.getValue(SP_KEY_ENV, defaultEnv);
    }
 
    public void setEnvDebug(boolean debug) {
        appSp.setValue(SP_KEY_DEBUG, debug);
    }

    public boolean getEnvDebug() {
        // Debug reads as true when never set; the overload lets a caller choose the fallback
        // instead.
        return appSp.getValue(SP_KEY_DEBUG, true);
    }

    public boolean getEnvDebug(boolean  defaultDebug) {
        return appSp.getValue(SP_KEY_DEBUG, defaultDebug);
    }
    
    public void clearAllData(){
       // Wipes every key in this file, including server addresses and environment, so they all
       // revert to the defaults in the getters.
       appSp.clear();
    }

    public void setMobile(String mobile) {
        appSp.setValue(SP_KEY_MOBILE, mobile);
    }

    public String getMobile() {
        // Reads as an empty string until a mobile number has been stored.
        return appSp.getValue(SP_KEY_MOBILE,"");
    }
}
