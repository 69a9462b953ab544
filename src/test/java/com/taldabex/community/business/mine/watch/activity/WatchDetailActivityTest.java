/*
 * Checks that a watch's detail page counts the other members bound to the same watch, and counts
 * again when the page returns to the front. Before the page opens, the member and a second member
 * are both bound to one fake watch through the bind endpoint, so the row first reads 1. The second
 * member is then unbound while the page is stopped. After restart and resume, the row must read 0.
 */
package com.taldabex.community.business.mine.watch.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.widget.qdsinglelist.QdSingleList;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineWatchEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A watch's details: the row of the other members bound to it counts them, and counts again when
 * the page comes back to the front.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchDetailActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /**
     * Binds one member to a watch through the bind path, always with role 2. Passing null as the
     * last argument means nothing is read from the reply.
     */
    private static void bind(String imei, String memberId, String nickName) throws Exception {
        JsonObject bind = new JsonObject();
        bind.addProperty("imei", imei);
        bind.addProperty("memberId", memberId);
        bind.addProperty("role", "2");
        bind.addProperty("nickName", nickName);
        SignedIn.call("/api/json/watch/watchbind", bind, null);
    }

    @Test
    public void theOtherMembersRowCountsZeroOnceTheOtherMemberUnbinds() throws Exception {
        AppServer server = AppRig.server();
        server.addProject("84043", "锦绣苑", "3101");
        MineRig.signIn(server, "13800008443", "韩五", "84043");
        MineWatchEndpoints.addWatch(server, "864000000084043", "30.27", "120.15");
        bind("864000000084043", UserCache.getMemberIdString(), "小宝");
        // the child's other parent bound the watch too
        bind("864000000084043", "84043001", "小宝");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageHelper.start2QDWatchDetailActivity(host, "864000000084043");
        Intent opened = shadowOf(host).getNextStartedActivity();
        ActivityController<WatchDetailActivity> page = Robolectric.buildActivity(WatchDetailActivity.class, opened).setup();
        QdSingleList others = page.get().findViewById(R.id.watch_detail_otherAccout);
        // The count arrives asynchronously, so the test waits until the row's description reads 1
        // instead of asserting at once.
        AppRig.await(() -> "1".contentEquals(others.getQdSingleListDesc().getText()));

        // the other parent unbinds while the member is on another page
        page.pause().stop();
        JsonObject unbind = new JsonObject();
        unbind.addProperty("imei", "864000000084043");
        unbind.addProperty("memberId", "84043001");
        SignedIn.call("/api/json/watch/watchunbind", unbind, null);
        page.restart().start().resume();
        // Lets the reload that resume starts finish before the count is read.
        AppRig.settle();

        assertEquals("0", others.getQdSingleListDesc().getText().toString());
    }
}
