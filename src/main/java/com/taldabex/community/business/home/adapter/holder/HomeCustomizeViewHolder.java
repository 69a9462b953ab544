/*
 * Binds a custom shopping board: a title, an optional "more" link, one featured goods card, and a
 * two-column grid of more items. bind reads the board bean and shows the link based on
 * getMoreSkipModel. It fills the featured card from getCustom when one exists, then hands getList
 * to the grid adapter. Each optional text on the card is set visible or gone in both branches, so
 * a recycled holder does not keep earlier text on screen. The price block and the buy button never
 * show together.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.graphics.Paint;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.adapter.HomeLegouItemAdapter;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeCustomFloorBoardBean;
import com.taldabex.community.business.home.bean.board.HomeLegouItemBean;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.List;

/**
 * 功能描述：乐购定制
 */

public class HomeCustomizeViewHolder extends HomeBaseBoardViewHolder {
    Context context;
    private TextView titleText;
    private RecyclerView recyclerView;
    private HomeLegouItemAdapter legouAdapter;
    private RoundedImageView goodsImage;
    private RelativeLayout legouLayout;
    private TextView activityTagText, marketPriceText, promotionPriceText, goodsTitleText, goodsDescText, saleCountText, moreText;
    private ImageView arrowImage;
    private final TextView buyButtonText;
    private final RelativeLayout priceLayout;

    public HomeCustomizeViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        titleText = (TextView) itemView.findViewById(R.id.title_name_tv);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.legou_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        legouAdapter = new HomeLegouItemAdapter(context);
        recyclerView.setAdapter(legouAdapter);

        legouLayout = (RelativeLayout) itemView.findViewById(R.id.legou_rl);

        goodsImage = (RoundedImageView) itemView.findViewById(R.id.legou_img);

        activityTagText = (TextView) itemView.findViewById(R.id.legou_tag_tv);

        goodsTitleText = (TextView) itemView.findViewById(R.id.legou_title_tv);
        goodsDescText = (TextView) itemView.findViewById(R.id.legou_desc_tv);

        buyButtonText = (TextView) itemView.findViewById(R.id.legou_btn_tv);

        priceLayout = (RelativeLayout) itemView.findViewById(R.id.price_btn_layout);
        promotionPriceText = (TextView) itemView.findViewById(R.id.life_promotion_price_tv);
        marketPriceText = (TextView) itemView.findViewById(R.id.life_market_price_tv);

        moreText = (TextView) itemView.findViewById(R.id.more_customise_tv);

        arrowImage = (ImageView) itemView.findViewById(R.id.iv_customise_right_arrow);

        saleCountText = (TextView) itemView.findViewById(R.id.legou_sale_count);
    }

    @Override
    public void bind(HomeBoardBaseBean bean) {
        // There is no null check, so bind needs a non-null HomeCustomFloorBoardBean.
        HomeCustomFloorBoardBean baseBoardBean = (HomeCustomFloorBoardBean) bean;
        titleText.setText(baseBoardBean.getTitle());
        List<HomeLegouItemBean> legouList = baseBoardBean.getList();
        HomeLegouItemBean customBean = baseBoardBean.getCustom();

        // The link and arrow show only when the skip model is non-empty. The label comes from
        // getSkipButtonName, so an empty name still shows the arrow beside a blank label.
        if (!TextUtils.isEmpty(baseBoardBean.getMoreSkipModel())) {
            arrowImage.setVisibility(View.VISIBLE);
            moreText.setVisibility(View.VISIBLE);
            moreText.setText(baseBoardBean.getSkipButtonName());

            // A new listener is built each bind, so it carries this bind's board bean.
            moreText.setOnClickListener(new MoreClickListener(HomeCustomizeViewHolder.this, baseBoardBean));
        } else {
            arrowImage.setVisibility(View.GONE);
            moreText.setVisibility(View.GONE);
        }

        // A null custom item hides the whole card and attaches no new listener; the listener from
        // an earlier bind stays on the hidden layout.
        if (customBean != null) {
            legouLayout.setVisibility(View.VISIBLE);

            ImageLoader.load(context, customBean.getGoodsImg(), goodsImage);

            if (!TextUtils.isEmpty(customBean.getActivityTag())) {
                activityTagText.setText(customBean.getActivityTag());
                activityTagText.setVisibility(View.VISIBLE);
            } else {
                activityTagText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(customBean.getTitle())) {
                goodsTitleText.setText(customBean.getTitle());
                goodsTitleText.setVisibility(View.VISIBLE);
            } else {
                goodsTitleText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(customBean.getDesc())) {
                goodsDescText.setText(customBean.getDesc());
                goodsDescText.setVisibility(View.VISIBLE);
            } else {
                goodsDescText.setVisibility(View.GONE);
            }

            // The buy button shows only when price and original price are both empty. For example,
            // price "9.9" with an empty original price shows the price block with the market price
            // hidden and "¥9.9" as the promotion price.
            if (TextUtils.isEmpty(customBean.getPrice()) && TextUtils.isEmpty(customBean.getOriginalPrice())) {
                priceLayout.setVisibility(View.GONE);
                buyButtonText.setVisibility(View.VISIBLE);
            } else {
                buyButtonText.setVisibility(View.GONE);
                priceLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(customBean.getOriginalPrice())) {
                    marketPriceText.setVisibility(View.VISIBLE);
                    marketPriceText.setText("¥" + customBean.getOriginalPrice());
                    // ORing keeps the paint's other flags and adds strikethrough; a later bind
                    // sets the same bit again with no extra effect.
                    marketPriceText.getPaint().setFlags(marketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    marketPriceText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(customBean.getPrice())) {
                    promotionPriceText.setVisibility(View.VISIBLE);
                    promotionPriceText.setText("¥" + customBean.getPrice());
                } else {
                    promotionPriceText.setVisibility(View.GONE);
                }

            }

            // Adds the prefix 销量: to the count, so "120" shows as "销量:120".
            if (!TextUtils.isEmpty(customBean.getSaleCount())) {
                saleCountText.setVisibility(View.VISIBLE);
                saleCountText.setText("销量:" + customBean.getSaleCount());
            } else {
                saleCountText.setVisibility(View.GONE);
            }
            legouLayout.setOnClickListener(new GoodsClickListener(HomeCustomizeViewHolder.this, customBean));
        } else {
            legouLayout.setVisibility(View.GONE);
        }
        // The grid is updated whether or not the featured card is shown, since the two do not
        // depend on each other.
        legouAdapter.setItems(legouList);
    }

}
