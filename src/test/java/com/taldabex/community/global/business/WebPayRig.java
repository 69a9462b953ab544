package com.taldabex.community.global.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.framework.widget.payradiobutton.PayRadioGroup;
import com.taldabex.community.framework.widget.payradiobutton.PayRadioPurified;
import com.taldabex.community.global.business.pay.PayCheckStandActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.WebPayEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Test helper of the web and pay jobs: sign-in through the app's login screen, and the screens opened. */
public final class WebPayRig {

    private WebPayRig() {
    }

    /** Registers the member on the server and signs in through the login screen; returns the member id. */
    public static String signIn(AppServer server, String mobile) throws Exception {
        AppRig.await(SignedIn.throughLoginScreen(mobile, "王五", "pass123", "101")::isFinishing);
        return server.user(mobile).get("memberId").getAsString();
    }

    public static void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    /** The signed-in member's order at the check stand that a shop screen opens, once its channels are listed. */
    public static PayCheckStandActivity openCheckStand(AppServer server, String memberId, String orderCode, String total) throws Exception {
        WebPayEndpoints.addOrder(server, memberId, orderCode, total, "NG");
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openPayCheckStand(shop, orderCode, total, "NG", 7);
        ShadowActivity.IntentForResult opened = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(7, opened.requestCode);
        PayCheckStandActivity stand = Robolectric.buildActivity(PayCheckStandActivity.class, opened.intent).setup().get();
        PayRadioGroup group = stand.findViewById(R.id.payGroup);
        AppRig.await(() -> group.getChildCount() > 0);
        return stand;
    }

    /** Chooses the channel of that title and presses pay; returns the screen it starts, once started. */
    public static ShadowActivity.IntentForResult pay(final Activity stand, String channel, final Class<?> screen) throws Exception {
        PayRadioGroup group = stand.findViewById(R.id.payGroup);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((PayRadioPurified) group.getChildAt(i)).getTextTitle().equals(channel)) {
                group.getChildAt(i).performClick();
            }
        }
        stand.findViewById(R.id.orderBtn).performClick();
        AppRig.await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(stand).peekNextStartedActivityForResult();
            return next != null && next.intent.getComponent() != null && screen.getName().equals(next.intent.getComponent().getClassName());
        });
        return shadowOf(stand).getNextStartedActivityForResult();
    }

    /** The screen that the activity started last, as a started screen of that type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return AppRig.next(from, type);
    }
}
