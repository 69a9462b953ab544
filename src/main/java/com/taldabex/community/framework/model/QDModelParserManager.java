/*
 * Applies app-wide reactions to parsed server responses; the parser classes call dealWithModel
 * from afterParse. A successful response may show a toast and refresh the cached user's token. A
 * failure with a login-related code opens a re-login or account-disabled screen, guarded by the
 * shared QDGlobalDialogActivity.isShow flag so that only one such dialog is launched at a time.
 */
package com.taldabex.community.framework.model;

import android.text.TextUtils;
import android.widget.Toast;

import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.global.func.widget.dialog.QDGlobalDialogActivity;
import com.selvevio.sdk.framework.model.BaseModelParser;

/**
 * 业务层的统一处理
 */
public class QDModelParserManager {

    /**
     * 对数据进行初步封装处理
     *
     * @param model 数据model
     */
    public static void dealWithModel(BaseModelParser model) {

        boolean islogin;
        if (model.isSuccess()) {
            if (model.getToast() != null && model.getToast().length() > 0) {
                Toast.makeText(QDApplicationUtil.getContext(), model.getToast(), Toast.LENGTH_SHORT).show();
            }
            // A token in the response replaces the cached one only for a logged-in user, and only
            // when it differs from the current token.
            if (!TextUtils.isEmpty(model.getBaseToken())) {
                islogin = UserInfoUtil.isLogin();
                if (islogin) {
                    boolean isSame = model.getBaseToken().equals(UserInfoUtil.getUserToken());
                    if (!isSame) {
                        UserInfoUtil.getmCacheUser().setUserToken(model.getBaseToken());
                    }
                }
            }
        }
        //登录失效和异地登录处理
        else {
            // Codes 406 and 401 prompt a new login, but only once MainActivity has a context; 410
            // shows the account-disabled notice; other error codes get no handling here.
            if (model.getCode() == 406 || model.getCode() == 401) {
                if (MainActivity.getActivityConText() != null) {
                    relogin();
                }
            } else if (model.getCode() == 410) {
                showAccountForbiddenDialog();
            }
        }
    }

    /**
     * 重新登录弹窗
     */
    private static void relogin() {
        boolean login = UserInfoUtil.isLogin();
        if (login) {
            // The flag is set before launching, so further failing responses that arrive while the
            // dialog is up do not open another one; both dialogs share this flag.
            if (!QDGlobalDialogActivity.isShow) {
                QDGlobalDialogActivity.isShow = true;
                PageHelper.start2LoginDialogActivity("请重新登陆");
            }
        }
    }

    private static void showAccountForbiddenDialog() {
        boolean login = UserInfoUtil.isLogin();
        if (login) {
            if (!QDGlobalDialogActivity.isShow) {
                QDGlobalDialogActivity.isShow = true;
                PageHelper.start2AccountForbiddenActivity(
                        "您手机号码为" + UserInfoUtil.getMobile() + "的账户已被停用，请使用其它账号登录！");
            }
        }
    }

}
