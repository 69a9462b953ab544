/*
 * Screen that lists the members of a topic, either those who enrolled or those who praised it, in
 * a pull-to-refresh list. getData reads the topic id, list type and count from the intent and asks
 * EnrollPraisePresenter for the first page. The presenter answers through the MemberListView
 * methods, which fill or extend the adapter, switch between the list and the empty view, and stop
 * the refresh spinner. Every request reuses the topicId and enrollOrPraise that getData stored.
 */
package com.taldabex.community.business.community.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.EnrollMemberAdapter;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.contract.MemberListContract;
import com.taldabex.community.publish.presenter.EnrollPraisePresenter;
import com.taldabex.community.topic.comment.fragment.EmptyViewFragment;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

public class CommunityActiveEnrollActivity extends QDBaseTitleActivity implements MemberListContract.MemberListView {

    public static final String TOPIC_ID = "topic_id";
    public static final String MEMBER_TYPE = "member_type";
    public static final String ENROLL_COUNT = "enroll_count";

    private RefreshableScrollView refreshScrollView;
    private RecyclerView recyclerView;
    private EnrollMemberAdapter adapter;
    private RelativeLayout emptyLayout;

    private EnrollPraisePresenter presenter;
    private String topicId;
    /**
     * Decides both which member list the presenter fetches and how the adapter renders its rows.
     */
    private CommunityEnums.EnrollOrPraise enrollOrPraise;

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter = new EnrollPraisePresenter(this);
    }

    @Override
    protected void getData() {
        topicId = getIntent().getStringExtra(TOPIC_ID);
        // valueToEnum converts the int status; a missing MEMBER_TYPE extra falls back to ENROLL's
        // status, so the list defaults to enrollments.
        enrollOrPraise = CommunityEnums.EnrollOrPraise.valueToEnum(getIntent().getIntExtra(MEMBER_TYPE, CommunityEnums.EnrollOrPraise.ENROLL
                .getStatus()));
        presenter.submitEnrollOrPraise(topicId, enrollOrPraise);
        // Relies on enrollOrPraise having been set just above; the count string is null if the
        // ENROLL_COUNT extra is absent.
        resetTitle(getIntent().getStringExtra(ENROLL_COUNT));
    }


    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_activity_enroll_list;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.community_title_enroll_list);
    }

    @Override
    protected void initView() {
        refreshScrollView = (RefreshableScrollView) findViewById(R.id.community_enroll_list_refreshScrollView);
        // BOTH enables pull-down refresh and pull-up paging, matching the two callbacks registered
        // in setListener.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView = (RecyclerView) findViewById(R.id.community_enroll_list_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // The list sits inside a scroll view, so fling handling and nested scrolling are switched
        // off and the outer view does the scrolling.
        recyclerView.setOnFlingListener(null);
        recyclerView.setNestedScrollingEnabled(false);

        emptyLayout = (RelativeLayout) findViewById(R.id.community_enroll_empty_layout);
        EmptyViewFragment emptyViewFragment = EmptyViewFragment.newInstance(CommunityEnums.EmptyViewType.POSTS_OTHER);
        // The empty-state fragment is placed into its frame once; showEmptyView and hideEmptyView
        // only toggle the surrounding layout.
        getSupportFragmentManager().beginTransaction().replace(R.id.community_enroll_empty_frame, emptyViewFragment).commit();
    }


    @Override
    protected void setListener() {
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down repeats the first-page request with the same topic and type.
                presenter.submitEnrollOrPraise(topicId, enrollOrPraise);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up asks the presenter for more members of the same topic and type.
                presenter.loadMoreMembers(topicId, enrollOrPraise);
            }
        });
    }

    @Override
    public void setMemberListFirst(final List<BriefMember> memberList) {
        // The adapter is created lazily on the first result because it needs enrollOrPraise, which
        // is only known after getData.
        if (adapter == null) {
            adapter = new EnrollMemberAdapter(mContext, enrollOrPraise);
            recyclerView.setAdapter(adapter);
        }
        // Replaces the whole list, whereas setMemberListMore appends through addMembers.
        adapter.setMembers(memberList);
    }

    @Override
    public void setMemberListMore(final List<BriefMember> memberList) {
        if (adapter == null) {
            adapter = new EnrollMemberAdapter(mContext, enrollOrPraise);
            recyclerView.setAdapter(adapter);
        }
        adapter.addMembers(memberList);
    }

    @Override
    public void setNoMore(boolean no) {
        refreshScrollView.setNoMore(no);
    }

    @Override
    public void setRefreshing() {
        // Guarded so that a refresh already in progress is not started again.
        if (!refreshScrollView.isRefreshing()) {
            refreshScrollView.setRefreshing(true);
        }
    }

    @Override
    public void setRefreshComplete() {
        if (refreshScrollView.isRefreshing()) {
            refreshScrollView.onRefreshComplete();
        }
    }

    @Override
    public void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 根据类型改变标题
     *
     * @param countNum 报名人数或点赞人数
     */
    public void resetTitle(String countNum) {
        // ENROLL sets the enroll title and puts the count on the right button; PARISE sets the
        // praise title and leaves the button text unchanged; any other constant changes nothing.
        switch (enrollOrPraise) {
            case ENROLL://报名列表
                updateTitleTxt(getString(R.string.community_title_enroll_list));
                getRightBtn().setText(countNum);//报名
                break;
            case PARISE://点赞列表
                updateTitleTxt(getString(R.string.community_title_praise_list));
                break;
        }
    }
}
