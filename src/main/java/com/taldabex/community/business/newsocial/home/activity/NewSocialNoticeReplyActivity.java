/*
 * Shows the replies and likes on the user's notices as a paged list that can be pulled both ways.
 * Loading is done by NewSocialNoticeReplyPersenter, and this activity acts as its
 * ITopicNoticeReplyView. The presenter calls back with a first page, a further page, a no-more
 * signal, a page advance, an empty state, loading end and a message. pageIndex moves forward only
 * when the presenter calls updatePageNo. replyList is kept in step with the adapter's rows, so a
 * tapped row can be matched to its bean and the skip model that bean carries.
 */
package com.taldabex.community.business.newsocial.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialNoticeReplyAdapter;
import com.taldabex.community.business.newsocial.home.bean.NewSocialNoticeReplyBean;
import com.taldabex.community.business.newsocial.home.persenter.NewSocialNoticeReplyPersenter;
import com.taldabex.community.business.newsocial.home.persenter.ITopicNoticeReplyView;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;
import com.taldabex.community.utils.EmptyViewHelper;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

public class NewSocialNoticeReplyActivity extends QDBaseTitleActivity implements ITopicNoticeReplyView{

    /**
     * Presenter, built with this activity as its view, so all results come back through the
     * ITopicNoticeReplyView methods below.
     */
    private NewSocialNoticeReplyPersenter replyRequest;
    private RefreshableListView listView;
    /**
     * Page to request next. getFirstPageData resets it to 1 and updatePageNo increments it. For
     * example, after the first page arrives and updatePageNo runs, a pull-up asks for page 2.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private NewSocialNoticeReplyAdapter replyAdapter;
    /**
     * Mirror of the adapter's rows, used only to look up the tapped reply in onItemClick.
     */
    private List<NewSocialNoticeReplyBean> replyList = new ArrayList<>();

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_fragment_history_bill;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = this;
        replyRequest = new NewSocialNoticeReplyPersenter(mContext,this);
    }

    @Override
    protected void initView() {
        listView = (RefreshableListView) findViewById(R.id.refreshable_listView);
        // BOTH mode gives pull-down for the first page and pull-up for the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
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
                // The list position is one more than the index in replyList, so position 1 maps to
                // replyList.get(0).
                NewSocialNoticeReplyBean reply = replyList.get(position-1);
                // Rows without a skip model are not clickable in effect; only a non-empty model is
                // handed to SkipModelManager.
                if(reply!=null && !TextUtils.isEmpty(reply.getSkipModel())){
                    SkipModelManager.getInstance().toSkipPage(mContext,reply.getSkipModel());
                }
            }
        });
        // The adapter is created here, so setListener must run before the presenter delivers the
        // first page.
        replyAdapter = new NewSocialNoticeReplyAdapter(mContext);
        listView.setAdapter(replyAdapter);
    }

    @Override
    protected void getData() {
        getFirstPageData();
    }

    @Override
    protected void getFirstPageData() {
        pageIndex = 1;
        replyRequest.getHistoryNotifysByMId(pageIndex, pageSize);
    }

    @Override
    protected void getMorePageData() {
        // Requests the current pageIndex without changing it; the step forward comes from the
        // presenter through updatePageNo.
        replyRequest.getHistoryNotifysByMId(pageIndex,pageSize);
    }

    @Override
    public void fristServiceDate(List<NewSocialNoticeReplyBean> replys) {
        // A first page replaces both the mirror list and the adapter contents, so a pull-down
        // drops earlier pages.
        replyList.clear();
        replyList.addAll(replys);
        replyAdapter.setList(replys);
    }

    @Override
    public void moreServiceDate(List<NewSocialNoticeReplyBean> morePageReplys) {
        // Further pages are appended to both lists in the same order, so positions keep matching.
        replyList.addAll(morePageReplys);
        replyAdapter.addMoreData(morePageReplys);
    }

    @Override
    public void setNoMoreDate() {
        listView.setNoMore();
    }

    @Override
    public void updatePageNo() {
        pageIndex++;
    }

    @Override
    public void showEmpty() {
        listView.setEmptyView(EmptyViewHelper.createEmptyView(mContext,"暂无评论和赞!"));
    }

    @Override
    public void hideLoading() {
        // Also ends the pull indicator, so a presenter calling hideLoading closes both the
        // pull-to-refresh state and the base loading view.
        listView.onRefreshComplete();
        super.hideLoading();
    }

    @Override
    public void showTost(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
