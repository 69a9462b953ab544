/*
 * Binds the home activity board: a title, a "more" link and a horizontally scrolling list of
 * activity items. The constructor looks up the views and attaches a horizontal LinearLayoutManager
 * and one ActivityBoardAdapter, which is kept for the life of the holder. Each bind casts the
 * board bean, sets the title, sets up the more link again and hands the bean's activity list to
 * that adapter.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomePActBoardBean;
import com.taldabex.community.business.home.bean.board.HomePActItemBoardBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.home.adapter.ActivityBoardAdapter;

import java.util.List;

public class HomeActivityBoardHolder extends BaseHomeHolder {

    private TextView titleTextView;

    private TextView moreTextView;

    private RecyclerView activityRecycler;

    private ActivityBoardAdapter activityAdapter;

    private Context context;

    public HomeActivityBoardHolder(View itemView, final Context context) {
        super(itemView);
        this.context = context;
        titleTextView = (TextView) itemView.findViewById(R.id.title_name_tv);
        moreTextView = (TextView) itemView.findViewById(R.id.more_splendid_tv);

        activityRecycler = (RecyclerView) itemView.findViewById(R.id.home_activity_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        activityRecycler.setLayoutManager(layoutManager);

        activityAdapter = new ActivityBoardAdapter(context);
        activityRecycler.setAdapter(activityAdapter);
    }

    /**
     * Expects a HomePActBoardBean, and any other board bean type fails the cast with
     * ClassCastException. The click listener is replaced on every bind, so it uses the bean from
     * the latest bind.
     */
    @Override
    public void bind(HomeBoardBaseBean baseBoardBean) {
        final HomePActBoardBean bean = (HomePActBoardBean) baseBoardBean;

        titleTextView.setText(bean.getTitle());

        moreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the event first, with a label the statistics manager derives from the same
                // event id, and only then dispatches the bean's skip model.
                StatisticsManager.getInstance().logEventWithLabel("event_homePage_PActBoard_more",
                        StatisticsManager.getInstance().stripPrefix("event_homePage_PActBoard_more"));
                SkipDispatcher.getInstance().handleQrCode(context, bean.getSkipModel());
            }
        });

        List<HomePActItemBoardBean> list = bean.getProjectActivityList();
        activityAdapter.setActivities(list);
    }
}
