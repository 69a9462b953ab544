/*
 * Handles the reply to the request HouseListAdapter.cancelApply sends before a pending binding
 * application is withdrawn. The loading indicator is shown in onBefore and hidden in onAfter. On
 * success the user confirms through CancelApplyConfirmListener, a "400" code shows the server
 * message with CancelApplyErrorListener, and other replies are toasted.
 */
package com.taldabex.community.mine.house.adapter;

import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.qddialog.helper.DialogUtils;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

class CancelApplyCallback extends QDHttpParserCallback<BaseBean> {
    final HouseListAdapter adapter;
    final BrickBindingRoomBean bean;
    final int position;

    CancelApplyCallback(HouseListAdapter adapter, BrickBindingRoomBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }


    @Override
    public void onAfter(QDResponse response , Exception e) {
        ((QDBaseActivity) adapter.mContext).hideLoading();
    }

    @Override
    public void onBefore(BaseRequest request) {
        ((QDBaseActivity) adapter.mContext).showLoading();
    }

    @Override
    public void onSuccess(QDResponse<BaseBean> response) {

        if (response.isSuccess()) {
            // Nothing is unbound yet; only a confirmed dialog goes on to unbindRoom.
            DialogUtils.showConfirmDialog(adapter.mContext, "确认要取消绑定申请？",new CancelApplyConfirmListener(this));
        } else if ("400".equals(response.getCode())) {
            // The code is compared as the string "400".
            DialogUtils.showMessageDialog(adapter.mContext, response.getMsg(), new CancelApplyErrorListener(this));
        } else {
            ToastUtils2.showToast(adapter.mContext, response.getMsg());
        }

    }
}
