/*
 * Drives the login, registration, password-reset and verification-code screens by sending requests
 * through LoginUserInfoService or UserHouseService and turning each response into calls on a view
 * listener. Most request callbacks show the listener's dialog on start, hide it on success or HTTP
 * failure, parse the body with QDBaseParser and branch on isSuccess and the error code. Login has
 * two stages: doLogin stores the returned user in UserInfoUtil and then calls doUserProjectRoom,
 * whose room fetch is what finally reports onLoginSuccess. The image-code path is separate:
 * doCreateVerifyKey fetches a key and on success verifyCodeImageUrl hands the view an image URL
 * for it.
 */
package com.taldabex.community.business.baseinfo.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.VerifyKeyBean;
import com.taldabex.community.business.baseinfo.login.bean.WeixinLoginBean;
import com.taldabex.community.business.baseinfo.login.webrequest.LoginUserInfoService;
import com.taldabex.community.business.mine.home.webrequest.UserHouseService;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.business.webview.WebManager;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Each constructor sets only its own listener and the other two stay null, so an instance serves
 * only the methods using that listener: doLogin, loginErrorHandle and doUserProjectRoom need a
 * LoginViewListener, checkIsRegist a CheckPhoneListener, and the rest a SettingsPasswordListener.
 */
public class LoginPersenter implements ILoginPersenter {

    /**
     * Set only through setContext, never by a constructor; the login, room and registration
     * success paths use it for the broadcast and UserInfoUtil saves, so setContext must be called
     * before those requests complete.
     */
    private Context mContext;
    /**
     * Used only by doLogin; every other method that goes through LoginUserInfoService builds its
     * own instance.
     */
    LoginUserInfoService service = new LoginUserInfoService(null);
    private CheckPhoneListener checkPhoneListener;
    private LoginViewListener loginViewListener;
    private SettingsPasswordListener settingsPasswordListener;

    public LoginPersenter(CheckPhoneListener checkPhoneListener){
        this.checkPhoneListener = checkPhoneListener;
    }
    public LoginPersenter(LoginViewListener loginViewListener){
        this.loginViewListener = loginViewListener;
    }
    public LoginPersenter(SettingsPasswordListener settingsPasswordListener){
        this.settingsPasswordListener = settingsPasswordListener;
    }

