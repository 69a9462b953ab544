package com.taldabex.community.property.deduction.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.propertyfeeinstead.activity.PropertyDeductionInsteadActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Ending property fee deduction: the close sheet needs the agreement ticked; cancelled it sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class PropertyDeductionDialogTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    private static DialogFragment sheet(PropertyDeductionInsteadActivity page) throws Exception {
        // While deduction is open, the toggle shows the close sheet. It is awaited by its fragment
        // tag because a DialogFragment is added asynchronously.
        page.findViewById(R.id.property_deduction_open_or_close_btn).performClick();
        AppRig.await(() -> page.getSupportFragmentManager().findFragmentByTag("PropertyDeductionClose") != null);
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("PropertyDeductionClose");
    }

    @Test
    public void closingNeedsTheAgreementAndCancelKeepsTheDeductionOpen() throws Exception {
        final AppServer server = AppRig.server();
        server.addCity("320500", "苏州", "suzhou");
        server.addProject("1391", "平江苑", "320500");
        MineRig.signIn(server, "13800001391", "沈四", "1391");
        // The house is added after sign-in, against the same mobile and project the member was
        // signed in with.
        server.addHouse("13800001391", "1391", "r1391", "6栋601", 1);
        // The deduction was opened earlier with the SMS code.
        JsonObject mobile = new JsonObject();
        mobile.addProperty("mobile", "13800001391");
        // Asks the server to issue a code for this mobile; it must come first, because smsCode
        // reads that code back for the opening call.
        SignedIn.call(AppServer.SEND_CODE, mobile, UserCache.getUserToken2());
        JsonObject open = new JsonObject();
        open.addProperty("payStatus", "1");
        open.addProperty("checkCode", server.smsCode("13800001391"));
        // payStatus "1" opens deduction; the close sheet's confirm later posts "0".
        SignedIn.call(MineEndpoints.DEDUCTION_TOGGLE, open, UserCache.getUserToken2());

        final PropertyDeductionInsteadActivity page = MineRig.open(PropertyDeductionInsteadActivity.class, PageNavigator::openDeductionInstead);
        final TextView toggle = page.findViewById(R.id.property_deduction_open_or_close_btn);
        // The toggle reading the close label shows the page has loaded the open state from the
        // server.
        AppRig.await(() -> page.getString(R.string.close_property_deduction_instead).equals(toggle.getText().toString()));
        // This baseline already includes the opening post above, so the later checks count only
        // posts made from the page.
        final int before = server.posted(MineEndpoints.DEDUCTION_TOGGLE).size();

        DialogFragment first = sheet(page);
        // The confirm button's root view is the sheet's content, where the other controls are
        // looked up.
        View content = first.getDialog().findViewById(R.id.btn_confirm).getRootView();
        // Confirm stays disabled until the agreement box is ticked.
        assertFalse(content.findViewById(R.id.btn_confirm).isEnabled());
        content.findViewById(R.id.btn_cancel).performClick();
        // Runs the pending dismissal so the sheet's fragment is removed before the tag lookup.
        ShadowLooper.idleMainLooper();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("PropertyDeductionClose"));
        assertEquals(before, server.posted(MineEndpoints.DEDUCTION_TOGGLE).size());
        assertFalse(page.isFinishing());

        // A second tap shows a fresh sheet, whose content is looked up again.
        content = sheet(page).getDialog().findViewById(R.id.btn_confirm).getRootView();
        ((CheckBox) content.findViewById(R.id.agreement_cb)).setChecked(true);
        content.findViewById(R.id.btn_confirm).performClick();
        // The page closes only after the confirm's toggle call has gone through.
        AppRig.await(page::isFinishing);
        List<JsonObject> sent = server.posted(MineEndpoints.DEDUCTION_TOGGLE);
        assertEquals(before + 1, sent.size());
        // With the baseline at, say, 1, the new post sits at index 1, which is sent.get(before).
        assertEquals("0", sent.get(before).get("payStatus").getAsString());
    }
}
