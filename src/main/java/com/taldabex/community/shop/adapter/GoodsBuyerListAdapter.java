/*
 * Renders the buyers of a goods item, one row each with avatar, name and community name, and picks
 * each row's card background and divider by its place in the list. Rows reuse inflated views
 * through a holder stored in the view's tag. It relies on mInflater, mContext, getItem and
 * getCount from its base adapter.
 */
package com.taldabex.community.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsBuyUserBean;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.CircleImageView;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * 描述：商品购买人适配器
 */

public class GoodsBuyerListAdapter extends com.selvevio.sdk.framework.adapter.BaseAdapter<ShopGoodsBuyUserBean> {

    public GoodsBuyerListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BuyerViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent; the holder is built once per new view and later binds
            // read it back from the tag.
            convertView = mInflater.inflate(R.layout.shop_adapter_goods_detail_buyer_list_item, null);
            holder = new BuyerViewHolder();
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.headerImage = (CircleImageView) convertView.findViewById(R.id.user_header_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
            holder.communityView = (TextView) convertView.findViewById(R.id.community_name);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (BuyerViewHolder) convertView.getTag();
        }
        ShopGoodsBuyUserBean buyer = getItem(position);
        // The empty-head drawable is passed as placeholder while the avatar loads.
        ImageLoader.loadWithPlaceholder(mContext, buyer.getUserHeadImageUrl(), holder.headerImage, R.drawable.common_img_head_empty);
        holder.nameView.setText(buyer.getUserName());
        holder.communityView.setText(buyer.getCommunityName());

            //设置布局
        if (getCount() == 1 && position == 0) {
            holder.container.setBackgroundResource(R.drawable.common_bg_card);
            holder.bottomLine.setVisibility(View.GONE);
        } else if (position == 0) {
            holder.container.setBackgroundResource(R.drawable.common_bg_card_top);
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else if (position == getCount() - 1) {
            holder.container.setBackgroundResource(R.drawable.common_bg_card_bottom);
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.container.setBackgroundResource(R.drawable.common_bg_card_middle);
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so binding avoids repeated findViewById lookups.
     */
    private static class BuyerViewHolder {
        public RelativeLayout container;
        public CircleImageView headerImage;
        public TextView nameView;
        public TextView communityView;
        public View bottomLine;
    }
}
