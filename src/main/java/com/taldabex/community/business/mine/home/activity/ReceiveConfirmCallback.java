/*
 * Handles the result of the receipt-confirmation request sent by ReceiveConfirmListener. On
 * success it refreshes that order in the owning activity's created tabs and shows a success toast.
 * A transport error shows a failure toast. A response marked unsuccessful shows nothing.
 */
package com.taldabex.community.business.mine.home.activity;

import android.widget.Toast;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

class ReceiveConfirmCallback extends QDHttpParserCallback<BaseBean> {
    final ReceiveConfirmListener listener;
    ReceiveConfirmCallback(ReceiveConfirmListener listener) {
        this.listener = listener;
    }
    @Override
    public void onSuccess(QDResponse<BaseBean> response) {
        if (response.isSuccess()) {
            listener.owner.refreshOrder(listener.orderCode);
            Toast.makeText(listener.owner.activity, "签收成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(QDResponseError error, String exception) {
        Toast.makeText(listener.owner.activity, "签收失败", Toast.LENGTH_SHORT).show();
    }
}
