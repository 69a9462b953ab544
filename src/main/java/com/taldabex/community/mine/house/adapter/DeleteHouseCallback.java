/*
 * Handles the reply to the delete request sent by DeleteHouseListener. On success it removes the
 * room from the adapter's list, redraws the rows and reports the deletion to the
 * HouseListListener. Otherwise it shows the server message.
 */
package com.taldabex.community.mine.house.adapter;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.taldabex.community.utils.ToastUtils2;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

class DeleteHouseCallback extends QDHttpParserCallback<BaseBean> {
    final DeleteHouseListener deleteListener;

    DeleteHouseCallback(DeleteHouseListener deleteHouseListener) {
        this.deleteListener=deleteHouseListener;
    }

    @Override
    public void onSuccess(QDResponse<BaseBean> response) {
        if (response.isSuccess()) {
            // Removes by object, not by index, so the change does not rest on the row position
            // captured when the row was bound.
            deleteListener.adapter.mList.remove(deleteListener.bean);
            deleteListener.adapter.notifyDataSetChanged();
            if (deleteListener.adapter.listener != null) {
                // The list passed on already lacks the deleted bean; position is the one from bind
                // time.
                deleteListener.adapter.listener.onRoomDeleted(deleteListener.adapter.mList, deleteListener.bean, deleteListener.position);
            }
        } else {
            // A refusal or an unreadable answer (数据解析出错) is told.
            ToastUtils2.showToast(deleteListener.adapter.mContext, response.getMsg());
        }
    }

    @Override
    public void onError(QDResponseError error, String msg) {

    }
}
