/*
 * Fetches recommendation tab pages and the base service list for the current project and passes
 * them to the recommendation view. Each method has its own request model held in a field, and the
 * model's parameters are reset on every call. Both requests call showLoadingView in onAfter after
 * the base handling. Base services use cache-then-request delivery, and an error or empty list
 * switches the view to its empty state.
 */
package com.taldabex.community.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerBaseServiceBean;
import com.taldabex.community.business.manager.bean.ManagerRecommendData;
import com.taldabex.community.business.manager.bean.NewManagerIndexData;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.manager.contract.ManagerRecommendContract;
import com.taldabex.community.manager.request.ManagerIndexRequest;
import com.taldabex.community.manager.request.ManagerRecommendRequest;
import com.selvevio.sdk.framework.http3.cache.CacheMode;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.List;

/**
 * 推荐服务和基础服务、tab选项卡的数据获取
 */
public class ManagerIndexPresenter extends BasePresenter<ManagerRecommendContract.RecommendView> implements ManagerRecommendContract.RecommendPresenter{
    /**
     * Reused across calls; the setters overwrite the previous call's parameters.
     */
    private final ManagerIndexRequest indexModel = new ManagerIndexRequest();
    private final ManagerRecommendRequest recommendModel = new ManagerRecommendRequest();

    public ManagerIndexPresenter(ManagerRecommendContract.RecommendView view){
        super(view);
    }

    /**
     * tab选项卡的数据
     */
    @Override
    public void selectTab(final int pageNo) {
        // Tab requests always use ware type 2 and page size 10; only the page number changes per
        // call.
        recommendModel.setWareType(2);
        recommendModel.setPageSize(10);
        recommendModel.setProjectId(UserCache.getProjectId2());
        recommendModel.setPageNo(pageNo);
        recommendModel.request(new QDHttpParserCallback<ManagerRecommendData>(){
            @Override
            public void onAfter(QDResponse response, Exception error) {
                super.onAfter(response, error);
                // Runs after the base onAfter whether the request succeeded or failed.
                mIView.showLoadingView();
            }

            @Override
            public void onSuccess(QDResponse<ManagerRecommendData> response) {
                // Only a successful response with non-null data reaches showRecommendData.
                if (response.isSuccess()){
                    ManagerRecommendData data = response.getData();
                    if (null != data){
                        mIView.showRecommendData(data);
                    }
                }
            }
        });
    }

    /**
     * 推荐和基本服务的数据
     */
    @Override
    public void loadRecommendData() {
        // Account, member and project IDs are read from UserCache on each call.
        indexModel.setAccountId(UserCache.getAccountId2());
        indexModel.setMemberId(UserCache.getMemberIdString());
        indexModel.setProjectId(UserCache.getProjectId2());
        indexModel.Settings().setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        indexModel.request(new QDHttpParserCallback<NewManagerIndexData>() {
            @Override
            public void onAfter(QDResponse response, Exception error) {
                super.onAfter(response, error);
                mIView.showLoadingView();
            }

            @Override
            public void onError(QDResponseError error, String errorMsg) {
                // Keeps the base error handling, then shows the empty view.
                super.onError(error, errorMsg);
                mIView.showEmptyView();
            }

            @Override
            public void onSuccess(QDResponse<NewManagerIndexData> response) {
                // An unsuccessful response changes neither the empty view nor the service list.
                if (response.isSuccess()){
                    NewManagerIndexData data = response.getData();
                    // A null payload, or a null or empty service list, shows the empty view
                    // instead.
                    List<ManagerBaseServiceBean> baseServiceBeans = null != data ? data.getListData() : null;
                    if (null != baseServiceBeans && baseServiceBeans.size() > 0){
                        // Hiding the empty view first clears an earlier empty state, e.g. one left
                        // by a previous error.
                        mIView.hideEmptyView();
                        mIView.showBaseServices(baseServiceBeans);
                    }else {
                        mIView.showEmptyView();
                    }
                }
            }
        });
    }
}
