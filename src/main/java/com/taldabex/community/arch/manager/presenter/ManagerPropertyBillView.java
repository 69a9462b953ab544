/*
 * The callbacks ManagerPropertyBillPresenter drives. On success it calls hideLoading, showBillInfo
 * and showHouseOwners, then either showBillList or onBillsEmpty, then a reminder call and one
 * pay-button call. On failure it calls hideLoading, onBillsError and showToast.
 */
package com.taldabex.community.arch.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerHouseOwerBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillListBean;

import java.util.List;

/**
 * The property-bill page as ManagerPropertyBillPresenter fills it.
 */
public interface ManagerPropertyBillView {

    void showLoading();

    void hideLoading();

    void showBillInfo(ManagerPropertyBillBean billBean);

    void showHouseOwners(List<ManagerHouseOwerBean> houseOwners);

    void showBillList(List<ManagerPropertyBillListBean> billList);

    /**
     * Called instead of showBillList when the bill list is null or empty.
     */
    void onBillsEmpty();

    void onBillsError();

    /**
     * Receives either a fixed text for unbound users or the bill's own reminder message.
     */
    void showReminder(String message);

    void hideReminder();

    void enablePayButton();

    void disablePayButton();

    void showToast(String message);
}
