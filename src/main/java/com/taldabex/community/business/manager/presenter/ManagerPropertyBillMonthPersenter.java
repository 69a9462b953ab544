/*
 * Fetches paged monthly property bill summaries for a project and feeds them to a list view with
 * an empty state and load-more. getFeeByMonth sends the member ID and page numbers to
 * ManagerModel. The callback uses pageNo to choose between replacing and appending, then tells the
 * view whether another page exists. The page counter lives in the view, which advances it through
 * updatePageNo.
 */
package com.taldabex.community.business.manager.presenter;

import android.content.Context;

import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthListBean;
import com.taldabex.community.business.manager.model.INetDataTotalNumCallBack;
import com.taldabex.community.business.manager.model.ManagerModel;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.utils.NumUtil;

import java.util.List;

public class ManagerPropertyBillMonthPersenter {

    private Context mContext;
    private IPropertyBillMonthView propertyBillMonthView;
    private ManagerModel managerModel;
    public ManagerPropertyBillMonthPersenter(Context context, IPropertyBillMonthView view) {
        super();
        this.mContext = context;
        this.propertyBillMonthView = view;
        managerModel = new ManagerModel(mContext);
    }


    public void getFeeByMonth(String projectID, final int pageNo, int pageSize) {
        String memberID = UserInfoUtil.getMemberId();
        managerModel.getFeeByMonth(memberID, projectID, 0, pageNo, pageSize, new INetDataTotalNumCallBack<List<ManagerPropertyBillMonthListBean>>() {
            @Override
            public void onStartCallBack() {
                propertyBillMonthView.showLoading();
            }

            @Override
            public void onSuccessCallBack(List<ManagerPropertyBillMonthListBean> billMonthList, int totalCount) {
                propertyBillMonthView.hideLoading();
                // Page 1 replaces the list and is the only page that can show the empty state:
                // pageNo 1 with a null or zero-size list calls showEmpty. Any later page is
                // appended as is, even when it is empty.
                if (pageNo == 1) {
                    if (billMonthList != null && billMonthList.size() > 0) {
                        propertyBillMonthView.hideEmpty();
                        propertyBillMonthView.fristServiceDate(billMonthList);
                    } else {
                        propertyBillMonthView.showEmpty();
                    }
                } else {
                    propertyBillMonthView.hideEmpty();
                    propertyBillMonthView.moreServiceDate(billMonthList);
                }
                // NumUtil.hasMoreData decides from pageNo, pageSize and the server's totalCount.
                // The view then either bumps its page or stops offering load-more.
                if (NumUtil.hasMoreData(pageNo, pageSize, totalCount)) {
                    propertyBillMonthView.updatePageNo();
                } else {
                    propertyBillMonthView.setNoMoreDate();
                }

            }

            @Override
            public void onFailCallBack(String msg) {
                propertyBillMonthView.hideLoading();
                propertyBillMonthView.showTost(msg);
                // A failure on the first page switches to the empty state.
                if (pageNo == 1) {
                    propertyBillMonthView.showEmpty();
                }
            }
        });

    }

}
