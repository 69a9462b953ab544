/*
 * Pairs a presenter that can turn address selection on or off with a list view of project address
 * beans.
 */
package com.taldabex.community.shop.preorder;

import com.taldabex.community.business.shop.bean.ShopPaddressBean;
import com.taldabex.community.framework.presenter.IQDListBaseView;
import com.selvevio.sdk.framework.presenter.IBasePresenter;

public interface AddressContract {
    interface AddressPresenter extends IBasePresenter{
        void setAddressEnabled(boolean enable);
    }

    interface AddressListView extends IQDListBaseView<ShopPaddressBean> {
    }
}
