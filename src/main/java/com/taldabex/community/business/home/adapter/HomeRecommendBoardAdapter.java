/*
 * Binds home-page recommendation entries into grid cells, each showing either a goods card (image,
 * title, price, sold count, optional tag) or a plain image card with a name and description. The
 * layout is picked per row from the entry's recommend type, with a missing type treated as the
 * goods layout. Tapping a cell logs an analytics event and then opens the page described by the
 * entry's skip model. The list can be swapped later through the setter, which triggers a redraw.
 */
package com.taldabex.community.business.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeGoodsBean;
import com.taldabex.community.business.home.bean.HomeRecommendListBean;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.taldabex.image.deprecated.ui.imageview.rounded.RoundedImageView;

import java.util.List;

public class HomeRecommendBoardAdapter extends BaseAdapter {
    /**
     * Backing data, swapped in by the setter; getCount reads its size directly, so it is expected
     * to be set before the adapter is attached.
     */
    private List<HomeRecommendListBean> recommendList;
    private LayoutInflater mInflater;
    /**
     * Used to load images and, on click, cast to an Activity for page navigation, so it must be an
     * Activity context.
     */
    private Context ctx;

    public HomeRecommendBoardAdapter(Context ctx, List<HomeRecommendListBean> recommendList) {
        this.recommendList = recommendList;
        this.ctx = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return recommendList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return recommendList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Both the entry and its goods bean are captured as finals because the click listener made
        // below reads them later.
        final HomeRecommendListBean homeRecommendListBean = recommendList.get(position);
        final HomeGoodsBean goodsBean = recommendList.get(position).getGood();
        Integer recommendType = recommendList.get(position).getRecommendType();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_adapter_recommend_grid_view_item, null);
            holder = new ViewHolder();
            holder.containLl = (LinearLayout) convertView.findViewById(R.id.contain_rl);
            holder.topRl = (RelativeLayout) convertView.findViewById(R.id.top_rl);
            holder.bottomRl = (RelativeLayout) convertView.findViewById(R.id.bottom_rl);
            holder.topTitle = (TextView) convertView.findViewById(R.id.top_title);
            holder.goodsItemTab = (TextView) convertView.findViewById(R.id.goods_item_tab);
            holder.topDesc = (TextView) convertView.findViewById(R.id.top_desc);
            holder.recommendItemImage = (RoundedImageView) convertView
                    .findViewById(R.id.recommend_item_image);
            holder.recommendItemTitleTv = (TextView) convertView
                    .findViewById(R.id.recommend_item_title_tv);
            holder.recommendItemPriceTv = (TextView) convertView
                    .findViewById(R.id.recommend_item_price_tv);
            holder.recommendItemSellNumTv = (TextView) convertView
                    .findViewById(R.id.recommend_item_sell_num_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null recommend type falls through to the goods layout, so entries without a type still
        // render as goods cards.
        if(recommendType == null){
            recommendType = 1;
        }

        // Cells are recycled, so each branch sets both sections' visibility and the image corner
        // radii every time; otherwise a reused cell could keep the other layout's state.
        if(recommendType == 1){
            holder.topRl.setVisibility(View.GONE);
            holder.bottomRl.setVisibility(View.VISIBLE);
            // Only the first two radii are 15 here, while the other layout uses 15 on all four.
            holder.recommendItemImage.setCornerRadius(15, 15, 0, 0);
            if (goodsBean != null) {
                // The first goods image is shown; with no image list, or an empty one, an empty
                // URL is passed so the default shop drawable appears instead of a recycled cell's
                // old picture.
                if(goodsBean.getGoodsImg() != null && goodsBean.getGoodsImg().size() > 0){
                    ImageManager.displayImage(ctx, goodsBean.getGoodsImg().get(0), holder.recommendItemImage,
                            R.drawable.common_img_shop_default);
                }else {
                    ImageManager.displayImage(ctx, "", holder.recommendItemImage,
                            R.drawable.common_img_shop_default);
                }
                holder.recommendItemTitleTv.setText(goodsBean.getGoodsName());
                holder.recommendItemPriceTv.setText("¥" + goodsBean.getPrice());
                holder.recommendItemSellNumTv
                        .setText("已售" + goodsBean.getCountSkuSellNum());
                // The tag label appears only for a non-empty marking name and is hidden otherwise,
                // so a recycled cell never keeps a previous tag.
                if (!TextUtils.isEmpty(goodsBean.getMarkingName())) {
                    holder.goodsItemTab.setVisibility(View.VISIBLE);
                    holder.goodsItemTab.setText(goodsBean.getMarkingName());
                } else {
                    holder.goodsItemTab.setVisibility(View.GONE);
                }
            } else {
                // Without a goods bean, every goods field is cleared so the cell shows only the
                // default image.
                ImageManager.displayImage(ctx, "", holder.recommendItemImage,
                        R.drawable.common_img_shop_default);
                holder.recommendItemTitleTv.setText("");
                holder.recommendItemPriceTv.setText("");
                holder.recommendItemSellNumTv.setText("");
                holder.goodsItemTab.setVisibility(View.GONE);
            }
        }else {
            holder.topRl.setVisibility(View.VISIBLE);
            holder.bottomRl.setVisibility(View.GONE);
            holder.recommendItemImage.setCornerRadius(15, 15, 15, 15);

            ImageManager.displayImage(ctx, homeRecommendListBean.getImageUrl(), holder.recommendItemImage,
                    R.drawable.common_img_shop_default);
            holder.topTitle.setText(homeRecommendListBean.getName());
            holder.topDesc.setText(homeRecommendListBean.getDesc());
        }

        // A new listener is attached on each bind so it always acts on the entry at this position,
        // not on the one a recycled cell first held.
        holder.containLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String activityName = null;
                // The choice depends on the goods bean, not the recommend type, so a
                // non-goods-layout entry that still carries a goods bean logs as skuId-goodsName,
                // for example 1024-Apple.
                if (goodsBean != null) {
                    activityName = homeRecommendListBean.getGood().getSkuId() + "-" + homeRecommendListBean.getGood().getGoodsName();
                }else {
                    activityName = homeRecommendListBean.getName();
                }

                ThirdAnalysisManager.getInstance().onEvent(
                        "event_home_recommendClick", "推荐信息",
                        activityName);
                // The context is cast to Activity here, which fails for any other context type.
                SkipModelManager.getInstance().toSkipPage((Activity) ctx, homeRecommendListBean.getSkipModel());

            }
        });

        return convertView;
    }

    /**
     * Replaces the data and calls notifyDataSetChanged so the grid rebinds every visible cell.
     */
    public void setRecommendList(List<HomeRecommendListBean> recommendList) {
        this.recommendList = recommendList;
        notifyDataSetChanged();
    }

    /**
     * Caches the looked-up child views on the cell's tag so recycled cells skip findViewById.
     */
    public static class ViewHolder {
        public LinearLayout containLl;

        public RelativeLayout topRl;

        public RelativeLayout bottomRl;

        public TextView topTitle;

        public TextView goodsItemTab;

        public TextView topDesc;

        public RoundedImageView recommendItemImage;

        public TextView recommendItemTitleTv;

        public TextView recommendItemPriceTv;

        public TextView recommendItemSellNumTv;
    }
}
