/*
 * Shows the paged comments for one goods item in a pull-to-refresh list. `getData` reads the goods
 * detail from the arguments, builds the adapter over the shared `comments` list, and then requests
 * page 1. `requestComments` configures `GoodsCommentApi` with the goods id, page number and page
 * size, then hands the response to a `CommentListCallback` built with this fragment. A request
 * needs `commentApi` from `onQdCreated` and a non-null `goodsDetail` already in place.
 */
package com.taldabex.community.business.shop.fragment;

import android.os.Bundle;

import com.taldabex.community.R;
import com.taldabex.community.api.model.shop.goods.GoodsCommentApi;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.business.shop.adpter.ShopGoodsCommentAdapter;
import com.taldabex.community.business.shop.bean.ShopGoodsCommentsBean;
import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：商品详情评论
 */

public class ShopGoodsDetailEvaluateFragment extends QDBaseFragment {

    RefreshableListView listView;
    ShopGoodsCommentAdapter adapter;
    List<ShopGoodsCommentsBean> comments = new ArrayList<>();
    int pageNo;
    /**
     * Each request asks for this many comments.
     */
    int pageSize = 20;//分页大小
    int commentCount;
    private ShopGoodsDetailBean goodsDetail;


    private GoodsCommentApi commentApi;

    @Override
    protected int getQdContentView() {
        return R.layout.shop_fragment_goods_detail_evaluation;
    }

    @Override
    protected void initView() {
        listView = (RefreshableListView) findViewById(R.id.evaluate_list);
        listView.setEmptyView(EmptyViewHelper.create(mContext));
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        commentApi = new GoodsCommentApi();
    }

    @Override
    protected void setListener() {
        listView.setOnRefreshListener(new CommentRefreshListener(this));

    }

    @Override
    protected void getData() {
        // The fragment must be created with arguments holding a serializable detail under the key
        // "goodsDetail".
        goodsDetail = (ShopGoodsDetailBean) getArguments().getSerializable("goodsDetail");
        updateView();
        getFirstPageData();

    }

    @Override
    protected void getFirstPageData() {
        // A first-page load always restarts at page 1.
        pageNo = 1;
        requestComments();
    }

    @Override
    protected void getMorePageData() {
        // This method reuses the current `pageNo` as it stands and does not advance it itself.
        requestComments();
    }


    @Override
    protected void updateView() {
        // `Mode.BOTH` enables both pull-down refresh and pull-up loading.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter wraps the fragment's own `comments` list, so changes made to that list show
        // up once the adapter is notified.
        adapter = new ShopGoodsCommentAdapter(mContext, comments, -1);
        listView.setAdapter(adapter);
    }

    private void requestComments() {
        //请求评论数据
        commentApi.resetWareCommentList(goodsDetail.getGoodsId(), pageNo, pageSize);
        commentApi.request(new CommentListCallback(this));
    }

    /**
     * Replacing the goods detail reloads its comments from page 1, which requires `commentApi` to
     * have been created already.
     */
    public void setGoodsDetail(ShopGoodsDetailBean goodsDetail) {
        this.goodsDetail = goodsDetail;
        getFirstPageData();
    }
}
