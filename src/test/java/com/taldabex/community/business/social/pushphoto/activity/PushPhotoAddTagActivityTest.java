/*
 * Writes a small PNG and opens the tagging screen with it through PageCtrl.start2AddTagActivity.
 * The right button is tapped twice: before a tag exists it only shows a toast and starts nothing.
 * A touch-up on the photo starts the tag chooser for a result. That result is answered with code
 * 10003 and a tag, the same code PushPhotoAddEditTagActivityTest expects the chooser to return.
 * After that the right button starts the posting screen with the photo's URI and a list of one
 * tag. A second test opens the screen with a file that does not exist and expects the same refusal
 * toast.
 */
package com.taldabex.community.business.social.pushphoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.social.home.view.tag.TagInfo;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Tagging a filtered photo, opened as the filter screen opens it once the photo is saved
 * (PageCtrl.start2AddTagActivity): going on without a tag is refused with a toast; a tap on the
 * photo asks for a tag, and the tag chosen goes on with the photo to the posting screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushPhotoAddTagActivityTest {

    /**
     * The rule creates the photo in a folder removed once the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void theTagChosenGoesOnWithThePhoto() throws Exception {
        SignedIn.as("摄影爱好者老秦");
        File photo = folder.newFile("ginkgo.png");
        // A 40 by 40 single-colour PNG on disk gives the screen a readable photo.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffe0b020);
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PushPhotoAddTagActivity tagging = AppRig.open(PushPhotoAddTagActivity.class,
                host -> PageCtrl.start2AddTagActivity(host, Uri.fromFile(photo)));

        tagging.getRightBtn().performClick();
        assertEquals("请点击图片添加标签", ShadowToast.getTextOfLatestToast());
        // A refused tap starts no screen, so no intent was recorded.
        assertNull(shadowOf(tagging).getNextStartedActivity());

        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP at (10, 12) is sent, with down time and event time both now, so the
        // screen must react to the up alone.
        tagging.findViewById(R.id.at_image).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 12f, 0));
        ShadowActivity.IntentForResult ask = shadowOf(tagging).getNextStartedActivityForResult();
        assertEquals(PushPhotoAddEditTagActivity.class.getName(), ask.intent.getComponent().getClassName());
        TagInfo chosen = new TagInfo();
        chosen.setTagId("tag-7");
        chosen.setTagName("银杏");
        // The reply goes to the recorded request, with the chosen tag in the "tag" extra, as the
        // chooser's reply would.
        shadowOf(tagging).receiveResult(ask.intent, 10003, new Intent().putExtra("tag", chosen));

        tagging.getRightBtn().performClick();
        Intent post = shadowOf(tagging).getNextStartedActivity();
        assertEquals(PushPhotoActivity.class.getName(), post.getComponent().getClassName());
        // The photo travels as the intent's data and the tags as the "tagInfoList" extra, so both
        // are checked there.
        assertEquals(Uri.fromFile(photo), post.getData());
        @SuppressWarnings("unchecked")
        List<TagInfo> tags = (List<TagInfo>) post.getSerializableExtra("tagInfoList");
        assertEquals(1, tags.size());
        assertEquals("银杏", tags.get(0).getTagName());
        assertEquals("tag-7", tags.get(0).getTagId());
    }

    @Test
    public void aPhotoThatCannotBeReadStillOpensTheTagScreen() throws Exception {
        // Decoding as a phone does: a photo that is gone decodes to nothing.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        SignedIn.as("摄影爱好者小柯");
        // The file is never written, so it does not exist when the screen tries to read it.
        File gone = new File(folder.getRoot(), "deleted.jpg");
        PushPhotoAddTagActivity tagging = AppRig.open(PushPhotoAddTagActivity.class,
                host -> PageCtrl.start2AddTagActivity(host, Uri.fromFile(gone)));

        // Even with no photo decoded, the screen opens and the right button still gives the same
        // refusal toast.
        tagging.getRightBtn().performClick();
        assertEquals("请点击图片添加标签", ShadowToast.getTextOfLatestToast());
    }
}
