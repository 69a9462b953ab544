/*
 * Shows a grid of recommended goods, each cell with an image, name, price, sold count and an
 * optional marking tab. The values are read from the good inside each HomeSearchGuessBean. The
 * list is held as passed in, and cells are recycled through a ViewHolder kept in the cell's tag.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeSearchGuessBean;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.taldabex.image.deprecated.ui.imageview.rounded.RoundedImageView;

import java.util.List;

/**
 * Plain BaseAdapter whose count and items come straight from the list given to the constructor, so
 * that list must not be null.
 */
public class MineShopOrderResultGoodsAdapter extends BaseAdapter {
    private List<HomeSearchGuessBean> goodsBeanList;
    private Context context;
    private LayoutInflater mInflater;

    public MineShopOrderResultGoodsAdapter(Context ctx, List<HomeSearchGuessBean> mList) {
        this.goodsBeanList = mList;
        mInflater = LayoutInflater.from(ctx);
        this.context = ctx;
    }

    @Override
    public int getCount() {
        return goodsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids do not tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell inflates the layout once and caches its views; a recycled cell reuses the
        // holder from its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_adapter_recommend_grid_view_item, null);
            holder = new ViewHolder();
            holder.recommendItemImage = (RoundedImageView) convertView.findViewById(R.id.recommend_item_image);
            holder.recommendItemTitleTv = (TextView) convertView.findViewById(R.id.recommend_item_title_tv);
            holder.recommendItemPriceTv = (TextView) convertView.findViewById(R.id.recommend_item_price_tv);
            holder.recommendItemSellNumTv = (TextView) convertView.findViewById(R.id.recommend_item_sell_num_tv);
            holder.goodsItemTab = (TextView) convertView.findViewById(R.id.goods_item_tab);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When getGood returns null, none of the cell's views are set during this bind.
        HomeSearchGuessBean.GoodEntity goodsBean = goodsBeanList.get(position).getGood();
        if (goodsBean != null) {
            // Only the first URL is used, and only when the list is non-null and non-empty;
            // otherwise the image view is cleared.
            if (goodsBean.getGoodsImg() != null && goodsBean.getGoodsImg().size() > 0) {
                ImageManager.displayImage(context, goodsBean.getGoodsImg().get(0), (holder).recommendItemImage);
            } else {
                holder.recommendItemImage.setImageDrawable(null);
            }
            String markingName = goodsBean.getMarkingName();
            holder.recommendItemTitleTv.setText(goodsBean.getGoodsName());
            // The price is set as the string getPrice returns, with no formatting here.
            holder.recommendItemPriceTv.setText(goodsBean.getPrice());
            // The sold count is appended to a fixed text prefix by string concatenation.
            holder.recommendItemSellNumTv.setText("已售" + goodsBean.getCountWareSellNum());
            // The tab shows only for a non-null, non-empty marking name; otherwise it is hidden,
            // so a recycled cell does not keep an old tab.
            if (!TextUtils.isEmpty(markingName)) {
                holder.goodsItemTab.setText(markingName);
                holder.goodsItemTab.setVisibility(View.VISIBLE);
            } else {
                holder.goodsItemTab.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Cached child views of one grid cell.
     */
    private class ViewHolder {
        public RoundedImageView recommendItemImage;
        public TextView recommendItemTitleTv;
        public TextView recommendItemSellNumTv;
        public TextView recommendItemPriceTv;
        public TextView goodsItemTab;
    }
}
