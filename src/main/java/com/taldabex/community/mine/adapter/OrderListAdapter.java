/*
 * Binds each order's title and picture into the layout given to the constructor. BaseQuickAdapter
 * creates the holders, handles recycling and calls convert once for each item.
 */
package com.taldabex.community.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineOrderItemBean;
import com.taldabex.image.loader.ImageLoader;

public class OrderListAdapter extends BaseQuickAdapter<MineOrderItemBean, BaseViewHolder> {
    public OrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineOrderItemBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        // mContext is provided by BaseQuickAdapter.
        ImageLoader.loadDefaultImage(mContext,item.getImageUrl(), (ImageView) helper.getView(R.id.iv_order_pic));
    }
}
