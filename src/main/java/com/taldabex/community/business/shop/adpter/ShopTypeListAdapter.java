/*
 * Adapts the shop's recommendation sections for the main list, one row per ShopMainRecomBean. Each
 * row shows the section name, a "more" button and the section's goods, which CreatLineView adds to
 * the row's itemLl container. The more button opens the goods list for that section's id and name
 * through PageHelper and logs an analytics event through MobclickAgent. Data comes from the first
 * constructor or later from setData, both through the base class's setList.
 */
package com.taldabex.community.business.shop.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopMainRecomBean;
import com.taldabex.community.business.shop.weight.CreatLineView;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ShopTypeListAdapter extends BaseAdapter<ShopMainRecomBean> {

	/**
	 * Used by the click handler and CreatLineView; it is the same context that is passed to the
	 * base class.
	 */
	private Context mContext;

	public ShopTypeListAdapter(Context mContext, ArrayList<ShopMainRecomBean> typeListDatas) {
		super(mContext);
		setList(typeListDatas);
		this.mContext = mContext;
	}
	/**
	 * Starts with no data; rows appear after setData.
	 */
	public ShopTypeListAdapter(Context mContext) {
		super(mContext);
		this.mContext = mContext;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.shop_main_list_itemlayout,
					null);
			holder = new ViewHolder();
			holder.itemLl = (LinearLayout) convertView.findViewById(R.id.itemLl);
			holder.titleNameTv = (TextView) convertView.findViewById(R.id.titleNameTv);
			holder.moreBtn = (Button) convertView.findViewById(R.id.moreBtn);
			holder.titleRl = (RelativeLayout) convertView.findViewById(R.id.titleRl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click handler below keeps this row's bean.
		final ShopMainRecomBean item = getItem(position);
		
		
		holder.titleNameTv.setText(item.getName());
		
		
		// The listener is replaced on every bind, so a recycled row opens and logs the section it
		// now shows.
		holder.moreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 PageHelper.start2GoodsListByRecommendIdAndTitle(mContext, item.getId(), item.getName());
				 // The event label is "名称:" followed by the section name, so reports can be split
				 // by section.
				 MobclickAgent.onEvent(mContext, "event_shop_recommend_more", "名称:"+item.getName());
			}
		});
		
		
		// Gets the same bean again by position and passes its goods, the row's container and the
		// position to CreatLineView to build the goods views.
		CreatLineView.createLineView(holder.itemLl, mContext, position,getItem(position).getGoods());//为ListView的子项动态绘制布局
		return convertView;
	}
	/** 
	 * description - 更新数据
	 * @param list
	 * @return void
	 */
	public void setData(ArrayList<ShopMainRecomBean> list) {
		// Replaces the list through the base class's setList, the same path the first constructor
		// uses.
		setList(list);
	}
	private static class ViewHolder {
		public LinearLayout itemLl;
		public TextView titleNameTv;
		public Button moreBtn;
		public RelativeLayout titleRl;
	}
}
