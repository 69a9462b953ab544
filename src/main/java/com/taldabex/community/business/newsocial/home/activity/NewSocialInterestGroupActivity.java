/*
 * Lists interest groups with pull-down reload and pull-up paging. Tapping a group whose member
 * status is "3" opens its IM group screen. loadGroups requests the current page: page 1 replaces
 * the list, later pages append to it, and the total from the reply decides whether pull-up loads
 * more. onAfter steps page back after a failed later page. A ChangeListener registered with
 * ListenerHub in initView and removed in onDestroy only redraws rows from the existing list, as
 * onResume also does, without fetching again.
 */
package com.taldabex.community.business.newsocial.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialInterestGroupAdapter;
import com.taldabex.community.business.newsocial.home.model.request.NewSocialInterestGroupListRequest;
import com.taldabex.community.business.newsocial.home.bean.NewSocialInterestIMGroupBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.business.listener.ChangeListener;
import com.taldabex.community.global.business.listener.ListenerHub;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

public class NewSocialInterestGroupActivity extends QDBaseTitleActivity {

    private NewSocialInterestGroupListRequest requestModel;
    private RefreshableListView listView;
    NewSocialInterestGroupAdapter adapter;
    /**
     * The list the adapter displays. It is cleared and appended in place, never replaced.
     */
    List<NewSocialInterestIMGroupBean> groups;
    /**
     * The 1-based page last requested. getMorePageData increments it before the request, and
     * onAfter decrements it if that page fails.
     */
    private int page = 1;
    /**
     * Total from the last successful reply. It is 0 before any reply, so an early pull-up only
     * ends the indicator.
     */
    private int total;

    private ChangeListener groupListener;


    @Override
    protected int getQdContentView() {
        return R.layout.activity_social_join_list;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.social_group_interest_more);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        requestModel = new NewSocialInterestGroupListRequest();
        groups = new ArrayList<NewSocialInterestIMGroupBean>();
    }

    @Override
    protected void getData() {
        getFirstPageData();
    }

    @Override
    protected void initView() {
        listView = (RefreshableListView) findViewById(R.id.listLv);
        adapter = new NewSocialInterestGroupAdapter(mContext, groups);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Any change type just redraws the rows from groups.
        groupListener = new ChangeListener() {
            @Override
            public void onChange(int type) {
                if (adapter!=null) {
                    adapter.notifyDataSetChanged();
                }

            }
        };
        // Registered here and removed in onDestroy, so the hub holds this listener only while the
        // activity exists.
        ListenerHub.getInstance().addListener(groupListener);
    }

    @Override
    protected void setListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFirstPageData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMorePageData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through parent.getAdapter() with the raw position, so no offset
                // is applied here.
                NewSocialInterestIMGroupBean bean = (NewSocialInterestIMGroupBean) parent.getAdapter().getItem(position);
                // Only status "3" navigates; a tap on any other status does nothing.
                if (bean.getGcMemberStatus().equals("3")) {
                    PageHelper.start2IMGroupActivity(mContext, bean.getName(), bean.getGcRoomId(), bean.getGcMemberType());
                }
            }
        });
    }

    @Override
    protected void getFirstPageData() {
        page = 1;
        loadGroups();
    }

    @Override
    protected void getMorePageData() {
        // For example, total 25 with 20 groups held moves page from 2 to 3 and requests it.
        if (total > groups.size()) {
            page++;
            loadGroups();
        } else {
            listView.onRefreshComplete();
        }
    }

    @Override
    protected void onDestroy() {
        ListenerHub.getInstance().removeListener(groupListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter!=null) {
            adapter.notifyDataSetChanged();
        }

    }

    public void loadGroups() {
        requestModel.resetInterestGroupList(page);
        requestModel.request(new QDHttpParserCallback<List<NewSocialInterestIMGroupBean>>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // A programmatic load, such as the first one from getData, also shows the refresh
                // header; pull gestures already have it showing.
                if (!listView.isRefreshing()) {
                    listView.setRefreshing();
                }

            }

            @Override
            public void onSuccess(QDResponse<List<NewSocialInterestIMGroupBean>> response) {
                if (response.isSuccess()) {
                    // Page 1 replaces the list, so a pull-down reload does not duplicate rows.
                    // Because clearing happens only on success, a failed reload keeps the old
                    // rows.
                    if (page == 1) {
                        groups.clear();
                        groups.addAll(response.getData());
                    } else {
                        groups.addAll(response.getData());
                    }
                    adapter.notifyDataSetChanged();

                    // Stored after the rows are added, for the next getMorePageData check.
                    total = response.getTotal();
                }
            }



            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                // A failed later page is requested again on the next pull-up.
                if (page > 1 && (e != null || response == null || !response.isSuccess())) {
                    page--;
                }
                // Ends the indicator for success and failure alike.
                listView.onRefreshComplete();
            }
        });
    }

}
