package com.taldabex.community.business.social.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.selvevio.sdk.jsbridge.BridgeWebView;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.social.home.bean.SocialInterestIMGroupBean;
import com.taldabex.community.global.im.ConversationGroupActivity;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.webview.activity.WebActivity;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/**
 * The project's interest groups, opened by a web page's skip model 3009 (the older web screen's
 * jsSkipModel): the project's groups are listed; a group not yet joined opens nothing, a joined
 * one opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialInterestGroupActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void onlyAJoinedGroupOpensItsChat() throws Exception {
        SignedIn me = SignedIn.as("爱下棋的老曾");
        SocialNeighboursEndpoints groups = SocialNeighboursEndpoints.of(AppRig.server());
        String chess = "chess-" + me.memberId();
        String dance = "dance-" + me.memberId();
        groups.addGroup(chess, "象棋群" + me.memberId(), "p1");
        groups.addGroup(dance, "广场舞群" + me.memberId(), "p1");
        groups.join(chess, me.memberId());

        WebActivity web = AppRig.open(WebActivity.class, host -> PageCtrl.start2WebActivity(host, AppRig.server().url() + "/h5/groups.html"));
        // what the page's bridge call sends when its "more groups" entry is tapped
        Object bridge = shadowOf((BridgeWebView) web.findViewById(R.id.webview)).getJavascriptInterface(BridgeWebView.NATIVE_NAME);
        Method callNative = bridge.getClass().getMethod("callNative", String.class, String.class, String.class);
        callNative.setAccessible(true);
        callNative.invoke(bridge, "jsSkipModel", "{\"skip\":\"{\\\"entity\\\":{\\\"skno\\\":3009}}\"}", "js_cb_1");
        shadowOf(Looper.getMainLooper()).idle();
        SocialInterestGroupActivity list = AppRig.next(web, SocialInterestGroupActivity.class);

        ListView groupList = ((RefreshableListView) list.findViewById(R.id.listLv)).getRefreshableView();
        AppRig.await(() -> row(groupList, chess) >= 0 && row(groupList, dance) >= 0);
        groupList.performItemClick(null, row(groupList, dance), 0);
        assertNull(shadowOf(list).getNextStartedActivity());

        groupList.performItemClick(null, row(groupList, chess), 0);
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ConversationGroupActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(chess, chat.getData().getQueryParameter("targetId"));
    }

    private static int row(ListView list, String groupId) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SocialInterestIMGroupBean && groupId.equals(((SocialInterestIMGroupBean) item).getGcRoomId())) {
                return i;
            }
        }
        return -1;
    }
}
