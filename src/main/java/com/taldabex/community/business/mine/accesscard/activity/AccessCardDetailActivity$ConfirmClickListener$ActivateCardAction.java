/*
 * Dialog confirm handler that ConfirmClickListener uses for a card whose status is 4. On click it
 * sends the parent's activity and the card number to the presenter's unbindCard, so the parent's
 * card must be non-null by then.
 */
package com.taldabex.community.business.mine.accesscard.activity;

import com.taldabex.qddialog.prompt.QDDialog;

class AccessCardDetailActivity$ConfirmClickListener$ActivateCardAction implements QDDialog.DialogClickListener {

    final AccessCardDetailActivity$ConfirmClickListener parent;

    AccessCardDetailActivity$ConfirmClickListener$ActivateCardAction(AccessCardDetailActivity$ConfirmClickListener clickListener) {
        this.parent = clickListener;
    }

    @Override
    public void onClick(QDDialog qdDialog) {
        AccessCardDetailActivity$ConfirmClickListener clickListener = this.parent;
        clickListener.activity.presenter.unbindCard(clickListener.activity, clickListener.card.cardNo);
    }
}
