package com.taldabex.community.business.mine.watch.activity;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.google.gson.JsonObject;

import com.taldabex.community.AppRig;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineWatchEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A bound watch's detail page: its nick name, the member's family identity and the count of the other members who bound it. */
@RunWith(RobolectricTestRunner.class)
public class WatchDetailActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    private static void bind(JsonObject watch, String memberId, String roleDesc) {
        JsonObject binding = new JsonObject();
        binding.addProperty("role", 2);
        binding.addProperty("roleDesc", roleDesc);
        binding.addProperty("createTime", "2026-12-01 09:30");
        watch.getAsJsonObject("bindings").add(memberId, binding);
    }

    @Test
    public void theWatchDetailShows() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001461", "卫十", "1461");
        JsonObject watch = MineWatchEndpoints.addWatch(server, "861234567890461", "22.54", "113.95");
        watch.getAsJsonObject("accountInfo").addProperty("nickName", "小宝");
        bind(watch, server.user("13800001461").get("memberId").getAsString(), "妈妈");
        bind(watch, server.addUser("13800001462", "卫十一", "pass123").get("memberId").getAsString(), "爸爸");

        WatchDetailActivity page = MineRig.open(WatchDetailActivity.class,
                host -> PageHelper.start2QDWatchDetailActivity(host, "861234567890461"));
        View content = page.findViewById(android.R.id.content);
        MineRig.shown(content, "小宝");
        assertNotNull(MineRig.withText(content, "妈妈"));
        assertNotNull(MineRig.withText(content, "2026-12-01 09:30"));
        assertNotNull(MineRig.withText(content, "1"));
    }
}
