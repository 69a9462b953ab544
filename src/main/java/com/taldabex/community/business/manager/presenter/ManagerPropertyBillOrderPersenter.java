/*
 * Loads paged property bill order history for a project and passes it, along with account-level
 * payment hints, to a list view. getFeeOrderList sends the member ID and page numbers to
 * ManagerModel. On success the view first receives canPayFee, remindMsg and the bind flag from the
 * response. The list is then either set as the first page or appended, and finally the view is
 * told whether more pages remain.
 */
package com.taldabex.community.business.manager.presenter;

import android.content.Context;

import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderListBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyHistoryBillOrderBean;
import com.taldabex.community.business.manager.model.INetDataTotalNumCallBack;
import com.taldabex.community.business.manager.model.ManagerModel;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.utils.NumUtil;

import java.util.List;

public class ManagerPropertyBillOrderPersenter {
    private Context mContext;
    private IPropertyBillOrderView propertyBillOrderView;
    private ManagerModel managerModel;
    public ManagerPropertyBillOrderPersenter(Context context, IPropertyBillOrderView view) {
        super();
        this.mContext = context;
        this.propertyBillOrderView = view;
        managerModel = new ManagerModel(mContext);
    }


    public void getFeeOrderList(String projectID, final int pageNo, final int pageSize) {

        String memberID = UserInfoUtil.getMemberId();
        managerModel.getFeeOrderList(memberID, projectID, pageNo, pageSize, new INetDataTotalNumCallBack<ManagerPropertyBillOrderListBean>() {
            @Override
            public void onStartCallBack() {
                propertyBillOrderView.showLoading();
            }

            @Override
            public void onSuccessCallBack(ManagerPropertyBillOrderListBean result, int totalCount) {
                propertyBillOrderView.hideLoading();

                List<ManagerPropertyHistoryBillOrderBean> billOrderList = result.getList();

                // These extras are sent on every successful page, not only the first, so later
                // pages refresh them too.
                propertyBillOrderView.otherPrams(result.getCanPayFee(), result.getRemindMsg(), result.isBind());

                // Only page 1 can switch to the empty state; a null or empty later page still goes
                // to moreServiceDate.
                if (pageNo == 1) {
                    if (billOrderList != null && billOrderList.size() > 0) {
                        propertyBillOrderView.fristServiceDate(billOrderList);
                    } else {
                        propertyBillOrderView.showEmpty();
                    }
                } else {
                    propertyBillOrderView.moreServiceDate(billOrderList);
                }

                if (NumUtil.hasMoreData(pageNo, pageSize, totalCount)) {
                    propertyBillOrderView.updatePageNo();
                } else {
                    propertyBillOrderView.setNoMoreDate();
                }


            }

            @Override
            public void onFailCallBack(String msg) {
                // A failed request only clears loading and shows the message; the list and empty
                // state stay as they were.
                propertyBillOrderView.hideLoading();

                propertyBillOrderView.showTost(msg);

            }
        });
    }


}
