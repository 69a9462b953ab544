/*
 * Posts two topics through the server as the signed-in member, one in a fresh theme and one in
 * theme "1", then opens the theme screen through PageHelper with the theme's id, its name and a
 * true flag. The list view exists only once the server has checked the theme, so the test waits
 * for it before reading adapter items through contents. The unknown-theme case is checked only
 * through a dialog that is showing.
 */
package com.taldabex.community.business.newsocial.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A theme's topics, opened as the group feed's theme grid opens them
 * (PageHelper.start2NewsSocialTopicForThemeActivity): the list holds the topics posted in that
 * theme and no others, under the theme's name; a theme the server does not know is reported in a
 * dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSocialTopicForThemeActivityTest {

    @After
    public void signOut() {
        // Resets the cached user to a blank bean, so no test starts signed in.
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void listsTheTopicsOfTheThemeOnly() throws Exception {
        SignedIn me = SignedIn.as("花友小陈");
        // The member id makes the theme id unique per run, so topics posted by other tests never
        // fall into this theme.
        String themeId = "flowers-" + me.memberId();
        SocialNeighboursEndpoints.of(AppRig.server()).addTheme(themeId, "养花心得");
        post(me, themeId, "月季该剪枝了");
        // Posted in theme "1" as a control: it must not appear in this theme's list.
        post(me, "1", "谁家的猫丢了");

        NewSocialTopicForThemeActivity screen = open(themeId, "养花心得");
        // the list's fragment goes in once the server has checked the theme
        AppRig.await(() -> screen.findViewById(R.id.social_theme_listView) != null);
        ListView list = ((RefreshableListView) screen.findViewById(R.id.social_theme_listView)).getRefreshableView();
        AppRig.await(() -> contents(list).contains("月季该剪枝了"));
        // Exactly one topic bean means the control topic in theme "1" is absent.
        assertEquals(1, contents(list).size());
        assertEquals("养花心得", screen.getTitleTv().getText().toString());
    }

    @Test
    public void anUnknownThemeIsReported() throws Exception {
        SignedIn me = SignedIn.as("花友小赵");
        // The id names a theme that was never added to the server.
        open("gone-" + me.memberId(), "已删除的主题");
        // the dialog that the server's answer opens (another's, closed, may come before it)
        AppRig.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    private static NewSocialTopicForThemeActivity open(String themeId, String name) {
        // Starts the screen from the host AppRig.open supplies, with the final flag set to true.
        return AppRig.open(NewSocialTopicForThemeActivity.class, host -> PageHelper.start2NewsSocialTopicForThemeActivity(host, themeId, name, true));
    }

    /**
     * Each topic is posted as who, with type 1 and project "p1" next to the given theme and text.
     */
    private static void post(SignedIn who, String themeId, String content) throws Exception {
        JsonObject topic = new JsonObject();
        topic.addProperty("themeId", themeId);
        topic.addProperty("topicType", 1);
        topic.addProperty("topicContent", content);
        topic.addProperty("projectId", "p1");
        who.call(SocialNeighboursEndpoints.ADD_TOPIC, topic);
    }

    /**
     * Collects the content of every adapter item that is a topic bean and skips any other item.
     * The result is an empty list while no adapter is set.
     */
    private static List<String> contents(ListView view) {
        ListAdapter list = view.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (list.getItem(i) instanceof NewSocialTopicBean) {
                shown.add(((NewSocialTopicBean) list.getItem(i)).getTopicContent());
            }
        }
        return shown;
    }
}
