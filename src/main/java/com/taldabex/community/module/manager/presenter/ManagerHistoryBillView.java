package com.taldabex.community.module.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerPropertyHistoryBillOrderBean;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

/**
 * A house's property bill orders, page by page, with the payable summary of the header.
 */
public interface ManagerHistoryBillView extends IBaseView {

    void onBillsLoaded(List<ManagerPropertyHistoryBillOrderBean> billBeans);

    void onMoreBillsLoaded(List<ManagerPropertyHistoryBillOrderBean> billBeans);

    void showError(String errMsg);

    /**
     * The last page is in: no more to load.
     */
    void finishRefresh();

    void showEmptyState();

    void advancePage();

    void setBillParams(String billKey, String billArea, boolean billFlag);
}
