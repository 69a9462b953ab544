/*
 * Loads the goods list one page at a time through GoodsBySortModel and pushes the results to the
 * attached view. searchGoods stores the sort key and category, restarts at page 1 and sends a
 * request. loadGoods requests the page held in pageNum with the current filters. Every response
 * works on the same pageNum and goodsList: page 1 replaces the list and later pages append to it.
 * Rows and refresh state reach the view only while it is attached.
 */
package com.taldabex.community.business.shop.presenter;

import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.community.shop.preorder.GoodsListContract;
import com.taldabex.community.module.shop.goods.model.GoodsBySortModel;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;
import com.selvevio.sdk.util.PageUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsListPresenter2 extends BasePresenter<GoodsListContract.GoodsListView> implements GoodsListContract.GoodsListPresenter {
    /**
     * Page to request next. It starts at 1, searchGoods resets it to 1, and only a successful
     * response with a further page moves it forward.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private int totalCount;

    private List<ShopGoodsInfoBean> goodsList = new ArrayList<>();
    private String sortKey;
    private Integer categoryId;

    private GoodsBySortModel goodsModel = new GoodsBySortModel();

    public ShopGoodsListPresenter2(GoodsListContract.GoodsListView view) {
        super(view);
        addModel(goodsModel);
    }

    private void loadGoods2() {
        goodsModel.resetGoodsBySort(sortKey, categoryId, pageNum, pageSize);
        goodsModel.request(new QDHttpParserCallback<List<ShopGoodsInfoBean>>() {
            @Override
            public void onSuccess(QDResponse<List<ShopGoodsInfoBean>> response) {

                if (isViewAttached()) {
                    if (response.isSuccess()) {
                        List<ShopGoodsInfoBean> list = response.getData();
                        // Example with pageSize 10: the first call clears the list and adds 10
                        // rows. If hasNextPage then reports more, pageNum becomes 2, and the next
                        // loadGoods appends page 2 to the same list.
                        if (pageNum == 1) {
                            goodsList.clear();
                        }
                        goodsList.addAll(list);

                        // The view gets this list instance on page 1. Later pages are appended to
                        // that same instance, and only notifyList is called.
                        if (pageNum == 1) {
                            mIView.updateView(goodsList);
                        } else {
                            mIView.notifyList();
                        }

                        totalCount = response.getTotal();

                        if (!PageUtil.hasNextPage(pageNum, pageSize, totalCount)) {
                            mIView.setNoMore(true);
                        } else {
                            mIView.setNoMore(false);
                            // pageNum advances only here, so a failed or unsuccessful request
                            // leaves it unchanged and the next loadGoods asks for the same page
                            // again.
                            pageNum++;
                        }
                    }
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                if (isViewAttached()) {
                    mIView.showToast(msg);
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (pageNum == 1 && isViewAttached()) {
                    mIView.setRefreshing();
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception ex) {
                super.onAfter(response, ex);
                if (isViewAttached()) {
                    mIView.stopRefresh();
                }
            }
        });
    }

    @Override
    public void loadGoods() {

        loadGoods2();
    }

    @Override
    public void searchGoods(String sortKey, Integer categoryId) {
        pageNum = 1;

        // The model's pending request is cancelled before the filters change. Page 1 is then
        // requested with the new sortKey and categoryId.
        goodsModel.cancelRequest();

        this.sortKey = sortKey;
        this.categoryId = categoryId;
        loadGoods2();
    }
}
