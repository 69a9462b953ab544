package com.taldabex.community.business.newsocial.home.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.adapter.TopicListAdapter;
import com.taldabex.community.business.newsocial.home.bean.NewSocialCommentBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.contract.NewSocialCommentPresenter;
import com.taldabex.community.business.newsocial.home.contract.NewSocialTopicView;
import com.taldabex.community.business.newsocial.home.presenter.CommentPresenter;
import com.taldabex.community.business.newsocial.home.presenter.NewSocialTopicPresenter;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.navigation.UserNavigator;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

public class NewSocialBannerTopicActivity extends QDBaseTitleActivity implements
        NewSocialTopicView.Callback,
        NewSocialCommentPresenter.TagView,
        PullToRefreshBase.OnRefreshListener2{
    private NewSocialTopicPresenter topicPresenter;
    private CommentPresenter commentPresenter;

    private RefreshableListView bannerListView;
    private ListView listView;
    private LinearLayout footerLayout;
    private TopicListAdapter topicListAdapter;
    private FragmentManager fragmentManager;

    private String bannerId;

    public static final String KEY_BANNER_ID = "key_banner_id";

    private final int commentRequestCode = 10;

    private BannerRefreshReceiver refreshReceiver;

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.newsocial_activity_banner_topic;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        topicPresenter = new NewSocialTopicPresenter(this);
        fragmentManager = getSupportFragmentManager();
        commentPresenter = new CommentPresenter(this);

        //注册广播
        refreshReceiver = new BannerRefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.taldabex.community.newsocial.REFRESH");
        mContext.registerReceiver(refreshReceiver, filter);
    }

    @Override
    protected void initView() {
        bannerListView = (RefreshableListView) findViewById(R.id.social_banner_listView);
        bannerListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = bannerListView.getRefreshableView();

        View foot = getLayoutInflater().inflate(R.layout.newsocial_view_empty, null);
        footerLayout = (LinearLayout) foot.findViewById(R.id.newsocial_footer_layout);
        Button emptyBtn=(Button)foot.findViewById(R.id.newsocial_empty_button);
        emptyBtn.setVisibility(View.GONE);
        listView.addFooterView(foot);
        footerLayout.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        bannerListView.setOnRefreshListener(this);
    }

    @Override
    protected void getData() {
        bannerId = getIntent().getStringExtra(KEY_BANNER_ID);
        topicPresenter.loadTopics(bannerId);
    }

    @Override
    public void showTitle(String title) {
        getTitleTv().setText(title);
    }

    @Override
    public void showRefreshing() {
        bannerListView.setRefreshing();
    }

    @Override
    public void completeRefresh() {
        bannerListView.onRefreshComplete();
    }

    @Override
    public void setNoMoreData(boolean moreData) {
        bannerListView.setNoMore(moreData);
    }

    @Override
    public void showTopicList(List<NewSocialTopicBean> topicList) {
        if (topicListAdapter == null) {
            topicListAdapter = new TopicListAdapter(this, fragmentManager, topicList, commentPresenter,true);
            listView.setAdapter(topicListAdapter);
        } else
            topicListAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyTopicListChanged() {
        topicListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFooter(boolean hasNoMoreData) {
        footerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTopicItemChanged(NewSocialTopicBean lastItems, int position) {
        topicPresenter.updateTopicItem(position, lastItems);
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openTopicDetail(String topicId, String topicSource, String groupId) {
        UserNavigator.startTopicDetail(this, topicId, topicSource, groupId);
        //通知刷新列表
        Intent intent = new Intent("com.taldabex.community.newsocial.REFRESH");
        intent.putExtra("newsocial_refresh_key", 2);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        topicPresenter.loadTopics(bannerId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        topicPresenter.loadMoreTopics(bannerId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case commentRequestCode:
                if (Activity.RESULT_OK == resultCode) {
                    NewSocialCommentBean commentBean = (NewSocialCommentBean) data.getSerializableExtra("content");
                    commentPresenter.addComment(commentBean, false);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        try{
            topicPresenter.onDestroy();
            commentPresenter.onDestroy();
            mContext.unregisterReceiver(refreshReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public class BannerRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int flag = intent.getIntExtra("newsocial_refresh_key", 0);
            switch (flag) {
                case 3: {
                    NewSocialTopicBean sourceBean = (NewSocialTopicBean) intent.getSerializableExtra("newsocial_handle_key");
                    topicPresenter.refreshTopic(sourceBean);
                    break;
                }
                case 4: {
                    NewSocialTopicBean sourceBean = (NewSocialTopicBean) intent.getSerializableExtra("newsocial_handle_key");
                    topicPresenter.refreshTopicStatus(sourceBean);
                    break;
                }
                //重新刷新
                default:
                    topicPresenter.loadTopics(bannerId);
                    break;
            }
        }
    }
}
