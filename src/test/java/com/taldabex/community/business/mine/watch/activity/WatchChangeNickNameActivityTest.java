package com.taldabex.community.business.mine.watch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.google.gson.JsonObject;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineWatchEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Renaming a bound watch (PageHelper's nick name page): the page shows the current name, a blank one
 * is refused and the page stays, a new one reaches the server and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchChangeNickNameActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void aWatchIsRenamed() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001431", "卫九", "1431");
        JsonObject watch = MineWatchEndpoints.addWatch(server, "861234567890431", "22.54", "113.95");
        watch.getAsJsonObject("accountInfo").addProperty("nickName", "小宝");
        JsonObject binding = new JsonObject();
        binding.addProperty("role", 1);
        watch.getAsJsonObject("bindings").add(server.user("13800001431").get("memberId").getAsString(), binding);
        final WatchAccountInfoBean account = new WatchAccountInfoBean();
        account.setImei("861234567890431");
        account.setNickName("小宝");

        final WatchChangeNickNameActivity page = MineRig.open(WatchChangeNickNameActivity.class,
                host -> PageHelper.start2QDWatchChangeNickNameActivity(host, "861234567890431", account));
        EditText input = page.findViewById(R.id.watch_change_nickname);
        assertEquals("小宝", input.getText().toString());

        input.setText("  ");
        page.findViewById(R.id.watch_change_nickname_button).performClick();
        AppRig.await(() -> "请输入手表昵称".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertEquals("小宝", watch.getAsJsonObject("accountInfo").get("nickName").getAsString());

        input.setText("大宝");
        page.findViewById(R.id.watch_change_nickname_button).performClick();
        AppRig.await(page::isFinishing);
        assertEquals("大宝", watch.getAsJsonObject("accountInfo").get("nickName").getAsString());
    }
}
