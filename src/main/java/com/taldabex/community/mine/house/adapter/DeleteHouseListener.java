/*
 * Runs when the user confirms the delete dialog for a house row. It fills the adapter's shared
 * delete request with the room id and the binding id, then sends it with a DeleteHouseCallback
 * holding this listener's adapter, bean and position.
 */
package com.taldabex.community.mine.house.adapter;

import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.qddialog.prompt.QDDialog;

class DeleteHouseListener implements QDDialog.DialogClickListener {
    final HouseListAdapter adapter;
    final BrickBindingRoomBean bean;
    final int position;

    DeleteHouseListener(HouseListAdapter houseListAdapter, BrickBindingRoomBean bean, int position) {
        this.adapter=houseListAdapter;
        this.bean=bean;
        this.position=position;
    }

    @Override
    public void onClick(QDDialog dialog) {
        // One request object serves every row, so both ids are set again before each send.
        adapter.deleteRequest.setRoomId(bean.getRoom().getId());
        adapter.deleteRequest.setApplyId(bean.getBindId());
        adapter.deleteRequest.request(new DeleteHouseCallback(this));

    }
}
