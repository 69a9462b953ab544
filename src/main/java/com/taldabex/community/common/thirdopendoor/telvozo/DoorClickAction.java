package com.taldabex.community.common.thirdopendoor.telvozo;

import android.view.View;

/**
 * 点击门禁名称：把这一行的门和位置交给门禁列表的监听。
 */
class DoorClickAction implements View.OnClickListener {

    private final DoorListAdapter adapter;
    private final String doorName;
    private final int position;

    DoorClickAction(DoorListAdapter adapter, String doorName, int position) {
        this.adapter = adapter;
        this.doorName = doorName;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onDoorClick(doorName, position);
        }
    }
}
