/*
 * Shows the other accounts bound to the watch, one row per WatchBindInfoBean. Each row has a
 * numbered title and three QdSingleList lines that show the account's role description, mobile
 * number and creation time through showDesc. Row views are cached in a ViewHolder kept as the view
 * tag.
 */
package com.taldabex.community.business.watch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.watch.bean.WatchBindInfoBean;
import com.taldabex.community.framework.widget.qdsinglelist.QdSingleList;

import java.util.ArrayList;

public class QDOtherAccountAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	
	private ArrayList<WatchBindInfoBean> otherBindedUserInfo;	//其他用户列表
	
	public QDOtherAccountAdapter(Context context,ArrayList<WatchBindInfoBean> otherBindedUserInfo) {
		
		inflater = LayoutInflater.from(context);
		this.otherBindedUserInfo = otherBindedUserInfo;
		
	}

	@Override
	public int getCount() {
		
		return otherBindedUserInfo.size();
		
	}

	@Override
	public Object getItem(int position) {

		return otherBindedUserInfo.get(position);
		
	}

	@Override
	public long getItemId(int position) {
		
		return position;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		
		if (convertView == null){
			
			viewHolder = new ViewHolder();
			
			// Inflated without a parent, so the row's root layout parameters from the XML are not
			// applied by a parent.
			convertView = inflater.inflate(R.layout.watch_adapter_otheraccount,null);
			
			//标题
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.watch_adapter_otheraccout_title);

			//亲属关系
			viewHolder.identityView = (QdSingleList) convertView
					.findViewById(R.id.watch_adapter_otheraccout_identity);

			//账户手机号码
			viewHolder.phoneView = (QdSingleList) convertView
					.findViewById(R.id.watch_adapter_otheraccout_phone);

			//创建时间
			viewHolder.timeView = (QdSingleList) convertView
					.findViewById(R.id.watch_adapter_otheraccout_time);

			convertView.setTag(viewHolder);
			
		}else{
			
			viewHolder = (ViewHolder) convertView.getTag();
			
		}
		
		WatchBindInfoBean watchBindInfoBean = otherBindedUserInfo.get(position);
		
		// Titles count from one: position 0 gives "账户1" and position 2 gives "账户3".
		viewHolder.titleView.setText("账户" + (position + 1));
		viewHolder.identityView.showDesc(watchBindInfoBean.getRoleDesc());		//设置亲属关系
		viewHolder.phoneView.showDesc(watchBindInfoBean.getMobile());			//设置手机号码
		viewHolder.timeView.showDesc(watchBindInfoBean.getCreateTime());		//设置绑定时间
		
		return convertView;
	}

	/**
	 * Holds the title and the three QdSingleList lines, so a recycled row can be rebound without
	 * view lookups.
	 */
	public static class ViewHolder{
	
		TextView titleView;						//标题
		QdSingleList identityView;				//亲属关系
		QdSingleList phoneView;					//手机号码
		QdSingleList timeView;					//绑定时间
		
	}

}
