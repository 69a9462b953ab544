/*
 * Runs the ID-card binding page end to end for a room bean opened through
 * PageNavigator.bindRoomByIdCard. pick fills each of the three paper slots by walking the notice
 * page, the picker's dialog and the gallery through Robolectric shadows. Submitting with two
 * papers must show a toast and add no uploads. With the third, the page uploads the images, posts
 * the binding and finishes. The test then checks the URLs sent and the house stored on the server.
 * addToAlbum puts one PNG in MediaStore, and pick selects it for every paper.
 */
package com.taldabex.community.business.mine.house.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.GridView;

import com.google.gson.JsonObject;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineEndpoints;
import com.taldabex.image.gallery.activity.GalleryActivity;
import com.taldabex.image.gallery.activity.GalleryManagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Binding a room by ID card (the room picker's papers route, PageNavigator.bindRoomByIdCard): each
 * paper's notice leads to the album; with a paper missing nothing is sent; with all three they are
 * compressed, uploaded and sent with the binding, and the room waits in audit.
 */
@RunWith(RobolectricTestRunner.class)
public class MineBindRoomByIdCardActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** A photo in the device's album, as the gallery lists it. */
    private static void addToAlbum(String name) throws Exception {
        // The row is inserted first so MediaStore picks the file path. That path is then written
        // with a 30 by 20 green PNG, which all three papers use.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        android.net.Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Reads back the DATA path and creates its parent directories, so the FileOutputStream can
        // open the file.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            file.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GREEN);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Taps a paper, confirms its notice and picks the album's photo for it. */
    private static void pick(MineBindRoomByIdCardActivity page, int paper) throws Exception {
        // Clears earlier started intents, so the lookup below finds the notice this tap starts and
        // not one left over from a previous paper.
        shadowOf(page).clearNextStartedActivities();
        page.findViewById(paper).performClick();
        // Each paper first opens a notice page for result. Its class is asserted, so a change in
        // that route shows up here.
        Intent notice = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MineHouseAuditDetailShowNoticeActivity.class.getName(), notice.getComponent().getClassName());
        // Answering the notice with RESULT_OK is what lets the page go on and start the picker.
        shadowOf(page).receiveResult(notice, Activity.RESULT_OK, null);
        GalleryManagerActivity picker = Robolectric.buildActivity(GalleryManagerActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // The picker shows a choice dialog, and "从相册选择" starts the gallery for a result.
        MineRig.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        Intent galleryIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, galleryIntent).setup().get();
        final GridView grid = gallery.findViewById(R.id.gallery_grid);
        // The grid fills asynchronously. Its first item is the only image in the album.
        AppRig.await(() -> grid.getAdapter().getCount() > 0);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.grid_item_image).performClick();
        gallery.findViewById(R.id.gallery_checked).performClick();
        // Delivers the gallery's result to the picker by hand. After this, the page is expected to
        // hold the image for this paper.
        shadowOf(picker).receiveResult(galleryIntent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
    }

    @Test
    public void theRoomIsBoundWithThreeUploadedPapers() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001621", "卫十", "1621");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        addToAlbum("papers.png");
        final BrickRoomBean room = new BrickRoomBean();
        room.setId("162101");
        room.setBuildingName("8栋");
        room.setDesc("101");
        final MineBindRoomByIdCardActivity page = MineRig.open(MineBindRoomByIdCardActivity.class,
                host -> PageNavigator.bindRoomByIdCard(host, room));
        // The label joins the building name and room desc with a space, so "8栋" and "101" give "8栋
        // 101".
        MineRig.shown(page.findViewById(R.id.house_info), "8栋 101");

        pick(page, R.id.vouchers);
        pick(page, R.id.idcard_front);
        // Counting uploads before the refused submit proves that no image is uploaded while a
        // paper is missing.
        int uploads = server.posted(AppServer.UPLOAD_IMAGE).size();
        page.findViewById(R.id.submit_btn).performClick();
        // The toast names the back side, because the vouchers and the front were already picked.
        assertEquals("请添加身份证背面", ShadowToast.getTextOfLatestToast());
        assertEquals(uploads, server.posted(AppServer.UPLOAD_IMAGE).size());

        pick(page, R.id.idcard_back);
        page.findViewById(R.id.submit_btn).performClick();
        AppRig.await(page::isFinishing);
        assertEquals(10003, shadowOf(page).getResultCode());
        // Takes the last binding post, which is the one this submit made.
        JsonObject sent = server.posted(MineEndpoints.PAPERS_BIND).get(server.posted(MineEndpoints.PAPERS_BIND).size() - 1);
        assertEquals("162101", sent.get("roomId").getAsString());
        String voucher = sent.get("roomPapers").getAsString();
        String front = sent.get("frontIdentityCard").getAsString();
        String back = sent.get("reverseIdentityCard").getAsString();
        for (String paper : new String[]{voucher, front, back}) {
            // Each paper must point into the test server's file area, which shows it was uploaded
            // rather than sent as a local path.
            assertTrue(paper, paper.startsWith(server.url() + AppServer.FILES));
        }
        // The same album image gives different URLs, so each paper got its own upload.
        assertNotEquals(voucher, front);
        assertNotEquals(front, back);
        JsonObject house = server.houses(server.user("13800001621").get("memberId").getAsString()).get(0).getAsJsonObject();
        assertEquals("162101", house.getAsJsonObject("room").get("id").getAsString());
        assertEquals(0, house.get("auditStatus").getAsInt());
        // This binding is stored with identity 1 and audit status 0.
        assertEquals(1, house.get("hkIndentity").getAsInt());
    }
}
