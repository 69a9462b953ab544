package com.taldabex.community.business.social.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvevio.sdk.jsbridge.BridgeWebView;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.webview.activity.WebActivity;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/**
 * A group notice opened by a web page's skip model 3010 (the older web screen's jsSkipModel):
 * the notice named is shown; one the server no longer holds shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialNoticeDetailActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    private static SocialNoticeDetailActivity open(String billboardId) throws Exception {
        WebActivity web = AppRig.open(WebActivity.class, host -> PageCtrl.start2WebActivity(host, AppRig.server().url() + "/h5/notice.html"));
        // what the page's bridge call sends when the notice is tapped
        Object bridge = shadowOf((BridgeWebView) web.findViewById(R.id.webview)).getJavascriptInterface(BridgeWebView.NATIVE_NAME);
        Method callNative = bridge.getClass().getMethod("callNative", String.class, String.class, String.class);
        callNative.setAccessible(true);
        callNative.invoke(bridge, "jsSkipModel", "{\"skip\":\"{\\\"entity\\\":{\\\"skno\\\":3010,\\\"id\\\":\\\"" + billboardId + "\\\"}}\"}", "js_cb_1");
        shadowOf(Looper.getMainLooper()).idle();
        return AppRig.next(web, SocialNoticeDetailActivity.class);
    }

    @Test
    public void theNoticeNamedIsShown() throws Exception {
        SignedIn me = SignedIn.as("楼长老彭");
        String groupId = "webnotice-" + me.memberId();
        SocialNeighboursEndpoints.of(AppRig.server()).addGroup(groupId, "十一号楼群", "p1");
        SocialNeighboursEndpoints.of(AppRig.server()).joinAs(groupId, me.memberId(), "2");
        JsonObject notice = new JsonObject();
        notice.addProperty("gcRoomId", groupId);
        notice.addProperty("name", "垃圾分类通知");
        notice.addProperty("content", "下月起厨余垃圾单独投放");
        me.call(SocialNeighboursEndpoints.NEW_GROUP_NOTICE, notice);

        SocialNoticeDetailActivity detail = open(groupId + "-1");
        TextView title = detail.findViewById(R.id.notice_title_tv);
        AppRig.await(() -> "垃圾分类通知".equals(title.getText().toString()));
        assertEquals("下月起厨余垃圾单独投放", ((TextView) detail.findViewById(R.id.content_tv)).getText().toString());

        SocialNoticeDetailActivity gone = open(groupId + "-5");
        AppRig.await(() -> "该公告不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) gone.findViewById(R.id.notice_title_tv)).getText().toString());
    }
}
