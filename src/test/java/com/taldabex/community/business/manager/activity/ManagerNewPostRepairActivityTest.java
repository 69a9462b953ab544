/*
 * Exercises the new repair form and what follows from it, using AppRig for the test server and its
 * waits, and ManagerRig and MineRig for sign-in and direct endpoint calls. The first test picks a
 * room, sees a submit without a kind refused, then posts and finds the report in my reports and in
 * PropertyReportedDetailActivity. The second posts a voice report directly and plays it from the
 * detail. The third reaches the form from a chat card through my reports and checks every field
 * posted. The fourth picks two photos and opens the preview. signOut resets the static project
 * services, the bound rooms and the session after each test.
 */
package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.cloud.business.activity.PropertyReportedDetailActivity;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.house.activity.MineHouseSelectedActivity;
import com.taldabex.community.business.social.home.activity.SocialInterestGroupActivityTest;
import com.taldabex.community.framework.application.QdApplication;

import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.ManagerEndpoints;
import com.taldabex.community.server.ShopLoginEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.image.gallery.activity.GalleryActivity;
import com.taldabex.image.gallery.activity.GalleryManagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * A repair reported for a chosen room and kind of repair (sent without a kind, it is refused),
 * then listed among the user's reports and shown in the report's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerNewPostRepairActivityTest {

    /**
     * The static project services field is set by the third test, so it is nulled here before any
     * later test runs.
     */
    @After
    public void signOut() {
        QdApplication.projectPropertes = null;
        RoomBindingManager.getInstance().clearRooms();
        ManagerRig.signOut();
    }

    @Test
    public void aRepairPostedShowsInMyReportsAndItsDetail() throws Exception {
        final AppServer server = AppRig.server();
        LoginBean login = ManagerRig.signIn("13600000043", "p43");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The form is opened directly with an empty permission list, so the room comes only from
        // the picker result below.
        PageNavigator.openNewPostRepairDirect(home, new ArrayList<Integer>());
        Intent intent = shadowOf(home).getNextStartedActivity();
        final ManagerNewPostRepairActivity form =
                Robolectric.buildActivity(ManagerNewPostRepairActivity.class, intent).setup().get();

        // the user picks the room to repair
        form.findViewById(R.id.room_name).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        // The room row must start the house picker; its result is supplied by hand instead of
        // running the page.
        assertEquals(MineHouseSelectedActivity.class.getName(), pick.getComponent().getClassName());
        BrickRoomBean room = new BrickRoomBean();
        room.setId("r43");
        room.setProjectId("p43");
        room.setBuildingName("3栋");
        room.setDesc("1单元101");
        BrickBindingRoomBean bound = new BrickBindingRoomBean();
        bound.setRoom(room);
        // Audit status and identity are set on the binding as well as on the room, since the form
        // receives the whole binding.
        bound.setAuditStatus(1);
        bound.setHkIndentity(1);
        shadowOf(form).receiveResult(pick, MineHouseSelectedActivity.RESULT_SELECTED,
                new Intent().putExtra("selectedRoom", bound));
        // The kinds are requested for the room just picked, so the grid fills later; the wait
        // polls for a non-empty adapter.
        final GridView kinds = form.findViewById(R.id.function_type_gridview);
        AppRig.await(() -> kinds.getAdapter() != null && kinds.getAdapter().getCount() > 0);

        // sent before a kind of repair is chosen: refused, nothing posted
        int before = server.posted(ManagerEndpoints.APPLY_REPORT).size();
        form.findViewById(R.id.submit_btn).performClick();
        // The expected text is read from the string resource, so the check follows the resource
        // rather than a copy.
        assertEquals(form.getString(R.string.manager_post_repair_select_child_type), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.posted(ManagerEndpoints.APPLY_REPORT).size());

        // Position 0 is the first kind; the detail assertion later expects its name, 水电维修.
        kinds.performItemClick(kinds.getChildAt(0), 0, 0);
        ((EditText) form.findViewById(R.id.supplement_et)).setText("厨房水管漏水");
        form.findViewById(R.id.submit_btn).performClick();
        // The post is asynchronous; the wait ends once the form has started my reports.
        AppRig.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent history = shadowOf(form).getNextStartedActivity();
        assertEquals(ManagerAccidentHistoryActivity.class.getName(), history.getComponent().getClassName());

        // my reports
        final ManagerAccidentHistoryActivity reports =
                Robolectric.buildActivity(ManagerAccidentHistoryActivity.class, history).setup().get();
        // The list is polled for the typed text, which shows once the reports have loaded.
        AppRig.await(() -> ManagerRig.shows(reports.findViewById(R.id.accident_history_list), "厨房水管漏水"));

        // the report's detail, as the board and the message list open it
        String id = ManagerRig.call(ManagerEndpoints.MY_REPORTS, "{\"pageNo\":1,\"pageSize\":10}", login.getUserToken())
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        PageNavigator.openPropertyReportedDetail(reports, id);
        Intent open = shadowOf(reports).getNextStartedActivity();
        // The controller is kept so the page can be destroyed at the end of the test.
        ActivityController<PropertyReportedDetailActivity> page =
                Robolectric.buildActivity(PropertyReportedDetailActivity.class, open).setup();
        final PropertyReportedDetailActivity detail = page.get();
        AppRig.await(() -> ManagerRig.shows(detail.getWindow().getDecorView(), "厨房水管漏水"));
        // The chosen kind's name shows in the detail beside the content.
        assertTrue(ManagerRig.shows(detail.getWindow().getDecorView(), "水电维修"));
        // closed, so that a later test's rating (its refresh event, on the app's one EventBus) does not reload this report
        page.destroy();
    }

    /** A voice report's detail: the voice tapped plays with its icon animating, which rests again once the voice is over. */
    @Test
    public void aVoiceReportPlaysWithItsIconAnimating() throws Exception {
        AppServer server = AppRig.server();
        LoginBean login = ManagerRig.signIn("13600000044", "p44");
        // The bytes are never played. ShadowMediaPlayer answers from the media info registered for
        // the same data source: 3000 ms long, with no preparation delay.
        String voice = server.addFile("r44.amr", new byte[16]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The report is posted straight to the endpoint, with voiceNum 3 as the length the detail
        // labels.
        ManagerRig.call(ManagerEndpoints.APPLY_REPORT,
                "{\"roomId\":\"r44\",\"voice\":\"" + voice + "\",\"voiceNum\":3}", login.getUserToken());
        String id = ManagerRig.call(ManagerEndpoints.MY_REPORTS, "{\"pageNo\":1,\"pageSize\":10}", login.getUserToken())
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openPropertyReportedDetail(home, id);
        ActivityController<PropertyReportedDetailActivity> page = Robolectric.buildActivity(
                PropertyReportedDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        final PropertyReportedDetailActivity detail = page.get();
        // 3" is the length label; seeing it means the detail has loaded the report.
        AppRig.await(() -> ManagerRig.shows(detail.findViewById(R.id.layout_sound), "3\""));
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        detail.findViewById(R.id.layout_sound).performClick();
        // The sound icon's background is the AnimationDrawable that runs while the voice plays.
        AnimationDrawable icon = (AnimationDrawable) detail.findViewById(R.id.iv_sound).getBackground();
        assertTrue(icon.isRunning());
        // the voice over, the icon rests on its first frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(icon.isRunning());
        // The icon must rest on frame 0, not on whichever frame was showing when playback ended.
        assertEquals(icon.getFrame(0), icon.getCurrent());
        // Destroyed like the first test's detail page, so no later event reaches it.
        page.destroy();
    }

    /**
     * From my reports (skip 2100 of a card tapped in a chat, over the main tabs) the new repair form:
     * the member's room picked shows as building and room, and the report posted carries the
     * member's account, project, room, name, phone and the content.
     */
    @Test
    public void aRepairFromMyReportsCarriesTheMembersRoomAndContact() throws Exception {
        // The only service offered is PROJECT_BSBX, set straight on the static field that signOut
        // nulls again.
        ArrayList<ManagerProjectPropertyServiceBean> services = new ArrayList<>();
        ManagerProjectPropertyServiceBean repairs = new ManagerProjectPropertyServiceBean();
        repairs.setContent("PROJECT_BSBX");
        services.add(repairs);
        QdApplication.projectPropertes = services;
        AppServer server = AppRig.server();
        // Project 3701 is created and its buildings are fetched before the member signs in.
        server.addProject("3701", "锦江苑", "3101");
        ManagerRig.call(ShopLoginEndpoints.BUILDINGS, "{\"projectId\":\"3701\"}", null);
        // Signs the member in under the name 郑七 in project 3701, the name the posted report must
        // carry.
        MineRig.signIn(server, "13800003701", "郑七", "3701");
        // Room 3701-1-101 is bound with identity 1 and named 1栋101, which the form later shows as
        // building and room.
        server.addHouse("13800003701", "3701", "3701-1-101", "1栋101", 1);
        ManagerRig.fetchRooms();

        // tapCard opens my reports from a chat card in group g3701 carrying skip 2100.
        ManagerAccidentHistoryActivity reports = SocialInterestGroupActivityTest.tapCard("g3701",
                "{\"entity\":{\"skno\":2100}}", ManagerAccidentHistoryActivity.class);
        reports.findViewById(R.id.add_accident_button).performClick();
        // AppRig.next builds the activity the reports screen has just started.
        final ManagerNewPostRepairActivity form = AppRig.next(reports, ManagerNewPostRepairActivity.class);
        form.findViewById(R.id.room_name).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        // Here the real house picker is built and its list used, so the room comes from the server
        // rather than a hand-made bean.
        MineHouseSelectedActivity houses = Robolectric.buildActivity(MineHouseSelectedActivity.class, pick).setup().get();
        final ListView list = ((RefreshableListView) houses.findViewById(R.id.list)).getRefreshableView();
        // Waits until the adapter holds more than its header rows, that is, at least one room.
        AppRig.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // The picker's own result code and intent are passed back to the form, as the system would
        // do.
        shadowOf(form).receiveResult(pick, shadowOf(houses).getResultCode(), shadowOf(houses).getResultIntent());
        // The label separates the building and the room with " - ".
        assertEquals("请选择房间: 1栋 - 101", ((TextView) form.findViewById(R.id.room_name)).getText().toString());

        // the kinds of the room picked: the form asked for them again (the first room's may answer meanwhile)
        AppRig.settle();
        final GridView kinds = form.findViewById(R.id.function_type_gridview);
        // Children appear only during layout, so layout is forced on every poll.
        laidOutUntil(kinds, () -> kinds.getChildCount() > 0);
        // The name's top before the choice, to compare after the grid is laid out again.
        int nameAt = kinds.getChildAt(0).findViewById(R.id.tv_sub_value).getTop();
        kinds.performItemClick(kinds.getChildAt(0), 0, 0);
        // the chosen kind's mark sits on its icon, once the grid has laid it out again; its name stays where it was
        laidOutUntil(kinds, () -> kinds.getChildAt(0).findViewById(R.id.seleted_iv).isShown());
        View chosen = kinds.getChildAt(0);
        // The mark's bottom must not pass below the icon's bottom.
        assertTrue(chosen.findViewById(R.id.seleted_iv).getBottom() <= chosen.findViewById(R.id.function_iv).getBottom());
        assertEquals(nameAt, chosen.findViewById(R.id.tv_sub_value).getTop());
        ((EditText) form.findViewById(R.id.supplement_et)).setText("厨房水管漏水");
        final int before = server.posted(ManagerEndpoints.APPLY_REPORT).size();
        form.findViewById(R.id.submit_btn).performClick();
        // The wait is on the post itself, not on a following screen.
        AppRig.await(() -> server.posted(ManagerEndpoints.APPLY_REPORT).size() > before);
        // get(before) is the first post after the baseline.
        JsonObject sent = server.posted(ManagerEndpoints.APPLY_REPORT).get(before);
        // The account id is read from the session cache when asserting, after sign-in has filled
        // it.
        assertEquals(UserCache.getAccountId2(), sent.get("accountId").getAsString());
        assertEquals("3701", sent.get("projectId").getAsString());
        assertEquals("3701-1-101", sent.get("roomId").getAsString());
        assertEquals("郑七", sent.get("name").getAsString());
        assertEquals("13800003701", sent.get("phone").getAsString());
        // Only containment is checked, so text placed around the typed note does not fail the
        // test.
        assertTrue(sent.get("content").getAsString().contains("厨房水管漏水"));
    }

    /** Two photos picked for the repair: the first tapped opens the preview at the first. */
    @Test
    public void theFirstPhotoTappedOpensThePreviewAtIt() throws Exception {
        ManagerRig.signIn("13600000045", "p45");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        // Two images are put in the album before the form opens, so the gallery lists at least
        // two.
        ManagerAccidentAddActivityTest.addToAlbum("leak.png");
        ManagerAccidentAddActivityTest.addToAlbum("pipe.png");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openNewPostRepairDirect(home, new ArrayList<Integer>());
        ManagerNewPostRepairActivity form = Robolectric.buildActivity(ManagerNewPostRepairActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        // The add-photo tile starts GalleryManagerActivity, which then offers its choice dialog.
        form.findViewById(R.id.rl_add_photo).performClick();
        GalleryManagerActivity picker = Robolectric.buildActivity(GalleryManagerActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        // 从相册选择 is the album option; tapping it starts GalleryActivity for a result.
        AppRig.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        Intent galleryIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, galleryIntent).setup().get();
        GridView grid = gallery.findViewById(R.id.gallery_grid);
        // Waits until both album images are in the grid's adapter.
        AppRig.await(() -> grid.getAdapter().getCount() >= 2);
        // Item views are built from the adapter, not the laid-out grid, and their images clicked
        // in order to select both.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.grid_item_image).performClick();
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.grid_item_image).performClick();
        gallery.findViewById(R.id.gallery_checked).performClick();
        // The gallery's result is handed to the manager activity, after which the photos show in
        // the form.
        shadowOf(picker).receiveResult(galleryIntent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        LinearLayout photos = form.findViewById(R.id.layout_image);
        // Three children: the two photos and one view besides.
        assertEquals(3, photos.getChildCount());
        View first = null;
        // The loop stops at the first child holding an iv_image, which is the first photo.
        for (int i = 0; first == null; i++) {
            first = photos.getChildAt(i).findViewById(R.id.iv_image);
        }
        first.performClick();
        Intent preview = shadowOf(form).getNextStartedActivity();
        // -2 as the default tells a missing extra apart from index 0.
        assertEquals(0, preview.getIntExtra("image_index", -2));
    }

    /** Lays the window out again, as a frame does, until the condition holds. */
    private static void laidOutUntil(View view, Callable<Boolean> condition) throws Exception {
        // Each poll lays the view out again before asking, so the condition sees children and
        // positions as a new frame would.
        AppRig.await(() -> {
            ReadingOrder.laidOut(view);
            return condition.call();
        });
    }
}
