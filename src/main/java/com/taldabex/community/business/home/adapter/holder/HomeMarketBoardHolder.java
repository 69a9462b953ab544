/*
 * Renders the product market board in one of two layouts, chosen on each bind by the size of the
 * product list. Exactly three items fill a fixed three-slot group, and each slot has an image, a
 * caption and its own click handler. Any other count, including none or a null list, hides that
 * group and shows a two-column grid backed by MarketBoardAdapter. Both layouts live in the same
 * item view and bind toggles their visibility, so a recycled holder can move from one layout to
 * the other. A slot click dispatches the item's skip model and then logs an event that carries it.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeMarketBoardBean;
import com.taldabex.community.business.home.bean.board.HomeMarketItemBoardBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;
import com.taldabex.community.home.adapter.MarketBoardAdapter;
import com.taldabex.image.loader.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeMarketBoardHolder extends BaseHomeHolder {

    private RecyclerView marketRecycler;

    private MarketBoardAdapter marketAdapter;

    private Context context;

    private LinearLayout oneLayoutGroup;

    private ImageView oneImageView;
    private TextView oneTextView;
    private ImageView twoImageView;
    private TextView twoTextView;
    private ImageView threeImageView;
    private TextView threeTextView;

    private RelativeLayout oneLayout;
    private RelativeLayout twoLayout;
    private RelativeLayout threeLayout;

    public HomeMarketBoardHolder(View itemView, Context context) {
        super(itemView);

        this.context = context;

        marketRecycler = (RecyclerView) itemView.findViewById(R.id.product_market_rv);
        // Two columns, so for example five items give three rows, with the last row half filled.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        marketRecycler.setLayoutManager(layoutManager);

        marketAdapter = new MarketBoardAdapter(context);
        marketRecycler.setAdapter(marketAdapter);

        oneLayoutGroup = (LinearLayout) itemView.findViewById(R.id.oneplus_ll);

        oneImageView = (ImageView) itemView.findViewById(R.id.one_img);
        oneTextView = (TextView) itemView.findViewById(R.id.one_text_view);
        twoImageView = (ImageView) itemView.findViewById(R.id.two_img);
        twoTextView = (TextView) itemView.findViewById(R.id.two_text_view);
        threeImageView = (ImageView) itemView.findViewById(R.id.three_img);
        threeTextView = (TextView) itemView.findViewById(R.id.three_text_view);

        oneLayout = (RelativeLayout) itemView.findViewById(R.id.one_layout);
        twoLayout = (RelativeLayout) itemView.findViewById(R.id.two_layout);
        threeLayout = (RelativeLayout) itemView.findViewById(R.id.three_layout);
    }

    /**
     * Loads the item image through the shared image loader and shows its image title as the
     * caption. It is used once for each of the three fixed slots.
     */
    private void bindItem(HomeMarketItemBoardBean bean, ImageView img, TextView text) {
        ImageLoader.loadDefaultImage(context, bean.getImageUrl(), img);
        text.setText(bean.getImgTitle());
    }

    /**
     * Logs a click with the item's skip model under the skip-flag parameter key. The label is
     * derived from the event id by the statistics manager.
     */
    private void reportItemClick(HomeMarketItemBoardBean bean) {
        Map<String, String> param = new HashMap<>();
        param.put(ParamKeys.skipFlag, bean.getSkipModel());
        StatisticsManager.getInstance().logEventDetailed("event_homePage_4Sales",
                StatisticsManager.getInstance().stripPrefix("event_homePage_4Sales"), null, param);
    }

    /**
     * Expects a HomeMarketBoardBean, and any other board bean type fails the cast.
     */
    @Override
    public void bind(HomeBoardBaseBean baseBoardBean) {
        HomeMarketBoardBean bean = (HomeMarketBoardBean) baseBoardBean;

        List<HomeMarketItemBoardBean> list = bean.getProductList();
        // Only a list of exactly three items picks the fixed slots, so two or four items go to the
        // grid.
        if(list != null && list.size() == 3) {
            oneLayoutGroup.setVisibility(View.VISIBLE);
            marketRecycler.setVisibility(View.GONE);

            // Captured as final so that each slot's listener keeps the item it was bound with.
            final HomeMarketItemBoardBean first = list.get(0);
            final HomeMarketItemBoardBean second = list.get(1);
            final HomeMarketItemBoardBean third = list.get(2);

            bindItem(first, oneImageView, oneTextView);
            bindItem(second, twoImageView, twoTextView);
            bindItem(third, threeImageView, threeTextView);

            // Navigation happens before the click is logged. All three slot listeners are replaced
            // on each bind.
            oneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipDispatcher.getInstance().handleQrCode(context, first.getSkipModel());
                    reportItemClick(first);
                }
            });
            twoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipDispatcher.getInstance().handleQrCode(context, second.getSkipModel());
                    reportItemClick(second);
                }
            });
            threeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipDispatcher.getInstance().handleQrCode(context, third.getSkipModel());
                    reportItemClick(third);
                }
            });
        } else {
            // A null list is also passed through to the adapter, so MarketBoardAdapter decides how
            // null renders.
            oneLayoutGroup.setVisibility(View.GONE);
            marketRecycler.setVisibility(View.VISIBLE);
            if (marketAdapter != null) {
                marketAdapter.setMarkets(list);
            }
        }
    }
}
