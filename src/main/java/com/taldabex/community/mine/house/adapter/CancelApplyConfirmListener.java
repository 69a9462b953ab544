/*
 * Runs when the user confirms withdrawing an application and hands the room and row position kept
 * in the callback to HouseListAdapter.unbindRoom, which sends the unbind request.
 */
package com.taldabex.community.mine.house.adapter;

import com.taldabex.qddialog.prompt.QDDialog;

class CancelApplyConfirmListener implements QDDialog.DialogClickListener{
    final CancelApplyCallback callback;

    CancelApplyConfirmListener(CancelApplyCallback callback) {
        this.callback=callback;
    }

    @Override
    public void onClick(QDDialog dialog) {
        callback.adapter.unbindRoom(callback.bean, callback.position);
    }
}
