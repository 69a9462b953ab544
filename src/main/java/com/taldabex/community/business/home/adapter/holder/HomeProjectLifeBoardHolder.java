/*
 * Binds the project life board: a clickable title bar, a vertical news list and a two-column topic
 * grid. Each list section has its own adapter, created once in the constructor. Bind fills a
 * section only when its list has items and otherwise hides that section's RecyclerView. A click on
 * the title bar dispatches the board's skip model.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeProjectLifeBoardBean;
import com.taldabex.community.business.home.bean.board.HomeProjectLifeNewsBean;
import com.taldabex.community.business.home.bean.board.HomeProjectLifeTopicBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.home.adapter.HomeProjectTopicAdapter;
import com.taldabex.community.home.adapter.LifeNewsAdapter;

import java.util.List;

public class HomeProjectLifeBoardHolder extends BaseHomeHolder {

    private RelativeLayout projectLifeTitleLayout;
    private TextView titleTextView;

    private RecyclerView newsRecycler;
    private final LifeNewsAdapter newsAdapter;

    private RecyclerView topicRecycler;
    private final HomeProjectTopicAdapter topicAdapter;

    private Context context;

    public HomeProjectLifeBoardHolder(View itemView, final Context context) {
        super(itemView);

        this.context = context;

        projectLifeTitleLayout = (RelativeLayout) itemView.findViewById(R.id.project_life_title_rl);
        titleTextView = (TextView) itemView.findViewById(R.id.title_name_tv);

        newsRecycler = (RecyclerView) itemView.findViewById(R.id.project_lift_news_rv);
        // Uses the default vertical orientation, so news items stack one per row.
        newsRecycler.setLayoutManager(new LinearLayoutManager(context));

        newsAdapter = new LifeNewsAdapter(context);
        newsRecycler.setAdapter(newsAdapter);

        topicRecycler = (RecyclerView) itemView.findViewById(R.id.project_lift_topic_rv);
        topicRecycler.setLayoutManager(new GridLayoutManager(context, 2));

        topicAdapter = new HomeProjectTopicAdapter(context);
        topicRecycler.setAdapter(topicAdapter);
    }

    @Override
    public void bind(HomeBoardBaseBean baseBoardBean) {

        final HomeProjectLifeBoardBean bean = (HomeProjectLifeBoardBean) baseBoardBean;
        titleTextView.setText(bean.getTitle());

        projectLifeTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the bean captured at this bind, and the listener is replaced on each bind.
                SkipDispatcher.getInstance().handleQrCode(context, bean.getSkipModel());
            }
        });

        List<HomeProjectLifeNewsBean> newsList = bean.getPart1();
        // When a section is hidden its adapter is not updated, so it keeps the items from any
        // earlier bind. Those items stay hidden until a later non-empty list replaces them.
        if (newsList != null && newsList.size() > 0) {
            newsRecycler.setVisibility(View.VISIBLE);
            newsAdapter.setNews(newsList);
        } else {
            newsRecycler.setVisibility(View.GONE);
        }

        List<HomeProjectLifeTopicBean> topicList = bean.getTopicList();
        // Same rule as the news list: a null or empty list hides the grid.
        if (topicList != null && topicList.size() > 0) {
            topicRecycler.setVisibility(View.VISIBLE);
            topicAdapter.setTopics(topicList);
        } else {
            topicRecycler.setVisibility(View.GONE);
        }
    }
}
