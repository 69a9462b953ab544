/*
 * Renders a market board in one of two layouts, chosen by the size of its product list. Exactly
 * three products go to a fixed three-slot layout with its own images, titles and click listeners.
 * Any other list, including null or empty, goes to a two-column grid driven by
 * HomeProductMarketAdapter. Each bind sets the visibility of both layouts, so only one of them
 * shows at a time. reportItemClick sends a tracking event carrying an item's skip model.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.common.core.constants.RequestConstants;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.business.home.adapter.HomeProductMarketAdapter;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeMarketBoardBean;
import com.taldabex.community.business.home.bean.board.HomeMarketItemBoardBean;
import com.taldabex.image.loader.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 小区超市
 */

public class HomeProductMarketViewHolder extends HomeBaseBoardViewHolder {
    private RecyclerView productRecycler;
    private HomeProductMarketAdapter productAdapter;
    Context context;

    /**
     * Container of the fixed three-slot layout; the one, two and three fields map to list indexes
     * 0, 1 and 2.
     */
    private LinearLayout oneplusLayout;
    private ImageView oneImage;
    private TextView oneTextView;
    private ImageView twoImage;
    private TextView twoTextView;
    private ImageView threeImage;
    private TextView threeTextView;

    /**
     * Click targets for the three slots, each given its own listener holding that slot's bean.
     */
    private RelativeLayout oneLayout;
    private RelativeLayout twoLayout;
    private RelativeLayout threeLayout;

    public HomeProductMarketViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        productRecycler = (RecyclerView) itemView.findViewById(R.id.product_market_rv);
        // Two columns, so four products in the grid fill two rows of two.
        productRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        productAdapter = new HomeProductMarketAdapter(context);
        productRecycler.setAdapter(productAdapter);

        oneplusLayout = (LinearLayout) itemView.findViewById(R.id.oneplus_ll);
        oneImage = (ImageView) itemView.findViewById(R.id.one_img);
        oneTextView = (TextView) itemView.findViewById(R.id.one_text_view);
        twoImage = (ImageView) itemView.findViewById(R.id.two_img);
        twoTextView = (TextView) itemView.findViewById(R.id.two_text_view);
        threeImage = (ImageView) itemView.findViewById(R.id.three_img);
        threeTextView = (TextView) itemView.findViewById(R.id.three_text_view);
        oneLayout = (RelativeLayout) itemView.findViewById(R.id.one_layout);
        twoLayout = (RelativeLayout) itemView.findViewById(R.id.two_layout);
        threeLayout = (RelativeLayout) itemView.findViewById(R.id.three_layout);
    }

    @Override
    public void bind(HomeBoardBaseBean baseBean) {
        HomeMarketBoardBean marketBean = (HomeMarketBoardBean) baseBean;
        List<HomeMarketItemBoardBean> beans = marketBean.getProductList();
        // Only a size of exactly 3 picks the slot layout. A list of 2 or 4 falls through to the
        // grid instead.
        if(beans != null && beans.size() == 3){
            oneplusLayout.setVisibility(View.VISIBLE);
            productRecycler.setVisibility(View.GONE);
            final HomeMarketItemBoardBean bean1 = beans.get(0);
            final HomeMarketItemBoardBean bean2 = beans.get(1);
            final HomeMarketItemBoardBean bean3 = beans.get(2);
            // bindItem reads from each bean, so a null entry in a three-item list throws here.
            bindItem(bean1,oneImage,oneTextView);
            bindItem(bean2,twoImage,twoTextView);
            bindItem(bean3,threeImage,threeTextView);
            oneLayout.setOnClickListener(new MarketFirstItemClickListener(this, bean1));
            twoLayout.setOnClickListener(new MarketSecondItemClickListener(this, bean2));
            threeLayout.setOnClickListener(new MarketThirdItemClickListener(this, bean3));
        }else{
            oneplusLayout.setVisibility(View.GONE);
            productRecycler.setVisibility(View.VISIBLE);
            // When beans is null, null is passed straight to setBeans.
            if(productAdapter != null){
                productAdapter.setBeans(beans);
            }
        }
    }

    /**
     * Writes one product's image and title into the given slot views. Visibility is left
     * unchanged, so an empty title shows as empty text.
     */
    private void bindItem(HomeMarketItemBoardBean bean,ImageView imageView,TextView textView){
        ImageLoader.loadImage(context,bean.getImageUrl(),imageView);
        textView.setText(bean.getImgTitle());
    }

    /**
     * The same event id string is used as the id and as the key passed to getEventName for the
     * name. The map carries only the skip model.
     */
    private void reportItemClick(HomeMarketItemBoardBean bean) {
        Map map = new HashMap();
        map.put(RequestConstants.TrackConstants.Keys.SKIP_MODEL,bean.getSkipModel());
        EventTracker.getInstance().trackEventWithExtra("event_homePage_4Sales", EventTracker.getInstance().getEventName("event_homePage_4Sales"), null, map);
    }
}
