/*
 * Shows the detail of one property bill order and lets the user cancel it. getBillOrderDetail
 * checks the room ID, loads the order through ManagerModel, and maps the order's pay status onto
 * which parts of the view appear and which status label is shown. cancelBillOrder sends a cancel
 * request and reports success back to the view. Both methods take the current member ID from
 * UserInfoUtil and wrap the request in the same showLoading/hideLoading pair. Neither keeps state
 * between calls.
 */
package com.taldabex.community.business.manager.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderBean;
import com.taldabex.community.business.manager.model.INetDataCallBack;
import com.taldabex.community.business.manager.model.ManagerModel;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;

public class ManagerPropertyBillOrderDetailPersenter {

    private Context mContext;
    private IPropertyBillOrderDetailView propertyBillOrderDetailView;
    private ManagerModel managerModel;

    public ManagerPropertyBillOrderDetailPersenter(Context context, IPropertyBillOrderDetailView view) {
        super();
        this.mContext = context;
        this.propertyBillOrderDetailView = view;
        managerModel = new ManagerModel(mContext);
    }

    public void getBillOrderDetail(String orderID,String roomID) {
        final String memberID = UserInfoUtil.getMemberId();
        // Without a room ID no request is made; the view only gets hideLoading and a toast saying
        // the room information is wrong.
        if(TextUtils.isEmpty(roomID)){
            propertyBillOrderDetailView.hideLoading();
            propertyBillOrderDetailView.showTost("房屋信息有误");
        }else {
            managerModel.getBillOrderDetail(orderID, memberID, roomID, new INetDataCallBack<ManagerPropertyBillOrderBean>() {
                                                    @Override
                                                    public void onStartCallBack() {
                                                        propertyBillOrderDetailView.showLoading();
                                                    }

                                                    @Override
                                                    public void onSuccessCallBack(ManagerPropertyBillOrderBean orderDetailBean) {
                                                        propertyBillOrderDetailView.hideLoading();
                                                        // The header data and the fee item list are pushed
                                                        // before the status switch, so they are shown for
                                                        // every status, including unknown ones.
                                                        propertyBillOrderDetailView.serviceDate(orderDetailBean);
                                                        propertyBillOrderDetailView.setListViewDate(orderDetailBean.getList());
                                                        String payStatus = orderDetailBean.getPayStatus();
                                                        // A switch on a String matches the case literals
                                                        // exactly, so any other code, such as "102", falls
                                                        // to the default branch.
                                                        switch (payStatus) {
                                                            // "101" is the only status that shows the bottom
                                                            // order view and hides the pay and receipt layout;
                                                            // its label means awaiting payment.
                                                            case "101":
                                                                propertyBillOrderDetailView.showOrderBottomView();
                                                                propertyBillOrderDetailView.hidePayAndReceiptLayout();
                                                                propertyBillOrderDetailView.updateOrderStatus("待缴");
                                                                break;
                                                            // "105" and "200" both hide the bottom view and show
                                                            // the pay and receipt layout. They differ only in
                                                            // the label: paid for "105", cancelled for "200".
                                                            case "105":
                                                                propertyBillOrderDetailView.hideOrderBottomView();
                                                                propertyBillOrderDetailView.showPayAndReceiptLayout();
                                                                propertyBillOrderDetailView.updateOrderStatus("已缴");
                                                                break;
                                                            // "108" hides the bottom view and calls showPayTime
                                                            // instead of touching the pay and receipt layout,
                                                            // then labels the order as refunded.
                                                            case "108":
                                                                propertyBillOrderDetailView.hideOrderBottomView();
                                                                propertyBillOrderDetailView.showPayTime();
                                                                propertyBillOrderDetailView.updateOrderStatus("已退款");
                                                                break;
                                                            case "200":
                                                                propertyBillOrderDetailView.hideOrderBottomView();
                                                                propertyBillOrderDetailView.showPayAndReceiptLayout();
                                                                propertyBillOrderDetailView.updateOrderStatus("已取消");
                                                                break;
                                                            // Any unlisted code hides both the bottom view and
                                                            // the pay and receipt layout, and labels the status
                                                            // as unknown.
                                                            default:
                                                                propertyBillOrderDetailView.hideOrderBottomView();
                                                                propertyBillOrderDetailView.hidePayAndReceiptLayout();
                                                                propertyBillOrderDetailView.updateOrderStatus("未知");
                                                                break;
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailCallBack(String msg) {
                                                        propertyBillOrderDetailView.hideLoading();
                                                        propertyBillOrderDetailView.showTost(msg);
                                                    }
                                                }
            );
        }

    }

    //取消订单
    public void cancelBillOrder(String orderID) {
        // Only the member ID and order ID are sent. The view learns of success through
        // cancelOrderSuc and of failure through the server's message as a toast; the result string
        // is not read.
        String memberID = UserInfoUtil.getMemberId();

        managerModel.cancelOrder(memberID, orderID, new INetDataCallBack<String>() {
            @Override
            public void onStartCallBack() {
                propertyBillOrderDetailView.showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                propertyBillOrderDetailView.hideLoading();
                propertyBillOrderDetailView.cancelOrderSuc();
            }

            @Override
            public void onFailCallBack(String msg) {
                propertyBillOrderDetailView.hideLoading();
                propertyBillOrderDetailView.showTost(msg);
            }
        });

    }

}
