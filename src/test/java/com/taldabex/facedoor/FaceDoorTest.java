/*
 * Runs the face-door screens against FaceServerStandIn, a local HTTP server that the code reaches
 * through the facedoor.server.url and qiniu.upload.url system properties. Each test gets a fresh
 * server and calls FaceDoorManager.init as member m1. The manager's room request starts its screen
 * from the application, while screens built directly load their data off the main thread. Since
 * those replies land asynchronously, waitFor alternates short main-looper idles with real sleeps
 * until a condition holds or ten seconds pass. The tests then check what the server stored, what
 * the screens show and which screens they start.
 */
package com.taldabex.facedoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.facedoor.activity.EditNameActivity;
import com.taldabex.facedoor.activity.FacePreviewActivity;
import com.taldabex.facedoor.activity.RoomListActivity;
import com.taldabex.facedoor.activity.TakePhotoActivity;
import com.taldabex.facedoor.view.CameraPreview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * The face-door screens against the stand-in cloud: rooms, preview, taking a photo, naming and
 * uploading a face, and renaming one.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceDoorTest {
    /**
     * Created per test in setUp and stopped in tearDown, so rooms and faces never carry over.
     */
    private FaceServerStandIn server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new FaceServerStandIn();
        // The properties point the face and upload requests at this server; tearDown clears them
        // so no later test reaches a stopped server.
        System.setProperty("facedoor.server.url", server.getUrl());
        System.setProperty("qiniu.upload.url", server.getUploadUrl());
        app = RuntimeEnvironment.getApplication();
        // Camera and storage are granted up front, so the screens' permission checks pass without
        // a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FaceDoorManager.getInstance().init(app, "m1", "token", FaceDoorManager.ServerEnv.ENV_QA);
    }

    @After
    public void tearDown() {
        System.clearProperty("facedoor.server.url");
        System.clearProperty("qiniu.upload.url");
        server.stop();
    }

    @Test
    public void roomsFromServerOpenTheListAndOnlyAMasterRoomOpensThePreview() throws Exception {
        // r1 is marked true and r2 false; the clicks below show that only r1 opens the preview.
        server.addRoom("m1", "r1", "1-101", true);
        server.addRoom("m1", "r2", "1-102", false);
        FaceDoorManager.getInstance().requestRoomList();
        Intent list = waitForStarted();
        assertEquals(RoomListActivity.class.getName(), list.getComponent().getClassName());
        // Since the member has rooms, the list opens with fun_on set.
        assertTrue(list.getBooleanExtra("fun_on", false));

        RoomListActivity activity = Robolectric.buildActivity(RoomListActivity.class, list).setup().get();
        ListView rooms = activity.findViewById(R.id.house_info);
        assertEquals(2, rooms.getAdapter().getCount());
        // A click on position 0, r1, starts the preview with roomId r1; the view argument is null
        // because the list's handler is given only the position.
        rooms.performItemClick(null, 0, 0);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("r1", preview.getStringExtra("roomId"));

        // r2 starts nothing and shows no_house_text with no_authority instead.
        rooms.performItemClick(null, 1, 1);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        TextView note = activity.findViewById(R.id.no_house_text);
        assertTrue(note.isShown());
        assertEquals(activity.getString(R.string.no_authority), note.getText().toString());
    }

    @Test
    public void memberWithoutRoomsSeesTheFunctionOff() throws Exception {
        // No rooms were added for m1, so the list opens with fun_off.
        FaceDoorManager.getInstance().requestRoomList();
        Intent list = waitForStarted();
        assertTrue(list.getBooleanExtra("fun_off", false));
    }

    @Test
    public void previewShowsTheRoomsFacesAndAnAddTile() throws Exception {
        server.addFace("r1", "Anna", "http://127.0.0.1:1/none.jpg");
        server.addFace("r1", "Ben", "http://127.0.0.1:1/none.jpg");
        // The r9 face belongs to another room, so the grid's 3 items are Anna, Ben and the add
        // tile.
        server.addFace("r9", "Other", "http://127.0.0.1:1/none.jpg");
        Intent intent = new Intent(app, FacePreviewActivity.class).putExtra("roomId", "r1").putExtra("roomName", "1-101");
        final FacePreviewActivity activity = Robolectric.buildActivity(FacePreviewActivity.class, intent).setup().get();
        final GridView grid = activity.findViewById(R.id.face_list);
        waitFor(() -> grid.getAdapter().getCount() == 3);
    }

    @Test
    public void takePhotoScreenShowsTheCameraPreview() {
        TakePhotoActivity activity = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
        FrameLayout preview = activity.findViewById(R.id.preview);
        // The camera preview is the first child of the preview frame.
        assertTrue(preview.getChildAt(0) instanceof CameraPreview);
    }

    @Test
    public void newFaceIsUploadedThenAddedToTheRoom() throws Exception {
        // setFaceId is given r1, the room whose names are checked at the end.
        FaceDoorManager.getInstance().setFaceId("r1");
        // The camera screen is kept open so the test can check that the upload also finishes it.
        ActivityController<TakePhotoActivity> camera = Robolectric.buildActivity(TakePhotoActivity.class).setup();
        // A 20x30 bitmap, compressed to JPEG bytes, is the face passed to EditNameActivity in the
        // face extra.
        Bitmap face = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Intent intent = new Intent(app, EditNameActivity.class).putExtra("face", jpeg.toByteArray());
        EditNameActivity activity = Robolectric.buildActivity(EditNameActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text_name)).setText("Cara");
        // A real pause followed by an idle lets any work the screen started on creation run before
        // the upload.
        Thread.sleep(300);
        idle();
        // Calls the upload handler directly, with no view.
        activity.upLoad(null);
        // The name shows up in r1 only after the upload and the add to the room both reach the
        // server.
        waitFor(() -> server.faceNames("r1").contains("Cara"));
        waitFor(activity::isFinishing);
        assertTrue(camera.get().isFinishing());
    }

    @Test
    public void editModeRenamesTheFace() throws Exception {
        String id = server.addFace("r1", "Dan", "http://127.0.0.1:1/none.jpg");
        // a face added on this phone is cached under its name
        FaceNameStore.saveBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), "Dan");
        // Passing name and id instead of face opens the screen for an existing face.
        Intent intent = new Intent(app, EditNameActivity.class).putExtra("name", "Dan").putExtra("id", id);
        EditNameActivity activity = Robolectric.buildActivity(EditNameActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text_name)).setText("Dana");
        activity.upLoad(null);
        // The rename must replace Dan on the server rather than add a second name.
        waitFor(() -> server.faceNames("r1").equals(Collections.singletonList("Dana")));
        waitFor(activity::isFinishing);
        // The local name store must follow the rename as well.
        assertEquals(Collections.singletonList("Dana"), FaceNameStore.getNames());
    }

    @Test
    public void tappingTheAddTileAfterALongPressOnItOpensTheCamera() throws Exception {
        server.addFace("r1", "Fay", "http://127.0.0.1:1/none.jpg");
        Intent intent = new Intent(app, FacePreviewActivity.class).putExtra("roomId", "r1").putExtra("roomName", "1-101");
        FacePreviewActivity preview = Robolectric.buildActivity(FacePreviewActivity.class, intent).setup().get();
        GridView grid = preview.findViewById(R.id.face_list);
        // One face plus the add tile makes 2, so the tile is at position 1.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        View addTile = grid.getAdapter().getView(1, null, grid);
        // what the grid does on a long press of the tile
        grid.getOnItemLongClickListener().onItemLongClick(grid, addTile, 1, 1);
        // After the long press, a plain tap on the tile must still start the camera.
        grid.performItemClick(addTile, 1, 1);
        Intent camera = shadowOf(preview).getNextStartedActivity();
        assertNotNull(camera);
        assertEquals(TakePhotoActivity.class.getName(), camera.getComponent().getClassName());
    }

    /**
     * A one-slot array lets the lambda keep the intent it polled, which it would otherwise lose on
     * the next poll.
     */
    private Intent waitForStarted() throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        return started[0];
    }

    /**
     * Advancing the clock by 10 ms runs anything posted to the main looper that is due within that
     * time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /**
     * Each pass idles before checking, so a condition that already holds returns after one idle;
     * otherwise it fails with timed out after ten seconds.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
