package com.taldabex.community.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.taldabex.car.Activity.CarMainActivity;
import com.taldabex.car.Activity.PayActivity;
import com.taldabex.car.Activity.PayDetailsActivity;
import com.taldabex.car.Activity.ReserveActivity;
import com.taldabex.car.common.QDParking;
import com.taldabex.car.constans.AppConstant;
import com.taldabex.car.server.ParkingServer;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.framework.widget.payradiobutton.PayRadioGroup;
import com.taldabex.community.framework.widget.payradiobutton.PayRadioPurified;
import com.taldabex.community.global.business.pay.PayCheckStandActivity;
import com.taldabex.community.server.WebPayEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start's member, signed in through the login screen, pays for parking from the parking SDK's
 * native home (QDParking.goNativeParking; the app's 视频停车 icon opens the SDK's web page, whose
 * pay action goes through the same Pay) (its own parking stand-in here, with the member's car parked there for 2h10m): the deposit of
 * 预定车位 and the fee of 临时缴费's 缴费 open the app's check stand with their amounts and channels
 * (the parking server hands its orders to the app's); leaving the check stand unpaid answers the
 * parking page, which says so (the reservation is dropped) or stays as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingPayTest {
    private static final String PROJECT = "p320501";
    private ParkingServer parking;
    private final String before = System.getProperty(AppConstant.SERVER_URL_FOR_TEST_KEY);

    @Before
    public void parkingServer() throws Exception {
        parking = new ParkingServer();
        parking.addParking("park320501", "石湖小区停车场", 20, 1800);
        parking.addCar("苏E12345", "park320501", -1);
        parking.driveIn("苏E12345", "park320501", System.currentTimeMillis() / 1000 - 7800);
        parking.checkoutAt(AppRig.server().url() + WebPayEndpoints.ADD_ORDER);
        System.setProperty(AppConstant.SERVER_URL_FOR_TEST_KEY, parking.baseUrl());
    }

    @After
    public void signOut() {
        SignedIn.signOut();
        parking.stop();
        if (before == null) {
            System.clearProperty(AppConstant.SERVER_URL_FOR_TEST_KEY);
        } else {
            System.setProperty(AppConstant.SERVER_URL_FOR_TEST_KEY, before);
        }
    }

    /** The intent of the page of that type started last (the pages started before it are passed over). */
    private static Intent started(Activity from, Class<? extends Activity> page) throws Exception {
        Intent[] intent = new Intent[1];
        AppRig.await(() -> {
            intent[0] = shadowOf(from).getNextStartedActivity();
            return intent[0] != null && page.getName().equals(intent[0].getComponent().getClassName());
        });
        return intent[0];
    }

    /** The parking page that the last tap opened. */
    private static <T extends Activity> T opened(Activity from, Class<T> page) throws Exception {
        return Robolectric.buildActivity(page, started(from, page)).setup().get();
    }

    /** The check stand that the parking page opened for request code 0, once it lists its channels. */
    private static PayCheckStandActivity checkStand(Activity page, ShadowActivity.IntentForResult[] opened) throws Exception {
        started(page, PayCheckStandActivity.class);
        // the parking pages started for a result before it are passed over
        AppRig.await(() -> {
            opened[0] = shadowOf(page).getNextStartedActivityForResult();
            return PayCheckStandActivity.class.getName().equals(opened[0].intent.getComponent().getClassName());
        });
        assertEquals(0, opened[0].requestCode);
        PayCheckStandActivity stand = Robolectric.buildActivity(PayCheckStandActivity.class, opened[0].intent).setup().get();
        PayRadioGroup group = stand.findViewById(R.id.payGroup);
        AppRig.await(() -> group.getChildCount() > 0);
        List<String> channels = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            channels.add(((PayRadioPurified) group.getChildAt(i)).getTextTitle());
        }
        // WeChat is not installed here, so its channel is not offered
        assertEquals(Arrays.asList("支付宝", "POS", "一网通"), channels);
        return stand;
    }

    /** The member leaves the check stand by its back button: the parking page gets its answer. */
    private static void leaveUnpaid(PayCheckStandActivity stand, Activity page, ShadowActivity.IntentForResult opened) {
        stand.findViewById(R.id.left_tv).performClick();
        shadowOf(page).receiveResult(opened.intent, shadowOf(stand).getResultCode(), shadowOf(stand).getResultIntent());
    }

    @Test
    public void aDepositAndATemporaryFeeReachTheCheckStandWithTheirAmounts() throws Exception {
        // the member has allowed location, which the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        parking.addCar("苏E67890", "park320501", -1); // a second car, which 预定车位's car picker offers
        StartTest.seed(AppRig.server());
        SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, PROJECT);
        CarMainActivity main = AppRig.open(CarMainActivity.class,
                host -> QDParking.getInstance().goNativeParking(host, PROJECT, new ArrayList<>(Arrays.asList(PROJECT))));
        AppRig.await(() -> ((ViewPager) main.findViewById(com.taldabex.car.R.id.parking_pager)).getAdapter().getCount() > 0);
        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];

        // 预定车位: the deposit
        main.findViewById(com.taldabex.car.R.id.to_reserve).performClick();
        ReserveActivity reserve = opened(main, ReserveActivity.class);
        AppRig.await(() -> ((TextView) reserve.findViewById(com.taldabex.car.R.id.park_deposit)).getText().length() > 0);
        // its rule, from the parking's hold time (30 minutes)
        assertEquals("请在预定后30分钟内入场，逾时车位不再保留",
                ((TextView) reserve.findViewById(com.taldabex.car.R.id.park_rule)).getText().toString());
        // its car picker asks for a car above the member's cars; the first is kept
        reserve.findViewById(com.taldabex.car.R.id.park_cars).performClick();
        View picker = reserve.findViewById(com.taldabex.car.R.id.choose_item_view);
        assertEquals("请选择车辆", ((TextView) picker.findViewById(com.taldabex.car.R.id.select_tip)).getText().toString());
        ListView cars = picker.findViewById(com.taldabex.car.R.id.item_list);
        cars.performItemClick(cars.getAdapter().getView(0, null, cars), 0, 0);
        reserve.findViewById(com.taldabex.car.R.id.reserve).performClick();
        PayCheckStandActivity stand = checkStand(reserve, opened);
        assertEquals("¥10.00", ((TextView) stand.findViewById(R.id.orderMoneyTv)).getText().toString());
        leaveUnpaid(stand, reserve, opened[0]);
        assertEquals(reserve.getString(com.taldabex.car.R.string.car_pay_failed), ShadowToast.getTextOfLatestToast());
        AppRig.await(() -> parking.reserves().isEmpty());

        // 缴费 → 临时缴费 → 缴费: three started hours
        main.findViewById(com.taldabex.car.R.id.to_pay).performClick();
        PayActivity pay = opened(main, PayActivity.class);
        pay.findViewById(com.taldabex.car.R.id.temp_pay).performClick();
        PayDetailsActivity details = opened(pay, PayDetailsActivity.class);
        details.findViewById(com.taldabex.car.R.id.pay).performClick();
        stand = checkStand(details, opened);
        assertEquals("¥15.00", ((TextView) stand.findViewById(R.id.orderMoneyTv)).getText().toString());
        leaveUnpaid(stand, details, opened[0]);
        assertNull(shadowOf(details).getNextStartedActivity()); // unpaid: no success screen
        assertFalse(details.isFinishing());
    }
}
