/*
 * View contract for the address list: title, dialog, refresh completion and adapter updates.
 */
package com.taldabex.community.business.mine.home.presenter;

import com.taldabex.community.business.mine.home.adapter.MineAddresseeListViewAdpter;

public interface IMineAddressInfoView {

    void setTitle(String title);

    void showDialog();

    void closeDialog();

    void onRefreshComplete();

    void updateView(MineAddresseeListViewAdpter mineAddresseeListViewAdpter);
}
