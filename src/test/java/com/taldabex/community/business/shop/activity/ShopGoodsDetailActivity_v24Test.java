package com.taldabex.community.business.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.address.model.AddressEditModel;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.address.activity.MineAddresseeInfoActivity;
import com.taldabex.community.business.baseinfo.login.SignInRig;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.global.business.pay.PayCheckStandActivity;
import com.taldabex.community.goods.detail.GoodsDescriptionFragment;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.ShopLoginEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.uicomp.widget.refreshable.RefreshableWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * A goods' detail as PageNavigator.openGoodsDetail opens it: the server's goods is shown; adding to
 * the cart asks a signed-out user to sign in first, and a member's count reaches the cart; buying
 * now goes through the order confirmation, which wants an addressee, to an unpaid order on the
 * server and the checkout; an invoice title given there (a company's wants its tax number) goes
 * with the order.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopGoodsDetailActivity_v24Test {

    @Before
    public void forgetTheLastTap() throws Exception {
        // The order button's repeat guard keeps its last tap in a static field, while each test's
        // clock starts again: forget it, so the first tap is not taken for a repeat.
        AppRig.forgetLastTaps();
    }

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    private static ShopGoodsDetailActivity_v24 open(String skuId, final String name) throws Exception {
        final ShopGoodsDetailActivity_v24 detail = AppRig.open(ShopGoodsDetailActivity_v24.class, caller -> PageNavigator.openGoodsDetail(caller, skuId, false));
        AppRig.await(() -> detail.findViewById(R.id.goods_name) != null
                && name.equals(((TextView) detail.findViewById(R.id.goods_name)).getText().toString()));
        return detail;
    }

    /** The buy panel that the last tap opened. */
    private static View panel() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    @Test
    public void aMembersCountReachesTheCart() throws Exception {
        AppRig.server();
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setProjectId("101");
        UserCache.setUser(user);
        final ShopGoodsDetailActivity_v24 detail = open("1002_2002", "纯牛奶 250ml×12");
        // the header's tabs (商品, 详情, 评价) hold their words whole
        ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.goods_detail_tablayout)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            assertTrue(tab.getText() + " cut", tab.getHeight() - tab.getTotalPaddingTop() - tab.getTotalPaddingBottom() >= tab.getLineHeight());
        }
        // the selected tab's underline takes the colour the page sets (c1)
        final int[] underline = {0};
        tabs.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                underline[0] = paint.getColor();
            }
        });
        assertEquals(detail.getResources().getColor(R.color.c1), underline[0]);

        click(detail.findViewById(R.id.add_cart_btn));
        assertEquals(LoginActivityV201.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        SignInRig.signIn("13923000051", "101");
        click(detail.findViewById(R.id.add_cart_btn));
        click(panel().findViewById(R.id.spe_count_add));
        click(panel().findViewById(R.id.add_cart_confirm_btn));
        AppRig.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject added = AppRig.server().posted(ShopLoginEndpoints.ADD_CART).get(AppRig.server().posted(ShopLoginEndpoints.ADD_CART).size() - 1);
        assertEquals("1002_2002", added.get("skuId").getAsString());
        assertEquals(2, added.get("count").getAsInt());
        assertEquals("2", ((TextView) detail.findViewById(R.id.cart_badge)).getText().toString());
    }

    /** Signs a member in (null: the one signed in), buys one piece of a goods now and opens the order confirmation that follows. */
    private static ShopConfirmOrderActivity buyNow(String mobile, String skuId, String name) throws Exception {
        AppRig.server();
        if (mobile != null) {
            SignInRig.signIn(mobile, "101");
        }
        final ShopGoodsDetailActivity_v24 detail = open(skuId, name);
        click(detail.findViewById(R.id.buy_now_btn));
        click(panel().findViewById(R.id.buy_confirm_btn));
        AppRig.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return AppRig.next(detail, ShopConfirmOrderActivity.class);
    }

    /**
     * Chooses the addressee through the address page that the contact row opens, and waits for the
     * order's new confirmation (its answer sets the invoice row again).
     */
    private static void chooseAddressee(ShopConfirmOrderActivity confirm, String id, String mobile) throws Exception {
        click(confirm.findViewById(R.id.contactLl));
        Intent addressEdit = shadowOf(confirm).getNextStartedActivity();
        MineAddresseeBean addressee = new MineAddresseeBean();
        addressee.setId(id);
        addressee.setName("周八");
        addressee.setMobile(mobile);
        shadowOf(confirm).receiveResult(addressEdit, Activity.RESULT_OK, new Intent().putExtra("address_result", addressee));
        AppRig.settle();
    }

    private static JsonObject lastOrder() throws Exception {
        List<JsonObject> orders = AppRig.server().posted(ShopLoginEndpoints.MAKE_ORDER);
        return orders.get(orders.size() - 1);
    }

    @Test
    public void buyingNowMakesAnUnpaidOrderForTheChosenAddressee() throws Exception {
        final ShopConfirmOrderActivity confirm = buyNow("13923000052", "1001_2001", "有机大米 5kg");

        click(confirm.findViewById(R.id.orderBtn));
        assertEquals("请选择收货人信息", ShadowToast.getTextOfLatestToast());

        chooseAddressee(confirm, "A7", "13923000052");
        click(confirm.findViewById(R.id.orderBtn));
        AppRig.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        assertEquals("A7", lastOrder().get("deliveryAddressId").getAsString());
        assertEquals("1001_2001", lastOrder().getAsJsonArray("skus").get(0).getAsJsonObject().get("skuId").getAsString());
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayCheckStandActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("59.90", pay.getStringExtra("total"));
    }

    @Test
    public void theInvoiceTitleGivenGoesWithTheOrder() throws Exception {
        final ShopConfirmOrderActivity confirm = buyNow("13923000053", "1002_2002", "纯牛奶 250ml×12");
        chooseAddressee(confirm, "A8", "13923000053");
        click(confirm.findViewById(R.id.has_invoice_cb));
        click(confirm.findViewById(R.id.invoice_layout));
        Intent edit = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ShopSetInvoiceTitleActivity.class.getName(), edit.getComponent().getClassName());
        ShopSetInvoiceTitleActivity invoice = Robolectric.buildActivity(ShopSetInvoiceTitleActivity.class, edit).setup().get();

        click(invoice.findViewById(R.id.invoice_type_company));
        ((EditText) invoice.findViewById(R.id.invoice_company_name_et)).setText("示例科技有限公司");
        click(invoice.findViewById(R.id.confirm_company_btn));
        assertFalse(invoice.isFinishing());
        ((EditText) invoice.findViewById(R.id.invoice_taxid_et)).setText("91310000MA1TEST01X");
        click(invoice.findViewById(R.id.confirm_company_btn));
        assertEquals(Activity.RESULT_OK, shadowOf(invoice).getResultCode());
        shadowOf(confirm).receiveResult(edit, Activity.RESULT_OK, shadowOf(invoice).getResultIntent());
        assertEquals("示例科技有限公司", ((TextView) confirm.findViewById(R.id.invoice_title_tv)).getText().toString());

        click(confirm.findViewById(R.id.orderBtn));
        AppRig.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        JsonObject order = null; // the last order with an invoice: another test's late order may come after it
        for (JsonObject posted : AppRig.server().posted(ShopLoginEndpoints.MAKE_ORDER)) {
            order = posted.has("invoiceTitle") ? posted : order;
        }
        assertEquals("A8", order.get("deliveryAddressId").getAsString());
        assertEquals("示例科技有限公司", order.get("invoiceTitle").getAsString());
        assertEquals("91310000MA1TEST01X", order.get("invoiceTaxId").getAsString());
    }

    /** An address saved through the app's own add request as the editor sends it (its area picked): its id. */
    private static String save(String name, String where) throws Exception {
        MineAddresseeBean bean = new MineAddresseeBean();
        bean.setMemberId(UserCache.getMemberIdString());
        bean.setName(name);
        bean.setMobile(StartTest.MOBILE);
        bean.setAddress(where);
        bean.setDefaultFlag("0"); // the editor's default switch, off (a member's first is the default all the same)
        bean.setProvinceId("310000");
        bean.setProvinceName("上海");
        bean.setCityId("310100");
        bean.setCityName("上海市");
        bean.setAreaId("310104");
        bean.setAreaName("徐汇区");
        AddressEditModel add = new AddressEditModel();
        add.setData(bean);
        final String[] id = {null};
        add.request(new QDHttpParserCallback<MineAddresseeBean>() {
            @Override
            public void onSuccess(QDResponse<MineAddresseeBean> response) {
                id[0] = response.getData().getId();
            }
        });
        AppRig.await(() -> id[0] != null);
        return id[0];
    }

    /**
     * The start's member with two addresses: at the confirmation the address row lists them (选择收货地址),
     * the current one marked, the second chosen there comes back to the confirmation, and the order is made to it.
     */
    @Test
    public void theSecondAddressChosenAtCheckoutGetsTheOrder() throws Exception {
        StartTest.seed(AppRig.server());
        shadowOf(SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, "p320501")).clearNextStartedActivities();
        save("吴一", "宜山路100号1201");
        String second = save("吴二", "宜山路100号1202");
        final ShopConfirmOrderActivity confirm = buyNow(null, "1001_2001", "有机大米 5kg");
        View content = confirm.findViewById(android.R.id.content);
        AppRig.await(() -> confirm.findViewById(R.id.addressTv).getVisibility() == View.VISIBLE);
        // the address the confirmation starts with (the member's default; an earlier test may have set it)
        String currentName = ((TextView) confirm.findViewById(R.id.contactNameTv)).getText().toString().replace("收货人：", "");

        click(confirm.findViewById(R.id.contactLl));
        Intent select = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        MineAddresseeInfoActivity page = AppRig.next(confirm, MineAddresseeInfoActivity.class);
        View row = MineRig.shown(page.findViewById(android.R.id.content), "吴二");
        while (row.getId() != R.id.addressee_info_layout) {
            row = (View) row.getParent();
        }
        View current = MineRig.shown(page.findViewById(android.R.id.content), currentName);
        while (current.getId() != R.id.addressee_info_layout) {
            current = (View) current.getParent();
        }
        // the current address is marked, the other not
        assertEquals(View.VISIBLE, current.findViewById(R.id.select_location_img).getVisibility());
        assertFalse(row.findViewById(R.id.select_location_img).isShown());
        row.performClick();
        assertTrue(page.isFinishing());
        shadowOf(confirm).receiveResult(select, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        AppRig.settle();
        MineRig.shown(content, "收货人：吴二");
        MineRig.shown(content, "地址：上海-上海市-徐汇区-宜山路100号1202");

        click(confirm.findViewById(R.id.orderBtn));
        AppRig.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(second, lastOrder().get("deliveryAddressId").getAsString());
    }

    /** From the start, a goods card on the home opens the goods' detail, whose 详情 tab shows the goods' description. */
    @Test
    public void theDetailTabShowsTheGoodsDescription() throws Exception {
        StartTest.seed(AppRig.server());
        SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, "p320501");
        Application app = RuntimeEnvironment.getApplication();
        PageNavigator.openMainTabFromPush(app, MainActivity.HomeTab);
        MainActivity main = AppRig.next(app, MainActivity.class);
        AppRig.settle();
        View card = MineRig.shown(main.findViewById(R.id.nsv_layout), "有机大米 5kg");
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        shadowOf(main).clearNextStartedActivities();
        card.performClick();
        final ShopGoodsDetailActivity_v24 detail = AppRig.next(main, ShopGoodsDetailActivity_v24.class);
        AppRig.await(() -> detail.findViewById(R.id.goods_name) != null
                && "有机大米 5kg".equals(((TextView) detail.findViewById(R.id.goods_name)).getText().toString()));

        TextView tab = (TextView) ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.goods_detail_tablayout)).getChildAt(0)).getChildAt(1);
        assertEquals("详情", tab.getText().toString());
        click(tab);
        AppRig.settle();
        assertEquals(1, detail.mViewPager.getCurrentItem());
        View description = null;
        for (androidx.fragment.app.Fragment page : detail.getSupportFragmentManager().getFragments()) {
            description = page instanceof GoodsDescriptionFragment ? page.getView() : description;
        }
        assertTrue(description.isShown());
        WebView page = ((RefreshableWebView) description.findViewById(R.id.webview)).getRefreshableView();
        String shown = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("<body><p>当季新米，有机种植，5kg真空包装。</p></body>"));
    }
}
