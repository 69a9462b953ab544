/*
 * Shows the topics filed under one tag as a pull-to-refresh list, with a header holding an
 * auto-scrolling image banner and a description, a hidden empty-state footer, and a publish
 * button. The theme and tag ids from the intent are passed to NewSocialTagTopicPresenter, which
 * loads pages and calls back through the IView methods here to fill the header and list and to
 * drive the refresh, no-more and empty states. Per-topic operations go through
 * NewSocialTopicOperationPresenter; its successes are handed back to the list presenter so it can
 * update the matching item. A broadcast receiver, registered on create and unregistered on
 * destroy, lets other screens update, delete or reload topics in this list.
 */
package com.taldabex.community.business.newsocial.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.constacts.NewSocialTagTopicContracts;
import com.taldabex.community.business.newsocial.home.constacts.NewSocialTopicOperationContacts;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialTopicTagPagerAdapter;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialTopicAdapter;
import com.taldabex.community.business.newsocial.home.bean.NewSocialCommentBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeTagBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.persenter.NewSocialTopicOperationPresenter;
import com.taldabex.community.business.newsocial.home.persenter.NewSocialTagTopicPresenter;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.eventbus.NewSocialTagNotExist;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.selvevio.uicomp.widget.viewpagerIndicator.CirclePageIndicator;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewSocialTagTopicListActivity extends QDBaseTitleActivity implements
        android.view.View.OnClickListener, NewSocialTagTopicContracts.IView, NewSocialTopicOperationContacts.View {

    /**
     * Passed to every NewSocialTopicAdapter this screen builds; it is not used directly here.
     */
    private FragmentManager fragmentManager;
    private RefreshableListView listView;
    private NewSocialTopicAdapter adapter;
    //banner
    private AutoScrollViewPager bannerPager;
    private CirclePageIndicator bannerIndicator;
    private TextView descText;

    /**
     * Read from the intent in onQdCreated; themeId and tagId also go to the publish screen from
     * onClick.
     */
    private String themeId;
    private String tagId;
    /**
     * Used as the initial title and for publishing; updateHeadView may replace the title with the
     * name sent by the server.
     */
    private String tagName;

    private NewSocialTagTopicPresenter presenter;
    /**
     * Handles actions on single topics, such as the comment sent from onActivityResult, and
     * reports back through operationSuccess and operationFail.
     */
    private NewSocialTopicOperationPresenter commentPresenter;
    private TagTopicefreshReceiver refreshReceiver;

    private ImageView sendView;

    private LinearLayout emptyFooterLayout;

    @Override
    protected String getTitleText() {
        return mContext.getString(R.string.social_tagList_title);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.newsocial_activity_tag_topic;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The extra keys "themId", "tagId" and "tagNAME" must match whatever starts this activity;
        // a missing key gives null.
        themeId = getIntent().getStringExtra("themId");
        tagId = getIntent().getStringExtra("tagId");
        tagName = getIntent().getStringExtra("tagNAME");

        // The presenter is created before getData and the list listeners can call it.
        presenter = new NewSocialTagTopicPresenter(tagId, themeId, this);
        fragmentManager = this.getSupportFragmentManager();
        commentPresenter = new NewSocialTopicOperationPresenter(this);

        refreshReceiver = new TagTopicefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.taldabex.community.newsocial.REFRESH");
        // From Android 13 on, dynamically registered receivers must declare whether they are
        // exported; RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(refreshReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(refreshReceiver, intentFilter);
        }
    }

    @Override
    protected void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Inflated with no parent because the ListView owns it as a header row.
        View headerView = layoutInflater.inflate(R.layout.include_newsocial_taglist_header, null);

        bannerPager = (AutoScrollViewPager) headerView.findViewById(R.id.social_group_tag_banner_viewpager);
        bannerIndicator = (CirclePageIndicator) headerView.findViewById(R.id.tag_img_view_pager_indicator);
        descText = (TextView) headerView.findViewById(R.id.desc_tv);
        listView = (RefreshableListView) findViewById(R.id.social_tag_scrollView);
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        sendView = (ImageView) findViewById(R.id.newsocial_tag_send);

        ListView view = listView.getRefreshableView();
        // Header and footer are added here, before setTopicData first calls listView.setAdapter.
        view.addHeaderView(headerView);

        if (!TextUtils.isEmpty(tagName)) {
            updateTitleTxt(tagName);
        }

        // The footer row stays in the list and only its inner layout is shown or hidden, so the
        // empty state never adds or removes rows.
        View emptyFooterView = LayoutInflater.from(mContext).inflate(R.layout.newsocial_view_empty, null);
        emptyFooterLayout = (LinearLayout) emptyFooterView.findViewById(R.id.newsocial_footer_layout);
        Button emptyButton = (Button) emptyFooterView.findViewById(R.id.newsocial_empty_button);
        emptyButton.setVisibility(View.GONE);

        ListView contentView = listView.getRefreshableView();
        contentView.addFooterView(emptyFooterView);

        emptyFooterLayout.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            // Pull-down reloads the first page with false; the first load in getData and the
            // receiver's default case pass true.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                presenter.getTopicFirstData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                presenter.getTopicMoreData(false);
            }
        });

        sendView.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        presenter.getTopicFirstData(true);
    }

    /**
     * A null tagBean leaves the title and send button alone; hasTagImages then returns false, so
     * the banner and indicator are hidden.
     */
    @Override
    public void updateHeadView(NewSocialThemeTagBean tagBean) {
        if (tagBean != null) {
            if (!TextUtils.isEmpty(tagBean.getTagName())) {
                updateTitleTxt(tagBean.getTagName());
            }
            // An offline tag loses its publish button; nothing here shows it again.
            if (!tagBean.isOnline()) {
                sendView.setVisibility(View.GONE);
            }
        }
        if (hasTagImages(tagBean)) {
            // The pager advances every 5000 ms, cycles past the last image, stops scrolling when
            // touched, and uses a scroll duration factor of 3.0.
            NewSocialTopicTagPagerAdapter adapter = new NewSocialTopicTagPagerAdapter(mContext, tagBean.getTagImg());
            if (bannerPager != null) {
                bannerPager.setAdapter(adapter);
                bannerPager.setScrollDurationFactor(3.0);
                bannerPager.setInterval(5000L);
                bannerPager.setCycle(true);
                bannerPager.setBorderAnimation(true);
                bannerPager.setStopScrollWhenTouch(true);
                bannerPager.startAutoScroll(5000);
            }
            // 显示描述
            showDesc(tagBean);
            // The dot indicator appears only for two or more images: one image hides it, three
            // show three dots.
            if (tagBean.getTagImg().size() > 1) {
                bannerIndicator.setViewPager(bannerPager);
                bannerIndicator.setPageColor(getResources().getColor(R.color.c2));
                bannerIndicator.setFillColor(getResources().getColor(R.color.c1));
                bannerIndicator.setCentered(true);
                bannerIndicator.setVisibility(View.VISIBLE);
            } else {
                bannerIndicator.setVisibility(View.GONE);
            }

        } else {
            bannerIndicator.setVisibility(View.GONE);
            bannerPager.setVisibility(View.GONE);
        }
    }

    private void showDesc(NewSocialThemeTagBean tagBean) {
        if (!TextUtils.isEmpty(tagBean.getTagDesc())) {
            descText.setText(tagBean.getTagDesc());
            descText.setVisibility(View.VISIBLE);
        } else {
            descText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyView(boolean hasHeader) {
        emptyFooterLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        emptyFooterLayout.setVisibility(View.GONE);
    }

    @Override
    public void setRefreshing() {
        // prepareRefresh runs before setRefreshing(true) so the list shows the refresh state when
        // a load starts in code rather than from a pull.
        listView.prepareRefresh();
        listView.setRefreshing(true);
    }

    @Override
    public void setRefreshComplete() {
        listView.onRefreshComplete();
    }

    @Override
    public void setNoMore(boolean hasNext) {
        listView.setNoMore(hasNext);
    }

    /**
     * Only the first call builds the adapter from topicList. Later calls ignore their argument and
     * just notify, so the screen changes only if the data the adapter already holds has changed.
     */
    @Override
    public void setTopicData(List<NewSocialTopicBean> topicList) {
        if (adapter == null) {
            adapter = new NewSocialTopicAdapter(this, fragmentManager, topicList, commentPresenter, false);
            adapter.setIsTagTopic(true);
            listView.setAdapter(adapter);
        } else {
            notifyUpdateTopicData();
        }
    }

    @Override
    public void notifyUpdateTopicData() {
        // Throws if called before setTopicData has created the adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void operationSuccess(NewSocialTopicBean topic, int action) {
        // The action code and topic go to the list presenter, which applies the change to its
        // list.
        presenter.updateTopicByPosition(action, topic);
    }

    @Override
    public void operationFail(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void showToast(String string) {
        Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void turnToSignUpChat(String userId, String propertyCompanyId, String projectId) {
        // After opening the group chat, this broadcasts code 2. That code has no case in
        // TagTopicefreshReceiver, so the default branch reloads the first page of this list too.
        PageHelper.start2IMGroupActivity(this, userId, propertyCompanyId, projectId);
        Intent intent = new Intent("com.taldabex.community.newsocial.REFRESH");
        intent.putExtra("newsocial_refresh_key", 2);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 10 carries a NewSocialCommentBean under "content"; it is sent only when
            // the result is RESULT_OK.
            case 10:
                if (RESULT_OK == resultCode) {
                    NewSocialCommentBean comment = (NewSocialCommentBean) data.getSerializableExtra("content");
                    commentPresenter.doComment(comment, false);
                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newsocial_tag_send://发表动态
                // An analytics event is logged before the publish screen opens with this tag's
                // theme id, tag id and name.
                ThirdAnalysisManager.getInstance().onEvent("event_neighbor_activity_sendPostClick");
                PageHelper.start2NewSocialPublishActivity(mContext, themeId, tagId, tagName);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread when a NewSocialTagNotExist event is posted, so touching the view
     * here is allowed; it hides the publish button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagNotExistEvent(NewSocialTagNotExist event) {
        sendView.setVisibility(View.GONE);
    }

    /**
     * True only for a non-null bean with a non-null, non-empty image list.
     */
    private boolean hasTagImages(NewSocialThemeTagBean tagBean) {
        return tagBean != null && tagBean.getTagImg() != null && tagBean.getTagImg().size() > 0;
    }

    @Override
    protected void onDestroy() {
        // Releases both presenters and the receiver. An exception is printed and swallowed so that
        // super.onDestroy still runs.
        try {
            presenter.onDestroy();
            commentPresenter.onDestroy();
            mContext.unregisterReceiver(refreshReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    /**
     * Listens for "com.taldabex.community.newsocial.REFRESH" and dispatches on the int extra
     * "newsocial_refresh_key", which defaults to 0.
     */
    public class TagTopicefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int code = intent.getIntExtra("newsocial_refresh_key", 0);
            switch (code) {
                // Code 3 passes the topic stored under "newsocial_handle_key" to the presenter to
                // update it; code 4 passes it for deletion.
                case 3: {
                    NewSocialTopicBean topic = (NewSocialTopicBean) intent.getSerializableExtra("newsocial_handle_key");
                    presenter.updateTopicData(topic);

                }
                break;
                case 4: {
                    NewSocialTopicBean topic = (NewSocialTopicBean) intent.getSerializableExtra("newsocial_handle_key");
                    presenter.deleteTopicData(topic);

                }
                break;
                // Any other code, including a missing key (0) or the 2 sent by turnToSignUpChat,
                // reloads the first page.
                default:
                    presenter.getTopicFirstData(true);
                    break;
            }

        }
    }

}