    public void setContext(Context context){
        mContext = context;
    }
    /**
     * A successful response only stores the user and starts the room request; onLoginSuccess is
     * left to doUserProjectRoom, so the view sees success only after the rooms load.
     */
    @Override
    public void doLogin(String mobile, String password) {

        service.getLogin(mobile, password, new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
                loginViewListener.showDialog();
            }

            @Override
            public void onSuccessCallBack(String response) {
                // Dismissed before parsing so every branch below, exceptions included, leaves the
                // dialog hidden; doUserProjectRoom shows it again for its own request.
                loginViewListener.dismissDialog();
                QDBaseParser<LoginBean> baseParser = new QDBaseParser<LoginBean>(LoginBean.class) {
                };
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "系统用户");
                try {
                    LoginBean loginBean = baseParser.parseJsonEntity(response);
                    if (baseParser.isSuccess()) {
                        // The analytics event fires for every successful response, including one
                        // without a member.
                        ThirdAnalysisManager.getInstance().onEvent("event_login_loginClick");
                        // A successful response with no member is reported to the view as a failed
                        // login.
                        if (loginBean.getMember() != null) { //连接融云
                            Intent intent2 = new Intent("com.taldabex.community.newsocial.REFRESH");
                            mContext.sendBroadcast(intent2);
                            // memberId and projectId below are read back from UserInfoUtil rather
                            // than from loginBean, so the user is stored first.
                            UserInfoUtil.getmCacheUser().setLoginInfo(loginBean);
                            UserInfoUtil.onSaveUser(mContext);
                            UserInfoUtil.setLoginMobile(mContext,mobile);
                            // Clears the cached address data before the addressee list is fetched
                            // again on the next line.
                            UserInfoUtil.clearAdressAndHonInfo();
                            UserInfoUtil.getUserAddresseeListFromServer(mContext);
                            UserInfoUtil.getPassAutoPermission(mContext);
                            String memberId = UserInfoUtil.getMemberId();
                            String projectId = UserInfoUtil.getProjectID();
                            RongCloudEvent.getInstance().initSp();
                            //登录时，获取弹出webview的白名单
                            WebManager.cacheWhiteUrlFromServer();
                            doUserProjectRoom(projectId, memberId);
                        } else {
                            loginViewListener.showToast("登陆失败，请重试");
                        }
                    }
                    else {
                        // A non-numeric error code makes parseInt throw, which the catch below
                        // turns into -1 with the server message; e.g. "204" opens the register
                        // prompt, "abc" becomes -1 and a toast.
                        loginErrorHandle(Integer.parseInt(baseParser.getErrCode()), baseParser.getErrMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that fails to parse is shown as a network-failure toast, not as a
                    // server message.
                    loginViewListener.showToast("网络连接失败");
                } catch (NumberFormatException e) {
                    loginErrorHandle(-1, baseParser.getErrMsg());
                }

            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                loginViewListener.dismissDialog();
                // HTTP failures use -1, so they always end as a toast with the transport message
                // and never as the register prompt.
                loginErrorHandle(-1, msg);
            }
        });
    }

    /**
     * Only error code 204 goes to the register prompt with the server message; any other code,
     * including the -1 used for HTTP and parse failures, becomes a toast.
     */
    @Override
    public void loginErrorHandle(int errCode, String errMsg) {
        if (errCode == 204) {
            loginViewListener.showRegistDialog(errMsg);
        } else {
            loginViewListener.showToast(errMsg);
        }
    }

    /**
     * Second login stage: the room list returned here is stored, passed on to the door SDK and
     * only then reported to the view as login success.
     */
    @Override
    public void doUserProjectRoom(String projectId, String memberId) {
        // These two calls are not tied to the room request below and run even if that request
        // fails.
        OpenDoorBlueToothManager.getInstance().getOpenDoorAniZip();
        //获取当前用户所有房屋id
        RoomBindingManager.getInstance().fetchRooms();
        UserHouseService userHouseService = new UserHouseService(null);
        userHouseService.getUserProjectRoom(projectId, memberId, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                loginViewListener.showDialog();
            }

            @Override
            public void onSuccessCallBack(String response) {
                loginViewListener.dismissDialog();
                QDBaseParser<BrickBindingRoomBean> baseParser = new QDBaseParser<BrickBindingRoomBean>(BrickBindingRoomBean.class) {
                };
                try {
                    List<BrickBindingRoomBean> roomList = baseParser.parseJsonArray(response);
                    if (baseParser.isSuccess()) {
                        // The list is stored and saved before updataSDKRoomInfos, which receives
                        // only the context.
                        UserInfoUtil.setRoomList(roomList);
                        UserInfoUtil.save(mContext);
                        OpenDoorBlueToothManager.getInstance().updataSDKRoomInfos(mContext);
                        // The single place in the login flow that reports success to the view.
                        loginViewListener.onLoginSuccess();
                    }else{
                        // Server errors here also go through loginErrorHandle, so 204 opens the
                        // register prompt here too; a non-numeric code throws
                        // NumberFormatException, which the generic catch below only prints.
                        loginErrorHandle(Integer.parseInt(baseParser.getErrCode()), baseParser.getErrMsg());
                    }
                } catch (JSONException e) {
                    loginViewListener.showToast("网络连接失败");
                } catch (Exception error) {
                    // Any other exception is only printed; the view gets no message and
                    // onLoginSuccess is not called.
                    error.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {

                // HTTP failure only hides the dialog: no toast and no onLoginSuccess, while the
                // user stored by doLogin stays saved.
                loginViewListener.dismissDialog();
            }
        });
    }

    /**
     * With isRegist true a success response passes the check and an error shows the server
     * message; with isRegist false it is inverted, so an error passes and a success fails with a
     * fixed message.
     */
    @Override
    public void checkIsRegist(String mobile, String action, boolean isRegist) {  //  验证手机号

        LoginUserInfoService loginUserInfoService = new LoginUserInfoService(null);
        loginUserInfoService.getIsRegister(mobile, action, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                checkPhoneListener.showDialog();
            }

            @Override
            public void onSuccessCallBack(String response) {
                checkPhoneListener.dismissDialog();
                try {
                    QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {};
                    baseParser.parseJson(response);
                    if (isRegist) {  // 注册情况
                        if (baseParser.isSuccess()){
                            checkPhoneListener.onCheckSuccess();
                        }else {
                            checkPhoneListener.onCheckFailure(baseParser.getErrMsg());
                        }
                    } else {
                        if (!baseParser.isSuccess()){
                            checkPhoneListener.onCheckSuccess();
                        }else {
                            checkPhoneListener.onCheckFailure("该手机号没有注册");
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    // Any exception, parse errors included, is reported as a network failure.
                    checkPhoneListener.onCheckFailure("网络连接失败");
                }

            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // HTTP failure only hides the dialog; neither onCheckSuccess nor onCheckFailure is
                // called, so the view gets no result.
                checkPhoneListener.dismissDialog();
            }
        });
    }

    /**
     * On a response with a member it stores the user like doLogin but with fewer steps: no
     * analytics, broadcast, address clearing, permission or whitelist fetch, and no room request.
     */
    @Override
    public void doRegist(String phoneNum, String authCode, String password, String affCode) {
        LoginUserInfoService loginUserInfoService = new LoginUserInfoService(null);
        loginUserInfoService.getRegisterTask(phoneNum, authCode, password, affCode, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                settingsPasswordListener.showDialog();
            }

            @Override
            public void onSuccessCallBack(String result) {
                settingsPasswordListener.dismissDialog();
                QDBaseParser<LoginBean> baseParser = new QDBaseParser<LoginBean>(LoginBean.class) {
                };
                try {
                    LoginBean loginBean = baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()) {
                        if (loginBean.getMember() != null) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("type","普通注册");
                            UserInfoUtil.getmCacheUser().setLoginInfo(loginBean);
                            UserInfoUtil.onSaveUser(mContext);
                            UserInfoUtil.setLoginMobile(mContext,phoneNum);
                            UserInfoUtil.getUserAddresseeListFromServer(mContext);
                            RongCloudEvent.getInstance().initSp();
                            // onRegistSuccess takes a WeixinLoginBean, so the registration result
                            // is wrapped in one through setEntity.
                            WeixinLoginBean weixinLoginBean = new WeixinLoginBean();
                            weixinLoginBean.setEntity(loginBean);
                            settingsPasswordListener.onRegistSuccess(weixinLoginBean);
                        }else{
                            // As in doLogin, a success without a member is treated as a failed
                            // login.
                            settingsPasswordListener.onFailure("登陆失败，请重试");
                        }
                    } else {
                        settingsPasswordListener.onFailure(baseParser.getErrMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    settingsPasswordListener.onFailure("网络连接失败");
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // HTTP failure only hides the dialog; onFailure is not called.
                settingsPasswordListener.dismissDialog();
            }
        });
    }

    /**
     * Only the success flag of the response is used: success is reported with a fixed message
     * through onForgetSuccess, server errors pass their message to onFailure.
     */
    @Override
    public void doForgetPassword(String phoneNum, String authCode, String password) {

        LoginUserInfoService loginUserInfoService = new LoginUserInfoService(null);
        loginUserInfoService.getForgetPassWord(phoneNum, authCode, password, new BaseHttpRequestCallBack() {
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
                        settingsPasswordListener.onForgetSuccess("修改密码成功");
                    } else {
                        settingsPasswordListener.onFailure(baseParser.getErrMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    settingsPasswordListener.onFailure("网络连接失败");
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // As in doRegist, HTTP failure only hides the dialog and reports nothing.
                settingsPasswordListener.dismissDialog();
            }
        });
    }

    /**
     * Requests a fresh image-code key with no dialog; on success it chains into
     * verifyCodeImageUrl, while HTTP, parse and server errors give the view no callback.
     */
    @Override
    public void doCreateVerifyKey() {
        LoginUserInfoService loginUserInfoService = new LoginUserInfoService(null);
        loginUserInfoService.getVerifyKey(new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                // Logs the raw response at error level under the method's name.
                Log.e("doCreateVerifyKey",result);
                QDBaseParser<VerifyKeyBean> baseParser = new QDBaseParser<VerifyKeyBean>(VerifyKeyBean.class) {
                };
                try {
                    VerifyKeyBean verifyKeyBean = baseParser.parseJsonObject(result);
                    if (baseParser.isSuccess()) {
                        String verifyKey = verifyKeyBean.getVerifyKey();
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

    /**
     * Gets the URL from the service synchronously, with no callback, and passes it to the view
     * together with the key it was built from.
     */
    @Override
    public void verifyCodeImageUrl(String key) {
        LoginUserInfoService loginUserInfoService = new LoginUserInfoService(null);
        String invitationUrl = loginUserInfoService.getVerifyCode(key);
        settingsPasswordListener.onVerifyImage(invitationUrl,key);
    }

    /**
     * Sends a code request with no dialog; the body is parsed as a plain object and only its error
     * code and success flag are used.
     */
    @Override
    public void sendVerificationCodeBySys(String mobile, String type, String verifyKey, String verifyCode) {
        LoginUserInfoService loginUserInfoService = new LoginUserInfoService(null);
        loginUserInfoService.getVerificationCodeBySys(mobile, type, verifyKey, verifyCode, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }
            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<Object> baseParser = new QDBaseParser<Object>(Object.class) {
                };
                try {
                    // The error code is checked before isSuccess, so 1305 always goes to
                    // onCheckShowDialog whatever the success flag; otherwise success gives a fixed
                    // success message and any other error the server message.
                    baseParser.parseJsonObject(result);
                    // 1305：需要先输入图形验证码
                    if (Integer.valueOf(baseParser.getErrCode()) == 1305){
                        settingsPasswordListener.onCheckShowDialog();
                    }else if (baseParser.isSuccess()) {
                        settingsPasswordListener.onVerifySuccess("验证码发送成功");
                    } else {
                        settingsPasswordListener.onFailure(baseParser.getErrMsg());
                    }
                } catch (JSONException e) {
                    // A parse error is only printed; the view gets no callback.
                    e.printStackTrace();
                }
            }

            // HTTP failure gives the view no callback.
            @Override
            public void onFailureCallBack(HttpException error, String msg) {
            }
        });
    }
}
