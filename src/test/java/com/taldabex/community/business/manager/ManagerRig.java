package com.taldabex.community.business.manager;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.session.cache.UserCache;

/** Test helper of the manager's jobs: a user signed in at the server stand-in, and text on screen. */
public final class ManagerRig {

    private ManagerRig() {
    }

    /**
     * Signs a mobile in by SMS code at the stand-in and keeps the answer as the app's user, in the
     * given project.
     */
    public static LoginBean signIn(String mobile, String projectId) throws Exception {
        return SignedIn.bySmsCode(mobile, projectId).login;
    }

    public static void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    /** A plain request to the stand-in, as the test's own set-up or check (not the app's). */
    public static JsonObject call(String path, String body, String token) throws Exception {
        return SignedIn.call(path, body, token);
    }

    /** Whether a shown TextView under the view holds the text. */
    public static boolean shows(View view, String text) {
        return AppRig.shows(view, text);
    }
}
