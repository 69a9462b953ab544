/*
 * Loads the property bill overview for a project and lays it out on the view: header data, the
 * owner list, the bill list, and a reminder banner with a pay button. The banner and button state
 * depend on whether fees can be paid. getServiceList sends the member ID and project ID to
 * ManagerModel, and the success callback pushes each part to the view in turn.
 */
package com.taldabex.community.business.manager.presenter;

import android.content.Context;

import com.taldabex.community.business.manager.bean.ManagerHouseOwerBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillListBean;
import com.taldabex.community.business.manager.model.INetDataCallBack;
import com.taldabex.community.business.manager.model.ManagerModel;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class ManagerPropertyBillPersenter {
    private Context mContext;
    private IPropertyBillView propertyBillView;
    private ManagerModel managerModel;
    public ManagerPropertyBillPersenter(Context context, IPropertyBillView view) {
        super();
        this.mContext = context;
        this.propertyBillView = view;
        managerModel = new ManagerModel(mContext);
    }


    public void getServiceList(String projectID ) {

        String memberID = UserInfoUtil.getMemberId();
        managerModel.getBillIndex(memberID, projectID, new INetDataCallBack<ManagerPropertyBillBean>() {
            @Override
            public void onStartCallBack() {
                propertyBillView.showLoading();
            }

            @Override
            public void onSuccessCallBack(ManagerPropertyBillBean propertyBillBean) {
                propertyBillView.hideLoading();

                propertyBillView.serviceDate(propertyBillBean);//更新头部数据


                List<ManagerHouseOwerBean> ownerInfos = propertyBillBean.getOwnerInfos();
                propertyBillView.ownerList(ownerInfos);//更新业主列表数据


                List<ManagerPropertyBillListBean> propertyBillBeanList = propertyBillBean.getList();
                // An empty or null bill list is replaced by a fresh empty ArrayList, so listDate
                // always gets a non-null list. hideEmpty is called only when there are items.
                if (propertyBillBeanList != null && propertyBillBeanList.size() > 0) {
                    propertyBillView.hideEmpty();
                    propertyBillView.listDate(propertyBillBeanList);
                } else {
                    List<ManagerPropertyBillListBean> emptyList = new ArrayList<ManagerPropertyBillListBean>();
                    propertyBillView.listDate(emptyList);
                }

                int canPayFee = propertyBillBean.getCanPayFee();
                String remindMsg = propertyBillBean.getRemindMsg();
                boolean isBind = propertyBillBean.isBind();
                // A canPayFee of 0 enables the button and shows the reminder only when the account
                // is not bound, using a fixed message about viewing details after payment. Any
                // other value, such as 1, shows the server's remindMsg and disables the button.
                if (canPayFee == 0) {
                    // The layout is hidden first so that the bound case ends hidden; the unbound
                    // case then shows it again.
                    propertyBillView.hideRemindLayout();
                    if (!isBind) {
                        propertyBillView.showRemindLayout("缴费完成后， 可查看物业费明细及业主信息");
                    } else {
                        propertyBillView.hideRemindLayout();
                    }

                    propertyBillView.setButtonEnable();

                } else {
                    propertyBillView.showRemindLayout(remindMsg);
                    propertyBillView.setButtonNoEnable();
                }

            }

            @Override
            public void onFailCallBack(String msg) {
                propertyBillView.hideLoading();
                propertyBillView.showTost(msg);
            }
        });
    }

}
