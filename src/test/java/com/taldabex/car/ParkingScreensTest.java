/*
 * Opens the parking activities against the server started by ParkingServerRule and checks both
 * what the screens show and what the server recorded. Tests seed the server with addCar and
 * driveIn, open activities with Robolectric, wait on asynchronous answers with waitFor and follow
 * each started screen with AppRig.next. openMain loads the user's cars into the User singleton,
 * which LockActivity, PayActivity and ReserveActivity read, so it has to run before them. Some
 * tests point the server URL system property at a port where the rule's server is not, to check
 * how screens behave when requests fail.
 */
package com.taldabex.car;

import static com.taldabex.car.ParkingServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.viewpager.widget.ViewPager;

import com.taldabex.car.Activity.CarDetailsActivity;
import com.taldabex.car.Activity.CarMainActivity;
import com.taldabex.car.Activity.HistoryActivity;
import com.taldabex.car.Activity.HistoryDetailsActivity;
import com.taldabex.car.Activity.InviteActivity;
import com.taldabex.car.Activity.InviteSuccessActivity;
import com.taldabex.car.Activity.LockActivity;
import com.taldabex.car.Activity.LockSuccessActivity;
import com.taldabex.car.Activity.MoreHistoryActivity;
import com.taldabex.car.Activity.MyCarActivity;
import com.taldabex.car.Activity.PayActivity;
import com.taldabex.car.Activity.PayDetailsActivity;
import com.taldabex.car.Activity.PaySuccessActivity;
import com.taldabex.car.Activity.ReserveActivity;
import com.taldabex.car.Activity.ReserveListActivity;
import com.taldabex.car.Activity.ReserveSuccessActivity;
import com.taldabex.car.net.Bean.Parking;
import com.taldabex.community.AppRig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

/** The parking screens against the stand-in server, as the host app opens them. */
@RunWith(RobolectricTestRunner.class)
public class ParkingScreensTest {
    @Rule
    public ParkingServerRule rule = new ParkingServerRule();

    /**
     * Starts the main screen for project proj1 and returns once its answer is in: either the pager
     * has pages or the invalid-user tip is visible, so users with cars and users without them both
     * get through.
     */
    private CarMainActivity openMain() throws Exception {
        Intent intent = new Intent().putExtra("currentProjectId", "proj1")
                .putStringArrayListExtra("bingRoomProjectIds", new ArrayList<>(java.util.Arrays.asList("proj1")));
        final CarMainActivity main = Robolectric.buildActivity(CarMainActivity.class, intent).setup().get();
        final ViewPager pager = main.findViewById(R.id.parking_pager);
        waitFor(() -> pager.getAdapter().getCount() > 0 || main.findViewById(R.id.invalid_user_tip).getVisibility() == View.VISIBLE);
        return main;
    }

    @Test
    public void mainScreenShowsTheParkingWithTheParkedCarAndOpensLock() throws Exception {
        // The car is added at p1, and driveIn records it entering 600 seconds (ten minutes) ago,
        // with times given in seconds since the epoch.
        rule.server.addCar("京A12345", "p1", -1);
        rule.server.driveIn("京A12345", "p1", System.currentTimeMillis() / 1000 - 600);
        CarMainActivity main = openMain();
        View page = ((ViewPager) main.findViewById(R.id.parking_pager)).getChildAt(0);
        assertEquals("京A12345", ((TextView) page.findViewById(R.id.park_primary)).getText().toString());
        // The primary text is the parked car's plate, and "12" is the space the server data gives
        // for this parking.
        assertEquals("12", ((TextView) page.findViewById(R.id.park_space)).getText().toString());
        // Opening the lock screen also sends one click log whose buttonType is LogReq.TYPE.LOCK;
        // the test waits for it because it is sent asynchronously.
        main.toLock(null);
        LockActivity lock = AppRig.next(main, LockActivity.class);
        assertEquals("North Park", ((TextView) lock.findViewById(R.id.park_name)).getText().toString());
        waitFor(() -> rule.server.clicks().size() == 1);
        assertEquals(String.valueOf(com.taldabex.car.net.Request.LogReq.TYPE.LOCK), rule.server.clicks().get(0).get("buttonType"));
    }

