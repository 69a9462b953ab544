/*
 * Click listener for the activity's right title text that opens the protocol dialog through the
 * AccessCardManager singleton. The presenter is only called after the user confirms, through
 * CancelCardAction, which reads this listener's activity and card fields.
 */
package com.taldabex.community.business.mine.accesscard.activity;

import android.view.View;

import com.taldabex.community.business.mine.accesscard.bean.AccessCard;
import com.taldabex.community.accesscard.presenter.AccessCardManager;

class AccessCardDetailActivity$CancelClickListener implements View.OnClickListener {

    final AccessCardDetailActivity activity;
    final AccessCard card;

    AccessCardDetailActivity$CancelClickListener(AccessCardDetailActivity accesscarddetailactivity,
            AccessCard accesscard) {
        this.activity = accesscarddetailactivity;
        card = accesscard;
    }

    @Override
    public void onClick(View view) {
        AccessCardManager.getInstance().showProtocolDialog(activity, "确认要将此门禁卡做销卡处理吗？",
                new AccessCardDetailActivity$CancelClickListener$CancelCardAction(this));
    }
}
