/*
 * Checks pieces the parking screens depend on, each against the local server that
 * ParkingServerRule starts. It covers how a request's failure code and message reach a
 * QDResListener, how QDRes picks messages, which parameters GetParkingReq sends, how
 * QDParking.pageCtr opens screens, how action links from the web parking page are accepted and
 * decoded, and how LicenseKeyboardUtil completes a plate. The rule is a JUnit @Rule, so it is set
 * up before and torn down after each test, and waitFor blocks until an asynchronous answer
 * arrives.
 */
package com.taldabex.car;

import static com.taldabex.car.ParkingServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.taldabex.car.Activity.CarParkingLoadActivity;
import com.taldabex.car.Activity.LockActivity;
import com.taldabex.car.Activity.MyCarActivity;
import com.taldabex.car.Activity.PayforActivity;
import com.taldabex.car.common.QDParking;
import com.taldabex.car.common.net.QDRes;
import com.taldabex.car.common.net.QDResListener;
import com.taldabex.car.common.utils.AppUtils;
import com.taldabex.car.common.view.LicenseKeyboardUtil;
import com.taldabex.car.net.Request.GetParkingReq;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Rules the parking screens rest on: server answers, parameters, page actions, plate input. */
@RunWith(RobolectricTestRunner.class)
public class ParkingRulesTest {
    @Rule
    public ParkingServerRule rule = new ParkingServerRule();

    @Test
    public void serverFailureCodesReachTheListenerWithTheirMessage() throws Exception {
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals; each callback writes what it saw into it.
        final String[] got = new String[1];
        QDResListener listener = new QDResListener() {
            public void OnError() { got[0] = "error"; }
            public void OnFailure(int code, String msg) { got[0] = code + ":" + msg; }
            public void OnSuccess(String result) { got[0] = "ok"; }
        };
        // Runs on a fresh Volley queue. The server answers with failure code 2001, which arrives
        // in OnFailure as code and message joined by a colon.
        new com.taldabex.car.net.Request.GetCarInfoReq("京Z00000", "u1")
                .exec(com.android.volley.toolbox.Volley.newRequestQueue(RuntimeEnvironment.getApplication()), listener);
        waitFor(() -> got[0] != null);
        assertEquals("2001:not your car: 京Z00000", got[0]);
        // an empty message is replaced by the text of its code, an unknown code by the default
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.car_error_code_4001), QDRes.getMsgString(4001, ""));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.car_error_default), QDRes.getMsgString(42, null));
    }

    @Test
    public void requestParametersDropNullsAndTheDevServerIsTheSetting() {
        // The null third argument leaves no projectId entry at all, rather than an entry with a
        // null value.
        Map<String, String> params = new GetParkingReq("u1", "138", null).getmParams();
        assertEquals("u1", params.get("userId"));
        assertFalse(params.containsKey("projectId"));
        // The server URL points at the loopback address, where the rule's server listens.
        assertTrue(QDParking.getServerUrl().startsWith("http://127.0.0.1:"));
    }

    @Test
    public void pushMessagesOpenTheirScreen() {
        android.app.Activity app = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        assertTrue(QDParking.getInstance().pageCtr(app, "{\"type\":1}"));
        // getNextStartedActivity consumes the intent it returns, so the next check sees only what
        // the second call started: type 7 returns true yet starts nothing.
        assertEquals(LockActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(QDParking.getInstance().pageCtr(app, "{\"type\":7}"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void webParkingRunsActionsOnlyFromItsOwnHost() {
        Intent intent = new Intent().putExtra("currentProjectId", "proj1");
        CarParkingLoadActivity web = Robolectric.buildActivity(CarParkingLoadActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        // The page URL is built from the rule server's base URL, followed by the user and the
        // project id from the intent.
        assertTrue(view.getUrl().startsWith(rule.server.baseUrl() + "md/index.html?userID=u1&projectId=proj1"));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "qdzqparkingaction://myCarAction");
        assertEquals(MyCarActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // After the view moves to another host the same action link is ignored, so no activity
        // starts.
        view.loadUrl("https://elsewhere.example/page");
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "qdzqparkingaction://myCarAction");
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void webParkingActionsGetTheirValuesAsThePageEncodedThem() {
        Intent intent = new Intent().putExtra("currentProjectId", "proj1");
        CarParkingLoadActivity web = Robolectric.buildActivity(CarParkingLoadActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        // Values arrive percent-decoded: %20 gives a space, %26 an ampersand, and the escaped
        // first character of the plate matches the car_num extra checked below.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "qdzqparkingaction://inviteSuccessAction"
                + "?visitAddr=North%20%26%20South%20Park&visitCarNum=%E4%BA%ACB54321&visitPurpose=1&visitDate=1");
        Intent success = shadowOf(web).getNextStartedActivity();
        assertEquals("North & South Park", success.getStringExtra("address"));
        assertEquals("京B54321", success.getStringExtra("car_num"));
    }

    @Test
    public void plateKeyboardAcceptsOnlyAValidPlate() {
        PayforActivity payfor = Robolectric.buildActivity(PayforActivity.class, new Intent().putExtra("park_id", "p1")).setup().get();
        EditText carNum = payfor.findViewById(R.id.car_num);
        final String[] done = new String[1];
        LicenseKeyboardUtil keyboard = new LicenseKeyboardUtil(payfor, carNum, value -> done[0] = value);
        // Five characters and the final key do not complete a plate, so the callback stays unset.
        // showKeyboard reopens the keyboard, and two more digits make the seven-character plate
        // that is accepted.
        for (String key : new String[]{"京", "A", "1", "2", "3", "完成"}) {
            keyboard.press(key);
        }
        assertNull(done[0]);
        keyboard.showKeyboard();
        for (String key : new String[]{"4", "5", "完成"}) {
            keyboard.press(key);
        }
        assertEquals("京A12345", done[0]);
        assertEquals("京A12345", carNum.getText().toString());
        // getFee turns 1250 into "12.50", two decimals after dividing by 100. getDuringTime splits
        // 1565 (24 * 60 + 125) into 1440 for one day and 125 for two hours and five minutes.
        assertEquals("12.50", AppUtils.getFee(1250));
        assertEquals("1天2小时5分钟", AppUtils.getDuringTime(24 * 60 + 125));
    }
}
