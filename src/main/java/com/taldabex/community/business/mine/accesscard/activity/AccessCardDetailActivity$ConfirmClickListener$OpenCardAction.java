/*
 * Dialog confirm handler that ConfirmClickListener uses when the page was opened for a new card.
 * On click it reads the rooms checked in the activity at that moment and sends them, with the card
 * number, to the presenter's renewCard.
 */
package com.taldabex.community.business.mine.accesscard.activity;

import com.taldabex.qddialog.prompt.QDDialog;

class AccessCardDetailActivity$ConfirmClickListener$OpenCardAction implements QDDialog.DialogClickListener {

    final AccessCardDetailActivity$ConfirmClickListener parent;

    AccessCardDetailActivity$ConfirmClickListener$OpenCardAction(AccessCardDetailActivity$ConfirmClickListener clickListener) {
        this.parent = clickListener;
    }

    @Override
    public void onClick(QDDialog qdDialog) {
        AccessCardDetailActivity$ConfirmClickListener clickListener = this.parent;
        clickListener.activity.presenter.renewCard(clickListener.activity, clickListener.card.cardNo, clickListener.activity.getSelectedRooms());
    }
}
