/*
 * Exercises the self-info page against the test server through three picks: a gender chosen in a
 * popup, a birthday chosen in a date dialog, and an avatar chosen from the album. Each test signs
 * in a fresh member and opens the page with PageNavigator.openSelfInfo. It then drives the popup,
 * dialog or started activities through Robolectric shadows, waits until the server's stored user
 * changes, and compares that user with UserCache and the visible row. addToAlbum writes a real PNG
 * through MediaStore so the gallery has an image to list.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.image.gallery.activity.GalleryActivity;
import com.taldabex.image.gallery.activity.GalleryManagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The self info of the settings (PageNavigator.openSelfInfo): the member's name, a gender picked
 * in the popup kept on the server, a picked birthday kept as that day, and a photo picked from the
 * album sent up as the avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfInfoActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void aPickedGenderIsKeptAndACancelSendsNothing() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001921", "郑十一", "1921");
        SelfInfoActivity page = MineRig.open(SelfInfoActivity.class, PageNavigator::openSelfInfo);
        MineRig.shown(page.findViewById(R.id.layout_self_nick), "郑十一");
        // A newly signed-in member shows 保密 as the gender before any pick.
        MineRig.shown(page.findViewById(R.id.layout_self_sex), "保密");
        // Counting the update posts made so far lets the cancel check compare against this number,
        // whatever was posted earlier.
        final int before = server.posted(AppServer.UPDATE_USER_INFO).size();

        // Cancelling the popup changes nothing.
        page.findViewById(R.id.layout_self_sex).performClick();
        // The second click below fetches the newest popup again rather than reusing this one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.cancel_btn).performClick();
        assertEquals(before, server.posted(AppServer.UPDATE_USER_INFO).size());

        page.findViewById(R.id.layout_self_sex).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.sex_female).performClick();
        // Picking 女 is expected to store the string "0" on the server. The wait ends once the
        // posted update has reached the stored user.
        AppRig.await(() -> "0".equals(server.user("13800001921").get("memberGender").getAsString()));
        // After the update, the cache and the visible row must agree with the server.
        assertEquals("0", UserCache.getMember2().getMemberGender());
        View sex = page.findViewById(R.id.layout_self_sex);
        MineRig.shown(sex, "女");
    }

    @Test
    public void aPickedBirthdayIsKeptAsThatDay() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001922", "华三一", "1922");
        SelfInfoActivity page = MineRig.open(SelfInfoActivity.class, PageNavigator::openSelfInfo);

        page.findViewById(R.id.layout_self_birth).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view holds the DatePicker as its first child. Its months are zero-based, so
        // Calendar.MAY appears as 05 in the formatted date.
        DatePicker date = (DatePicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0);
        date.updateDate(1990, Calendar.MAY, 20);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The wait treats "0" as no birthday yet, so it ends as soon as the picked one is stored.
        AppRig.await(() -> !"0".equals(server.user("13800001922").get("memberBirthday").getAsString()));
        long kept = Long.parseLong(server.user("13800001922").get("memberBirthday").getAsString());
        // The stored value is epoch milliseconds. Formatting it in the default time zone must give
        // back exactly 1990-05-20, with no shift into a neighbouring day.
        assertEquals("1990-05-20", new SimpleDateFormat("yyyy-MM-dd").format(new Date(kept)));
        MineRig.shown(page.findViewById(R.id.layout_self_birth), "1990-05-20");
    }

    /** A photo in the device's album, as the gallery lists it. */
    private static void addToAlbum(String name) throws Exception {
        // The row is inserted first so MediaStore assigns the DATA path. That path is then filled
        // with a 30 by 20 blue PNG, giving the gallery an image it can decode.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        android.net.Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The query reads back the path assigned to the new row. mkdirs creates its folder so the
        // FileOutputStream can open the file.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            file.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    @Test
    public void aPickedPhotoBecomesTheAvatar() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001926", "章三三", "1926");
        // The media permission is granted before the gallery opens, so the gallery can list the
        // album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        addToAlbum("me.png");
        SelfInfoActivity page = MineRig.open(SelfInfoActivity.class, PageNavigator::openSelfInfo);

        // The header click starts the picker. Robolectric records started activities without
        // launching them, so the test builds the picker from the recorded intent.
        page.findViewById(R.id.rl_header_contain).performClick();
        GalleryManagerActivity picker = Robolectric.buildActivity(GalleryManagerActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // "从相册选择" is the album choice in the picker's dialog, and it starts the gallery for a
        // result.
        MineRig.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        Intent galleryIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, galleryIntent).setup().get();
        final GridView grid = gallery.findViewById(R.id.gallery_grid);
        // The grid fills asynchronously, so the test waits for at least one item before tapping
        // the first, which is the only album image.
        AppRig.await(() -> grid.getAdapter().getCount() > 0);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.grid_item_image).performClick();
        gallery.findViewById(R.id.gallery_checked).performClick();
        // The gallery's result is delivered to the picker by hand, completing the round trip the
        // platform would otherwise make.
        shadowOf(picker).receiveResult(galleryIntent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // the picked photo is cropped to a square, then sent up and kept as the avatar
        Robolectric.buildActivity(GalleryManagerActivity.class, shadowOf(page).getNextStartedActivity()).setup();

        // The avatar counts as uploaded once the stored URL starts with the test server's address.
        AppRig.await(() -> server.user("13800001926").get("memberAvatar").getAsString().startsWith(server.url()));
        assertEquals(server.user("13800001926").get("memberAvatar").getAsString(), UserCache.getMember2().getMemberAvatar());
    }
}
