/*
 * Tests the QR pass screen along three routes. One is a pass posted straight to the server and
 * tapped in the visitor history. Another is a pass issued from the visitor screen for a project
 * whose service list includes passes. The last is a pair of passes issued by the start flow's
 * seeded member after signing in at the login screen. Each route opens ManagerPassQRCodeActivity
 * and checks its texts, and the last two download the served QR picture and decode it with ZXing
 * to compare against the pass password. Static state (project services, the room singleton, the
 * sign-in) is reset after every test.
 */
package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.social.home.activity.SocialInterestGroupActivityTest;
import com.taldabex.community.framework.application.QdApplication;

import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.ManagerEndpoints;
import com.welvetec.opendoor.server.DoorServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.imageio.ImageIO;

/**
 * A QR code pass, opened from the pass history: its purpose and single use shown; saving it asks
 * for storage first, and a refusal is told.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerPassQRCodeActivityTest {

    @After
    public void signOut() {
        // The second test assigns this static list, and without the reset it would persist into
        // later tests.
        QdApplication.projectPropertes = null;
        RoomBindingManager.getInstance().clearRooms();
        ManagerRig.signOut();
    }

    /** The newest pass of the history, tapped; the screen it opens. */
    static Intent openNewestPass(String mobile, String projectId, String pass) throws Exception {
        // The returned token authorizes the direct call that creates the pass, so no visitor
        // screen is needed here.
        String token = ManagerRig.signIn(mobile, projectId).getUserToken();
        ManagerRig.call(ManagerEndpoints.APPLY_ACCESS, pass, token);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openVisitorHistory(home);
        ManagerVisitorHistoryActivity history = Robolectric.buildActivity(ManagerVisitorHistoryActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final ListView list = ((RefreshableListView) history.findViewById(R.id.listLv)).getRefreshableView();
        // The list carries header views, so a count above the header count means at least one pass
        // row has loaded.
        AppRig.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // Position getHeaderViewsCount() is the first data row. The history starts a screen that
        // varies with the pass kind, and that intent is returned for the caller to check.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        return shadowOf(history).getNextStartedActivity();
    }

    @Test
    public void aQrCodePassShowsWhatItIsFor() throws Exception {
        Intent intent = openNewestPass("13600000072", "p72",
                "{\"name\":\"王五\",\"roomId\":\"r72\",\"purposeType\":\"1\",\"accessType\":\"1\"}");
        assertEquals(ManagerPassQRCodeActivity.class.getName(), intent.getComponent().getClassName());
        ManagerPassQRCodeActivity code = Robolectric.buildActivity(ManagerPassQRCodeActivity.class, intent).setup().get();
        assertEquals("到访目的: 家政服务", ((TextView) code.findViewById(R.id.targetTv)).getText().toString());
        assertEquals("有效次数: 一次", ((TextView) code.findViewById(R.id.timesTv)).getText().toString());

        // saving waits for the storage permission; refused, it says so
        code.findViewById(R.id.saveLocationBt).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(code).getLastRequestedPermission().requestedPermissions[0]);
        // The test answers the storage request itself, calling the callback with request code 151
        // and a denial.
        code.onRequestPermissionsResult(151, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("未授权相机权限,请设置应用允许访问该权限", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A pass issued from the visitor screen (skip 2200 of a card tapped in a chat, over the main
     * tabs) for the member's room: the purpose and day chosen are the pass's, the title names the
     * project, and the QR picture served holds the pass's code.
     */
    @Test
    public void aPassForTomorrowShowsThePurposeChosenAndItsCode() throws Exception {
        // The static service list gets a single entry with content PROJECT_TXZ before the visitor
        // screen opens; teardown sets it back to null.
        ArrayList<ManagerProjectPropertyServiceBean> services = new ArrayList<>();
        ManagerProjectPropertyServiceBean passes = new ManagerProjectPropertyServiceBean();
        passes.setContent("PROJECT_TXZ");
        services.add(passes);
        QdApplication.projectPropertes = services;
        // The door server is started and its URL placed in the welvetec.opendoor.host system
        // property, and project 3501 is given type 2 there. It is stopped at the end of the test.
        DoorServerStandIn doors = new DoorServerStandIn();
        System.setProperty("welvetec.opendoor.host", doors.getUrl());
        doors.setProjectType("3501", 2);
        AppServer server = AppRig.server();
        server.addProject("3501", "锦江苑", "3101");
        MineRig.signIn(server, "13800003501", "吴五", "3501");
        server.addHouse("13800003501", "3501", "3501-1-101", "1栋101", 1);
        // Rooms are fetched before the card is tapped, so the visitor screen can show 1栋101 as the
        // room.
        ManagerRig.fetchRooms();

        final ManagerVisitorActivity visitor = SocialInterestGroupActivityTest.tapCard("g3501",
                "{\"entity\":{\"skno\":2200}}", ManagerVisitorActivity.class);
        MineRig.shown(visitor.findViewById(R.id.roomTv), "1栋101");
        final ListView purposes = visitor.findViewById(R.id.visitor_type_listview);
        // The three purposes must load before clicking. Position 1 is then the second purpose,
        // which the assertion below expects to be 装修放行.
        AppRig.await(() -> purposes.getAdapter() != null && purposes.getAdapter().getCount() == 3);
        purposes.performItemClick(null, 1, 1);
        ((ListView) visitor.findViewById(R.id.date_time_type_listview)).performItemClick(null, 1, 1);
        // Clearing the queue means the awaited next activity can only be the one that confirm
        // starts.
        shadowOf(visitor).clearNextStartedActivities();
        visitor.findViewById(R.id.confiremBt).performClick();
        AppRig.await(() -> shadowOf(visitor).peekNextStartedActivity() != null);
        Intent opened = shadowOf(visitor).getNextStartedActivity();
        assertEquals(ManagerPassQRCodeActivity.class.getName(), opened.getComponent().getClassName());
        ManagerPassQRCodeActivity code = Robolectric.buildActivity(ManagerPassQRCodeActivity.class, opened).setup().get();

        assertEquals("锦江苑放行二维码", ((TextView) code.findViewById(R.id.qrtitleTv)).getText().toString());
        assertEquals("到访目的: 装修放行", ((TextView) code.findViewById(R.id.targetTv)).getText().toString());
        // 86400000 ms is one day, so this formats the date one day from now in the local zone as
        // yyyy-MM-dd.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        assertEquals("有效时间: " + tomorrow, ((TextView) code.findViewById(R.id.timeTv)).getText().toString());
        // Proves the served picture matches this pass, not just that some picture exists.
        assertQrCodeHoldsItsPass(opened);
        doors.stop();
    }

    /**
     * From the start (its seeds and stand-ins), the member signed in through the login screen:
     * at the visitor screen (skip 2200 of a card tapped in a chat) two passes of two purposes are
     * issued for the member's room, each opening its QR code.
     */
    @Test
    public void theStartsMemberIssuesPassesOfTwoPurposes() throws Exception {
        // Seeds the server with the start test's data, then signs the member in through the real
        // login screen for project p320501.
        StartTest.seed(AppRig.server());
        SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, "p320501");
        final ManagerVisitorActivity visitor = SocialInterestGroupActivityTest.tapCard("g320501",
                "{\"entity\":{\"skno\":2200}}", ManagerVisitorActivity.class);
        MineRig.shown(visitor.findViewById(R.id.roomTv), "1栋1单元101");
        final ListView purposes = visitor.findViewById(R.id.visitor_type_listview);
        AppRig.await(() -> purposes.getAdapter() != null && purposes.getAdapter().getCount() == 3);
        for (String purpose : new String[] {"家政服务", "装修放行"}) {
            // MineRig.shown returns the row showing the purpose, so its position is looked up
            // rather than assumed; each round issues a fresh pass.
            View row = MineRig.shown(purposes, purpose);
            purposes.performItemClick(row, purposes.getPositionForView(row), 0);
            // Cleared each round so the await sees the screen started by this confirm and not the
            // previous round's.
            shadowOf(visitor).clearNextStartedActivities();
            visitor.findViewById(R.id.confiremBt).performClick();
            AppRig.await(() -> shadowOf(visitor).peekNextStartedActivity() != null);
            ManagerPassQRCodeActivity code = AppRig.next(visitor, ManagerPassQRCodeActivity.class);
            assertEquals("石湖小区放行二维码", ((TextView) code.findViewById(R.id.qrtitleTv)).getText().toString());
            assertEquals("到访目的: " + purpose, ((TextView) code.findViewById(R.id.targetTv)).getText().toString());
            assertQrCodeHoldsItsPass(code.getIntent());
        }
    }

    /** The QR picture served for the pass that the intent carries holds the pass's code. */
    private static void assertQrCodeHoldsItsPass(Intent opened) throws Exception {
        // The pass arrives as the serializable extra codebean, and both its QR URL and its
        // password come from it.
        ManagerAccessBean pass = (ManagerAccessBean) opened.getSerializableExtra("codebean");
        // ImageIO fetches the picture from the URL the pass carries and decodes it into a
        // BufferedImage.
        BufferedImage picture = ImageIO.read(new URL(pass.getQrcodeUrl()));
        // With scansize equal to the width, getRGB fills a row-major array of width × height ARGB
        // ints, the layout RGBLuminanceSource takes.
        int[] pixels = picture.getRGB(0, 0, picture.getWidth(), picture.getHeight(), null, 0, picture.getWidth());
        // HybridBinarizer turns the luminance into black and white for QRCodeReader, and the
        // decoded text must equal the pass password.
        assertEquals(pass.getAccessPassWord(), new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText());
    }
}
