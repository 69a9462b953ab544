package com.taldabex.community.business.mine.address.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.address.model.AddressEditModel;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.home.activity.SettingActivity;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The addressee list (the address row of the mine tab's settings): with no address the bottom add button hides
 * (the empty view offers the add); an address the member saved is listed with its name and mobile, not
 * marked.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAddresseeInfoActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    private static MineAddresseeInfoActivity open() {
        SettingActivity settings = MineRig.open(SettingActivity.class, PageNavigator::openSetting);
        settings.findViewById(R.id.layout_mine_address).performClick();
        return AppRig.next(settings, MineAddresseeInfoActivity.class);
    }

    @Test
    public void theMembersAddressesAreListed() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001441", "褚五", "1441");

        final MineAddresseeInfoActivity empty = open();
        AppRig.await(() -> empty.findViewById(R.id.add_addressee_btn_bottom).getVisibility() == View.GONE
                && MineRig.withText(empty.findViewById(android.R.id.content), "前去添加") != null);

        // Saved through the app's own add request, as the address editor sends it.
        AddressEditModel add = new AddressEditModel();
        add.setMemberId(UserCache.getMemberIdString());
        add.setName("褚五");
        add.setMobile("13800001441");
        add.setAddress("天钥桥路5号202");
        final AtomicBoolean saved = new AtomicBoolean();
        add.request(new QDHttpParserCallback<MineAddresseeBean>() {
            @Override
            public void onSuccess(QDResponse<MineAddresseeBean> response) {
                saved.set(response.isSuccess());
            }

            @Override
            public void onError(QDResponseError error, String exception) {
            }
        });
        AppRig.await(saved::get);

        MineAddresseeInfoActivity page = open();
        View row = MineRig.shown(page.findViewById(android.R.id.content), "13800001441");
        while (row.getId() != R.id.addressee_info_layout) {
            row = (View) row.getParent();
        }
        // no address is marked as the current one here; the mark keeps its room
        assertEquals(View.INVISIBLE, row.findViewById(R.id.select_location_img).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.add_addressee_btn_bottom).getVisibility());
    }
}
