/*
 * Displays a news-and-topics board: a clickable title row, a vertical news list and a two-column
 * topic grid. The constructor gives each list its adapter once. bind sets the title and attaches a
 * title listener that holds the bean. It then feeds each list to its adapter, or hides that
 * RecyclerView when the list is null or empty.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.adapter.HomeProjectLifeNewsAdapter;
import com.taldabex.community.business.home.adapter.HomeProjectLifeTopicAdapter;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeProjectLifeBoardBean;
import com.taldabex.community.business.home.bean.board.HomeProjectLifeNewsBean;
import com.taldabex.community.business.home.bean.board.HomeProjectLifeTopicBean;

import java.util.List;

/**
 * @desc 社区资讯
 */

public class HomeProjectLifeViewHolder extends HomeBaseBoardViewHolder {
    private TextView titleView;
    private RelativeLayout titleLayout;
    private RecyclerView newsRecycler;
    /**
     * Final and created once, so every bind reuses the same adapter and only replaces its beans.
     */
    private final HomeProjectLifeNewsAdapter newsAdapter;
    private RecyclerView topicRecycler;
    private final HomeProjectLifeTopicAdapter topicAdapter;
    Context context;

    public HomeProjectLifeViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        titleLayout = (RelativeLayout) itemView.findViewById(R.id.project_life_title_rl);
        titleView = (TextView) itemView.findViewById(R.id.title_name_tv);
        newsRecycler = (RecyclerView) itemView.findViewById(R.id.project_lift_news_rv);
        // A LinearLayoutManager with no orientation argument stacks the news entries vertically.
        newsRecycler.setLayoutManager(new LinearLayoutManager(context));
        newsAdapter = new HomeProjectLifeNewsAdapter(context);
        newsRecycler.setAdapter(newsAdapter);
        topicRecycler = (RecyclerView) itemView.findViewById(R.id.project_lift_topic_rv);
        topicRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        topicAdapter = new HomeProjectLifeTopicAdapter(context);

        topicRecycler.setAdapter(topicAdapter);


    }

    @Override
    public void bind(HomeBoardBaseBean baseBean) {
        HomeProjectLifeBoardBean boardBean = (HomeProjectLifeBoardBean) baseBean;
        titleView.setText(boardBean.getTitle());
        // The listener holds this holder and the current bean, so a click acts on the board last
        // bound.
        titleLayout.setOnClickListener(new ProjectLifeTitleClickListener(this, boardBean));


        List<HomeProjectLifeNewsBean> newsBeans = boardBean.getPart1();
        // A hidden list keeps its previous beans in the adapter. Showing the list again always
        // replaces them first.
        if (newsBeans != null && newsBeans.size() > 0) {
            newsRecycler.setVisibility(View.VISIBLE);
            newsAdapter.setBeans(newsBeans);
        } else {
            newsRecycler.setVisibility(View.GONE);
        }

        List<HomeProjectLifeTopicBean> topicBeans = boardBean.getTopicList();
        // The same rule as the news list: the grid shows only with at least one topic.
        if (topicBeans != null && topicBeans.size() > 0) {
            topicRecycler.setVisibility(View.VISIBLE);
            topicAdapter.setBeans(topicBeans);
        } else {
            topicRecycler.setVisibility(View.GONE);
        }

    }

}
