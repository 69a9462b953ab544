/*
 * Declares the contract for choosing a property address: the view shows a list of ShopPaddressBean
 * items and the presenter loads them through getPaddressList with a caller-set isRefresh flag.
 */
package com.taldabex.community.business.shop.contract;

import com.taldabex.community.business.shop.bean.ShopPaddressBean;
import com.taldabex.community.framework.presenter.IQDListBaseView;
import com.selvevio.sdk.framework.presenter.IBasePresenter;

/**
 * 功能：选择物业地址
 */
public interface ShopPaddressSelectContract {
    interface IView extends IQDListBaseView<ShopPaddressBean> {
    }

    interface IPresenter extends IBasePresenter {
        void getPaddressList(boolean isRefresh);
    }
}
