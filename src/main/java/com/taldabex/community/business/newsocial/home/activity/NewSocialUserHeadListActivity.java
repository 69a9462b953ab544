/*
 * Shows a paged list of member heads for a topic, reading the topic id, title and list type from
 * the launching Intent. A headListType of 1 fetches enrolled members and any other value fetches
 * members who praised, both through loadMembers with the shared pageNo counter. Pull-down resets
 * pageNo to 1 and replaces the adapter's list, and pull-up appends the next page. pageNo only
 * moves forward after a successful response. onQdCreated has to run before initView, because
 * initView binds the adapter created there.
 */
package com.taldabex.community.business.newsocial.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialMemberHeadListAdapter;
import com.taldabex.community.business.newsocial.home.model.request.NewSocialEnrollMembersRequest;
import com.taldabex.community.business.newsocial.home.model.request.NewSocialPraiseMembersRequest;
import com.taldabex.community.business.newsocial.home.bean.NewSocialMemberInfoBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

public class NewSocialUserHeadListActivity extends QDBaseTitleActivity implements View.OnClickListener {

    private RefreshableListView listView;
    private NewSocialMemberHeadListAdapter adapter;

    private String topicId;
    private String titleName;
    /**
     * In loadMembers, 1 selects the enroll request and every other value selects the praise
     * request.
     */
    private int headListType;
    private NewSocialEnrollMembersRequest enrollRequest;
    private NewSocialPraiseMembersRequest praiseRequest;

    @Override
    protected String getTitleText() {
        // Shown until getData replaces it with the titleName extra via updateTitleTxt.
        return "报名人";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.new_social_activity_head_list;
    }


    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = this;
        adapter = new NewSocialMemberHeadListAdapter(mContext);
        enrollRequest = new NewSocialEnrollMembersRequest();
        praiseRequest = new NewSocialPraiseMembersRequest();
        // Start at the first page; the initial load in getData relies on this, since getData
        // doesn't reset pageNo itself.
        pageNo = 1;
    }

    @Override
    protected void initView() {
        listView = (RefreshableListView) findViewById(R.id.head_list_view);
        listView.setAdapter(adapter);

    }

    @Override
    protected void setListener() {
        // BOTH enables the pull-down gesture (first page) and the pull-up gesture (next page).
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMorePageData();
            }
        });
    }


    @Override
    protected void getData() {
        topicId =getIntent().getStringExtra("topicId");
        titleName = getIntent().getStringExtra("titleName");
        // A missing extra falls back to 1, the enroll list.
        headListType = getIntent().getIntExtra("headListType", 1);
        updateTitleTxt(titleName);
        loadMembers(false);
    }


    @Override
    protected void getFirstPageData() {
        // Reset before loading so the replaced list starts again at page 1; without it a refresh
        // would fetch whatever page pull-up had reached.
        pageNo =1;
        loadMembers(false);
    }

    @Override
    protected void getMorePageData() {
       // Uses the pageNo left by the last successful load. After the first page succeeds pageNo is
       // 2, so this requests page 2 and appends it. A failed load leaves pageNo unchanged, so the
       // next pull-up asks for the same page again.
       loadMembers(true);

    }

    /**
     * loadMore picks between replacing (setList) and appending (addMoreData) the adapter data; the
     * page asked for is always the current pageNo, with the inherited pageSize.
     */
    public void loadMembers(final boolean  loadMore) {
        switch (headListType) {
            case 1:
                enrollRequest.resetEnrollMembersByPagin(topicId, pageNo, pageSize);
                enrollRequest.request(new QDHttpParserCallback<List<NewSocialMemberInfoBean>>() {

                    @Override
                    public void onSuccess(QDResponse<List<NewSocialMemberInfoBean>> response) {
                        // Ends the refresh indicator as soon as data arrives; the praise branch
                        // below leaves this to onAfter alone.
                        listView.onRefreshComplete();
                        if (response.isSuccess()) {
                            if (!loadMore)
                                adapter.setList(response.getData());
                            else
                                adapter.addMoreData(response.getData());
                            // Advance only on success, so the next pull-up asks for the following
                            // page.
                            pageNo++;
                        }
                    }

                    @Override
                    public void onAfter(QDResponse response, Exception e) {
                        super.onAfter(response, e);
                        // onAfter receives both the response and any exception, so the pull
                        // gesture is released here as well as in onSuccess.
                        listView.onRefreshComplete();
                    }
                });

                break;
            default:
                // Same paging and replace-or-append rule as the enroll branch, but for praise
                // members.
                praiseRequest.resetPraiseMembersByPaging(topicId, pageNo, pageSize);
                praiseRequest.request(new QDHttpParserCallback<List<NewSocialMemberInfoBean>>() {

                    @Override
                    public void onSuccess(QDResponse<List<NewSocialMemberInfoBean>> response) {
                        if (response.isSuccess()) {
                            if (!loadMore)
                                adapter.setList(response.getData());
                            else
                                adapter.addMoreData(response.getData());
                            pageNo++;
                        }
                    }

                    @Override
                    public void onAfter(QDResponse response, Exception e) {
                        super.onAfter(response, e);
                        listView.onRefreshComplete();
                    }
                });
                break;
        }
    }


    @Override
    public void onClick(View v) {

    }


}
