/*
 * Drives an order detail screen for a room's bill. It loads the order through the repository,
 * shows the header and item data, and maps the returned pay status code to the bottom layouts that
 * are visible and to a status label. It also cancels an order through a ShopOrderActionModel kept
 * for the presenter's lifetime. Loading, success and failure from both operations go to the same
 * OrderDetailView.
 */
package com.taldabex.community.manager.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderBean;
import com.taldabex.community.manager.request.ManagerRepository;
import com.taldabex.community.manager.request.ResultCallback;
import com.taldabex.community.mine.request.shoporder.ShopOrderActionModel;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

public class BillOrderPresenter {

    private ManagerRepository repository;
    private Context context;
    private OrderDetailView view;
    /**
     * Reused by every cancelOrder call; each call overwrites its member id and order code before
     * sending.
     */
    private ShopOrderActionModel cancelOrderRequest;

    public BillOrderPresenter(Context context, OrderDetailView view) {
        this.context = context;
        this.view = view;
        this.repository = new ManagerRepository(context);
        cancelOrderRequest = new ShopOrderActionModel();
    }

    /**
     * 历史账单订单详情
     */
    public void loadOrderDetail(String projectId,String roomId) {
        String memberId = UserCache.getMemberIdString();
        // A missing room id ends the load before the repository is called, so the view hides
        // loading and shows a toast even though the start callback never fired.
        if(TextUtils.isEmpty(roomId)){
            view.hideLoading();
            view.showTost("房屋信息有误");
            return;
        }
        repository.getPropertyBillOrder(projectId, memberId, roomId, new ResultCallback<ManagerPropertyBillOrderBean>() {
            @Override
            public void onSuccessCallBack(ManagerPropertyBillOrderBean bean) {
                view.hideLoading();
                //头部数据
                view.serviceDate(bean);
                //listview 数据
                view.setListViewDate(bean.getList());

                String payStatus = bean.getPayStatus();
                // Switching on a String throws NullPointerException when payStatus is null, so the
                // response must carry a status. Each known code sets the bottom order bar, the pay
                // and receipt layout and the label. Codes 105 and 200 differ only in their label,
                // and any unlisted code hides both layouts and shows 未知.
                switch (payStatus) {
                    case "101":
                        view.showOrderBottomView();
                        view.hidePayAndReceiptLayout();
                        view.updateOrderStatus("待缴");
                        break;
                    case "105":
                        //支付和开发票的
                        view.hideOrderBottomView();
                        view.showPayAndReceiptLayout();
                        view.updateOrderStatus("已缴");
                        break;
                    case "200":
                        view.hideOrderBottomView();
                        view.showPayAndReceiptLayout();
                        view.updateOrderStatus("已取消");
                        break;
                    // This case leaves the pay and receipt layout in whatever state it already had
                    // and shows the pay time instead.
                    case "108":
                        view.hideOrderBottomView();
                        //支付时间
                        view.showPayTime();
                        view.updateOrderStatus("已退款");
                        break;
                    default:
                        view.hideOrderBottomView();
                        view.hidePayAndReceiptLayout();
                        view.updateOrderStatus("未知");
                        break;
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
        String memberCode = UserCache.getMemberIdString();
        cancelOrderRequest.setMemberId(memberCode);
        cancelOrderRequest.setOrderCode(orderCode);
        cancelOrderRequest.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                view.showLoading();
            }

            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                // A response that is not marked successful triggers neither cancelOrderSuc nor the
                // failure toast here.
                if (response.isSuccess()) {
                    view.cancelOrderSuc();
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                view.hideLoading();
            }

            @Override
            public void onError(QDResponseError e, String errorMsg) {
                view.showTost("取消订单失败");
            }
        });
    }

}
