/*
 * Binds one welfare goods item into a row that holds two alternative layouts, a flash-sale layout
 * and an older goods layout, and shows one of them per item. Flash-sale items get a status-driven
 * countdown or status text, an optional tag, prices and a remaining or sold count. Other items
 * fill either a link-style panel or a goods panel whose fields depend on the item type. Every bind
 * also sets the title tag and replaces the row click listener, which logs an analytics event
 * chosen from the item and then dispatches the item's skip model. Views are set in both outcomes
 * of each check so a recycled row does not keep the previous item's state.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.cloud.widget.countdownview.CountdownView;
import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.business.home.bean.board.HomeWelfareGoodsBean;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.selvevio.sdk.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 福利活动ItemViewHolder
 *
 */
public class WelfareGoodsViewHolder extends HomeWelfareGoodsHolder {

    /**
     * The row root takes the click listener, and the other two layouts are the alternative content
     * blocks toggled per item.
     */
    private LinearLayout itemLayout, oldLayout, miaoshaLayout;
    private RelativeLayout.LayoutParams imageLayoutParams;
    private RoundedImageView goodsImg;
    private TextView goodsNameTv, sellCountTv;
    /**
     * The countdown of the older layout; bindGoods only ever hides it.
     */
    private CountdownView countdownView;
    private TextView priceTv, originalPriceTv, surplusTv, nowTv, tagTv;
    private RelativeLayout originPriceLayout;
    private Context context;
    private LinearLayout goodsLayout, urlLayout;
    private TextView nameTv, urlDescTv, urlBtnTv;
    //秒杀
    private RoundedImageView miaoshaGoodsImg;
    private TextView miaoshaTagTv, miaoshaGoodsNameTv, miaoshaSellCountTv;
    private CountdownView miaoshaCountdownView;
    private TextView miaoshaSurplusTv, miaoshaPriceFlagTv, miaoshaPriceTv, miaoshaOriginalPriceTv;


    /**
     * Resolves all child views once so bindGoods only sets content; the flash-sale views have
     * their own ids, distinct from the older layout's.
     */
    public WelfareGoodsViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        itemLayout = itemView.findViewById(R.id.item_ll);
        oldLayout = itemView.findViewById(R.id.old_ll);
        miaoshaLayout = itemView.findViewById(R.id.miaosha_ll);
        goodsImg = itemView.findViewById(R.id.goods_img);
        goodsNameTv = itemView.findViewById(R.id.goods_name_tv);
        sellCountTv = itemView.findViewById(R.id.sell_count_tv);
        countdownView = itemView.findViewById(R.id.count_down_time_cv);
        priceTv = itemView.findViewById(R.id.price_tv);
        originalPriceTv = itemView.findViewById(R.id.original_price_tv);
        surplusTv = itemView.findViewById(R.id.surplus_tv);
        nowTv = itemView.findViewById(R.id.now_tv);
        tagTv = itemView.findViewById(R.id.tag_img);
        originPriceLayout = itemView.findViewById(R.id.origin_price_rl);

        goodsLayout = itemView.findViewById(R.id.goods_ll);
        urlLayout = itemView.findViewById(R.id.url_ll);
        nameTv = itemView.findViewById(R.id.name_tv);
        urlDescTv = itemView.findViewById(R.id.url_des_tv);
        urlBtnTv = itemView.findViewById(R.id.url_btn_tv);

        miaoshaGoodsImg = itemView.findViewById(R.id.miaosha_goods_img);
        miaoshaTagTv = itemView.findViewById(R.id.miaosha_tag_img);
        miaoshaGoodsNameTv = itemView.findViewById(R.id.miaosha_goods_name_tv);
        miaoshaSellCountTv = itemView.findViewById(R.id.miaosha_sell_count_tv);
        miaoshaCountdownView = itemView.findViewById(R.id.miaosha_count_down_time_cv);
        miaoshaSurplusTv = itemView.findViewById(R.id.miaosha_surplus_tv);
        miaoshaPriceFlagTv = itemView.findViewById(R.id.miaosha_price_flag_tv);
        miaoshaPriceTv = itemView.findViewById(R.id.miaosha_price_tv);
        miaoshaOriginalPriceTv = itemView.findViewById(R.id.miaosha_original_price_tv);

