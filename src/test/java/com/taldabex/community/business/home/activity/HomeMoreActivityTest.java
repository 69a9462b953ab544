package com.taldabex.community.business.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home "more" menu, opened by PageCtrl: scan closes the menu and opens the scanner; the
 * community camera sends a signed-out user to sign-in instead.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMoreActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    private HomeMoreActivity open() {
        return AppRig.open(HomeMoreActivity.class, PageCtrl::start2HomeMoreActivity);
    }

    @Test
    public void scanClosesTheMenuAndOpensTheScanner() {
        HomeMoreActivity menu = open();
        menu.findViewById(R.id.scan).performClick();

        assertTrue(menu.isFinishing());
        assertEquals(ScanActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCameraSendsASignedOutUserToSignIn() {
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setMemberId("-1");
        UserCache.setUser(user);
        HomeMoreActivity menu = open();
        menu.findViewById(R.id.camera).performClick();

        assertTrue(menu.isFinishing());
        assertEquals(LoginActivityV201.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
