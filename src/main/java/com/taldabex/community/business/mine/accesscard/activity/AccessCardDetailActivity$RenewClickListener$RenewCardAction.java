/*
 * Dialog confirm handler used by RenewClickListener. On click it passes the parent's activity and
 * the card number to the presenter's checkCard, so the parent's card must be non-null by then.
 */
package com.taldabex.community.business.mine.accesscard.activity;

import com.taldabex.qddialog.prompt.QDDialog;

class AccessCardDetailActivity$RenewClickListener$RenewCardAction implements QDDialog.DialogClickListener {

    final AccessCardDetailActivity$RenewClickListener parent;

    AccessCardDetailActivity$RenewClickListener$RenewCardAction(AccessCardDetailActivity$RenewClickListener clickListener) {
        this.parent = clickListener;
    }

    @Override
    public void onClick(QDDialog qdDialog) {
        AccessCardDetailActivity$RenewClickListener clickListener = this.parent;
        clickListener.activity.presenter.checkCard(clickListener.activity, clickListener.card.cardNo);
    }
}
