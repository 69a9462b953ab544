/*
 * View callbacks for a paged history of bill orders; besides the first and later pages, otherPrams
 * delivers the total, the page number and whether the data is the first page.
 */
package com.taldabex.community.business.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerPropertyHistoryBillOrderBean;

import java.util.List;

public interface IPropertyBillOrderView {

    void fristServiceDate(List<ManagerPropertyHistoryBillOrderBean> serviceList);

    void moreServiceDate(List<ManagerPropertyHistoryBillOrderBean> serviceList);

    void otherPrams(String total, String pageNo, boolean isFrist);

    void setNoMoreDate();

    void showEmpty();

    void showTost(String msg);

    void updatePageNo();

    void showLoading();

    void hideLoading();
}
