/*
 * Checks the suggestion page with a member placed straight into UserCache instead of signing in
 * through the server. The page is opened through PageNavigator, and the text it sends is read back
 * from what the server rig recorded. One test sends a text and expects the post, the success toast
 * and the page closing. The other taps confirm with nothing typed and expects the rejection toast,
 * with the page left open.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.mine.home.bean.MineAccountInfoBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineHomeEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The suggestion page: the text typed reaches the server, and a rejected one keeps the page open. */
@RunWith(RobolectricTestRunner.class)
public class MineSuggestActivityTest {
    private AppServer server;

    /**
     * Only the account id, member id and mobile are set; the member id 1001 is what the sent body
     * must carry.
     */
    @Before
    public void signIn() throws Exception {
        server = AppRig.server();
        MineAccountInfoBean account = new MineAccountInfoBean();
        account.setAccountId("a1001");
        MineMemberInfoBean member = new MineMemberInfoBean();
        member.setMemberId("1001");
        member.setMemberMobile("13800000001");
        LoginBean login = new LoginBean();
        login.setUser(account);
        login.setMember(member);
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setLoginInfo(login);
        UserCache.setUser(user);
    }

    @After
    public void signOut() {
        // Replaces the cached user with an empty bean, so no member stays signed in for the next
        // test.
        UserCache.setUser(new LoginCacheUserBean());
    }

    private MineSuggestActivity open() {
        return AppRig.open(MineSuggestActivity.class, PageNavigator::openSuggest);
    }

    @Test
    public void aSuggestionIsSentAndThePageCloses() throws Exception {
        // Counting first makes the check hold whatever the server already recorded for this
        // endpoint.
        int before = server.posted(MineHomeEndpoints.ADD_SUGGEST).size();
        final MineSuggestActivity page = open();
        ((EditText) page.findViewById(R.id.suggest_content)).setText("more lights");
        // "more lights" is 11 characters, shown against 140.
        assertEquals("11/140", ((TextView) page.findViewById(R.id.countTv)).getText().toString());
        page.findViewById(R.id.confirm_btn).performClick();
        AppRig.await(page::isFinishing);

        List<JsonObject> posted = server.posted(MineHomeEndpoints.ADD_SUGGEST);
        assertEquals(before + 1, posted.size());
        // The newest post is the one this tap made.
        JsonObject body = posted.get(posted.size() - 1);
        assertEquals("more lights", body.get("suggestion").getAsString());
        assertEquals("1001", body.get("memberId").getAsString());
        assertEquals("提交成功，感谢你的意见", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptySuggestionIsRejectedAndThePageStays() throws Exception {
        final MineSuggestActivity page = open();
        page.findViewById(R.id.confirm_btn).performClick();
        // The toast is awaited rather than read at once, so the check holds even if the page shows
        // it after the click returns.
        AppRig.await(() -> "请输入您的意见".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertTrue(page.findViewById(R.id.confirm_btn).isEnabled());
    }
}
