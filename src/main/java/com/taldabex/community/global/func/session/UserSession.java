package com.taldabex.community.global.func.session;

import android.content.Context;

import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.session.cache.UserCache;

/**
 * The signed-in user as the social and IM screens read it. It holds nothing of its own: every
 * member reads UserCache, the app's one session.
 */
public class UserSession {

    /** Told when the check lets the user through; checkLoginState calls onLoggedIn, checkLogin onSuccess. */
    public interface LoginCallback {
        default void onLoggedIn() {
        }

        default void onSuccess() {
        }
    }

    /** The cached user (never null). */
    public static LoginCacheUserBean getInstance() {
        return UserCache.getInstance();
    }

    public static LoginCacheUserBean getCurrentUser() {
        return UserCache.getInstance();
    }

    public static boolean isLogin() {
        return UserCache.isLoggedIn();
    }

    /** The member's profile, or null before it is loaded. */
    public static MineMemberInfoBean getUser() {
        return UserCache.getMember2();
    }

    public static MineMemberInfoBean getMemberInfo() {
        return UserCache.getMember2();
    }

    /** The member id, which the social screens also use as the user id. */
    public static String getUserId() {
        return UserCache.getMemberIdString();
    }

    public static String getMemberId() {
        return UserCache.getMemberIdString();
    }

    public static String getAccountId() {
        return UserCache.getAccountId2();
    }

    public static String getToken() {
        return UserCache.getUserToken2();
    }

    public static String getProjectName() {
        return UserCache.getProjectName2();
    }

    public static String getCityName() {
        return UserCache.getCityName2();
    }

    /** Signed in: callback.onLoggedIn(); else the login screen opens and the callback is dropped. */
    public static void checkLoginState(Context context, final LoginCallback callback) {
        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                callback.onLoggedIn();
            }
        });
    }

    /** Signed in: callback.onSuccess(); else the login screen opens and the callback is dropped. */
    public static void checkLogin(Context context, final LoginCallback callback) {
        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                callback.onSuccess();
            }
        });
    }
}
