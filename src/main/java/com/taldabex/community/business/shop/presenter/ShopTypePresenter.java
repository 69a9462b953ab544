/*
 * Fetches two independent sets of shop data, the life-service block and the menu categories of the
 * current project, and reports each result to an IShopTypeViewListener. Each request has its own
 * model, so the two calls can be made in any order. The listener is called straight from every
 * callback, with no check on the state of whatever implements it.
 */
package com.taldabex.community.business.shop.presenter;

import com.taldabex.community.business.shop.bean.ShopLifeServiceDataBean;
import com.taldabex.community.business.shop.bean.ShopMenuBean;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.module.shop.goods.model.LifeServiceModel;
import com.taldabex.community.module.shop.goods.model.MenuListModel;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.List;

public class ShopTypePresenter {
    private MenuListModel menuModel;
    private LifeServiceModel serviceModel;
    private IShopTypeViewListener listener;


    public ShopTypePresenter(IShopTypeViewListener listener) {
        this.listener = listener;
        menuModel = new MenuListModel();
        serviceModel = new LifeServiceModel();
    }

    public void loadServiceData() {
        serviceModel.Settings().setCustomError(true);
        serviceModel.request(new QDHttpParserCallback<ShopLifeServiceDataBean>() {
            @Override
            public void onSuccess(QDResponse<ShopLifeServiceDataBean> response) {
                // Null is sent for an unsuccessful response, for an empty one, and from onError.
                // So null is the listener's one signal that there is no service data.
                if (response.isSuccess() && response.getData() != null) {
                    listener.setServiceData(response.getData());
                } else {
                    listener.setServiceData(null);
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                listener.setServiceData(null);
            }



        });
    }

    public void loadMenuData() {
        // The category request is scoped by the project id that UserCache holds when this method
        // is called.
        menuModel.resetGetCategory(UserCache.getProjectId2());
        menuModel.Settings().setCustomError(true);
        menuModel.request(new QDHttpParserCallback<List<ShopMenuBean>>() {
            @Override
            public void onSuccess(QDResponse<List<ShopMenuBean>> response) {
                if (response.isSuccess()) {
                    // getData is passed on without a null check, so a successful response with no
                    // data reaches the listener as null.
                    listener.setShopMenuData(response.getData());
                } else {
                    // An unsuccessful response shows the server's message. A transport error shows
                    // its message only when the message is not null.
                    listener.showToast(response.getMsg());
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                if (msg != null) {
                    listener.showToast(msg);
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The loading dialog opens here before the request and is dismissed in onAfter
                // below.
                listener.showLoadingDialog();
            }

            @Override
            public void onAfter(QDResponse response, Exception ex) {
                super.onAfter(response, ex);
                listener.dismissLoadingDialog();
            }
        });
    }

}
