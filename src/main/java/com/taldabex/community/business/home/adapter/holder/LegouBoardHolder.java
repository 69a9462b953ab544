/*
 * Binds a home-page product board whose first item appears as a featured card and whose remaining
 * items fill a two-column grid. The constructor finds the views and attaches a PlayAdapter once.
 * bind splits the board's list, fills the featured card's image and texts, and passes the
 * remainder to the adapter. Tapping the featured card navigates through SkipDispatcher to that
 * item's skip model, with no statistics event.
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
import com.taldabex.community.home.adapter.PlayAdapter;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeLegouBoardBean;
import com.taldabex.community.business.home.bean.board.HomeLegouItemBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class LegouBoardHolder extends BaseHomeHolder {
    private Context context;

    private TextView titleView;
    private RecyclerView legouList;
    private PlayAdapter legouAdapter;
    private RelativeLayout legouContainer;
    private RoundedImageView legouImage;
    private TextView legouTag;
    private TextView legouTitle;
    private TextView legouDesc;

    public LegouBoardHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        titleView = itemView.findViewById(R.id.title_name_tv);

        legouList = itemView.findViewById(R.id.legou_rv);
        legouList.setLayoutManager(new GridLayoutManager(context, 2));
        legouAdapter = new PlayAdapter(context);
        legouList.setAdapter(legouAdapter);

        legouContainer = itemView.findViewById(R.id.legou_rl);
        legouImage = itemView.findViewById(R.id.legou_img);
        legouTag = itemView.findViewById(R.id.legou_tag_tv);
        legouTitle = itemView.findViewById(R.id.legou_title_tv);
        legouDesc = itemView.findViewById(R.id.legou_desc_tv);
    }

    @Override
    public void bind(HomeBoardBaseBean bean) {
        final HomeLegouBoardBean board = (HomeLegouBoardBean)bean;
        titleView.setText(board.getTitle());

        // For a null or empty list the featured item stays null, and the list itself, null or
        // empty, goes to the adapter unchanged.
        List<HomeLegouItemBean> itemBeans = board.getList();
        HomeLegouItemBean legou = null;
        // Only a list with at least one item is split; a single item yields the featured card and
        // an empty grid copy.
        if (null != itemBeans && itemBeans.size() > 0) {
            // Leaves the board's own list intact; the grid gets a copy of only the rest. For
            // example, five items give one featured and four in the grid.
            legou = itemBeans.get(0);
            itemBeans = new ArrayList<>(itemBeans.subList(1, itemBeans.size()));
        }

        if (null != legou) {
            legouContainer.setVisibility(View.VISIBLE);
            ImageLoader.loadDefaultImage(context, legou.getGoodsImg(), legouImage);
            // Tag, title and description are each hidden when empty, so text from a previously
            // bound board never lingers.
            if (!TextUtils.isEmpty(legou.getActivityTag())) {
                legouTag.setText(legou.getActivityTag());
                legouTag.setVisibility(View.VISIBLE);
            } else {
                legouTag.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(legou.getTitle())) {
                legouTitle.setText(legou.getTitle());
                legouTitle.setVisibility(View.VISIBLE);
            } else {
                legouTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(legou.getDesc())) {
                legouDesc.setText(legou.getDesc());
                legouDesc.setVisibility(View.VISIBLE);
            } else {
                legouDesc.setVisibility(View.GONE);
            }

            // legou is assigned more than once, so it is not effectively final; this final copy is
            // what the anonymous listener is allowed to capture.
            final HomeLegouItemBean skipItem = legou;
            legouContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipDispatcher.getInstance().handleQrCode(context, skipItem.getSkipModel());
                }
            });
        } else {
            // Hidden when there is no first item; the grid below is still updated.
            legouContainer.setVisibility(View.GONE);
        }

        // This runs in both cases, so the grid always matches the current board.
        legouAdapter.setItems(itemBeans);
    }
}
