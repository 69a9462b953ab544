/*
 * Covers the phone and WeChat login, registration, SMS and system verification codes, room binding
 * and door-access requests of the app in one request helper. Each method fills a field map from
 * its arguments plus values read from UserInfoUtil, such as city, project, account and member ids,
 * so whatever UserInfoUtil holds at call time is what goes out. The Context given at construction
 * is handed to QDHttpClientAPI.getInstance on every request. getVerifyKey goes out through
 * doGetRequest rather than a POST. getVerifyCode sends nothing at all: it turns its body into a
 * query string through appendParams and returns that address for the caller to load.
 */
package com.taldabex.community.business.baseinfo.login.webrequest;

import android.content.Context;

import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Each call builds a field map, wraps it as one "body" entry through assemblyBodyParam, and posts
 * it to a GlobleConstant URL. Results arrive only through the callBack, and every method except
 * getVerifyCode returns nothing.
 */
public class LoginUserInfoService extends QDBaseWebRequest {
    /**
     * Action codes for the action field of getVerify and getVerificationCodeBySys; they are
     * static, so every instance and caller sees the same values.
     */
    public static String ACTION_1 = "1";
    public static String ACTION_2 = "2";
    public static String ACTION_3 = "3";
    public static String ACTION_4 = "4";
    public static String ACTION_5 = "5";
    public static String ACTION_6 = "6";
    public static String PURPOSETYPE_MYKEY = "5";

    /**
     * Held for the lifetime of this object and used only to obtain the shared QDHttpClientAPI
     * instance for each request.
     */
    private Context mContext;

    public LoginUserInfoService(Context context) {
        this.mContext = context;
    }

