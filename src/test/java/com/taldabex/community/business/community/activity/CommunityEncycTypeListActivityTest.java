/*
 * Checks that the encyclopedia list opened for one label shows that label's entries only. An
 * editor publishes one entry under label l1 and one under l2, and another user signs in. The list
 * is then opened for l2, and the test waits for l2's entry before asserting that l1's is absent.
 */
package com.taldabex.community.business.community.activity;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.community.CommunityRig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The encyclopedia entries under one label, as an entry's column link opens them
 * (CommunityEncycTypeListActivity.start): of the labels on the server the asked one is chosen, and
 * its entries are listed, not another label's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CommunityEncycTypeListActivityTest {

    @After
    public void signOut() {
        CommunityRig.signOut();
    }

    private static void publishEntry(LoginBean editor, String label, String labelName, String title) throws Exception {
        JsonObject entry = new JsonObject();
        entry.addProperty("topicTitle", title);
        entry.addProperty("topicContent", title);
        entry.addProperty("subTopicType", 7);
        entry.addProperty("lableId", label);
        entry.addProperty("lableName", labelName);
        entry.addProperty("introduction", title + "的要点");
        CommunityRig.call("/api/json/neighbor/publishTopic", entry, editor.getUserToken());
    }

    @Test
    public void listsTheEntriesOfTheAskedLabel() throws Exception {
        LoginBean editor = CommunityRig.signIn("百科编辑");
        publishEntry(editor, "l1", "家居", "地漏返味怎么办");
        publishEntry(editor, "l2", "育儿", "宝宝夜醒的原因");
        CommunityRig.signIn("小孔");

        CommunityEncycTypeListActivity entries = CommunityRig.open(CommunityEncycTypeListActivity.class,
                from -> CommunityEncycTypeListActivity.start(from, "l2"));
        View root = entries.getWindow().getDecorView();
        // Waiting for the asked label's entry first means the list has loaded, so the absence
        // check that follows cannot pass on an empty screen.
        AppRig.await(() -> CommunityRig.shows(root, "宝宝夜醒的原因"));
        assertFalse(CommunityRig.shows(root, "地漏返味怎么办"));
    }
}
