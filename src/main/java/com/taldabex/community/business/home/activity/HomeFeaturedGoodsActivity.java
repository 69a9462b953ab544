package com.taldabex.community.business.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeFeatureGoodBean;
import com.taldabex.community.business.home.bean.HomeGoodsBean;
import com.taldabex.community.business.home.bean.ImageBean;
import com.taldabex.community.home.adapter.FeaturedImageAdapter;
import com.taldabex.community.home.adapter.RecommendGoodsAdapter;
import com.taldabex.community.home.model.FeaturedGoodsModel;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品集市展示页面
 */
public class HomeFeaturedGoodsActivity extends QDBaseTitleActivity  {

    /**精品集市跳转的Id值*/
	private String recommendId;
    /**顶部图片列表集*/
    private List<ImageBean> imageList;
    /**数据列表集*/
    private List<HomeGoodsBean> goodsList;
    /**请求的页码和每一页的数量*/
    private Integer pageIndex = 1;
    private Integer pageSize = 10;
    private Integer totalCount = 0;

    /**所有的数据列表集*/
    private List<HomeGoodsBean> allGoods = new ArrayList<HomeGoodsBean>();
    private String title = "";

    /**网络请求模块*/
    private FeaturedGoodsModel model;
    /**下拉上拉刷新容器*/
    private RefreshableScrollView refreshScrollView;
    /**精品集市顶部图片展示*/
    private MyListView listView;
    /**精品集市下部商品信息展示*/
    private MyGridView gridView;
    /**跳转转发请求*/
    private SkipDispatcher presenter;

    @Override
    protected int getQdContentView() {
        return R.layout.home_activity_featured_goods;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {            
        model = new FeaturedGoodsModel();
        presenter = SkipDispatcher.getInstance();
    }

    @Override
    protected void getData() {
    	// The id must be read before the first request, because loadGoods passes it to the model.
    	recommendId = this.getIntent().getStringExtra("recommendId");
        this.getFirstPageData();
    }


    @Override
    protected void initView() {
    	// 获取公共的view
        refreshScrollView = (RefreshableScrollView)findViewById(R.id.container_scroll_view);
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        listView = (MyListView) findViewById(R.id.image_list_view);
        gridView = (MyGridView) findViewById(R.id.goods_grid_view);
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected void updateView() {
    	updateTitleTxt(title);

    	// 显示商品列表
        if(goodsList != null && goodsList.size() > 0){
        	gridView.setVisibility(View.VISIBLE);
        	// A new adapter is built on every update, over the accumulated allGoods.
        	gridView.setAdapter(new RecommendGoodsAdapter(mContext, allGoods));
        }else{
        	gridView.setVisibility(View.GONE);
        }

    	// 显示顶部图片列表
    	if(imageList != null && imageList.size() > 0){
    		listView.setVisibility(View.VISIBLE);
            listView.setAdapter(new FeaturedImageAdapter(mContext, imageList));
        }else{
        	listView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
    	// 下拉,上拉刷新
    	refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshBothListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                HomeFeaturedGoodsActivity.this.getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                HomeFeaturedGoodsActivity.this.getMorePageData();
            }
        });

    	// 图片列表点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            	// Positions index imageList, which each successful response replaces, so clicks
            	// follow the latest image list.
            	HomeFeaturedGoodsActivity.this.presenter.handleQrCode(mContext, imageList.get(position).getSkipModel());
            }
        });

        // 商品点击
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            	PageNavigator.openGoodsDetail(mContext, allGoods.get(position).getSkuId(), true);
            }
        });
    }

    @Override
    protected void getFirstPageData() {
        // Clearing and resetting to page 1 makes a pull-down replace the list rather than append
        // to it.
        this.allGoods.clear();
        this.pageIndex = 1;
        loadGoods(pageIndex, pageSize);
    }

    @Override
    protected void getMorePageData() {
        // 根据总数和列表中数量判断是否可以拉取数据
        if(totalCount > allGoods.size()){
            this.pageIndex += 1;
            loadGoods(pageIndex, pageSize);
        }else{
            // 通知刷新完成
        	refreshScrollView.onRefreshComplete();
        }
    }

    /**
     * 精品集市商品数据拉取
     */
    private void loadGoods(Integer pageIndex, Integer pageSize) {
    	// The paging values and the id are set on the model before each request.
    	model.resetFeaturedGoods(pageIndex, pageSize, recommendId);
    	QDHttpParserCallback<HomeFeatureGoodBean> qdCallback = new QDHttpParserCallback<HomeFeatureGoodBean>() {

            // 执行成功后的回调
            @Override
            public void onSuccess(QDResponse<HomeFeatureGoodBean> response) {
                if(response.isSuccess()){
                	HomeFeatureGoodBean beans = response.getData();
                	imageList = beans.getImgs();
                	goodsList = beans.getList();
                    // goodsList holds only the latest page; allGoods accumulates every page and
                    // backs the grid and its click positions.
                    allGoods.addAll(goodsList);
                    totalCount = beans.getTotalCount();

                    title = beans.getName();

                    updateView();
                }
            }
            
            @Override
            public void onAfter(QDResponse response,
            		Exception netException) {
                // 请求失败时恢复页码
                if((netException != null || response == null || !response.isSuccess())
                        && HomeFeaturedGoodsActivity.this.pageIndex > 1){
                    HomeFeaturedGoodsActivity.this.pageIndex -= 1;
                }
                // onAfter runs after both success and failure, so the refresh indicator is always
                // released here.
                if(refreshScrollView.isRefreshing()){
                    // 下拉上拉刷新回调通知
                    refreshScrollView.onRefreshComplete();
                }
            }
        };
    	model.request(qdCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        
    }

    @Override
    public void onResume() {
        super.onResume();
        
    }

}
