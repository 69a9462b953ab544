/*
 * Covers the mine tab in five tests that share the test server and one sign-out hook. The first
 * adds MineFragment2 to a bare FragmentActivity and reads the house name, house count and member
 * count after two houses and a second member are bound. The other four sign in through the login
 * screen, open MainActivity, tap the mine tab and idle the looper, then follow one entry each.
 * Those entries are the wallet coupons into the coupon list by status, the order grid entry into
 * the order page, the phone entry through a confirm dialog to a call intent, and the message icon
 * to the message centre.
 */
package com.taldabex.community.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.cloud.business.activity.MessageCenterActivity;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.home.activity.MineQdCouponActivity;
import com.taldabex.community.business.mine.home.activity.MineShopOrderInfoActivity;
import com.taldabex.community.business.mine.home.activity.MineShopOrderInfoActivityTest;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineHomeEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The mine tab of the main screen: a signed-in member sees the houses that the server holds for
 * them, the count of their coupons that can be used (an overdue one not), which lead to their coupons by status, and
 * the service grid, whose order entry shows its picture and leads to their orders; 物业电话 dials the property of their
 * house, and 消息 opens the message centre.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragment2Test {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void theMineTabShowsTheMembersBoundHouses() throws Exception {
        AppServer server = AppRig.server();
        server.addCity("110100", "北京", "beijing");
        server.addProject("501", "春风苑", "110100");
        MineRig.signIn(server, "13800000501", "赵六", "501");
        server.addHouse("13800000501", "501", "r501", "1栋101", 1);
        // Two houses for this member give the house count of 2 asserted below.
        server.addHouse("13800000501", "501", "r502", "2栋202", 2);
        // a family member bound to the first house too
        server.addUser("13800000502", "赵七", "pw123456");
        // A second member bound to r501, together with the first member, makes the member count of
        // 2 asserted for that house.
        server.addHouse("13800000502", "501", "r501", "1栋101", 2);

        // Shown as MainActivity shows its mine tab (a new MineFragment2 added to the content). The
        // main screen itself cannot start signed in here: its cloud talk login encrypts through
        // the security library, whose stand-in gives no encrypt.
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment2 mine = new MineFragment2();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        final View tab = mine.getView();
        final TextView house = tab.findViewById(R.id.tv_house_name);
        // The awaited name joins the project name to the first house, so the first house is the
        // one shown.
        AppRig.await(() -> "春风苑1栋101".equals(house.getText().toString()));

        assertEquals("2", ((TextView) tab.findViewById(R.id.tv_house_count)).getText().toString());
        assertEquals("已绑定2人", ((TextView) tab.findViewById(R.id.tv_already_member_count)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_already_login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_no_login).getVisibility());
    }

    @Test
    public void theWalletCountsTheMembersCouponsAndTheTabsCountThemByStatus() throws Exception {
        AppServer server = AppRig.server();
        long now = System.currentTimeMillis();
        MineHomeEndpoints coupons = MineHomeEndpoints.of(server);
        // 86400000 ms is one day. The first two coupons run from now for 30 days, while the third
        // ran from 60 days ago until 30 days ago, so it is already overdue.
        coupons.addCoupon("QD37001", "满30减5", "5", now, now + 86400000L * 30);
        coupons.addCoupon("QD37002", "满80减15", "15", now, now + 86400000L * 30);
        coupons.addCoupon("QD37003", "满20减3", "3", now - 86400000L * 60, now - 86400000L * 30);
        // Waiting for the login screen to finish ensures sign-in is done before the member's token
        // is read in the loop.
        AppRig.await(SignedIn.throughLoginScreen("13800003701", "柯七", "pass123", "p1")::isFinishing);
        for (String code : new String[] {"QD37001", "QD37002", "QD37003"}) {
            SignedIn.call(MineHomeEndpoints.BIND_COUPONS, "{\"couponsCode\":\"" + code + "\"}", UserCache.getUserToken2());
        }
        // After one coupon is used, one is unused, one used and one overdue, so the wallet count
        // is 1.
        coupons.useCoupon("QD37002");

        PageNavigator.openMainTabFromPush(RuntimeEnvironment.getApplication(), MainActivity.HomeTab);
        MainActivity main = AppRig.next(RuntimeEnvironment.getApplication(), MainActivity.class);
        main.findViewById(R.id.tab_mine).performClick();
        org.robolectric.Shadows.shadowOf(main.getMainLooper()).idle();
        final TextView count = main.findViewById(R.id.wallet_coupon);
        // contentEquals compares against the CharSequence that getText returns, without converting
        // it.
        AppRig.await(() -> "1".contentEquals(count.getText()));

        main.findViewById(R.id.ll_wallet_coupon).performClick();
        MineQdCouponActivity list = AppRig.next(main, MineQdCouponActivity.class);
        final TextView unused = list.findViewById(R.id.qd_coupon_common);
        AppRig.await(() -> "未使用(1)".contentEquals(unused.getText()));
        assertEquals("已使用(1)", ((TextView) list.findViewById(R.id.qd_coupon_used)).getText().toString());
        assertEquals("已过期(1)", ((TextView) list.findViewById(R.id.qd_coupon_overdue)).getText().toString());
        MineRig.shown(list.findViewById(R.id.coupon_content), "满30减5");
        // The overdue coupon's text is not found in the content shown first, while the unused one
        // is.
        assertEquals(null, AppRig.withText(list.findViewById(R.id.coupon_content), "满20减3"));
        MineRig.shown(list.findViewById(R.id.coupon_content), "使用规则 : 全部社区可用");
    }

    @Test
    public void theServiceGridsOrderEntryShowsAndOpensTheMembersOrders() throws Exception {
        AppRig.await(SignedIn.throughLoginScreen("13800003703", "柯九", "pass123", "p1")::isFinishing);
        MineShopOrderInfoActivityTest.order("1001_2001", 2);

        MainActivity main = MineRig.mainTabs();
        main.findViewById(R.id.tab_mine).performClick();
        org.robolectric.Shadows.shadowOf(main.getMainLooper()).idle();
        final ViewGroup grid = main.findViewById(R.id.rlv_order);
        AppRig.await(() -> AppRig.shows(grid, "我的订单"));
        AppRig.settle(); // each of the tab's loads of the board sets its rows anew: the last one's are read
        // the rows came after the tab's first frame: let the next frame lay them out
        org.robolectric.Shadows.shadowOf(main.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // the entry's name is on the screen, within its row (which takes the tap) and the grid
        View entry = grid.getChildAt(0);
        TextView name = AppRig.withText(entry, "我的订单");
        android.widget.ImageView icon = entry.findViewById(R.id.iv_order_pic);
        // Waits until the icon's drawable is no longer the default placeholder resource, that is,
        // until the loaded picture has replaced it.
        AppRig.await(() -> icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.common_img_imageloder_default);
        com.taldabex.community.ReadingOrder.laidOut(grid); // the loaded picture's frame
        Rect seen = new Rect();
        // A visible rect as tall as the view shows the name is not clipped, and a height above
        // zero rules out an empty layout.
        assertTrue(name.getGlobalVisibleRect(seen) && seen.height() == name.getHeight() && name.getHeight() > 0);
        // The name ends inside its entry and the entry fits inside the grid.
        assertTrue(name.getBottom() <= entry.getHeight() && entry.getHeight() <= grid.getHeight());

        entry.performClick();
        MineShopOrderInfoActivity orders = AppRig.next(main, MineShopOrderInfoActivity.class);
        MineRig.shown(orders.findViewById(android.R.id.content), "有机大米 5kg");
    }

    @Test
    public void thePropertyPhoneDialsTheHousesProperty() throws Exception {
        StartTest.seed(AppRig.server());
        AppRig.await(SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, "p320501")::isFinishing);
        MainActivity main = MineRig.mainTabs();
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(main.getMainLooper()).idle();
        final TextView phone = main.findViewById(R.id.tv_phone_name);
        // The shown number carries spaces; the dialog text and the tel: URI below carry the same
        // digits without them.
        AppRig.await(() -> "051 2688 81234".contentEquals(phone.getText()));

        // The permission is granted before the tap because the test expects ACTION_CALL straight
        // after confirming.
        shadowOf(main.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        // Clearing the recorded starts makes getNextStartedActivity return the call, not an
        // activity started while the main screen opened.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.tv_phone_right).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("051268881234", ((TextView) dialog.findViewById(R.id.dialog_content_text)).getText().toString());
        dialog.findViewById(R.id.dialog_positive).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:051268881234", call.getDataString());
        main.finish();
    }

    @Test
    public void theMessageIconOpensTheMessageCentre() throws Exception {
        StartTest.seed(AppRig.server());
        AppRig.await(SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, "p320501")::isFinishing);
        MainActivity main = MineRig.mainTabs();
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(main.getMainLooper()).idle();
        // As above, this keeps starts from opening the main screen out of the next assert.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.iv_right_message).performClick();
        AppRig.next(main, MessageCenterActivity.class);
        main.finish();
    }
}
