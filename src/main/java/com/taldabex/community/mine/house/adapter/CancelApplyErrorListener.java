/*
 * Runs when the user dismisses the dialog for a "400" reply to the cancel request. It only tells
 * the adapter's HouseListListener, if set, that the application is cancelled, and leaves the list
 * as it is.
 */
package com.taldabex.community.mine.house.adapter;

import com.taldabex.qddialog.prompt.QDDialog;

class CancelApplyErrorListener implements QDDialog.DialogClickListener {
    final CancelApplyCallback callback;

    CancelApplyErrorListener(CancelApplyCallback callback) {
        this.callback=callback;
    }

    @Override
    public void onClick(QDDialog dialog) {
        if (callback.adapter.listener != null) {
            callback.adapter.listener.onApplyCancelled(callback.adapter.mList, callback.bean, callback.position);
        }
    }
}
