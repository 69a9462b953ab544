package com.taldabex.community.business.mine.watch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The list of bound watches (PageHelper's list page): it shows the watches the member has bound and
 * not the others, with the add button; with none bound, the add button hides.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchBindedListActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** Marks the watch as bound by the member, under the nick name (as the bind page leaves it). */
    private static void bind(JsonObject watch, String memberId, String nickName) {
        watch.getAsJsonObject("accountInfo").addProperty("nickName", nickName);
        JsonObject binding = new JsonObject();
        binding.addProperty("role", 1);
        watch.getAsJsonObject("bindings").add(memberId, binding);
    }

    @Test
    public void theMembersBoundWatchesAreListed() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001411", "卫六", "1411");
        JsonObject other = server.addUser("13800001412", "卫七", "pass123");
        bind(MineWatchEndpoints.addWatch(server, "861234567890411", "22.54", "113.95"),
                server.user("13800001411").get("memberId").getAsString(), "小宝");
        bind(MineWatchEndpoints.addWatch(server, "861234567890412", "22.55", "113.96"),
                other.get("memberId").getAsString(), "别家");

        WatchBindedListActivity page = MineRig.open(WatchBindedListActivity.class, PageHelper::start2QDBindedListActivity);
        View content = page.findViewById(android.R.id.content);
        MineRig.shown(content, "小宝");
        assertNull(MineRig.withText(content, "别家"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.watch_binded_add).getVisibility());
    }

    @Test
    public void withNoWatchBoundTheAddButtonHides() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001413", "卫八", "1411");
        final int lists = server.posted("/api/json/watch/watchinfolist").size();
        final WatchBindedListActivity page = MineRig.open(WatchBindedListActivity.class, PageHelper::start2QDBindedListActivity);
        AppRig.await(() -> server.posted("/api/json/watch/watchinfolist").size() > lists);
        AppRig.await(() -> {
            ShadowLooper.idleMainLooper();
            return page.findViewById(R.id.watch_binded_add).getVisibility() == View.GONE;
        });
    }
}
