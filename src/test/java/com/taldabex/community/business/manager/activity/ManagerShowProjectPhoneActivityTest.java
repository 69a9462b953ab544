/*
 * Runs PageCtrl.butlerTabAction for a type 2 service whose content is "BULTER_PHONE", from a bare
 * host activity, after storing a project and its contact groups in UserCache. The test makes two
 * rounds with the same host and service. In the first, the project has only a type "2" group: a
 * toast shows and no activity starts. In the second, a type "1" group with two numbers is added,
 * and ManagerShowProjectPhoneActivity opens listing just those two. Tapping the second row shows a
 * call dialog with that number, and cancel finishes the list page.
 */
package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickConcats;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.global.bean.ServiceBean;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The steward phone service (action BULTER_PHONE) a web page asks for: a community with no steward
 * phone says so and opens nothing; one with several lists them (not its other phones), a tapped
 * one offered for a call, and cancel closes the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerShowProjectPhoneActivityTest {

    /**
     * Runs after each test so the signed-in session does not carry over into the next one.
     */
    @After
    public void signOut() {
        ManagerRig.signOut();
    }

    /** The project as the project choice keeps it, with its phones of each type. */
    private static void chooseProject(String id, String name, BrickConcats... concats) {
        BrickProjectBean project = new BrickProjectBean();
        project.setId(id);
        project.setName(name);
        project.setConcats(Arrays.asList(concats));
        // The name is stored apart from the bean because the list page's title shows it. Calling
        // this again replaces both the name and the bean, which is how the second round swaps in a
        // new set of phones.
        UserCache.getInstance().setProjectName(name);
        UserCache.getInstance().setProjectInfo(project);
    }

    /**
     * Builds one contact group. Its type is a string code: here "1" holds the numbers expected in
     * the list, and "2" holds numbers that must be left out.
     */
    private static BrickConcats phones(String type, String... phones) {
        BrickConcats concats = new BrickConcats();
        concats.setType(type);
        concats.setPhones(Arrays.asList(phones));
        return concats;
    }

    @Test
    public void theStewardsPhonesAreListedForACall() throws Exception {
        ManagerRig.signIn("13600000084", "p84");
        ServiceBean service = new ServiceBean();
        // The action is chosen by the content string, given together with service type 2.
        service.setType(2);
        service.setContent("BULTER_PHONE");
        // A plain Activity, set up so that it can show toasts and start pages; Robolectric records
        // each page it starts on its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        chooseProject("p84", "翠湖苑", phones("2", "4000000002"));
        PageCtrl.butlerTabAction(host, service);
        assertEquals("此社区未设置管家电话", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the intent it returns, so null here means the toast round
        // started nothing.
        assertNull(shadowOf(host).getNextStartedActivity());

        chooseProject("p84", "翠湖苑", phones("1", "01088880001", "01088880002"), phones("2", "4000000002"));
        PageCtrl.butlerTabAction(host, service);
        ManagerShowProjectPhoneActivity list = AppRig.next(host, ManagerShowProjectPhoneActivity.class);
        assertEquals("请选择要拨打翠湖苑的服务热线", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        ListView rows = list.findViewById(R.id.phone_list);
        // Two rows, not three, shows that the type "2" number 4000000002 was filtered out.
        assertEquals(2, rows.getAdapter().getCount());
        assertTrue(ManagerRig.shows(rows, "01088880002"));

        // Position 1 is the second number, 01088880002. No row view is passed, and the id is 0.
        rows.performItemClick(null, 1, 0);
        // getLatestDialog returns the dialog shown most recently, which is the one opened by the
        // tap.
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call.isShowing());
        assertTrue(AppRig.shows(call.getWindow().getDecorView(), "01088880002"));

        list.findViewById(R.id.tv_cancel).performClick();
        assertTrue(list.isFinishing());
    }
}
