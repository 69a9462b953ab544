/*
 * Each test signs a new member in through WebPayRig, opens the check stand for a new order, and
 * reads both the channel rows and the server's record of posted requests. Requests are counted
 * before an action, so get(before) picks exactly the one that action caused. The screens a channel
 * opens are either run and their real result passed back, or their result is made up and replayed
 * with receiveResult. Either way, the stand's handling of each answer is checked through its
 * toasts and whether it finishes.
 */
package com.taldabex.community.global.business.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.business.mine.wallet.activity.WalletCheckPwdActivity;
import com.taldabex.community.R;
import com.taldabex.community.framework.widget.payradiobutton.PayRadioGroup;
import com.taldabex.community.framework.widget.payradiobutton.PayRadioPurified;
import com.taldabex.community.global.business.WebPayRig;
import com.taldabex.community.global.business.pay.alipay.AliPayActivity;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.WebPayEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The check stand, opened by PageNavigator.openPayCheckStand for an order: the server lists the
 * pay channels, the chosen one gets its arguments from the server and is handed to its pay
 * service, which answers unpaid; the check stand says so and stays open. A family account is
 * listed before the channels and pays from that member's wallet once a password is given.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCheckStandActivityTest {

    /**
     * Clears the cached user after each test, because each test signs in with its own mobile
     * number.
     */
    @After
    public void signOut() {
        WebPayRig.signOut();
    }

    /**
     * Collects each row's title in on-screen order so a test can compare the whole channel list at
     * once. The cast fails if the view is not a PayRadioGroup.
     */
    private static List<String> rows(android.view.View view) {
        PayRadioGroup group = (PayRadioGroup) view;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            titles.add(((PayRadioPurified) group.getChildAt(i)).getTextTitle());
        }
        return titles;
    }

    @Test
    public void aChosenChannelIsPaidThroughItsServiceWhichAnswersUnpaid() throws Exception {
        final AppServer server = AppRig.server();
        final PayCheckStandActivity stand = WebPayRig.openCheckStand(server, WebPayRig.signIn(server, "13800000312"), "NG20001", "59.90");
        PayRadioGroup group = stand.findViewById(R.id.payGroup);
        assertEquals("¥59.90", ((TextView) stand.findViewById(R.id.orderMoneyTv)).getText().toString());
        // WeChat is not installed here, so its channel is not offered
        assertEquals(List.of("支付宝", "POS", "一网通"), rows(group));

        // paying before a channel is chosen
        final int before = server.posted(WebPayEndpoints.PAY_ARGUMENT).size();
        // With no row chosen, pressing pay only shows a toast. The unchanged PAY_ARGUMENT count
        // shows no request went out.
        stand.findViewById(R.id.orderBtn).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.posted(WebPayEndpoints.PAY_ARGUMENT).size());

        // WebPayRig.pay returns only once AliPayActivity is the next started screen, so the
        // argument request read below has been posted by then.
        ShadowActivity.IntentForResult alipay = WebPayRig.pay(stand, "支付宝", AliPayActivity.class);
        JsonObject asked = server.posted(WebPayEndpoints.PAY_ARGUMENT).get(before);
        assertEquals("NG20001", asked.get("orderId").getAsString());
        assertEquals("31", asked.get("type").getAsString());
        assertEquals(31, alipay.requestCode);
        // The order info handed to the pay screen carries the same total the stand was opened
        // with.
        assertTrue(alipay.intent.getStringExtra("order_info").contains("total_amount=59.90"));

        // The pay screen really runs here and finishes on its own. The stand then shows the
        // failure toast for its result code, 10002.
        final AliPayActivity service = Robolectric.buildActivity(AliPayActivity.class, alipay.intent).setup().get();
        AppRig.await(service::isFinishing);
        ShadowActivity serviceShadow = shadowOf(service);
        assertEquals(10002, serviceShadow.getResultCode());

        // The screen's own result code and intent are passed back, so the toast and the stand
        // staying open follow from that answer.
        shadowOf(stand).receiveResult(alipay.intent, serviceShadow.getResultCode(), serviceShadow.getResultIntent());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(stand.isFinishing());
    }

    /** With the wallet's part ticked (as the stand starts), 支付宝 asks for the arguments of a combined payment. */
    @Test
    public void alipayBesideTheWalletsPartAsksForACombinedPayment() throws Exception {
        AppServer server = AppRig.server();
        String member = WebPayRig.signIn(server, "13800000318");
        // Set before the stand opens, so the first row comes up with its combine box ticked.
        WebPayEndpoints.offerWalletPart(server, member, "20.00");
        PayCheckStandActivity stand = WebPayRig.openCheckStand(server, member, "NG20005", "59.90");
        assertTrue(((PayRadioPurified) ((PayRadioGroup) stand.findViewById(R.id.payGroup)).getChildAt(0)).getConstituteCb().isChecked());
        int before = server.posted(WebPayEndpoints.PAY_ARGUMENT).size();
        WebPayRig.pay(stand, "支付宝", AliPayActivity.class);
        JsonObject asked = server.posted(WebPayEndpoints.PAY_ARGUMENT).get(before);
        assertEquals("31", asked.get("type").getAsString());
        // The ticked wallet part keeps type 31 and adds combinationPayType 1 to the same argument
        // request.
        assertEquals("1", asked.get("combinationPayType").getAsString());
    }

    @Test
    public void aFamilyAccountComesFirstAndPaysFromThatMembersWalletAfterThePassword() throws Exception {
        AppServer server = AppRig.server();
        // This member is only added on the server and never signs in. Only her member id is
        // needed, as the payer.
        server.addUser("13800000317", "张奶奶", "pass123");
        String grandma = server.user("13800000317").get("memberId").getAsString();
        // Counted before anything is paid, so get(before) below is the first wallet post of this
        // test.
        final int before = server.posted(WebPayEndpoints.WALLET_PAY).size();
        String grandchild = WebPayRig.signIn(server, "13800000316");
        // Linking the two before the stand opens puts her row ahead of the pay channels.
        WebPayEndpoints.addFamilyPayer(server, grandchild, grandma, "张奶奶", "13800000317");
        final PayCheckStandActivity stand = WebPayRig.openCheckStand(server, grandchild, "NG20004", "18.00");
        assertEquals(List.of("张奶奶", "支付宝", "POS", "一网通"), rows(stand.findViewById(R.id.payGroup)));

        ShadowActivity.IntentForResult password = WebPayRig.pay(stand, "张奶奶", WalletCheckPwdActivity.class);
        assertEquals(123, password.requestCode);
        // no password typed
        shadowOf(stand).receiveResult(password.intent, Activity.RESULT_OK, new Intent().putExtra("pwd", ""));
        // An empty password is refused at the stand with a toast, and no wallet post is sent.
        assertEquals("输入密码有误，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.posted(WebPayEndpoints.WALLET_PAY).size());

        // With a password, the wallet post goes out. The test waits for the balance toast that the
        // server's answer brings.
        shadowOf(stand).receiveResult(password.intent, Activity.RESULT_OK, new Intent().putExtra("pwd", "123456"));
        AppRig.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject paid = server.posted(WebPayEndpoints.WALLET_PAY).get(before);
        // The payer sent is the family member's id, not the signed-in member's.
        assertEquals(grandma, paid.get("payMemberId").getAsString());
        assertEquals("NG20004", paid.get("orderId").getAsString());
        assertFalse(stand.isFinishing());
    }
}
