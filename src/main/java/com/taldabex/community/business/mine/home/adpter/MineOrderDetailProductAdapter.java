/*
 * Binds a list of MineShopOrderSubBean order items to reusable rows of
 * mine_adapter_order_list_item for an order detail list. The constructor keeps the caller's list
 * reference and an inflater from the Context. getCount, getItem and getView all read that same
 * list, so edits the caller makes to it appear once the list is refreshed. getView inflates a row
 * only when no recycled view is passed and caches its child views in a ProductHolder stored as the
 * view tag. It then fills the image, name, delivery label, price and quantity from the item at
 * that position.
 */
package com.taldabex.community.business.mine.home.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineShopOrderSubBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;

import java.util.List;

/**
 * 订单详情页面适配器
 *
 */
public class MineOrderDetailProductAdapter extends BaseAdapter{
	private List<MineShopOrderSubBean> products;
	private LayoutInflater mInflater;
	private Context context;
	
	public MineOrderDetailProductAdapter(Context ctx, List<MineShopOrderSubBean> products){
		this.products = products;
		this.context = ctx;
		mInflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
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
		// The position doubles as the id, so ids are not stable when items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductHolder holder = null;
		// A null convertView means no row can be recycled; otherwise the holder saved as the tag
		// lets the row skip the findViewById lookups.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.mine_adapter_order_list_item, null);
			holder = new ProductHolder();
			holder.layoutParent = (LinearLayout)convertView.findViewById(R.id.layout_parent);
			holder.ivProductPic = (ImageView)convertView.findViewById(R.id.iv_pic);
			holder.tvPrice = (TextView)convertView.findViewById(R.id.tv_product_price);
			holder.tvProductName = (TextView)convertView.findViewById(R.id.tv_product_name);
			holder.tvProductNum = (TextView)convertView.findViewById(R.id.tv_product_num);
			holder.tvDeliveryType = (TextView)convertView.findViewById(R.id.tv_delivery_type);
			convertView.setTag(holder);
		}else{
			holder = (ProductHolder)convertView.getTag();
		}
		final MineShopOrderSubBean product = products.get(position);
		if(product != null){
            // Only the first image URL is shown; an empty list clears the image.
            if(product.getSkuImgUrl().size()>0){
                ImageLoaderUtils.displayImage(product.getSkuImgUrl().get(0), holder.ivProductPic,ImageLoaderUtils.getDefaultImageOptions(),null);
            }else{
                holder.ivProductPic.setImageDrawable(null);
            }
			holder.tvProductName.setText(product.getGoodsName());
			// Delivery type 2 selects the self-pickup label; every other value, including unknown
			// codes, falls back to the express delivery label.
			if(product.getDeliveryType() == 2){
				holder.tvDeliveryType.setText("物业自提");
			}else{
				holder.tvDeliveryType.setText("快递配送");
			}
			holder.tvPrice.setText("价格：¥" + product.getPrice());
			holder.tvProductNum.setText("数量：" + product.getBuyNum());
		}

		return convertView;
	}

	private class ProductHolder{
		LinearLayout layoutParent;
		ImageView ivProductPic;//商品图片
		TextView tvProductName;//商品名称
		TextView tvPrice;//商品价格
		TextView tvProductNum;//商品数量
		TextView tvDeliveryType;//配送方式


    }
}
