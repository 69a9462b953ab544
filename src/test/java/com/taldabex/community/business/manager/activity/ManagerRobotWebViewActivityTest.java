package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvevio.uicomp.widget.refreshable.RefreshableRecyclerView;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.ManagerEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The robot's web view, opened from a link of an answer in the chat history: a link whose address
 * is not http(s) in lower case is refused with a toast; a good one opens in the web view, which
 * closes with its close button.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerRobotWebViewActivityTest {

    @After
    public void signOut() throws Exception {
        AppRig.settle();
        ManagerRig.signOut();
    }

    @Test
    public void aLinkOfAnAnswerOpensInTheWebView() throws Exception {
        String memberId = ManagerRig.signIn("13600000092", "p92").getMember().getMemberId();
        String guide = AppRig.server().url() + "/robot/parking-guide";
        JsonArray links = new JsonArray();
        links.add(link("缴费指南", guide));
        links.add(link("旧版指南", "HTTPS://parking.example/guide"));
        ManagerEndpoints.of(AppRig.server()).addChatRecord(memberId, "g1", 2, "停车费在缴费页面缴纳", links, null);
        // granted before, so the screen asks for nothing on opening
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        final ManagerRobotActivity robot = AppRig.open(ManagerRobotActivity.class, PageNavigator::openRobot);
        final RefreshableRecyclerView chat = robot.findViewById(R.id.chat_rv);
        ManagerRobotActivityTest.pullDown(chat);
        AppRig.await(() -> AppRig.shows(chat, "缴费指南"));

        AppRig.withText(chat, "旧版指南").performClick();
        assertEquals("URL格式不正确！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(robot).peekNextStartedActivity());

        AppRig.withText(chat, "缴费指南").performClick();
        ManagerRobotWebViewActivity web = AppRig.next(robot, ManagerRobotWebViewActivity.class);
        assertEquals(guide, shadowOf((WebView) web.findViewById(R.id.check_all_webview)).getLastLoadedUrl());
        web.findViewById(R.id.check_all_close_iv).performClick();
        assertTrue(web.isFinishing());
    }

    /** A link of type 1 (an address to open), as the robot attaches it to an answer. */
    private static JsonObject link(String title, String url) {
        JsonObject link = new JsonObject();
        link.addProperty("type", 1);
        link.addProperty("title", title);
        link.addProperty("value", url);
        return link;
    }
}
