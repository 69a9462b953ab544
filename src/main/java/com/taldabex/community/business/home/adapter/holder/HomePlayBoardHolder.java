/*
 * Binds the play board: a title, one large header card and a two-column grid of further items.
 * Bind splits the bean's play list: the first entry drives the header card and the remaining
 * entries go to PlayBoardAdapter. A null or empty list hides the header and clears the grid. The
 * header card fills its tag, optional title and optional description, and hides the text views
 * whose value is empty. A click on it logs an event with the skip model before dispatching that
 * skip model.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomePlayBoardBean;
import com.taldabex.community.business.home.bean.board.HomePlayItemBoardBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants.EventIds;
import com.taldabex.community.statistics.constants.TrackingConstants.PageIds;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;
import com.taldabex.community.home.adapter.PlayBoardAdapter;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePlayBoardHolder extends BaseHomeHolder {

    private TextView titleTextView;

    private RecyclerView playRecycler;

    private PlayBoardAdapter playAdapter;

    private Context context;

    private RelativeLayout playLayout;
    private RoundedImageView playImageView;
    private TextView playTagTextView;
    private TextView playTitleTextView;
    private TextView playDescTextView;

    public HomePlayBoardHolder(View itemView, Context context) {
        super(itemView);

        this.context = context;

        titleTextView = (TextView) itemView.findViewById(R.id.title_name_tv);
        playRecycler = (RecyclerView) itemView.findViewById(R.id.play_rv);

        // Two columns, so four grid items make two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        playRecycler.setLayoutManager(layoutManager);

        playAdapter = new PlayBoardAdapter(context);
        playRecycler.setAdapter(playAdapter);

        playLayout = (RelativeLayout) itemView.findViewById(R.id.play_rl);
        playImageView = (RoundedImageView)itemView.findViewById(R.id.play_img);
        playTagTextView = (TextView)itemView.findViewById(R.id.play_tag_tv);
        playTitleTextView = (TextView)itemView.findViewById(R.id.play_title_tv);
        playDescTextView = (TextView)itemView.findViewById(R.id.play_desc_tv);
    }

    /**
     * Builds a parameter map holding the click position as a decimal string and the skip model,
     * then sends it under the quality-life click event id and the home page id. For example,
     * position 3 is sent as "3".
     */
    private void trackPlayClick(String skipModel , int clickPosition) {
        Map<String, String> param = new HashMap<>();
        param.put(ParamKeys.clickPosition, clickPosition + "");
        param.put(ParamKeys.skipModel, skipModel);
        StatisticsManager.getInstance().onEvent(EventIds.homeQualitylifeClick,
                PageIds.homePage0901,param);
    }

    @Override
    public void bind(HomeBoardBaseBean baseBoardBean) {
        // Expects a HomePlayBoardBean, and any other board bean type fails the cast.
        HomePlayBoardBean bean = (HomePlayBoardBean) baseBoardBean;
        titleTextView.setText(bean.getTitle());

        List<HomePlayItemBoardBean> list = bean.getPlayList();
        // With a null or empty list the header is hidden and the grid is emptied.
        if (list == null || list.size() == 0) {
            playLayout.setVisibility(View.GONE);
            // A fresh empty list rather than null, so the adapter always receives a list.
            playAdapter.setPlays(new ArrayList<HomePlayItemBoardBean>());
            return;
        }
        // The first item is the header and the grid gets a copy of the rest, leaving the bean's
        // own list intact, e.g. 5 items give 1 header and 4 grid cells.
        final HomePlayItemBoardBean headerModel = list.get(0); //取第一页内容作为Header显示
        List<HomePlayItemBoardBean> gridList = new ArrayList<>(list.subList(1, list.size()));
        // A null first element still counts as the header: the header is hidden and the grid gets the
        // remaining items.
        if(headerModel != null){
            playLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadDefaultImage(context,headerModel.getImageUrl(),playImageView);
            // The tag is set even when it is empty. The title and description below are hidden
            // when empty, so no blank line takes up space.
            String title = headerModel.getTagName();
            playTagTextView.setText(title);
            if(!TextUtils.isEmpty(headerModel.getImgTitle())){
                playTitleTextView.setText(headerModel.getImgTitle());
                playTitleTextView.setVisibility(View.VISIBLE);
            }else {
                playTitleTextView.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(headerModel.getImgDesc())) {
                playDescTextView.setText(headerModel.getImgDesc());
                playDescTextView.setVisibility(View.VISIBLE);
            }else {
                playDescTextView.setVisibility(View.GONE);
            }
            // The listener captures the header item of this bind and replaces any listener from an
            // earlier bind.
            playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> param = new HashMap<>();
                    param.put(ParamKeys.skipFlag, headerModel.getSkipModel());
                    StatisticsManager.getInstance().logEventDetailed("event_homePage_travel_sales",
                            StatisticsManager.getInstance().stripPrefix("event_homePage_travel_sales"), null, param);

                    SkipDispatcher.getInstance().handleQrCode(context,headerModel.getSkipModel());
               }
            });

        } else {
            playLayout.setVisibility(View.GONE);
        }

        // Runs whether or not the header was shown.
        playAdapter.setPlays(gridList);
    }
}
