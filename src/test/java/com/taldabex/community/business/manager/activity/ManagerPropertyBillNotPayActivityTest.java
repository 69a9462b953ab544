package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.global.business.pay.PayCheckStandActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * What the room still owes, opened from the bill page's debt row: the months unpaid and their
 * sum; paying them at the check stand opens the order's result page, closes this one, and has
 * the bill page reload once the user is back on it.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerPropertyBillNotPayActivityTest {

    @After
    public void signOut() throws Exception {
        AppRig.settle();
        ManagerPropertyBillActivity.isPaySucceed = false;
        ManagerRig.signOut();
    }

    @Test
    public void theMonthsOwedArePaidAndTheBillsReload() throws Exception {
        ManagerPropertyBillActivity bills = ManagerPropertyBillActivityTest.openBills("13600000082", "p82", "r82");
        bills.findViewById(R.id.not_pay_layout).performClick();
        Intent intent = shadowOf(bills).getNextStartedActivity();
        assertEquals(ManagerPropertyBillNotPayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("r82", intent.getStringExtra(ManagerPropertyBillNotPayActivity.RoomId));
        final ManagerPropertyBillNotPayActivity owed =
                Robolectric.buildActivity(ManagerPropertyBillNotPayActivity.class, intent).setup().get();
        AppRig.await(() -> ((ListView) owed.findViewById(R.id.bill_list)).getAdapter().getCount() == 3);
        assertEquals("900.00", ((TextView) owed.findViewById(R.id.not_pay_total)).getText().toString());

        while (shadowOf(owed).getNextStartedActivityForResult() != null) {
            // (the screens started so far, passed over)
        }
        owed.findViewById(R.id.bill_pay_btn).performClick();
        AppRig.await(() -> shadowOf(owed).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult stand = shadowOf(owed).getNextStartedActivityForResult();
        assertEquals(PayCheckStandActivity.class.getName(), stand.intent.getComponent().getClassName());
        shadowOf(owed).getNextStartedActivity();
        String orderCode = stand.intent.getStringExtra("orderCode");
        assertEquals("900.00", stand.intent.getStringExtra("total"));

        // paid at a POS terminal, as the check stand answers it
        shadowOf(owed).receiveResult(stand.intent, Activity.RESULT_OK,
                new Intent().putExtra("orderCode", orderCode).putExtra("paymentType", 21));
        Intent result = shadowOf(owed).getNextStartedActivity();
        assertEquals(ManagerPropertyBillOrderResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(orderCode, result.getStringExtra("orderCode"));
        assertEquals("900.00", result.getStringExtra("totalRealPay"));
        assertTrue(owed.isFinishing());

        // back on the bill page, it reloads
        assertTrue(ManagerPropertyBillActivity.isPaySucceed);
        bills.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ManagerPropertyBillActivity.isPaySucceed);
    }
}
