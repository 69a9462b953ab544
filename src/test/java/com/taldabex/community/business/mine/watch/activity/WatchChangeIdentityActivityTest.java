package com.taldabex.community.business.mine.watch.activity;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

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

/**
 * The member's identity towards a bound watch (the detail page's identity row passes the 1-based
 * role less one): the server's identities are listed, one picked and confirmed is kept and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchChangeIdentityActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void anotherIdentityIsKept() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001481", "卫十三", "1481");
        JsonObject watch = MineWatchEndpoints.addWatch(server, "861234567890481", "22.54", "113.95");
        JsonObject binding = new JsonObject();
        binding.addProperty("role", 2);
        binding.addProperty("roleDesc", "妈妈");
        watch.getAsJsonObject("bindings").add(server.user("13800001481").get("memberId").getAsString(), binding);

        final WatchChangeIdentityActivity page = MineRig.open(WatchChangeIdentityActivity.class,
                host -> PageHelper.start2QDWatchChangeIdentityActivity(host, "861234567890481", 2 - 1));
        GridView grid = page.findViewById(R.id.watch_change_identity_gridview);
        MineRig.shown(grid, "妈妈");
        MineRig.shown(grid, "爷爷");

        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        page.findViewById(R.id.watch_change_identity_button).performClick();
        AppRig.await(page::isFinishing);
        assertEquals(3, binding.get("role").getAsInt());
        assertEquals("爷爷", binding.get("roleDesc").getAsString());
    }
}
