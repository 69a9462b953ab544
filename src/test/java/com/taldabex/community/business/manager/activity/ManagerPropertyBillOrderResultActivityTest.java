package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.global.business.pay.PayCheckStandActivity;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Paying what the room owes from the bill home: the order placed goes to the check stand; left
 * unpaid, the payment failed; paid at a POS terminal, the order's result page, read in order.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerPropertyBillOrderResultActivityTest {

    @After
    public void signOut() {
        RoomBindingManager.getInstance().clearRooms();
        ManagerRig.signOut();
    }

    /** The bill home of the member's own room, once it shows what the room owes. */
    public static ManagerPropertyBillHomeActivity openBills(String mobile, String projectId, String roomId) throws Exception {
        final ArrayList<Integer> owners = new ArrayList<>();
        ManagerRig.signIn(mobile, projectId);
        // the rooms of an earlier test's member may still be held, or on their way
        AppRig.settle();
        RoomBindingManager.getInstance().clearRooms();
        AppRig.server().addHouse(mobile, projectId, roomId, "1单元101", 1);
        RoomBindingManager.getInstance().fetchRoomsWithCallback(null);
        AppRig.await(() -> RoomBindingManager.getInstance().getDefaultRoom(owners) != null);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        final ManagerPropertyBillHomeActivity bills = skipToBills(home);
        AppRig.await(() -> ManagerRig.shows(bills.getWindow().getDecorView(), "900.00"));
        return bills;
    }

    /**
     * The bill home as a service icon's or a web page's property bill skip (2108, fees) opens it, once
     * the member's rooms are known.
     */
    static ManagerPropertyBillHomeActivity skipToBills(Activity host) throws Exception {
        UserInfoUtil.getUserHouseInfoFromServer(host);
        AppRig.await(() -> UserInfoUtil.getDefaultRoomByHkIndentity(PageHelper.getWuyeBillPermissions()) != null);
        SkipDispatcher.getInstance().handleQrCode(host, "{\"entity\":{\"skno\":2108,\"pcode\":1}}");
        return AppRig.next(host, ManagerPropertyBillHomeActivity.class);
    }

    /** Pays what the room owes; the check stand it opens. */
    static ShadowActivity.IntentForResult pay(final ManagerPropertyBillHomeActivity bills) throws Exception {
        // (the screens started so far, passed over)
        while (shadowOf(bills).getNextStartedActivityForResult() != null || shadowOf(bills).getNextStartedActivity() != null) {
        }
        bills.findViewById(R.id.now_pay_btn).performClick();
        AppRig.await(() -> shadowOf(bills).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult stand = shadowOf(bills).getNextStartedActivityForResult();
        assertEquals(PayCheckStandActivity.class.getName(), stand.intent.getComponent().getClassName());
        shadowOf(bills).getNextStartedActivity();
        return stand;
    }

    @Test
    public void aBillPaidAtTheTerminalShowsItsOrder() throws Exception {
        ManagerPropertyBillHomeActivity bills = openBills("13600000054", "p54", "r54");
        ShadowActivity.IntentForResult stand = pay(bills);
        String orderCode = stand.intent.getStringExtra("orderCode");
        assertEquals("900.00", stand.intent.getStringExtra("total"));

        // the check stand closed unpaid
        shadowOf(bills).receiveResult(stand.intent, Activity.RESULT_CANCELED, null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bills).getNextStartedActivity());

        // paid at a POS terminal, as the check stand answers it
        stand = pay(bills);
        orderCode = stand.intent.getStringExtra("orderCode");
        shadowOf(bills).receiveResult(stand.intent, Activity.RESULT_OK,
                new Intent().putExtra("orderCode", orderCode).putExtra("paymentType", 21));
        Intent intent = shadowOf(bills).getNextStartedActivity();
        assertEquals(ManagerPropertyBillOrderResultActivity.class.getName(), intent.getComponent().getClassName());
        ManagerPropertyBillOrderResultActivity result =
                Robolectric.buildActivity(ManagerPropertyBillOrderResultActivity.class, intent).setup().get();
        assertEquals("下单成功", ((TextView) result.findViewById(R.id.pay_status)).getText().toString());
        assertEquals("订单号：" + orderCode, ((TextView) result.findViewById(R.id.orderNumTv)).getText().toString());
        assertEquals("支付方式：" + PayCheckStandActivity.getPayMentName(21),
                ((TextView) result.findViewById(R.id.ordertypeTv)).getText().toString());
        assertEquals("¥900.00", ((TextView) result.findViewById(R.id.orderPriceTv)).getText().toString());
        // read as the status, what to do, the payer, the order's details, then 完成
        ReadingOrder.assertReadsDown(result.findViewById(R.id.pay_status), result.findViewById(R.id.order_content_tv),
                result.findViewById(R.id.nameTv), result.findViewById(R.id.orderNumTv), result.findViewById(R.id.ordertypeTv),
                result.findViewById(R.id.orderPriceTv), result.findViewById(R.id.confirm_btn));
        ReadingOrder.assertReadsAcross(result.findViewById(R.id.nameTv), result.findViewById(R.id.phoneTv));
    }
}
