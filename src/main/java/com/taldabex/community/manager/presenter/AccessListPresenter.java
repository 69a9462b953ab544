/*
 * Loads the current account and project's access records page by page into one list held by the
 * presenter, and removes single records from it. A fresh load resets to page 1 and replaces the
 * list. A load-more appends to the same list and advances the page only when PageUtil reports more
 * pages. searchAccess sends the shared deleteRequest for one id and, on success, drops that id
 * from the list and asks the view to redraw.
 */
package com.taldabex.community.manager.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.manager.contract.ManagerAccessContract;
import com.taldabex.community.manager.request.AccessListModel;
import com.taldabex.community.manager.request.ManagerRepository;
import com.taldabex.community.manager.request.RecordByIdModel;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;
import com.selvevio.sdk.util.PageUtil;

import java.util.ArrayList;
import java.util.List;

public class AccessListPresenter extends BasePresenter<ManagerAccessContract.AccessListView> implements ManagerAccessContract.AccessPresenter {

    /**
     * Passed to updateView on page 1, then changed in place by later pages and removals, which
     * call notifyList instead of updateView.
     */
    private List<ManagerAccessBean> accessList = new ArrayList<ManagerAccessBean>();
    private ManagerRepository repository;
    private RecordByIdModel deleteRequest;

    /**
     * 1-based number of the next page to request. It is advanced only after a successful response
     * that reports more pages, so a failed load-more asks for the same page again.
     */
    private int pageNum = 1;

    /**
     * Sent as the page size and also used in the has-more check.
     */
    private int pageSize = 10;

    public AccessListPresenter(Context context, ManagerAccessContract.AccessListView view) {
        super(view);
        this.repository = new ManagerRepository(context);
        this.deleteRequest = new RecordByIdModel();
    }

    @Override
    public void loadAccessList(final boolean showLoading, boolean isLoadMore) {
        // A refresh starts over at page 1 and resets the flag that is set to true once the last
        // page has arrived.
        if (!isLoadMore) {
            pageNum = 1;
            mIView.setListMoreData(false);
        }
        String customerId = UserCache.getAccountId2();
        String projectId = UserCache.getProjectId2();
        AccessListModel request = new AccessListModel();
        request.Settings().setCustomError(true);
        request.resetParams(customerId, projectId, pageNum, pageSize);
        request.request(new QDHttpParserCallback<List<ManagerAccessBean>>() {
            @Override
            public void onBefore(BaseRequest request) {
                // showLoading is final so the callbacks can read it. Each of the three outcome
                // paths hides the loader only when this request showed it.
                if (isViewAttached() && showLoading) {
                    mIView.showLoading();
                }
            }

            @Override
            public void onSuccess(QDResponse<List<ManagerAccessBean>> response) {
                if (response.isSuccess()) {
                    List<ManagerAccessBean> accessBeans = response.getData();
                    if (isViewAttached()) {
                        if (showLoading) {
                            mIView.hideLoading();
                        }
                        mIView.stopRefresh();
                        // Page 1 replaces the list and later pages append. With more pages
                        // pending, successive successful loads request pages 1, 2, 3 and so on.
                        if (pageNum == 1) {
                            accessList.clear();
                            accessList.addAll(accessBeans);
                            mIView.updateView(accessList);
                        } else {
                            accessList.addAll(accessBeans);
                            mIView.notifyList();
                        }
                        int total = response.getTotal();
                        if (PageUtil.hasMorePages(pageNum, pageSize, total)) {

                            pageNum++;
                            mIView.setListMoreData(false);
                        } else {
                            mIView.setListMoreData(true);
                        }
                    }

                } else {
                    if (isViewAttached()) {
                        if (showLoading) {
                            mIView.hideLoading();
                        }
                        mIView.stopRefresh();
                        mIView.showToast(response.getMsg());
                    }

                }
            }

            @Override
            public void onError(QDResponseError error, String message) {
                if (isViewAttached()) {
                    if (showLoading) {
                        mIView.hideLoading();
                    }

                    mIView.stopRefresh();
                    mIView.showToast(message);
                }
            }
        });
    }

    /**
     * An empty or null id clears the whole list. Otherwise only the first item with an equal id is
     * removed. notifyList runs whether or not a match was found.
     */
    public void removeAccessFromList(String accessId) {
        //如果是空，就清除列表
        if (TextUtils.isEmpty(accessId)) {
            accessList.clear();
        } else {

            if (null != accessList && accessList.size() > 0) {
                int size = accessList.size();
                // size is read once before the loop, and the break right after remove keeps the
                // loop from indexing past the shortened list.
                for (int i = 0; i < size; i++) {
                    if (accessId.equals(accessList.get(i).getId())) {
                        accessList.remove(i);
                        break;
                    }
                }
            }
        }

        mIView.notifyList();
    }

    @Override
    public void searchAccess(final String accessId) {
        String customerId = UserCache.getAccountId2();
        deleteRequest.Settings().setCustomError(true);
        deleteRequest.resetParams(customerId, accessId);
        deleteRequest.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                if (isViewAttached()) {
                    mIView.showLoading();
                }
            }

            @Override
            public void onSuccess(QDResponse<BaseBean> qdResponse) {
                if (isViewAttached()) {

                    if (qdResponse.isSuccess()) {
                        removeAccessFromList(accessId);
                        mIView.hideLoading();
                    } else {
                        mIView.hideLoading();
                        mIView.showToast(qdResponse.getMsg());
                    }
                }
            }

            @Override
            public void onError(QDResponseError error, String message) {
                if (isViewAttached()) {
                    mIView.hideLoading();
                    mIView.showToast(message);
                }
            }
        });
    }


}
