/*
 * Dialog confirm handler that, once clicked, passes the owning cancel listener's activity and card
 * to the presenter's editCard; it holds no state beyond the parent reference set at construction.
 */
package com.taldabex.community.business.mine.accesscard.activity;

import com.taldabex.qddialog.prompt.QDDialog;

class AccessCardDetailActivity$CancelClickListener$CancelCardAction implements QDDialog.DialogClickListener {

    final AccessCardDetailActivity$CancelClickListener parent;

    AccessCardDetailActivity$CancelClickListener$CancelCardAction(AccessCardDetailActivity$CancelClickListener clickListener) {
        this.parent = clickListener;
    }

    @Override
    public void onClick(QDDialog qdDialog) {
        AccessCardDetailActivity$CancelClickListener clickListener = this.parent;
        clickListener.activity.presenter.editCard(clickListener.activity, clickListener.card);
    }
}
