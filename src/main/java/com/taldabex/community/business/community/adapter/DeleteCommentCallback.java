/*
 * Handles the delete request for one comment, reaching the adapter through the chain of listener
 * and holder fields: onBefore shows the loading dialog and onSuccess updates the list.
 */
package com.taldabex.community.business.community.adapter;

import com.taldabex.community.global.constant.eventbus.CommunityCommentDelSuccessEvent;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.taldabex.qddialog.helper.DialogUtils;

class DeleteCommentCallback extends QDHttpParserCallback<BaseBean> {
    final ConfirmDeleteListener confirmListener;

    DeleteCommentCallback(ConfirmDeleteListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onAfter(QDResponse response, Exception exception) {
        super.onAfter(response, exception);
        // Dismisses the dialog stored in onBefore; the null check covers the case where no dialog
        // was stored.
        if (confirmListener.deleteListener.holder.adapter.progressHud != null) {
            confirmListener.deleteListener.holder.adapter.progressHud.dismiss();
        }
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        confirmListener.deleteListener.holder.adapter.progressHud = DialogUtils.showLoading(confirmListener.deleteListener.holder.itemView.getContext());
    }

    @Override
    public void onSuccess(QDResponse<BaseBean> response) {
        // The comment is removed from the adapter's list first, then an event carrying that same
        // comment is posted.
        confirmListener.deleteListener.holder.adapter.deleteItem(confirmListener.deleteListener.comment);
        //发送eventbus
        EventBusHelper.getInstance().post2(new CommunityCommentDelSuccessEvent(confirmListener.deleteListener.comment));
    }
}
