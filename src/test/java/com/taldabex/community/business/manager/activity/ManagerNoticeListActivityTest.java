/*
 * Checks that the notice-list skip, handled on a bare host activity for a signed-in manager,
 * starts ManagerNoticeListActivity. It then checks that the list built from that intent comes to
 * show a notice the server holds. Signing out after each test keeps the signed-in user out of the
 * next test.
 */
package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The property notices of the user's project, as the server's board holds them. */
@RunWith(RobolectricTestRunner.class)
public class ManagerNoticeListActivityTest {

    @After
    public void signOut() {
        ManagerRig.signOut();
    }

    @Test
    public void listsTheProjectsNotices() throws Exception {
        ManagerRig.signIn("13600000048", "p48");
        // A plain Activity stands in as the launching screen, so the intent the skip starts can be
        // read back from its shadow.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // the notice list skip (1002) of a push message or a web page
        SkipDispatcher.getInstance().handleQrCode(home, "{\"entity\":{\"skno\":1002}}");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ManagerNoticeListActivity.class.getName(), intent.getComponent().getClassName());
        final ManagerNoticeListActivity notices =
                Robolectric.buildActivity(ManagerNoticeListActivity.class, intent).setup().get();
        // The notices load asynchronously, so the list is polled through AppRig.await instead of
        // being checked once.
        AppRig.await(() -> ManagerRig.shows(notices.findViewById(R.id.notices_list_view), "小区停水通知"));
    }
}
