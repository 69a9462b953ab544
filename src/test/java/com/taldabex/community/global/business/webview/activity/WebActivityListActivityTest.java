package com.taldabex.community.global.business.webview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.global.business.WebPayRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.WebPayEndpoints;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The project's activity pages (PageNavigator.openWebActivityList): only for a signed-in member;
 * the server's activities of the member's project become tabs over one web view, the first one
 * loaded, and a tab loads its own page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityListActivityTest {

    @After
    public void signOut() {
        WebPayRig.signOut();
    }

    @Test
    public void theProjectsActivitiesAreTabsOfOneWebView() throws Exception {
        AppServer server = AppRig.server();
        String first = server.url() + "/h5/activity/spring.html";
        String second = server.url() + "/h5/activity/market.html";
        WebPayEndpoints.addActivity(server, "101", "春季义诊", "3月1日-3月3日", first);
        WebPayEndpoints.addActivity(server, "101", "跳蚤市场", "3月8日", second);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // signed out, the activities wait for sign-in
        PageNavigator.openWebActivityList(host);
        Intent login = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivityV201.class.getName(), login.getComponent().getClassName());

        WebPayRig.signIn(server, "13800000315");
        PageNavigator.openWebActivityList(host);
        WebActivityListActivity list = WebPayRig.next(host, WebActivityListActivity.class);
        final RecyclerView tabs = list.findViewById(R.id.activity_title_rv);
        AppRig.await(() -> tabs.getAdapter() != null);
        assertEquals("社区活动", ((TextView) list.findViewById(R.id.titletxt)).getText().toString());
        assertEquals(2, tabs.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        BridgeWebView page = list.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(first + "?v="));

        tabs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 1080, 200);
        tabs.getChildAt(1).findViewById(R.id.activity_container).performClick();
        assertEquals(second, shadowOf(page).getLastLoadedUrl());
    }
}
