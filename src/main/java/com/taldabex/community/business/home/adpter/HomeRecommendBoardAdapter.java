/*
 * Fills a recommendation grid whose cells show either a goods card or an image card, chosen for
 * each item by recommendType. getView inflates one layout that holds both variants, caches it in a
 * ViewHolder, and toggles topRl and bottomRl so only one variant shows. Goods cards read the
 * nested HomeGoodsBean, while image cards read the HomeRecommendListBean's own image, name and
 * description. A click on any cell logs an Umeng event and passes the item's skip model to
 * SkipModelManager. setRecommendList swaps the data and redraws.
 */
package com.taldabex.community.business.home.adpter;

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
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.skip.SkipModelManager;
import com.taldabex.community.global.umeng.UmengAnalysis;
import com.selvevio.uicomp.widget.imageview.rounded.RoundedImageView;

import java.util.List;

public class HomeRecommendBoardAdapter extends BaseAdapter {

    private List<HomeRecommendListBean> recommendList;
    private LayoutInflater mInflater;
    private Context ctx;

    public HomeRecommendBoardAdapter(Context ctx, List<HomeRecommendListBean> recommendList) {
        super();
        this.recommendList = recommendList;
        this.ctx = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return recommendList.size();
    }

    @Override
    public Object getItem(int position) {
        return recommendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item and its nested goods are captured as finals so that the click listener built
        // below refers to this position's data.
        final HomeRecommendListBean homeRecommendListBean = recommendList.get(position);
        // May be null even for a goods-type item; the branches below handle both cases.
        final HomeGoodsBean goodsBean = recommendList.get(position).getGood();
        Integer recommendType = recommendList.get(position).getRecommendType();
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_adapter_recommend_grid_view_item, null);
            holder = new ViewHolder();
            holder.containLl = (LinearLayout) convertView.findViewById(R.id.contain_rl);
            holder.topRl = (RelativeLayout) convertView.findViewById(R.id.top_rl);
            holder.bottomRl = (RelativeLayout) convertView.findViewById(R.id.bottom_rl);
            holder.topTitle = (TextView) convertView.findViewById(R.id.top_title);
            holder.goodsItemTab = (TextView) convertView.findViewById(R.id.goods_item_tab);
            holder.topDesc = (TextView) convertView.findViewById(R.id.top_desc);
            holder.recommendItemImage = (RoundedImageView) convertView.findViewById(R.id.recommend_item_image);
            holder.recommendItemTitleTv = (TextView) convertView.findViewById(R.id.recommend_item_title_tv);
            holder.recommendItemPriceTv = (TextView) convertView.findViewById(R.id.recommend_item_price_tv);
            holder.recommendItemSellNumTv = (TextView) convertView.findViewById(R.id.recommend_item_sell_num_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //1代表是商品推荐        //2代表是图片推荐
        if (recommendType == null) {
            // A missing type is treated as goods, so only a non-null value other than 1 gives the
            // image card; the comparison below unboxes the value, which relies on this null
            // replacement.
            recommendType = 1;
        }
        if (recommendType == 1) {
            // Both sections get their visibility set in each branch because a recycled cell may
            // have shown the other variant.
            holder.topRl.setVisibility(View.GONE);
            holder.bottomRl.setVisibility(View.VISIBLE);

            //设置圆角效果
            holder.recommendItemImage.setCornerRadius(15, 15, 0, 0);
            if (goodsBean != null) {
                // Only the first goods image is used; a null or empty image list passes an empty
                // URL with the same default-drawable options.
                if (goodsBean.getGoodsImg() != null && goodsBean.getGoodsImg().size() > 0) {
                    ImageLoaderUtils.displayImage(goodsBean.getGoodsImg().get(0), holder.recommendItemImage, ImageLoaderUtils.getHomeDefaultImageOptions(R.drawable.common_img_shop_default));
                } else {
                    ImageLoaderUtils.displayImage("", holder.recommendItemImage, ImageLoaderUtils.getHomeDefaultImageOptions(R.drawable.common_img_shop_default));
                }
                holder.recommendItemTitleTv.setText(goodsBean.getGoodsName());
                // The price gets a "¥" prefix, and the sold count here comes from
                // getCountSkuSellNum.
                holder.recommendItemPriceTv.setText("¥" + goodsBean.getPrice());
                holder.recommendItemSellNumTv.setText("已售" + goodsBean.getCountSkuSellNum());
                if (!TextUtils.isEmpty(goodsBean.getMarkingName())) {
                    holder.goodsItemTab.setVisibility(View.VISIBLE);
                    holder.goodsItemTab.setText(goodsBean.getMarkingName());
                } else {
                    holder.goodsItemTab.setVisibility(View.GONE);
                }
            } else {
                // A goods item with no goods bean still clears every text and hides the tab, so no
                // values from a previous item stay in a recycled cell.
                ImageLoaderUtils.displayImage("", holder.recommendItemImage, ImageLoaderUtils.getHomeDefaultImageOptions(R.drawable.common_img_shop_default));
                holder.recommendItemTitleTv.setText("");
                holder.recommendItemPriceTv.setText("");
                holder.recommendItemSellNumTv.setText("");
                holder.goodsItemTab.setVisibility(View.GONE);
            }
        } else {
            // Image cards round all four corners with radius 15, while goods cards round only two.
            holder.topRl.setVisibility(View.VISIBLE);
            holder.bottomRl.setVisibility(View.GONE);
            //设置圆角效果
            holder.recommendItemImage.setCornerRadius(15, 15, 15, 15);
            ImageLoaderUtils.displayImage(homeRecommendListBean.getImageUrl(), holder.recommendItemImage, ImageLoaderUtils.getHomeDefaultImageOptions(R.drawable.common_img_shop_default));
            holder.topTitle.setText(homeRecommendListBean.getName());
            holder.topDesc.setText(homeRecommendListBean.getDesc());
        }

        // The listener is replaced on every bind. The event label is skuId-goodsName when the
        // goods bean exists and the item name otherwise; sku 88 named "Tea" gives "88-Tea". The
        // choice depends on whether the goods bean exists, not on recommendType, so an image-type
        // item that carries goods logs the goods label.
        holder.containLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String activityName;
                if (goodsBean != null) {
                    activityName = homeRecommendListBean.getGood().getSkuId() + "-" + homeRecommendListBean.getGood().getGoodsName();
                } else {
                    activityName = homeRecommendListBean.getName();
                }
                UmengAnalysis.getInstance().onEvent("event_home_recommendClick", "推荐信息", activityName);
                // The context is cast to Activity, so the adapter must be built with an Activity
                // context.
                SkipModelManager.getInstance().toSkipPage((Activity) ctx, homeRecommendListBean.getSkipModel());
            }
        });
        return convertView;
    }

    /**
     * Holds the views of both card variants; containLl is the LinearLayout found by the id
     * contain_rl.
     */
    public static class ViewHolder {
        public LinearLayout containLl;
        public RelativeLayout topRl;
        public RelativeLayout bottomRl;
        public TextView topTitle;
        public TextView topDesc;
        public RoundedImageView recommendItemImage;
        public TextView recommendItemTitleTv;
        public TextView recommendItemPriceTv;
        public TextView recommendItemSellNumTv;
        public TextView goodsItemTab;
    }

    /**
     * Replaces the list held by reference and triggers a full rebind.
     */
    public void setRecommendList(List<HomeRecommendListBean> recommendList) {
        this.recommendList = recommendList;
        notifyDataSetChanged();
    }

}
