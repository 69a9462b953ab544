/*
 * Lists goods from a search result, each row showing an optional marking tag, name, price, sold
 * count and first image. getView inflates a row once and stores its views in a ViewHolder set as
 * the view tag. On every call it then resets each field, so a reused row carries nothing over from
 * the item it showed before.
 */
package com.taldabex.community.business.home.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeSearchGoodsBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;

import java.util.List;

public class HomeSearchResultProAdapter extends BaseAdapter {

    private List<HomeSearchGoodsBean.GoodsList> resultGoodsData;

    public HomeSearchResultProAdapter(List<HomeSearchGoodsBean.GoodsList> goodsData){
        this.resultGoodsData=goodsData;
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
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view==null){
            holder=new ViewHolder();
            // Inflating with the parent and false gives the row the parent's layout params without
            // attaching it, since the list attaches rows itself.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_adapter_search_result_product, viewGroup, false);
            holder.tabText= (TextView) view.findViewById(R.id.search_result_product_tabText);
            holder.imageView= (ImageView) view.findViewById(R.id.search_result_product_imageView);
            holder.titleText= (TextView) view.findViewById(R.id.search_result_product_titleText);
            holder.priceText= (TextView) view.findViewById(R.id.search_result_product_priceText);
            holder.sellText= (TextView) view.findViewById(R.id.search_result_product_sellText);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        HomeSearchGoodsBean.GoodsList goodsData = resultGoodsData.get(position);
        // A null or empty marking name hides the tag. Visibility is set in both branches because
        // rows are reused.
        if(goodsData.getMarkingName()!=null&&!goodsData.getMarkingName().equals("")){
            holder.tabText.setVisibility(View.VISIBLE);
            holder.tabText.setText(goodsData.getMarkingName());
        }else{
            holder.tabText.setVisibility(View.GONE);
        }
        holder.titleText.setText(goodsData.getGoodsName());
        // Price gets a leading yuan sign and the sold count a fixed prefix; both values are
        // printed as returned.
        holder.priceText.setText("￥"+goodsData.getPrice());
        holder.sellText.setText("已售"+goodsData.getCountSkuSellNum());

        // Only the first image is loaded. With a null or empty image list the drawable is cleared,
        // so a reused row does not keep the previous item's picture.
        if(goodsData.getGoodsImg()!=null&&goodsData.getGoodsImg().size()>0){
            String imageUrl=goodsData.getGoodsImg().get(0);
            ImageLoaderUtils.displayImage(imageUrl,holder.imageView);
        }else{
            holder.imageView.setImageDrawable(null);
        }
        return view;
    }
    public class ViewHolder{
        private TextView tabText;
        private ImageView imageView;
        private TextView titleText;
        private TextView priceText;
        private TextView sellText;
    }
}
