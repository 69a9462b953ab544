/*
 * Writes a real PNG to a temporary file and builds one tag. Both go to
 * PageCtrl.start2PushPhotoActivity, and the posting screen is built from the intent it starts.
 * Text is then typed and submit is tapped. Once the screen is finishing, the feed posted to the
 * test server is checked: its text, an image URL under the server's files path, and the tag's
 * name. The success toast is checked last.
 */
package com.taldabex.community.business.social.pushphoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.social.home.view.tag.TagInfo;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Posting a tagged photo, opened as the tag screen opens it (PageCtrl.start2PushPhotoActivity):
 * the photo is uploaded, and the feed with the text typed, the uploaded image and the tags reaches
 * the server; the screen reports it and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PushPhotoActivityTest {

    /**
     * The rule creates the photo file in a folder removed once the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void theUploadedPhotoIsPublishedWithTextAndTags() throws Exception {
        AppServer server = AppRig.server();
        SignedIn.as("拍照的小郑");
        File photo = folder.newFile("sunset.png");
        // A 40 by 30 bitmap filled with one colour and written as PNG at quality 100 gives the
        // screen a real image file to upload.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffcc6633);
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TagInfo tag = new TagInfo();
        tag.setTagId("t1");
        tag.setTagName("晚霞");
        tag.setTagLeft("0.3");
        tag.setTagTop("0.6");
        List<TagInfo> tags = new ArrayList<>();
        tags.add(tag);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain View stands in for the view the tag screen passes.
        PageCtrl.start2PushPhotoActivity(host, Uri.fromFile(photo), tags, new View(host));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PushPhotoActivity.class.getName(), next.getComponent().getClassName());
        PushPhotoActivity push = Robolectric.buildActivity(PushPhotoActivity.class, next).setup().get();

        // Earlier feeds are counted first, so get(before) reads the feed this submit posts.
        int before = server.posted(SocialNeighboursEndpoints.PUBLISH_FEED).size();
        AppRig.forgetLastTaps();
        ((EditText) push.findViewById(R.id.contentEt)).setText("今天的晚霞");
        push.findViewById(R.id.submit_btn).performClick();
        AppRig.await(push::isFinishing);
        JsonObject feed = server.posted(SocialNeighboursEndpoints.PUBLISH_FEED).get(before);
        assertEquals("今天的晚霞", feed.get("feedContent").getAsString());
        // The image URL must point under the server's files path, showing the feed carries the
        // uploaded copy, not the local file.
        assertTrue(feed.get("imageUrl").getAsString().contains(AppServer.FILES));
        assertEquals("晚霞", feed.getAsJsonArray("tags").get(0).getAsJsonObject().get("tagName").getAsString());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }
}
