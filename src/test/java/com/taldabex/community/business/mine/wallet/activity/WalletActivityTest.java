/*
 * Drives the wallet home page under Robolectric, reached through PageNavigator::openWallet. The
 * first test checks that opening the page posts a wallet home-page request and sets the title. The
 * second test opens the page twice. It first opens it for a member with no pay password, then sets
 * a password on the server and opens it again. Each time it walks the entries through the opens
 * helper, which confirms any new prompt and reports which activity was started. The After method
 * clears the cached user so a signed-in member never carries into the next test.
 */
package com.taldabex.community.business.mine.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.mine.familypay.activity.FamilyPayHomeActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The wallet home: opened from the program's navigator, it loads the member's wallet and shows it. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @After
    public void signOut() {
        // A blank LoginCacheUserBean replaces whoever SignedIn.register or SignedIn.as left in
        // UserCache.
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * Looks up the row by id first, then its qd_single_list_desc child, so rows that share that
     * child id are read apart.
     */
    private static String desc(Activity wallet, int list) {
        return ((TextView) wallet.findViewById(list).findViewById(R.id.qd_single_list_desc)).getText().toString();
    }

    @Test
    public void openingTheWalletAsksTheServerForTheMembersWallet() throws Exception {
        final AppServer server = AppRig.server();
        SignedIn.register("13800000021", "Wang", null);
        // Posts from earlier requests are counted first, so the wait below passes only on a post
        // made by this opening.
        final int before = server.posted("/api/json/wallet/accountWalletHomePage").size();

        WalletActivity wallet = AppRig.open(WalletActivity.class, PageNavigator::openWallet);
        AppRig.await(() -> server.posted("/api/json/wallet/accountWalletHomePage").size() > before);
        assertEquals(wallet.getString(R.string.my_wallet), wallet.getTitleText());
    }

    /** The page an entry of the wallet opens, through the confirm prompt when one shows. */
    private static String opens(final WalletActivity wallet, int entry) throws Exception {
        // Clears the queue of started activities, so the intent read at the end belongs to this
        // click only.
        shadowOf(wallet).clearNextStartedActivities();
        // Remembers the latest dialog so that an older dialog, still recorded, is not taken for a
        // prompt raised by this click.
        Dialog before = ShadowDialog.getLatestDialog();
        wallet.findViewById(entry).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Only a dialog that is new and showing is confirmed; otherwise the click is taken to have
        // started its page directly.
        if (prompt != null && prompt != before && prompt.isShowing()) {
            prompt.findViewById(R.id.dialog_positive).performClick();
        }
        Intent next = shadowOf(wallet).getNextStartedActivity();
        // Returns null when the click started nothing; otherwise the started activity's class
        // name.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void entriesNeedingThePayPasswordLeadToSettingItUntilItIsSet() throws Exception {
        // A freshly signed-in member has no pay password yet, so the set-password banner is
        // expected.
        SignedIn me = SignedIn.as("秦五");
        final WalletActivity wallet = AppRig.open(WalletActivity.class, PageNavigator::openWallet);
        // Loaded: the balance is shown, and the set-password banner with it.
        AppRig.await(() -> "¥0.00".equals(desc(wallet, R.id.layout_my_account)));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.layout_set_pwd).getVisibility());
        String setting = WalletSetPwdAndQuestionActivity.class.getName();
        // Without a password, both the family-pay entry and the password entry lead to the
        // set-password-and-questions page, while the account and recharge entries open their own
        // pages.
        assertEquals(setting, opens(wallet, R.id.layout_relate_pay));
        assertEquals(setting, opens(wallet, R.id.layout_pwd));
        assertEquals(WalletAccountActivity.class.getName(), opens(wallet, R.id.layout_my_account));
        assertEquals(WalletChargeActivity.class.getName(), opens(wallet, R.id.layout_recharge));

        // Sets the password directly on the server, then opens a new wallet page so that it
        // reloads the member's state.
        WalletModifyPwdActivityTest.setPassword(me, "135792");
        final WalletActivity set = AppRig.open(WalletActivity.class, PageNavigator::openWallet);
        AppRig.await(() -> "¥0.00".equals(desc(set, R.id.layout_my_account)));
        // With a password set the banner is hidden, and the same two entries now reach family pay
        // and the password manager.
        assertEquals(View.GONE, set.findViewById(R.id.layout_set_pwd).getVisibility());
        assertEquals(FamilyPayHomeActivity.class.getName(), opens(set, R.id.layout_relate_pay));
        assertEquals(WalletPwdManagerActivity.class.getName(), opens(set, R.id.layout_pwd));
        assertEquals(WalletAccountActivity.class.getName(), opens(set, R.id.layout_my_account));
    }
}
