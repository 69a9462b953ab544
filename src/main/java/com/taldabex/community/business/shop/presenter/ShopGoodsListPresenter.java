/*
 * Pages a goods list into a GoodsListView from one of four sources: a sort type, an activity, a
 * recommendation or a list of SKU ids. All four share pageNum, which is reset to FIRST_PAGE when a
 * caller passes FIRST_PAGE as the page indicator and advances by one after each page while
 * PageUtil.hasMore reports more rows; otherwise the view is told there is no more. A first-page
 * result clears the list before appending. The sort source uses its own callback and a loading
 * guard; the other three share GoodsListHttpCallback.
 */
package com.taldabex.community.business.shop.presenter;

import androidx.annotation.NonNull;

import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.community.module.shop.goods.ShopCallback;
import com.taldabex.community.module.shop.goods.model.GoodsByActivityModel;
import com.taldabex.community.module.shop.goods.model.GoodsByRecommendModel;
import com.taldabex.community.module.shop.goods.model.GoodsBySkuModel;
import com.taldabex.community.module.shop.goods.model.GoodsBySortModel;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.PageUtil;

import java.util.List;

public class ShopGoodsListPresenter {
    /**
     * Created once in the constructor and reset with new parameters before each request.
     */
    private GoodsBySortModel sortGoodsRequest;
    private GoodsByActivityModel activityGoodsRequest;
    private GoodsByRecommendModel recommendGoodsRequest;
    private GoodsBySkuModel skuGoodsRequest;
    private GoodsListView view;
    /**
     * Row count from the last reply, used only in the hasMore check.
     */
    private int total;
    /**
     * Next page to request, shared by every source, so switching source without passing FIRST_PAGE
     * continues from the previous page number.
     */
    private int pageNum = GoodsListView.FIRST_PAGE;
    /**
     * Fixed at 10, sent with every request and used in the hasMore check.
     */
    private int pageSize = 10;
    /**
     * Guards only the sort source: set in its onBefore, cleared on success or error.
     */
    private boolean loading = false;

    public ShopGoodsListPresenter(GoodsListView view) {
        this.view = view;
        activityGoodsRequest = new GoodsByActivityModel();
        recommendGoodsRequest = new GoodsByRecommendModel();
        skuGoodsRequest = new GoodsBySkuModel();
        sortGoodsRequest = new GoodsBySortModel();
    }

