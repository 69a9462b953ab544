/*
 * Checks the property-bill skip end to end. Signed out, it starts the login screen. After signing
 * in, adding a house and loading the user's houses, the skip opens the bill page, whose rows and
 * totals come from the server's bills. Paying starts the check stand for a result and creates one
 * fee order, and a cancelled result shows a failure toast and starts nothing more. openBills is
 * static and package-visible so other tests can reuse a loaded bill page.
 */
package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.global.business.pay.PayCheckStandActivity;
import com.taldabex.community.global.skip.SkipModelManager;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.taldabex.community.server.ManagerEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The property bill skip (2300) of a web page or an IM message: signed out, the login screen
 * opens; signed in with a room, the room's bill page shows what it owes month by month, and
 * paying places an order for it at the check stand, which closed unpaid tells the payment failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerPropertyBillActivityTest {

    /**
     * The same skip message is sent both signed out and signed in, so only the sign-in state
     * decides where it leads.
     */
    static final String BILL_SKIP = "{\"entity\":{\"skno\":2300,\"pcode\":1}}";

    @After
    public void signOut() throws Exception {
        AppRig.settle();
        ManagerRig.signOut();
    }

    /** The bill page of the member's own room, opened by the skip once the room is known. */
    static ManagerPropertyBillActivity openBills(String mobile, String projectId, String roomId) throws Exception {
        ManagerRig.signIn(mobile, projectId);
        // The house has to exist on the server before the user's houses are fetched, or the
        // default-room await below would not succeed.
        AppRig.server().addHouse(mobile, projectId, roomId, "2单元202", 1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoUtil.getUserHouseInfoFromServer(host);
        // The skip is sent only once a default room for the bill permissions exists, so the page
        // opens on that room.
        AppRig.await(() -> UserInfoUtil.getDefaultRoomByHkIndentity(PageCtrl.getWuyeBillPermissions()) != null);
        SkipModelManager.getInstance().toSkipPage(host, BILL_SKIP);
        final ManagerPropertyBillActivity bills = AppRig.next(host, ManagerPropertyBillActivity.class);
        // Seeing 300.00 means bill rows have loaded. The test then expects three rows totalling
        // 900.00, that is 3 × 300.00.
        AppRig.await(() -> ManagerRig.shows(bills.findViewById(R.id.bill_list), "300.00"));
        return bills;
    }

    @Test
    public void aRoomsBillsArePaidThroughTheCheckStand() throws Exception {
        // Signed out explicitly first, so the skip has to lead to the login screen.
        ManagerRig.signOut();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SkipModelManager.getInstance().toSkipPage(host, BILL_SKIP);
        assertEquals(LoginActivityV201.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        final ManagerPropertyBillActivity bills = openBills("13600000081", "p81", "r81");
        assertEquals(3, ((ListView) bills.findViewById(R.id.bill_list)).getAdapter().getCount());
        assertEquals("900.00", ((TextView) bills.findViewById(R.id.not_pay_total)).getText().toString());
        assertEquals("900.00", ((TextView) bills.findViewById(R.id.not_pay_money)).getText().toString());
        assertTrue(((TextView) bills.findViewById(R.id.house_owner_name)).getText().toString().endsWith("13600000081"));

        // Drains every activity started for a result so far, so the one read after the pay click
        // is the check stand.
        while (shadowOf(bills).getNextStartedActivityForResult() != null) {
            // (the screens started so far, passed over)
        }
        bills.findViewById(R.id.bill_pay_btn).performClick();
        AppRig.await(() -> shadowOf(bills).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult stand = shadowOf(bills).getNextStartedActivityForResult();
        assertEquals(PayCheckStandActivity.class.getName(), stand.intent.getComponent().getClassName());
        // The check stand also sits in the plain started-activity queue. Taking it here lets the
        // final assertNull see only what the cancellation starts.
        shadowOf(bills).getNextStartedActivity();
        // The order total is the sum of the three monthly bills, 900.00.
        assertEquals("900.00", stand.intent.getStringExtra("total"));
        assertEquals("WY", stand.intent.getStringExtra("payBusinessType"));
        // Asking the server directly confirms that paying created exactly one fee order for room
        // r81.
        assertEquals(1, ManagerRig.call(ManagerEndpoints.FEE_ORDERS, "{\"roomId\":\"r81\"}", UserInfoUtil.getUserToken())
                .getAsJsonObject("data").get("totalCount").getAsInt());

        // the check stand closed unpaid
        shadowOf(bills).receiveResult(stand.intent, Activity.RESULT_CANCELED, null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A failed payment shows the toast and opens no further screen.
        assertNull(shadowOf(bills).getNextStartedActivity());
    }
}
