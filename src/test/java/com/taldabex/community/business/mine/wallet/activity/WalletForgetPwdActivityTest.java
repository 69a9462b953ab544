/*
 * Takes a member who already has a pay password through the forgotten-password flow, starting from
 * the password manager. The forget page shows the two security questions loaded from the server. A
 * wrong answer posts a check, raises an error toast and starts nothing. The right answers start
 * the set-password page for a result, where six digits are entered twice. The last forget request
 * must carry the new password and the answer, and the server must accept the new password.
 * Returning OK to the forget page then finishes it.
 */
package com.taldabex.community.business.mine.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A forgotten pay password: the member's own security questions are answered, checked by the server, then a new password is set. */
@RunWith(RobolectricTestRunner.class)
public class WalletForgetPwdActivityTest {

    private static final String CHECK_ANSWERS = "/api/json/wallet/checkSecurityQuestion";
    private static final String FORGET = "/api/json/wallet/forgetPayPassword";

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void wrongAnswerOpensNothingAndRightAnswersLeadToTheNewPassword() throws Exception {
        final AppServer server = AppRig.server();
        SignedIn me = SignedIn.as("郑七");
        // The shared helper stores question ids 1 and 3 with their answers, which the answers
        // below are matched against.
        WalletModifyPwdActivityTest.setPassword(me, "135792");

        WalletPwdManagerActivity manager = MineRig.open(WalletPwdManagerActivity.class, PageNavigator::openPwdManager);
        manager.findViewById(R.id.layout_forget_pwd).performClick();
        Intent forgetIntent = shadowOf(manager).getNextStartedActivity();
        assertEquals(WalletForgetPwdActivity.class.getName(), forgetIntent.getComponent().getClassName());
        final WalletForgetPwdActivity forget = Robolectric.buildActivity(WalletForgetPwdActivity.class, forgetIntent).setup().get();
        final TextView question2 = forget.findViewById(R.id.question_2);
        // The questions come from the server, so the test waits for the second one before reading
        // the first.
        AppRig.await(() -> "您的出生地是？".equals(question2.getText().toString()));
        assertEquals("您母亲的名字是？", ((TextView) forget.findViewById(R.id.question_1)).getText().toString());

        // A wrong answer: the server refuses it and no password page opens.
        ((EditText) forget.findViewById(R.id.answer_1)).setText("王芳");
        ((EditText) forget.findViewById(R.id.answer_2)).setText("苏州");
        // Counts earlier posts so that the wait below passes only on this click's check.
        final int before = server.posted(CHECK_ANSWERS).size();
        forget.findViewById(R.id.confirm_btn).performClick();
        AppRig.await(() -> server.posted(CHECK_ANSWERS).size() > before);
        AppRig.await(() -> "安全问题答案错误".equals(ShadowToast.getTextOfLatestToast()));
        // peekNextStartedActivity leaves the queue intact, so it can be polled again later.
        assertNull(shadowOf(forget).peekNextStartedActivity());

        ((EditText) forget.findViewById(R.id.answer_2)).setText("杭州");
        forget.findViewById(R.id.confirm_btn).performClick();
        AppRig.await(() -> shadowOf(forget).peekNextStartedActivity() != null);
        // The set page is started for a result, so its intent is taken as an IntentForResult.
        ShadowActivity.IntentForResult set = shadowOf(forget).getNextStartedActivityForResult();
        assertEquals(WalletSetPwdActivity.class.getName(), set.intent.getComponent().getClassName());
        final WalletSetPwdActivity setPage = Robolectric.buildActivity(WalletSetPwdActivity.class, set.intent).setup().get();
        assertEquals("请输入新的支付密码", ((TextView) setPage.findViewById(R.id.pwd_title)).getText().toString());
        // The prompt must change between the two entries before the second one is typed.
        WalletModifyPwdActivityTest.type(setPage, "975318");
        AppRig.await(() -> "请再次输入支付密码".equals(((TextView) setPage.findViewById(R.id.pwd_title)).getText().toString()));
        WalletModifyPwdActivityTest.type(setPage, "975318");
        AppRig.await(setPage::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        // The newest forget request is read; the answer at index 1 is the corrected second answer.
        List<JsonObject> sent = server.posted(FORGET);
        JsonObject body = sent.get(sent.size() - 1);
        assertEquals("975318", body.get("password").getAsString());
        assertEquals("杭州", body.getAsJsonArray("questions").get(1).getAsJsonObject().get("answer").getAsString());
        JsonObject newPassword = new JsonObject();
        newPassword.addProperty("password", "975318");
        // Checking the new password must succeed, which shows the server now holds it.
        assertNotNull(me.call("/api/json/wallet/checkPayPassword", newPassword));

        // Delivering OK from the set page finishes the forget page.
        shadowOf(forget).receiveResult(set.intent, Activity.RESULT_OK, null);
        assertEquals(true, forget.isFinishing());
    }
}
