package com.taldabex.community.business.shop.presenter;

import androidx.annotation.NonNull;

import com.taldabex.community.business.home.bean.HomeMessageRemindBean;
import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.community.business.shop.bean.ShopMenuBean;
import com.taldabex.community.business.shop.model.IShopListCallBack;
import com.taldabex.community.business.shop.model.ShopListModel;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.business.pay.model.INetDataCallBack;
import com.selvevio.sdk.utils.NumUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：商品分类列表Presenter
 * 1.处理业务判断
 */

public class ShopTypeListPresenter {
    /**
     * pageNo is 1-based and shared by all the query methods. Switching between category,
     * recommend, activity and sku lists relies on pageOptions 1 to restart it.
     */
    private int pageNo = 1;
    private int pageSize = 10;  //默认每页内容10个item
    private int pageTotal;  //数据总条数

    private boolean isForward = false; //是否是预加载

    private boolean isLoading = false; //是否是正在加载中

    /**
     * Pages fetched ahead, keyed by page number. They are filled only while isForward is true and
     * read only by the category list.
     */
    private Map<Integer, List<ShopGoodsInfoBean>> forwardData = new HashMap<>();

    private IShopListUiListener iShopListUiListener;  //外部接口实现

    private ShopListModel shopListModel;

    public ShopTypeListPresenter(IShopListUiListener iShopListUiListener) {
        shopListModel = new ShopListModel();
        this.iShopListUiListener = iShopListUiListener;
    }

    public interface OnRongNoticeListener {
        void setNoticeNum(int noticeNum);
    }

    public @interface PageOptions {
    }


    // 清空缓存数据
    public void clearForwardData() {
        forwardData.clear();
    }

    /**
     * 获得商品分类
     */
    public void getShopCategory(@NonNull final IShopTypeViewListener iShopTypeViewListener) {
        shopListModel.getShopCategory(new INetDataCallBack<List<ShopMenuBean>>() {
            @Override
            public void onStartCallBack() {
                iShopTypeViewListener.showLoadingDialog();
            }

            @Override
            public void onSuccessCallBack(List<ShopMenuBean> result) {
                iShopTypeViewListener.dismissLoadingDialog();
                iShopTypeViewListener.setShopMenuData(result);
            }

            @Override
            public void onFailCallBack(String message) {
                iShopTypeViewListener.dismissLoadingDialog();
                if (message != null)
                    iShopTypeViewListener.showToast(message);
            }
        });
    }

    public void getGoodsListByCategoryId(@NonNull String cateId, @NonNull Integer sortType,
                                         @NonNull @PageOptions int pageOptions) {
        // pageOptions 1 means start over: go back to page 1 and drop every prefetched page, since
        // those pages came from the previous cateId or sortType.
        if (pageOptions == 1) {
            pageNo = 1;
            forwardData.clear();
        }
        // A call from outside is always a display request, never a prefetch, so cached data for
        // pageNo can be served.
        isForward = false;
        getGoodsListByCategoryId(cateId, sortType);
    }

    private void getGoodsListByCategoryId(final String cateId, final Integer sortType) {
        //有预加载数据
        if (!isForward && forwardData.containsKey(pageNo)) {
            iShopListUiListener.setShopGoodsListData(forwardData.get(pageNo));
            iShopListUiListener.onRefreshComplete();
            if (!NumUtil.hasMoreData(pageNo, pageSize, pageTotal)) {
                iShopListUiListener.setNoMore();
            } else {
                //预加载下一页数据
                pageNo++;
                isForward = true;
                getGoodsListByCategoryId(cateId, sortType);
            }
        } else {
            // While a request is in flight, the call is dropped, not queued.
            if (!isLoading)
                shopListModel.getGoodsListByCategoryId(cateId, sortType, pageNo, pageSize, new IShopListCallBack<List<ShopGoodsInfoBean>>() {
                    @Override
                    public void onSuccessCallBack(List<ShopGoodsInfoBean> result, int total) {
                        isLoading = false;
                        iShopListUiListener.onRefreshComplete();
                        // Prefetch results go only into the cache. The UI, pageTotal and pageNo
                        // are left as they are, so no further prefetch follows from this response.
                        if (isForward) {
                            forwardData.put(pageNo, result);
                        } else {
                            // Page 1 replaces the list; later pages are appended.
                            if (pageNo == 1) {
                                iShopListUiListener.clearShopGoodsListData();
                            }
                            iShopListUiListener.setShopGoodsListData(result);
                            pageTotal = total;
                            if (!NumUtil.hasMoreData(pageNo, pageSize, pageTotal)) {
                                iShopListUiListener.setNoMore();
                            } else {
                                //预加载下一页数据
                                pageNo++;
                                isForward = true;
                                getGoodsListByCategoryId(cateId, sortType);
                            }
                        }
                    }

                    @Override
                    public void onStartCallBack() {
                        isLoading = true;
                        if (pageNo == 1) {
                            iShopListUiListener.setRefreshing();
                        }
                    }

                    @Override
                    public void onSuccessCallBack(List<ShopGoodsInfoBean> result) {

                    }

                    @Override
                    public void onFailCallBack(String message) {
                        isLoading = false;
                        iShopListUiListener.showToast(message);
                        iShopListUiListener.onRefreshComplete();
                    }
                });
        }
    }

