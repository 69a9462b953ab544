/*
 * Drives phone verification in two ways: asking the server to send an SMS or voice code, or having
 * the user text a locally made code to a server number while the app polls the server until it
 * confirms receipt. One shared instance keeps those outgoing codes per action in pendingCodes.
 * requestCodeBySms fills it, verifyPendingCode reads it and starts the checks, and a confirmed
 * check removes the entry. SmsAction supplies the action id sent to the server plus the texts and
 * agreement links for each action.
 */
package com.taldabex.community.global.func.verifycode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.login.request.SendCodeRequest;
import com.taldabex.community.login.request.VerifyCodeCheckRequest;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class VerifyCodeUtils {

    //上传手机号
    private static final String serverMobile = QDApplicationUtil.UploadServerMobile;

    /**
     * Sent as both verify key and verify code on the first send request; the image-check values
     * replace it if the server answers 1305.
     */
    private static final String fixedCode = "e2jkl1o0";

    /**
     * getUploadSmsContent swaps $Action$ for the action's description and $Code$ for the generated
     * code.
     */
    private static final String uploadSmsTemplate = "$Action$：$Code$，请勿修改直接发送此条短信以验证您的手机号码【示例科技】";

    private static volatile VerifyCodeUtils instance;

    /**
     * One code per action; a new requestCodeBySms for the same action overwrites the older code.
     */
    private Map<SmsAction, String> pendingCodes = new HashMap<SmsAction, String>();

    private VerifyCodeUtils() {
    }

    /**
     * Appends "?" and then key=value& for each pair, then drops the last character. That character
     * is the trailing "&", or the "?" itself when params is empty or null. For example, {body=x}
     * gives url?body=x.
     */
    private String buildUrl(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();  //read: StringBuilder: 可修改，可扩展；StringBuffer： 同步的，线程安全
        sb.append(url+"?");
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                sb.append(key);
                sb.append("=");
                sb.append(params.get(key));
                sb.append("&");
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    final void verifyCodeWithRetry(final Context context, final String mobile, final  String verifyCode,
                                   final SmsAction action, final SmsCodeListener listener, final int retry) {
        // Returns without a request once retries reach zero or the code was already removed, for
        // example by an earlier success.
        if(retry>0&&pendingCodes.containsKey(action)) {
            VerifyCodeCheckRequest verifyCodeCheckRequest = new VerifyCodeCheckRequest();
            verifyCodeCheckRequest.setVerifyCode(verifyCode);
            verifyCodeCheckRequest.setMobile(mobile);
            verifyCodeCheckRequest.setAction(action.getAction());
            verifyCodeCheckRequest.request(new QDHttpParserCallback<Integer>() {
                @Override
                public void onAfter(QDResponse response, Exception e) {
                    // The cast means callers must pass an Activity; the HUD is only dismissed
                    // while that activity is not finishing.
                    if (progressHud != null && progressHud.isShowing() && !((Activity) context).isFinishing()) {
                        progressHud.dismiss();
                    }
                    progressHud = null;
                }

                @Override
                public void onBefore(BaseRequest baseRequest) {
                    super.onBefore(baseRequest);
                    // The HUD is kept on the singleton field only while a request runs; onAfter
                    // clears it, so each request shows one bound to its own context.
                    if (progressHud == null) {
                        progressHud = DialogUtils.showLoading(context, "正在和服务器验证");
                    } else if (progressHud != null && !((Activity) context).isFinishing()) {
                        progressHud.show();
                    }
                }

                @Override
                public void onError(QDResponseError error, String msg) {
                    Toast.makeText(context, "验证失败,请重试", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(QDResponse<Integer> response) {
                    if (response.isSuccess()) {
                        Integer integer = response.getData();
                        // Only a data value of 1 counts as confirmed; null or any other value
                        // means the SMS has not been seen yet.
                        if (integer != null && integer == 1) {
                            Toast.makeText(context, "验证成功", Toast.LENGTH_LONG).show();
                            removePendingCode(action);
                            listener.onSuccess(verifyCode);
                        } else {
                            // Starting from 5 in verifyPendingCode, the code is checked up to five
                            // times, 3 seconds apart. The value counts 5, 4, 3, 2, 1, and the
                            // attempt at 1 shows the failure toast instead of scheduling another.
                            if (retry > 1) {
                                //失败重试
                                UiUtils.postDelayedToMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        verifyCodeWithRetry(context, mobile, verifyCode, action, listener, retry - 1);
                                    }
                                }, 3 * 1000);
                            } else {
                                if (progressHud != null && progressHud.isShowing() && !((Activity) context).isFinishing()) {
                                    progressHud.dismiss();
                                }
                                Toast.makeText(context, "验证失败,请重试", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * nextDouble is in [0, 1), so the truncated product is 0 to 89999 and adding 10000 always
     * gives a five-digit code, 10000 to 99999; r = 0.5 gives 55000.
     */
    private String generateRandomCode() {
        double r = new SecureRandom().nextDouble();
        return String.valueOf((int) (r * 90000) + 10000);
    }

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock keep
     * two threads from each creating an instance.
     */
    public static VerifyCodeUtils getInstance() {
        if (instance == null) {
            synchronized (VerifyCodeUtils.class) {
                if (instance == null) {
                    instance = new VerifyCodeUtils();
                }
            }
        }

        return instance;
    }

    KProgressHUD progressHud;

    final void requestSendCode(final Context context, final String mobile, final SmsAction action,
                               final String verifyKey,final String verifyCode,
                               final SmsType type,final VerifySuccessListener listener) {
        SendCodeRequest postSendCodeRequest = new SendCodeRequest();
        postSendCodeRequest.Settings().setCustomError(true);
        postSendCodeRequest.resetSendCode(mobile, action.getAction(), verifyKey, verifyCode, type.getType());
        postSendCodeRequest.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }else {
                    // On code 1305, shows an image verification dialog. Its returned key and
                    // generate time replace the verify key and code in a repeat of this request
                    // with the same listener; other failures show the server message.
                    if(response.getCode().equals("1305")){
                        VerifyImageHelper.getInstance().showVerifyDialog(context,new VerifyImageHelper.VerifyResultCallback(){
                            @Override
                            public void onSuccess(String verifyKey, String generateTime) {
                                requestSendCode(context,mobile,action,verifyKey,generateTime,type,listener);
                            }
                        });
                    }else {
                        ToastUtils2.showToast(context, response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Does nothing if no code is recorded for the action or it is empty; otherwise starts up to
     * five server checks.
     */
    public void verifyPendingCode(final Context context,final String mobile,final SmsAction action,final SmsCodeListener listener){
        if(pendingCodes.containsKey(action)) {
            String verifyCode = pendingCodes.get(action);
            if(!TextUtils.isEmpty(verifyCode)) {
                //失败重试
                verifyCodeWithRetry(context, mobile, verifyCode, action, listener, 5);
            }
        }
    }

    public interface SmsCodeListener{
        void onSuccess(String verifyCode);
    }

    public interface VerifySuccessListener{
        void onSuccess();
    }

    public enum SmsType{
        Sms(1),
        Voice(2);

        private int type;
        private SmsType(int type){
            this.type = type;
        }

        /**
         * Any value other than 2 maps to Sms.
         */
        public static SmsType getInstanceFrom(int type){
            switch (type){
                case 2:
                    return Voice;
                default:
                   return  Sms;
            }
        }

        public int getType() {
            return type;
        }
    }

    public String buildVerifyKeyUrl(String verifyKey) {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("verifyKey", verifyKey);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", QDBaseWebRequest.assemblyBodyParam(body));
        return buildUrl(ApiUrls.UserApi.BrickApi.imgVerifyCode, params);
    }

    public String requestCodeBySms(Context context,SmsAction action){
        String verifyCode = generateRandomCode();
        // Opens the messaging app addressed to the server number with the text prefilled. The code
        // is stored only after startActivity returns, and the caller receives the same code.
        Intent intent=new Intent(Intent.ACTION_SENDTO,  Uri.parse("smsto:"+serverMobile));
        intent.putExtra("sms_body", action.getUploadSmsContent(verifyCode));
        context.startActivity(intent);
        pendingCodes.put(action,verifyCode);
        return verifyCode;
    }

    public void sendSmsCode(final Context context, final String mobile, final SmsAction action, final VerifySuccessListener listener) {
        sendVerifyCodeByType(context,mobile,action,SmsType.Sms,listener);
    }

    public void sendVoiceCode(final Context context, final String mobile, final SmsAction action, final VerifySuccessListener listener) {
        sendVerifyCodeByType(context,mobile,action,SmsType.Voice,listener);
    }

    /**
     * Every send path starts with fixedCode as both key and code; only the type differs between
     * SMS and voice.
     */
    public void sendVerifyCodeByType(final Context context, final String mobile, final SmsAction action, SmsType type, final VerifySuccessListener listener) {
        requestSendCode(context,mobile,action,fixedCode,fixedCode,type,listener);
    }

    public void removePendingCode(SmsAction action){
        if(pendingCodes.containsKey(action)) {
            pendingCodes.remove(action);
        }
    }

    public enum SmsAction {
        /**
         * Arguments are action id, title, upload SMS description, agreement HTML and agreement
         * URL. An empty upload description makes canUploadSms false, and empty agreement text
         * makes hasAgreeProtocol false, as for BindRoom.
         */
        Register("1", "", "注册验证码", "<font color='#333333'>我接受</font><font color='#333333'><b>《示例使用条款及隐私协议》</b></font>", "file:///android_asset/protocal.html"),
        ForgetPwd("2", "", "忘记密码验证码", "", ""),
        BindMobile("3","", "绑定手机号验证码", "<font color='#333333'>我接受</font><font color='#333333'><b>《示例使用条款及隐私协议》</b></font>", "file:///android_asset/protocal.html"),
        BindRoom("4", "", "", "", ""),
        ModifyMobile("5", "", "修改手机号验证码", "", ""),
        Login("7","系统检测到您当前在新设备上进行登录，需要通过短信验证码验证您的登录", "登录验证码", "", ""),
        PropertyDeduction("8", "确认开通物业费代扣吗？（开通后，系统将定期从您示例钱包的预存款中自动扣除需要缴纳的费用）", "开通物业费代扣验证码", "<font color='#333333'>我已充分阅读并同意</font><font color='#333333'><b>《示例物业费代扣用户协议》</b></font>", ApiUrls.ProtocolUrls.propertyProtocol);

        private String action;
        private String agreeDesc;
        private String title;
        private String uploadSmsContent;
        private String agreeWebUrl;

        SmsAction(String action,String title, String uploadSmsDesc, String agreeDesc, String agreeWebUrl){
            this.action = action;
            this.agreeDesc = agreeDesc;
            this.title = title;
            this.uploadSmsContent = uploadSmsDesc;
            this.agreeWebUrl = agreeWebUrl;
        }

        /**
         * Unknown ids, such as "6", fall back to Register; a null id throws, as a switch on a null
         * String does.
         */
        public static SmsAction getInstanceFrom(String action){
            switch (action){
                case "1":
                    return Register;
                case "2":
                    return ForgetPwd;
                case "3":
                    return BindMobile;
                case "4":
                    return BindRoom;
                case "5":
                    return ModifyMobile;
                case "7":
                    return Login;
                case "8":
                    return PropertyDeduction;
                default:
                    return Register;
            }
        }

        public boolean canUploadSms(){
            return !TextUtils.isEmpty(uploadSmsContent);
        }

        public String getAction() {
            return action;
        }

        public String getAgreeDesc() {
            return agreeDesc;
        }

        public String getAgreeWebUrl() {
            return agreeWebUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getUploadSmsContent(String verifyCode){
            // Fills the shared template with this action's description and the given code; an
            // action with an empty description leaves that part of the text blank.
            return uploadSmsTemplate.replace("$Action$",uploadSmsContent).replace("$Code$",verifyCode);
        }

        public boolean hasAgreeProtocol(){
            return !TextUtils.isEmpty(agreeDesc);
        }
    }
}
