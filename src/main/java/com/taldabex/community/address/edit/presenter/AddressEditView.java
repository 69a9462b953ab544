/*
 * Callbacks a presenter uses to drive an address edit screen: loading and dialog toggles,
 * default-checkbox state, list binding with a title and click listener, empty and refresh states,
 * address refresh, and title text.
 */
package com.taldabex.community.address.edit.presenter;

import android.widget.AdapterView;

import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.framework.bean.BaseBean;

public interface AddressEditView {


    void showLoading();

    void hideLoading();








    void setDefaultCheckVisible(boolean checked, int visibility);



    void hideRefresh();

    void showEmptyView();


    void bindAdapter(int titleResId, BaseAdapter<BaseBean> adapter,AdapterView.OnItemClickListener listener);



    /**
     * 刷新地址
     */
    void refreshAddressView(MineAddresseeBean mineAddresseeBean);

    void onUpdateTitleTxt(String title);

    void closeDialog();

    void showDialog();
}
