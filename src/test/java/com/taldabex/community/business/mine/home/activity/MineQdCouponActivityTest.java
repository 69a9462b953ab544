/*
 * Drives the coupon list page against the server from AppRig.server(), checking both how a coupon
 * is added and how the list is split into unused and used. The first test seeds a coupon, signs in
 * and opens the list. It then follows the add button to the capture page and types an empty code
 * and then a real one, checking that only the second is posted. Finally it hands the capture
 * page's result back so the new coupon shows. The second test binds two coupons directly, one
 * carrying status 2, and checks the list before and after the used tab is tapped.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineHomeEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The coupons (PageNavigator.openQdCoupon): a coupon added by its code is bound on the server and
 * listed among the unused ones; an empty code is not sent. Tapping the "used" tab lists the used ones.
 */
@RunWith(RobolectricTestRunner.class)
public class MineQdCouponActivityTest {

    /**
     * Undoes the MineRig.signIn each test makes, so one test's member is not still signed in when
     * the next test starts.
     */
    @After
    public void signOut() {
        MineRig.signOut();
    }

    /**
     * Tapping coupon_input_btn is expected to open a dialog; ShadowDialog's latest dialog is taken
     * as that one, so each call relies on the tap opening a fresh dialog rather than finding an
     * older one.
     */
    private static void typeCode(MineQdCouponAddCaptureActivity add, String code) {
        add.findViewById(R.id.coupon_input_btn).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.infoTv)).setText(code);
        input.findViewById(R.id.confirmBt).performClick();
    }

    @Test
    public void aCouponAddedByItsCodeIsListedAsUnused() throws Exception {
        final AppServer server = AppRig.server();
        long now = System.currentTimeMillis();
        // The coupon must exist on the server before its code can be bound; 86400000 ms is one
        // day, so it stays valid for 30 days from now.
        MineHomeEndpoints.of(server).addCoupon("QD80001", "满50减10", "10", now, now + 86400000L * 30);
        MineRig.signIn(server, "13800000801", "吴十", "801");

        final MineQdCouponActivity coupons = MineRig.open(MineQdCouponActivity.class, PageNavigator::openQdCoupon);
        coupons.findViewById(R.id.add_qd_coupon_btn_bottom).performClick();
        // The list page may start other activities before the capture page, so started intents are
        // popped until the capture one turns up; if none was started, getNextStartedActivity
        // returns null and the loop throws.
        Intent addIntent = shadowOf(coupons).getNextStartedActivity();
        while (!MineQdCouponAddCaptureActivity.class.getName().equals(addIntent.getComponent().getClassName())) {
            addIntent = shadowOf(coupons).getNextStartedActivity();
        }
        // Robolectric records a started intent but does not launch it, so the capture page is
        // built from that same intent here.
        final MineQdCouponAddCaptureActivity add = Robolectric.buildActivity(MineQdCouponAddCaptureActivity.class, addIntent).setup().get();

        // An empty code is refused on the phone.
        final int before = server.posted(MineHomeEndpoints.BIND_COUPONS).size();
        typeCode(add, "");
        assertEquals("千丁券密码不能为空", ShadowToast.getTextOfLatestToast());
        // An unchanged count shows the empty code never left the phone.
        assertEquals(before, server.posted(MineHomeEndpoints.BIND_COUPONS).size());

        typeCode(add, "QD80001");
        // Binding is asynchronous, so the test waits for the page to finish before reading what
        // was posted.
        AppRig.await(add::isFinishing);
        List<JsonObject> bound = server.posted(MineHomeEndpoints.BIND_COUPONS);
        // The last entry is read because the server's post log may hold earlier binds.
        assertEquals("QD80001", bound.get(bound.size() - 1).get("couponsCode").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Robolectric delivers no activity result by itself, so the capture page's result is
        // handed to the list here; the list is only expected to show the new coupon after this.
        shadowOf(coupons).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        MineRig.shown(coupons.findViewById(R.id.coupon_content), "满50减10");
    }

    @Test
    public void theUsedTabListsTheUsedCoupons() throws Exception {
        final AppServer server = AppRig.server();
        long now = System.currentTimeMillis();
        MineHomeEndpoints.of(server).addCoupon("QD80002", "满30减5", "5", now, now + 86400000L * 30);
        // The JsonObject that addCoupon returns is edited in place, and the test expects a coupon
        // with status 2 to appear under the used tab.
        MineHomeEndpoints.of(server).addCoupon("QD80003", "满100减20", "20", now, now + 86400000L * 30).addProperty("status", 2);
        MineRig.signIn(server, "13800000802", "郑十一", "801");
        for (String code : new String[] {"QD80002", "QD80003"}) {
            // Binds through the signed-in call with the member's token, skipping the capture page;
            // the body is a JSON object holding only couponsCode.
            SignedIn.call(MineHomeEndpoints.BIND_COUPONS, "{\"couponsCode\":\"" + code + "\"}", UserCache.getUserToken2());
        }

        MineQdCouponActivity coupons = MineRig.open(MineQdCouponActivity.class, PageNavigator::openQdCoupon);
        // The list opens on its default tab, where the unused coupon is expected.
        MineRig.shown(coupons.findViewById(R.id.coupon_content), "满30减5");
        coupons.findViewById(R.id.qd_coupon_used).performClick();
        MineRig.shown(coupons.findViewById(R.id.coupon_content), "满100减20");
        // MineRig.shown only proves a title is present, so the test waits until the used title is
        // shown and the unused one has also left the list.
        AppRig.await(() -> AppRig.shows(coupons.findViewById(R.id.coupon_content), "满100减20")
                && !AppRig.shows(coupons.findViewById(R.id.coupon_content), "满30减5"));
    }
}
