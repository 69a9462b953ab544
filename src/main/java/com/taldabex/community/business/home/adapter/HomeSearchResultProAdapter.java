/*
 * Binds goods search results into list rows showing an optional tag, first product image, name,
 * price and sold count. Rows are recycled through a ViewHolder kept in each row's tag, and every
 * field is rewritten on each bind. Unlike the other home adapters, it inflates through the
 * parent's context and reports the position as the item id.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeSearchGoodsBean;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;

import java.util.List;

public class HomeSearchResultProAdapter extends BaseAdapter {
    private Context context;
    private List<HomeSearchGoodsBean.GoodsList> resultGoodsData;

    public HomeSearchResultProAdapter(List<HomeSearchGoodsBean.GoodsList> resultGoodsData, Context context) {
        this.resultGoodsData = resultGoodsData;
        this.context = context;
    }

    @Override
    public int getCount() {
        return resultGoodsData.size();
    }

    @Override
    public Object getItem(int i) {
        return resultGoodsData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself is the id, so ids are unique per position but change when the list
        // is reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            // Inflating against the parent with attachToRoot false applies the parent's layout
            // params without adding the row to it yet, since the list attaches the returned view
            // itself.
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_adapter_search_result_product, viewGroup, false);
            viewHolder.tabText = (TextView) convertView.findViewById(R.id.search_result_product_tabText);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.search_result_product_imageView);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.search_result_product_titleText);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.search_result_product_priceText);
            viewHolder.sellText = (TextView) convertView.findViewById(R.id.search_result_product_sellText);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HomeSearchGoodsBean.GoodsList data = resultGoodsData.get(position);
        // The tag is shown only when the marking name is neither null nor empty, and hidden
        // otherwise so recycled rows drop an old tag.
        if(data.getMarkingName() != null && !data.getMarkingName().equals("")){
            viewHolder.tabText.setVisibility(View.VISIBLE);
            viewHolder.tabText.setText(data.getMarkingName());
        }else{
            viewHolder.tabText.setVisibility(View.GONE);
        }
        viewHolder.titleText.setText(data.getGoodsName());
        // This adapter uses the full-width currency sign, while the recommend board uses the
        // half-width one.
        viewHolder.priceText.setText("￥" + data.getPrice());
        viewHolder.sellText.setText("已售" + data.getCountSkuSellNum());
        // Only the first image URL is shown; with no images the drawable is cleared so a recycled
        // row does not keep the previous product's picture.
        if(data.getGoodsImg() != null && data.getGoodsImg().size() > 0){
            String imageUrl = data.getGoodsImg().get(0);
            ImageManager.displayImage(context, imageUrl, viewHolder.imageView);
        }else{
            viewHolder.imageView.setImageDrawable(null);
        }
        return convertView;
    }
    /**
     * Non-static inner holder; its private fields are still reachable from the enclosing adapter.
     */
    public class ViewHolder{
        private TextView tabText; //标签
        private ImageView imageView; //图片
        private TextView titleText; //标题
        private TextView priceText; //价格
        private TextView sellText; //售出
    }

}
