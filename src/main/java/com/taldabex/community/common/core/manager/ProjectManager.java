package com.taldabex.community.common.core.manager;

import android.content.Context;

import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.session.cache.UserCache;

/**
 * The signed-in user and the project (community) they are in, as the screens ask for them: reads
 * UserCache, the session's cache, and hands the login and project checks on to it.
 */
public class ProjectManager {

    /** The cached user; its project id is "-1" before a project is chosen. */
    public static LoginCacheUserBean getUserInfo() {
        return UserCache.getInstance();
    }

    public static boolean isLogin() {
        return UserCache.isLoggedIn();
    }

    /** Runs callback when signed in; otherwise opens the login page. */
    public static void checkLogin(Context context, UserCache.ForwardCallback callback) {
        UserCache.checkLoginThen(context, callback);
    }

    /** A project is known once signed in; adding to the cart or buying needs one. */
    public static void checkProject(Context context, UserCache.ForwardCallback callback) {
        UserCache.checkLoginThen(context, callback);
    }

    /** The login check of a module (such as the door shortcut) that its sync config names. */
    public static void checkModuleLogin(Context context, String module, Object config, UserCache.ForwardCallback callback) {
        UserCache.checkLoginThen(context, callback);
    }

    public static String getMemberId() {
        return UserCache.getMemberIdString();
    }

    public static String getUserId() {
        return getMemberId();
    }

    public static String getAccountId() {
        return UserCache.getAccountId2();
    }

    public static String getProjectId() {
        return UserCache.getProjectId2();
    }

    public static String getCommunityId() {
        return getProjectId();
    }

    public static String getProjectCode() {
        return getProjectId();
    }

    public static String getProjectName() {
        return UserCache.getProjectName2();
    }

    public static String getCommunityName() {
        return getProjectName();
    }

    public static String getFullAddress(MineAddresseeBean addressee) {
        return UserCache.formatAddress(addressee);
    }

    /** The mobile number last signed in with. */
    public static String getLastPhone(Context context) {
        return AppPreferences.getInstance().getMobile();
    }

    /** Projects of the LH group show their own hotline. */
    public static boolean useAlternateHotline() {
        return UserCache.isLhProject();
    }

    /** Fetches the project's details (contacts and phones) again. */
    public static void refreshProject(Context context) {
        UserCache.refreshProjectConcats(context);
    }

    public static void refreshProjectInfo(Context context) {
        refreshProject(context);
    }

    /** Fetches the user's addressees again. */
    public static void syncUserInfo(Context context) {
        UserCache.refreshAddressees(context);
    }
}
