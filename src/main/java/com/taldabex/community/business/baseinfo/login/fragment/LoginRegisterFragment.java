/*
 * Runs a phone-number registration screen that collects a phone number, an SMS code and a
 * password, and enables the next button only while the agreement checkbox is ticked. Tapping
 * send-code first asks the server through getIsRegister whether the number may register; only a
 * success there calls sendSMS, which requests the code through getVerify and starts a 100-second
 * countdown on the send-code button. Tapping next validates the input, caches the mobile and
 * password, and calls getRegisterTask; a success with a member saves the user, opens the
 * personal-information page and broadcasts "com.login_operate". All three requests share one
 * progressDialog field. A separate button sends an SMS through QdSmsUtils, and onResume later
 * copies the number that send returned into the code field.
 */
package com.taldabex.community.business.baseinfo.login.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.WeixinLoginBean;
import com.taldabex.community.business.baseinfo.login.webrequest.LoginUserInfoService;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.umeng.UmengAnalysis;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.QdSmsUtils;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.fragment.BaseFragment;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;

public class LoginRegisterFragment extends BaseFragment implements View.OnClickListener {
    private TextView agreeTv;
    /**
     * Page name passed to MobclickAgent.onPageStart in onResume and to onPageEnd in onPause, so
     * both calls use the same string.
     */
    private final String mPageName = "LoginRegisterFragment";
    LoginUserInfoService urlService;
    /**
     * Each request's onStartCallBack assigns this from AlertUtil.showLoadingDialog, passing the
     * current instance; every success and failure path dismisses it only when it is non-null and
     * showing.
     */
    private Dialog progressDialog;
    /**
     * Created in sendSMS but started only after a successful getVerify response; onDestroy cancels
     * it when it is non-null.
     */
    TimeCount time;
    LinearLayout protocolLl;

    public static final String ROOMID = "roomId";
    public static final String CODEID = "codeId";
    public static final String FROMCODE = "fromCode";
    public static final String ISREGIST = "isregist";
    /**
     * Stays null until sendSmsBt is tapped; onResume checks for null before using it.
     */
    QdSmsUtils Sendsms;
    private CheckBox agreeCb;

    @Override
    protected int getQdContentView() {
        return R.layout.forget_password;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // onClick and sendSMS both call urlService, so it has to exist before any click is
        // handled.
        urlService = new LoginUserInfoService(mContext);

    }

    @Override
    protected void initView() {
        // setListener and getData dereference these views, so they must run after these lookups.
        phoneEt = (EditText) findViewById(R.id.phoneEt);
        sendCodeButton = (Button) findViewById(R.id.sendCodeButton);
        codeEt = (EditText) findViewById(R.id.codeEt);
        sendSmsBt = (Button) findViewById(R.id.sendSmsBt);
        passwordEt = (EditText) findViewById(R.id.passwordEt);
        showPasswordButton = (ImageView) findViewById(R.id.passwordButton);
        protocolLl = (LinearLayout) findViewById(R.id.protocolLl);
        agreeCb = (CheckBox) findViewById(R.id.agreeCb);
        agreeTv = (TextView) findViewById(R.id.agreeTv);
        nextBt = (Button) findViewById(R.id.nextBt);
    }

