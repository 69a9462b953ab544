/*
 * Click listener for the activity's confirm button that chooses one of three confirmation dialogs
 * from the flag and card captured at construction. Each dialog is wired to an action that keeps
 * this listener as its parent. Nothing reaches the presenter until the user confirms; the action
 * then reads the activity and card stored here.
 */
package com.taldabex.community.business.mine.accesscard.activity;

import android.view.View;

import com.taldabex.community.business.mine.accesscard.bean.AccessCard;
import com.taldabex.community.accesscard.presenter.AccessCardManager;
import com.taldabex.qddialog.helper.DialogUtils;

class AccessCardDetailActivity$ConfirmClickListener implements View.OnClickListener {

    final AccessCardDetailActivity activity;
    /**
     * Receives the page's IS_NEW flag and is checked before the card's status, so a new card
     * always gets the open dialog whatever its status.
     */
    final boolean isNew;
    final AccessCard card;

    AccessCardDetailActivity$ConfirmClickListener(AccessCardDetailActivity accesscarddetailactivity, boolean flag,
            AccessCard accesscard) {
        this.activity = accesscarddetailactivity;
        isNew = flag;
        card = accesscard;
    }

    @Override
    public void onClick(View view) {
        if (isNew) {
            DialogUtils
                    .showConfirmDialog(activity, "确认要使用上述信息开通门禁卡吗?",
                            new AccessCardDetailActivity$ConfirmClickListener$OpenCardAction(this));
        } else if (card.status == 4) {
            AccessCardManager
                    .getInstance()
                    .showProtocolDialog(
                            activity,
                            (new StringBuilder("激活后，卡有效期为：")).append(card.renewalBegin).append("至")
                                    .append(card.renewalEnd).append("  确认要激活门禁卡吗？").toString(),
                            new AccessCardDetailActivity$ConfirmClickListener$ActivateCardAction(this));
        } else {
            AccessCardManager.getInstance().showProtocolDialog(activity, "确认要使用上述信息修改门禁卡吗？",
                    new AccessCardDetailActivity$ConfirmClickListener$UpdateCardAction(this));
        }
    }
}
