/*
 * Issues a pass with accessType 2 through the QR-code test's openNewestPass helper and checks that
 * tapping it opens the password screen. Copying must put a message with the six-character password
 * on the clipboard. The SMS button must start an SMS intent only after the permission callback
 * reports a grant.
 */
package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.ManagerRig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A password pass, opened from the pass history: the password shown and copied; sent by SMS only
 * once the SMS permission is granted.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerPassBlueCodeActivityTest {

    @After
    public void signOut() {
        ManagerRig.signOut();
    }

    @Test
    public void aPasswordPassIsCopiedAndSent() throws Exception {
        Intent intent = ManagerPassQRCodeActivityTest.openNewestPass("13600000073", "p73",
                "{\"name\":\"赵六\",\"roomId\":\"r73\",\"purposeType\":\"2\",\"accessType\":\"2\"}");
        assertEquals(ManagerPassBlueCodeActivity.class.getName(), intent.getComponent().getClassName());
        ManagerPassBlueCodeActivity code = Robolectric.buildActivity(ManagerPassBlueCodeActivity.class, intent).setup().get();
        String password = ((TextView) code.findViewById(R.id.blueCodeTv)).getText().toString();
        // The password is read from the screen so the copied and sent texts below are checked
        // against the same value.
        assertEquals(6, password.length());

        code.findViewById(R.id.copy_password_tv).performClick();
        String copied = ((ClipboardManager) code.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("凭授权码" + password + "访问") && copied.endsWith("1次。"));

        // without the SMS permission nothing is sent; granted, the SMS carries the password
        code.findViewById(R.id.sendSmsBt).performClick();
        assertEquals(Manifest.permission.SEND_SMS, shadowOf(code).getLastRequestedPermission().requestedPermissions[0]);
        // Before any grant the click only requests the permission, so the next started activity is
        // not a SENDTO intent.
        assertNotEquals(Intent.ACTION_SENDTO, shadowOf(code).getNextStartedActivity().getAction());
        // The test answers the permission request itself, calling the callback with request code
        // 175 and a grant.
        code.onRequestPermissionsResult(175, new String[]{Manifest.permission.SEND_SMS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent sms = shadowOf(code).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // sms_body is the extra SMS apps read for the message text, so the password must appear
        // there.
        assertTrue(sms.getStringExtra("sms_body").contains("凭授权码" + password + "访问"));
    }
}
