/*
 * Lists one group's notices page by page in a pull-to-refresh list and opens either a notice's
 * detail screen or the add screen. onResume and pull-down call getFirstPageData, which resets
 * paging, bumps requestGeneration and clears groupNoticeList. Pull-up calls getMorePageData. Both
 * paths go through getDataByPage, whose callback appends parsed notices to the same list the
 * adapter holds and records pageNo and total. Each request captures the generation current when it
 * was sent, so replies from a superseded load are dropped.
 */
package com.taldabex.community.business.social.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeNoticeBean;
import com.taldabex.community.business.social.home.adapter.SocialGroupNoticeListAdapter;
import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupNoticeBean;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.utils.CommonViewUtils;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 社区群公告
 */
public class SocialGroupNoticeListActivity extends TitleAbsBaseActivity{

    /**
     * initView sets mode BOTH, so both pull-down and pull-up refreshes are enabled.
     */
    private RefreshableListView groupNoticeListView;
    /**
     * pageNo stays null until getFirstPageData runs. getMorePageData only requests the next page
     * once total is set, which needs a prior first-page success.
     */
    private Integer pageNo;
    /**
     * Set to 10 by getFirstPageData and reused unchanged for every later page.
     */
    private Integer pageSize;
    /**
     * Stays null until a first successful reply. While it is null, getMorePageData only ends the
     * pull-up animation.
     */
    private Integer total = null;
    /**
     * Only getFirstPageData increments this. Any pending request, including a pull-up page, is
     * discarded once a newer first-page load starts.
     */
    private int requestGeneration;
    /**
     * This list is created once in onQdCreated and handed to the adapter, so it is only cleared
     * and appended to, never replaced.
     */
    private List<HomeNoticeBean> groupNoticeList;
    private SocialGroupNoticeListAdapter noticeListViewAdpter;
    private SocialService socialService;
    private String gcRoomId;
    /**
     * Read from the "userState" extra with a default of 1. It controls the add button and is
     * passed along when a notice is opened.
     */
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

        socialService = new SocialService(mContext);
        groupNoticeList = new ArrayList<HomeNoticeBean>();
    }

    @Override
    protected void getData() {
        gcRoomId = getIntent().getStringExtra("gcRoomId");
        // With no extra, the default of 1 hides the add button.
        userState = getIntent().getIntExtra("userState", 1);
        updateView();
    }

    @Override
    protected void initView() {
        groupNoticeListView = (RefreshableListView) findViewById(R.id.group_notice_list_view);
        groupNoticeListView.setMode(PullToRefreshBase.Mode.BOTH);
        setRightBtnDrawable(R.drawable.social_icon_add_group_notice);
        setRightBtnTxt(getString(R.string.social_add_group_notice_title));
    }

    @Override
    protected void setListener() {
        groupNoticeListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMorePageData();
            }
        });

        groupNoticeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a header row, so positions are shifted by one
                PageCtrl.start2SocialGroupNoticeListDetailActivity(mContext, groupNoticeList.get(position-1),userState);
            }
        });

        setRightBtnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!AppUtil.isFastClick()){
                    PageCtrl.start2SocialAddGroupNoticeActivity(mContext,gcRoomId);
                }
            }
        });
    }

    @Override
    protected void getFirstPageData() {
        // The list is cleared before the request, so the reply appends to an empty list. The
        // adapter is notified of the cleared list at once, and replies to earlier requests are ignored.
        pageNo = 1;
        pageSize = 10;
        requestGeneration++;
        groupNoticeList.clear();
        if (noticeListViewAdpter != null) {
            noticeListViewAdpter.notifyDataSetChanged();
        }
        getDataByPage(pageNo, pageSize);
    }

    @Override
    protected void getMorePageData() {
        // Example: total 25 with 20 items loaded requests page pageNo + 1 = 3. With total 20 and
        // 20 items loaded, or total still null, the refresh simply completes.
        if (total != null && total > groupNoticeList.size()){
            // pageNo is advanced once the request succeeds.
            getDataByPage(pageNo + 1, pageSize);
        }else{
            groupNoticeListView.onRefreshComplete();
        }
    }

    @Override
    protected void updateView() {
        // Same rule as the detail screen: states 0 and 1 hide the button, and any other value
        // shows it.
        if(userState == 1 || userState == 0){
            getRightBtn().setVisibility(View.GONE);
        }else{
            getRightBtn().setVisibility(View.VISIBLE);
        }
        // The adapter wraps groupNoticeList directly. The empty view shows its text whenever that
        // list has no items.
        noticeListViewAdpter = new SocialGroupNoticeListAdapter(mContext, groupNoticeList);
        groupNoticeListView.setAdapter(noticeListViewAdpter);
        groupNoticeListView.setEmptyView(CommonViewUtils.createSingleEmptyView(
                mContext, "暂时没有数据!"));
    }

    private void getDataByPage(final Integer pageNo,Integer pageSize){
        // Snapshot of the generation when this request is sent. It is compared in the callback to
        // detect that a newer first-page load has started.
        final int generation = requestGeneration;
        socialService.getGroupNoticeList(gcRoomId,UserInfoUtil.getAccountID(), pageNo, pageSize, new HttpRequestAbstractCallBack(){
            @Override
            public void onSuccessCallBack(String result) {
                // A stale reply returns before touching the list, pageNo or total.
                if (generation != requestGeneration) {
                    return;
                }

                QDBaseParser<NewSocialGroupNoticeBean> baseParser = new QDBaseParser<NewSocialGroupNoticeBean>(NewSocialGroupNoticeBean.class){};
                try {
                    NewSocialGroupNoticeBean socialGroupNoticeBean = baseParser.parseJsonObject(result);
                    if(baseParser.isSuccess()){
                        // Appends to what is already loaded: after page 1 and page 2 of 10 items
                        // each, the list holds 20 notices.
                        groupNoticeList.addAll(socialGroupNoticeBean.getList());
                        // The parameter shadows the field, so the field is written explicitly. It
                        // advances only on success, so a failed page is requested again on the
                        // next pull-up.
                        SocialGroupNoticeListActivity.this.pageNo = pageNo;
                        // Refreshed on every successful reply from the server's total count, which
                        // getMorePageData then compares with the list size.
                        total = socialGroupNoticeBean.getTotalCount();
                        noticeListViewAdpter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                    // onRefreshComplete is reached on every non-stale path here (success, server
                    // error, or parse exception), so the pull indicator always stops.
                    groupNoticeListView.onRefreshComplete();
                } catch (JSONException e) {
                    groupNoticeListView.onRefreshComplete();
                } catch (Exception e) {
                    groupNoticeListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                groupNoticeListView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so notices added or deleted in the screens this
        // activity opens appear when the user returns.
        getFirstPageData();

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
