/*
 * Shows the goods of an order detail as rows with an image, a name, a price and a quantity. Rows
 * reuse a holder cached in the view's tag. A null list is shown as zero rows.
 */
package com.taldabex.community.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineSimpleGoodsInfoBean;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

/**
 *  订单详情商品列表的适配器
 */
public class OrderDetailGoodsAdapter extends BaseAdapter {
    

    private List<MineSimpleGoodsInfoBean> goodsList;
    private LayoutInflater         inflater;
    private Context context;

    /**
     * The list is kept by reference, so changes the caller makes appear after the next refresh.
     */
    public OrderDetailGoodsAdapter(Context context, List<MineSimpleGoodsInfoBean> goodsList) {
        this.goodsList = goodsList;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public int getCount() {
        if (goodsList == null) {
            return 0;
        }
        return goodsList.size();
    }

    public Object getItem(int position) {
        return goodsList.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderDetailGoodsViewHolder mHolder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.mine_adapter_order_detail_goods_list_item, null);

            mHolder = new OrderDetailGoodsViewHolder();

            mHolder.imageView = (ImageView) convertView.findViewById(R.id.goods_img);
            mHolder.nameView = (TextView) convertView.findViewById(R.id.goods_name);
            mHolder.priceView = (TextView) convertView.findViewById(R.id.goods_price);
            mHolder.countView = (TextView) convertView.findViewById(R.id.goods_count);

            convertView.setTag(mHolder);
        } else {
            mHolder = (OrderDetailGoodsViewHolder) convertView.getTag();
        }

        // A final copy of the holder that is used for the bindings below.
        final OrderDetailGoodsViewHolder holder = mHolder;

        // The image is loaded by ImageLoader with its default settings.
        ImageLoader.loadDefaultImage(context,goodsList.get(position).getImg(),holder.imageView);

        holder.nameView.setText(goodsList.get(position).getName());
        holder.priceView.setText(goodsList.get(position).getPrice());
        // The count is turned into text by concatenating it with "". This matters because
        // TextView.setText(int) would treat a bare number as a string resource id.
        holder.countView.setText(goodsList.get(position).getCount()+"");

        return convertView;
    }

    /**
     * Cached in each row's tag so that recycled rows skip findViewById.
     */
    private class OrderDetailGoodsViewHolder{
        public ImageView imageView;
        public TextView  nameView;
        public TextView  priceView;
        public TextView  countView;
    }

}
