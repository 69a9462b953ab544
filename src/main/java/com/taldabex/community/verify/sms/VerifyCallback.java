/*
 * Handles the reply to one verification request and drives its manager's shared loading dialog and
 * retry count. onBefore shows and onAfter hides manager.progressHud when it exists and the
 * activity is not finishing. onSuccess reports success only when the data is 1; otherwise it
 * retries after three seconds through a ResendRunnable until retryCount runs out.
 */
package com.taldabex.community.verify.sms;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.taldabex.community.utils.UiUtils;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

class VerifyCallback extends QDHttpParserCallback<Integer> {
    final SmsVerifyManager manager;
    final Context context;
    final SmsVerifyManager.VerifyResultCallback resultCallback;
    final String phone;
    final String code;
    final int type;
    VerifyCallback(SmsVerifyManager manager, Context context, SmsVerifyManager.VerifyResultCallback resultCallback, String phone, String code, int type) {
        this.manager = manager;
        this.context = context;
        this.resultCallback = resultCallback;
        this.phone = phone;
        this.code = code;
        this.type = type;
    }

    @Override
    public void onAfter(QDResponse response, Exception e) {
        // context must be an Activity; the cast throws for any other Context.
        if (null != manager.progressHud && manager.progressHud.isShowing() && !((Activity) context).isFinishing()) {
            manager.progressHud.dismiss();
        }
    }
    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        if (null != manager.progressHud && !manager.progressHud.isShowing() && !((Activity) context).isFinishing()) {
            manager.progressHud.show();
        }
    }
    @Override
    public void onError(QDResponseError error, String message) {
        Toast.makeText(context, "验证失败,请重试", Toast.LENGTH_LONG).show();
    }
    @Override
    public void onSuccess(QDResponse<Integer> response) {
        if(response.isSuccess()){
            Integer verifyResult = response.getData();
            // Null data or any value other than 1 counts as a failed check; a response that is not
            // isSuccess does nothing at all.
            if(null != verifyResult && verifyResult == 1){
                Toast.makeText(context, "验证成功", Toast.LENGTH_LONG).show();
                resultCallback.onResult(null);
            }else{
                // Decrements first: with retryCount at 1 it becomes 0, no retry is scheduled, the
                // dialog is closed and the failure is shown.
                if (--manager.retryCount > 0) {
                    UiUtils.postDelayedToMainThread(new ResendRunnable(this), 3000);
                } else {
                    if (null != manager.progressHud && manager.progressHud.isShowing() && !((Activity) context).isFinishing()) {
                        manager.progressHud.dismiss();
                    }
                    Toast.makeText(context, "验证失败,请重试", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
