/*
 * Creates, cancels and refreshes data around property bill orders for an IPropertyBillIndexView.
 * getPropertyChargesOrder asks ManagerModel for a charges order for the given room and the current
 * member. It then sends the result to the zero-amount or the normal payment callback, depending on
 * flags in the request bean. cancelBillOrder cancels by order code. getUserProjectRoom refreshes
 * the member's rooms in the stored user info without touching the view. The view-facing requests
 * show and hide loading and turn failures into a toast.
 */
package com.taldabex.community.business.manager.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderParamsBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyChargesOrderBean;
import com.taldabex.community.business.manager.model.INetDataCallBack;
import com.taldabex.community.business.manager.model.ManagerModel;
import com.taldabex.community.business.mine.home.webrequest.UserHouseService;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;

import java.util.List;

public class ManagerPropertyBillIndextPersenter {

    private Context mContext;
    private IPropertyBillIndexView propertyBillView;
    private ManagerModel managerModel;
    private UserHouseService userHouseService;

    public ManagerPropertyBillIndextPersenter(Context mContext, IPropertyBillIndexView propertyBillView) {
        this.mContext = mContext;
        this.propertyBillView = propertyBillView;
        managerModel = new ManagerModel(mContext);
        userHouseService = new UserHouseService(mContext);
    }

    public void getPropertyChargesOrder(final ManagerPropertyBillOrderParamsBean billOrderParams) {
        // A null bean or an empty room id stops here with a toast, and no request is made.
        if (billOrderParams == null || TextUtils.isEmpty(billOrderParams.getRoomId())) {
            propertyBillView.showTost("参数有误!");
            return;
        }
        String memberId = UserInfoUtil.getMemberId();
        String roomId = billOrderParams.getRoomId();
        // The member id comes from the stored user info, not from the bean.
        managerModel.getPropertyChargesOrder(roomId, memberId, new INetDataCallBack<ManagerPropertyChargesOrderBean>() {
            @Override
            public void onStartCallBack() {
                propertyBillView.showLoading();
            }

            @Override
            public void onSuccessCallBack(ManagerPropertyChargesOrderBean result) {
                propertyBillView.hideLoading();
                String orderCode = result.getOrderCode();
                String totalPrice = result.getTotalPrice();
                String type = result.getType();
                // The flags come from the bean the caller passed in, not from the response.
                // Example: canPay and zeroOrder both true calls zeroOrderResultSuc with the fixed
                // type 11. canPay true with zeroOrder false passes the response's own type string.
                // canPay false shows only a toast, even though the request succeeded.
                if (billOrderParams.isCanPay()) {
                    if (billOrderParams.isZeroOrder()) {
                        propertyBillView.zeroOrderResultSuc(orderCode, 11, totalPrice);
                    } else {
                        propertyBillView.noZeroOrderResultSuc(orderCode, totalPrice, type);
                    }
                    return;
                }
                propertyBillView.showTost("暂时不支持交费");
            }

            @Override
            public void onFailCallBack(String message) {
                propertyBillView.hideLoading();
                propertyBillView.showTost(message);
            }
        });
    }

    /**
     * 获取房屋，修改缓存
     */
    public void getUserProjectRoom() {
        // Failures are ignored and the start callback does nothing, so the view is never told
        // about this refresh.
        String memberId = UserInfoUtil.getMemberId();
        String projectId = UserInfoUtil.getProjectID();
        managerModel.getUserProjectRoom(memberId, projectId, new INetDataCallBack<List<BrickBindingRoomBean>>() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<BrickBindingRoomBean> result) {
                //更新缓存中的room
                UserInfoUtil.setRoomList(result);
                // The new room list is set first and then saved with the context, so the save
                // writes the updated rooms.
                UserInfoUtil.save(mContext);
            }

            @Override
            public void onFailCallBack(String message) {

            }
        });
    }


    /**
     * 取消订单
     */
    public void cancelBillOrder(String orderCode) {
        String memberId = UserInfoUtil.getMemberId();
        // On success the server's result string is ignored, and the view only receives
        // cancelOrderSuc.
        managerModel.cancelOrder(memberId, orderCode, new INetDataCallBack<String>() {
            @Override
            public void onStartCallBack() {
                propertyBillView.showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                propertyBillView.hideLoading();
                propertyBillView.cancelOrderSuc();
            }

            @Override
            public void onFailCallBack(String message) {
                propertyBillView.hideLoading();
                propertyBillView.showTost(message);
            }
        });
    }

}
