/*
 * Posts photos under two members, with and without a tag, and opens a group chat. From there the
 * test goes to the group's circle, where the tag label on the first photo row is tapped. The tag
 * page that opens must count two photos and two posters and show two grid cells. The untagged
 * photo keeps the photo count at 2. The publish helper is package-visible because
 * SocialTagUserListActivityTest reuses it.
 */
package com.taldabex.community.business.social.home.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvevio.uicomp.widget.refreshable.RefreshableGridView;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.im.ConversationGroupActivity;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A tag's photos, opened from a tag on a photo in a group's circle: the photos carrying the tag
 * show, with how many photos and how many neighbours posted them; photos without it stay out.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTagPhotoActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    /** A photo posted by the author, with the tag when tagName is not null. */
    static void publish(SignedIn author, String text, String tagId, String tagName) throws Exception {
        // The feed is posted as JSON with the author's id, a fixed community, the text and an
        // image served by the test server.
        JsonObject feed = new JsonObject();
        feed.addProperty("userId", author.memberId());
        feed.addProperty("communityId", "p1");
        feed.addProperty("communityName", "示例社区");
        feed.addProperty("feedContent", text);
        feed.addProperty("imageUrl", AppRig.server().url() + "/files/photo.png");
        JsonArray tags = new JsonArray();
        // With a null tagName the "tags" array is still sent, but empty, so the photo carries no
        // tag.
        if (tagName != null) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tagId", tagId);
            tag.addProperty("tagName", tagName);
            // The tag's position on the photo is sent as strings, not numbers.
            tag.addProperty("tagLeft", "0.3");
            tag.addProperty("tagTop", "0.4");
            tags.add(tag);
        }
        feed.add("tags", tags);
        // The post is made as the author, so the server records that author as the poster.
        author.call(SocialNeighboursEndpoints.PUBLISH_FEED, feed);
    }

    @Test
    public void theTagsPhotosAndPostersShow() throws Exception {
        SignedIn first = SignedIn.as("拍花的钟阿姨");
        SignedIn me = SignedIn.as("拍花的小汪");
        // Adding the member id keeps this tag apart from tags made in other tests.
        String tagId = "tag-plum-" + me.memberId();
        publish(first, "小区的梅花", tagId, "梅花");
        // This photo has no tag, so it must not count on the tag page: the page totals 2 photos,
        // not 3.
        publish(first, "今天的晚饭", null, null);
        publish(me, "楼下的梅花", tagId, "梅花");
        SocialNeighboursEndpoints groups = SocialNeighboursEndpoints.of(AppRig.server());
        String groupId = "tagphoto-" + me.memberId();
        groups.addGroup(groupId, "摄影群", "p1");
        groups.join(groupId, me.memberId());

        ConversationGroupActivity chat = AppRig.open(ConversationGroupActivity.class,
                host -> PageHelper.start2IMGroupActivity(host, "摄影群", groupId, "1"));
        // The share button in the group chat opens the group's circle, the feed list.
        chat.findViewById(R.id.rightShareTv).performClick();
        SocialGroupFeedListActivity circle = AppRig.next(chat, SocialGroupFeedListActivity.class);
        ListView list = ((RefreshableListView) circle.findViewById(R.id.lv_message)).getRefreshableView();
        // Waiting for more rows than headers plus footers makes sure at least one photo row has
        // loaded before a row is built.
        AppRig.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The first row after the headers is inflated, and its label container is searched for the
        // label reading the tag's name.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        AppRig.withText(row.findViewById(R.id.layout_label_container), "梅花").performClick();
        SocialTagPhotoActivity tagPage = AppRig.next(circle, SocialTagPhotoActivity.class);

        TextView photos = tagPage.findViewById(R.id.tv_photo_num);
        // Two photos carry the tag, one from each member, so both the photo count and the poster
        // count read "2"; the untagged dinner photo adds to neither.
        AppRig.await(() -> "2".equals(photos.getText().toString()));
        assertEquals("2", ((TextView) tagPage.findViewById(R.id.tv_person_num)).getText().toString());
        GridView grid = ((RefreshableGridView) tagPage.findViewById(R.id.gv_tag)).getRefreshableView();
        // The grid shows one cell per tagged photo.
        assertEquals(2, grid.getAdapter().getCount());
    }
}
