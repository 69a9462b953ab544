/*
 * A relative (the mother) opens family pay for the signed-in member and binds two coupons to
 * herself, one of which is then spent. The member opens the family pay home, switches to the users
 * tab, follows the relative's row to the detail page, and the test checks names, the opening date
 * and the coupon amounts with their labels. On that page the confirm dialog is first cancelled,
 * with no relieve request posted, and then confirmed. The test checks the posted member ids and
 * waits until the still-open home stops showing the relative. Both pages read the one AppServer
 * from AppRig, whose posted-request lists keep growing across calls.
 */
package com.taldabex.community.business.mine.familypay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.module.wallet.familypay.util.FamilyPayObservable;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineEndpoints;
import com.taldabex.community.server.MineHomeEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Family pay opened for the member by a relative: listed under the member's users, shown in detail, and ended from there. */
@RunWith(RobolectricTestRunner.class)
public class FamilyPayAccountDetailActivityTest {

    /**
     * JUnit runs this after the test whether it passed or failed, so the sign-out also happens
     * when an assertion stops the test early.
     */
    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** The text of the view just before the amount in its row. */
    private static String wordBefore(FamilyPayAccountDetailActivity page, int amount) {
        // Takes the amount's parent as the row and reads the child one index before it. For
        // example, an amount at index 2 reads child 1. An amount that is its row's first child
        // gives index -1, and a neighbour that is not a TextView fails the cast.
        View view = page.findViewById(amount);
        ViewGroup row = (ViewGroup) view.getParent();
        return ((TextView) row.getChildAt(row.indexOfChild(view) - 1)).getText().toString();
    }

    @Test
    public void theRelativesFamilyPayIsShownAndEndedOnlyOnConfirm() throws Exception {
        final AppServer server = AppRig.server();
        // The observable is static: family pay homes of earlier tests, never destroyed, are still on it.
        FamilyPayObservable.getInstance().reset();
        // Each SignedIn carries a mobile, the login data and a member id, which are used below to
        // build requests and to check what was posted.
        SignedIn me = SignedIn.as("韩小雪");
        SignedIn mother = SignedIn.as("韩妈妈");
        JsonObject open = new JsonObject();
        open.addProperty("mobile", me.mobile);
        open.addProperty("type", "1");
        // The mother posts the create request herself. This uses type "1", the same type the open
        // page posts for 父母 in FamilyPayOpenActivityTest.
        mother.call(MineEndpoints.FAMILY_PAY_CREATE, open);
        // The mother's coupons in date (20 yuan) are the member's to use; her spent one is not.
        long now = System.currentTimeMillis();
        MineHomeEndpoints coupons = MineHomeEndpoints.of(server);
        // Each coupon code is the mother's member id plus a suffix, and the loop below binds the
        // same codes to her account.
        coupons.addCoupon("FP" + mother.memberId() + "a", "满100减20", "20", now - 86400000L, now + 86400000L);
        coupons.addCoupon("FP" + mother.memberId() + "b", "满50减10", "10", now - 86400000L, now + 86400000L);
        for (String code : new String[]{"a", "b"}) {
            JsonObject bind = new JsonObject();
            bind.addProperty("couponsCode", "FP" + mother.memberId() + code);
            mother.call(MineHomeEndpoints.BIND_COUPONS, bind);
        }
        // Coupon b is spent after binding. Only coupon a's 20 counts, so the expected total is
        // 20.00 rather than 30.00.
        coupons.useCoupon("FP" + mother.memberId() + "b");
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setLoginInfo(me.login);
        // The member's login is put in the user cache before any page opens, so the pages below
        // run as the member and not as the mother.
        UserCache.setUser(user);

        FamilyPayHomeActivity home = MineRig.open(FamilyPayHomeActivity.class, host -> PageNavigator.openFamilyPayHome(host, false));
        // The relative's row is on the users tab, not the tab that opens first.
        home.findViewById(R.id.familyPay_home_radioBtnUser).performClick();
        final View frame = home.findViewById(R.id.familyPay_home_frameLayout);
        TextView name = MineRig.shown(frame, "韩妈妈");
        MineRig.shown(frame, mother.mobile);
        // The total is 20 from coupon a alone, because coupon b's 10 was spent above.
        assertEquals("20.00", ((TextView) frame.findViewById(R.id.familyPay_home_opening_TicketPrice)).getText().toString());
        // The row's user area (picture, name, mobile) opens the detail.
        ((View) name.getParent()).performClick();
        // getNextStartedActivity takes the intent off the queue, so it is read once and then used
        // to build the detail page with its extras.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(FamilyPayAccountDetailActivity.class.getName(), opened.getComponent().getClassName());

        final FamilyPayAccountDetailActivity detail = Robolectric.buildActivity(FamilyPayAccountDetailActivity.class, opened).setup().get();
        assertEquals("韩妈妈(" + mother.mobile + ")", ((TextView) detail.findViewById(R.id.familyPay_detail_mineName)).getText().toString());
        assertEquals("我", ((TextView) detail.findViewById(R.id.familyPay_detail_otherName)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.familyPay_detail_createTime)).getText().toString().startsWith("开通日期:"));
        assertEquals("20.00", ((TextView) detail.findViewById(R.id.familyPay_detail_totalTicketPrice)).getText().toString());
        // Used is 0.00 and remaining is 20.00: the spent coupon b appears in neither.
        assertEquals("￥0.00", ((TextView) detail.findViewById(R.id.familyPay_detail_usedTicket)).getText().toString());
        assertEquals("￥20.00", ((TextView) detail.findViewById(R.id.familyPay_detail_remainTicket)).getText().toString());
        // Each amount reads with its word before it.
        assertEquals("钱包额度", wordBefore(detail, R.id.familyPay_detail_totalPaymentPrice));
        assertEquals("钱包已使用", wordBefore(detail, R.id.familyPay_detail_usedPayment));
        assertEquals("钱包剩余", wordBefore(detail, R.id.familyPay_detail_remainPayment));
        assertEquals("千丁券总额", wordBefore(detail, R.id.familyPay_detail_totalTicketPrice));
        assertEquals("千丁券已使用", wordBefore(detail, R.id.familyPay_detail_usedTicket));
        assertEquals("千丁券剩余", wordBefore(detail, R.id.familyPay_detail_remainTicket));

