/*
 * Handles a pick in the receipt-confirmation sheet. It dismisses the sheet, fills the activity's
 * shared request model with the current member and the captured order code, and sends it.
 * ReceiveConfirmCallback reports back to the same activity, and the position is ignored because
 * the sheet has one item.
 */
package com.taldabex.community.business.mine.home.activity;

import com.taldabex.community.session.cache.UserCache;
import com.taldabex.qddialog.actionsheet.ActionSheet;

class ReceiveConfirmListener implements ActionSheet.OnActionSheetItemListener {
    final MineShopOrderInfoActivity owner;
    final String orderCode;
    ReceiveConfirmListener(MineShopOrderInfoActivity owner, String orderCode) {
        this.owner = owner;
        this.orderCode = orderCode;
    }
    @Override
    public void onItemClick(ActionSheet actionSheet, int position) {
        actionSheet.dismiss();
        owner.receiveRequest.setMemberId(UserCache.getMemberIdString());
        owner.receiveRequest.setOrderCode(orderCode);
        owner.receiveRequest.request(new ReceiveConfirmCallback(this));
    }
}
