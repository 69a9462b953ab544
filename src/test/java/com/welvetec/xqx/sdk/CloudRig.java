package com.welvetec.xqx.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldabex.call.CallManager;
import com.taldabex.community.AppRig;
import com.welvetec.xqx.sdk.api.BussinessApi;
import com.welvetec.xqx.sdk.api.data.DataCallback;
import com.welvetec.xqx.sdk.common.User2;
import com.welvetec.xqx.sdk.common.SessionManager;
import com.welvetec.xqx.sdk.common.env.XqxEnvironment;
import com.welvetec.xqx.server.XqxServer;
import com.juphoon.cloud.JCClient;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;

/** Test helper: one local server per run, and the SDK signed in through DataApi's own chain. */
public final class CloudRig {
    public static final String USER = "u1";
    /** USER's name at the calling service. */
    private static final String CALL_USER = "QdUser-" + USER;
    private static XqxServer server;

    private CloudRig() {
    }

    public static synchronized XqxServer server() throws IOException {
        if (server == null) {
            server = new XqxServer().start();
        }
        // Each Robolectric sandbox has its own server; the property is global, so it is set each time.
        System.setProperty(XqxEnvironment.SERVER_URL_PROPERTY, server.url());
        XqxEnvironment.setEnvironment(XqxEnvironment.Environment.API);
        Application app = RuntimeEnvironment.getApplication();
        SessionManager.getInstance().init(app, null);
        return server;
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        AppRig.await(condition);
    }

    /** Lets the main looper's clock run on, for delayed work such as the 1 s incoming-call delay. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /**
     * Signs USER in through the server and the calling service, once per run: again only when
     * another user holds the calling service (the app's own cloud intercom signs its member in).
     */
    public static void signIn() throws Exception {
        XqxServer s = server();
        JCClient client = CallManager.getInstance().getClient();
        if (client != null && client.getState() == JCClient.STATE_LOGINED && CALL_USER.equals(client.getUserId())) {
            return;
        }
        signOut();
        s.setAnswer(XqxServer.SERVICE_ON_OFF, json("{\"cloud_talk\":true,\"cloud_alarm\":true}"));
        s.setAnswer(XqxServer.USER_DETAIL, json("{\"appUser\":{\"roomList\":[]}}"));
        s.setAnswer(XqxServer.USER_INFO, json("{\"appUser\":{\"name\":\"Resident\"}}"));
        s.setAnswer(XqxServer.LIST_AGWS, json("{\"collection\":[]}"));
        new BussinessApi.Builder(RuntimeEnvironment.getApplication()).host(BussinessApi.Host.API)
                .user(USER).domain("home").build();
        await(() -> CallManager.getInstance().getClient() != null
                && CallManager.getInstance().getClient().getState() == JCClient.STATE_LOGINED
                && CALL_USER.equals(CallManager.getInstance().getClient().getUserId()));
    }

    /** Signs whoever holds the calling service out of it (the calling client outlives each test). */
    public static void signOut() throws Exception {
        final JCClient client = CallManager.getInstance().getClient();
        if (client != null && client.getState() == JCClient.STATE_LOGINED) {
            CallManager.getInstance().logout();
            await(() -> client.getState() == JCClient.STATE_IDLE);
        }
    }

    /**
     * Signs in, then has the host's BussinessApi load the user's houses (rooms) and their alarm
     * gateways (agws) through its own service check, and hands that BussinessApi back.
     */
    public static BussinessApi loadHouses(String rooms, String agws) throws Exception {
        signIn();
        XqxServer s = server();
        // on again, should an earlier test have switched them off after the calling service's sign-in
        s.setAnswer(XqxServer.SERVICE_ON_OFF, json("{\"cloud_talk\":true,\"cloud_alarm\":true}"));
        s.setAnswer(XqxServer.USER_DETAIL, json("{\"appUser\":{\"roomList\":" + rooms + "}}"));
        s.setAnswer(XqxServer.LIST_AGWS, json("{\"collection\":" + agws + "}"));
        final boolean[] done = new boolean[1];
        BussinessApi api = new BussinessApi.Builder(RuntimeEnvironment.getApplication()).host(BussinessApi.Host.API)
                .user(USER).domain("home").callback(new DataCallback() {
                    @Override
                    public void OnError() {
                    }

                    @Override
                    public void OnFailure(int code, String msg) {
                    }

                    @Override
                    public void OnSuccess(String rawData) {
                        done[0] = true;
                    }
                }).build();
        await(() -> done[0] && !User2.getIns().getHouses().isEmpty()
                && !User2.getIns().getHouses().get(0).getAlarmGateWays().isEmpty());
        return api;
    }

    public static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }
}
