/*
 * Central response check. On success it shows any server toast and replaces the cached user token
 * when the server sends a different one. On failure it opens global dialogs for expired tokens
 * (401/406) and banned accounts (410), and otherwise toasts the server message. The returned value
 * is what the models' InterceptResponse returns: true for token expiry and for errors shown here,
 * false otherwise. The static QDGlobalDialogActivity.isShow flag gates every dialog opened here.
 */
package com.taldabex.community.framework.http.model;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.widget.dialog.QDGlobalDialogActivity;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.response.QDResponse;

public class QDHttpResponseHelper {


    /**
     * @param response           网络请求回来的结果
     * @param exceptionIntercept 是否由调用方自定义处理错误，=false时在这里统一提示
     */
    public static boolean dealResponse(QDResponse response, boolean exceptionIntercept) {
        if (response.isSuccess()) {
            // 如果后台返回toast不为空，则弹出toast
            if (!TextUtils.isEmpty(response.getToast())) {
                Toast.makeText(QDApplicationUtil.getContext(), response.getToast(), Toast.LENGTH_SHORT).show();
            }
            if (!TextUtils.isEmpty(response.getBaseToken()) && UserCache.isLoggedIn() && !response.getBaseToken().equals(UserCache.getUserToken2())) {
                UserCache.getInstance().setUserToken(response.getBaseToken());
            }
        } else {
            // 如果后台返回code=406或401，表示token失效
            if (response.getCode().equals("406") || response.getCode().equals("401")) {
                // 展示登录dialog
                if (MainActivity.getActivityConText() != null) {
                    showDialog();
                }
                // Returns true even when no dialog is shown, that is when MainActivity has no
                // context or the user is not logged in.
                return true;
            }
            // Uses contains, so any code containing "410" (for example "4100") takes this path,
            // and it then returns false.
            if (response.getCode().contains("410")) {//用户被禁用
                showAccountForbiddenDialog(response.getMsg());
            } else {
                // 外面不自定义处理异常，就在这里统一处理
                if (!exceptionIntercept) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        Toast.makeText(QDHttpClient.getContext(), response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 显示账号被禁用提示
     */
    private static void showAccountForbiddenDialog(String msg) {
        if (UserCache.isLoggedIn()) {
            // 确保只会弹出一次提示dialog
            if (!QDGlobalDialogActivity.isShow) {
                // The flag is set before navigating, and this class never clears it.
                QDGlobalDialogActivity.isShow = true;

                PageNavigator.showDialogType4(msg);
            }
        }
    }

    private static void showDialog() {
        Log.e("bbbb", "token 失效");
        if (UserCache.isLoggedIn()) {

            // 确保只会弹出一次提示框
            if (!QDGlobalDialogActivity.isShow) {
                QDGlobalDialogActivity.isShow = true;
                PageNavigator.showSingleButtonDialog("由于长时间未使用邻里通，请您重新登录");
            }
        }

    }
}
