package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertTrue;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The addressee select page, on the layout that the house select page shares (no page of the app opens it
 * now: the shop's selects open the addressee list): its foot's 新增收货地址 shows and opens the address form.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAddresseeSelectedActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void itsFootOpensTheAddressForm() throws Exception {
        AppServer server = AppRig.server();
        StartTest.seed(server);
        AppRig.await(SignedIn.throughLoginScreen("13800007501", "蒋收", "pw123456", "p320501")::isFinishing);
        MineAddresseeSelectedActivity page = Robolectric.buildActivity(MineAddresseeSelectedActivity.class).setup().get();
        AppRig.settle();
        assertTrue(AppRig.shows(page.findViewById(R.id.add_addressee_btn), "新增收货地址"));
        page.findViewById(R.id.add_addressee_btn).performClick();
        AppRig.next(page, MineAddresseeDetailActivity.class);
    }
}
