package com.taldabex.community.business.mine.watch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineWatchEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The other accounts bound to a watch (the detail page's row): with none the detail page says so
 * and opens nothing; with one the list shows its identity, mobile and binding time.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchOtherAccoutActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    private static void bind(JsonObject watch, String memberId, String mobile, String roleDesc) {
        JsonObject binding = new JsonObject();
        binding.addProperty("mobile", mobile);
        binding.addProperty("role", 1);
        binding.addProperty("roleDesc", roleDesc);
        binding.addProperty("createTime", "2026-12-02 10:15");
        watch.getAsJsonObject("bindings").add(memberId, binding);
    }

    @Test
    public void theOtherAccountsAreListed() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001491", "卫十四", "1491");
        String memberId = server.user("13800001491").get("memberId").getAsString();
        JsonObject alone = MineWatchEndpoints.addWatch(server, "861234567890491", "22.54", "113.95");
        alone.getAsJsonObject("accountInfo").addProperty("nickName", "一号");
        bind(alone, memberId, "13800001491", "妈妈");
        JsonObject shared = MineWatchEndpoints.addWatch(server, "861234567890492", "22.54", "113.95");
        shared.getAsJsonObject("accountInfo").addProperty("nickName", "二号");
        bind(shared, memberId, "13800001491", "妈妈");
        bind(shared, server.addUser("13800001492", "卫十五", "pass123").get("memberId").getAsString(), "13800001492", "爸爸");

        WatchDetailActivity detail = MineRig.open(WatchDetailActivity.class,
                host -> PageHelper.start2QDWatchDetailActivity(host, "861234567890491"));
        MineRig.shown(detail.findViewById(android.R.id.content), "一号");
        shadowOf(detail).clearNextStartedActivities();
        detail.findViewById(R.id.watch_detail_otherAccout).performClick();
        assertEquals("未绑定其他账户", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        detail = MineRig.open(WatchDetailActivity.class,
                host -> PageHelper.start2QDWatchDetailActivity(host, "861234567890492"));
        MineRig.shown(detail.findViewById(android.R.id.content), "二号");
        detail.findViewById(R.id.watch_detail_otherAccout).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(WatchOtherAccoutActivity.class.getName(), opened.getComponent().getClassName());
        WatchOtherAccoutActivity accounts = Robolectric.buildActivity(WatchOtherAccoutActivity.class, opened).setup().get();
        View list = accounts.findViewById(R.id.watch_otheraccout_listview);
        MineRig.shown(list, "账户1");
        MineRig.shown(list, "爸爸");
        MineRig.shown(list, "13800001492");
        MineRig.shown(list, "2026-12-02 10:15");
    }
}
