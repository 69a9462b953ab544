/*
 * Fills product rows with a marking tag, image, name, price, sold count, up to two promotion lines
 * and an add-to-cart button. The adapter keeps its own goods list, and getCount, getItem and
 * getView all read goodsList. A tap on the cart button passes the sku id and name to
 * OnAddCartListener, and the caller acts on it.
 */
package com.taldabex.community.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class ShopGoodsAdapter extends BaseAdapter<ShopGoodsInfoBean> {
    private List<ShopGoodsInfoBean> goodsList;
    private Context context;
    private OnAddCartListener listener;

    /**
     * Only the context reaches the superclass; the goods list is held here.
     */
    public ShopGoodsAdapter(Context context, List<ShopGoodsInfoBean> goodsList, OnAddCartListener listener) {
        super(context);
        this.goodsList = goodsList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The goods list must be non-null here, since its size is read without a check.
        return goodsList.size();
    }

    @Override
    public ShopGoodsInfoBean getItem(int i) {
        return goodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GoodsViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new GoodsViewHolder();
            // Inflated against the parent with attachToRoot false, so the item's layout params are
            // resolved for the parent without attaching the view to it.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_adapter_search_result_product, viewGroup, false);
            viewHolder.markingNameView = (TextView) view.findViewById(R.id.shop_goods_markingName);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.shop_goods_imageView);
            viewHolder.goodsNameView = (TextView) view.findViewById(R.id.shop_goods_name);
            viewHolder.priceView = (TextView) view.findViewById(R.id.shop_goods_price);
            viewHolder.cellCountView = (TextView) view.findViewById(R.id.shop_goods_cellCount);
            viewHolder.promotionTextView = (TextView) view.findViewById(R.id.shop_goods_promotion_text);
            viewHolder.addCartButton = (ImageView) view.findViewById(R.id.shop_goods_addCart);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GoodsViewHolder) view.getTag();
        }
        final ShopGoodsInfoBean shopGoodsInfoBean = goodsList.get(i);

        if (shopGoodsInfoBean.getMarkingName() != null && !shopGoodsInfoBean.getMarkingName().equals("")) {
            viewHolder.markingNameView.setVisibility(View.VISIBLE);
            viewHolder.markingNameView.setText(shopGoodsInfoBean.getMarkingName());
        } else {
            // INVISIBLE rather than GONE keeps the tag's space, so rows line up whether or not
            // they carry a tag.
            viewHolder.markingNameView.setVisibility(View.INVISIBLE);
        }
        viewHolder.goodsNameView.setText(shopGoodsInfoBean.getGoodsName());
        viewHolder.priceView.setText(shopGoodsInfoBean.getPrice());

        //售出数量
        viewHolder.cellCountView.setText("已售"+shopGoodsInfoBean.getCountWareSellNum());
        // Only the first image is shown; a null or empty list clears the view, so a recycled row
        // drops the earlier picture.
        if (shopGoodsInfoBean.getGoodsImg() != null && shopGoodsInfoBean.getGoodsImg().size() > 0) {
            String imgUrl = shopGoodsInfoBean.getGoodsImg().get(0);
            ImageLoader.loadDefaultImage(context, imgUrl, viewHolder.imageView);
        } else {
            viewHolder.imageView.setImageDrawable(null);
        }

        //加载促销信息
        List<String> activityInfos = shopGoodsInfoBean.getActivityInfo();
        // At most the first two entries are used, joined by ";". For ["A","B","C"] the loop
        // appends only index 1, giving "A;B", and a single entry gives "A".
        StringBuffer promotionSb = new StringBuffer();
        if (activityInfos != null && activityInfos.size() > 0) {
            promotionSb.append(activityInfos.get(0));
            for (int j = 1; j < activityInfos.size(); j++) {
                if (j < 2) {
                    promotionSb.append(";").append(activityInfos.get(j));
                }
            }
        }
        // An empty result hides the line but keeps its space, as with the tag.
        if (promotionSb.length() > 0) {
            viewHolder.promotionTextView.setVisibility(View.VISIBLE);
            viewHolder.promotionTextView.setText(promotionSb);
        } else viewHolder.promotionTextView.setVisibility(View.INVISIBLE);

        //加入购物车按钮
        viewHolder.addCartButton.setVisibility(shopGoodsInfoBean.getSupportCart() == 1 ? View.VISIBLE : View.GONE);
        // The listener is reset on every bind so it reports the sku of the item now shown; with a
        // null listener the tap does nothing.
        viewHolder.addCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.addToCart(shopGoodsInfoBean.getSkuId(), shopGoodsInfoBean.getGoodsName());
                }
            }
        });
        return view;
    }

    /**
     * Receives the sku id and goods name of the tapped item.
     */
    public interface OnAddCartListener {
        void addToCart(String skuId, String name);
    }

    public class GoodsViewHolder {
        private TextView markingNameView;
        private ImageView imageView;
        private TextView goodsNameView;
        private TextView priceView;
        private TextView cellCountView;
        private TextView promotionTextView;
        private ImageView addCartButton;

    }
}
