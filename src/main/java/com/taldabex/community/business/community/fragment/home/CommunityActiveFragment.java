/*
 * Shows a vertical list of party activities as one section of the social home header. The section
 * starts hidden and appears only once bindBoard receives a board with at least one item. Then the
 * list is filled through an adapter that is created once and reused, the title is set, and the
 * "more" link is wired to open the board's skip model. bindBoard reads the views found in
 * initView, so initView must have run first.
 */
package com.taldabex.community.business.community.fragment.home;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.CommunityActivityAdapter;
import com.taldabex.community.business.community.bean.board.ActivityBoard;
import com.taldabex.community.business.community.bean.brief.ActivityPiazzaDTO;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.analytics.EventTracker;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;
import com.taldabex.community.global.func.statistics.StatisticsManager;
import com.taldabex.community.global.func.statistics.constant.StatisticsConstants;

import java.util.List;

public class CommunityActiveFragment extends QDBaseFragment {

    private View rootLayout;
    private RecyclerView activityList;
    private CommunityActivityAdapter adapter;
    private TextView titleView;
    private TextView moreView;

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_home_head_activity;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        rootLayout = findViewById(R.id.community_home_head_activity_rootLayout);
        activityList = (RecyclerView) findViewById(R.id.community_home_head_activity_recyclerView);
        // Vertical list. setHasFixedSize tells RecyclerView that content changes do not alter its
        // own size, and nested scrolling is turned off so this list does not pass scroll events on
        // to a scrolling parent.
        activityList.setLayoutManager(new LinearLayoutManager(getActivity()));
        activityList.setHasFixedSize(true);
        activityList.setNestedScrollingEnabled(false);
        titleView = (TextView) findViewById(R.id.community_home_common_titleLayout_title);
        moreView = (TextView) findViewById(R.id.community_home_common_titleLayout_more);
        // Hidden until bindBoard finds items, so an empty section takes no space.
        setRootVisibility(View.GONE);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }

    /**
     * For a null or empty list the section is hidden, and the title and link keep their previous
     * values; board itself must not be null.
     */
    public void bindBoard(ActivityBoard board) {
        List<ActivityPiazzaDTO> activityPiazzas = board.getList();
        if (hasItems(activityPiazzas)) {
            setRootVisibility(View.VISIBLE);
            showList(activityPiazzas);
            titleView.setText(board.getBoardTitle());
            // A new listener replaces the old one on every bind, so the link always uses the
            // latest board's skip model.
            moreView.setOnClickListener(new AllPartiesClickListener(board.getSkipModel()));
        } else {
            setRootVisibility(View.GONE);
        }
    }

    private void showList(List<ActivityPiazzaDTO> activityPiazzas) {
        // The adapter is made on the first non-empty bind and reused; setActivities hands it each
        // new list.
        if (adapter == null) {
            adapter = new CommunityActivityAdapter(getActivity(), CommunityActivityAdapter.Type.HOME);
            activityList.setAdapter(adapter);
        }
        adapter.setActivities(activityPiazzas);
    }

    private boolean hasItems(List<ActivityPiazzaDTO> activityPiazzas) {
        return activityPiazzas != null && activityPiazzas.size() > 0;
    }

    private void setRootVisibility(int visibility) {
        rootLayout.setVisibility(visibility);
    }

    /**
     * 全部派对点击监听
     */
    private class AllPartiesClickListener implements View.OnClickListener {

        private String skipModel;

        public AllPartiesClickListener(String skipModel) {
            this.skipModel = skipModel;
        }

        /**
         * Logs the click to both analytics services, passing the skip model to the statistics one,
         * before navigating.
         */
        @Override
        public void onClick(View v) {
            EventTracker.getInstance().onEvent("event_socialHome_allPartiesClick");
            StatisticsManager.getInstance().trackEvent(
                    StatisticsConstants.StatisticsEvent.SOCIAL_HOME_ALL_PARTIES_CLICK, skipModel);
            SkipModelManager.getInstance().skip(mContext, skipModel);
        }
    }
}
