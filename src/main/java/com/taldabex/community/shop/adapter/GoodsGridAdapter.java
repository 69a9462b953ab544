/*
 * Builds goods cells for a grid: picture, name, optional marking tag, price, a struck-through
 * original price that stays hidden, and sold count. Instead of reusing convertView it keeps its
 * own map from position to the view built for it, and trimCache drops cached views far from the
 * visible range once the map holds more than 20. When a promotion price is present it replaces the
 * displayed price and the normal price moves into the original-price slot.
 */
package com.taldabex.community.shop.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表的gridView adapter
 */
public class GoodsGridAdapter extends BaseAdapter<ShopGoodsInfoBean> {

    /**
     * Held by reference; getCount treats a null list as empty.
     */
    private List<ShopGoodsInfoBean> goods;
    private LayoutInflater inflater;
    /**
     * Maps each position to the view built for it; getView returns the cached view for a position
     * and ignores convertView.
     */
    private Map<Integer, View> viewCache = new HashMap<>();
    public GoodsGridAdapter(Context context, List<ShopGoodsInfoBean> goods) {
        super(context);
        this.goods = goods;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Once more than 20 views are cached, removes keys from 1 up to firstVisible-5 and from
     * lastVisible+4 up to getCount-1. For example, with positions 30 to 35 visible and 60 items,
     * keys 1 to 25 and 39 to 59 are removed.
     */
    private void trimCache(View view, GridView gridView) {
        // 清除远离可见区域的缓存视图
        if (viewCache.size() > 20) {
            synchronized (view) {//不在当前可见范围附近的view清掉  需要同步
                for (int i = 1; i < gridView.getFirstVisiblePosition() - 4; i++) {
                    viewCache.remove(i);
                }
                for (int i = gridView.getLastVisiblePosition() + 4; i < getCount(); i++) {
                    viewCache.remove(i);
                }
            }
        }
    }

    @Override
    public ShopGoodsInfoBean getItem(int position) {
        return goods.get(position);
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        GoodsGridViewHolder holder = null;
        // Both checks are needed because containsKey alone would accept a key mapped to null.
        if (viewCache.containsKey(position) && viewCache.get(position) != null) {
            view = viewCache.get(position);
            holder = (GoodsGridViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.goods_grid_view_item, null);
            holder = new GoodsGridViewHolder();
            holder.gap = view.findViewById(R.id.gap);
            holder.picView = (ImageView) view.findViewById(R.id.goods_item_pic);
            holder.nameView = (TextView) view.findViewById(R.id.goods_item_name);
            holder.tabView = (TextView) view.findViewById(R.id.goods_item_tab);
            holder.priceView = (TextView) view.findViewById(R.id.goods_item_price);
            holder.originalPriceView = (TextView) view.findViewById(R.id.goods_item_original_price);
            holder.soldView = (TextView) view.findViewById(R.id.goods_item_sold_num);
            view.setTag(holder);
            // Cached before trimming, so the new view is counted toward the 20-entry threshold.
            viewCache.put(position, view);
            try {
                // If the parent is not a GridView the cast fails, trimming is skipped, and the
                // cache keeps every view.
                trimCache(view, (GridView) parent);
            } catch (ClassCastException e) {

            }
        }

        ShopGoodsInfoBean goodsInfo = goods.get(position);
        // The item placeholder stays when the goods have no images; otherwise the first image is
        // loaded with its own placeholder.
        holder.picView.setImageResource(R.drawable.shop_img_goods_placeholder_item);
        if (goodsInfo.getGoodsImg() != null && goodsInfo.getGoodsImg().size() > 0) {
            ImageLoader.loadWithPlaceholder(mContext, goodsInfo.getGoodsImg().get(0), holder.picView, R.drawable.shape_c9_0);
        }
        holder.nameView.setText(goods.get(position).getGoodsName());
        // The tag is hidden when the marking name is null or empty.
        if (goodsInfo.getMarkingName() != null && !goodsInfo.getMarkingName().equals("")) {
            holder.tabView.setVisibility(View.VISIBLE);
            holder.tabView.setText(goodsInfo.getMarkingName());
        } else {
            holder.tabView.setVisibility(View.GONE);
        }
        String priceStr = goods.get(position).getPrice();
        String oriPriceStr = goods.get(position).getOriginalPrice();
        String proPriceStr = goods.get(position).getPromotionPrice();//促销价格
        //显示促销价格
        if (!TextUtils.isEmpty(proPriceStr)) {
            // For example, price "99" with promotion "79" shows ¥79 and puts ¥99 in the
            // original-price view.
            priceStr = goods.get(position).getPromotionPrice();//促销价
            oriPriceStr = goods.get(position).getPrice();
        }

        holder.priceView.setText("\u00A5" + priceStr);
        SpannableString ss = new SpannableString("\u00A5" + oriPriceStr);
        // The strikethrough spans the whole string, currency sign included.
        ss.setSpan(new StrikethroughSpan(), 0, ("\u00A5" + oriPriceStr).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.originalPriceView.setText(ss);

        // 隐藏商品原价
        holder.originalPriceView.setVisibility(View.GONE);

        // Prefixes the sold count with the text "已售 ".
        holder.soldView.setText("已售 " + goods.get(position).getCountWareSellNum());
        return view;
    }

    private static class GoodsGridViewHolder {
        public View gap;
        public ImageView picView;
        public TextView nameView;
        public TextView tabView;
        public TextView priceView;
        public TextView originalPriceView;
        public TextView soldView;
    }

}
