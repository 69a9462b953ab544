package com.taldabex.community.arch.manager.presenter;

import android.content.Context;

import com.taldabex.community.business.manager.bean.ManagerPropertyBillBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillListBean;
import com.taldabex.community.business.manager.model.INetDataCallBack;
import com.taldabex.community.business.manager.model.ManagerModel;
import com.taldabex.community.common.core.manager.ProjectManager;

import java.util.List;

/**
 * Loads one house's property bill (its key is the room id) and fills the bill page: the totals,
 * the owners, the bill rows, then the reminder and the pay button, as ManagerPropertyBillPersenter
 * does for the older page.
 */
public class ManagerPropertyBillPresenter {

    private final ManagerPropertyBillView view;

    private final ManagerModel managerModel;

    public ManagerPropertyBillPresenter(Context context, ManagerPropertyBillView view) {
        this.view = view;
        this.managerModel = new ManagerModel(context);
    }

    public void requestBills(String billKey) {
        managerModel.getBillIndex(ProjectManager.getMemberId(), billKey, new INetDataCallBack<ManagerPropertyBillBean>() {
            @Override
            public void onStartCallBack() {
                view.showLoading();
            }

            @Override
            public void onSuccessCallBack(ManagerPropertyBillBean bill) {
                view.hideLoading();
                view.showBillInfo(bill);
                view.showHouseOwners(bill.getOwnerInfos());
                List<ManagerPropertyBillListBean> bills = bill.getList();
                if (bills != null && bills.size() > 0) {
                    view.showBillList(bills);
                } else {
                    view.onBillsEmpty();
                }
                // Paying is open when canPayFee is 0; an unbound user is told what paying unlocks.
                if (bill.getCanPayFee() == 0) {
                    if (!bill.isBind()) {
                        view.showReminder("缴费完成后， 可查看物业费明细及业主信息");
                    } else {
                        view.hideReminder();
                    }
                    view.enablePayButton();
                } else {
                    view.showReminder(bill.getRemindMsg());
                    view.disablePayButton();
                }
            }

            @Override
            public void onFailCallBack(String msg) {
                view.hideLoading();
                view.onBillsError();
                view.showToast(msg);
            }
        });
    }
}
