/*
 * Handles upstream SMS verification. The app makes a random five-digit code, stores it, and opens
 * the system SMS composer for the given number with the code in the body. submitVerifyCode, called
 * afterwards, sends the phone set through setPhone and the stored code to the server once per
 * pending send and shows a loading dialog. VerifyCallback handles the reply and schedules retries
 * that share this instance's retryCount. blockRequests makes verifySmsCode return early until the
 * next sendSmsCode.
 */
package com.taldabex.community.verify.sms;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.login.request.VerifyCodeCheckRequest;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.security.SecureRandom;
import java.util.Random;

public class SmsVerifyManager {

    public static final int TYPE_REGISTER = 1;//注册用户提交短信
    public static final int TYPE_FORGET_PASSWORD = 2;//忘记密码提交短信
    public static final int TYPE_BIND_PHONE = 3;//绑定手机号提交短信

    public static final int TYPE_CHANGE_PHONE = 5;//修改安全手机号

    public static final int MAX_RETRY_COUNT = 999;

    private String phone;
    private String code;
    /**
     * Static, so blockRequests affects every instance; only sendSmsCode clears it.
     */
    private static boolean requestBlocked;

    public static void blockRequests(){
        requestBlocked = true;
    }

    class SmsOutboxObserver extends ContentObserver {
        private static final String TAG = "MyContentObserver";

        public SmsOutboxObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            Uri uri = Uri.parse("content://sms/outbox");
            Cursor c = QDApplicationUtil.getContext().getContentResolver().query(uri,
                    new String[]{"address", "date", "body"}, null, null, null);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    String address = c.getString(0);
                    long date = c.getInt(1);
                    String body = c.getString(2);
                    String stringBuilder = "address is " + address + " date is "
                            + date + " body is " + body;
                }
                c.close();
            }
            if (c != null) c.close();
        }
    }

    /**
     * Set after the composer starts and cleared by the first submitVerifyCode, so each send allows
     * one submission.
     */
    private boolean smsPending = false;
    public KProgressHUD progressHud;
    /**
     * Never reset here and shared by all retries: each negative answer decrements it first, so
     * starting from 5 there are four delayed retries over the instance's lifetime.
     */
    public int retryCount = 5;

    /**
     * Needs a prior sendSmsCode, which sets smsPending and code, plus setPhone. The pending flag
     * is cleared even when phone or code is missing, so that send cannot be submitted later.
     */
    public void submitVerifyCode(Context context, int type, VerifyResultCallback resultCallback) {
        if (smsPending) {
            smsPending = false;
            if (phone != null && code != null) {
                verifySmsCode(context, phone, code, type, resultCallback);
                progressHud = DialogUtils.showLoading(context, "正在和服务器验证");
            }
        }
    }

    private String lastPhone;

    /**
     * Returns the generated code, or 0 when the phone is empty or when building the message or
     * starting the composer throws before randNum is set.
     */
    public int sendSmsCode(Context context, String phone, int type) {
        int randNum = 0;
        requestBlocked = false;
        try {
            if (!TextUtils.isEmpty(phone)) {
                Random random = new SecureRandom();
                // nextDouble is in [0, 1); multiplied by 90000 and truncated it gives 0 to 89999,
                // plus 10000 gives 10000 to 99999. For example, 0.5 gives 45000 + 10000 = 55000.
                randNum = (int) (random.nextDouble() * (99999 - 10000 + 1)) + 10000;
                // Registration text by default; a type outside the four known ones keeps it and
                // logs no event.
                String body = "注册验证码：" + randNum + "，请直接发送此条短信以验证您的手机号码，10分钟内发送有效【示例公司】";
                code = String.valueOf(randNum);
                switch (type) {
                    case TYPE_REGISTER:
                        body = "注册验证码：" + randNum + "，请直接发送此条短信以验证您的手机号码，10分钟内发送有效【示例公司】";
                        UmengEventTracker.getInstance().onEvent("event_login_messageUploadClick", "短信触发方式", "注册验证码");
                        break;
                    case TYPE_FORGET_PASSWORD:
                        body = "忘记密码验证码：" + randNum + "，请直接发送此条短信以验证您的手机号码，10分钟内发送有效【示例公司】";
                        UmengEventTracker.getInstance().onEvent("event_login_messageUploadClick", "短信触发方式", "忘记密码验证码");
                        break;
                    case TYPE_BIND_PHONE:
                        body = "绑定手机号验证码：" + randNum + "，请直接发送此条短信以验证您的手机号码，10分钟内发送有效【示例公司】";
                        UmengEventTracker.getInstance().onEvent("event_login_messageUploadClick", "短信触发方式", "绑定手机号验证码");
                        break;
                    case TYPE_CHANGE_PHONE:
                        body = "修改手机号验证码：" + randNum + "，请直接发送此条短信以验证您的手机号码，10分钟内发送有效【示例公司】";
                        UmengEventTracker.getInstance().onEvent("event_login_messageUploadClick", "短信触发方式", "修改手机号验证码");
                        break;
                    default:
                        break;
                }
                // SENDTO with an smsto: URI opens a composer prefilled from sms_body; the user
                // still sends the message, and smsPending is set only if startActivity returns
                // normally.
                Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + phone));
                intent.putExtra("sms_body", body);
                context.startActivity(intent);
                smsPending = true;
            } else {
                Toast.makeText(context, "电话号码不能为空", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, sendFailedMessage, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        return randNum;
    }

    private static String sendSuccessMessage = "发送短信成功";
    private static String sendFailedMessage = "发送短信失败";

    /**
     * Returns without a request while blocked. Each call builds a new VerifyCallback that keeps
     * its arguments, so a retry can repeat the same request; the action is the type as decimal
     * text, for example "2".
     */
    public void verifySmsCode(final Context context, String phone, String code, final int type, final VerifyResultCallback verifyResultCallback) {
        if (requestBlocked) return;
        VerifyCodeCheckRequest request = new VerifyCodeCheckRequest();
        request.setVerifyCode(code);
        request.setMobile(phone);
        request.setAction(type + "");

        QDHttpParserCallback<Integer> callback = new VerifyCallback(this, context, verifyResultCallback, phone, code, type);
        request.request(callback);
    }

    public interface VerifyResultCallback {
        void onResult(Object entity);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
