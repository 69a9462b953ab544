/*
 * Runs the login, registration, password-reset and verification-code flows by sending requests
 * through the login service, parsing each reply and reporting the result to a view listener. Each
 * constructor sets one of three listener fields and leaves the other two null, so an instance must
 * only be used for the methods that call its listener. doLogin, doUserProjectRoom and
 * loginErrorHandle use the login view listener, checkIsRegist uses the phone-check listener, and
 * the remaining methods use the settings-password listener. A successful login chains into
 * doUserProjectRoom, and only that second request reports onLoginSuccess. doCreateVerifyKey chains
 * into verifyCodeImageUrl.
 */
package com.taldabex.community.business.baseinfo.login.persenter;

import android.content.Context;
import android.util.Log;

import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.VerifyKeyBean;
import com.taldabex.community.business.baseinfo.login.bean.WeixinLoginBean;
import com.taldabex.community.business.baseinfo.login.webrequest.LoginUserInfoService;
import com.taldabex.community.business.mine.home.webrequest.UserHouseService;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.global.umeng.UmengAnalysis;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class LoginPersenter implements ILoginPersenter {

    /**
     * Shared service instance used only by doLogin; the other requests create a fresh
     * LoginUserInfoService on each call.
     */
    LoginUserInfoService service = new LoginUserInfoService(null);

    /**
     * Only one of these three listeners is non-null on a given instance, depending on which
     * constructor was called.
     */
    private LoginViewListener loginViewListener;

    private CheckPhoneListener checkPhoneListener;

    private SettingsPasswordListener settingsPasswordListener;

    /**
     * Only setContext sets this, so it stays null until then; it is passed to the UserInfoUtil
     * calls and the door SDK sync after login or registration succeeds.
     */
    private Context mContext;

    public LoginPersenter(LoginViewListener listener) {
        loginViewListener = listener;
    }

    public LoginPersenter(CheckPhoneListener listener) {
        checkPhoneListener = listener;
    }

    public LoginPersenter(SettingsPasswordListener listener) {
        settingsPasswordListener = listener;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void doLogin(final String phoneNum, String psw) {
        // In each callback set, onStartCallBack shows the dialog and both the success and failure
        // paths dismiss it before anything else, so the dialog never outlives the request.
        service.getLogin(phoneNum, psw, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                loginViewListener.showDialog();
            }

            @Override
            public void onSuccessCallBack(String result) {
                loginViewListener.dismissDialog();
                QDBaseParser<LoginBean> parser = new QDBaseParser<LoginBean>(LoginBean.class) {
                };

                HashMap<String, String> events = new HashMap<String, String>();
                events.put("type", "系统用户");
                try {
                    LoginBean loginBean = parser.parseJsonEntity(result);
                    // A success flag is not enough to log in: the member inside the bean is also
                    // checked below.
                    if (parser.isSuccess()) {
                        UmengAnalysis.getInstance().onEvent("event_login_loginClick");
                        // A success response without a member is reported to the view as a
                        // failed login.
                        if (loginBean.getMember() != null) {
                            // The login info is cached and saved first, then memberId and
                            // projectId are read back from UserInfoUtil and passed to the room
                            // request, so the following steps run against the user who has just
                            // logged in.
                            CacheConstant.getmCacheUser().setLoginInfo(loginBean);
                            UserInfoUtil.onSaveUser(mContext);
                            //缓存用户登录的手机号
                            UserInfoUtil.setLoginMobile(mContext, phoneNum);
                            UserInfoUtil.clearAdressAndHonInfo();
                            //获取用户收货地址数据列表
                            UserInfoUtil.getUserAddresseeListFromServer(mContext);
                            UserInfoUtil.getPassAutoPermission(mContext);
                            String memberId = UserInfoUtil.getMemberId();
                            String projectId = UserInfoUtil.getProjectID();
                            RongCloudEvent.getInstance().initSp();
                            //登录获取楼栋房间,缓存数据到本地
                            doUserProjectRoom(projectId, memberId);
                        } else {
                            loginViewListener.showToast("登陆失败，请重试");
                        }
                    } else {
                        // The error code arrives as a string. "204" becomes 204 and opens the
                        // registration dialog, while a non-numeric or null code throws
                        // NumberFormatException, is caught below, and is reported as code -1,
                        // which shows a toast.
                        loginErrorHandle(Integer.parseInt(parser.getErrCode()), parser.getErrMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed is shown as a generic network-failure toast
                    // instead of the server's message.
                    loginViewListener.showToast("网络连接失败");
                } catch (NumberFormatException e) {
                    loginErrorHandle(-1, parser.getErrMsg());
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                loginViewListener.dismissDialog();
                // Transport failures use code -1, so loginErrorHandle always routes them to a
                // toast and never to the registration dialog.
                loginErrorHandle(-1, msg);
            }
        });

    }

    /**
     * @param errcode  错误码
     * @param errormsg 错误信息
     */
    @Override
    public void loginErrorHandle(int errcode, String errormsg) {
        // 204 is the only code that opens the registration prompt; every other code, including the
        // -1 used for transport and parse failures, is shown as a toast.
        if (errcode == 204) {
            loginViewListener.showRegistDialog(errormsg);
        } else {
            loginViewListener.showToast(errormsg);
        }
    }

    @Override
    public void doUserProjectRoom(String projectId, String memberId) {
        //获取门禁动画
        OpenDoorBlueToothManager.getInstance().getOpenDoorAniZip();
        //获取用户下所有房间信息
        RoomBindingManager.getInstance().fetchRooms();
        // Called from doLogin once the login info is cached, and it reports through the login view
        // listener, so it needs an instance built with that listener.
        UserHouseService userHouseService = new UserHouseService(null);
        userHouseService.getUserProjectRoom(projectId, memberId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                // This shows the dialog a second time after the login reply dismissed it, covering
                // the second phase of login.
                loginViewListener.showDialog();
            }

            @Override
            public void onSuccessCallBack(String result) {
                loginViewListener.dismissDialog();
                QDBaseParser<BrickBindingRoomBean> baseParser = new QDBaseParser<BrickBindingRoomBean>(BrickBindingRoomBean.class) {
                };
                try {
                    List<BrickBindingRoomBean> roomList = baseParser.parseJsonArray(result);
                    // On success the room list is stored and saved, the door SDK is synced from
                    // it, and only then is onLoginSuccess reported. This is the only place that
                    // reports a completed login.
                    if (baseParser.isSuccess()) {
                        //登录成功，获取楼栋房间成功
                        UserInfoUtil.setRoomList(roomList);
                        UserInfoUtil.save(mContext);
                        //同步本地阔迅数据
                        OpenDoorBlueToothManager.getInstance().updataSDKRoomInfos(mContext);
                        loginViewListener.onLoginSuccess();
                    } else {
                        // Unlike doLogin, a non-numeric code here throws NumberFormatException,
                        // which falls to the catch-all below; that catch only prints the stack
                        // trace, so the view gets no callback.
                        loginErrorHandle(Integer.parseInt(baseParser.getErrCode()), baseParser.getErrMsg());
                    }
                } catch (JSONException e) {
                    loginViewListener.showToast("网络连接失败");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // A transport failure here only dismisses the dialog, without a toast or an error
                // callback.
                loginViewListener.dismissDialog();
            }
        });
    }

    @Override
    public void sendSMSVerifyCode(final String phoneNum, String action) {
        LoginUserInfoService loginUserInfoService = new LoginUserInfoService(null);
        // The action string is passed to the service unchanged; the same two outcomes, a sent code
        // or a failure message, are reported for every action.
        loginUserInfoService.getVerify(phoneNum, action, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                settingsPasswordListener.showDialog();
            }

            @Override
            public void onSuccessCallBack(String result) {
                settingsPasswordListener.dismissDialog();
                QDBaseParser<BaseBean> baseParser;
                try {
                    baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
                    };
                    baseParser.parseJson(result);
                    if (baseParser.isSuccess()) {
                        settingsPasswordListener.onVerifySuccess("验证码发送成功");
                    } else {
                        // The server's message is shown as-is; a parse error or transport failure
                        // uses the fixed failure text instead.
                        settingsPasswordListener.onFailure(baseParser.getErrMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    settingsPasswordListener.onFailure("发送验证码失败");
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                settingsPasswordListener.dismissDialog();
                settingsPasswordListener.onFailure("发送验证码失败");
            }
        });
    }

    @Override
    public void checkIsRegist(String phoneNum, String action, final boolean isRegist) {
        LoginUserInfoService loginUserInfoService = new LoginUserInfoService(null);
        loginUserInfoService.getIsRegister(phoneNum, action, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                checkPhoneListener.showDialog();
            }

            @Override
            public void onSuccessCallBack(String result) {
                checkPhoneListener.dismissDialog();
                try {
                    QDBaseParser<BaseBean> parser = new QDBaseParser<BaseBean>(BaseBean.class) {
                    };
                    parser.parseJson(result);
                    if (isRegist) {
                        if (parser.isSuccess()) {
                            checkPhoneListener.onCheckSuccess();
                        } else {
                            checkPhoneListener.onCheckFailure(parser.getErrMsg());
                        }
                    } else {
                        if (!parser.isSuccess()) {
                            checkPhoneListener.onCheckSuccess();
                        } else {
                            checkPhoneListener.onCheckFailure("该手机号没有注册");
                        }
                    }
                } catch (Exception e) {
                    // The catch-all turns any exception during parsing, including a runtime one,
                    // into a network-failure callback, so the phone check always gets an answer
                    // after a reply arrives.
                    e.printStackTrace();
                    checkPhoneListener.onCheckFailure("网络连接失败");
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // A transport failure only dismisses the dialog; neither onCheckSuccess nor
                // onCheckFailure is called.
                checkPhoneListener.dismissDialog();
            }
        });
    }

    @Override
    public void doRegist(String phoneNum, String psw, String sourceCode, String verysourcyCode) {
        LoginUserInfoService loginUserInfoService = new LoginUserInfoService(null);
        loginUserInfoService.getRegisterTask(phoneNum, psw, sourceCode, verysourcyCode, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                settingsPasswordListener.showDialog();
            }

            @Override
            public void onSuccessCallBack(String result) {
                settingsPasswordListener.dismissDialog();
                QDBaseParser<LoginBean> parser = new QDBaseParser<LoginBean>(LoginBean.class) {
                };

                try {
                    LoginBean loginBean = parser.parseJsonEntity(result);
                    if (parser.isSuccess()) {
                        //普通注册成功
                        if (loginBean.getMember() != null) {
                            HashMap<String, String> events = new HashMap<String, String>();
                            events.put("type", "普通注册");
                            CacheConstant.getmCacheUser().setLoginInfo(loginBean);
                            UserInfoUtil.onSaveUser(mContext);
                            //缓存登录手机号
                            UserInfoUtil.setLoginMobile(mContext, phoneNum);
                            UserInfoUtil.getUserAddresseeListFromServer(mContext);
                            RongCloudEvent.getInstance().initSp();
                            // The LoginBean is wrapped in a WeixinLoginBean because
                            // onRegistSuccess takes that type.
                            WeixinLoginBean weixinLoginBean = new WeixinLoginBean();
                            weixinLoginBean.setEntity(loginBean);
                            settingsPasswordListener.onRegistSuccess(weixinLoginBean);
                        } else {
                            settingsPasswordListener.onFailure("登陆失败，请重试");
                        }
                    } else {
                        settingsPasswordListener.onFailure(parser.getErrMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    settingsPasswordListener.onFailure("网络连接失败");
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // As in the other flows, a transport failure only dismisses the dialog and reports
                // no failure text.
                settingsPasswordListener.dismissDialog();
            }
        });
    }

    @Override
    public void doForgetPassword(String phoneNum, String psw, String verifyCode) {
        LoginUserInfoService loginUserInfoService = new LoginUserInfoService(null);
        loginUserInfoService.getForgetPassWord(phoneNum, psw, verifyCode, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                settingsPasswordListener.showDialog();
            }

            @Override
            public void onSuccessCallBack(String result) {
                settingsPasswordListener.dismissDialog();
                QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
                };
                try {
                    baseParser.parseJson(result);
                    if (baseParser.isSuccess()) {
                        // The reset needs both the new password and the SMS code; success and
                        // failure are both reported through the settings-password listener.
                        settingsPasswordListener.onForgetSuccess("修改密码成功");
                    } else {
                        settingsPasswordListener.onFailure(baseParser.getErrMsg());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // As with the other requests, an unparsable reply is also reported through
                    // onFailure.
                    settingsPasswordListener.onFailure("网络连接失败");
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // A transport failure only dismisses the dialog, with no onFailure call.
                settingsPasswordListener.dismissDialog();
            }
        });
    }

    @Override
    public void doCreateVerifyKey() {
        LoginUserInfoService loginUserInfoService = new LoginUserInfoService(null);
        // No dialog is shown for this request, and transport failures are ignored, so the view
        // hears nothing unless a key arrives.
        loginUserInfoService.getVerifyKey(new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String result) {
                // The raw response is logged at error level before parsing.
                Log.e("doCreateVerifyKey", result);
                QDBaseParser<VerifyKeyBean> baseParser = new QDBaseParser<VerifyKeyBean>(VerifyKeyBean.class) {
                };
                try {
                    VerifyKeyBean verifyKeyBean = baseParser.parseJsonObject(result);
                    // Only a successful reply is forwarded. A failed reply or a parse error ends
                    // the flow silently, without calling onVerifyImage.
                    if (baseParser.isSuccess()) {
                        String verifyKey = verifyKeyBean.getVerifyKey();
                        // This runs synchronously inside the callback and reports through the
                        // settings-password listener, so doCreateVerifyKey also needs an instance
                        // built with that listener.
                        verifyCodeImageUrl(verifyKey);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {

            }
        });
    }

    @Override
    public void verifyCodeImageUrl(String verifyKey) {
        LoginUserInfoService loginUserInfoService = new LoginUserInfoService(null);
        // The URL is returned directly as a string, so no request or dialog is involved here. The
        // key goes back to the view with it because sendVerificationCodeBySys needs the same key
        // together with the code the user types.
        String url = loginUserInfoService.getVerifyCode(verifyKey);
        settingsPasswordListener.onVerifyImage(url, verifyKey);
    }


    @Override
    public void sendVerificationCodeBySys(String phoneNum, String type, String verifykey, String code) {
        LoginUserInfoService loginUserInfoService = new LoginUserInfoService(null);
        loginUserInfoService.getVerificationCodeBySys(phoneNum, type, verifykey, code, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String result) {
                // Only the status fields are read from this reply, so the parser is typed with
                // Object.
                QDBaseParser<Object> baseParser = new QDBaseParser<Object>(Object.class) {
                };
                try {
                    baseParser.parseJsonObject(result);
                    //错误码1305时弹出校验框
                    if (Integer.valueOf(baseParser.getErrCode()) == 1305) {
                        settingsPasswordListener.onCheckShowDialog();
                    } else {
                        if (baseParser.isSuccess()) {
                            settingsPasswordListener.onVerifySuccess("验证码发送成功");
                        } else {
                            settingsPasswordListener.onFailure(baseParser.getErrMsg());
                        }
                    }
                } catch (JSONException e) {
                    // A parse error is only printed, and no listener method is called.
                    e.printStackTrace();
                }

            }

            // A transport failure here has an empty handler, and no dialog was shown, so the view
            // gets no feedback.
            @Override
            public void onFailureCallBack(HttpException error, String msg) {

            }
        });
    }
}
