/*
 * Shows brief news items as a vertical list in the social home header. The section stays hidden
 * until bindBoard receives a board with news. Then it is shown and the list is filled through a
 * HOME-mode adapter that is created once and reused. The title is set, and the "more" link is
 * wired to open the board's skip model after logging the click. bindBoard relies on the views
 * found in initView.
 */
package com.taldabex.community.business.community.fragment.home;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.CommunityNewsAdapter;
import com.taldabex.community.business.community.bean.board.NewsBoard;
import com.taldabex.community.business.community.bean.brief.BriefNewsInfo;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.analytics.EventTracker;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;
import com.taldabex.community.global.func.statistics.StatisticsManager;
import com.taldabex.community.global.func.statistics.constant.StatisticsConstants;

import java.util.List;

/**
 * 描述：社交首页 - 资讯
 */

public class CommunityNewsFragment extends QDBaseFragment {

    private RecyclerView list;
    private CommunityNewsAdapter adapter;
    private TextView titleView;
    private TextView moreView;
    private View rootLayout;

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_home_head_news;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        rootLayout = findViewById(R.id.community_home_head_news_rootLayout);
        list = (RecyclerView) findViewById(R.id.community_home_head_news_recyclerView);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setHasFixedSize(true);
        // Nested scrolling is turned off, so this list does not pass scroll events on to a
        // scrolling parent.
        list.setNestedScrollingEnabled(false);
        titleView = (TextView) findViewById(R.id.community_home_common_titleLayout_title);
        moreView = (TextView) findViewById(R.id.community_home_common_titleLayout_more);
        setRootVisibility(View.GONE);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }

    private void setRootVisibility(int visibility) {
        rootLayout.setVisibility(visibility);
    }

    public void bindBoard(NewsBoard board) {
        List<BriefNewsInfo> news = board.getNewsList();
        if (news != null && news.size() > 0) {
            // Only a GONE root is switched on; this class sets nothing but GONE and VISIBLE.
            if (rootLayout.getVisibility() == View.GONE) {
                setRootVisibility(View.VISIBLE);
            }

            // The adapter is made on the first non-empty bind and reused; setItems replaces its
            // items.
            if (adapter == null) {
                adapter = new CommunityNewsAdapter(getContext(), CommunityNewsAdapter.NewsDisplayMode.HOME);
                list.setAdapter(adapter);
            }
            adapter.setItems(news);
            titleView.setText(board.getBoardTitle());
            // A new listener is set on each bind, so the link follows the latest board's skip
            // model.
            moreView.setOnClickListener(new AllNewsClickListener(board.getSkipModel()));
        } else {
            // Null or empty news hides the section; the title and link keep their old values.
            setRootVisibility(View.GONE);
        }
    }

    /**
     * 全部资讯点击监听
     */
    private class AllNewsClickListener implements View.OnClickListener {

        private String skipModel;

        public AllNewsClickListener(String skipModel) {
            this.skipModel = skipModel;
        }

        @Override
        public void onClick(View v) {
            EventTracker.getInstance().onEvent("event_socialHome_allNewsClick");
            StatisticsManager.getInstance().trackEvent(
                    StatisticsConstants.StatisticsEvent.SOCIAL_HOME_ALL_NEWS_CLICK, skipModel);
            SkipModelManager.getInstance().skip(mContext, skipModel);
        }
    }
}
