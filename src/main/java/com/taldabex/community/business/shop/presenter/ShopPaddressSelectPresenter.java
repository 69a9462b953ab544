/*
 * Loads property pickup addresses through ShopConfirmOrderModel for the selection screen and keeps
 * the list between loads. The loading dialog is shown and hidden only for the first load, while
 * refresh is stopped after every completed load. Results are dropped once the view has detached.
 */
package com.taldabex.community.business.shop.presenter;

import com.taldabex.community.business.shop.bean.ShopPaddressBean;
import com.taldabex.community.business.shop.contract.ShopPaddressSelectContract;
import com.taldabex.community.business.shop.model.ShopConfirmOrderModel;
import com.taldabex.community.framework.model.QDBaseModelListParser;
import com.selvevio.sdk.framework.model.BaseModelCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.List;

public class ShopPaddressSelectPresenter extends BasePresenter<ShopPaddressSelectContract.IView> implements ShopPaddressSelectContract.IPresenter {

    /** 物业自提地址列表*/
    private List<ShopPaddressBean> paddressList;

    private ShopConfirmOrderModel orderModel;

    /**构造
     * @param mIView  视图*/
    public ShopPaddressSelectPresenter(ShopPaddressSelectContract.IView mIView) {
        super(mIView);
        orderModel=new ShopConfirmOrderModel();
    }

    /**
     * isFirst separates the initial load, which uses the loading dialog, from later
     * pull-to-refresh loads, which rely on stopRefresh alone.
     */
    @Override
    public void getPaddressList(final boolean isFirst) {
        orderModel.getPaddressList(new BaseModelCallback<QDBaseModelListParser<ShopPaddressBean>>() {
            @Override
            public void onStartCallBack() {
                if(isViewAttached() && isFirst) {
                    mIView.showLoading();
                }
            }

            @Override
            public void onSuccessCallBack(QDBaseModelListParser<ShopPaddressBean> result) {
                if(!isViewAttached()) {
                    return;
                }

                if(isFirst) {
                    mIView.hideLoading();
                }

                mIView.stopRefresh();

                // The first successful load keeps the returned list itself and hands it to the
                // view; later loads clear and refill that same instance and only notify, so the
                // list the view already holds shows the new contents.
                if(paddressList == null) {
                    paddressList = result.getList();

                    mIView.updateView(paddressList);
                } else {
                    paddressList.clear();

                    paddressList.addAll(result.getList());

                    mIView.notifyList();
                }
            }

            @Override
            public void onFailCallBack(String message) {
                // A failed load leaves any earlier list untouched and only reports the message.
                if(!isViewAttached()) {
                    return;
                }
                                
                if(isFirst) {
                    mIView.hideLoading();
                }

                mIView.stopRefresh();

                mIView.showToast(message);
            }
        });
    }
}
