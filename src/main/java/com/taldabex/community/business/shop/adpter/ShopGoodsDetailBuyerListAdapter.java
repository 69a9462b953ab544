/*
 * Shows the buyers of a goods item as stacked card rows, each with an avatar, a user name and a
 * community name. Items and the inflater come from the base adapter. The row's position picks one
 * of four card backgrounds so the rows together form one card, and the divider line is hidden
 * under the last row.
 */
package com.taldabex.community.business.shop.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsBuyUserBean;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.taldabex.image.deprecated.ui.imageview.CircleImageView;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class ShopGoodsDetailBuyerListAdapter extends BaseAdapter<ShopGoodsBuyUserBean> {

    public ShopGoodsDetailBuyerListAdapter(Context mContext) {
        super(mContext);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.shop_adapter_goods_detail_buyer_list_item, null);
            holder = new ViewHolder();
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.userHeaderImg = (CircleImageView) convertView.findViewById(R.id.user_header_img);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.communityName = (TextView) convertView.findViewById(R.id.community_name);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopGoodsBuyUserBean model = getItem(position);
        ImageManager.displayImage(mContext, model.getUserHeadImageUrl(), holder.userHeaderImg, R.drawable.common_img_head_empty_gray);
        holder.userName.setText(model.getUserName());
        holder.communityName.setText(model.getCommunityName());
        // The single-item check must come first, or row 0 would take the top piece. Example: with
        // one buyer, row 0 gets the full card and no divider. With three buyers, rows 0, 1 and 2
        // get the top, middle and bottom pieces, and only rows 0 and 1 show the divider.
        if (getCount() == 1 && position == 0) {
            holder.container.setBackgroundResource(R.drawable.common_bg_card);
            // Every branch sets both the background and the divider visibility, because a reused
            // view would otherwise keep the previous row's state.
            holder.bottomLine.setVisibility(View.GONE);
        }else if (position == 0) {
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

    private static class ViewHolder {
        public RelativeLayout container;
        public CircleImageView userHeaderImg;
        public TextView userName;
        public TextView communityName;
        public View bottomLine;
    }
}
