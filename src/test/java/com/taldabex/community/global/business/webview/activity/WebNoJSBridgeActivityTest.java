/*
 * One test opens the bridge-less screen from a bare host activity and checks the address its web
 * view loaded. It then feeds titles straight into the WebChromeClient and presses the back button.
 */
package com.taldabex.community.global.business.webview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.global.business.WebPayRig;
import com.taldabex.community.router.PageNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A page shown without the bridge (PageNavigator.openWebNoJsBridge): the address is loaded as
 * given, the page's title replaces the screen's unless it is empty, and back without history
 * leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class WebNoJSBridgeActivityTest {

    @Test
    public void thePageLoadsAsGivenAndNamesTheScreen() throws Exception {
        String page = AppRig.server().url() + "/h5/agreement.html";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openWebNoJsBridge(host, page);
        WebNoJSBridgeActivity screen = WebPayRig.next(host, WebNoJSBridgeActivity.class);
        WebView view = screen.findViewById(R.id.webview);
        // No v parameter is added here, unlike WebActivity, so the loaded URL equals the given
        // one.
        assertEquals(page, shadowOf(view).getLastLoadedUrl());

        TextView title = screen.findViewById(R.id.titletxt);
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "用户协议");
        assertEquals("用户协议", title.getText().toString());
        // An empty title is ignored, so the last non-empty one stays.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "");
        assertEquals("用户协议", title.getText().toString());

        assertFalse(screen.isFinishing());
        // Nothing was navigated inside the view, so the back button closes the screen rather than
        // going back a page.
        screen.findViewById(R.id.back_btn).performClick();
        assertTrue(screen.isFinishing());
    }
}
