/*
 * Covers opening property fee deduction and the project list's header row. The first test signs in
 * directly and waits for the toggle to offer opening. It then drives the PropertyDeductionOpen
 * dialog: send the SMS, tick the agreement, enter the code the server issued and confirm. The page
 * must finish after posting payStatus "1". The second test goes through the login screen, mine tab
 * and settings, drains every recorded start, and expects a header tap to start nothing.
 */
package com.taldabex.community.business.mine.propertyfeeinstead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.home.activity.SettingActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineEndpoints;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Property fee deduction (PageNavigator.openDeductionInstead): the projects of the member's houses
 * are listed, and opening it with the SMS code sent to the member's mobile reaches the server;
 * a tap on the list's header row, reached from the settings, opens no project.
 */
@RunWith(RobolectricTestRunner.class)
public class PropertyDeductionInsteadActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void deductionIsOpenedWithTheSmsCode() throws Exception {
        final AppServer server = AppRig.server();
        server.addCity("3101", "上海", "shanghai");
        server.addProject("1101", "春华苑", "3101");
        MineRig.signIn(server, "13800001101", "冯二", "1101");
        server.addHouse("13800001101", "1101", "r1101", "3栋301", 1);

        final PropertyDeductionInsteadActivity page = MineRig.open(PropertyDeductionInsteadActivity.class, PageNavigator::openDeductionInstead);
        MineRig.shown(page.findViewById(R.id.property_deduction_project_lv), "春华苑（上海）");
        final TextView toggle = page.findViewById(R.id.property_deduction_open_or_close_btn);
        // The toggle offering to open means the server reported deduction as off for this member.
        AppRig.await(() -> page.getString(R.string.open_property_deduction_instead).equals(toggle.getText().toString()));

        toggle.performClick();
        // The dialog fragment is added asynchronously, so the test waits until its tag can be
        // found.
        AppRig.await(() -> page.getSupportFragmentManager().findFragmentByTag("PropertyDeductionOpen") != null);
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("PropertyDeductionOpen");
        // The dialog's root view is used to find the send button, agreement box and code field in
        // the same window.
        View content = dialog.getDialog().findViewById(R.id.btn_confirm).getRootView();
        content.findViewById(R.id.send_verify_tv).performClick();
        // The server records the code it issued per mobile, and that code is later typed into the
        // field.
        AppRig.await(() -> server.smsCode("13800001101") != null);

        // Without a code the confirm stays disabled.
        CheckBox agree = content.findViewById(R.id.agreement_cb);
        agree.setChecked(true);
        // The confirm stays disabled even with the agreement ticked.
        assertFalse(content.findViewById(R.id.btn_confirm).isEnabled());

        ((EditText) content.findViewById(R.id.verify_code_et)).setText(server.smsCode("13800001101"));
        content.findViewById(R.id.btn_confirm).performClick();
        AppRig.await(page::isFinishing);
        List<JsonObject> toggled = server.posted(MineEndpoints.DEDUCTION_TOGGLE);
        // Only the latest toggle post counts, and payStatus "1" is the open request.
        assertEquals("1", toggled.get(toggled.size() - 1).get("payStatus").getAsString());
    }

    @Test
    public void tappingTheListHeaderOpensNoProject() throws Exception {
        AppServer server = AppRig.server();
        StartTest.seed(server);
        server.addUser("13800082142", "冯二十", "pw123456");
        server.addHouse("13800082142", "p320501", "r3205018242", "8栋242", 1);
        AppRig.await(SignedIn.throughLoginScreen("13800082142", "pw123456", "p320501")::isFinishing);

        MainActivity main = MineRig.mainTabs();
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.iv_right_setting).performClick();
        SettingActivity setting = AppRig.next(main, SettingActivity.class);
        setting.findViewById(R.id.layout_property_deduction_instead).performClick();
        PropertyDeductionInsteadActivity page = AppRig.next(setting, PropertyDeductionInsteadActivity.class);
        ListView list = ((RefreshableListView) page.findViewById(R.id.property_deduction_project_lv)).getRefreshableView();
        MineRig.shown(list, "石湖小区（苏州）");

        // The empty loop drains every start recorded on the way here. A null after the header tap
        // can then only mean the tap started nothing.
        while (shadowOf(page).getNextStartedActivity() != null) {
            // the pages that the way here started
        }
        View header = MineRig.row(list, "可代扣物业费的房屋");
        // The header row is clicked at its own list position with id 0, as a real tap on it would
        // send.
        list.performItemClick(header, list.getPositionForView(header), 0);
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
