/*
 * Binds a life-services board: an optional promoted market card above a four-column grid of
 * service entries from HomeLifeServiceAdapter. The bean's isShowPriceView flag decides what the
 * card shows: either a struck-through market price beside a promotion price, or a plain button. A
 * tap on the card first records a home-page click event through EventTracker. Then, when a skip
 * model is present, it forwards the jump and skip models to the static navigator on MainActivity.
 * The grid is built once in the constructor, and only its items change per bind.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.graphics.Paint;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.common.core.constants.RequestConstants.TrackConstants;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.adapter.HomeLifeServiceAdapter;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeLifeMarketItemBoardBean;
import com.taldabex.community.business.home.bean.board.HomeLifeServicesBoardBean;
import com.taldabex.community.business.home.bean.board.HomeLifeServicesItemBean;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生活服务
 */
public class HomeLifeServiceViewHolder extends HomeBaseBoardViewHolder {
    
    /**
     * Kept for image loading and for the navigator call made from the card's click listener.
     */
    Context context;
    
    private TextView titleView;
    private RecyclerView recyclerView;
    private HomeLifeServiceAdapter adapter;
    
    private RelativeLayout marketLayout;
    private RoundedImageView marketImage;
    private TextView marketTagView;
    private TextView marketTitleView;
    private TextView marketDescView;
    private TextView marketButtonView;

    /**
     * Group holding the two prices. It is shown in place of marketButtonView when prices are
     * enabled.
     */
    private RelativeLayout priceButtonLayout;
    private TextView marketTimeView;
    private TextView marketPriceView;
    private LinearLayout timeLayout;
    private TextView promotionPriceView;
    
    public HomeLifeServiceViewHolder(View itemView, Context context) {
        super(itemView);
        this.context=context;
        
        titleView=itemView.findViewById(R.id.title_name_tv);
        recyclerView=itemView.findViewById(R.id.lift_services_rv);
        
        // Four columns for the service entries.
        GridLayoutManager layoutManager=new GridLayoutManager(context,4);
        recyclerView.setLayoutManager(layoutManager);
        
        adapter=new HomeLifeServiceAdapter(context);
        recyclerView.setAdapter(adapter);
        
        marketLayout=itemView.findViewById(R.id.life_market_rl);
        marketImage=itemView.findViewById(R.id.life_market_img);
        marketTagView=itemView.findViewById(R.id.life_market_tag_tv);
        marketTitleView=itemView.findViewById(R.id.life_market_title_tv);
        marketDescView=itemView.findViewById(R.id.life_market_desc_tv);
        marketButtonView=itemView.findViewById(R.id.life_market_btn_tv);

        priceButtonLayout=itemView.findViewById(R.id.price_btn_layout);
        marketTimeView=itemView.findViewById(R.id.life_market_time_tv);
        marketPriceView=itemView.findViewById(R.id.life_market_price_tv);
        timeLayout=itemView.findViewById(R.id.time_layout_ll);
        promotionPriceView=itemView.findViewById(R.id.life_promotion_price_tv);
    }

    /**
     * Assumes the bean is a HomeLifeServicesBoardBean. Another board type fails the cast.
     */
    @Override
    public void bind(HomeBoardBaseBean bean){
        HomeLifeServicesBoardBean lifeServiceBeans=(HomeLifeServicesBoardBean) bean;
        titleView.setText(lifeServiceBeans.getTitle());

        final HomeLifeMarketItemBoardBean lifeServiceMarket = lifeServiceBeans.getLifeServiceMarket();
        if(lifeServiceMarket!=null){
            marketLayout.setVisibility(View.VISIBLE);
            ImageLoader.display(context,lifeServiceMarket.getImageUrl(),marketImage);
            // Tag and title are set unconditionally, unlike the description just below, which
            // collapses when null or empty.
            marketTagView.setText(lifeServiceMarket.getTagName());
            marketTitleView.setText(lifeServiceMarket.getImgTitle());

            if(!TextUtils.isEmpty(lifeServiceMarket.getImgDesc())){
                marketDescView.setText(lifeServiceMarket.getImgDesc());
                marketDescView.setVisibility(View.VISIBLE);
            }else{
                marketDescView.setVisibility(View.GONE);
            }
            // Set before the price branch, so the end-time text is refreshed whichever branch is
            // taken.
            marketTimeView.setText(lifeServiceMarket.getEndTimeDesc());
            if(lifeServiceMarket.isShowPriceView()){ //显示价格
                priceButtonLayout.setVisibility(View.VISIBLE);
                marketButtonView.setVisibility(View.GONE);
                // Each price is the yen sign, a space, and the getter's value concatenated as
                // text. For example, a market price of 59.9 shows as "¥ 59.9".
                marketPriceView.setText("¥ "+lifeServiceMarket.getMarketPrice());
                // ORs the strike-through bit into the existing paint flags and keeps the other
                // bits. Because OR is idempotent, repeating it on a rebind changes nothing.
                marketPriceView.getPaint().setFlags(marketPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                promotionPriceView.setText("¥ "+lifeServiceMarket.getPromotionPrice());
            }else{
                // Button mode hides both prices and shows the button instead.
                priceButtonLayout.setVisibility(View.GONE);
                marketButtonView.setVisibility(View.VISIBLE);
            }
            
            // Reattached on every bind, so the captured market bean is always the one currently
            // shown.
            marketLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracking happens before the skip-model check, so a tap is logged even when
                    // nothing is opened.
                    trackEvent("首页内容_"+"商城位-"+lifeServiceMarket.getImgTitle());
                    // Only the skip model is tested here. The jump model is passed through as it
                    // is.
                    if(!TextUtils.isEmpty(lifeServiceMarket.getSkipModel())){
                        if(MainActivity.mNavigator!=null){
                            MainActivity.mNavigator.doSkipService(context,lifeServiceMarket.getJumpModel(),lifeServiceMarket.getSkipModel());
                        }
                    }
                }
            });

        }else{
            // Hiding matters on recycled holders that last showed a board with a market card.
            marketLayout.setVisibility(View.GONE);
        }

        List<HomeLifeServicesItemBean> lifeServiceBeanList=lifeServiceBeans.getLifeServicesList();

        // The grid is refreshed whether or not the market card is shown.
        adapter.setItems(lifeServiceBeanList);
    }
    
    /**
     * Sends one click event on the home page, with the given text under the content key, in a map
     * built fresh for each call.
     */
    private void trackEvent(String des){
        Map<String,String> param=new HashMap<>();
        param.put(TrackConstants.Param.CONTENT,des);
        EventTracker.getInstance().trackEvent(TrackConstants.Page.HOME,TrackConstants.Action.CLICK,param);
    }

}
