/*
 * Renders the goods of an order as list rows: picture, name with an optional tag span, price,
 * quantity, an optional nested list of redeem codes and an optional return link. Each row hands
 * its item and position to the OnGoodsClickListener when tapped. OrderProviderAdapter and
 * ShopProviderAdapter create one instance per provider row. They pass in the listener and, in the
 * first case, whether the return link is suppressed for the whole list.
 */
package com.taldabex.community.shop.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineGoodsCartBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.SpanUtils;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {
    private List<MineGoodsCartBean> goods;
    private Context context;

    private LayoutInflater inflater;
    private OnGoodsClickListener listener;

    /**
     * When true, the return link stays hidden on every row regardless of each item's own flag.
     */
    private boolean returnDisabled = false;

    public OrderGoodsAdapter(Context context, List<MineGoodsCartBean> goods, OnGoodsClickListener listener) {
        this(context, goods, listener, false);
    }

    public OrderGoodsAdapter(Context context, List<MineGoodsCartBean> goods, OnGoodsClickListener listener,
            boolean returnDisabled) {
        this.goods = goods;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        this.returnDisabled = returnDisabled;
    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep their return link until
     * they are bound again.
     */
    public void disableReturn() {
        this.returnDisabled = true;
    }

    @Override
    public int getCount() {
        // The goods list must be non-null here, since its size is read without a check.
        return goods.size();
    }

    @Override
    public Object getItem(int index) {
        return goods.get(index);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so an id refers to the same item only while the list
        // order is unchanged.
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderGoodsViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mine_adapter_order_list_item, null);
            holder = new OrderGoodsViewHolder();
            holder.layoutParent = (LinearLayout) convertView.findViewById(R.id.layout_parent);
            holder.picView = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_product_price);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.numView = (TextView) convertView.findViewById(R.id.tv_product_num);
            holder.returnView = (TextView) convertView.findViewById(R.id.order_list_7day_return);
            holder.redeemList = (MyListView) convertView.findViewById(R.id.order_list_redeemList);
            convertView.setTag(holder);
        } else {
            holder = (OrderGoodsViewHolder) convertView.getTag();
        }
        final MineGoodsCartBean cart = goods.get(position);
        if (cart != null) {
            // Only the first image is used. If the list is empty the image is cleared, so a
            // recycled row does not keep its previous picture.
            if (cart.getSkuImgUrl().size() > 0) {
                ImageLoader.loadDefaultImage(context, cart.getSkuImgUrl().get(0), holder.picView);
            } else {
                holder.picView.setImageDrawable(null);
            }
            holder.nameView.setText(cart.getGoodsName());
            // The plain name is set first and replaced by a tagged span only when a marking name
            // is present, so rows without one still show the name.
            if (cart.getMarkingName() != null && !cart.getMarkingName().equals("")) {
                SpannableString spannableString = SpanUtils.createTagSpan(context, cart.getMarkingName(), cart.getGoodsName());
                holder.nameView.setText(spannableString);
            }
            // For a price value of 9.9 the text becomes "¥9.9" before SpanUtils.setYuanSize styles
            // it with size 12.
            String price = "¥" + cart.getPrice();
            holder.priceView.setText(SpanUtils.setYuanSize(12, price));
            // A buy count of 3 is shown as "X3".
            holder.numView.setText("X" + cart.getBuyNum());
            // The listener is replaced on every bind, so a click reports the item and position
            // this row currently shows, not those of an earlier use of the recycled view.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGoodsClick(cart, position);
                    }

                }
            });

            // A fresh RedeemCodeAdapter is attached on each bind; a null or empty code list hides
            // the nested list, so a recycled row does not show another item's codes.
            if (cart.getRedeemCodeList() != null && cart.getRedeemCodeList().size() > 0) {
                holder.redeemList.setVisibility(View.VISIBLE);
                holder.redeemList.setAdapter(new RedeemCodeAdapter(context, cart.getRedeemCodeList()));
            } else {
                holder.redeemList.setVisibility(View.GONE);
            }
            // The return link appears only when the item's getIsSdnrtr() is 0 and returns are not
            // disabled. With flag 0 and returnDisabled false it is shown; with flag 1, or with
            // returnDisabled true, it is hidden.
            if(cart.getIsSdnrtr() == 0 && !returnDisabled){
                holder.returnView.setVisibility(View.VISIBLE);
                holder.returnView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the fixed page ApiUrls.ProtocolUrls.scrawlUrl; the page does not
                        // depend on the row's item.
                        PageNavigator.openWeb(context, ApiUrls.ProtocolUrls.scrawlUrl);
                    }
                });
            }else{
                holder.returnView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Implemented by the hosting screen; receives the tapped item and its index within this
     * adapter's list.
     */
    public interface OnGoodsClickListener {
        void onGoodsClick(MineGoodsCartBean bean, int position);
    }

    private class OrderGoodsViewHolder {
        LinearLayout layoutParent;
        TextView extraView;
        ImageView picView;
        TextView nameView;
        TextView priceView;
        TextView numView;
        TextView returnView;
        MyListView redeemList;
    }
}