    /**
     * 根据推荐id获取商品列表
     */
    public void getGoodsListByRecommendId(@NonNull String recommendId, @NonNull Integer sortType,
                                          @NonNull @PageOptions int pageOptions) {
        if (pageOptions == 1)
            pageNo = 1;
        shopListModel.getGoodsListByRecommendId(recommendId, sortType, pageNo, pageSize, new OnViewListener());
    }

    /**
     * 根据活动id获取商品列表
     */
    public void getGoodsListByActivityId(@NonNull String activityId, @NonNull Integer sortType,
                                         @NonNull @PageOptions int pageOptions) {
        if (pageOptions == 1)
            pageNo = 1;
        shopListModel.getGoodsListByActivityId(activityId, sortType, pageNo, pageSize, new OnViewListener());
    }

    /**
     * 根据商品编号查询商品列表
     */
    public void getGoodsListBySkuIds(@NonNull List<String> skuIds, @NonNull Integer sortType,
                                         @NonNull @PageOptions int pageOptions) {
        if (pageOptions == 1)
            pageNo = 1;
        shopListModel.getGoodsListBySkuIds(skuIds, sortType, pageNo, pageSize, new OnViewListener());
    }

    /**
     * Shared callback for the recommend, activity and sku lists, which page without prefetch.
     * pageNo advances only after a page is shown and more remain.
     */
    private class OnViewListener implements IShopListCallBack<List<ShopGoodsInfoBean>> {

        @Override
        public void onSuccessCallBack(List<ShopGoodsInfoBean> result ,int total) {
            if (pageNo == 1) {
                iShopListUiListener.clearShopGoodsListData();
            }
            iShopListUiListener.setShopGoodsListData(result);
            pageTotal = total;
            if (NumUtil.hasMoreData(pageNo, pageSize, pageTotal)) {
                pageNo++;
            } else {
                iShopListUiListener.setNoMore();
            }
            iShopListUiListener.onRefreshComplete();
        }

        @Override
        public void onSuccessCallBack(List<ShopGoodsInfoBean> result) {

        }

        @Override
        public void onStartCallBack() {
            if (pageNo == 1)
                iShopListUiListener.setRefreshing();
        }

        @Override
        public void onFailCallBack(String message) {
            // On failure pageNo is unchanged, so the next call asks for the same page again.
            iShopListUiListener.onRefreshComplete();
            if (message != null)
                iShopListUiListener.showToast(message);
        }
    }

    public void getRongNoticeNum(OnRongNoticeListener onRongNoticeListene) {
        // The badge count is the sum of noticeNum over messageRemindList plus the RongCloud unread
        // total. A null list counts as 0.
        Integer count = 0;
        if (QdApplication.messageRemindList != null) {
            for (int i = 0; i < QdApplication.messageRemindList.size(); i++) {
                HomeMessageRemindBean bean = QdApplication.messageRemindList.get(i);
                count += bean.getNoticeNum();
            }
        }
        onRongNoticeListene.setNoticeNum(count + RongCloudEvent.getInstance().getTotalMessageCount());
    }

    /**
     * Registers two listeners that each recompute the badge. Neither is removed here, so each call
     * adds another pair.
     */
    public void initRongImListener(final OnRongNoticeListener onRongNoticeListene) {
        RongCloudEvent.getInstance().registTotalMessageListener(new RongCloudEvent.TotalMessageChangeObserver() {


            @Override
            public void onMessageChanged(int count) {
                getRongNoticeNum( onRongNoticeListene);
            }
        });
        QdApplication.addMsgNumChangeListener(new QdApplication.MsgNumChangeListener() {

            @Override
            public void onTotalNumChange(int totalNum) {
                // Here totalNum replaces the summed list. onSocailNumChange and onSysNumChange
                // leave the badge unchanged.
                onRongNoticeListene.setNoticeNum(RongCloudEvent.getInstance().getTotalMessageCount() + totalNum);
            }

            @Override
            public void onSocailNumChange(int socailNum) {

            }

            @Override
            public void onSysNumChange(int sysNum) {
            }
        });

    }
}