    @Override
    protected void setListener() {
        sendCodeButton.setOnClickListener(this);
        nextBt.setOnClickListener(this);
        agreeTv.setOnClickListener(this);
        sendSmsBt.setOnClickListener(this);
        showPasswordButton.setOnClickListener(this);
        agreeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The next button's enabled state follows the checkbox on every change.
                nextBt.setEnabled(b);
            }
        });
    }

    @Override
    protected void getData() {
        protocolLl.setVisibility(View.VISIBLE);
        // setChecked(false) on a box that is already unchecked does not fire the listener, so the
        // button is also disabled explicitly on the next line.
        agreeCb.setChecked(false);
        nextBt.setEnabled(false);
    }

    private EditText phoneEt;
    private Button sendCodeButton;
    private EditText codeEt;
    private Button nextBt;
    private Button sendSmsBt;
    private EditText passwordEt;

    /**
     * Holds the int returned by QdSmsUtils.SendMessage; the callback in onResume writes it into
     * codeEt.
     */
    private int rannum;

    /**
     * Starts false, so the first tap on the eye button shows the password as plain text.
     */
    private boolean isShowPassword = false;
    ImageView showPasswordButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendCodeButton:// 发送验证码
                // Only a non-empty check is made here. The text is not trimmed, so a number made
                // only of spaces still goes to the server.
                if (phoneEt.getText().toString().length() > 0) {
                    // Step one of the send-code chain: getIsRegister, then sendSMS on success,
                    // then getVerify, then time.start().
                    urlService.getIsRegister(phoneEt.getText().toString(), UserInfoUtil.getResource(), new BaseHttpRequestCallBack() {

                        @Override
                        public void onStartCallBack() {
                            progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
                        }

                        @Override
                        public void onSuccessCallBack(String result) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            try {
                                //判断手机号是否可以注册，可以则发送验证码
                                QDBaseParser<BaseBean> parser = new QDBaseParser<BaseBean>(BaseBean.class) {
                                };
                                parser.parseJson(result);
                                // sendSMS shows its own loading dialog, which reuses the
                                // progressDialog field dismissed just above.
                                if (parser.isSuccess()) {
                                    sendSMS();
                                } else {
                                    Toast.makeText(mContext, parser.getErrMsg(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(mContext, "请求失败请重试", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailureCallBack(HttpException error, String msg) {
                            // 加载数据失败
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(mContext, "请求失败请重试", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.nextBt:// 注册
                //此方法防止重复触发
                if (AppUtil.isFastClick()){
                    break;
                }
                if (phoneEt.getText().toString().length() > 0) {
                    // Length is measured before trimming, but the trimmed text is sent. For
                    // example, " 12345 " has length 7 and passes, yet pwd becomes "12345".
                    if (passwordEt.getText().toString().length() >= 6) {
                        if (TextUtils.isEmpty(passwordEt.getText().toString())) {
                            Toast.makeText(mContext, "密码不能为空 ", Toast.LENGTH_SHORT).show();
                        } else if (passwordEt.getText().toString().length() >= 6) {
                            final String phone = phoneEt.getText().toString().trim();
                            final String pwd = passwordEt.getText().toString().trim();
                            // The mobile number and password go into the cached user before the
                            // request, so they stay set even when registration fails.
                            CacheConstant.getmCacheUser().setMobile(phoneEt.getText().toString().trim());
                            CacheConstant.getmCacheUser().setPwd(passwordEt.getText().toString().trim());

                            // The SMS code is sent as typed, without the trim applied to phone and
                            // password.
                            urlService.getRegisterTask(phone, pwd, UserInfoUtil.getResource(), codeEt.getText().toString(), new BaseHttpRequestCallBack() {

                                @Override
                                public void onStartCallBack() {
                                    progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
                                }

                                @Override
                                public void onSuccessCallBack(String result) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    QDBaseParser<LoginBean> parser = new QDBaseParser<LoginBean>(LoginBean.class) {
                                    };
                                    try {
                                        LoginBean loginBean = parser
                                                .parseJsonEntity(result);
                                        if (parser.isSuccess()) {
                                            // A success response without a member object is
                                            // treated as a failed login.
                                            if (loginBean.getMember() != null) {
                                                HashMap<String, String> map = new HashMap<String, String>();
                                                map.put("type", "普通注册");
                                                // The cached user gets the login data first, and the
                                                // save, mobile, address-list and RongCloudEvent
                                                // calls after it all run on that updated state.
                                                CacheConstant.getmCacheUser().setLoginInfo(loginBean);
                                                UserInfoUtil.onSaveUser(mContext);
                                                UserInfoUtil.setLoginMobile(mContext, phone);
                                                UserInfoUtil.getUserAddresseeListFromServer(mContext);
                                                RongCloudEvent.getInstance().initSp();
                                                // start2PersonalInformationActivity takes a
                                                // WeixinLoginBean, so the LoginBean is wrapped as
                                                // its entity.
                                                WeixinLoginBean weixinLoginBean = new WeixinLoginBean();
                                                weixinLoginBean.setEntity(loginBean);
                                                //去完善信息页面
                                                PageCtrl.start2PersonalInformationActivity((Activity) mContext, weixinLoginBean);
                                                Intent intent = new Intent();
                                                // Any receiver registered for this action is
                                                // notified after the personal-information page has
                                                // been started.
                                                intent.setAction("com.login_operate");
                                                mContext.sendBroadcast(intent);
                                            } else {
                                                Toast.makeText(mContext, "登陆失败，请重试", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(mContext, parser.getErrMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(mContext, "请求失败请重试", Toast.LENGTH_SHORT).show();
                                    }

                                }

                                @Override
                                public void onFailureCallBack(HttpException error, String msg) {
                                    // 加载数据失败
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(mContext, "密码至少6位", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "密码至少为六位", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
                break;
        case R.id.agreeTv:
        	PageCtrl.start2ProtocalWebView(mContext);
        	break;
        case R.id.sendSmsBt://发送短信随机数
        	 // Each tap replaces Sendsms with a new instance and overwrites rannum with the new
        	 // send's result.
        	 Sendsms = new QdSmsUtils();
        	Sendsms.setMobile(phoneEt.getText().toString());
        	 rannum = Sendsms.SendMessage(mContext, "106900000000",1);
        	
        	break;
            case R.id.passwordButton:
                // TYPE_CLASS_TEXT alone shows the characters; adding TYPE_TEXT_VARIATION_PASSWORD
                // masks them again.
                if (!isShowPassword) {
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT);
                    isShowPassword = true;
                } else {
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isShowPassword = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * sendSMS overwrites this with LoginUserInfoService.ACTION_1 before calling getVerify, so the
     * initial "2" never reaches that request.
     */
    private String smsAction = "2";

    public void sendSMS() {

        // 发送验证码倒计时
        time = new TimeCount(100000, 1000);
        // 通过网络获取短信验证码
        smsAction = LoginUserInfoService.ACTION_1;
        urlService.getVerify(phoneEt.getText().toString(), smsAction, new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
                progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
            }

            @Override
            public void onSuccessCallBack(String result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {

                    QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
                    };
                    baseParser.parseJson(result);
                    if (baseParser.isSuccess()) {
                        UmengAnalysis.getInstance().onEvent("event_login_messageUploadClick");
                        // Starting the timer makes onTick lock the send-code button until
                        // onFinish.
                        time.start();
                        Toast.makeText(mContext, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A parse error is only logged; the dialog has already been dismissed and no
                    // toast appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // 加载数据失败
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mContext, "发送验证码失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the label and re-enables taps once the full 100 s have elapsed.
            sendCodeButton.setText("发送验证码");
            sendCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Locking on every tick keeps the button unclickable for the whole countdown.
            sendCodeButton.setClickable(false);
            // Integer division drops the fraction. For example, 99500 ms left shows "99秒".
            sendCodeButton.setText(millisUntilFinished / 1000 + "秒");
            // Seconds equal 70 about 30 seconds after start, which reveals sendSmsBt. Nothing in
            // this class hides it again.
            if (millisUntilFinished / 1000 == 70) {
                sendSmsBt.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (Sendsms != null) {
            // Registered only after sendSmsBt has created Sendsms. The callback fills codeEt with
            // the rannum stored when the SMS was sent.
            Sendsms.IsidentSms(mContext, 1, new QdSmsUtils.UpdateUiCallback() {
                @Override
                public void onForceUpdate(Object obj) {
                    codeEt.setText(String.valueOf(rannum));
                }
            });

        }

        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }
    @Override
    public void onDestroy() {
    	// time is null if sendSMS never ran. Cancelling stops further onTick and onFinish calls
    	// that would touch the buttons.
    	if (time != null) {
    		time.cancel();
    	}
    	super.onDestroy();
    	// Static QdSmsUtils call made after the base class has finished its destroy handling.
    	QdSmsUtils.isColosePage();
    }
}
