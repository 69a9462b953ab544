/*
 * Loads one month's property bills for a single room and hands them to the view, split by payment
 * status. getFeeByMonth checks the room ID first, then asks ManagerModel for the bills with the
 * current member ID. The callback drives the view's loading indicator, its header, and either the
 * paid or the unpaid list.
 */
package com.taldabex.community.business.manager.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthDetailBean;
import com.taldabex.community.business.manager.model.INetDataCallBack;
import com.taldabex.community.business.manager.model.ManagerModel;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;

public class ManagerPropertyBillMonthDetailPersenter {

    private Context mContext;
    private IPropertyBillMonthDetialView propertyBillMonthDetialView;
    private ManagerModel managerModel;

    public ManagerPropertyBillMonthDetailPersenter(Context context, IPropertyBillMonthDetialView view) {
        super();
        this.mContext = context;
        this.propertyBillMonthDetialView = view;
        managerModel = new ManagerModel(mContext);
    }

    public void getFeeByMonth(final Long month, final String payStatus, String roomID) {
        String memberID = UserInfoUtil.getMemberId();
        // An empty or null roomID never reaches the model: the view only gets hideLoading and a
        // toast asking the user to choose the room again.
        if(TextUtils.isEmpty(roomID)){
            propertyBillMonthDetialView.hideLoading();
            propertyBillMonthDetialView.showTost("所查看房屋信息有误,请重新选择房间查询");
        }else {
            managerModel.getRoomPropertyBills("", memberID, month, payStatus, roomID, new INetDataCallBack<ManagerPropertyBillMonthDetailBean>() {
                @Override
                public void onStartCallBack() {
                    propertyBillMonthDetialView.showLoading();
                }

                @Override
                public void onSuccessCallBack(ManagerPropertyBillMonthDetailBean monthDetailBean) {
                    propertyBillMonthDetialView.hideLoading();
                    propertyBillMonthDetialView.headTopDate(monthDetailBean);
                    // Only the string "1" selects the paid list; any other payStatus, including
                    // null, fills the unpaid list. The header is set first in either case.
                    if ("1".equals(payStatus)) {
                        propertyBillMonthDetialView.paidData(monthDetailBean.getList());
                    } else {
                        propertyBillMonthDetialView.unpaidData(monthDetailBean.getList());
                    }
                }

                @Override
                public void onFailCallBack(String msg) {
                    propertyBillMonthDetialView.hideLoading();
                    propertyBillMonthDetialView.showTost(msg);
                }
            });
        }

    }

}
