/*
 * Lists the goods of one order, as MineSimpleGoodsInfoBean items, in rows of
 * mine_adapter_order_list_item. The constructor keeps the order bean, the caller's goods list and
 * an inflater. getCount, getItem and getView read only the goods list. getView reuses a recycled
 * row through the ProductHolder in its tag, or inflates a new row and caches its views, and then
 * fills the image, publish name, price and quantity.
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
import com.taldabex.community.business.mine.home.bean.MineOrderBean;
import com.taldabex.community.business.mine.home.bean.MineSimpleGoodsInfoBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;

import java.util.List;

/**
 * 我的订单适配器
 *
 */
public class MineOrderProductAdapter extends BaseAdapter{
	private MineOrderBean order;
	private List<MineSimpleGoodsInfoBean> products;
	private LayoutInflater mInflater;
	private Context context;

	public MineOrderProductAdapter(Context ctx, MineOrderBean order, List<MineSimpleGoodsInfoBean> products){
		this.order = order;
		this.products = products;
		this.context = ctx;
		mInflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// Row count is the size of the goods list; the order bean plays no part in it.
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductHolder holder = null;
		// New rows are inflated only when nothing can be recycled; the tv_delivery_type view in
		// this shared layout is never looked up here, so it keeps its layout default.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.mine_adapter_order_list_item, null);
			holder = new ProductHolder();
			holder.layoutParent = (LinearLayout)convertView.findViewById(R.id.layout_parent);
			holder.ivProductPic = (ImageView)convertView.findViewById(R.id.iv_pic);
			holder.tvPrice = (TextView)convertView.findViewById(R.id.tv_product_price);
			holder.tvProductName = (TextView)convertView.findViewById(R.id.tv_product_name);
			holder.tvProductNum = (TextView)convertView.findViewById(R.id.tv_product_num);
			convertView.setTag(holder);
		}else{
			holder = (ProductHolder)convertView.getTag();
		}
		final MineSimpleGoodsInfoBean product = products.get(position);
		if(product != null){
			ImageLoaderUtils.displayImage(product.getImg(), holder.ivProductPic);
			holder.tvProductName.setText(product.getPublishName());
			// Price and quantity go into separate labels, reading "价格：¥<price>" and "数量：<count>".
			holder.tvPrice.setText("价格：¥" + product.getPrice());
			holder.tvProductNum.setText("数量：" + product.getCount());
			holder.layoutParent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}

		return convertView;
	}

	private class ProductHolder{
		LinearLayout layoutParent;
		ImageView ivProductPic;//商品图片
		TextView tvProductName;//商品名称
		TextView tvPrice;//商品价格
		TextView tvProductNum;//商品数量
	}
}
