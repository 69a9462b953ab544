/*
 * Feeds Xiaomi push SDK intents straight to a new MiPushReceiver's onReceive, setting the SDK's
 * type and message extras, and checks the side effects. Registration results decide whether a
 * token is stored in PushReporter under key 2. A clicked notification must start the push parser
 * activity, carrying its payload.
 */
package com.taldabex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Xiaomi push receiver: registration results and notification clicks. */
@RunWith(RobolectricTestRunner.class)
public class MiPushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A new receiver for every delivery, so nothing held by a receiver instance carries over;
     * results are read from PushReporter or the application's started activities.
     */
    private void deliver(String type, java.io.Serializable message) {
        Intent intent = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE");
        intent.putExtra(PushMessageReceiver.EXTRA_TYPE, type);
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        new MiPushReceiver().onReceive(app, intent);
    }

    /**
     * Builds a "register" command; the registration id is the first command argument.
     */
    private static MiPushCommandMessage register(long resultCode, String regId) {
        MiPushCommandMessage message = new MiPushCommandMessage();
        message.setCommand("register");
        message.setResultCode(resultCode);
        message.getCommandArguments().add(regId);
        return message;
    }

    @Test
    public void successfulRegistrationReportsTheTokenAndAFailedOneDoesNot() {
        // The failing result comes first, so a stored token afterwards can only come from the
        // successful delivery.
        deliver("register", register(70000001L, "bad-id"));
        assertNull(PushReporter.getToken(2));
        deliver("register", register(0L, "reg-123"));
        assertEquals("reg-123", PushReporter.getToken(2));
    }

    @Test
    public void clickedNotificationOpensThePushParserWithItsPayload() {
        MiPushMessage message = new MiPushMessage();
        message.setTitle("报修进度");
        // The payload travels in the message's extra map under "notify_mi", and the started intent
        // must carry it under the same key.
        message.getExtra().put("notify_mi", "qdapp://repair/42");
        deliver("clicked", message);

        // The receiver starts the activity on the application context, so it is read from the
        // application shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.taldabex.community.global.func.push.QDPushParserActivity", started.getComponent().getClassName());
        assertEquals("qdapp://repair/42", started.getStringExtra("notify_mi"));
    }
}
