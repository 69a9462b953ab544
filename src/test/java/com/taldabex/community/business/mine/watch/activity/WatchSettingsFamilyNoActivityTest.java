package com.taldabex.community.business.mine.watch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.google.gson.JsonArray;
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
 * A bound watch's family numbers (the detail page's family row, PageHelper's settings page): the
 * numbers are listed; one the server refuses shows its message and nothing is kept; right ones are
 * kept with the watch's number and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingsFamilyNoActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    private static ArrayList<WatchFamilyInfoBean> family(String name, String phone) {
        WatchFamilyInfoBean bean = new WatchFamilyInfoBean();
        bean.setName(name);
        bean.setPhone(phone);
        ArrayList<WatchFamilyInfoBean> list = new ArrayList<>();
        list.add(bean);
        return list;
    }

    @Test
    public void theFamilyNumbersAreKept() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001501", "卫十六", "1501");
        JsonObject watch = MineWatchEndpoints.addWatch(server, "861234567890501", "22.54", "113.95");
        JsonObject binding = new JsonObject();
        binding.addProperty("role", 1);
        watch.getAsJsonObject("bindings").add(server.user("13800001501").get("memberId").getAsString(), binding);

        final WatchSettingsFamilyNoActivity wrong = MineRig.open(WatchSettingsFamilyNoActivity.class,
                host -> PageHelper.start2QDSettingsFamilyNo(host, "861234567890501", "13900001501", family("爸爸", "1380000")));
        MineRig.shown(wrong.findViewById(R.id.watch_change_settings_phoneListview), "1380000");
        wrong.findViewById(R.id.watch_change_settings_button).performClick();
        AppRig.await(() -> "请确认亲情号码是否正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        assertEquals(0, watch.getAsJsonArray("otherPhoneList").size());

        final WatchSettingsFamilyNoActivity page = MineRig.open(WatchSettingsFamilyNoActivity.class,
                host -> PageHelper.start2QDSettingsFamilyNo(host, "861234567890501", "13900001501", family("爸爸", "13800001502")));
        View list = page.findViewById(R.id.watch_change_settings_phoneListview);
        MineRig.shown(list, "爸爸");
        assertEquals(View.GONE, page.findViewById(R.id.watch_change_settings_phone1).getVisibility());
        page.findViewById(R.id.watch_change_settings_button).performClick();
        AppRig.await(page::isFinishing);
        JsonArray kept = watch.getAsJsonArray("otherPhoneList");
        assertEquals(1, kept.size());
        assertEquals("爸爸", kept.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("13800001502", kept.get(0).getAsJsonObject().get("phone").getAsString());
        assertEquals("13900001501", watch.get("watchPhone").getAsString());
    }
}
