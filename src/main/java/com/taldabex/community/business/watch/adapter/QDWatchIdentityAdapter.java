/*
 * Lists the identity choices for the watch and highlights the one whose position equals
 * defaultIdentity. Every other row gets the plain style. setDefaultIdentity only stores the new
 * index, so the caller must refresh the list view before visible rows change style.
 */
package com.taldabex.community.business.watch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.watch.bean.WatchIdentityBean;

import java.util.List;

/**
 * 手表设置身份的listView适配器
 *
 */
public class QDWatchIdentityAdapter extends BaseAdapter{

	private Context context;						//上下文
	private LayoutInflater inflater;				//布局转换器
	private List<WatchIdentityBean> identityData;	//身份信息列表

	/**
	 * Position in identityData of the highlighted item; a value outside the list, for example -1,
	 * highlights no row.
	 */
	private int defaultIdentity;	//默认身份
	
	public void setDefaultIdentity(int defaultIdentity) {
		this.defaultIdentity = defaultIdentity;
	}

	public QDWatchIdentityAdapter(Context context,int defaultIdentity,List<WatchIdentityBean> identityData){
		
		this.context = context;
		this.identityData = identityData;
		this.defaultIdentity = defaultIdentity;
		
		
		inflater = LayoutInflater.from(context);
		
	}
	
	@Override
	public int getCount() {
		return identityData.size();
	}

	@Override
	public Object getItem(int position) {
		return identityData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		if(convertView == null){
			holder = new ViewHolder();
			
			// Inflating with the parent and false applies the parent's layout parameters without
			// attaching the row; the list view attaches it itself.
			convertView = inflater.inflate(R.layout.watch_adapter_identity, parent ,false);
			holder.identityText = (TextView)convertView.findViewById(R.id.watch_identity_text);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		WatchIdentityBean watchIdentityBean = identityData.get(position); 

		holder.identityText.setText(watchIdentityBean.getRemark());				//设置备注名
		
		// Both branches set the text style and the background, so a recycled row never keeps the
		// highlight from an earlier position.
		if(defaultIdentity == position){	//设置默认状态
			
			holder.identityText.setTextAppearance(context, R.style.text_f30c1);
			holder.identityText.setBackgroundResource(R.drawable.shape_c2c1_5);
			
		}else{
			
			holder.identityText.setTextAppearance(context, R.style.text_f30c3);
			holder.identityText.setBackgroundResource(R.drawable.shape_c2c3_5);
			
		}
					
		return convertView;
		
	}
	
	public static class ViewHolder{
		
		TextView identityText;	

	}
	
}
