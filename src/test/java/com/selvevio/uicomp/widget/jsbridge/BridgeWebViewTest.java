/*
 * Tests BridgeWebView by acting as the page: it calls the object the view registers as a
 * JavaScript interface by reflection, and reads back the script the view evaluates in reply
 * through Robolectric's shadow. One test sends a page call to a bridge manager and to an unknown
 * handler. The other checks that a call to the page waits for onPageFinished, and that the page's
 * answer reaches the Java callback by its id.
 */
package com.selvevio.uicomp.widget.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The app half of the page bridge: the page's calls reach handlers and answers go back. */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {

    private BridgeWebView webView;
    private ShadowWebView shadow;
    private Object nativeBridge;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new BridgeWebView(activity);
        shadow = shadowOf(webView);
        // The interface is fetched right after the view is built, so it must already be registered
        // by then.
        nativeBridge = shadow.getJavascriptInterface(BridgeWebView.NATIVE_NAME);
    }

    /** What the page's callHandler does. */
    private void pageCalls(String name, String data, String callbackId) throws Exception {
        // The method is looked up on the interface object's runtime class, whose type this test
        // does not name; idling the main looper afterwards runs any work the bridge posted before
        // the assertions.
        Method m = nativeBridge.getClass().getMethod("callNative", String.class, String.class, String.class);
        m.setAccessible(true);
        m.invoke(nativeBridge, name, data, callbackId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aQdBridgeActionReachesTheManagerAndItsAnswerGoesBackToThePage() throws Exception {
        final List<String> actions = new ArrayList<>();
        // The instance isn't kept; creating it with the web view is enough for qdBridge calls to
        // reach doAction, which answers at once through the callback.
        new BaseBridgeManager(webView) {
            @Override
            public void doAction(String action, String p, BridgeCallback callback) {
                actions.add(action + " " + p);
                callback.onCallBack("{\"ok\":1}");
            }
        };
        // The data is JSON whose action and p fields arrive as separate arguments, and the answer
        // goes back to the page under the caller's callback id, with its quotes escaped.
        pageCalls("qdBridge", "{\"action\":\"jsAppInfo\",\"p\":{\"id\":7}}", "js_cb_1");
        assertEquals(List.of("jsAppInfo {\"id\":7}"), actions);
        assertEquals("WebViewJavascriptBridge._handleResponse(\"js_cb_1\",\"{\\\"ok\\\":1}\");", shadow.getLastEvaluatedJavascript());

        // A name with no registered handler still gets an answer, from the default handler.
        pageCalls("noSuchHandler", "x", "js_cb_2");
        assertTrue(shadow.getLastEvaluatedJavascript().contains("DefaultHandler response data"));
    }

    @Test
    public void callsToThePageWaitForItToLoadAndItsAnswerReachesTheCallback() throws Exception {
        final List<String> answers = new ArrayList<>();
        webView.callHandler("webviewCallback", "{\"a\":1}", answers::add);
        // Nothing is evaluated before the page has loaded, so the call is held until
        // onPageFinished.
        assertNull(shadow.getLastEvaluatedJavascript());

        shadow.getWebViewClient().onPageFinished(webView, "https://example.invalid/page");
        String sent = shadow.getLastEvaluatedJavascript();
        assertTrue(sent, sent.startsWith("WebViewJavascriptBridge._handleMessageFromNative("));
        // The first call from Java gets the id java_cb_1, and the page answers by quoting that id.
        assertTrue(sent, sent.contains("\"callbackId\":\"java_cb_1\""));

        Method respond = nativeBridge.getClass().getMethod("onResponse", String.class, String.class);
        respond.setAccessible(true);
        // onResponse matches the id to the callback stored by callHandler and passes it the
        // answer.
        respond.invoke(nativeBridge, "java_cb_1", "thanks");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("thanks"), answers);
    }
}
