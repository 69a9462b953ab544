/*
 * Covers adding a member to a house from two entry points. The first test opens the add page
 * directly with PageNavigator.openAddMemberFromMine and checks the phone-length rule, the refusal
 * of an unregistered number, and a tenant bound for six months. The other two seed data with
 * StartTest.seed, sign in through the login screen and reach the house detail from the mine tab.
 * One adds a tenant for a year and reads the member list; the other adds a friend after a refused
 * tenant and reads the stored house. mark samples a radio button's end drawable so the selected
 * state can be compared by colour.
 */
package com.taldabex.community.business.mine.house.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.taldabex.community.AppRig;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * An owner adds a member to a house by mobile (the house detail's add button): a short number
 * keeps the button off, an unregistered one is refused and the page stays, a registered one is
 * bound as a tenant for the months picked. From the mine tab, a tenant added for 1年 reads its term's
 * dates in the house's member list; the chosen identity and term rows carry a mark unlike the others'.
 */
@RunWith(RobolectricTestRunner.class)
public class MineHouseAddMemberActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** The colour in the middle of the mark that the row draws at its end. */
    private static int mark(Activity page, int row) {
        // Compound drawables run left, top, right, bottom, so index 2 is the end mark. getCurrent
        // resolves a state list to the image for the button's present state, and the cast needs
        // that image to be a bitmap.
        BitmapDrawable drawn = (BitmapDrawable) ((RadioButton) page.findViewById(row)).getCompoundDrawables()[2].getCurrent();
        // Samples the centre pixel, so each state gives one colour to compare.
        return drawn.getBitmap().getPixel(drawn.getBitmap().getWidth() / 2, drawn.getBitmap().getHeight() / 2);
    }

    @Test
    public void aTenantIsAddedToTheHouse() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001591", "卫六", "1591");
        // Gives the signed-in member a house with identity 1. The next user is registered but has
        // no house, so it is the one to add.
        server.addHouse("13800001591", "1591", "159101", "9栋101", 1);
        server.addUser("13800001592", "卫七", "pass123");

        final MineHouseAddMemberActivity add = MineRig.open(MineHouseAddMemberActivity.class,
                host -> PageNavigator.openAddMemberFromMine(host, 34888, "159101", true));
        EditText phone = add.findViewById(R.id.add_member_phone_num_et);
        View confirm = add.findViewById(R.id.confirm_add_btn);
        // Ten digits keep the button disabled. The next number has eleven.
        phone.setText("1380000159");
        assertFalse(confirm.isEnabled());

        phone.setText("13800001599");
        confirm.performClick();
        // The refusal arrives as a toast after the server answers. The test waits for it, then
        // checks the page stayed open.
        AppRig.await(() -> ShadowToast.getLatestToast() != null
                && MineRig.withText(ShadowToast.getLatestToast().getView(), "该手机号未注册") != null);
        assertFalse(add.isFinishing());

        phone.setText("13800001592");
        add.findViewById(R.id.identity_tenant_rb).performClick();
        // Choosing tenant shows the term row, which holds the month options.
        assertEquals(View.VISIBLE, add.findViewById(R.id.validity_ll).getVisibility());
        add.findViewById(R.id.validity_6mouths_rb).performClick();
        confirm.performClick();
        AppRig.await(add::isFinishing);
        // Success returns RESULT_OK. The new member's houses are then read from the server by that
        // member's id.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JsonArray houses = server.houses(server.user("13800001592").get("memberId").getAsString());
        JsonObject house = houses.get(0).getAsJsonObject();
        assertEquals("159101", house.getAsJsonObject("room").get("id").getAsString());
        // Tenant is stored as identity 4, and the 6-month option as the string "6".
        assertEquals(4, house.get("hkIndentity").getAsInt());
        assertEquals("6", house.get("effectMonthNum").getAsString());
    }

    @Test
    public void aTenantAddedForAYearReadsItsTerm() throws Exception {
        AppServer server = AppRig.server();
        StartTest.seed(server);
        server.addUser("13800006901", "卫十一", "pw123456");
        server.addHouse("13800006901", "p320501", "r3205016901", "6栋901", 1);
        server.addUser("13800006902", "卫十二", "pw123456");
        // The login runs through the real screen, and waiting on its isFinishing marks the session
        // as ready.
        AppRig.await(SignedIn.throughLoginScreen("13800006901", "pw123456", "p320501")::isFinishing);

        MainActivity main = MineRig.mainTabs();
        main.findViewById(R.id.tab_mine).performClick();
        // Idling the main looper lets the mine tab lay out the house container before it is
        // tapped.
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.ll_have_house_container).performClick();
        MineHouseInfoActivity houses = AppRig.next(main, MineHouseInfoActivity.class);
        // RefreshableListView wraps an inner ListView, and rows are searched in that inner list.
        MineRig.row(((RefreshableListView) houses.findViewById(R.id.house_list)).getRefreshableView(), "6栋901").performClick();
        MineHouseDetailActivity detail = AppRig.next(houses, MineHouseDetailActivity.class);
        ListView members = ((RefreshableListView) detail.findViewById(R.id.house_member_list)).getRefreshableView();
        MineRig.shown(members, "卫十一");
        View addButton = detail.findViewById(R.id.house_add_member_style1);
        // The detail shows the add button in one of two styles. The test waits for either one and
        // taps whichever is visible.
        AppRig.await(() -> addButton.getVisibility() == View.VISIBLE
                || detail.findViewById(R.id.house_add_member_style2).getVisibility() == View.VISIBLE);
        (addButton.getVisibility() == View.VISIBLE ? addButton : detail.findViewById(R.id.house_add_member_style2)).performClick();

        MineHouseAddMemberActivity add = AppRig.next(detail, MineHouseAddMemberActivity.class);
        ((EditText) add.findViewById(R.id.add_member_phone_num_et)).setText("13800006902");
        // Before any pick, the friend row carries the chosen mark and tenant the other one. The
        // two colours must differ, or the equalities below would prove nothing.
        int chosen = mark(add, R.id.identity_firends_rb);
        int other = mark(add, R.id.identity_tenant_rb);
        assertNotEquals(chosen, other);
        // Tapping "租客" moves the chosen mark to tenant. The 12-month row stays unmarked until "1年"
        // is tapped, while the 3-month row keeps the other mark.
        AppRig.withText(add.findViewById(android.R.id.content), "租客").performClick();
        assertEquals(chosen, mark(add, R.id.identity_tenant_rb));
        assertEquals(other, mark(add, R.id.identity_firends_rb));
        assertEquals(other, mark(add, R.id.validity_12mouths_rb));
        AppRig.withText(add.findViewById(android.R.id.content), "1年").performClick();
        assertEquals(chosen, mark(add, R.id.validity_12mouths_rb));
        assertEquals(other, mark(add, R.id.validity_3mouths_rb));
        add.findViewById(R.id.confirm_add_btn).performClick();
        AppRig.await(add::isFinishing);
        // The add page's result is delivered to the detail by hand, so the detail can show the new
        // member.
        shadowOf(detail).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        // The expected term runs from today to twelve months later in the local calendar.
        // Calendar.add keeps the day of month, clamped to the last day when the target month is
        // shorter.
        Calendar term = Calendar.getInstance();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String start = day.format(term.getTime());
        term.add(Calendar.MONTH, 12);
        MineRig.shown(members, "手机号码：13800006902\n有效期：" + start + "~" + day.format(term.getTime()));
        // The member who owns the house has no term and reads 始终有效.
        MineRig.shown(members, "手机号码：13800006901\n有效期：始终有效");
    }

    @Test
    public void aFriendAddedAfterARefusedTenantHasNoTerm() throws Exception {
        AppServer server = AppRig.server();
        StartTest.seed(server);
        server.addUser("13800082140", "卫二十", "pw123456");
        server.addHouse("13800082140", "p320501", "r3205018214", "8栋214", 1);
        server.addUser("13800082141", "卫二十一", "pw123456");
        AppRig.await(SignedIn.throughLoginScreen("13800082140", "pw123456", "p320501")::isFinishing);

        MainActivity main = MineRig.mainTabs();
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.ll_have_house_container).performClick();
        MineHouseInfoActivity houses = AppRig.next(main, MineHouseInfoActivity.class);
        MineRig.row(((RefreshableListView) houses.findViewById(R.id.house_list)).getRefreshableView(), "8栋214").performClick();
        MineHouseDetailActivity detail = AppRig.next(houses, MineHouseDetailActivity.class);
        View addButton = detail.findViewById(R.id.house_add_member_style1);
        AppRig.await(() -> addButton.getVisibility() == View.VISIBLE
                || detail.findViewById(R.id.house_add_member_style2).getVisibility() == View.VISIBLE);
        (addButton.getVisibility() == View.VISIBLE ? addButton : detail.findViewById(R.id.house_add_member_style2)).performClick();

        // A tenant for an unregistered mobile is refused; the owner then adds a registered friend.
        MineHouseAddMemberActivity add = AppRig.next(detail, MineHouseAddMemberActivity.class);
        EditText phone = add.findViewById(R.id.add_member_phone_num_et);
        // This number is not registered on the test server.
        phone.setText("13800082149");
        AppRig.withText(add.findViewById(android.R.id.content), "租客").performClick();
        add.findViewById(R.id.confirm_add_btn).performClick();
        // The refusal for the unregistered tenant arrives as a toast once the server answers.
        AppRig.await(() -> ShadowToast.getLatestToast() != null
                && MineRig.withText(ShadowToast.getLatestToast().getView(), "该手机号未注册") != null);
        phone.setText("13800082141");
        // Switches the identity to "业主朋友" after the refused tenant attempt, with a registered
        // number.
        AppRig.withText(add.findViewById(android.R.id.content), "业主朋友").performClick();
        add.findViewById(R.id.confirm_add_btn).performClick();
        AppRig.await(add::isFinishing);

        JsonObject house = server.houses(server.user("13800082141").get("memberId").getAsString()).get(0).getAsJsonObject();
        assertEquals(3, house.get("hkIndentity").getAsInt());
        // A friend is stored as identity 3 with no effectMonthNum, so the earlier tenant choice
        // left no term behind.
        assertFalse(house.has("effectMonthNum"));
    }
}
