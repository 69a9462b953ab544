/*
 * Opens the pass-history page twice through the skip-model route for a newly signed-in member. The
 * first page finds no records and should hide the list and show the error layout. One record is
 * then added on the test server and a second page is opened, which should list it and hide the
 * error layout. The @After hook signs out so one test's session never reaches the next.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineHomeEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pass history, opened by a push of skip model 4006: the member's passes through the gates, or the empty notice when there are none. */
@RunWith(RobolectricTestRunner.class)
public class MineThroughHistoryActivityTest {
    /**
     * The JSON handed to SkipModelManager.toSkipPage. Both openings reuse it, so the only
     * difference between them is what the server holds.
     */
    private static final String THROUGH_HISTORY = "{\"entity\":{\"skno\":4006}}";

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void thePassesShowAndNoneShowsTheEmptyNotice() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001944", "朱二五", "1944");
        final MineThroughHistoryActivity empty = MineRig.open(MineThroughHistoryActivity.class,
                caller -> SkipModelManager.getInstance().toSkipPage(caller, THROUGH_HISTORY));
        // Polls rather than asserting at once, because the empty result reaches the page
        // asynchronously from the test server.
        AppRig.await(() -> empty.findViewById(R.id.through_history_list).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.error_rl).getVisibility());

        // The record is added while the first page is already open, so a second page is needed to
        // load it. The name and device are joined into the row text "<name>的华为手机", and the place
        // "东门" becomes "位置:东门".
        MineHomeEndpoints.of(server).addThroughRecord(UserCache.getAccountId2(), "朱二五", "华为手机", "东门");
        MineThroughHistoryActivity page = MineRig.open(MineThroughHistoryActivity.class,
                caller -> SkipModelManager.getInstance().toSkipPage(caller, THROUGH_HISTORY));
        MineRig.shown(page.findViewById(R.id.through_history_list), "朱二五的华为手机");
        MineRig.shown(page.findViewById(R.id.through_history_list), "位置:东门");
        assertEquals(View.GONE, page.findViewById(R.id.error_rl).getVisibility());
    }
}
