/*
 * Adds a tag on the server, then opens the tag chooser through PageCtrl.start2EditTagActivity with
 * request code 10002. Text holding an emoji is refused with a toast. Typing a prefix lists the
 * typed text at row 0 and the stored tag at row 1. Tapping row 0 posts one new tag and finishes
 * the screen with result code 10003 and the tag, which now has an id, as the "tag" extra.
 */
package com.taldabex.community.business.social.pushphoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.social.home.view.tag.TagInfo;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Choosing a photo's tag, opened as the tagging screen asks for one (PageCtrl.start2EditTagActivity):
 * text with emoji is refused with a toast; typed text is searched, the tags the server holds are
 * offered under it, and the typed text chosen is made a tag on the server and handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class PushPhotoAddEditTagActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void typedTextBecomesTheTag() throws Exception {
        SignedIn me = SignedIn.as("摄影爱好者小彭");
        JsonObject made = new JsonObject();
        made.addProperty("userId", me.memberId());
        made.addProperty("tagName", "银杏大道");
        // The tag is stored before the screen opens so the later search has a server tag to offer.
        me.call(SocialNeighboursEndpoints.ADD_TAG, made);

        PushPhotoAddEditTagActivity edit = AppRig.open(PushPhotoAddEditTagActivity.class,
                host -> PageCtrl.start2EditTagActivity(host, 10002));
        EditText search = edit.findViewById(R.id.search_view);
        search.setText("秋天😀");
        // The toast is checked right after setText, so the refusal follows from the text change
        // itself.
        assertEquals("标签不支持表情等特殊字符", ShadowToast.getTextOfLatestToast());

        search.setText("银杏");
        ListView offered = edit.findViewById(R.id.listHistoryLv);
        // Two rows are expected for "银杏": row 0 holds the typed text and row 1 the stored "银杏大道".
        AppRig.await(() -> offered.getAdapter().getCount() == 2);
        assertEquals("银杏大道", ((TagInfo) offered.getAdapter().getItem(1)).getTagName());

        // Counting ADD_TAG posts first shows the tap below adds exactly one.
        int before = AppRig.server().posted(SocialNeighboursEndpoints.ADD_TAG).size();
        offered.performItemClick(null, 0, 0);
        AppRig.await(edit::isFinishing);
        assertEquals(before + 1, AppRig.server().posted(SocialNeighboursEndpoints.ADD_TAG).size());
        assertEquals(10003, shadowOf(edit).getResultCode());
        TagInfo tag = (TagInfo) shadowOf(edit).getResultIntent().getSerializableExtra("tag");
        assertEquals("银杏", tag.getTagName());
        // A non-empty id shows the returned tag was made on the server, not only typed.
        assertFalse(tag.getTagId().isEmpty());
    }
}
