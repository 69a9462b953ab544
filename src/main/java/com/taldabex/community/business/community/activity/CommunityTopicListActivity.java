/*
 * Lists topics on a pull-to-refresh screen, using a type, a user id and a header image URL read
 * from the intent. All loading goes through a TopicListPresenter built from those values. The
 * presenter calls back through the View2 methods to fill the list, stop the refresh, set the
 * no-more flag and load the header image. Type 1 shows the topic square with the right image
 * hidden; any other type shows joined topics with a header image.
 */
package com.taldabex.community.business.community.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.CommunityTopicListAdapter;
import com.taldabex.community.business.community.bean.TopicBean;
import com.taldabex.community.business.community.enums.CommunityTopicTypeEnum;
import com.taldabex.community.business.community.contract.TopicContract;
import com.taldabex.community.business.community.presenter.TopicListPresenter;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.func.widget.view.QDEmptyView;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

/**
 * 话题列表页
 */
public class CommunityTopicListActivity extends QDBaseActivity implements TopicContract.View2 {
    /**
     * TYPE_EXTRA defaults to 1 when absent. When HEADER_EXTRA is absent, updateView asks the
     * presenter for the user's topics instead of showing an image directly.
     */
    public static final String TYPE_EXTRA = "type";
    public static final String USER_ID_EXTRA = "userId";
    public static final String HEADER_EXTRA = "mHeader";

    private TopicContract.Presenter presenter;

    private TextView leftText;
    private ImageView rightImage;
    private TextView titleText;
    private RecyclerView topicList;
    private RefreshableScrollView refreshLayout;
    private QDEmptyView emptyView;

    private CommunityTopicListAdapter adapter;
    private int type;
    private String userId;
    private String header;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.community_activity_topic_list);

        type = getIntent().getIntExtra(TYPE_EXTRA, 1);
        userId = getIntent().getStringExtra(USER_ID_EXTRA);
        header = getIntent().getStringExtra(HEADER_EXTRA);

        // Built here because it needs the intent values read just above.
        presenter = new TopicListPresenter(this, type, userId);
    }

    @Override
    protected void initView() {
        bindViews();
        topicList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void setListener() {
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityTopicListActivity.this.finish();
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down reloads with false, while the first load in getData passes true.
                presenter.loadTopics(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                presenter.loadMore();
            }
        });
    }

    @Override
    protected void getData() {
        presenter.loadTopics(true);
        // Sets the title and the right image. For types other than 1 with no header extra, it also
        // starts the user topics request.
        updateView();
    }

    @Override
    protected void updateView() {
        if (type == 1) {
            titleText.setText("话题广场");
            rightImage.setVisibility(View.GONE);
        } else {
            titleText.setText("参加的话题");
            rightImage.setVisibility(View.VISIBLE);
            // There is no URL to show yet, so the user's topics are requested from the presenter
            // instead.
            if (header == null) {
                presenter.loadUserTopics(userId);
            } else {
                ImageLoader.displayHeaderImage(mContext, header, rightImage);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter's onDestroy runs before the superclass teardown.
        presenter.onDestroy();
        super.onDestroy();
    }

    // bindViews
    private void bindViews() {
        leftText = (TextView) findViewById(R.id.left_tv);
        rightImage = (ImageView) findViewById(R.id.right_iv);
        titleText = (TextView) findViewById(R.id.title_tv);
        refreshLayout = (RefreshableScrollView) findViewById(R.id.refresh_layout);
        topicList = (RecyclerView) findViewById(R.id.topic_list_rv);
        emptyView = (QDEmptyView) findViewById(R.id.topic_list_empty);
    }

    @Override
    public void updateView(List<TopicBean> list) {
        // A null or empty list shows the empty view but leaves any existing adapter and its rows
        // as they are.
        if (list != null && list.size() > 0) {
            emptyView.setVisibility(View.GONE);
            // The adapter is built once, from the first non-empty list. Later calls only notify
            // it, so new rows appear only if they are in that same list object.
            if (adapter == null) {
                adapter = new CommunityTopicListAdapter(mContext, list, CommunityTopicTypeEnum.TopicAdapterType.TOPIC);
                topicList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void notifyList() {
        // Assumes updateView has already created the adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefresh() {
        refreshLayout.onRefreshComplete();
    }

    @Override
    public void setNoMore(boolean noMore) {
        refreshLayout.setNoMore(noMore);
    }

    @Override
    public void loadHeaderImage(String imageUrl) {
        ImageLoader.displayHeaderImage(mContext, imageUrl, rightImage);
    }
}
