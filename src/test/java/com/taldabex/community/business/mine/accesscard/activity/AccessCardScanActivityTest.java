package com.taldabex.community.business.mine.accesscard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding a card by its code (the card list's other-way link, in a project without QR cards, for a
 * member with a house there): an empty code is refused on the page, a card someone holds already
 * is refused by the server, a new one opens its settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessCardScanActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** The next screen of the app the activity starts, once it has started one (system requests passed over). */
    static Intent next(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        AppRig.await(() -> {
            started[0] = shadowOf(activity).getNextStartedActivity();
            while (started[0] != null && started[0].getComponent() == null) {
                started[0] = shadowOf(activity).getNextStartedActivity();
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** The card pages let a view take one tap in 500 ms (ClickThrottleHandler's static times); the test taps faster. */
    static void forgetTaps() throws Exception {
        java.lang.reflect.Field times = com.taldabex.community.accesscard.presenter.ClickThrottleHandler.class.getDeclaredField("lastClickTimes");
        times.setAccessible(true);
        ((android.util.SparseArray<?>) times.get(null)).clear();
    }

    private static void enterCode(AccessCardScanActivity scan, String code) throws Exception {
        forgetTaps();
        scan.findViewById(R.id.input_code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.infoTv)).setText(code);
        dialog.findViewById(R.id.confirmBt).performClick();
    }

    @Test
    public void aNewCardCodeOpensItsSettings() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001521", "门十", "1521");
        server.addHouse("13800001521", "1521", "152101", "1栋101", 1);
        MineEndpoints.of(server).addAccessCard("someone-else", "1111222233", 1, "2026-01-01", "2027-01-01");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        AccessCardListActivity cards = MineRig.open(AccessCardListActivity.class, PageNavigator::openAccessCardList);
        shadowOf(cards).clearNextStartedActivities();
        cards.findViewById(R.id.tv_notify).performClick();
        Intent opened = next(cards);
        assertEquals(AccessCardScanActivity.class.getName(), opened.getComponent().getClassName());
        AccessCardScanActivity scan = Robolectric.buildActivity(AccessCardScanActivity.class, opened).setup().get();

        enterCode(scan, " ");
        assertEquals("输入码不能为空", ShadowToast.getTextOfLatestToast());
        enterCode(scan, "1111222233");
        AppRig.await(() -> "该门禁卡已开通".equals(ShadowToast.getTextOfLatestToast()));

        enterCode(scan, "5555666677");
        Intent settings = next(scan);
        assertEquals(AccessCardDetailActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("5555666677", settings.getStringExtra("CARD_ID"));
        assertTrue(settings.getBooleanExtra("IS_NEW", false));
        assertTrue(scan.isFinishing());
    }
}
