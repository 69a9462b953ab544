/*
 * Shows a list of ManagerServiceBean entries as rows with a remotely loaded icon and a name, using
 * the framework BaseAdapter, which supplies mInflater, mContext and mList. Rows are recycled
 * through a holder stored in the view's tag, so findViewById runs only when a row is first
 * inflated.
 */
package com.taldabex.community.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 快捷入口适配器
 */
public class FasterEntranceAdapter extends BaseAdapter<ManagerServiceBean> {

	/**
	 * 构造方法
	 * @param context 上下文实例
	 * @param list 数据集合
	 */
	public FasterEntranceAdapter(Context context, List<ManagerServiceBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		if(convertView == null) {
			// The row is inflated with no parent, so Android does not apply the layout parameters
			// declared on the item XML's root.
			convertView = mInflater.inflate(R.layout.manager_adapter_faster_entrance_item, null);
			holder = new ViewHolder2();
			holder.iconView = (ImageView) convertView.findViewById(R.id.service_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.service_name);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder2) convertView.getTag();
		}
		// The icon and name are set on every bind because a recycled row still shows the previous
		// item's content; position must be inside mList.
		ManagerServiceBean managerServiceBean = mList.get(position);
		ImageLoader.loadDefaultImage(mContext, managerServiceBean.getImageUrl(), holder.iconView);
		holder.nameView.setText(managerServiceBean.getName());
		
		return convertView;
	}
	
	/**
	 * Caches the two child views of one row so later binds skip the view lookups.
	 */
	private class ViewHolder2 {
		public ImageView iconView;
		public TextView nameView;
	}
}
