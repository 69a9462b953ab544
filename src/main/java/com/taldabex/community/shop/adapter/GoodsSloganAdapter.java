/*
 * Shows at most three slogans of a product, each as an image loaded with Glide beside its text; a
 * null list gives no rows. Row views are reused through a holder kept in the view's tag.
 */
package com.taldabex.community.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsSloganBean;

import java.util.List;

//商品口号的adapter
public class GoodsSloganAdapter extends BaseAdapter
{

	private Context context;
	private List<ShopGoodsSloganBean> slogans;

	public GoodsSloganAdapter(Context context, List<ShopGoodsSloganBean> slogans)
	{
		this.context = context;
		this.slogans = slogans;
	}

	@Override
	public int getCount()
	{
		if(slogans == null){
			return 0;
		}
		
		// Caps the rows at three; for example five slogans show three rows and two slogans show
		// two.
		return slogans.size() > 3 ?  3 : slogans.size();
	}

	@Override
	public Object getItem(int position)
	{
		return slogans.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SloganViewHolder holder = null;
		if (convertView == null)
		{
			holder = new SloganViewHolder();
			// Inflated against parent without attaching, so the parent's layout parameters apply.
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_fragment_goods_detail_first_slogan, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.shop_goods_detail_slogan_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.shop_goods_detail_slogan_name);
			convertView.setTag(holder);
		}
		else
		{
			holder = (SloganViewHolder) convertView.getTag();
		}
		ShopGoodsSloganBean slogan = (ShopGoodsSloganBean) getItem(position);
		holder.nameView.setText(slogan.getContent());
		// Loading into a recycled ImageView replaces Glide's earlier request for that view, so a
		// reused row does not end up with the previous slogan's image.
		Glide.with(context).load(slogan.getImgUrl()).into(holder.image);
		return convertView;
	}

	public static class SloganViewHolder
	{
		ImageView image;
		TextView nameView;
	}
}
