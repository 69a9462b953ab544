package com.taldabex.community.business.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The notice detail, opened by id as PageHelper opens it (from a push): the notice is fetched from
 * the server by that id; a fetched notice is only shown after sign-in, and a failed fetch only
 * toasts the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNoticeDetailActivityTest {

    private static final String NOTICE_DETAIL = "/api/json/notice/detail";

    private HomeNoticeDetailActivity open(String noticeId) {
        Application app = RuntimeEnvironment.getApplication();
        PageHelper.start2HomeNoticeDetailActivity(app, noticeId);
        return AppRig.next(app, HomeNoticeDetailActivity.class);
    }

    @Test
    public void aNoticeFetchedByIdSendsASignedOutUserToSignInFirst() throws Exception {
        AppServer server = AppRig.server();
        int before = server.posted(NOTICE_DETAIL).size();
        server.route(NOTICE_DETAIL, request -> {
            JsonObject notice = new JsonObject();
            notice.addProperty("id", request.string("noticeId"));
            notice.addProperty("noticeType", 5);
            notice.addProperty("url", "http://127.0.0.1/notice/n77.html");
            return AppServer.ok(AppServer.entity(notice));
        });

        HomeNoticeDetailActivity activity = open("n77");
        AppRig.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals("n77", server.posted(NOTICE_DETAIL).get(before).get("noticeId").getAsString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivityV201.class.getName(), next.getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFailedFetchToastsTheServerMessageAndStays() throws Exception {
        AppServer server = AppRig.server();
        server.route(NOTICE_DETAIL, request -> AppServer.fail(1004, "公告不存在"));

        HomeNoticeDetailActivity activity = open("gone");
        AppRig.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("公告不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
