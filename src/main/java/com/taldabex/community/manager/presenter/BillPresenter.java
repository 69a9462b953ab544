/*
 * Loads a room's property bill summary and passes it to a PropertyBillView: the header detail, the
 * owner list, the list of payable months, and an alert chosen from the payable flag and the bind
 * state. A null or empty month list is replaced by a new empty list, so the view always receives a
 * non-null list.
 */
package com.taldabex.community.manager.presenter;

import android.content.Context;

import com.taldabex.community.business.manager.bean.ManagerHouseOwerBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillListBean;
import com.taldabex.community.manager.request.ManagerRepository;
import com.taldabex.community.manager.request.ResultCallback;
import com.taldabex.community.session.cache.UserCache;

import java.util.ArrayList;
import java.util.List;

public class BillPresenter {

    private Context context;
    private ManagerRepository repository;
    private PropertyBillView view;

    public BillPresenter(Context context, PropertyBillView view) {
        this.context = context;
        this.view = view;
        repository = new ManagerRepository(context);
    }

    /**
     * 账单详情列表
     */
    public void loadBill(String roomId) {
        String memberId = UserCache.getMemberIdString();
        repository.getPropertyBill(memberId, roomId, new ResultCallback<ManagerPropertyBillBean>() {
            @Override
            public void onSuccessCallBack(ManagerPropertyBillBean bean) {
                view.hideLoading();
                view.showBillDetail(bean);
                List<ManagerHouseOwerBean> ownerInfos = bean.getOwnerInfos();
                // Owner infos are forwarded exactly as returned, including null.
                view.updateOwnerList2(ownerInfos);

                List<ManagerPropertyBillListBean> billList = bean.getList();
                //缴费月列表
                if (billList != null && billList.size()>0) {
                    view.finishRefresh();
                    view.showBillList(billList);
                } else {
                    view.finishRefresh();
                    List<ManagerPropertyBillListBean> empData = new ArrayList<>();
                    view.showBillList(empData);
                }
                int canPayFee = bean.getCanPayFee();
                String remindMsg = bean.getRemindMsg();
                boolean isBind = bean.isBind();
                // A canPayFee of 0 shows the no-data state, adds a fixed alert about seeing
                // details after payment when the member is not bound, and then finishes load-more.
                // Any other value shows the server's remind message and the empty owner state.
                if (canPayFee == 0) {//判断是否支持缴费
                    view.showNoData();
                    if (!isBind) {
                        view.showAlert2("缴费完成后， 可查看物业费明细及业主信息");
                    } else {
                        // Bound members get showNoData a second time and no alert.
                        view.showNoData();
                    }
                    view.finishLoadMore();
                } else {
                    view.showAlert2(remindMsg);
                    view.showOwnerEmpty();
                }
            }

            @Override
            public void onFailCallBack(String errorMsg) {
                // Failure leaves the refresh state untouched.
                view.hideLoading();
                view.showTost(errorMsg);
            }

            @Override
            public void onStartCallBack() {
                view.showLoading();
            }
        });
    }


}
