/*
 * Tests two screens of the common module, each started with intent extras: the system dialog,
 * which gathers messages and closes on confirm, and the web screen, which loads the URL it is
 * given.
 */
package com.welvetec.xqx.sdk.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.welvetec.xqx.sdk.CloudRig;
import com.welvetec.xqx.sdk.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    /** The system dialog shows its message, puts a newer one on top, and closes on confirm. */
    @Test
    public void systemDialogStacksMessagesAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SystemDialogActivity> controller = Robolectric.buildActivity(SystemDialogActivity.class,
                new Intent(app, SystemDialogActivity.class).putExtra("msg", "first")).setup();
        SystemDialogActivity activity = controller.get();

        // newIntent sends the second message to the same activity instance, not to a new one.
        controller.newIntent(new Intent(app, SystemDialogActivity.class).putExtra("msg", "second"));
        // The newer message comes first, joined to the older one by a newline.
        assertEquals("second\nfirst", ((TextView) activity.findViewById(R.id.alert_dialog_content)).getText().toString());

        activity.findViewById(R.id.sure).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The web screen loads the page it is given. */
    @Test
    public void webScreenLoadsItsUrl() throws Exception {
        // The test server is started before the screen, but the check reads only the URL recorded
        // by Robolectric's WebView shadow, which fetches nothing.
        CloudRig.server();
        Application app = RuntimeEnvironment.getApplication();
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("url", "http://127.0.0.1/help.html").putExtra("title", "Help"))
                .setup().get();

        WebView web = activity.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1/help.html", shadowOf(web).getLastLoadedUrl());
    }
}
