/*
 * Dialog confirm handler that ConfirmClickListener uses for an existing card whose status is not
 * 4. On click it collects the rooms checked in the activity at that moment and sends them, with
 * the card number, to the presenter's applyCard.
 */
package com.taldabex.community.business.mine.accesscard.activity;

import com.taldabex.qddialog.prompt.QDDialog;

class AccessCardDetailActivity$ConfirmClickListener$UpdateCardAction implements QDDialog.DialogClickListener {

    final AccessCardDetailActivity$ConfirmClickListener parent;

    AccessCardDetailActivity$ConfirmClickListener$UpdateCardAction(AccessCardDetailActivity$ConfirmClickListener clickListener) {
        this.parent = clickListener;
    }

    @Override
    public void onClick(QDDialog qdDialog) {
        AccessCardDetailActivity$ConfirmClickListener clickListener = this.parent;
        clickListener.activity.presenter.applyCard(clickListener.activity, clickListener.card.cardNo, clickListener.activity.getSelectedRooms());
    }
}
