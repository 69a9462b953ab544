package com.taldabex.community.business.mine.watch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.google.gson.JsonObject;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.watch.bean.WatchFamilyInfoBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineWatchEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * A bound watch's own number (the detail page's watch number row, PageHelper's change page): the
 * current number shows, a cleared field keeps the button off, a number the server refuses shows
 * its message and the page stays, a right one is kept with the family numbers and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchChangeWatchNoActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void theWatchNumberIsChanged() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001471", "卫十二", "1471");
        JsonObject watch = MineWatchEndpoints.addWatch(server, "861234567890471", "22.54", "113.95");
        JsonObject binding = new JsonObject();
        binding.addProperty("role", 2);
        watch.getAsJsonObject("bindings").add(server.user("13800001471").get("memberId").getAsString(), binding);
        watch.addProperty("watchPhone", "13900001471");
        final ArrayList<WatchFamilyInfoBean> family = new ArrayList<>();
        WatchFamilyInfoBean mother = new WatchFamilyInfoBean();
        mother.setName("妈妈");
        mother.setPhone("13800001471");
        family.add(mother);

        final WatchChangeWatchNoActivity page = MineRig.open(WatchChangeWatchNoActivity.class,
                host -> PageHelper.start2QDWatchChangeWatchNoActivity(host, "861234567890471", "13900001471", family));
        EditText input = page.findViewById(R.id.watch_change_watchno_edit);
        assertEquals("13900001471", input.getText().toString());
        page.findViewById(R.id.watch_change_watchno_clear).performClick();
        assertFalse(page.findViewById(R.id.watch_change_watchno_button).isEnabled());

        input.setText("1390000");
        page.findViewById(R.id.watch_change_watchno_button).performClick();
        AppRig.await(() -> "请确认手表号码是否正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertEquals("13900001471", watch.get("watchPhone").getAsString());

        input.setText("13900001472");
        page.findViewById(R.id.watch_change_watchno_button).performClick();
        AppRig.await(page::isFinishing);
        assertEquals("13900001472", watch.get("watchPhone").getAsString());
        assertEquals("13800001471", watch.getAsJsonArray("otherPhoneList").get(0).getAsJsonObject().get("phone").getAsString());
    }
}
