/*
 * Loads the visitor access history as a paged list and deletes entries from it. The presenter owns
 * both the list and the page number. getQueryVisitorList requests a page for the current account
 * and project, and on success replaces or extends the list before advancing the page.
 * delAccessControlHistory deletes on the server and then removes the entry locally through
 * delPassHistoryById. Every callback checks isViewAttached before touching the view.
 */
package com.taldabex.community.business.manager.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.taldabex.community.business.manager.contract.ManagerVisitorHistoryContract;
import com.taldabex.community.business.manager.model.ManagerModel;
import com.taldabex.community.framework.model.QDBaseModelListParser;
import com.taldabex.community.framework.model.QDBaseModelParser;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.model.BaseModelCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;
import com.selvevio.sdk.utils.NumUtil;

import java.util.ArrayList;
import java.util.List;

public class ManagerVisitorHistoryPresenter extends BasePresenter<ManagerVisitorHistoryContract.IView> implements ManagerVisitorHistoryContract.IPresenter {

    /**
     * The same instance is handed to updateView on each refresh, and later changes are signalled
     * only through notifyList, so it is cleared and refilled rather than reassigned.
     */
    private List<ManagerAccessBean> visitorHistoryList = new ArrayList<ManagerAccessBean>();
    /**
     * Next page to request. It starts at 1, is reset by a refresh, and is advanced only after a
     * successful page that has more data behind it.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    private ManagerModel managerModel;

    public ManagerVisitorHistoryPresenter(Context mContext, ManagerVisitorHistoryContract.IView mIView) {
        super(mIView);

        managerModel = new ManagerModel(mContext);

    }

    @Override
    public void getQueryVisitorList(final boolean isShowLoading, final boolean isLoadMore) {

        // A refresh resets the page and clears the no-more flag before the request, so a list that
        // had reached its end can load further pages again.
        if (!isLoadMore) {
            pageNo = 1;
            mIView.setListMoreData(false);
        }

        String accountID = UserInfoUtil.getAccountID();
        String projectID = UserInfoUtil.getProjectID();
        managerModel.getQueryVisitor(accountID, projectID, pageNo, pageSize, new BaseModelCallback<QDBaseModelListParser<ManagerAccessBean>>() {
            @Override
            public void onStartCallBack() {

                if (isViewAttached() && isShowLoading) {
                    mIView.showLoading();
                }
            }

            @Override
            public void onSuccessCallBack(QDBaseModelListParser<ManagerAccessBean> result) {
                if (isViewAttached()) {
                    if (isShowLoading) {
                        mIView.hideLoading();
                    }
                    mIView.stopRefresh();

                    // pageNo still holds the requested page here because it is only advanced
                    // below. With pageSize 10, a refresh loads page 1, and if more remain pageNo
                    // becomes 2 for the next load-more call.
                    if (pageNo == 1) {
                        visitorHistoryList.clear();
                        visitorHistoryList.addAll(result.getList());

                        mIView.updateView(visitorHistoryList);
                    } else {
                        visitorHistoryList.addAll(result.getList());
                        mIView.notifyList();
                    }

                    // setListMoreData gets true only when NumUtil.hasMoreData reports no further
                    // pages.
                    if (NumUtil.hasMoreData(pageNo, pageSize, result.getTotalCount())) {
                        pageNo++;
                        mIView.setListMoreData(false);
                    } else {
                        mIView.setListMoreData(true);
                    }
                }
            }

            @Override
            public void onFailCallBack(String msg) {
                if (isViewAttached()) {
                    if (isShowLoading) {
                        mIView.hideLoading();
                    }
                    mIView.stopRefresh();
                    mIView.showToast(msg);
                }
            }
        });

    }


    @Override
    public void delAccessControlHistory(final String delId) {


        String accountID = UserInfoUtil.getAccountID();
        managerModel.delAccessControlHistory(accountID, delId, new BaseModelCallback<QDBaseModelParser>() {
            @Override
            public void onStartCallBack() {
                if (isViewAttached()) {
                    mIView.showLoading();
                }
            }

            @Override
            public void onSuccessCallBack(QDBaseModelParser result) {
                if (isViewAttached()) {
                    // The local list changes only after the server confirms the delete, so a
                    // failed request leaves it intact.
                    delPassHistoryById(delId);
                    mIView.hideLoading();
                }
            }

            @Override
            public void onFailCallBack(String msg) {
                if (isViewAttached()) {
                    mIView.hideLoading();
                    mIView.showToast(msg);
                }
            }
        });


    }


    //删除数组里面的ID对应的view
    public void delPassHistoryById(String delId) {
        // Only the first entry whose ID equals delId is removed; an empty or null delId clears the
        // whole list instead. notifyList is called in every case, even when nothing matched.
        if(!TextUtils.isEmpty(delId)){
            if (visitorHistoryList != null && visitorHistoryList.size() > 0) {
                int size = visitorHistoryList.size();
                ManagerAccessBean managerAccessBean;
                for (int i = 0; i < size; i++) {
                    managerAccessBean = visitorHistoryList.get(i);
                    String id = managerAccessBean.getId();
                    if (delId.equals(id)) {
                        visitorHistoryList.remove(i);
                        break;
                    }
                }
            }
        }else {
            visitorHistoryList.clear();
        }

        mIView.notifyList();
    }

}
