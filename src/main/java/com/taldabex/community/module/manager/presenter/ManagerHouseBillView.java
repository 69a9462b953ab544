package com.taldabex.community.module.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthListBean;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

/**
 * A house's monthly property bills, page by page.
 */
public interface ManagerHouseBillView extends IBaseView {

    void onBillsLoaded(List<ManagerPropertyBillMonthListBean> billBeans);

    void onMoreBillsLoaded(List<ManagerPropertyBillMonthListBean> billBeans);

    void showError(String errMsg);

    /**
     * The last page is in: no more to load.
     */
    void finishRefresh();

    void showEmptyIfEmpty();

    void advancePage();

    void clearEmptyState();
}
