/*
 * Shows a list of MineSimpleGoodsInfoBean goods in rows of mine_adapter_history_order_list_item.
 * It holds the caller's list reference, so counts and items come from that list. getView reuses a
 * passed convertView through the ProductHolder kept in its tag, and inflates and looks up the
 * three child views only for a new row. Each row gets the goods image, the publish name and a
 * single price line.
 */
package com.taldabex.community.business.mine.home.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineSimpleGoodsInfoBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;

import java.util.List;

/**
 * 订单详情页面适配器
 *
 */
public class MineOrderHistoryDetailProductAdapter extends BaseAdapter{
	private List<MineSimpleGoodsInfoBean> products;
	private LayoutInflater mInflater;
	private Context context;
	
	public MineOrderHistoryDetailProductAdapter(Context ctx, List<MineSimpleGoodsInfoBean> products){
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
		// Returns the position as the id, so ids follow list order rather than the goods
		// themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductHolder holder = null;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.mine_adapter_history_order_list_item, null);
			holder = new ProductHolder();
			holder.ivProductPic = (ImageView)convertView.findViewById(R.id.iv_pic);
			holder.tvPrice = (TextView)convertView.findViewById(R.id.tv_product_price);
			holder.tvProductName = (TextView)convertView.findViewById(R.id.tv_product_name);
			convertView.setTag(holder);
		}else{
			holder = (ProductHolder)convertView.getTag();
		}
		final MineSimpleGoodsInfoBean product = products.get(position);
		if(product != null){
			ImageLoaderUtils.displayImage(product.getImg(), holder.ivProductPic);
			holder.tvProductName.setText(product.getPublishName());
			// Price and count share one label, so a row reads "¥<price> X <count>", for example
			// "¥<price> X 3" for three pieces.
			holder.tvPrice.setText("¥" + product.getPrice() + " X " + product.getCount());
		}

		return convertView;
	}

	private class ProductHolder{
		ImageView ivProductPic;//商品图片
		TextView tvProductName;//商品名称
		TextView tvPrice;//商品价格
		
	}
}
