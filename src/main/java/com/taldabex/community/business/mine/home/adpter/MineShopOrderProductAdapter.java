/*
 * Shows the products of an order as rows with image, name, delivery method and price times
 * quantity. Each row's click opens the shop order detail page for that product's order code. Rows
 * are read straight from the list given to the constructor, which is stored as the same reference.
 * Changes to that list therefore show after the adapter is notified.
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
import com.taldabex.community.global.utils.PageCtrl;

import java.util.List;

public class MineShopOrderProductAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<MineShopOrderSubBean> products;
	
	public MineShopOrderProductAdapter(Context c,List<MineShopOrderSubBean> productList) {
		this.products=productList;
		context = c;
		// Rows are later inflated with this inflater and no parent.
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		ProductHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.mine_adapter_order_product_list_item, null);
			holder = new ProductHolder();
			holder.layoutParent = (LinearLayout) convertView.findViewById(R.id.layout_parent);
			holder.ivProductPic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_product_price);
			holder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
			holder.tvDeliveryType = (TextView) convertView.findViewById(R.id.tv_delivery_type);
			convertView.setTag(holder);
			
		} else {
			holder = (ProductHolder) convertView.getTag();
		}
		
		final MineShopOrderSubBean product = products.get(position);
		// A null entry skips all binding, and the row view is returned as it is.
		if (product != null) {
			// getSkuImgUrl must not be null. An empty list skips image loading and clears the image.
			if(product.getSkuImgUrl().size()>0){
				//加载显示商品图片
				ImageLoaderUtils.displayImage(product.getSkuImgUrl().get(0), holder.ivProductPic, ImageLoaderUtils.getDefaultImageOptions(), null);
			} else {
				holder.ivProductPic.setImageDrawable(null);
			}

			holder.tvProductName.setText(product.getGoodsName());

			//配送方式：2为物业自提，其余为快递配送
			if (product.getDeliveryType() == 2){
				holder.tvDeliveryType.setText("物业自提");
			} else {
				holder.tvDeliveryType.setText("快递配送");
			}
			// For example, a price of 12.5 and a buy count of 2 show as ¥12.5 X 2.
			holder.tvPrice.setText("¥"+product.getPrice() + " X " + product.getBuyNum());
			// A new listener on every bind keeps the click tied to this row's product.
			holder.layoutParent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PageCtrl.start2MyShopOrderDetailActivity(context, product.getOrderCode());
				}
			});
		}
		return convertView;
	}
	
	private class ProductHolder {
		LinearLayout layoutParent;
		ImageView ivProductPic;
		TextView tvProductName;
		TextView tvPrice;
		TextView tvDeliveryType;
	}
}
