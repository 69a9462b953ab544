package com.taldabex.community.business.mine.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The wallet home: opened from the program's navigator, it loads the member's wallet and shows it. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    private static String desc(Activity wallet, int list) {
        return ((TextView) wallet.findViewById(list).findViewById(R.id.qd_single_list_desc)).getText().toString();
    }

    @Test
    public void openingTheWalletAsksTheServerForTheMembersWallet() throws Exception {
        final AppServer server = AppRig.server();
        SignedIn.register("13800000021", "Wang", null);
        final int before = server.posted("/api/json/wallet/accountWalletHomePage").size();

        WalletActivity wallet = AppRig.open(WalletActivity.class, PageNavigator::openWallet);
        AppRig.await(() -> server.posted("/api/json/wallet/accountWalletHomePage").size() > before);
        assertEquals(wallet.getString(R.string.my_wallet), wallet.getTitleText());
    }
}
