/*
 * Fills a list with family contacts, one row per WatchFamilyInfoBean showing its name and phone
 * number. The adapter keeps the list reference it was given, so changes the caller makes to that
 * list appear once the list view is refreshed.
 */
package com.taldabex.community.business.watch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.watch.bean.WatchFamilyInfoBean;

import java.util.ArrayList;

/**
 * 手表添加家庭成员的适配器
 *
 */
public class QDFamilyPhoneAdapter extends BaseAdapter {

	private LayoutInflater inflater;							//布局转换器
	private ArrayList<WatchFamilyInfoBean> familyInfoBeanList;	//家人信息列表
	
	public QDFamilyPhoneAdapter(Context context,ArrayList<WatchFamilyInfoBean> familyInfoBeanList){
		inflater = LayoutInflater.from(context);
		
		this.familyInfoBeanList = familyInfoBeanList;
	}
	
	@Override
	public int getCount() {
		
		// The list must not be null, since its size is read directly.
		return familyInfoBeanList.size();
		
	}

	@Override
	public Object getItem(int position) {
	
		return familyInfoBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The position serves as the id, so ids are not stable when items are inserted or removed.
		return position;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		
		// Views are inflated once per new row and cached in a holder kept as the tag; recycled
		// rows reuse the holder.
		if(convertView == null){
			
			viewHolder = new ViewHolder();			
			
			convertView = inflater.inflate(R.layout.watch_adapter_familyphone, null);	
			
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.watch_adapter_familyphone_name);
			
			viewHolder.no = (TextView) convertView
					.findViewById(R.id.watch_adapter_familyphone_no);
			
			convertView.setTag(viewHolder);
			
		}else{
			
			viewHolder = (ViewHolder) convertView.getTag();
			
		}

		WatchFamilyInfoBean watchFamilyInfoBean = familyInfoBeanList.get(position);
		
		viewHolder.name.setText(watchFamilyInfoBean.getName());
		// Both fields are set on every bind so a recycled row never shows the previous contact's
		// values.
		viewHolder.no.setText(watchFamilyInfoBean.getPhone());
		
		return convertView;
	}

	public static class ViewHolder{
		
		TextView name;
		TextView no;
		
	}
	
}
