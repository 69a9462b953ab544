/*
 * Requests the self-pickup address list and pushes it to the view. The loading indicator is shown
 * only for refresh calls, and the refresh state is ended afterwards. The first success keeps the
 * returned list and passes it to updateView. Later successes copy into that same list and call
 * notifyList, so the view keeps working on one instance.
 */
package com.taldabex.community.business.shop.presenter;

import com.taldabex.community.business.shop.bean.ShopPaddressBean;
import com.taldabex.community.mine.request.shoporder.ShopAddressListModel;
import com.taldabex.community.shop.preorder.AddressContract.AddressListView;
import com.taldabex.community.shop.preorder.AddressContract.AddressPresenter;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.List;

public class ShopAddressListPresenter extends BasePresenter<AddressListView> implements AddressPresenter {



    /**
     * One request object is reused for every load.
     */
    private ShopAddressListModel addressRequest;

    /**
     * Null until the first success. After that the same instance is reused and its contents are
     * replaced.
     */
    private List<ShopPaddressBean> addressList;

    public ShopAddressListPresenter(AddressListView view) {
        super(view);
        addressRequest = new ShopAddressListModel();
    }

    /**
     * 请求自提地址列表
     * @param isRefresh
     */
    @Override
    public void setAddressEnabled(final boolean isRefresh) {

        addressRequest.request(new QDHttpParserCallback<List<ShopPaddressBean>>() {


            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // Non-refresh loads show no loading indicator.
                if ((isViewAttached()) && isRefresh) {
                    mIView.showLoading();
                }
            }

            @Override
            public void onSuccess(QDResponse<List<ShopPaddressBean>> response) {
                if (isViewAttached()) {
                    // The first result becomes the list itself. Later results are copied into it,
                    // so data bound earlier in the view is updated in place.
                    if (null == addressList) {
                        addressList = response.getData();
                        mIView.updateView(addressList);
                    } else {
                        addressList.clear();
                        addressList.addAll(response.getData());
                        mIView.notifyList();
                    }

                }
            }


            @Override
            public void onError(QDResponseError error, String msg) {

            }


            // Hides the loading indicator only for refresh calls, matching onBefore, and stops the
            // view's refresh state on every call.
            @Override
            public void onAfter(QDResponse response, Exception exception) {
                super.onAfter(response, exception);
                if (isViewAttached()) {
                    if (isRefresh) {
                        mIView.hideLoading();
                    }
                    mIView.stopRefresh();
                }
            }
        });
    }
}
