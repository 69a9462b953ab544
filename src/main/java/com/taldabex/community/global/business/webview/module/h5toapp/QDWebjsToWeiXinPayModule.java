/*
 * Starts a WeChat Pay payment requested by the page. doAction logs the order id and calls onPayWx,
 * which first checks that WeChat is installed. It then picks the app id for the current
 * environment, packs the payload's prepay fields into WxPayParams and launches the pay activity
 * for a result. When WeChat is missing, it only shows a toast.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import android.app.Activity;

import com.taldabex.community.R;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.global.business.webview.entity.WebToWeiXinPayEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.taldabex.community.wxapi.WXPayEntryActivity;
import com.taldabex.pay.wxpay.WxPayParams;
import com.taldabex.pay.wxpay.WxPayLauncher;
import com.taldabex.pay.wxpay.WxPayUtils;
import com.selvevio.sdk.log.Logger;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

public class QDWebjsToWeiXinPayModule extends QDWebQDBridgeFuncModule<WebToWeiXinPayEntity> {
    public QDWebjsToWeiXinPayModule() {
        super(WebToWeiXinPayEntity.class);
    }

    private void onPayWx(WebToWeiXinPayEntity entity) {
        if(WxPayUtils.isWeChatInstalled(mContext)) {
            String env = AppPreferences.getInstance().getEnv();
            // The stored env must equal "api" exactly to get pay_wxchat_appid. Any other value,
            // null included, falls back to qa_pay_wxchat_appid.
            String wxAppId =  "api".equals(env)
                    ? mContext.getString(R.string.pay_wxchat_appid)
                    : mContext.getString(R.string.qa_pay_wxchat_appid) ;
            // Apart from the app id, every field is copied from the page's payload unchanged, so
            // the page must supply the values that go with this order's prepay id.
            WxPayParams wxPayParams = new WxPayParams(wxAppId,
                    entity.getNonceStr(),
                    entity.getPackageValue(),
                    entity.getSign(),
                    entity.getPartnerId(),
                    entity.getPrepayId(),
                    entity.getTimestamp());
            // The cast requires mContext to be an Activity. The last argument is written as 3+48,
            // which evaluates to 51.
            WxPayLauncher.startPayActivityForResult(
                    WXPayEntryActivity.class,
                    (Activity)mContext,
                    wxPayParams,
                    entity.getOrderId(),
                    1,
                    "",
                    R.string.error_unistall, R.string.error_unistall, 3+48);
        }else{
            ToastUtils2.showToast(mContext,mContext.getResources().getString(R.string.wechat_uninstall));
        }
    }

    @Override
    public void doAction(WebToWeiXinPayEntity entity, BridgeCallback callBack) {
        // Appending "" turns the order id into text for the logger, so a null id is logged as the
        // word null.
        Logger.verbose(entity.getOrderId()+"");
        onPayWx(entity);
    }

    @Override
    public String getAction() {
        return "jsToWeiXinPay";
    }
}
