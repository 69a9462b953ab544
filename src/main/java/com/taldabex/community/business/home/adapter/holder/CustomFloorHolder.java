/*
 * Binds one home-page board that pairs a featured product card with a two-column product grid and
 * an optional "more" link. The constructor looks up every child view once and attaches a
 * PlayAdapter to the grid. Each time the row is reused, bind fills those views again from a
 * HomeCustomFloorBoardBean. The featured card comes from the board's separate custom item, and the
 * grid receives the board's whole list unchanged. Clicks on the "more" link and on the featured
 * card each log a statistics event and then hand a skip model string to SkipDispatcher for
 * navigation.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.home.adapter.PlayAdapter;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeCustomFloorBoardBean;
import com.taldabex.community.business.home.bean.board.HomeLegouItemBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View references live as long as the holder, and bind may run many times on the same instance as
 * the list scrolls, so each branch below sets visibility both ways.
 */
public class CustomFloorHolder extends BaseHomeHolder {
    private Context context;

    private TextView titleView;

    private RecyclerView legouList;
    private PlayAdapter legouAdapter;

    private RelativeLayout legouContainer;
    private RoundedImageView legouImage;
    private TextView legouTag;
    private TextView legouTitle;
    private TextView legouDesc;
    private final TextView legouButton;
    private final RelativeLayout priceLayout;
    private final TextView promotionPrice;
    private final TextView marketPrice;
    private TextView moreButton;
    private ImageView moreArrow;
    private TextView saleCount;

    public CustomFloorHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        titleView = itemView.findViewById(R.id.title_name_tv);

        legouList = itemView.findViewById(R.id.legou_rv);
        // Two columns: a list of five items lays out as three rows, and the last row has one cell.
        legouList.setLayoutManager(new GridLayoutManager(context, 2));
        // The adapter is created once per holder, and bind only swaps its items.
        legouAdapter = new PlayAdapter(context);
        legouList.setAdapter(legouAdapter);
        legouContainer = itemView.findViewById(R.id.legou_rl);
        legouImage = itemView.findViewById(R.id.legou_img);
        legouTag = itemView.findViewById(R.id.legou_tag_tv);
        legouTitle = itemView.findViewById(R.id.legou_title_tv);
        legouDesc = itemView.findViewById(R.id.legou_desc_tv);
        legouButton = itemView.findViewById(R.id.legou_btn_tv);
        priceLayout = itemView.findViewById(R.id.price_btn_layout);
        promotionPrice = itemView.findViewById(R.id.life_promotion_price_tv);
        marketPrice = itemView.findViewById(R.id.life_market_price_tv);

        moreButton = itemView.findViewById(R.id.more_customise_tv);
        moreArrow = itemView.findViewById(R.id.iv_customise_right_arrow);
        saleCount = itemView.findViewById(R.id.legou_sale_count);
    }

    @Override
    public void bind(HomeBoardBaseBean bean) {
        // The cast assumes the caller routes only custom-floor boards here; any other
        // HomeBoardBaseBean subtype throws ClassCastException at this point.
        final HomeCustomFloorBoardBean board = (HomeCustomFloorBoardBean)bean;
        titleView.setText(board.getTitle());

        List<HomeLegouItemBean> itemBeans = board.getList();
        final HomeLegouItemBean custom = board.getCustom();

        // The link shows only when the board carries a non-empty skip model; TextUtils.isEmpty
        // treats null and "" alike, so either one hides both the text and its arrow.
        if (!TextUtils.isEmpty(board.getMoreSkipModel())) {
            moreArrow.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setText(board.getSkipButtonName());
            // A new listener on each bind replaces the previous one, so a click always uses the
            // board bound last.
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsManager
                            .getInstance()
                            .logEventDetailed(
                                    "event_homePage_CustomMall_more",
                                    StatisticsManager.getInstance().stripPrefix("event_homePage_CustomMall_more"),
                                    null,
                                    null);
                    SkipDispatcher.getInstance().handleQrCode(context, board.getMoreSkipModel());
                }
            });
        } else {
            moreArrow.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
        }

        // Without a custom item the whole featured card is hidden, while the grid below is still
        // filled.
        if (null != custom) {
            legouContainer.setVisibility(View.VISIBLE);
            ImageLoader.loadDefaultImage(context, custom.getGoodsImg(), legouImage);
            // Tag, title and description each show only when non-empty and are hidden otherwise,
            // so a recycled card never shows text left over from an earlier board.
            if (!TextUtils.isEmpty(custom.getActivityTag())) {
                legouTag.setText(custom.getActivityTag());
                legouTag.setVisibility(View.VISIBLE);
            } else {
                legouTag.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(custom.getTitle())) {
                legouTitle.setText(custom.getTitle());
                legouTitle.setVisibility(View.VISIBLE);
            } else {
                legouTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(custom.getDesc())) {
                legouDesc.setText(custom.getDesc());
                legouDesc.setVisibility(View.VISIBLE);
            } else {
                legouDesc.setVisibility(View.GONE);
            }

            // Either the price block or the button appears, never both, and the button shows only
            // when both prices are empty. For example, price "9.9" with an empty original price
            // shows the price block with only "¥9.9" and hides the struck-out market price.
            if (TextUtils.isEmpty(custom.getPrice()) && TextUtils.isEmpty(custom.getOriginalPrice())) {
                priceLayout.setVisibility(View.GONE);
                legouButton.setVisibility(View.VISIBLE);
            } else {
                legouButton.setVisibility(View.GONE);
                priceLayout.setVisibility(View.VISIBLE);

                if(!TextUtils.isEmpty(custom.getOriginalPrice())) {
                    marketPrice.setVisibility(View.VISIBLE);
                    marketPrice.setText("¥" + custom.getOriginalPrice());
                    // OR-ing in the strike-through flag keeps the paint's other flags, and setting
                    // it again on a recycled view changes nothing because the flag is already set.
                    marketPrice.getPaint().setFlags(marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    marketPrice.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(custom.getPrice())) {
                    promotionPrice.setVisibility(View.VISIBLE);
                    promotionPrice.setText("¥" + custom.getPrice());
                } else {
                    promotionPrice.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(custom.getSaleCount())) {
                saleCount.setVisibility(View.VISIBLE);
                // The count is shown as given after a fixed label prefix, with no number
                // formatting.
                saleCount.setText("销量:"+custom.getSaleCount());
            } else {
                saleCount.setVisibility(View.GONE);
            }

            legouContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> params = new HashMap<String, String>();
                    // The event records the target skip model under the skipFlag key, and the same
                    // string is then dispatched for navigation.
                    params.put(ParamKeys.skipFlag, custom.getSkipModel());
                    StatisticsManager
                            .getInstance()
                            .logEventDetailed(
                                    "event_homePage_freedom",
                                    StatisticsManager.getInstance().stripPrefix("event_homePage_freedom"),
                                    null,
                                    params);
                    SkipDispatcher.getInstance().handleQrCode(context, custom.getSkipModel());
                }
            });
        } else {
            legouContainer.setVisibility(View.GONE);
        }

        // This runs on every bind, whether or not a custom item exists, so the grid always
        // reflects the current board's list.
        legouAdapter.setItems(itemBeans);
    }
}
