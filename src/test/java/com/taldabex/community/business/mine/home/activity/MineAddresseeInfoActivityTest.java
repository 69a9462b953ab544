/*
 * Signs a member in on the rig's server, adds two addresses through the endpoints, and opens the
 * list through the skip model manager. The delete is then driven on the edit page, once through
 * each dialog button. Delete posts are counted on the server. The edit page's result is handed
 * back to the list by hand with receiveResult, and the test then waits for the list to show the
 * new state.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.address.activity.AddressEditActivity;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineAddressEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The address list as skip model 4002 opens it: the member's addresses are listed, the default
 * marked; one is deleted through its editor (declining the confirm sends nothing), and the list
 * loads again without it, the other address now the default.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAddresseeInfoActivityTest {

    @After
    public void signOut() {
        // Signing out after each test keeps the member's session from carrying into the next test.
        MineRig.signOut();
    }

    /** The list row that shows the name, as laid out now. */
    private static View row(View content, String name) throws Exception {
        // Climbs from the view that shows the name up through its parents until one holds the edit
        // button, which is taken as the row. The climb relies on the name sitting inside a row
        // that has that button.
        View view = MineRig.shown(content, name);
        while (view.findViewById(R.id.edit_img_btn) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String address(View row) {
        return ((TextView) row.findViewById(R.id.addressee_address)).getText().toString();
    }

    @Test
    public void anAddressIsDeletedFromTheList() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001851", "褚六", "1851");
        // The first address's id is kept so the delete post can be matched to it.
        String first = MineAddressEndpoints.addAddress(server, UserCache.getMemberIdString(), "褚六", "13800001851", "天钥桥路5号202").get("id").getAsString();
        MineAddressEndpoints.addAddress(server, UserCache.getMemberIdString(), "褚七", "13800001852", "漕溪北路8号101");

        final MineAddresseeInfoActivity page = MineRig.open(MineAddresseeInfoActivity.class, host -> SkipModelManager.getInstance()
                .toSkipPage(host, "{\"entity\":{\"skno\":4002}}"));
        final View content = page.findViewById(android.R.id.content);
        // The default mark is put before the address text, so only the start is checked.
        assertTrue(address(row(content, "褚六")).startsWith(" 默认"));
        assertEquals("漕溪北路8号101", address(row(content, "褚七")));

        row(content, "褚六").findViewById(R.id.edit_img_btn).performClick();
        // Peeking leaves the record in place and keeps the intent, which receiveResult later needs
        // to match the request.
        Intent opened = shadowOf(page).peekNextStartedActivityForResult().intent;
        AddressEditActivity edit = AppRig.next(page, AddressEditActivity.class);
        edit.findViewById(R.id.delete_address_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.taldabex.qddialog.R.id.dialog_negative).performClick();
        // Declining the confirm must post no delete at all.
        assertEquals(0, server.posted(MineAddressEndpoints.DELETE).size());

        edit.findViewById(R.id.delete_address_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.taldabex.qddialog.R.id.dialog_positive).performClick();
        // Waiting for the edit page to finish makes sure the delete was posted and its result set
        // before both are read.
        AppRig.await(edit::isFinishing);
        // The one delete posted carries the id of the first address.
        assertEquals(first, server.posted(MineAddressEndpoints.DELETE).get(0).get("id").getAsString());

        // The edit page's result code and data go back to the list as the answer to the request
        // peeked above.
        shadowOf(page).receiveResult(opened, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The reload is asynchronous, so the test waits until the remaining address carries the
        // default mark.
        AppRig.await(() -> address(row(content, "褚七")).startsWith(" 默认"));
        assertNull(MineRig.withText(content, "褚六"));
    }
}