        // The confirm sheet cancelled: nothing is sent.
        final int before = server.posted(MineEndpoints.FAMILY_PAY_RELIEVE).size();
        detail.findViewById(R.id.familyPay_detail_relieveButton).performClick();
        // The latest dialog is the confirm sheet that the relieve click just opened.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.familyPay_detail_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        // An unchanged count shows that cancelling sent nothing.
        assertEquals(before, server.posted(MineEndpoints.FAMILY_PAY_RELIEVE).size());

        detail.findViewById(R.id.familyPay_detail_relieveButton).performClick();
        // Confirm is clicked on the dialog reference taken after the first relieve click.
        dialog.findViewById(R.id.familyPay_detail_dialog_relieveButton).performClick();
        AppRig.await(detail::isFinishing);
        // Index before is the first relieve request posted after the cancel, which is the one this
        // confirm sent.
        JsonObject sent = server.posted(MineEndpoints.FAMILY_PAY_RELIEVE).get(before);
        // The request runs from the relative (midFrom) to the member (midTo), which is the reverse
        // of who is signed in.
        assertEquals(mother.memberId(), sent.get("midFrom").getAsString());
        assertEquals(me.memberId(), sent.get("midTo").getAsString());
        // The users list is loaded again and the relative is gone (the tab shows its empty view).
        AppRig.await(() -> {
            // Each poll measures and lays out the frame at 1080 pixels wide and up to 4000 pixels
            // tall before looking for the name. The check therefore sees the rows as they are
            // after the reload.
            frame.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            frame.layout(0, 0, 1080, frame.getMeasuredHeight());
            return !AppRig.shows(frame, "韩妈妈");
        });
    }
}
