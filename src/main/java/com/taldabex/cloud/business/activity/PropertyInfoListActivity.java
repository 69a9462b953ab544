/*
 * Shows a pull-to-refresh list of property project information, fetched ten items per page through
 * ProjectInfoPresenter. Pulling down resets pageNo to 1 and requests the first page. Pulling up
 * requests the next page only while the last delivered page held at least ten items. Results come
 * back through the ProjectInfoView callbacks: setList replaces the adapter contents, addList
 * appends to them, and onRefreshComplete ends the refresh indicator. onResume and onPause bracket
 * page statistics under the community-list page name.
 */
package com.taldabex.cloud.business.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.board.holder.ProjectInfoAdapter;
import app.contract.ProjectInfoContract;
import com.taldabex.cloud.business.bean.property.ProjectInfoItemDTO;
import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.widget.view.EmptyRecyclerView;
import com.taldabex.community.global.func.widget.view.RefreshEmptyRecyclerView;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.utils.EmptyViewHelper;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import home.presenter.ProjectInfoPresenter;

import java.util.ArrayList;
import java.util.List;

/*
 * 物业信息列表
 */
public class PropertyInfoListActivity extends QDBaseTitleActivity implements ProjectInfoContract.ProjectInfoView {
    /**
     * List widget that handles both the pull gestures and the empty view that checkEmptyView
     * installs.
     */
    private RefreshEmptyRecyclerView refreshRecyclerView;
    private ProjectInfoAdapter adapter;
    private ProjectInfoPresenter presenter;
    /**
     * Size of the most recently delivered page, not a running total. getMorePageData compares it
     * with the page size of 10 to decide whether another page may exist.
     */
    private int itemCount = 0;
    /**
     * 1-based page number sent to the presenter; getFirstPageData resets it and getMorePageData
     * advances it.
     */
    private int pageNo = 1;

    @Override
    protected void initView() {
        refreshRecyclerView = (RefreshEmptyRecyclerView) findViewById(R.id.rerv_contain);
        // BOTH enables pull-down and pull-up, which setListener maps to first-page and next-page
        // loads.
        refreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_property_info_list;
    }

    @Override
    protected void onPause() {
        //页面统计
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.communityList);
        super.onPause();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter = new ProjectInfoPresenter(this);
    }

    @Override
    protected void onResume() {
        //页面统计
        StatisticsManager.getInstance().startPage(TrackingConstants.PageNames.communityList);
        super.onResume();
    }

    @Override
    protected void setListener() {
        refreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EmptyRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView) {
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView) {
                getMorePageData();
            }
        });
    }

    @Override
    protected void getData() {
        // updateView must run first so the adapter exists before any result reaches setList or
        // addList.
        updateView();
        getFirstPageData();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.property_info_list_title);
    }

    @Override
    protected void updateView() {
        // Each call builds a new adapter, so any items held by an earlier adapter are dropped.
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ProjectInfoAdapter(this);
        refreshRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void getFirstPageData() {
        // Resetting to page 1 makes a pull-down after paging restart from the top, and
        // prepareRefresh readies the list before the request.
        pageNo = 1;
        refreshRecyclerView.prepareRefresh();
        requestPageData();
    }

    @Override
    protected void getMorePageData() {
        // Example: a full page of 10 leaves itemCount at 10, so pageNo goes from 1 to 2 and page 2
        // is requested. A page of 7, or an empty page with itemCount 0, ends the pull-up and shows
        // the no-more-data state without a request.
        if (itemCount >= 10) {
            pageNo++;
            requestPageData();
        } else {
            refreshRecyclerView.onRefreshComplete();
            refreshRecyclerView.showNoMoreData();
        }
    }

    private void requestPageData() {
        // Page number and page size are both passed as strings, and the size "10" must match the
        // threshold in getMorePageData.
        presenter.loadProjectInfos(pageNo + "", "10");
    }

    @Override
    public void onRefreshComplete() {
        refreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void setList(List<ProjectInfoItemDTO> projectInfoList) {
        // A null or empty result clears the adapter and resets itemCount; the empty view is set
        // either way.
        if (projectInfoList != null && projectInfoList.size() > 0) {
            itemCount = projectInfoList.size();
            adapter.setList(projectInfoList);
        } else {
            itemCount = 0;
            adapter.setList(new ArrayList<ProjectInfoItemDTO>());
        }
        checkEmptyView();
    }

    @Override
    public void addList(List<ProjectInfoItemDTO> projectInfoList) {
        if (projectInfoList != null && projectInfoList.size() > 0) {
            // Only this page's size is kept, so the next pull-up check depends on whether this
            // particular page was full.
            itemCount = projectInfoList.size();
            adapter.addItems(projectInfoList);
        } else {
            // A null or empty page keeps the items already shown but sets itemCount to 0, so the
            // next pull-up shows no more data.
            itemCount = 0;
        }
        checkEmptyView();
    }

    @Override
    public void checkEmptyView() {
        // Builds and installs a new empty view, with the blank image and title, on every call.
        refreshRecyclerView.setEmptyView(EmptyViewHelper.createEmptyViewWithImageAndTitle(PropertyInfoListActivity.this, R.drawable.blank_repair, "空空如也?"));
    }

}
