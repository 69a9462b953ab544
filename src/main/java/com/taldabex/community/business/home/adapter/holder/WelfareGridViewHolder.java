/*
 * Binds one welfare goods item into a grid cell with a board title, a status or sold line, an
 * image sized from the screen width, a name, and either a price block or a link description. The
 * first cell hides its divider. Flash-sale items show a countdown to the promotion start, '进行中' or
 * '已结束' depending on status. Link-style items swap prices for a description, and other items show
 * a sold count, with type 3 hiding the original price. The click listener logs an event chosen
 * from title and type, then dispatches the item's skip model.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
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
public class WelfareGridViewHolder extends HomeWelfareGoodsHolder {

    /**
     * The cell root that receives the click listener.
     */
    private LinearLayout itemLayout;
    private TextView nameTv;
    private TextView sellCountTv;
    private CountdownView countdownView;
    private RoundedImageView goodsImg;
    private TextView goodsNameTv;
    private TextView priceTv;
    private TextView originalPriceTv;
    /**
     * A fixed image size computed once in the constructor and applied to the image view on each
     * bind.
     */
    private LinearLayout.LayoutParams imageLayoutParams;
    private LinearLayout sellTimeLayout,priceLayout;
    private RelativeLayout originPriceLayout;
    private Context context;
    private TextView urlDescTv;
    //分割线
    private View lineView;
    /**
     * Resolves child views once and precomputes the image size shared by every bind of this
     * holder.
     */
    public WelfareGridViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        itemLayout = itemView.findViewById(R.id.item_ll);
        nameTv = itemView.findViewById(R.id.board_name_tv);
        sellCountTv = itemView.findViewById(R.id.sell_count_tv);
        countdownView = itemView.findViewById(R.id.count_down_time_cv);
        goodsImg = itemView.findViewById(R.id.goods_img);
        goodsNameTv = itemView.findViewById(R.id.goods_name_tv);
        priceTv = itemView.findViewById(R.id.price_tv);
        originalPriceTv = itemView.findViewById(R.id.original_price_tv);
        urlDescTv = itemView.findViewById(R.id.url_type_des);
        sellTimeLayout = itemView.findViewById(R.id.goods_sell_time_ll);
        priceLayout = itemView.findViewById(R.id.goods_price_ll);
        originPriceLayout = itemView.findViewById(R.id.origin_price_rl);
        lineView = itemView.findViewById(R.id.line_view);

        // Image width is half of the screen width minus the 30dp and 24dp margins, and height is
        // three quarters of that; if those margins come to 90 and 72 pixels on a 1080-pixel
        // screen, width is (1080 - 90 - 72) / 2 = 459 and height is 459 * 3 / 4 = 344 after
        // integer division.
        int screenWidth = DensityUtil.getScreenWidth(QDApplicationUtil.getContext());
        int mallMarginLeft = DensityUtil.dip2px(QDApplicationUtil.getContext(), 30.0F);
        int mallMarginMiddle = DensityUtil.dip2px(QDApplicationUtil.getContext(), 24.0F);
        int imageWidth = (screenWidth - mallMarginLeft - mallMarginMiddle) / 2;
        int imageHeight = imageWidth * 3 / 4;
        imageLayoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public void bindGoods(final HomeWelfareGoodsBean goods, int position) {
        // A null item leaves the cell untouched.
        if (goods != null) {
            //首个隐藏分割线，否则显示
            if (position == 0) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            // The listener captures this bind's item; the title '爆款优惠' takes precedence and logs
            // event_homePage_weal_hot, otherwise type 2 logs event_homePage_weal_seckill and other
            // items log nothing before navigating.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String eventId = "";
                    //活动，埋点
                    if ("爆款优惠".equals(goods.getTitle())) {
                        eventId = "event_homePage_weal_hot";
                    } else {
                        if (2 == goods.getType()) {
                            eventId = "event_homePage_weal_seckill";
                        }
                    }

                    if (!TextUtils.isEmpty(eventId)) {
                        Map<String, String> map = new HashMap<>();
                        map.put(TrackingConstants.ParamKeys.skipFlag, goods.getSkipModel());
                        StatisticsManager.getInstance().logEventDetailed(eventId, StatisticsManager.getInstance().stripPrefix(eventId), null, map);
                    }
                    SkipDispatcher.getInstance().handleQrCode(context, goods.getSkipModel());
                }
            });

            // Set on every bind so the computed size applies whatever the layout declared.
            goodsImg.setLayoutParams(imageLayoutParams);

            if (goods.isMiaoSha()) {
                nameTv.setText(goods.getTitle());
                sellTimeLayout.setVisibility(View.VISIBLE);
                // Unlike the goods row, a sale that has not started counts down using the
                // promotion start time, and a sale in progress shows plain text with no countdown.
                int status = goods.getStatus();
                if (HomeWelfareGoodsBean.MS_TYPE_WILL_START == status) {
                    sellCountTv.setVisibility(View.GONE);
                    countdownView.setVisibility(View.VISIBLE);
                    countdownView.start(goods.getPromotionStartTime());
                } else if (HomeWelfareGoodsBean.MS_TYPE_START == status) {
                    sellCountTv.setVisibility(View.VISIBLE);
                    countdownView.setVisibility(View.GONE);
                    sellCountTv.setText("进行中");
                } else {
                    sellCountTv.setVisibility(View.VISIBLE);
                    countdownView.setVisibility(View.GONE);
                    sellCountTv.setText("已结束");
                }
                ImageLoader.loadDefaultImage(context, goods.getGoodsImg(), goodsImg);

                goodsNameTv.setText(goods.getGoodsName());


                priceLayout.setVisibility(View.VISIBLE);
                urlDescTv.setVisibility(View.GONE);
                priceTv.setText(goods.getPrice());
                originPriceLayout.setVisibility(View.VISIBLE);
                originalPriceTv.setText(goods.getOriginalPrice());
            } else if (goods.isUrlUiType()) {
                nameTv.setText(goods.getTitle());
                // INVISIBLE rather than GONE keeps the status line's space, so the views below it
                // do not shift up.
                sellTimeLayout.setVisibility(View.INVISIBLE);

                ImageLoader.loadDefaultImage(context, goods.getGoodsImg(), goodsImg);

                goodsNameTv.setText(goods.getGoodsName());

                // Link-style cells have no price; the description view takes the price block's
                // place.
                priceLayout.setVisibility(View.GONE);
                urlDescTv.setVisibility(View.VISIBLE);
                urlDescTv.setText(goods.getDesc());

            } else {
                // Type 3 shows the sold count and current price but hides the original price
                // block; all other non-link goods show it.
                if (goods.getType() == 3) {
                    nameTv.setText(goods.getTitle());
                    sellTimeLayout.setVisibility(View.VISIBLE);
                    countdownView.setVisibility(View.GONE);
                    sellCountTv.setVisibility(View.VISIBLE);
                    // A sell count of 5 reads '已售5件'.
                    sellCountTv.setText("已售" + goods.getSellCount() + "件");

                    ImageLoader.loadDefaultImage(context, goods.getGoodsImg(), goodsImg);

                    goodsNameTv.setText(goods.getGoodsName());

                    priceLayout.setVisibility(View.VISIBLE);
                    urlDescTv.setVisibility(View.GONE);
                    priceTv.setText(goods.getPrice());
                    originPriceLayout.setVisibility(View.GONE);

                } else {
                    nameTv.setText(goods.getTitle());
                    sellTimeLayout.setVisibility(View.VISIBLE);
                    countdownView.setVisibility(View.GONE);
                    sellCountTv.setVisibility(View.VISIBLE);
                    sellCountTv.setText("已售" + goods.getSellCount() + "件");

                    ImageLoader.loadDefaultImage(context, goods.getGoodsImg(), goodsImg);

                    goodsNameTv.setText(goods.getGoodsName());

                    priceLayout.setVisibility(View.VISIBLE);
                    urlDescTv.setVisibility(View.GONE);
                    priceTv.setText(goods.getPrice());
                    originPriceLayout.setVisibility(View.VISIBLE);
                    originalPriceTv.setText(goods.getOriginalPrice());

                }

            }
        }
    }

}
