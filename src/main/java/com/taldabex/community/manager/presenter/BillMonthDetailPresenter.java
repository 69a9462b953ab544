/*
 * Loads one billing month's detail for a room and pushes it to a BillMonthDetailView, sending the
 * item list to the paid or the unpaid display according to the requested pay status. The
 * repository reports start, success and failure through callbacks, and these callbacks drive the
 * loading indicator and the toast messages.
 */
package com.taldabex.community.manager.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthDetailBean;
import com.taldabex.community.manager.request.ManagerRepository;
import com.taldabex.community.manager.request.ResultCallback;
import com.taldabex.community.session.cache.UserCache;

public class BillMonthDetailPresenter {
    private ManagerRepository repository;
    private Context context;
    private BillMonthDetailView view;

    public BillMonthDetailPresenter(Context context, BillMonthDetailView view) {
        this.context = context;
        this.view = view;
        repository=new ManagerRepository(context);
    }

    /**
     * 账单月详情
     */
    public void loadMonthDetail(Long billMonth, final String payStatus, String roomId) {
        String memberId=UserCache.getMemberIdString();

        // The project id sent with this request is always the empty string.
        final String projectId="";
        // A null or empty room id ends the call before any request, so no callback runs; the view
        // only hides loading and shows a toast.
        if (TextUtils.isEmpty(roomId)){
            view.hideLoading();
            view.showTost("所查看房屋信息有误,请重新选择房间查询");
            return;
        }
        repository.getPropertyBillMonthDetail(projectId, memberId, billMonth, payStatus, roomId, new ResultCallback<ManagerPropertyBillMonthDetailBean>() {
            @Override
            public void onSuccessCallBack(ManagerPropertyBillMonthDetailBean bean) {
                view.hideLoading();
                view.headTopDate(bean);
                // Only the exact status string "1" sends the list to paidData; every other value,
                // including null, goes to unpaidData.
                if ("1".equals(payStatus)){
                    //已缴
                    view.paidData(bean.getList());
                }else{
                    view.unpaidData(bean.getList());
                }
            }

            @Override
            public void onFailCallBack(String errorMsg) {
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
