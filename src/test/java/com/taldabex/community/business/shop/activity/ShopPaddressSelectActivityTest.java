package com.taldabex.community.business.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.SignInRig;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.shop.bean.ShopPaddressBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The pickup address choice as the order confirmation opens it (PageNavigator.openPaddressSelect):
 * the project's pickup addresses from the server, the current one checked; the tapped one goes back
 * to the order under PADDRESS_RESULT, and a quick second tap does not change it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopPaddressSelectActivityTest {

    @Before
    public void forgetTheLastTap() throws Exception {
        // The row's repeat guard keeps its last tap in a static field, while each test's clock
        // starts again: forget it, so the first tap is not taken for a repeat.
        AppRig.forgetLastTaps();
    }

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void showsTheProjectsPickupAddressesAndReturnsTheFirstTappedOne() throws Exception {
        AppRig.server();
        SignInRig.signIn("13923000061", "101");
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openPaddressSelect(order, "P2", 33);
        ShadowActivity.IntentForResult opened = shadowOf(order).getNextStartedActivityForResult();
        final ShopPaddressSelectActivity select = Robolectric.buildActivity(ShopPaddressSelectActivity.class, opened.intent).setup().get();
        final ListView list = ((RefreshableListView) select.findViewById(R.id.paddress_lv)).getRefreshableView();
        AppRig.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();

        int first = list.getHeaderViewsCount();
        assertEquals(2, list.getAdapter().getCount() - first - list.getFooterViewsCount());
        View p1 = list.getAdapter().getView(first, null, list);
        View p2 = list.getAdapter().getView(first + 1, null, list);
        assertEquals("1栋物业服务中心", ((TextView) p1.findViewById(R.id.paddress_tv)).getText().toString());
        assertEquals("南门快递驿站", ((TextView) p2.findViewById(R.id.paddress_tv)).getText().toString());
        assertEquals(R.drawable.shop_checkbox_cart_unselected, shadowOf(((ImageView) p1.findViewById(R.id.paddress_select_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.shop_checkbox_cart_selected, shadowOf(((ImageView) p2.findViewById(R.id.paddress_select_iv)).getDrawable()).getCreatedFromResId());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.performItemClick(p1, first, first);
        // a second tap right after the first is taken for a repeat and dropped
        list.performItemClick(p2, first + 1, first + 1);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("P1", ((ShopPaddressBean) shadowOf(select).getResultIntent()
                .getSerializableExtra(ShopPaddressSelectActivity.PADDRESS_RESULT)).getId());
    }
}
