package com.taldabex.community.business.community;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.session.cache.UserCache;

/**
 * Test helper of the community's job tests: a user signed in against the server stand-in, the
 * test's own set-up requests (what other users already posted), and what a screen shows.
 */
public final class CommunityRig {

    private CommunityRig() {
    }

    /** Registers a user, signs in through the server's login and keeps the session in UserCache. */
    public static LoginBean signIn(String name) throws Exception {
        return SignedIn.register(name).login;
    }

    public static void signOut() {
        SignedIn.signOut();
    }

    /** A plain request to the stand-in that must succeed (the test's set-up, not the app's). */
    public static JsonObject call(String path, JsonObject body, String token) throws Exception {
        return SignedIn.call(path, body, token);
    }

    /** The activity that a navigation call starts from a plain screen, built and shown. */
    public static <T extends Activity> T open(Class<T> screen, Navigation navigation) {
        return AppRig.open(screen, navigation::go);
    }

    public interface Navigation {
        void go(Activity from);
    }

    /** Whether a shown text view (not an input) under the view holds the text. */
    public static boolean shows(View view, String text) {
        return AppRig.withText(view, shown -> !(shown instanceof EditText)
                && shown.isShown() && shown.getText().toString().contains(text)) != null;
    }
}
