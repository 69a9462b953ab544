/*
 * Binds one family FM row on the home feed. It shows the board title and shows the "play all"
 * container only when the board has articles. It fills a horizontal list with a new
 * HomeFamilyFMAdapter on each bind. The play listener given at construction serves two paths: the
 * play-all tap calls onPlayAll directly, and the inner adapter turns per-item taps into onPlay
 * calls.
 */
package com.taldabex.community.home.board;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.business.home.adapter.holder.BaseHomeHolder;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeFamilyFMBoardBean;
import com.taldabex.community.home.adapter.BannerActions;
import com.taldabex.community.utils.AppVersion;

public class FamilyFMHolder extends BaseHomeHolder {

    private final TextView title;
    private final RecyclerView recyclerView;
    /**
     * May be null. Both the play-all tap and the inner adapter check for null before calling it.
     */
    private BannerActions.ArticlePlayListener listener;
    private Context context;
    private final RelativeLayout listContainer;

    public FamilyFMHolder(View view, Context context, BannerActions.ArticlePlayListener listener) {
        super(view);
        this.context = context;
        this.listener = listener;
        title = view.findViewById(R.id.title_name_tv);
        listContainer = view.findViewById(R.id.home_familyfm_listen_list_rl);
        recyclerView = view.findViewById(R.id.home_familyfm_rv);
        // The horizontal layout manager is set once here because the holder is reused across binds
        // and only the adapter changes.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void bind(final HomeBoardBaseBean baseBean) {

        // A bean of another subtype throws ClassCastException here. A null bean passes the cast
        // and is caught by the check below.
        HomeFamilyFMBoardBean board = (HomeFamilyFMBoardBean) baseBean;
        if (board == null) {
            return;
        }
        title.setText(board.getTitle());
        // getArticleDtoList must not be null here. An empty list hides the play-all container.
        if (board.getArticleDtoList().size() > 0) {
            listContainer.setVisibility(View.VISIBLE);
            // The play-all tap handler is attached only when AppVersion.isPlayDisabled() returns
            // false.
            if (AppVersion.isPlayDisabled() == false) {
                listContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handler captures this bind's board, so it plays the full article
                        // list of the board bound last.
                        if(listener != null)
                            listener.onPlayAll(board.getArticleDtoList());
                        StatisticsManager.getInstance().logEventWithLabel("event_homePage_familyFM_play", StatisticsManager.getInstance().stripPrefix("event_homePage_familyFM_play"));
                    }
                });
            }
        } else {
            listContainer.setVisibility(View.GONE);
        }
        // A fresh adapter is built on every bind, so the inner list's scroll and holders start
        // over each time the row is rebound.
        HomeFamilyFMAdapter adapter = new HomeFamilyFMAdapter(context, listener);
        adapter.setBoard(board);
        recyclerView.setAdapter(adapter);
    }
}