    /**
     * Sends page pageNum for the sort type unless a sort request is already loading.
     */
    private void requestGoodsBySort(String typeId, Integer showType) {
        if (loading) return;
        sortGoodsRequest.resetGoodsBySort(typeId, showType, pageNum, pageSize);
        sortGoodsRequest.request(new QDHttpParserCallback<List<ShopGoodsInfoBean>>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                loading = true;
                // Only a first-page load shows the refreshing state; later pages load without it.
                if (pageNum == GoodsListView.FIRST_PAGE) {
                    view.setRefreshing();
                }
            }
            @Override
            public void onSuccess(QDResponse<List<ShopGoodsInfoBean>> response) {
                // loading is cleared and refresh completed before the result is checked, so a
                // business failure also ends the refresh.
                loading = false;
                view.onRefreshComplete();
                if (response.isSuccess()) {
                    List<ShopGoodsInfoBean> goodsList = response.getData();
                    // pageNum only advances when hasMore is true; e.g. three successful loads from
                    // page 1 that each report more rows leave pageNum at 4. Once no rows remain it
                    // stays put, so a further call asks for the same page again.
                    if (pageNum == GoodsListView.FIRST_PAGE) {
                        view.clearShopGoodsListData();
                    }
                    view.setShopGoodsListData(goodsList);
                    total = response.getTotal();
                    if (PageUtil.hasMore(pageNum, pageSize, total)) {
                        pageNum++;
                    } else {
                        view.setNoMore();
                    }
                } else {
                    view.showToast(response.getMsg());
                }
            }
            @Override
            public void onError(QDResponseError error, String msg) {
                loading = false;
                view.showToast(msg);
                view.onRefreshComplete();
            }
        });

    }

    /**
     * Loads one page of an activity's goods; FIRST_PAGE restarts paging, any other value requests
     * the current pageNum. This path neither reads nor sets loading.
     */
    public void loadGoodsByActivity(@NonNull String activityId, @NonNull Integer showType, @NonNull @PageOptions int pageIndicator) {
        if (pageIndicator == GoodsListView.FIRST_PAGE) {
            pageNum = GoodsListView.FIRST_PAGE;
        }
        activityGoodsRequest.resetGoodsByActivityId(activityId, showType, pageNum, pageSize);
        activityGoodsRequest.request(new GoodsListHttpCallback());
    }

    /**
     * On FIRST_PAGE this cancels the running sort request and clears loading, so the loading guard
     * in requestGoodsBySort does not drop the refresh.
     */
    public void refreshGoodsBySort(@NonNull String typeId, @NonNull Integer showType, @NonNull @PageOptions int pageIndicator) {
        if (pageIndicator == GoodsListView.FIRST_PAGE) {
            pageNum = GoodsListView.FIRST_PAGE;
            sortGoodsRequest.cancelRequest();
            loading = false;
        }
        requestGoodsBySort(typeId, showType);
    }

    /**
     * Same paging as the activity source, keyed by a recommendation id.
     */
    public void loadGoodsByRecommend(@NonNull String recommendId, @NonNull Integer showType, @NonNull @PageOptions int pageIndicator) {
        if (pageIndicator == GoodsListView.FIRST_PAGE) {
            pageNum = GoodsListView.FIRST_PAGE;
        }
        recommendGoodsRequest.resetGoodsByRecommendId(recommendId, showType, pageNum, pageSize);
        recommendGoodsRequest.request(new GoodsListHttpCallback());
    }

    /**
     * Same paging as the activity source, for an explicit list of SKU ids.
     */
    public void loadGoodsBySkuIds(@NonNull List<String> skuIds, @NonNull Integer showType, @NonNull @PageOptions int pageIndicator) {
        if (pageIndicator == GoodsListView.FIRST_PAGE) {
            pageNum = GoodsListView.FIRST_PAGE;
        }
        skuGoodsRequest.resetGoodsBySkuId(skuIds, showType, pageNum, pageSize);
        skuGoodsRequest.request(new GoodsListHttpCallback());
    }

    /**
     * Marker annotation with no members, used only to tag pageIndicator parameters; it places no
     * limit on the values passed.
     */
    public @interface PageOptions{
    }


    /**
     * Shared by the activity, recommendation and SKU requests; same clear, append and advance
     * steps as the sort callback, but refresh completion happens in onAfter and loading is not
     * touched.
     */
    private class GoodsListHttpCallback extends QDHttpParserCallback<List<ShopGoodsInfoBean>> {
        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            if (pageNum == GoodsListView.FIRST_PAGE) {
                view.setRefreshing();
            }
        }
        @Override
        public void onSuccess(QDResponse<List<ShopGoodsInfoBean>> response) {
            if (response.isSuccess()) {
                if (pageNum == GoodsListView.FIRST_PAGE) {
                    view.clearShopGoodsListData();
                }
                view.setShopGoodsListData(response.getData());
                total = response.getTotal();
                if (PageUtil.hasMore(pageNum, pageSize, total)) {
                    pageNum++;
                } else {
                    view.setNoMore();
                }
            } else {
                view.showToast(response.getMsg());
            }
        }
        @Override
        public void onError(QDResponseError error, String msg) {
            // Only a non-null message is shown as a toast.
            if (msg != null)
                view.showToast(msg);
        }
        @Override
        public void onAfter(QDResponse response, Exception e) {
            super.onAfter(response, e);
            // Ends the refresh after any outcome, including a business failure handled in
            // onSuccess.
            view.onRefreshComplete();
        }
    }

    /**
     * ShopCallback form of the same paging steps, taking the row count from deliver's rows
     * argument; onSuccessCallBack does nothing.
     */
    private class GoodsListCallback implements ShopCallback<List<ShopGoodsInfoBean>> {
        @Override
        public void deliver(List<ShopGoodsInfoBean> goodsList, int rows) {
            if (pageNum == GoodsListView.FIRST_PAGE) {
                view.clearShopGoodsListData();
            }
            view.setShopGoodsListData(goodsList);
            total = rows;
            if (PageUtil.hasMore(pageNum, pageSize, total)) {
                pageNum++;
            } else {
                view.setNoMore();
            }
            // Refresh completes only after the list and pageNum are updated.
            view.onRefreshComplete();
        }
        @Override
        public void onSuccessCallBack(List<ShopGoodsInfoBean> goodsList) {
        }
        @Override
        public void onFailCallBack(String msg) {
            // Ends the refresh before showing any non-null failure message.
            view.onRefreshComplete();
            if (msg != null) {
                view.showToast(msg);
            }
        }
        @Override
        public void onStartCallBack() {
            if (pageNum == GoodsListView.FIRST_PAGE) {
                view.setRefreshing();
            }
        }
    }

}
