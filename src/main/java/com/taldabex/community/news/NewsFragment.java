/*
 * Shows recommended news items under a news detail, with a link to more news of the same type. It
 * follows the same flow as the encyclopedia list fragment. The NewsDetailBean travels in the
 * arguments under NEWS_KEY and is read back in onQdCreated. updateView, reached through getData,
 * then builds the adapter and the link label. It inflates the same layout and looks up the same
 * view ids, so both fragments rely on that layout keeping encyc_list_rv and recommend_type_tv.
 */
package com.taldabex.community.news;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.activity.CommunityNewsTypeListActivity;
import com.taldabex.community.business.community.adapter.TopicRecommendAdapter;
import com.taldabex.community.business.community.bean.NewsDetailBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;

public class NewsFragment extends QDBaseFragment implements View.OnClickListener {

    public static final String NEWS_KEY = "news";
    private RecyclerView recyclerView;
    private TextView typeTextView;
    private TopicRecommendAdapter adapter;

    private NewsDetailBean newsDetailBean;

    public static NewsFragment newInstance(NewsDetailBean newsDetail) {
        NewsFragment newsFragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(NEWS_KEY, newsDetail);
        newsFragment.setArguments(bundle);
        return newsFragment;
    }

    private void assignViews() {
        recyclerView = (RecyclerView) findViewById(R.id.encyc_list_rv);
        typeTextView = (TextView) findViewById(R.id.recommend_type_tv);
    }


    @Override
    protected void getData() {
        updateView();
    }

    @Override
    protected void initView() {
        assignViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.recommend_type_tv) {
            // Opening the news type list here reports no statistics event, unlike the encyclopedia
            // link.
            CommunityNewsTypeListActivity.start(mContext, newsDetailBean.getNewsTypeId());
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        newsDetailBean = (NewsDetailBean) getArguments().getSerializable(NEWS_KEY);
    }

    @Override
    protected void setListener() {
        typeTextView.setOnClickListener(this);
    }

    @Override
    protected void updateView() {
        // A null bean or a null recommend list leaves the list without a new adapter. The label
        // below is still set whenever the bean exists.
        if (this.newsDetailBean != null && this.newsDetailBean.getRecommendList() != null) {
            this.adapter = new TopicRecommendAdapter(mContext, this.newsDetailBean.getRecommendList(),
                    3);
            recyclerView.setAdapter(adapter);
        }
        if (this.newsDetailBean != null) {
            // The label text is "查看更多", then the news type name, then " >>".
            typeTextView.setText("查看更多" + this.newsDetailBean.getNewsType() + " >>");
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_encyclopedia_list;
    }
}
