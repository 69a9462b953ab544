package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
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
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.business.mine.house.activity.MineHouseSelectedActivity;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.server.ManagerEndpoints;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.image.gallery.activity.GalleryActivity;
import com.taldabex.image.gallery.activity.GalleryManagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * A repair reported from the property service (skip 2101): a room held only as a visitor is not
 * offered, so the report is refused until a room is chosen, and, opened for speaking, until a
 * message is left; typed, it reaches the stand-in for that room and the screen closes done.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerAccidentAddActivityTest {

    /**
     * Runs after each test. The last-tap time is a static field and the rooms sit in
     * RoomBindingManager's singleton, so both would carry into the next test in the same process
     * unless reset here, together with the signed-in user.
     */
    @After
    public void signOut() throws Exception {
        forgetLastTap();
        RoomBindingManager.getInstance().clearRooms();
        ManagerRig.signOut();
    }

    /** The submit button's repeat guard keeps its last tap in a static field, past the clock's reset. */
    private static void forgetLastTap() throws Exception {
        // Reflection finds the field by name whatever its access. If AppVersion renames it,
        // getDeclaredField throws NoSuchFieldException, and both teardown and every submit fail.
        // Because the field is static, setLong takes null as its target.
        Field lastTap = AppVersion.class.getDeclaredField("lastTap");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
    }

    /**
     * Clears the guard right before the tap, so a second or third submit in the same test is not
     * dropped as a repeat of the one before it.
     */
    private static void submit(Activity add) throws Exception {
        forgetLastTap();
        add.findViewById(R.id.submit_btn).performClick();
    }

    @Test
    public void aRepairIsReportedForTheRoomChosen() throws Exception {
        // This mobile and project pair is this test's own. The house added next must name the same
        // pair to belong to this user.
        LoginBean login = ManagerRig.signIn("13600000058", "p58");
        // The room is added with id r58v. The first submit below relies on this house not being
        // offered by the report screen, so at that point the screen has no chosen room.
        AppRig.server().addHouse("13600000058", "p58", "r58v", "2单元201", 8);
        RoomBindingManager.getInstance().fetchRoomsWithCallback(null);
        // await polls until the fetch started on the line before has put exactly one house in the
        // manager. The screen is opened only after that, so it sees the fetched room.
        AppRig.await(() -> RoomBindingManager.getInstance().getRooms().size() == 1);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the page by its skip number 2101, as a server entity would, with
        // availablePermission true. The screen is started by the skip model rather than built
        // directly, so its intent carries whatever the skip path puts in it.
        SkipModelManager.getInstance().toSkipPage(home, "{\"entity\":{\"skno\":2101,\"availablePermission\":true}}");
        // getNextStartedActivityForResult only sees starts made with startActivityForResult, so
        // this also confirms the skip model opens the screen for a result.
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ManagerAccidentAddActivity.class.getName(), opened.intent.getComponent().getClassName());
        final ManagerAccidentAddActivity add =
                Robolectric.buildActivity(ManagerAccidentAddActivity.class, opened.intent).setup().get();

        // the visitor's room is no room to report for
        submit(add);
        // The first refusal is for the missing room, shown as a toast.
        assertEquals("请选择一个房屋", ShadowToast.getTextOfLatestToast());

        // Tapping the room name starts the house picker. The test plays back the picker's result
        // instead of running the picker.
        add.findViewById(R.id.room_name).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(MineHouseSelectedActivity.class.getName(), pick.getComponent().getClassName());
        // The result is built from the cached room, with its id set to r58 and setHkIndentity(1).
        // This makes it differ from the r58v room that was not offered. The later check on roomId
        // r58 shows the screen takes the room from this result.
        BrickBindingRoomBean room = RoomBindingManager.getInstance().getRooms().get(0);
        room.getRoom().setId("r58");
        room.setHkIndentity(1);
        // The result carries the picker's own RESULT_SELECTED code and puts the room under the
        // "selectedRoom" extra, the key the screen reads.
        shadowOf(add).receiveResult(pick, MineHouseSelectedActivity.RESULT_SELECTED, new Intent().putExtra("selectedRoom", room));
        // it opens for speaking: nothing recorded, nothing sent
        submit(add);
        // With a room chosen, the screen is in its speaking mode, so the refusal is now for the
        // missing message.
        assertEquals("请留言", ShadowToast.getTextOfLatestToast());

        // The action icon is tapped before the text is set. This moves the screen to its typed
        // mode, where accident_content is the message that gets sent.
        add.findViewById(R.id.action_icon).performClick();
        ((EditText) add.findViewById(R.id.accident_content)).setText("楼道灯不亮");
        submit(add);
        // The send is asynchronous, so the test waits for the screen to finish. RESULT_OK tells
        // the opener the report went in.
        AppRig.await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The test's own call, made with the user's token, reads the report back. Element 0 is
        // this report because this user has filed only this one.
        JsonObject report = ManagerRig.call(ManagerEndpoints.MY_REPORTS, "{\"pageNo\":1,\"pageSize\":10}", login.getUserToken())
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("楼道灯不亮", report.get("content").getAsString());
        assertEquals("r58", report.get("roomId").getAsString());
        // No photos were picked, so pics comes back as an empty array. getAsJsonArray would fail
        // if the field were absent.
        assertTrue(report.get("pics").getAsJsonArray().size() == 0);
    }

    /** A photo in the device's album, as the gallery lists it. */
    static void addToAlbum(String name) throws Exception {
        // Inserts a media-store row first, then writes a real PNG at the path the row reports. The
        // gallery's query then finds the row and can decode its file.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        android.net.Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The DATA column holds the file path the store assigned to the new row. Querying the
        // returned uri yields just that row.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            // The folder may not exist yet in the test's file system, so it is created before the
            // file is opened for writing.
            file.getParentFile().mkdirs();
            // A 30×20 solid blue image. PNG is lossless, so the quality of 100 has no effect on
            // the output.
            Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Picks, through the app's own picker, the album's photos at the given grid places. */
    private static void pickFromAlbum(Activity add, int... places) throws Exception {
        // The add tile starts the app's picker. The picker is then built from the intent the tile
        // started.
        add.findViewById(R.id.iv_image_add).performClick();
        GalleryManagerActivity picker = Robolectric.buildActivity(GalleryManagerActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        // The picker offers its sources in a dialog, and the album entry is found by its text and
        // tapped.
        AppRig.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        // The picker starts the gallery for a result. The same intent is used later to deliver
        // that result back to the picker.
        Intent galleryIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, galleryIntent).setup().get();
        final GridView grid = gallery.findViewById(R.id.gallery_grid);
        // The gallery loads the album asynchronously. The wait lasts until it lists at least as
        // many items as places were asked for, for example two for places 0 and 1.
        AppRig.await(() -> grid.getAdapter().getCount() >= places.length);
        for (int place : places) {
            // Each item's view comes from the adapter at its place rather than from the grid's
            // children. This works whether or not the grid has laid that place out.
            grid.getAdapter().getView(place, null, grid).findViewById(R.id.grid_item_image).performClick();
        }
        // gallery_checked confirms the choice. The gallery's result code and intent are then
        // handed to the picker as if the gallery had returned.
        gallery.findViewById(R.id.gallery_checked).performClick();
        shadowOf(picker).receiveResult(galleryIntent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
    }

    @Test
    public void photosPickedForARepairAreSentWithIt() throws Exception {
        // A second user, project and room, apart from those of the first test.
        LoginBean login = ManagerRig.signIn("13600000059", "p59");
        AppRig.server().addHouse("13600000059", "p59", "r59", "3单元301", 1);
        RoomBindingManager.getInstance().fetchRoomsWithCallback(null);
        AppRig.await(() -> RoomBindingManager.getInstance().getRooms().size() == 1);
        // The media-image permission is granted to the app before the album is filled, so the
        // gallery is allowed to query the store.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Two photos, so places 0 and 1 both exist in the gallery.
        addToAlbum("crack.png");
        addToAlbum("stain.png");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SkipModelManager.getInstance().toSkipPage(home, "{\"entity\":{\"skno\":2101,\"availablePermission\":true}}");
        ManagerAccidentAddActivity add = Robolectric.buildActivity(ManagerAccidentAddActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        // Typed mode first, as in the first test, so the content field is the message that is
        // sent.
        add.findViewById(R.id.action_icon).performClick();
        ((EditText) add.findViewById(R.id.accident_content)).setText("墙面开裂");

        pickFromAlbum(add, 0, 1);
        LinearLayout photos = add.findViewById(R.id.layout_image);
        // the add tile, then one item for each photo picked, its picture at its size
        assertEquals(3, photos.getChildCount());
        // Running the main looper's pending work lets layout happen, so the picture has a measured
        // height.
        shadowOf(Looper.getMainLooper()).idle();
        View picture = photos.getChildAt(1).findViewById(R.id.iv_image);
        // The picture is 80 dp tall, converted to pixels and rounded. For example, density 1.0
        // gives 80 and density 1.5 gives 120.
        assertEquals(Math.round(80 * picture.getResources().getDisplayMetrics().density), picture.getHeight());
        // one deleted again: only the other goes up with the report
        photos.getChildAt(1).findViewById(R.id.iv_del).performClick();
        assertEquals(2, photos.getChildCount());
        submit(add);
        AppRig.await(add::isFinishing);
        JsonObject report = ManagerRig.call(ManagerEndpoints.MY_REPORTS, "{\"pageNo\":1,\"pageSize\":10}", login.getUserToken())
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("墙面开裂", report.get("content").getAsString());
        assertEquals(1, report.get("pics").getAsJsonArray().size());
        assertTrue(report.get("pics").getAsJsonArray().get(0).getAsString().startsWith(AppRig.server().url()));
    }
}
