/*
 * Binds the home-page "life services" board: a title, an optional promotional market card and a
 * four-column grid of service entries. The constructor looks up every view once and attaches a
 * LifeServicesAdapter to the grid. Each bind call then fills those views from a
 * HomeLifeServicesBoardBean. The market card is shown or hidden depending on whether the board
 * carries a market item. Tapping the card logs an analytics event and hands the item's skip model
 * to SkipDispatcher for navigation.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeLifeMarketItemBoardBean;
import com.taldabex.community.business.home.bean.board.HomeLifeServicesBoardBean;
import com.taldabex.community.business.home.bean.board.HomeLifeServicesItemBean;
import com.taldabex.community.home.adapter.LifeServicesAdapter;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 便民服务
 *
 */
public class LifeServicesHolder extends BaseHomeHolder {

    /**
     * Context from the constructor, used for image loading, for building the grid adapter and for
     * the skip dispatch on click.
     */
    private Context context;


    private TextView titleTv;

    private RecyclerView liftServicesRv;
    private LifeServicesAdapter servicesAdapter;



    private RelativeLayout lifeMarketLayout;
    private RoundedImageView lifeMarketImg;
    private TextView lifeMarketTagTv;
    private TextView lifeMarketTitleTv;
    private TextView lifeMarketDescTv;
    private TextView lifeMarketBtnTv;
    private RelativeLayout priceBtnLayout;
    private TextView lifeMarketTimeTv;
    private TextView lifeMarketPriceTv;
    private LinearLayout timeLayout;
    private TextView lifePromotionPriceTv;

    public LifeServicesHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        titleTv = itemView.findViewById(R.id.title_name_tv);
        liftServicesRv = itemView.findViewById(R.id.lift_services_rv);
        // Four columns, so service entries wrap into rows of four in list order.
        liftServicesRv.setLayoutManager(new GridLayoutManager(context,4));
        // The adapter is created once per holder and only has its items replaced on later binds.
        servicesAdapter = new LifeServicesAdapter(context);
        liftServicesRv.setAdapter(servicesAdapter);

        lifeMarketLayout = itemView.findViewById(R.id.life_market_rl);
        lifeMarketImg = itemView.findViewById(R.id.life_market_img);
        lifeMarketTagTv = itemView.findViewById(R.id.life_market_tag_tv);
        lifeMarketTitleTv = itemView.findViewById(R.id.life_market_title_tv);
        lifeMarketDescTv = itemView.findViewById(R.id.life_market_desc_tv);
        lifeMarketBtnTv = itemView.findViewById(R.id.life_market_btn_tv);
        priceBtnLayout = itemView.findViewById(R.id.price_btn_layout);
        lifeMarketTimeTv = itemView.findViewById(R.id.life_market_time_tv);
        lifeMarketPriceTv = itemView.findViewById(R.id.life_market_price_tv);
        timeLayout = itemView.findViewById(R.id.time_layout_ll);
        lifePromotionPriceTv = itemView.findViewById(R.id.life_promotion_price_tv);

    }

    /**
     * Logs a home-service click through StatisticsManager.onEvent, sending the given skip model
     * under the skipModel key with the home-page id.
     */
    private void reportEvent(String skipModel) {
        Map<String, String> params = new HashMap<>();
        params.put(TrackingConstants.ParamKeys.skipModel,skipModel);
        StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.homeHomeServiceClick, TrackingConstants.PageIds.homePage0701, params);
    }

    @Override
    public void bind(HomeBoardBaseBean bean) {
        // The cast assumes the adapter routes only HomeLifeServicesBoardBean boards to this
        // holder; any other board type throws ClassCastException here.
        HomeLifeServicesBoardBean itemBean = (HomeLifeServicesBoardBean) bean;
        titleTv.setText(itemBean.getTitle());

        final HomeLifeMarketItemBoardBean market = itemBean.getLifeServiceMarket();
        // Holders are reused across binds, so both branches set the card's visibility explicitly;
        // a board without a market item must hide a card left visible by an earlier bind.
        if(market !=null){
            lifeMarketLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadDefaultImage(context,market.getImageUrl(),lifeMarketImg);
            lifeMarketTagTv.setText(market.getTagName());
            lifeMarketTitleTv.setText(market.getImgTitle());
            // A null or empty description hides the text view instead of leaving a blank line in
            // the card.
            if(!TextUtils.isEmpty(market.getImgDesc())){
                lifeMarketDescTv.setText(market.getImgDesc());
                lifeMarketDescTv.setVisibility(View.VISIBLE);
            }else{
                lifeMarketDescTv.setVisibility(View.GONE);
            }
            lifeMarketTimeTv.setText(market.getEndTimeDesc());
            // The price row and the plain button are mutually exclusive: one is made VISIBLE and
            // the other GONE in each branch.
            if(market.isShowPriceView()){
                priceBtnLayout.setVisibility(View.VISIBLE);
                lifeMarketBtnTv.setVisibility(View.GONE);
                // Prices are prefixed with "¥ " and a space, so a market price of 39.9 shows as "¥
                // 39.9".
                lifeMarketPriceTv.setText("¥ "+market.getMarketPrice());
                // ORing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags (such as
                // anti-aliasing) and only adds the line through the original price.
                lifeMarketPriceTv.getPaint().setFlags(lifeMarketPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                lifePromotionPriceTv.setText("¥ "+market.getPromotionPrice());
            }else{
                priceBtnLayout.setVisibility(View.GONE);
                lifeMarketBtnTv.setVisibility(View.VISIBLE);
            }
            // The listener is replaced on every bind and captures that bind's final market, so a
            // click always refers to the item currently shown.
            lifeMarketLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String,String> params = new HashMap<>();
                    params.put(TrackingConstants.ParamKeys.skipFlag,market.getSkipModel());
                    // The click is logged before navigation, with the item's skip model sent under
                    // the skipFlag key.
                    StatisticsManager.getInstance().logEventDetailed("event_homePage_homeService_sales", StatisticsManager.getInstance().stripPrefix("event_homePage_homeService_sales"),null,params);
                    SkipDispatcher.getInstance().handleQrCode(context,market.getSkipModel());
                }
            });
        }else{
            lifeMarketLayout.setVisibility(View.GONE);
        }

        final List<HomeLifeServicesItemBean> services = itemBean.getLifeServicesList();
        // The service list is passed to the adapter exactly as the board returns it, with no
        // filtering or copying here.
        servicesAdapter.setItems(services);


    }
}