    /**
     * 手机号登录接口
     *
     * @param mobile
     * @param password
     * @param callBack
     */
    public void getLogin(String mobile, String password,
                         HttpRequestCallBack callBack) {
        // sourceType is fixed at "0" here, while the registration calls take it from the caller or
        // from UserInfoUtil.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("password", password);
        paramsMap.put("sourceType", "0");
        paramsMap.put("loginIp", "192.168.1.1");
        //记录所在城市
        paramsMap.put("cityName", UserInfoUtil.getCityName());
        // projectId and cityName are not arguments; they come from the stored user state, so a
        // login made before a project or city is stored sends whatever UserInfoUtil returns then.
        paramsMap.put("projectId", UserInfoUtil.getProjectID());
        paramsMap.put("provinceName", UserInfoUtil.getCityName());

        // The server receives a single form field, body, holding the assemblyBodyParam output for
        // the whole map; every method below repeats this two-level wrapping.
        Map<String, String> requestBaseParamsMap = new HashMap<String, String>();
        requestBaseParamsMap.put("body", this.assemblyBodyParam(paramsMap));

        QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_LOGIN, requestBaseParamsMap, callBack);
    }

    /**
     * 检测用户名是否已经注册
     *
     * @param mobile   手机号
     * @param callBack 回调
     */
    public void getIsRegister(String mobile, String sourceType, HttpRequestCallBack callBack) {
        // sourceType is passed through untouched, so the caller picks which source the
        // registration check applies to.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("sourceType", sourceType);
        Map<String, String> requestBaseParamsMap = new HashMap<String, String>();
        requestBaseParamsMap.put("body", this.assemblyBodyParam(paramsMap));
        QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_IS_REGISTER, requestBaseParamsMap,
                callBack);
    }

    /**
     * 根据电话号码与房屋相关信息获取授权信息
     *
     * @param roomId          房屋Id
     * @param name            姓名
     * @param phoneNumber     手机号
     * @param purposeType     申请类型
     * @param purposeDateType 有效期类型
     * @param callBack        回调
     */
    public void getApplyAccessControl(String roomId, String name,
                                      String phoneNumber, String purposeType,
                                      String purposeDateType, HttpRequestCallBack callBack) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // The requesting account comes from UserInfoUtil, while name and phone describe the person
        // being granted access; the phoneNumber argument goes out under the key phone.
        paramsMap.put("accountId", UserInfoUtil.getAccountID());
        paramsMap.put("roomId", roomId);
        paramsMap.put("name", name);
        paramsMap.put("phone", phoneNumber);
        paramsMap.put("purposeType", purposeType);
        paramsMap.put("purposeDateType", purposeDateType);

        // accessType is optional: it is added only when a PROJECT_TXZ property exists for the
        // current project, and otherwise the key is absent from the body.
        ManagerProjectPropertyServiceBean mppsb = UserInfoUtil.getProjectProperty("PROJECT_TXZ");
        if (mppsb != null) paramsMap.put("accessType", mppsb.getSubType());

        Map<String, String> requestBaseParamsMap = new HashMap<String, String>();
        requestBaseParamsMap.put("body", this.assemblyBodyParam(paramsMap));
        QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_VISITOR, requestBaseParamsMap,
                callBack);
    }


    /**
     * 获取邀请码
     *
     * @param projectId       项目ID
     * @param roomId          房屋Id
     * @param hkIndentity     房屋身份
     * @param validityTime    有效期自定义时间
     * @param name            邀请诨称
     * @param desc            备注
     * @param callBack        回调
     */
    public void getInvitaionCode(String projectId,
                                 String roomId, Integer hkIndentity,
                                 String validityTime, String name, String desc,
                                 HttpRequestCallBack callBack) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // accountId and memberId are read from the stored user, so only projectId, roomId and the
        // invitation details come from the caller.
        paramsMap.put("accountId", UserInfoUtil.getAccountID());
        paramsMap.put("memberId", UserInfoUtil.getMemberId());
        paramsMap.put("projectId", projectId);
        paramsMap.put("roomId", roomId);
        // The map holds hkIndentity as an Integer here, but as a String in getbindingRoom and
        // getbindingRoomForCode.
        paramsMap.put("hkIndentity", hkIndentity);
        paramsMap.put("name", name);
        paramsMap.put("validityTime", validityTime);
        paramsMap.put("desc", desc);
        Map<String, String> requestBaseParamsMap = new HashMap<String, String>();
        requestBaseParamsMap.put("body", this.assemblyBodyParam(paramsMap));
        QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_INVITATION, requestBaseParamsMap,
                callBack);
    }

    /**
     * 蓝牙开门记录
     *
     * @param accountId 用户id
     * @param pageSize  条数
     * @param pageNo    页数
     * @param callBack
     */
    public void getBlueToothLog(String accountId, String pageSize,
                                String pageNo, final HttpRequestCallBack callBack) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // Paging values are sent as the given strings with no checks, and accountId is taken from
        // the caller rather than read from UserInfoUtil.
        paramsMap.put("accountId", accountId);
        paramsMap.put("pageSize", pageSize);
        paramsMap.put("pageNo", pageNo);
        Map<String, String> requestBaseParamsMap = new HashMap<String, String>();
        requestBaseParamsMap.put("body", this.assemblyBodyParam(paramsMap));
        QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_BLUE_TOOTH_LOG, requestBaseParamsMap,
                callBack);
    }

    /**
     * 注册接口
     *
     * @param mobile     手机号
     * @param password   密码
     * @param sourceType 注册类型，来源
     * @param verifyCode 验证码
     */
    public void getRegisterTask(String mobile, String password, String sourceType, String verifyCode,
                                HttpRequestCallBack callBack) {
        // Shares URL_SELECT_REGISTER with the overload below and with getRegisterForCodeTask; this
        // variant takes sourceType from the caller and sends no profile fields.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("password", password);
        paramsMap.put("cityId", UserInfoUtil.getCityID());
        paramsMap.put("projectId", UserInfoUtil.getProjectID());
        paramsMap.put("sourceType", sourceType);
        paramsMap.put("verifyCode", verifyCode);
        Map<String, String> requestBaseParamsMap = new HashMap<String, String>();
        requestBaseParamsMap.put("body", this.assemblyBodyParam(paramsMap));
        QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_SELECT_REGISTER, requestBaseParamsMap,
                callBack);
    }

    /**
     * 注册接口，附带头像、姓名和角色
     *
     * @param mobile   手机号
     * @param password 密码
     * @param callBack 回调接口
     */
    public void getRegisterTask(String mobile, String password, String verifyCode, String headImg, String name,
                                String role, HttpRequestCallBack callBack) {
        // This overload adds headImg, name, role and the stored member id as mid, and reads
        // sourceType from UserInfoUtil instead of taking it as an argument; Java picks it over the
        // other overload by its seven parameters.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("headImg", headImg);
        paramsMap.put("mid", UserInfoUtil.getMemberId());
        paramsMap.put("name", name);
        paramsMap.put("role", role);
        paramsMap.put("mobile", mobile);
        paramsMap.put("password", password);
        paramsMap.put("cityId", UserInfoUtil.getCityID());
        paramsMap.put("projectId", UserInfoUtil.getProjectID());
        paramsMap.put("sourceType", UserInfoUtil.getSourceType());
        paramsMap.put("verifyCode", verifyCode);
        Map<String, String> requestBaseParamsMap = new HashMap<String, String>();
        requestBaseParamsMap.put("body", this.assemblyBodyParam(paramsMap));
        QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_SELECT_REGISTER, requestBaseParamsMap,
                callBack);
    }

    /**
     * 扫码绑定登录
     *
     * @param mobile     手机号
     * @param password   密码
     * @param sourceType 注册类型，来源
     * @param verifyCode 验证码
     * @param qrcode     二维码
     */
    public void getRegisterForCodeTask(String mobile, String password, String sourceType, String verifyCode,
                                       String qrcode, HttpRequestCallBack callBack) {
        // Same fields as the first getRegisterTask plus qrcode, posted to the same URL, so the
        // only difference in the body is the qrcode key.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("password", password);
        paramsMap.put("cityId", UserInfoUtil.getCityID());
        paramsMap.put("projectId", UserInfoUtil.getProjectID());
        paramsMap.put("sourceType", sourceType);
        paramsMap.put("verifyCode", verifyCode);
        paramsMap.put("qrcode", qrcode);
        Map<String, String> requestBaseParamsMap = new HashMap<String, String>();
        requestBaseParamsMap.put("body", this.assemblyBodyParam(paramsMap));
        QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_SELECT_REGISTER, requestBaseParamsMap,
                callBack);
    }

    /**
     * 绑定房屋信息
     *
     * @param verifyCode  验证码
     * @param roomId      房屋ID
     * @param mobile      用户手机
     * @param hkIndentity 用户身份
     * @param callBack    回调
     */
    public void getbindingRoom(String verifyCode, String roomId,
                               String mobile, String hkIndentity, HttpRequestCallBack callBack) {
        // Unlike getbindingRoomForCode, the mobile here comes from the caller and a verifyCode is
        // sent, while memberId still comes from UserInfoUtil.
        Map<String, Object> requestParamsMap = new HashMap<String, Object>();
        requestParamsMap.put("verifyCode", verifyCode);
        requestParamsMap.put("roomId", roomId);
        requestParamsMap.put("hkIndentity", hkIndentity);
        requestParamsMap.put("memberId", UserInfoUtil.getMemberId());
        if (GlobleConstant.DEBUG) {
            requestParamsMap.put("mobile", mobile);
        } else {
            requestParamsMap.put("mobile", mobile);
        }
        Map<String, String> requestBaseParamsMap = new HashMap<String, String>();
        requestBaseParamsMap.put("body", this.assemblyBodyParam(requestParamsMap));
        QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_BIND_USER_ROOM, requestBaseParamsMap,
                callBack);
    }


    /**
     * 扫码绑定房屋信息
     *
     * @param roomId      房屋ID
     * @param hkIndentity 用户身份
     * @param callBack    回调
     * @param qrcode      二维码
     */
    public void getbindingRoomForCode(String roomId, String hkIndentity, String qrcode, HttpRequestCallBack callBack) {
        // Posts to the same URL_BIND_USER_ROOM as getbindingRoom but without a verifyCode; every
        // identity field is read from the stored user, so only the room, role and scanned qrcode
        // come from the caller.
        Map<String, Object> requestParamsMap = new HashMap<String, Object>();
        requestParamsMap.put("roomId", roomId);
        requestParamsMap.put("hkIndentity", hkIndentity);
        requestParamsMap.put("memberId", UserInfoUtil.getMemberId());
        requestParamsMap.put("mobile", UserInfoUtil.getMobile());
        // getMemberInfo() is dereferenced directly, so a null member record throws a
        // NullPointerException before any request is sent.
        requestParamsMap.put("memberName", UserInfoUtil.getMemberInfo().getMemberName());
        requestParamsMap.put("qrcode", qrcode);
        Map<String, String> requestBaseParamsMap = new HashMap<String, String>();
        requestBaseParamsMap.put("body", this.assemblyBodyParam(requestParamsMap));
        QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_BIND_USER_ROOM, requestBaseParamsMap,
                callBack);
    }

    /**
     * 微信登陆
     *
     * @param partnerId wxOpenId
     * @param callBack  回调
     */
    public void getWxLogin(String partnerId, HttpRequestCallBack callBack) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("partnerId", partnerId);
        // mobile is sent as an empty string rather than left out, so the key is always present in
        // the body; partnerId is the only caller-supplied field.
        paramsMap.put("sourceType", "61");
        paramsMap.put("mobile", "");
        paramsMap.put("cityId", UserInfoUtil.getCityID());
        paramsMap.put("projectId", UserInfoUtil.getProjectID());
        Map<String, String> requestBaseParamsMap = new HashMap<String, String>();
        requestBaseParamsMap.put("body", this.assemblyBodyParam(paramsMap));
        QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_WX_LOGIN, requestBaseParamsMap,
                callBack);
    }

    /**
     * 微信绑定手机
     *
     * @param mobile    手机号
     * @param accountId 微信返回的数值
     * @param verifyCode
     * @param callBack  回调
     */
    public void getBindMobile(String mobile, String accountId, String verifyCode,
                              HttpRequestCallBack callBack) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("mobile", mobile);
        // accountId comes from the caller rather than from UserInfoUtil.getAccountID(), unlike
        // most other calls here.
        paramsMap.put("accountId", accountId);
        paramsMap.put("verifyCode", verifyCode);
        paramsMap.put("projectId", UserInfoUtil.getProjectID());
        Map<String, String> requestBaseParamsMap = new HashMap<String, String>();
        requestBaseParamsMap.put("body", this.assemblyBodyParam(paramsMap));
        QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_WX_BINDMOBILE, requestBaseParamsMap,
                callBack);
    }

    /**
     * 忘记密码 重置接口
     *
     * @param mobile     用户手机号
     * @param newPwd     新密码
     * @param verifyCode 验证码
     * @param callBack   回调
     */
    public void getForgetPassWord(String mobile, String newPwd,
                                  String verifyCode, HttpRequestCallBack callBack) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("newPwd", newPwd);
        paramsMap.put("verifyCode", verifyCode);
        // sourceType is not a parameter; it is always GlobleConstant.ShowMSGLogin.APP_LOGIN_MOBILE
        // for a reset.
        paramsMap.put("sourceType", GlobleConstant.ShowMSGLogin.APP_LOGIN_MOBILE);
        Map<String, String> requestBaseParamsMap = new HashMap<String, String>();
        requestBaseParamsMap.put("body", this.assemblyBodyParam(paramsMap));
        QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_SELECT_UPDATEPASSWORD, requestBaseParamsMap,
                callBack);
    }

    /**
     * 码上开门-----检测该码是否被使用过
     */
    public void getIsUsedCode(String qrCode, String accountId, HttpRequestCallBack callBack) {
        Map<String, Object> requestParamsMap = new HashMap<String, Object>();
        // The key is qrCode with a capital C, while the scan-to-bind and scan-to-register calls
        // use qrcode, so the two spellings must not be swapped.
        requestParamsMap.put("qrCode", qrCode);
        requestParamsMap.put("accountId", accountId);
        Map<String, String> requestBaseParamsMap = new HashMap<String, String>();
        requestBaseParamsMap.put("body", this.assemblyBodyParam(requestParamsMap));
        QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_ISUSE_CODE, requestBaseParamsMap,
                callBack);
    }

    /**
     * 获取验证码key
     *
     * @param callBack 回调
     */
    public void getVerifyKey(HttpRequestCallBack callBack) {
        Map<String, String> requestBaseParamsMap = new HashMap<String, String>();
        // No fields are sent: assemblyBodyParam receives null, so the body carries whatever it
        // produces for no parameters.
        requestBaseParamsMap.put("body", this.assemblyBodyParam(null));
        QDHttpClientAPI.getInstance(mContext).doGetRequest(GlobleConstant.URL_VERIFY_KEY, requestBaseParamsMap,
                callBack);
    }

    /**
     * 系统验证码：验证接口
     *
     * @param verifyKey 验证key
     * @param mobile    手机号
     * @param sysCode   验证码
     * @param action
     * @param callBack  回调
     */
    public void getVerificationCodeBySys(String mobile, String action, String verifyKey,
                                         String sysCode, HttpRequestCallBack callBack) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // action takes one of the ACTION_ strings, and the verifyKey argument goes out under the
        // key sysVerifyKey next to sysCode.
        paramsMap.put("action", action);
        paramsMap.put("mobile", mobile);
        paramsMap.put("sysCode", sysCode);
        paramsMap.put("sysVerifyKey", verifyKey);
        Map<String, String> requestBaseParamsMap = new HashMap<String, String>();
        requestBaseParamsMap.put("body", this.assemblyBodyParam(paramsMap));
        QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_CHECK_VERIFYCODE, requestBaseParamsMap,
                callBack);
    }

    /**
     * 发送短信验证码
     *
     * @param mobile   手机号
     * @param action   短信用途，ACTION_ 之一
     * @param callBack 回调
     */
    public void getVerify(String mobile, String action, HttpRequestCallBack callBack) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // action is a String here, so the ACTION_ constants can be passed directly.
        paramsMap.put("mobile", mobile);
        paramsMap.put("action", action);
        Map<String, String> requestBaseParamsMap = new HashMap<String, String>();
        requestBaseParamsMap.put("body", this.assemblyBodyParam(paramsMap));
        QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_GET_Verify_Mobile, requestBaseParamsMap,
                callBack);
    }

    /**
     * 系统验证码：获取URL地址
     *
     * @param verifyKey 验证key
     */
    public String getVerifyCode(String verifyKey) {
        // Builds the address locally and sends no request; the caller must load the returned URL
        // itself.
        Map<String, Object> requestParamsMap = new HashMap<String, Object>();
        requestParamsMap.put("verifyKey", verifyKey);
        Map<String, String> requestBaseParamsMap = new HashMap<String, String>();
        requestBaseParamsMap.put("body", this.assemblyBodyParam(requestParamsMap));
        // Since the map holds only the body key, the result has the form
        // URL_VERIFY_CODE?body=<assembled body>.
        String url = appendParams(GlobleConstant.URL_VERIFY_CODE, requestBaseParamsMap);
        return url;
    }

    // 拼接参数
    private String appendParams(String bodyUrl, Map<String, String> map) {
        // Every entry is written as key=value& in HashMap iteration order, so with several keys
        // their order in the query is not fixed.
        StringBuilder sb = new StringBuilder();
        sb.append(bodyUrl + "?");
        if (map != null && !map.isEmpty()) {
            for (String key : map.keySet()) {
                sb.append(key).append("=").append(map.get(key)).append("&");
            }
        }
        // Trims the last character: the trailing & when the map has entries, or the ? itself when
        // the map is null or empty. Example: base with {body=X} becomes base?body=X& and then
        // base?body=X; base with an empty map becomes base? and then base.
        return sb.deleteCharAt(sb.length() - 1).toString();
    }

    /**
     * 判断手机号是否被注册，并发送短信
     *
     * @param mobile
     * @param verifyCode
     * @param action
     * @param callBack
     */
    public void getVerifySms(String mobile, String verifyCode, int action, HttpRequestCallBack callBack) {
        // action is an int here, boxed to Integer in the map, so it cannot take the ACTION_
        // strings that getVerify accepts; mobile and verifyCode go to URL_GET_Verify_CodeIsReset
        // with it.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("action", action);
        paramsMap.put("verifyCode", verifyCode);
        Map<String, String> requestBaseParamsMap = new HashMap<String, String>();
        requestBaseParamsMap.put("body", this.assemblyBodyParam(paramsMap));
        QDHttpClientAPI.getInstance(mContext).doPostRequest(GlobleConstant.URL_GET_Verify_CodeIsReset, requestBaseParamsMap,
                callBack);
    }

}
