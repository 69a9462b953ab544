/*
 * Issues two visitor passes for room r49 through APPLY_ACCESS, with purpose types 1 and 2, using
 * the member's token. It then opens the history page from a plain host and waits until both
 * purpose labels show in its list. Pressing the right button and confirming the dialog clears the
 * list. A final ACCESS_LIST call checks that the server also holds no passes.
 */
package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.ManagerEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The visitor pass history: the passes issued, then cleared all at once (after confirming). */
@RunWith(RobolectricTestRunner.class)
public class ManagerVisitorHistoryActivityTest {

    @After
    public void signOut() {
        ManagerRig.signOut();
    }

    @Test
    public void listsThePassesAndClearsThem() throws Exception {
        // The token is kept so that the direct server calls act as the same member the page shows.
        String token = ManagerRig.signIn("13600000049", "p49").getUserToken();
        ManagerRig.call(ManagerEndpoints.APPLY_ACCESS, "{\"name\":\"王五\",\"roomId\":\"r49\",\"purposeType\":\"1\"}", token);
        ManagerRig.call(ManagerEndpoints.APPLY_ACCESS, "{\"name\":\"赵六\",\"roomId\":\"r49\",\"purposeType\":\"2\"}", token);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openVisitorHistory(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        final ManagerVisitorHistoryActivity history =
                Robolectric.buildActivity(ManagerVisitorHistoryActivity.class, intent).setup().get();
        // The list loads asynchronously, so await polls until both purpose labels have been bound.
        AppRig.await(() -> ManagerRig.shows(history.findViewById(R.id.listLv), "到访目的：家政服务")
                && ManagerRig.shows(history.findViewById(R.id.listLv), "到访目的：装修放行"));

        history.getRightBtn().performClick();
        // The confirm button comes from the dialog library's own R, not the app's.
        ShadowDialog.getLatestDialog().findViewById(com.taldabex.qddialog.R.id.dialog_positive).performClick();
        // Waits until no row still shows the purpose prefix, meaning the list is empty.
        AppRig.await(() -> !ManagerRig.shows(history.findViewById(R.id.listLv), "到访目的"));
        // Reads the passes again from the server, so a list emptied only on screen would fail
        // here.
        assertEquals(0, ManagerRig.call(ManagerEndpoints.ACCESS_LIST, "{}", token)
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }
}
