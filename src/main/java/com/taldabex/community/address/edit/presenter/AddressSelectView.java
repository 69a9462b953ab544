/*
 * Callbacks for an addressee selection screen: show an adapter, a notice, refresh end, the title,
 * and dialog open and close.
 */
package com.taldabex.community.address.edit.presenter;

import com.taldabex.community.mine.address.select.AddresseeAdapter;

public interface AddressSelectView {

    /**
     * 更新视图
     */
    void updateView(AddresseeAdapter adapter);

    void showMrxNoSelectNotice();

    void onRefreshComplete();


    void setTitle(String title);


    void showDialog();


    void closeDialog();

}
