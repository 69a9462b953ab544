package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The self info of the settings (PageNavigator.openSelfInfo): the member's name, a gender picked
 * in the popup kept on the server, and a picked birthday kept as that day.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfInfoActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void aPickedGenderIsKeptAndACancelSendsNothing() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001921", "郑十一", "1921");
        SelfInfoActivity page = MineRig.open(SelfInfoActivity.class, PageNavigator::openSelfInfo);
        MineRig.shown(page.findViewById(R.id.layout_self_nick), "郑十一");
        MineRig.shown(page.findViewById(R.id.layout_self_sex), "保密");
        final int before = server.posted(AppServer.UPDATE_USER_INFO).size();

        // Cancelling the popup changes nothing.
        page.findViewById(R.id.layout_self_sex).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.cancel_btn).performClick();
        assertEquals(before, server.posted(AppServer.UPDATE_USER_INFO).size());

        page.findViewById(R.id.layout_self_sex).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.sex_female).performClick();
        AppRig.await(() -> "0".equals(server.user("13800001921").get("memberGender").getAsString()));
        assertEquals("0", UserCache.getMember2().getMemberGender());
        View sex = page.findViewById(R.id.layout_self_sex);
        MineRig.shown(sex, "女");
    }

    @Test
    public void aPickedBirthdayIsKeptAsThatDay() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001922", "华三一", "1922");
        SelfInfoActivity page = MineRig.open(SelfInfoActivity.class, PageNavigator::openSelfInfo);

        page.findViewById(R.id.layout_self_birth).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker date = (DatePicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0);
        date.updateDate(1990, Calendar.MAY, 20);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        AppRig.await(() -> !"0".equals(server.user("13800001922").get("memberBirthday").getAsString()));
        long kept = Long.parseLong(server.user("13800001922").get("memberBirthday").getAsString());
        assertEquals("1990-05-20", new SimpleDateFormat("yyyy-MM-dd").format(new Date(kept)));
        MineRig.shown(page.findViewById(R.id.layout_self_birth), "1990-05-20");
    }
}
