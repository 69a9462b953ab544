/*
 * Click listener for the activity's expiry tip that shows the protocol dialog through the
 * AccessCardManager singleton, with a message built from the card's renewalBegin and renewalEnd.
 * The presenter is called only after the user confirms, through RenewCardAction, which reads this
 * listener's activity and card.
 */
package com.taldabex.community.business.mine.accesscard.activity;

import android.view.View;

import com.taldabex.community.business.mine.accesscard.bean.AccessCard;
import com.taldabex.community.accesscard.presenter.AccessCardManager;

class AccessCardDetailActivity$RenewClickListener implements View.OnClickListener {

    final AccessCardDetailActivity activity;
    final AccessCard card;

    AccessCardDetailActivity$RenewClickListener(AccessCardDetailActivity accesscarddetailactivity,
            AccessCard accesscard) {
        this.activity = accesscarddetailactivity;
        card = accesscard;
    }

    @Override
    public void onClick(View view) {
        AccessCardManager.getInstance().showProtocolDialog(activity,
                (new StringBuilder("续期后，卡有效期为：")).append(card.renewalBegin).append("至")
                        .append(card.renewalEnd).append("  确认要续期门禁卡吗？").toString(),
                new AccessCardDetailActivity$RenewClickListener$RenewCardAction(this));
    }
}
