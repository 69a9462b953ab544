/*
 * Shows the full, paged comment list for one goods item with pull-down refresh and pull-up
 * load-more. getData reads the bean from the "goodsDetail" argument, and updateView binds an
 * adapter over the shared comments list. getFirstPageData and getMorePageData both call
 * loadComments, which requests page pageIndex of pageSize items for the goods id. Results merge
 * into the same list the adapter holds, so notifyDataSetChanged is enough to redraw.
 */
package com.taldabex.community.goods.detail;

import android.os.Bundle;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsCommentsBean;
import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.shop.adapter.GoodsCommentListAdapter;
import com.taldabex.community.module.shop.goods.model.WareCommentListModel;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.PageUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

public class GoodsEvaluationFragment extends QDBaseFragment {

    private RefreshableListView listView;
    private GoodsCommentListAdapter adapter;
    private WareCommentListModel commentModel;
    private ShopGoodsDetailBean goodsDetail;

    /**
     * The next page to request, counting from 1; refresh resets it to 1, and it advances only
     * after a successful page that reports more to come.
     */
    private int pageIndex;
    private int pageSize = 20;
    private int totalCount;
    /**
     * The one list shared with the adapter; it is never replaced, only cleared and appended to.
     */
    private List<ShopGoodsCommentsBean> comments = new ArrayList<>();

    /**
     * Swapping the bean reloads from page 1 at once, so the list view must already exist.
     */
    public void setGoodsDetail(ShopGoodsDetailBean goodsDetail) {
        this.goodsDetail = goodsDetail;
        getFirstPageData();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        commentModel = new WareCommentListModel();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.shop_fragment_goods_detail_evaluation;
    }

    @Override
    protected void initView() {
        listView = (RefreshableListView) findViewById(R.id.evaluate_list);
        listView.setEmptyView(EmptyViewHelper.createEmptyView(mContext));
    }

    @Override
    protected void getData() {
        goodsDetail = (ShopGoodsDetailBean) getArguments().getSerializable("goodsDetail");
        updateView();
        getFirstPageData();
    }

    @Override
    protected void setListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                getMorePageData();
            }
        });
    }

    @Override
    protected void getFirstPageData() {
        pageIndex = 1;
        listView.prepareRefresh();
        loadComments();
    }

    @Override
    protected void getMorePageData() {
        loadComments();
    }

    @Override
    protected void updateView() {
        // Mode BOTH enables the pull-down and pull-up gestures; each call sets a new adapter over
        // the same list.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsCommentListAdapter(mContext, comments,-1);
        listView.setAdapter(adapter);
    }

    private void loadComments() {
        commentModel.resetWareCommentList(goodsDetail.getGoodsId(),pageIndex,pageSize);
        commentModel.request(new QDHttpParserCallback<List<ShopGoodsCommentsBean>>() {
            @Override
            public void onAfter(QDResponse qdResponse, Exception e) {
                super.onAfter(qdResponse, e);
                // onAfter ends the refresh indicator whether the request succeeded or failed.
                listView.onRefreshComplete();

            }

            @Override
            public void onSuccess(QDResponse<List<ShopGoodsCommentsBean>> response) {
                if(response.isSuccess()){
                    // Page 1 replaces the list and later pages append, e.g. with pageSize 20, page
                    // 2 adds items after the first 20.
                    if(pageIndex == 1) {
                        comments.clear();
                    }
                    comments.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                    totalCount = response.getTotal();
                    // PageUtil decides from index, size and total whether more pages exist; if
                    // none remain, the list shows its no-more state and pageIndex stays where it
                    // is.
                    if(PageUtil.hasMorePage(pageIndex, pageSize, totalCount)){
                        pageIndex++;
                    }else {
                        listView.showNoMoreData();
                    }
                }
            }
        });
    }

}
