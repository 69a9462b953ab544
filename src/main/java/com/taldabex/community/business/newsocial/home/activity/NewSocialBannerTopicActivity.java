/*
 * Lists the topics under the banner whose id comes in the KEY_BANNER_ID extra, with pull-down to
 * reload and pull-up to load more. NewSocialBannerPresenter loads the pages and drives the view
 * callbacks: title, refresh state, no-more, topic list and empty footer.
 * NewSocialTopicOperationPresenter runs operations on single topics, and successful results go
 * back to the banner presenter by position. A broadcast receiver on the
 * "com.taldabex.community.newsocial.REFRESH" action keeps the list in sync: flag 3 updates a
 * topic, 4 deletes one, and anything else reloads the first page. The receiver is registered when
 * the screen is created and unregistered in onDestroy.
 */
package com.taldabex.community.business.newsocial.home.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialTopicAdapter;
import com.taldabex.community.business.newsocial.home.bean.NewSocialCommentBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.constacts.NewSocialTopicOperationContacts;
import com.taldabex.community.business.newsocial.home.constacts.NewSocialBannerContacts;
import com.taldabex.community.business.newsocial.home.persenter.NewSocialTopicOperationPresenter;
import com.taldabex.community.business.newsocial.home.persenter.NewSocialBannerPresenter;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

public class NewSocialBannerTopicActivity extends QDBaseTitleActivity implements
        NewSocialBannerContacts.IBannerView,
        NewSocialTopicOperationContacts.View,
        PullToRefreshBase.OnRefreshListener2{
    private NewSocialBannerPresenter topicPresenter;
    private NewSocialTopicOperationPresenter commentPresenter;

    private RefreshableListView bannerListView;
    private ListView listView;
    private LinearLayout footerLayout;
    private NewSocialTopicAdapter topicListAdapter;
    private FragmentManager fragmentManager;

    private String bannerId;

    /**
     * Intent extra key that callers use to pass the banner id.
     */
    public static final String KEY_BANNER_ID = "key_banner_id";

    /**
     * Request code that onActivityResult matches to pick up a returned comment.
     */
    private final int commentRequestCode = 10;

    private BannerRefreshReceiver refreshReceiver;

    @Override
    protected String getTitleText() {
        // Starts blank; setBannerTitle fills the title once the presenter has loaded it.
        return "";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.newsocial_activity_banner_topic;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Both presenters are created here, before getData calls into them.
        topicPresenter = new NewSocialBannerPresenter(this);
        fragmentManager = getSupportFragmentManager();
        commentPresenter = new NewSocialTopicOperationPresenter(this);

        //注册广播
        refreshReceiver = new BannerRefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.taldabex.community.newsocial.REFRESH");
        // From Android 13 a runtime receiver must declare its export state. Here it is not
        // exported, so other apps cannot trigger it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(refreshReceiver, filter);
        }
    }

    @Override
    protected void initView() {
        bannerListView = (RefreshableListView) findViewById(R.id.social_banner_listView);
        // BOTH enables pull-down for the first page and pull-up for the next page.
        bannerListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = bannerListView.getRefreshableView();

        // The footer is added to the list here, before setTopicData sets the adapter.
        View foot = getLayoutInflater().inflate(R.layout.newsocial_view_empty, null);
        footerLayout = (LinearLayout) foot.findViewById(R.id.newsocial_footer_layout);
        Button emptyBtn=(Button)foot.findViewById(R.id.newsocial_empty_button);
        // Hides the button in the empty view, leaving the empty message only.
        emptyBtn.setVisibility(View.GONE);
        listView.addFooterView(foot);
        // Stays hidden until the presenter calls showEmptyView.
        footerLayout.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        bannerListView.setOnRefreshListener(this);
    }

    @Override
    protected void getData() {
        bannerId = getIntent().getStringExtra(KEY_BANNER_ID);
        // Loads the first page for this banner.
        topicPresenter.getTopicFirstByBannerId(bannerId);
    }

    @Override
    public void setBannerTitle(String title) {
        getTitleTv().setText(title);
    }

    @Override
    public void setRefreshing() {
        bannerListView.setRefreshing();
    }

    @Override
    public void setRefreshComplete() {
        bannerListView.onRefreshComplete();
    }

    @Override
    public void setNoMore(boolean moreData) {
        bannerListView.setNoMore(moreData);
    }

    @Override
    public void setTopicData(List<NewSocialTopicBean> topicList) {
        // The adapter is created once, from the first list passed in. Later calls ignore their
        // argument and only notify, so updates must land in that first list.
        if (topicListAdapter == null) {
            topicListAdapter = new NewSocialTopicAdapter(this, fragmentManager, topicList, commentPresenter,true);
            listView.setAdapter(topicListAdapter);
        } else
            topicListAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyUpdateTopicData() {
        topicListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView(boolean hasNoMoreData) {
        footerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        footerLayout.setVisibility(View.GONE);
    }

    @Override
    public void operationSuccess(NewSocialTopicBean lastItems, int position) {
        // Replaces the topic at that position with the updated bean.
        topicPresenter.updateTopicByPosition(position, lastItems);
    }

    @Override
    public void operationFail(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void turnToSignUpChat(String topicId, String topicSource, String groupId) {
        // After the group chat opens, a flag-2 broadcast is sent. This screen's own receiver
        // handles it through its default branch and reloads the first page.
        PageHelper.start2IMGroupActivity(this, topicId, topicSource, groupId);
        //通知刷新列表
        Intent intent = new Intent("com.taldabex.community.newsocial.REFRESH");
        intent.putExtra("newsocial_refresh_key", 2);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down restarts from the first page.
        topicPresenter.getTopicFirstByBannerId(bannerId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up asks for the next page of the same banner.
        topicPresenter.getTopicMoreByBannerId(bannerId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only an OK result is handled; the comment arrives as the serialisable "content"
            // extra.
            case commentRequestCode:
                if (Activity.RESULT_OK == resultCode) {
                    NewSocialCommentBean commentBean = (NewSocialCommentBean) data.getSerializableExtra("content");
                    commentPresenter.doComment(commentBean, false);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Exceptions are logged so that super.onDestroy still runs.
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
            // A missing flag reads as 0 and falls through to a full reload.
            int flag = intent.getIntExtra("newsocial_refresh_key", 0);
            switch (flag) {
                case 3: {
                    // Flag 3 carries the changed topic in "newsocial_handle_key" for an in-place
                    // update.
                    NewSocialTopicBean sourceBean = (NewSocialTopicBean) intent.getSerializableExtra("newsocial_handle_key");
                    topicPresenter.updateTopicData(sourceBean);
                    break;
                }
                case 4: {
                    // Flag 4 carries the topic to remove from the list.
                    NewSocialTopicBean sourceBean = (NewSocialTopicBean) intent.getSerializableExtra("newsocial_handle_key");
                    topicPresenter.deleteTopicData(sourceBean);
                    break;
                }
                //重新刷新
                default:
                    topicPresenter.getTopicFirstByBannerId(bannerId);
                    break;
            }
        }
    }
}