    @Test
    public void userWithoutCarsSeesTheTipAndCannotPay() throws Exception {
        // No car was added, so the tip shows and toPay starts nothing.
        CarMainActivity main = openMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.invalid_user_tip).getVisibility());
        main.toPay(null);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void myCarsListTheCarsFromTheServer() throws Exception {
        // The third argument is a timestamp in seconds 30 days ahead (86400 * 30). The list must
        // show this single car, and User must hold it.
        rule.server.addCar("京A12345", "p1", System.currentTimeMillis() / 1000 + 86400 * 30);
        MyCarActivity cars = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        final ListView list = cars.findViewById(R.id.item_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(1, User.getUser().getCarlist().size());
    }

    @Test
    public void lockThenUnlockACar() throws Exception {
        rule.server.addCar("京A12345", "p1", -1);
        openMain();
        // Taken from the User singleton that openMain filled, so the lock screen gets the same
        // parking the server sent.
        Parking parking = User.getUser().getCarlist().get(0).getParkList().get(0);
        Intent intent = new Intent().putExtra("parking", parking)
                .putExtra("parking_list", new ArrayList<>(java.util.Collections.singletonList(parking)));
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, intent).setup().get();
        View fragment = ((ViewPager) lock.findViewById(R.id.viewpager)).getChildAt(0);
        // the two tabs: page 0 locks a car, page 1 lists the locked cars
        assertEquals(lock.getString(R.string.car_lock), ((TextView) lock.findViewById(R.id.fragment1)).getText().toString());
        assertEquals(lock.getString(R.string.car_locked_cars), ((TextView) lock.findViewById(R.id.fragment2)).getText().toString());

        // the end time's field asks for it
        assertEquals(lock.getString(R.string.car_end_time_not_set), ((TextView) fragment.findViewById(R.id.end_time)).getHint().toString());
        lock.lockCar(null); // no end time yet: refused before anything is sent
        assertEquals(lock.getString(R.string.car_end_time_not_set), ShadowToast.getTextOfLatestToast());

        // Picks tomorrow at hour 10, so the end time lies ahead of now. selectTime confirms it
        // before lockCar sends the request.
        lock.showTimeSelectDialog(fragment.findViewById(R.id.end_time));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) lock.findViewById(R.id.date)).updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) lock.findViewById(R.id.time)).setCurrentHour(10);
        lock.selectTime(null);
        lock.lockCar(null);
        // lockCar answers asynchronously. peekNextStartedActivity leaves the intent in place for
        // AppRig.next to follow.
        waitFor(() -> shadowOf(lock).peekNextStartedActivity() != null);
        AppRig.next(lock, LockSuccessActivity.class);
        // The server now holds exactly one locked car.
        assertEquals(1, rule.server.lockedCars().size());

        // A second LockActivity with the same intent loads the locked cars. Unlocking the first
        // row and confirming with the dialog's sure button must empty both the server's list and
        // the adapter.
        LockActivity again = Robolectric.buildActivity(LockActivity.class, intent).setup().get();
        final ListView locked = again.findViewById(R.id.locked_car_list);
        waitFor(() -> locked.getAdapter() != null);
        View row = locked.getAdapter().getView(0, null, locked);
        row.findViewById(R.id.unlock).performClick();
        shadowOf(org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOn(R.id.sure);
        waitFor(() -> rule.server.lockedCars().isEmpty() && locked.getAdapter().getCount() == 0);
    }

    @Test
    public void temporaryFeeGoesToTheHostCheckoutAndStaysUnpaid() throws Exception {
        rule.server.addCar("京A12345", "p1", -1);
        // The car entered 5400 seconds (90 minutes) ago. In this setup the server's fee is 10.00,
        // which the screen shows with its unit and which is sent as "10.00" in the second field of
        // the recorded pay call.
        rule.server.driveIn("京A12345", "p1", System.currentTimeMillis() / 1000 - 5400);
        openMain();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        pay.tempPay(null);
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PayDetailsActivity details = AppRig.next(pay, PayDetailsActivity.class);
        assertEquals("10.00元", ((TextView) details.findViewById(R.id.fee)).getText().toString());
        details.pay(null);
        waitFor(() -> !rule.payCalls.isEmpty());
        assertEquals("10.00", rule.payCalls.get(0)[1]);
        // The checkout reports that it was not paid, so no success screen follows.
        ParkingServerRule.checkoutCloses(details, false);
        assertNull(shadowOf(details).getNextStartedActivity()); // unpaid: no success screen
    }

    @Test
    public void temporaryFeeForACarThatIsNotInsideIsRefused() throws Exception {
        // There is no driveIn this time, so the car is not inside, and once loading ends nothing
        // has been started.
        rule.server.addCar("京A12345", "p1", -1);
        openMain();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        pay.tempPay(null);
        waitFor(() -> pay.findViewById(R.id.loading_page).getVisibility() == View.GONE);
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    /** Reserves a space for the user's car at p1 and pays the deposit at the host's checkout. */
    private void paidReservation() throws Exception {
        rule.server.addCar("京A12345", "p1", -1);
        openMain();
        Parking parking = User.getUser().getCarlist().get(0).getParkList().get(0);
        Intent intent = new Intent().putExtra("parking", parking)
                .putExtra("parking_list", new ArrayList<>(java.util.Collections.singletonList(parking)));
        ReserveActivity reserve = Robolectric.buildActivity(ReserveActivity.class, intent).setup().get();
        // Waits for the deposit text, so the reservation details are in before reserve is tapped.
        waitFor(() -> ((TextView) reserve.findViewById(R.id.park_deposit)).getText().length() > 0);
        reserve.reserve(null);
        waitFor(() -> !rule.payCalls.isEmpty());
        // the test itself says the checkout was paid
        ParkingServerRule.checkoutCloses(reserve, true);
        AppRig.next(reserve, ReserveSuccessActivity.class);
        // Once the success screen is shown, the server keeps one reservation marked paid;
        // Boolean.TRUE.equals also treats a missing flag as not paid.
        waitFor(() -> rule.server.reserves().size() == 1 && Boolean.TRUE.equals(rule.server.reserves().get(0).get("paid")));
    }

    @Test
    public void paidReservationShowsItsSuccessAndItsHistory() throws Exception {
        paidReservation();

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        final ListView list = history.findViewById(R.id.record_list);
        // The list has header or footer views, so rows are counted on the wrapped adapter.
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
    }

    @Test
    public void historyRowOpensItsDetails() throws Exception {
        paidReservation();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        final ListView list = history.findViewById(R.id.record_list);
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        // A click on row 0 opens its details, which load the car number from the server before the
        // park name is checked.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        HistoryDetailsActivity details = AppRig.next(history, HistoryDetailsActivity.class);
        waitFor(() -> "京A12345".contentEquals(((TextView) details.findViewById(R.id.car_number)).getText()));
        assertEquals("North Park", ((TextView) details.findViewById(R.id.park_name)).getText().toString());
    }

    @Test
    public void mainScreenWithAReservationOpensTheReservations() throws Exception {
        paidReservation();
        CarMainActivity main = openMain();
        // With a paid reservation on the server, the main screen's reserve action opens the
        // reservations, whose first page shows the plate in the car_reserve_car text.
        main.toReserve(null);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ReserveListActivity reservations = AppRig.next(main, ReserveListActivity.class);
        TextView car = ((ViewPager) reservations.findViewById(R.id.reserve_pager)).getChildAt(0).findViewById(R.id.reserve_car);
        assertEquals(reservations.getString(R.string.car_reserve_car, "京A12345"), car.getText().toString());
    }

    @Test
    public void myCarOpensItsParkings() throws Exception {
        rule.server.addCar("京A12345", "p1", -1);
        // Opened without openMain: MyCarActivity fetches the cars itself, and tapping the car row
        // opens CarDetailsActivity with a single parking, North Park.
        MyCarActivity cars = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        final ListView list = cars.findViewById(R.id.item_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.car).performClick();
        CarDetailsActivity details = AppRig.next(cars, CarDetailsActivity.class);
        final ListView parkings = details.findViewById(R.id.car_parking_list);
        waitFor(() -> parkings.getAdapter() != null && parkings.getAdapter().getCount() == 1);
        assertEquals("North Park", ((TextView) parkings.getAdapter().getView(0, null, parkings)
                .findViewById(R.id.car_parking)).getText().toString());
    }

    @Test
    public void lockAndInviteTappedBeforeTheParkingsArriveWaitForThem() throws Exception {
        rule.server.addCar("京A12345", "p1", -1);
        Intent intent = new Intent().putExtra("currentProjectId", "proj1")
                .putStringArrayListExtra("bingRoomProjectIds", new ArrayList<>(java.util.Arrays.asList("proj1")));
        // Both taps come while the server is held, so the parkings have not arrived and neither
        // tap starts a screen. After the pages arrive, a new lock tap opens LockActivity.
        CarMainActivity main;
        synchronized (rule.server) { // the server answers after the taps
            main = Robolectric.buildActivity(CarMainActivity.class, intent).setup().get();
            main.toLock(null);
            main.toInvite(null);
        }
        assertNull(shadowOf(main).getNextStartedActivity());
        final ViewPager pager = main.findViewById(R.id.parking_pager);
        waitFor(() -> pager.getAdapter().getCount() > 0);
        main.toLock(null);
        AppRig.next(main, LockActivity.class);
    }

    @Test
    public void aUserWhoGetsACarIsValidAfterTheReload() throws Exception {
        CarMainActivity main = openMain();
        // The user starts with no car, so the tip shows; the car is added on the server before the
        // reload.
        assertEquals(View.VISIBLE, main.findViewById(R.id.invalid_user_tip).getVisibility());
        rule.server.addCar("京A12345", "p1", -1);
        main.toPayFor(null); // a screen started with request code 0 answers OK after a change
        // Returning RESULT_OK from the started screen makes the main screen load again, and with
        // the new car its pages appear and the tip hides.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), android.app.Activity.RESULT_OK, null);
        final ViewPager pager = main.findViewById(R.id.parking_pager);
        waitFor(() -> pager.getAdapter().getCount() > 0);
        assertEquals(View.GONE, main.findViewById(R.id.invalid_user_tip).getVisibility());
    }

    @Test
    public void myCarsShowTheCachedCarsWhenTheServerIsNotReached() throws Exception {
        rule.server.addCar("京A12345", "p1", System.currentTimeMillis() / 1000 + 86400 * 30);
        // openMain loads the car once. The URL then moves to port 1 on the loopback host, away
        // from the rule's server, so MyCarActivity's request fails and the list still shows the
        // one car from before.
        openMain();
        System.setProperty(com.taldabex.car.constans.AppConstant.SERVER_URL_FOR_TEST_KEY, "http://127.0.0.1:1/");
        MyCarActivity cars = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        waitFor(() -> cars.findViewById(R.id.loading_page).getVisibility() == View.GONE);
        ListView list = cars.findViewById(R.id.item_list);
        assertEquals(1, list.getAdapter() == null ? 0 : list.getAdapter().getCount());
    }

    @Test
    public void monthlyFeeForOtherMonthsThatFailsToLoadIsNotPaid() throws Exception {
        rule.server.addCar("京A12345", "p1", System.currentTimeMillis() / 1000 + 86400 * 30);
        openMain();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        // The monthly fee for one month in this setup is 300.00.
        pay.findViewById(R.id.month_pay).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PayDetailsActivity details = AppRig.next(pay, PayDetailsActivity.class);
        waitFor(() -> "300.00元".contentEquals(((TextView) details.findViewById(R.id.fee)).getText()));
        // three months are picked while the server cannot be reached
        System.setProperty(com.taldabex.car.constans.AppConstant.SERVER_URL_FOR_TEST_KEY, "http://127.0.0.1:1/");
        details.showSelectMonthsDialog(null);
        ListView months = details.findViewById(R.id.choose_item_view).findViewById(R.id.item_list);
        // Row 2 is the third choice, and its price request fails. The URL is put back before
        // paying, so a pay call would reach the server if one were made.
        months.performItemClick(months.getAdapter().getView(2, null, months), 2, 2);
        waitFor(() -> details.findViewById(R.id.loading_page).getVisibility() == View.GONE);
        System.setProperty(com.taldabex.car.constans.AppConstant.SERVER_URL_FOR_TEST_KEY, rule.server.baseUrl());
        details.pay(null);
        waitFor(() -> details.findViewById(R.id.loading_page).getVisibility() == View.GONE);
        assertTrue(rule.payCalls.isEmpty()); // the one-month fee is not paid for three months
    }

    @Test
    public void inviteAVisitorCarAndCancelTheInvitation() throws Exception {
        // Sets the project list on User directly instead of opening the main screen, and the
        // invite screen loads the parking name from the server.
        User.getUser().setProjectIds(new ArrayList<>(java.util.Arrays.asList("proj1")));
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        final TextView address = invite.findViewById(R.id.department);
        waitFor(() -> "North Park".contentEquals(address.getText()));
        EditText carNum = invite.findViewById(R.id.car_num);
        carNum.setText("A1234"); // not a plate: refused before anything is sent
        invite.invite(null);
        assertEquals(invite.getString(R.string.car_num_invalid), ShadowToast.getTextOfLatestToast());
        carNum.setText("京B54321");
        invite.invite(null);
        waitFor(() -> shadowOf(invite).peekNextStartedActivity() != null);
        AppRig.next(invite, InviteSuccessActivity.class);
        // The server keeps the invitation with the plate exactly as entered.
        assertEquals("京B54321", rule.server.invites().get(0).get("carNum"));

        MoreHistoryActivity more = Robolectric.buildActivity(MoreHistoryActivity.class).setup().get();
        waitFor(() -> more.findViewById(R.id.loading_page).getVisibility() == View.GONE);
        // Page 1 of the pager holds the invitations; cancelling the first and confirming with sure
        // must bring its status on the server to 2.
        more.toFragmentTwo(null);
        ViewPager pager = more.findViewById(R.id.viewpager);
        ListView invites = pager.getChildAt(1).findViewById(R.id.list);
        waitFor(() -> invites.getAdapter().getCount() > 0);
        invites.getAdapter().getView(0, null, invites).findViewById(R.id.cancel_invite).performClick();
        shadowOf(org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOn(R.id.sure);
        waitFor(() -> ((Number) rule.server.invites().get(0).get("status")).intValue() == 2);
    }
}
