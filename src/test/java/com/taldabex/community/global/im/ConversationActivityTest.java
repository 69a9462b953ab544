package com.taldabex.community.global.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.global.GlobalRig;
import com.taldabex.community.global.func.im.ChatLauncher;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.GlobalEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A private chat opened from a user's page: the title shows the partner's name from the server,
 * and the chat's "more" page puts the partner on the member's black list, which the chat reads
 * back when it is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    private static ConversationActivity open(Activity host, String targetId, String title) {
        ChatLauncher.startChat(host, targetId, title);
        return AppRig.next(host, ConversationActivity.class);
    }

    @Test
    public void theChatShowsThePartnerAndBlackListsHim() throws Exception {
        AppServer server = AppRig.server();
        JsonObject partner = server.addUser("13800000022", "Zhao", "pw123456");
        String partnerId = partner.get("memberId").getAsString();
        GlobalRig.signIn(server, "13800000021");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // a chat with an id that is no user keeps the title it was opened with
        ConversationActivity unknown = open(host, "no-such-user", "Someone");
        AppRig.await(() -> !server.posted(GlobalEndpoints.IM_USER_INFO).isEmpty());
        TextView unknownTitle = unknown.findViewById(R.id.title_tv);
        assertEquals("Someone", unknownTitle.getText().toString());

        ConversationActivity chat = open(host, partnerId, "");
        TextView title = chat.findViewById(R.id.title_tv);
        AppRig.await(() -> "Zhao".equals(title.getText().toString()));

        chat.getRightBtn().performClick();
        Intent more = shadowOf(chat).getNextStartedActivity();
        ImMoreActivity options = Robolectric.buildActivity(ImMoreActivity.class, more).setup().get();
        TextView blacklist = options.findViewById(R.id.blacklistTv);
        assertEquals("加入黑名单", blacklist.getText().toString());
        int blacklisted = server.posted(GlobalEndpoints.IM_ADD_BLACK).size();
        blacklist.performClick();
        AppRig.await(options::isFinishing);
        assertEquals(blacklisted + 1, server.posted(GlobalEndpoints.IM_ADD_BLACK).size());

        ConversationActivity.isBlack = false;
        int asked = server.posted(GlobalEndpoints.IM_BLACK_USERS).size();
        open(host, partnerId, "Zhao");
        AppRig.await(() -> server.posted(GlobalEndpoints.IM_BLACK_USERS).size() > asked);
        AppRig.await(() -> ConversationActivity.isBlack);
        assertTrue(ConversationActivity.isBlack);
    }
}
