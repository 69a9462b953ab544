/*
 * Lists a user's photo timeline inside a pull-to-refresh scroll view, with a presenter doing the
 * loading and calling back through INewSocialPhotosListener. Pull-down asks the presenter for the
 * first photos and pull-up asks for more, both using the userId read in getData. photoList is
 * handed to the adapter in initView and grows through setPhotosData, while clearPhotosData empties
 * it for a full reload. A ViewSwitcher flips between the empty view (child 0) and the content
 * (child 1).
 */
package com.taldabex.community.business.newsocial.home.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ViewSwitcher;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialUserPhotosAdapter;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTimeLineBean;
import com.taldabex.community.business.newsocial.home.persenter.NewSocialUserPhotosPersenter;
import com.taldabex.community.business.newsocial.home.persenter.INewSocialPhotosListener;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人相册
 */
public class NewSocialUserPhotosActivity extends QDBaseTitleActivity implements INewSocialPhotosListener {

    /**
     * userId
     */
    public final static String USER_ID_KEY = "key_userId";

    private NewSocialUserPhotosAdapter adapter;
    /**
     * Created with the field so initView can give the adapter a non-null list before any data
     * arrives.
     */
    private List<NewSocialTimeLineBean> photoList = new ArrayList<>();
    private RefreshableScrollView scrollView;
    private MyListView listView;
    private ViewSwitcher viewSwitcher;
    private LinearLayout contentLayout;

    private String userId;

    private NewSocialUserPhotosPersenter presenter;

    @Override
    protected String getTitleText() {
        return "我的相册";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.newsocial_activity_user_photos;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The presenter gets this activity as its listener; it has to exist before setListener and
        // getData call it.
        presenter = new NewSocialUserPhotosPersenter(this);
    }

    @Override
    protected void initView() {
        viewSwitcher = (ViewSwitcher) findViewById(R.id.newsocial_photos_viewSwitcher);
        scrollView = (RefreshableScrollView) findViewById(R.id.root_layout);
        contentLayout = (LinearLayout) findViewById(R.id.content_ll);
        listView = (MyListView) findViewById(R.id.content_list);

        adapter = new NewSocialUserPhotosAdapter(mContext, photoList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // userId is only filled in getData, so a pull before that passes null.
                presenter.getUserPhoto(userId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                presenter.getUserPhotoMore(userId);
            }
        });
    }

    @Override
    protected void getData() {
        // Same string as USER_ID_KEY, so callers can put the id under that constant.
        userId = getIntent().getStringExtra("key_userId");

        presenter.getUserPhoto(userId);
    }

    /**
     * 加载成功后 刷新界面 在加载一页时不需要清空原始数据
     * @param newPhotos
     */
    @Override
    public void setPhotosData(List<NewSocialTimeLineBean> newPhotos) {
        // Appends instead of replacing, so paging keeps the earlier photos; a refresh needs
        // clearPhotosData first to avoid duplicates.
        photoList.addAll(newPhotos);
        adapter.notifyDataSetChanged();
    }

    /**
     * 为了刷新界面 需清空所有现有数据
     */
    @Override
    public void clearPhotosData() {
        // No notifyDataSetChanged here; the emptied list appears once setPhotosData next notifies
        // the adapter.
        photoList.clear();
    }

    @Override
    public void setRefreshing() {
        // Hides the scroll view's loading indicator rather than starting a refresh.
        scrollView.hideLoading();
    }

    @Override
    public void onRefreshComplete() {
        scrollView.onRefreshComplete();
    }

    @Override
    public void clearTopicData() {

    }

    /**
     * 展示"内容为空"界面
     */
    @Override
    public void showEmptyView() {
        viewSwitcher.setDisplayedChild(0);
    }

    /**
     * 隐藏"内容为空"界面,显示正常界面
     */
    @Override
    public void hideEmptyView() {
        viewSwitcher.setDisplayedChild(1);
    }

    @Override
    public void setNoMore() {
        // Reports that there are no further pages through the scroll view's load-failed state.
        scrollView.showLoadFailed();
    }
}
