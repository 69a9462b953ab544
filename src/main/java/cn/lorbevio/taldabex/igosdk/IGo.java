/*
 * Starts the SDK for a host app. It first checks the caller's inputs, then sets up LitePal,
 * BleHelper, the refresh header and Bugly crash reporting on the application context. A
 * ThirdAccountInfoBean row keyed by memberId remembers the last checkCode, and LockStore holds the
 * tokens. When both still match, the stored account is reused; otherwise AuthApi is asked for new
 * tokens. Both paths end in initSuccess, which saves the account, reports success and opens
 * GoDeviceListActivity.
 */
package cn.lorbevio.taldabex.igosdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.lorbevio.taldabex.igosdk.bean.AccountDb;
import cn.lorbevio.taldabex.igosdk.bean.ThirdAccountInfoBean;
import cn.lorbevio.taldabex.igosdk.api.AuthApi;
import cn.lorbevio.taldabex.igosdk.command.BleHelper;
import cn.lorbevio.taldabex.igosdk.config.SdkConfig;
import cn.lorbevio.taldabex.igosdk.interfaces.InitCallback;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.mvp.ui.activity.GoDeviceListActivity;
import cn.lorbevio.taldabex.igosdk.mvp.widget.refresh.HeaderFactory;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.util.ActivityAnimUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;

import com.blankj.utilcode.util.RegexUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

import org.litepal.LitePal;

public class IGo {

    /**
     * Application context set by selfInit; it stays null until a call to initGoSDK gets past
     * checkParams.
     */
    private static Context mContext;

    /**
     * Runs the checks in a fixed order and reports only the first failure. A null callback cannot
     * receive initFail, so that case shows a toast instead. signKey is not checked, so it may be
     * empty.
     */
    private static boolean checkParams(Activity mActivity, String mobile,
                                       String memberId, String checkCode, InitCallback callback) {
        if (callback == null) {
            ToastUtils2.showShortToast("回调参数为空，请检查");
            return false;
        } else if (mActivity == null) {
            callback.initFail("context参数为空，请检查");
            return false;
        } else if (TextUtils.isEmpty(mobile) || !RegexUtils.isMobileSimple(mobile)) {
            callback.initFail("手机号为空或格式不正确，请检查");
            return false;
        } else if (TextUtils.isEmpty(checkCode)) {
            callback.initFail("checkCode为空，请重试");
            return false;
        } else if (TextUtils.isEmpty(memberId)) {
            callback.initFail("memberId为空，请重试");
            return false;
        } else {
            return true;
        }
    }

    public static Context getAppContext() {
        return mContext;
    }

    /**
     * 调用sdk入口
     */
    public static void initGoSDK(Activity mActivity, String mobile,
                                 String memberId, String checkCode, String signKey,
                                 InitCallback callback) {
        if (!checkParams(mActivity, mobile, memberId, checkCode, callback))
            return;
        // Must run before the LitePal query below, because LitePal is initialized here.
        selfInit(mActivity);//内部sdk初始化
        // An empty signKey keeps whatever SdkConfig.signKey already held, but the raw value is
        // still passed on to requestToken.
        if (!TextUtils.isEmpty(signKey))
            SdkConfig.signKey = signKey;
        List<ThirdAccountInfoBean> accountInfoBeanList = LitePal.where("memberId = ?", memberId).find(ThirdAccountInfoBean.class);
        if (null != accountInfoBeanList && 0 != accountInfoBeanList.size()) {
            // The cache is reused only if the same checkCode is given and an access token exists.
            // For example, stored "a" with new "b" goes to requestToken. Only the first matching
            // row is used.
            if (checkCode.equals(accountInfoBeanList.get(0).getCheckCode())
                    && !TextUtils.isEmpty(LockStore.getAccessToken()))
                initSuccess(accountInfoBeanList.get(0),
                        mobile, memberId, checkCode, callback, mActivity);
            else
                requestToken(accountInfoBeanList.get(0), mActivity, mobile,
                        memberId, checkCode, signKey, callback);
        } else {
            // With no stored row, a fresh bean is filled in and saved by initSuccess once the
            // token arrives.
            requestToken(new ThirdAccountInfoBean(), mActivity, mobile,
                    memberId, checkCode, signKey, callback);
        }
    }

    /**
     * 登录成功
     */
    private static void initSuccess(ThirdAccountInfoBean bean, String mobile, String memberId,
                                    String checkCode, InitCallback callback, Activity context) {
        bean.setMemberId(memberId);
        bean.setCheckCode(checkCode);
        bean.setMobile(mobile);
        bean.saveOrUpdate();
        bean.saveOrUpdate();
        // The callback fires before the device list activity is started through ActivityAnimUtils.
        callback.initSuccess();
        Intent intent = new Intent(context, GoDeviceListActivity.class);
        ActivityAnimUtils.startActivityWithAnim(intent);
    }

    /**
     * 重新获取accessToken
     */
    private static void requestToken(ThirdAccountInfoBean bean, Activity context,
                                     String mobile, String memberId, String checkCode, String signKey, InitCallback callback) {
        AuthApi.authorizeClient(signKey, memberId, mobile, checkCode, new UiObserver<AccountDb>(AccountDb.class, null) {
            @Override
            public void onData(AccountDb accountDb) {
                // Tokens are saved before initSuccess, so the next initGoSDK with the same
                // checkCode can skip the request.
                LockStore.saveAccount(accountDb.getAccess_token(), accountDb.getRefresh_token(), accountDb.getUserId());
                initSuccess(bean, mobile, memberId, checkCode, callback, context);
            }

            @Override
            public void onError2(String code, String message) {
                // On failure nothing is saved and the error code is dropped; only the message
                // reaches the caller.
                callback.initFail(message);
            }
        });
    }

    /**
     * 内部sdk初始化
     */
    private static void selfInit(Activity mActivity) {

        // Uses the Application rather than the Activity, so the stored context is not tied to the
        // calling screen.
        LitePal.initialize(mContext = mActivity.getApplication());
        BleHelper.init(mContext);
        HeaderFactory.install();
        CrashReport.initCrashReport(mContext);
    }
}
