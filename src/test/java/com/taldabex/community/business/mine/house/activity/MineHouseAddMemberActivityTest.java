package com.taldabex.community.business.mine.house.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * An owner adds a member to a house by mobile (the house detail's add button): a short number
 * keeps the button off, an unregistered one is refused and the page stays, a registered one is
 * bound as a tenant for the months picked.
 */
@RunWith(RobolectricTestRunner.class)
public class MineHouseAddMemberActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void aTenantIsAddedToTheHouse() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001591", "卫六", "1591");
        server.addHouse("13800001591", "1591", "159101", "9栋101", 1);
        server.addUser("13800001592", "卫七", "pass123");

        final MineHouseAddMemberActivity add = MineRig.open(MineHouseAddMemberActivity.class,
                host -> PageNavigator.openAddMemberFromMine(host, 34888, "159101", true));
        EditText phone = add.findViewById(R.id.add_member_phone_num_et);
        View confirm = add.findViewById(R.id.confirm_add_btn);
        phone.setText("1380000159");
        assertFalse(confirm.isEnabled());

        phone.setText("13800001599");
        confirm.performClick();
        AppRig.await(() -> ShadowToast.getLatestToast() != null
                && MineRig.withText(ShadowToast.getLatestToast().getView(), "该手机号未注册") != null);
        assertFalse(add.isFinishing());

        phone.setText("13800001592");
        add.findViewById(R.id.identity_tenant_rb).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.validity_ll).getVisibility());
        add.findViewById(R.id.validity_6mouths_rb).performClick();
        confirm.performClick();
        AppRig.await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JsonArray houses = server.houses(server.user("13800001592").get("memberId").getAsString());
        JsonObject house = houses.get(0).getAsJsonObject();
        assertEquals("159101", house.getAsJsonObject("room").get("id").getAsString());
        assertEquals(4, house.get("hkIndentity").getAsInt());
        assertEquals("6", house.get("effectMonthNum").getAsString());
    }
}
