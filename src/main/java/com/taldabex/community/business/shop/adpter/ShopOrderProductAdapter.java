/*
 * Adapts a provider's cart goods for the nested list inside each order-group row. Each row shows
 * the first SKU image, the name, an optional marking tab, the price, the quantity and, when
 * present, a further nested list of redeem codes drawn by ShopOrderRedeemAdapter. Taps on a row go
 * to the ProductItemClick callback given by the caller, which may be null. Row views are recycled
 * through a tag holder, so every visible field is set again on each bind.
 */
package com.taldabex.community.business.shop.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineGoodsCartBean;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

import java.util.List;

public class ShopOrderProductAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private List<MineGoodsCartBean> products;
    private Context context;
    /**
     * May be null; clicks are then ignored.
     */
    private ProductItemClick productItemClick;

    public ShopOrderProductAdapter(Context c, List<MineGoodsCartBean> products, ProductItemClick productItemClick) {
        // Held by reference and not null-checked, so getCount needs a non-null list.
        this.products = products;
        context = c;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.productItemClick = productItemClick;
    }
    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ProductHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mine_adapter_order_list_item, null);
            holder = new ProductHolder();
            holder.layoutParent = (LinearLayout) convertView.findViewById(R.id.layout_parent);
            holder.ivProductPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_product_price);
            holder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.tvTab = (TextView) convertView.findViewById(R.id.tv_product_tab);
            holder.tvProductNum = (TextView) convertView.findViewById(R.id.tv_product_num);
            holder.redeemList = (MyListView) convertView.findViewById(R.id.order_list_redeemList);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
        }
        // A null entry leaves a recycled row showing the product it last held, including its click
        // listener.
        final MineGoodsCartBean product = products.get(position);

        if (product != null) {
            // Only the first image URL is shown. An empty list clears the image view.
            if (product.getSkuImgUrl().size() > 0) {
                ImageManager.displayImage(context, product.getSkuImgUrl().get(0), holder.ivProductPic);
            } else {
                holder.ivProductPic.setImageDrawable(null);
            }
            holder.tvProductName.setText(product.getGoodsName());
            // The tab appears only when the marking name is neither null nor empty; GONE also
            // removes its space from the layout.
            if (product.getMarkingName() != null && !product.getMarkingName().equals("")) {
                holder.tvTab.setVisibility(View.VISIBLE);
                holder.tvTab.setText(product.getMarkingName());
            } else {
                holder.tvTab.setVisibility(View.GONE);
            }
            // The price and quantity are joined to their labels as given, with no formatting; for
            // example, a price of 9.9 reads "价格：¥9.9".
            holder.tvPrice.setText("价格：¥" + product.getPrice());
            holder.tvProductNum.setText("数量：" + product.getBuyNum());
            // The listener is replaced on every bind so that the click reports the product and
            // position now shown, not those of the row this view held before recycling.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (productItemClick!=null) {
                        // The position is the index within this provider's goods, not within the
                        // outer order-group list.
                        productItemClick.onProductItemClick(product,position);
                    }
                }
            });
            // Setting the adapter to null for a missing or empty list clears any codes a recycled
            // row showed before.
            if (product.getRedeemCodeList() != null && product.getRedeemCodeList().size() > 0) {
                holder.redeemList.setAdapter(new ShopOrderRedeemAdapter(context, product.getRedeemCodeList()));
            } else {
                holder.redeemList.setAdapter(null);
            }
        }
        return convertView;
    }

    private class ProductHolder {
        LinearLayout layoutParent;
        ImageView ivProductPic;
        TextView tvProductName;
        TextView tvPrice;
        TextView tvTab;
        TextView tvProductNum;
        MyListView redeemList;
    }

    /**
     * Implemented by the screen that owns the order list; the same instance is passed down through
     * the order-group adapter to every product list.
     */
    public interface ProductItemClick{
      public void onProductItemClick(MineGoodsCartBean product, int position);
    }
}
