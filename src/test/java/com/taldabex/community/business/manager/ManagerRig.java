package com.taldabex.community.business.manager;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.room.binding.RoomBindingManager;

import org.robolectric.Robolectric;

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

    /**
     * Fetches the signed-in member's one house and the current project's rooms as the app does once
     * signed in, and waits until both have come.
     */
    public static void fetchRooms() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoUtil.getUserHouseInfoFromServer(host);
        RoomBindingManager.getInstance().fetchRoomsWithCallback(null);
        AppRig.await(() -> UserInfoUtil.getRoomList().size() == 1
                && !RoomBindingManager.getInstance().getCurrentProjectRooms(null).isEmpty());
        AppRig.settle();
    }

    public static void signOut() {
        SignedIn.signOut();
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
