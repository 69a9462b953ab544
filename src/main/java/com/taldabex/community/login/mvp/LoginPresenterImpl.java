/*
 * Drives password login, registration, password reset and mobile-number checks by sending HTTP
 * requests and routing each result to the view passed to the constructor. startLocation takes a
 * single location fix and stores it as latitude and longitude strings, which login and checkMobile
 * then send with their requests. A successful login or registration stores the member in
 * UserCache, persists it using the context from setContext, and reports the sign-in to statistics.
 * Most callbacks show the view's loading dialog in onBefore and dismiss it in onAfter. Build the
 * presenter with the view that the called methods use: login and handleError need LoginView,
 * checkMobile and checkRegistered need VerifyCodeView, and resetPassword and register need
 * RegisterView.
 */
package com.taldabex.community.login.mvp;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.WeixinLoginBean;
import com.taldabex.community.business.baseinfo.login.enums.LoginEnum;
import com.taldabex.community.business.baseinfo.login.enums.LoginEnum.CheckMobileResult;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.global.constant.eventbus.LoginActionEvent;
import com.taldabex.community.global.func.verifycode.VerifyCodeUtils.SmsType;
import com.taldabex.community.global.service.LoginSetChangedService;
import com.taldabex.community.login.request.CheckMobileRequest;
import com.taldabex.community.login.request.LoginByPasswordRequest;
import com.taldabex.community.login.request.MobileSourceRequest;
import com.taldabex.community.login.request.PasswordLoginRequest;
import com.taldabex.community.login.request.ResetPasswordRequest;
import com.taldabex.community.login.request.SendCodeRequest;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenterImpl implements LoginPresenter {
    /**
     * Set only by setContext and null until then, yet the login and register success paths pass it
     * to UserCache and LoginSetChangedService.
     */
    private Context context;
    /**
     * Only one of loginView, registerView and verifyCodeView is set, by whichever constructor was
     * used; the other two stay null.
     */
    private LoginView loginView;
    /**
     * At most one client is held at a time; startLocation destroys the previous client before
     * creating another.
     */
    private AMapLocationClient locationClient;
    /**
     * Latitude and longitude as decimal strings from the last successful fix, and null until one
     * arrives.
     */
    private String latitude;
    private String longitude;
    /**
     * Set on the first location callback, so stopLocation runs only once per startLocation call.
     */
    private boolean locationReceived;
    /**
     * Request objects are created in the constructor and reused, with their fields reset before
     * each call.
     */
    private LoginByPasswordRequest loginRequest;
    private CheckMobileRequest checkMobileRequest;
    private RegisterView registerView;
    private VerifyCodeView verifyCodeView;
    private MobileSourceRequest checkRegisteredRequest;
    private ResetPasswordRequest resetPasswordRequest;
    private SendCodeRequest registerRequest;

    /**
     * Each constructor creates the same request objects; only the view it stores differs.
     */
    public LoginPresenterImpl(LoginView loginView) {
        this.loginView = loginView;
        loginRequest = new LoginByPasswordRequest();
        checkMobileRequest = new CheckMobileRequest();
        resetPasswordRequest = new ResetPasswordRequest();
        registerRequest = new SendCodeRequest();
        checkRegisteredRequest = new MobileSourceRequest();
    }
    public LoginPresenterImpl(VerifyCodeView verifyCodeView){
        this.verifyCodeView = verifyCodeView;
        loginRequest = new LoginByPasswordRequest();
        checkMobileRequest = new CheckMobileRequest();
        resetPasswordRequest = new ResetPasswordRequest();
        registerRequest = new SendCodeRequest();
        checkRegisteredRequest = new MobileSourceRequest();
    }

    public LoginPresenterImpl(RegisterView registerView) {
        this.registerView = registerView;
        loginRequest = new LoginByPasswordRequest();
        checkMobileRequest = new CheckMobileRequest();
        resetPasswordRequest = new ResetPasswordRequest();
        registerRequest = new SendCodeRequest();
        checkRegisteredRequest = new MobileSourceRequest();
    }

    @Override
    public void startLocation(Context context) {
        // Cleared so that the first callback from the new client stops that client.
        locationReceived = false;
        // Destroying the old client keeps repeated calls from leaving several location clients
        // running.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        // If the client cannot be built, the method returns silently and any earlier coordinates
        // stay in place.
        try {
            locationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        locationClient.setLocationListener(new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation location) {
                // A null location or a nonzero error code leaves the stored coordinates unchanged,
                // but the client is still stopped below.
                if (location != null) {
                    if (location.getErrorCode() == 0) {//定位成功
                        // String concatenation turns the double into its decimal text, so 31.2304
                        // becomes "31.2304".
                        latitude = "" + location.getLatitude();//获取纬度
                        longitude = "" + location.getLongitude();//获取经度
                    }
                }
                // Single-shot mode is also requested below, so this stop guards again that the
                // client ends after its first callback.
                if (!locationReceived) {
                    locationClient.stopLocation();
                    locationReceived = true;
                }
            }
        });
        //设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为单次定位
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        //启动定位
        locationClient.startLocation();
    }

    @Override
    public void login(final String mobile, String password, final String sourceType) {
        if (loginRequest == null) {
            loginRequest = new LoginByPasswordRequest();
        }
        // Coordinates are whatever the last fix stored, so calling this before a location callback
        // passes null latitude and longitude.
        loginRequest.resetLogin(mobile, password, sourceType, latitude, longitude);
        loginRequest.Settings().setCustomError(true);
        loginRequest.request(new QDHttpParserCallback<LoginBean>() {
            @Override
            public void onSuccess(QDResponse<LoginBean> td) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "系统用户");
                // A response that arrived but reports failure goes through handleError with its
                // numeric code.
                if(td.isSuccess()){
                    LoginBean loginBean = td.getData();
                    UmengEventTracker.getInstance().onEvent("event_login_loginClick");
                    // A success without member data only fires the tracker event: no view callback
                    // runs, so the screen sees nothing but the dialog closing.
                    if (loginBean != null && loginBean.getMember() != null) {
                        // The login must be in UserCache before the member id is read for statistics.
                        // This step needs the context from setContext.
                        UserCache.getInstance().setLoginInfo(loginBean);
                        LoginSetChangedService.start(context, LoginSetChangedService.ACTION_IM); // the session's user changed
                        UserCache.persistUser(context);
                        UserCache.setPushToken(context,  mobile);
                        StatisticsManager.getInstance().userSignIn(UserCache.getMemberIdString());
                        // The view is told last, after the session, push token and statistics are
                        // updated.
                        loginView.onLoginSuccess();
                    }
                }else{
                    // Integer.parseInt throws NumberFormatException when the code is null or not
                    // numeric; "400", for example, parses to 400.
                    handleError(Integer.parseInt(td.getCode()), td.getMsg());
                }
            }

            @Override
            public void onError(QDResponseError error, String errMsg) {
                // Transport failures use -1, which handleError turns into a toast of errMsg.
                handleError(-1, errMsg);
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The dialog opened here is closed in onAfter.
                loginView.showDialog();
            }

            @Override
            public void onAfter(QDResponse td, Exception e) {
                loginView.dismissDialog();
            }
        });
    }

    @Override
    public void checkMobile(final String mobile, final String sourceType, final boolean getVerifyCode) {
        if (checkMobileRequest != null) {
            checkMobileRequest = new CheckMobileRequest();
        }
        // Sends the current coordinates, which are still null if no fix has arrived yet.
        checkMobileRequest.resetCheckMobile(mobile, sourceType, latitude, longitude);
        checkMobileRequest.Settings().setCustomError(true);
        checkMobileRequest.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse td) {
                // With getVerifyCode true, the server's code picks the channel or an error
                // message. With false the logic is inverted: a failed check leads to the SMS
                // prompt and a successful one shows a fixed message.
                if (getVerifyCode) {
                    // Parsed before isSuccess is checked, so a non-numeric code throws even on a
                    // successful response.
                    int code = Integer.valueOf(td.getCode());
                    if (td.isSuccess()) {
                        verifyCodeView.showVerifyCodeType(SmsType.Sms);
                    } else if (code == LoginEnum.CheckMobileResult.ERROR.getCode() ||
                            code == LoginEnum.CheckMobileResult.NOT_EXISTENCE.getCode() ||
                            code == LoginEnum.CheckMobileResult.INVALID.getCode() ||
                            code == LoginEnum.CheckMobileResult.DIVICE_ID_ERROR.getCode()) {
                        verifyCodeView.showMessage(td.getMsg());
                    } else if (code == LoginEnum.CheckMobileResult.SMS.getCode()) {
                        verifyCodeView.showVerifyCodeType(SmsType.Sms);
                    } else if (code == LoginEnum.CheckMobileResult.VOICE.getCode()) {
                        verifyCodeView.showVerifyCodeType(SmsType.Voice);
                    }
                } else {
                    if (!td.isSuccess()) {
                        verifyCodeView.showVerifyCodeType(SmsType.Sms);
                    } else {
                        verifyCodeView.showMessage("该手机号没有注册");
                    }
                }
            }

            @Override
            public void onError(QDResponseError error, String errMsg) {
                // Transport errors show the raw error text.
                verifyCodeView.showMessage(errMsg);
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                verifyCodeView.showDialog();
            }

            @Override
            public void onAfter(QDResponse td, Exception e) {
                verifyCodeView.dismissDialog();
            }
        });
    }

    @Override
    public void checkRegistered(String mobile, String sourceType) {
        if (checkRegisteredRequest == null) {
            checkRegisteredRequest = new MobileSourceRequest();
        }
        // The callback overrides only onSuccess, so this check opens no loading dialog and sends
        // no transport error to the view.
        checkRegisteredRequest.setMobile(mobile);
        checkRegisteredRequest.setSourceType(sourceType);
        checkRegisteredRequest.Settings().setCustomError(true);
        checkRegisteredRequest.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse td) {
                // Only code 400 leads to the SMS prompt; any other code shows a fixed message.
                int code = Integer.valueOf(td.getCode());
                if (code ==400){
                    verifyCodeView.showVerifyCodeType(SmsType.Sms);
                }else{
                    verifyCodeView.showMessage("手机号未注册!");
                }
            }
        });
    }

    @Override
    public void handleError(int code, String msg) {
        Log.e("login error", code + "");
        // Code -1 comes from login's transport errors. A code that matches none of the listed
        // CheckMobileResult values is only logged. A VOICE code, for example, yields
        // showVerifyCodeError(SmsType.Voice, msg).
        if (code == CheckMobileResult.ERROR.getCode() ||
                code == CheckMobileResult.INVALID.getCode() || code == -1) {
            loginView.showToast(msg);
        } else if (code == CheckMobileResult.DIVICE_ID_ERROR.getCode()) {
            loginView.showDeviceIdError(msg);
        } else if (code == CheckMobileResult.NOT_EXISTENCE.getCode()) {
            loginView.showUnregisteredError(msg);
        } else if (code == CheckMobileResult.SMS.getCode()) {
            loginView.showVerifyCodeError(SmsType.Sms, msg);
        } else if (code == CheckMobileResult.VOICE.getCode()) {
            loginView.showVerifyCodeError(SmsType.Voice, msg);
        }
    }

    @Override
    public void resetPassword(String mobile, String password, String verifyCode) {
        // Sends the mobile number, new password and verification code in one call; the outcome
        // goes to registerView.
        if (resetPasswordRequest == null) {
            resetPasswordRequest = new ResetPasswordRequest();
        }
        resetPasswordRequest.setMobile(mobile);
        resetPasswordRequest.setNewPwd(password);
        resetPasswordRequest.setVerifyCode(verifyCode);
        resetPasswordRequest.Settings().setCustomError(true);
        resetPasswordRequest.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse td) {
                if (td.isSuccess()){
                    // On success a fixed message is passed, not the server's.
                    registerView.onForgetSuccess("修改密码成功");
                }else{
                    registerView.onFailure(td.getMsg());
                }
            }

            @Override
            public void onError(QDResponseError error, String errMsg) {
                registerView.onFailure(errMsg);
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                registerView.showDialog();
            }

            @Override
            public void onAfter(QDResponse td, Exception e) {
                registerView.dismissDialog();
            }
        });
    }

    @Override
    public void register(final String mobile, final String password, final String sourceType, final String code) {
        // A fresh local request on each call; it shadows the loginRequest field, which stays
        // untouched.
        PasswordLoginRequest loginRequest = new PasswordLoginRequest();
        // City and project ids are read from UserCache when the call is made.
        loginRequest.setCityId(UserCache.getCityId2());
        loginRequest.setProjectId(UserCache.getProjectId2());
        loginRequest.setMobile(mobile);
        loginRequest.setPassword(password);
        loginRequest.setSourceType(sourceType);
        loginRequest.setVerifyCode(code);
        loginRequest.Settings().setCustomError(true);
        loginRequest.request(new QDHttpParserCallback<LoginBean>() {

            @Override
            public void onSuccess(QDResponse<LoginBean> td) {
                if (td.isSuccess()) {
                    LoginBean loginBean = td.getData();
                    if (loginBean != null && loginBean.getMember() != null) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("type", "普通注册");
                        // Same session setup as login, plus the addressee refresh and an event-bus
                        // broadcast.
                        UserCache.getInstance().setLoginInfo(loginBean);
                        UserCache.persistUser(context);
                        UserCache.setPushToken(context,  mobile);
                        // The addressees are fetched only after the login is persisted.
                        UserCache.refreshAddressees(context);
                        LoginActionEvent event = new LoginActionEvent();
                        // Type 3 is the value this registration path posts for event-bus
                        // subscribers.
                        event.setType(3);
                        EventBusHelper.getInstance().post(event);
                        StatisticsManager.getInstance().userSignIn(UserCache.getMemberIdString());
                        // The login result is wrapped in a WeixinLoginBean because onRegistSuccess
                        // takes that type.
                        WeixinLoginBean bean = new WeixinLoginBean();
                        bean.setEntity(loginBean);
                        registerView.onRegistSuccess(bean);
                    } else {
                        // A success without member data is reported as a failure with a fixed
                        // retry message.
                        registerView.onFailure("登陆失败，请重试");
                    }
                } else {
                    registerView.onFailure(td.getMsg());
                }
            }

            @Override
            public void onError(QDResponseError error, String errMsg) {
                registerView.onFailure(errMsg);
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                registerView.showDialog();
            }

            @Override
            public void onAfter(QDResponse td, Exception e) {
                registerView.dismissDialog();
            }
        });
    }

    /**
     * Must be called before a login or registration succeeds, since their success paths read this
     * context.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
