/*
 * Checks the pay-password entry page that the password-and-questions page starts first. Digits are
 * tapped on the page's keyboard through its decor view. Five digits make no rule request and leave
 * the prompt unchanged. The sixth posts exactly one rule check with all six digits and switches
 * the prompt to ask again. A second entry that differs raises a mismatch dialog, keeps the page
 * open and makes no further rule request.
 */
package com.taldabex.community.business.mine.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The pay password page, which the password-and-questions page opens first: six digits are checked by the server, then must be entered again the same. */
@RunWith(RobolectricTestRunner.class)
public class WalletSetPwdActivityTest {

    private static final String RULE = "/api/json/wallet/checkPayPasswordRule";

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /**
     * Same digit-index mapping as the helper in the modify test, but it searches from a View root.
     */
    private static void type(View page, String digits) {
        int[] keys = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
                R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};
        for (char d : digits.toCharArray()) {
            page.findViewById(keys[d - '0']).performClick();
        }
    }

    private static String prompt(Activity page) {
        return ((TextView) page.findViewById(R.id.pwd_title)).getText().toString();
    }

    @Test
    public void shortEntryWaitsAndMismatchedSecondEntryIsRefused() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800000061", "Zhao", "p1");
        // Opening the questions page with argument 7 starts the set page on its own, which
        // AppRig.next picks up.
        WalletSetPwdAndQuestionActivity questions = MineRig.open(WalletSetPwdAndQuestionActivity.class,
                host -> PageNavigator.openSetPwdAndQuestion(host, 7));
        WalletSetPwdActivity page = AppRig.next(questions, WalletSetPwdActivity.class);
        View root = page.getWindow().getDecorView();
        assertEquals("设置支付密码", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        // Counts earlier rule posts so that the counts below can be compared against this page's
        // requests.
        final int before = server.posted(RULE).size();

        type(root, "13579");
        // The looper is idled so that any queued request would have been posted before the count
        // is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(before, server.posted(RULE).size());
        assertEquals("请输入支付密码", prompt(page));

        type(root, "2");
        AppRig.await(() -> "请再次输入支付密码".equals(prompt(page)));
        assertEquals(before + 1, server.posted(RULE).size());
        // The new post sits at index before, and it holds the six digits typed so far.
        assertEquals("135792", server.posted(RULE).get(before).get("password").getAsString());

        // A full second entry that differs from 135792 raises the mismatch dialog.
        type(root, "135790");
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertNotNull(MineRig.withText(dialog.getWindow().getDecorView(), "两次密码输入不一致,请重新输入"));
        assertTrue(!page.isFinishing());
        // The count is unchanged, so the second entry is compared on the page and not sent for a
        // rule check.
        assertEquals(before + 1, server.posted(RULE).size());
    }
}
