package com.taldabex.community.business.mine.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** The wallet home: opened from the program's navigator, it loads the member's wallet and shows it. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    /** Signs in on the server stand-in the way the app's login does, and keeps its answer in UserCache. */
    private static String signIn(AppServer server, String mobile) throws Exception {
        server.addUser(mobile, "Wang", "pw123456");
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + AppServer.LOGIN_BY_MOBILE).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String body = "{\"mobile\":\"" + mobile + "\",\"password\":\"pw123456\"}";
        try (OutputStream out = c.getOutputStream()) {
            out.write(("body=" + URLEncoder.encode(body, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        String reply;
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            reply = s.next();
        }
        JsonObject entity = JsonParser.parseString(reply).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("entity");
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setLoginInfo(new Gson().fromJson(entity, LoginBean.class));
        UserCache.setUser(user);
        return server.user(mobile).get("memberId").getAsString();
    }

    private static WalletActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openWallet(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
    }

    private static String desc(Activity wallet, int list) {
        return ((TextView) wallet.findViewById(list).findViewById(R.id.qd_single_list_desc)).getText().toString();
    }

    @Test
    public void openingTheWalletAsksTheServerForTheMembersWallet() throws Exception {
        final AppServer server = AppRig.server();
        signIn(server, "13800000021");
        final int before = server.posted("/api/json/wallet/accountWalletHomePage").size();

        WalletActivity wallet = open();
        AppRig.await(() -> server.posted("/api/json/wallet/accountWalletHomePage").size() > before);
        assertEquals(wallet.getString(R.string.my_wallet), wallet.getTitleText());
    }
}
