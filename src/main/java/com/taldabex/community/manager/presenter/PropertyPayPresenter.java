/*
 * Creates a property charges order for a room and hands the resulting order code and total to a
 * PropertyOrderView. Flags on the caller's params choose between a zero-amount path and a normal
 * payment path. It also cancels orders through a ShopOrderActionModel reused for the presenter's
 * lifetime. Both operations show loading when they start and hide it when the call ends, and
 * failures appear as toasts.
 */
package com.taldabex.community.manager.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderParamsBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyChargesOrderBean;
import com.taldabex.community.manager.request.ManagerRepository;
import com.taldabex.community.manager.request.ResultCallback;
import com.taldabex.community.mine.request.shoporder.ShopOrderActionModel;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

public class PropertyPayPresenter{

    private Context context;
    private PropertyOrderView view;
    private ManagerRepository repository;
    private ShopOrderActionModel cancelOrderRequest;

    public PropertyPayPresenter(Context context, PropertyOrderView view) {
        this.context = context;
        this.view = view;
       repository=new ManagerRepository(context);
       cancelOrderRequest = new ShopOrderActionModel();

    }
    /**
     * 支付缴费
     */
    public void payCharges(final ManagerPropertyBillOrderParamsBean params) {
        // Null params or an empty room id end the call before any request, so loading is neither
        // shown nor hidden.
        if (params == null||TextUtils.isEmpty(params.getRoomId())){
            view.showTost("参数有误!");
            return;
        }
        String memberId= UserCache.getMemberIdString();
        String roomId=params.getRoomId();
        repository.getPropertyChargesOrder(roomId, memberId, new ResultCallback<ManagerPropertyChargesOrderBean>() {
            @Override
            public void onSuccessCallBack(ManagerPropertyChargesOrderBean bean) {
                view.hideLoading();

                String orderCode = bean.getOrderCode();
                String totalPrice = bean.getTotalPrice();
                String type = bean.getType();

                // The canPay and zero-order checks read the caller's params, not the response, and
                // run only after getPropertyChargesOrder has succeeded. When canPay is false, the
                // returned order code is not passed to the view.
                if(params.isCanPay()) {
                    if (params.isZeroOrder()){
                        // The zero-order path passes the fixed value 11 where the normal path
                        // passes the type from the response.
                        view.zeroOrderResultSuc(orderCode,11,totalPrice);
                    }else {
                        view.noZeroOrderResultSuc(orderCode,totalPrice,type);
                    }
                }else {
                    view.showTost("暂时不支持交费");
                }
            }

            @Override
            public void onFailCallBack(String errorMsg) {
                view.hideLoading();
                view.showTost(errorMsg);
            }

            @Override
            public void onStartCallBack() {
                view.showLoading();
            }
        });
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String orderCode) {
        String userId = UserCache.getMemberIdString();
        cancelOrderRequest.setMemberId(userId);
        cancelOrderRequest.setOrderCode(orderCode);
        cancelOrderRequest.request(new QDHttpParserCallback<BaseBean>() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                view.showLoading();
            }

            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                // An unsuccessful response shows no message here; only onError shows the
                // cancel-failure toast, and onAfter hides loading.
                if (response.isSuccess()) {
                    view.cancelOrderSuc();
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                view.hideLoading();
            }

            @Override
            public void onError(QDResponseError e, String errorMsg) {
                view.showTost("取消订单失败");
            }
        });
    }
}
