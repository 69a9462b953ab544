/*
 * Shows a paged list of interest groups loaded through SocialService, where pull-down reloads from
 * page 1 and pull-up asks for the next page while fewer rows are held than the server's total.
 * pageNo, mlist and totalCount are shared by the refresh handlers and the callback in
 * getServiceData. Page 1 replaces mlist's contents, later pages append, and a failed later page
 * moves pageNo back. A group-message observer is registered in initView and removed in onDestroy,
 * and it only repaints the rows. Tapping a row opens the group chat only when that row's member
 * status is "3".
 */
package com.taldabex.community.business.social.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.adapter.SocialInterestGroupAdapter;
import com.taldabex.community.business.social.home.bean.SocialInterestIMGroupBean;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.utils.PageCtrl;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 兴趣圈群列表
 *
 */
public class SocialInterestGroupActivity extends TitleAbsBaseActivity {
    private RefreshableListView listLv;
    SocialService urlService;
    SocialInterestGroupAdapter mAdapter;
    List<SocialInterestIMGroupBean> mlist;
    /**
     * Total row count from the last successful response, compared with mlist.size() to decide
     * whether another page exists; it stays 0 until the first success, so an early pull-up only
     * closes the indicator.
     */
    private int totalCount;
    /**
     * Page sent with the next request; the callback reads it when the response arrives to choose
     * between replacing and appending.
     */
    private int pageNo = 1;
    private RongCloudEvent.GroupMessageChangeObserver observer;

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
        urlService = new SocialService(mContext);
        // The adapter built in initView holds this same list, so every load changes it in place
        // rather than assigning a new list.
        mlist = new ArrayList<>();

    }


    @Override
    protected void getData() {
        getFirstPageData();
    }

    @Override
    protected void initView() {
        listLv = (RefreshableListView) findViewById(R.id.listLv);
        mAdapter = new SocialInterestGroupAdapter(mContext, mlist);
        listLv.setAdapter(mAdapter);
        // BOTH turns on pull-down and pull-up, which reach the OnRefreshListener2 set in
        // setListener.
        listLv.setMode(PullToRefreshBase.Mode.BOTH);

        // The message type is ignored; the observer only repaints the current rows and does not
        // reload them.
        observer = new RongCloudEvent.GroupMessageChangeObserver() {

            @Override
            public void onMessageChanged(int messageType) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

            }
        };
        // The same observer reference is passed to unRegistGroupMessageListener in onDestroy, so
        // the field must not be replaced in between.
        RongCloudEvent.getInstance().registGroupMessageListener(observer);
    }

    @Override
    protected void setListener() {
        listLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMorePageData();
            }
        });
        listLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row is read through the AdapterView's own adapter rather than by indexing
                // mlist.
                SocialInterestIMGroupBean item = (SocialInterestIMGroupBean) adapterView.getAdapter().getItem(i);
                // 群聊跳转
                if (item.getGcMemberStatus().equals("3")) {
                    // Passes the group name, room id and member type of the tapped row to the
                    // group chat screen.
                    PageCtrl.start2IMGroupActivity(mContext, item.getName(), item.getGcRoomId(), item.getGcMemberType());
                }
            }
        });

    }

    @Override
    protected void getFirstPageData() {
        // With pageNo back at 1, the success callback clears mlist before adding, so a pull-down
        // replaces the list instead of appending.
        pageNo = 1;
        getServiceData();
    }

    @Override
    protected void getMorePageData() {
        // Example: totalCount 45 with 40 rows held asks for the next page; with 45 held, only the
        // pull-up indicator is closed.
        if (totalCount > mlist.size()) {
            // Incremented before the request; each failure path decrements it again, so the same
            // page is asked for on the next pull-up.
            pageNo++;
            getServiceData();
        } else {
            listLv.onRefreshComplete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observer added in initView, then drops the reference.
        RongCloudEvent.getInstance().unRegistGroupMessageListener(observer);
        observer = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repaints on return to the screen without reloading, for example to pick up message
        // changes made elsewhere.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求服务器端数据
     */
    public void getServiceData() {
        // The page number goes out as a string.
        urlService.getInterestGrouplist(pageNo + "", new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                // A pull gesture has already started the indicator; loads started from code, such
                // as getData, start it here.
                if (!listLv.isRefreshing()) {
                    listLv.setRefreshing();
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                listLv.onRefreshComplete();
                QDBaseParser<SocialInterestIMGroupBean> parser = new QDBaseParser<SocialInterestIMGroupBean>(SocialInterestIMGroupBean.class) {
                };

                try {
                    List<SocialInterestIMGroupBean> list = parser.parseJsonArray(result);
                    if (parser.isSuccess()) {
                        // Example: pageNo 1 clears and refills mlist with, say, 20 rows; pageNo 2
                        // adds the next 20, giving 40.
                        if (pageNo == 1) {
                            mlist.clear();
                            mlist.addAll(list);
                        } else {
                            mlist.addAll(list);
                        }
                        mAdapter.notifyDataSetChanged();
                        // totalCount changes only on a successful parse, so a failed response
                        // keeps the earlier total for the next pull-up check.
                        totalCount = parser.getTotal();

                    } else if (pageNo > 1) {
                        // A failed later page is requested again on the next pull-up.
                        pageNo--;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Example: a parse error on page 3 sets pageNo back to 2; page 1 never goes
                    // below 1.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                }
            }


            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // Same rollback as in the parse paths, so a network failure on a later page is
                // asked for again on the next pull-up.
                if (pageNo > 1) {
                    pageNo--;
                }
                listLv.onRefreshComplete();
            }
        });
    }


}
