/*
 * Lists a chat group's notices page by page: pulling down reloads from page one and pulling up
 * appends the next page. getFirstPageData resets the paging state, increments requestGeneration
 * and empties the shared list. loadPage captures the generation at request time, and its success
 * callback drops any reply from an older generation, so a late answer to a superseded load cannot
 * append to the fresh list. onResume calls getFirstPageData every time the screen returns. Tapping
 * a row opens the notice detail. The right button, shown unless userState is 0 or 1, opens the
 * add-notice screen for gcRoomId.
 */
package com.taldabex.community.business.newsocial.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeNoticeBean;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialGroupNoticeListAdapter;
import com.taldabex.community.business.newsocial.home.model.request.NewSocialGroupNoticeListRequest;
import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupNoticeBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.global.func.utils.AppUtil;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

public class NewSocialGroupNoticeListActivity extends QDBaseTitleActivity {

    private RefreshableListView listView;

    private NewSocialGroupNoticeListRequest requestModel;

    private NewSocialGroupNoticeListAdapter adapter;

    private String gcRoomId; // 群聊房间Id

    /**
     * The last page loaded successfully. It advances only in a current-generation success, so a
     * failed pull-up leaves it unchanged and the next pull-up asks for the same page again.
     */
    private Integer pageIndex;// 当前页码
    /**
     * Incremented by each getFirstPageData call. loadPage compares it with the value captured when
     * the request was sent, to discard stale successes.
     */
    private int requestGeneration;
    private Integer pageSize;// 每页记录数

    /**
     * Null until the first successful reply; while it is null, getMorePageData loads nothing.
     */
    private Integer totalCount = null; // 总条数

    /**
     * The adapter built in updateView displays this same list object, so the list is cleared and
     * appended in place and never replaced.
     */
    private List<HomeNoticeBean> noticeList;

    private int userState;

    @Override
    protected int getQdContentView() {
        return R.layout.social_activity_group_notice_list;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.social_group_notice_title);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        noticeList = new ArrayList<HomeNoticeBean>();
        requestModel = new NewSocialGroupNoticeListRequest();
    }

    @Override
    protected void getData() {
        gcRoomId = getIntent().getStringExtra("gcRoomId");
        // Defaults to 1 when the extra is absent, which hides the add button in updateView.
        userState = getIntent().getIntExtra("userState",1);
        updateView();
    }

    @Override
    protected void initView() {
        listView = (RefreshableListView) findViewById(R.id.group_notice_list_view);
        // BOTH enables both pull directions, routed to the two callbacks registered in
        // setListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        setRightBtnDrawable(R.drawable.social_icon_add_group_notice);
        setRightBtnTxt(getString(R.string.social_add_group_notice_title));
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
                // position runs one ahead of noticeList, so position 1 opens noticeList.get(0).
                // userState is forwarded to the detail screen.
                PageHelper.start2SocialGroupNoticeListDetailActivity(mContext, noticeList.get(position-1),userState);
            }
        });
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppUtil.isFastClick())return;
                PageHelper.start2SocialAddGroupNoticeActivity(mContext, gcRoomId);
            }
        });
    }

    @Override
    protected void getFirstPageData() {
        pageIndex = 1;
        pageSize = 10;
        // Incrementing the generation before clearing ensures that a success still in flight from
        // an earlier load is ignored.
        requestGeneration++;
        noticeList.clear();
        // adapter is null until updateView has run; otherwise the emptied list is shown at once.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadPage(pageIndex, pageSize);
    }

    @Override
    protected void getMorePageData() {
        // Loads pageIndex + 1 only while the server total exceeds the rows held. For example,
        // totalCount 23 with 20 rows loaded requests page 3, while 20 of 20 just ends the pull
        // indicator.
        if (totalCount != null && totalCount > noticeList.size()) {
            loadPage(pageIndex + 1, pageSize);
        } else {
            listView.onRefreshComplete();
        }
    }

    @Override
    protected void updateView() {
        if(userState == 1||userState == 0){
            getRightBtn().setVisibility(View.GONE);
        }else {
            getRightBtn().setVisibility(View.VISIBLE);
        }
        // Rebuilt on every updateView call and bound to noticeList, along with a fresh empty view.
        adapter = new NewSocialGroupNoticeListAdapter(mContext, noticeList);
        listView.setAdapter(adapter);
        listView.setEmptyView(EmptyViewHelper.createEmptyView(mContext, "暂时没有数据!"));

    }

    private void loadPage(final Integer pageIndex1, Integer pageSize) {
        // Captured per request so the callback can tell whether a newer first-page load has
        // started since.
        final int generation = requestGeneration;

        requestModel.resetGroupNoticeList(gcRoomId,UserInfoUtil.getMemberId(),pageIndex1,pageSize);
        requestModel.request(new QDHttpParserCallback<NewSocialGroupNoticeBean>() {

            @Override
            public void onSuccess(QDResponse<NewSocialGroupNoticeBean> response) {
                // A stale reply returns before ending the refresh indicator, leaving that to the
                // newer request.
                if (generation != requestGeneration) {
                    return;
                }
                listView.onRefreshComplete();
                if (response.isSuccess()) {
                    noticeList.addAll(response.getData().getList());
                    // Set to the page actually received, not the page requested earlier.
                    pageIndex = pageIndex1;
                    NewSocialGroupNoticeListActivity.this.totalCount = response.getData().getTotalCount();
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(NewSocialGroupNoticeListActivity.this.mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(QDResponseError error, String message) {
                // Ends the pull indicator and toasts the error message; the list and pageIndex
                // stay as they were.
                listView.onRefreshComplete();
                Toast.makeText(NewSocialGroupNoticeListActivity.this.mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading from page one on each resume picks up notices that were added or deleted on
        // screens opened from here.
        getFirstPageData();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

}
