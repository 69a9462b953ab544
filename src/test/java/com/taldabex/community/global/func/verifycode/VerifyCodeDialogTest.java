/*
 * Drives two verification dialogs in Robolectric against the rig's server. The first test opens
 * the property-deduction dialog through its helper on a bare FragmentActivity. It requests an SMS
 * code and reads the code the server recorded for the signed-in phone. It then checks that confirm
 * is enabled only after the agreement box is ticked, and that one click passes the typed code to
 * the callback exactly once. The second test shows the picture check and checks that its field,
 * image and refresh read left to right, while the other controls in its view tree stay hidden.
 */
package com.taldabex.community.global.func.verifycode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.taldabex.community.AppRig;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.global.GlobalRig;
import com.taldabex.community.property.deduction.dialog.PropertyDeductionDialogHelper;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The SMS code check before the property-fee deduction is turned on: the code goes to the
 * member's phone, and confirming hands the typed code on only once the agreement is accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeDialogTest {

    /**
     * Clears the cached user that GlobalRig.signIn set, so the next test starts signed out.
     */
    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void theCodeSentToThePhoneIsHandedOnOnceTheAgreementIsAccepted() throws Exception {
        AppServer server = AppRig.server();
        GlobalRig.signIn(server, "13800000081");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> confirmed = new ArrayList<>();
        // The callback appends each confirmed code, so the list lets the test count calls as well
        // as read the value.
        PropertyDeductionDialogHelper.getInstance().showOpenDialog(host.getSupportFragmentManager(), confirmed::add);
        // Idles the main looper so the fragment transaction commits and the dialog has a view
        // before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((VerifyCodeDialog) host.getSupportFragmentManager().findFragmentByTag("PropertyDeductionOpen")).getView();
        assertEquals(VerifyCodeUtils.SmsAction.PropertyDeduction.getTitle(),
                ((TextView) dialog.findViewById(R.id.desc_tv)).getText().toString());

        TextView send = dialog.findViewById(R.id.send_verify_tv);
        send.performClick();
        // Waits for the send button to become disabled before the server is asked for the code, so
        // the request has had time to reach it.
        AppRig.await(() -> !send.isEnabled());
        // The code is looked up for the same phone that signed in. Null would mean no SMS request
        // for that number reached the server.
        String code = server.smsCode("13800000081");
        assertNotNull(code);

        ((EditText) dialog.findViewById(R.id.verify_code_et)).setText(code);
        // the agreement is not accepted yet, so confirming is not offered
        View confirm = dialog.findViewById(R.id.btn_confirm);
        assertFalse(confirm.isEnabled());
        ((CheckBox) dialog.findViewById(R.id.agreement_cb)).setChecked(true);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // Exactly one entry is expected, so a click that confirmed twice would fail here with a
        // size of 2.
        assertEquals(1, confirmed.size());
        assertEquals(code, confirmed.get(0));
    }

    /** The picture check that the SMS request asks for (code 1305): the code's field, its picture and the refresh on one line. */
    @Test
    public void thePictureCheckReadsOnOneLine() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The callback ignores both the key and the code, because only the layout is checked.
        VerifyImageHelper.getInstance().showVerifyDialog(host, (verifyKey, code) -> { });
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Lays the decor view out so the views have positions before the reading-order checks
        // compare them.
        ReadingOrder.laidOut(dialog);
        ReadingOrder.assertReadsAcross(dialog.findViewById(R.id.login_settings_verifycode),
                dialog.findViewById(R.id.login_settings_verifyImage), dialog.findViewById(R.id.login_settings_refresh));
        // Every one of these ids must be found in the dialog's view tree, or the call below would
        // throw, and each must not be shown.
        for (int other : new int[] {R.id.agreeTv, R.id.passwordButton, R.id.sendCodeButton, R.id.sendSmsBt, R.id.nextBt}) {
            assertFalse(dialog.findViewById(other).isShown());
        }
        AppRig.settle();
    }
}