        int screenWidth = DensityUtil.getScreenWidth(QDApplicationUtil.getContext());
        int mallMarginLeft = DensityUtil.dip2px(QDApplicationUtil.getContext(), 30.0F);
        int mallMarginMiddle = DensityUtil.dip2px(QDApplicationUtil.getContext(), 24.0F);
        int imageWidth = (screenWidth - mallMarginLeft - mallMarginMiddle) / 2;
        int imageHeight = imageWidth * 3 / 4;
        imageLayoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
    }

    @Override
    public void bindGoods(final HomeWelfareGoodsBean goods, int position) {
        // A null item changes nothing and leaves the row as it was.
        if (goods != null) {
            // Only one of the two layouts is visible at a time, and the same isMiaoSha test picks
            // which content branch follows.
            if (goods.isMiaoSha()) {
                oldLayout.setVisibility(View.GONE);
                miaoshaLayout.setVisibility(View.VISIBLE);
            } else {
                oldLayout.setVisibility(View.VISIBLE);
                miaoshaLayout.setVisibility(View.GONE);
            }
            if (goods.isMiaoSha()) {
                // Status selects one of three displays: before the start it shows text and no
                // countdown, during the sale it runs the countdown, and any other value counts as
                // ended.
                int status = goods.getStatus();
                if (HomeWelfareGoodsBean.MS_TYPE_WILL_START == status) {
                    miaoshaSellCountTv.setVisibility(View.VISIBLE);
                    miaoshaCountdownView.setVisibility(View.GONE);
                    miaoshaSellCountTv.setText("即将开始");
                    // Clearing the listener removes one set by an earlier in-progress item bound
                    // to this row, so it cannot later overwrite this text with the ended label.
                    miaoshaCountdownView.setOnCountdownEndListener(null);
                } else if (HomeWelfareGoodsBean.MS_TYPE_START == status) {
                    miaoshaSellCountTv.setVisibility(View.GONE);
                    miaoshaCountdownView.setVisibility(View.VISIBLE);
                    // Counts down from the item's countdown time; when it ends, the listener below
                    // swaps the countdown for the '已结束' text without a rebind.
                    miaoshaCountdownView.start(goods.getCountDownTime());
                    miaoshaCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            miaoshaSellCountTv.setVisibility(View.VISIBLE);
                            miaoshaCountdownView.setVisibility(View.GONE);
                            miaoshaSellCountTv.setText("已结束");
                        }
                    });
                } else {
                    miaoshaSellCountTv.setVisibility(View.VISIBLE);
                    miaoshaCountdownView.setVisibility(View.GONE);
                    miaoshaSellCountTv.setText("已结束");
                    miaoshaCountdownView.setOnCountdownEndListener(null);
                }

                miaoshaGoodsNameTv.setText(goods.getGoodsName());

                ImageLoader.loadDefaultImage(context, goods.getGoodsImg(), miaoshaGoodsImg);

                if (!TextUtils.isEmpty(goods.getTitle())) {
                    miaoshaTagTv.setVisibility(View.VISIBLE);
                    miaoshaTagTv.setText(goods.getTitle());
                } else {
                    miaoshaTagTv.setVisibility(View.GONE);
                }

                // The price and its currency flag view are shown or hidden together, keyed on a
                // non-empty price string.
                if (!TextUtils.isEmpty(goods.getPrice())) {
                    miaoshaPriceFlagTv.setVisibility(View.VISIBLE);
                    miaoshaPriceTv.setVisibility(View.VISIBLE);
                    miaoshaPriceTv.setText(goods.getPrice());
                } else {
                    miaoshaPriceFlagTv.setVisibility(View.GONE);
                    miaoshaPriceTv.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(goods.getOriginalPrice())) {
                    miaoshaOriginalPriceTv.setVisibility(View.VISIBLE);
                    // The original price is prefixed with the money_flag string and a space, then
                    // struck through; OR-ing in the flag keeps the paint's other flags.
                    miaoshaOriginalPriceTv.setText(context.getResources().getString(R.string.money_flag) + " " + goods.getOriginalPrice());
                    miaoshaOriginalPriceTv.getPaint().setFlags(miaoshaOriginalPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    miaoshaOriginalPriceTv.setVisibility(View.GONE);
                }

                // Display form 2 shows the remaining count, 1 shows the sold count, and any other
                // value hides the line; for example, form 1 with 35 sold shows '已售：35'.
                if (2 == goods.getAmountDisplayForm()) {
                    miaoshaSurplusTv.setVisibility(View.VISIBLE);
                    miaoshaSurplusTv.setText("剩余：" + goods.getSurplusCount());
                } else if (1 == goods.getAmountDisplayForm()) {
                    miaoshaSurplusTv.setVisibility(View.VISIBLE);
                    miaoshaSurplusTv.setText("已售：" + goods.getSellCount());
                } else {
                    miaoshaSurplusTv.setVisibility(View.GONE);
                }
            } else if (goods.isUrlUiType()) {
                // Link-style items hide the goods panel and show name, description and button text
                // instead; the image still goes into the goods image view.
                ImageLoader.loadDefaultImage(context, goods.getGoodsImg(), goodsImg);
                goodsLayout.setVisibility(View.GONE);
                urlLayout.setVisibility(View.VISIBLE);

                nameTv.setText(goods.getGoodsName());
                urlDescTv.setText(goods.getDesc());
                urlBtnTv.setText(goods.getBtnName());
            } else {
                // Type 3 differs from other goods only in hiding the original price block and the
                // remaining count; both show the buyer line and an optional button.
                if (goods.getType() == 3) {
                    goodsLayout.setVisibility(View.VISIBLE);
                    urlLayout.setVisibility(View.GONE);
                    countdownView.setVisibility(View.GONE);
                    sellCountTv.setVisibility(View.VISIBLE);
                    // Html.fromHtml renders the font tag so only the count and its suffix are
                    // colored; a sell count of 12 reads '已有 12位 邻居购买' with '12位' in that color.
                    sellCountTv.setText(Html.fromHtml("已有 <font color='#FDA413'>" + goods.getSellCount() + "位</font> 邻居购买"));
                    goodsNameTv.setText(goods.getGoodsName());

                    ImageLoader.loadDefaultImage(context, goods.getGoodsImg(), goodsImg);

                    priceTv.setText(goods.getPrice());
                    originPriceLayout.setVisibility(View.GONE);
                    originalPriceTv.setText(goods.getOriginalPrice());
                    //隐藏剩余件数
                    surplusTv.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(goods.getBtnName())) {
                        nowTv.setText(goods.getBtnName());
                        nowTv.setVisibility(View.VISIBLE);
                    } else {
                        nowTv.setVisibility(View.GONE);
                    }
                } else {
                    goodsLayout.setVisibility(View.VISIBLE);
                    urlLayout.setVisibility(View.GONE);
                    countdownView.setVisibility(View.GONE);
                    sellCountTv.setVisibility(View.VISIBLE);
                    sellCountTv.setText(Html.fromHtml("已有 <font color='#FDA413'>" + goods.getSellCount() + "位</font> 邻居购买"));
                    goodsNameTv.setText(goods.getGoodsName());

                    ImageLoader.loadDefaultImage(context, goods.getGoodsImg(), goodsImg);

                    priceTv.setText(goods.getPrice());
                    originPriceLayout.setVisibility(View.VISIBLE);
                    originalPriceTv.setText(goods.getOriginalPrice());
                    //按需显示剩余件数
                    if (goods.isShowsSurplusCount()) {
                        // Shown only when the item asks for it; 8 remaining gives '还剩余8件'.
                        surplusTv.setText("还剩余" + goods.getSurplusCount() + "件");
                        surplusTv.setVisibility(View.VISIBLE);
                    } else {
                        surplusTv.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(goods.getBtnName())) {
                        nowTv.setText(goods.getBtnName());
                        nowTv.setVisibility(View.VISIBLE);
                    } else {
                        nowTv.setVisibility(View.GONE);
                    }

                }
            }

            // Runs for every non-null item whichever branch was taken, so the tag view is always
            // refreshed from the title.
            if (!TextUtils.isEmpty(goods.getTitle())) {
                tagTv.setVisibility(View.VISIBLE);
                tagTv.setText(goods.getTitle());
            } else {
                tagTv.setVisibility(View.GONE);
            }


            // Replaced on every bind; the anonymous listener captures this bind's item, so a tap
            // acts on the item currently shown.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //活动，埋点
                    if (goods.isMiaoSha()) {
                        // Flash-sale taps log the seckill event with the recommend id and goods
                        // name.
                        Map<String, String> map = new HashMap<>();
                        map.put("recommend_id", goods.getRecommendId());
                        map.put("title", goods.getGoodsName());
                        StatisticsManager.getInstance().logEventDetailed("event_homePage_weal_seckill", StatisticsManager.getInstance().stripPrefix("event_homePage_weal_seckill"), null, map);
                    } else {
                        // For other items the event is picked by title first and type second: the
                        // title '爆款优惠' logs event_homePage_weal_hot even when type is 2, type 2
                        // alone logs event_homePage_weal_seckill, and anything else logs nothing.
                        String eventId = "";
                        if ("爆款优惠".equals(goods.getTitle())) {
                            eventId = "event_homePage_weal_hot";
                        } else {
                            if (2 == goods.getType()) {
                                eventId = "event_homePage_weal_seckill";
                            }
                        }

                        if (!TextUtils.isEmpty(eventId)) {
                            Map<String, String> map = new HashMap<>();
                            // These events carry the skip model as their only parameter, under the
                            // tracking skip key.
                            map.put(TrackingConstants.ParamKeys.skipFlag, goods.getSkipModel());
                            StatisticsManager.getInstance().logEventDetailed(eventId, StatisticsManager.getInstance().stripPrefix(eventId), null, map);
                        }

                    }
                    // Navigation follows whether or not an event was logged.
                    SkipDispatcher.getInstance().handleQrCode(context, goods.getSkipModel());
                }
            });

        }

    }

}
