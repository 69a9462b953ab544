/*
 * Adapts a list of timeline entries into rows of one item layout, one row per entry. getView
 * recycles rows through a tagged ViewHolder, writes the date header from the entry timestamp and
 * sets the tag icon. It then shows a grid over all of the entry's feed items when there are two or
 * more, or one image plus the first item's tag name when there is one. The static getTagName picks
 * that tag name.
 */
package com.taldabex.community.business.newsocial.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTagInfoBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTimeLineBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTimeLineItemBean;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.selvevio.sdk.utils.DateUtil;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.util.List;

public class NewSocialUserTimeLineAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so changes to the caller's list show up in getCount and
	 * getItem.
	 */
	private List<NewSocialTimeLineBean> timeLineBeans; 
	private LayoutInflater mInflater;
	private Context context;
	public NewSocialUserTimeLineAdapter(Context context,List<NewSocialTimeLineBean> timeLineBeans){
		this.context = context;
		this.timeLineBeans = timeLineBeans;
		mInflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return timeLineBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return timeLineBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids equal positions, running from 0 to getCount() minus one.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflation and lookups happen only for a new row. The holder rides on the view tag, and a
		// recycled row takes it back from there instead.
		if (convertView==null) {
			convertView = mInflater.inflate(R.layout.list_item_social_user_time_line_item, null);
			viewHolder = new ViewHolder();
			
			viewHolder.timeLineDay = (TextView) convertView.findViewById(R.id.time_line_day);
			viewHolder.timeLineMonth = (TextView) convertView.findViewById(R.id.time_line_month);
			viewHolder.timeLineTagIcon = (ImageView) convertView.findViewById(R.id.time_line_tag_icon);
			
			viewHolder.timeLineItemOneImgLayout = (LinearLayout) convertView.findViewById(R.id.time_line_item_one_img_layout);
			viewHolder.timeLineItemOneImg = (ImageView) convertView.findViewById(R.id.time_line_item_one_img);
			viewHolder.timeLineItemOneTagName = (TextView) convertView.findViewById(R.id.time_line_item_one_tag_name);
			
			
			viewHolder.timeLineItemGrid = (MyGridView) convertView.findViewById(R.id.time_line_item_grid);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		NewSocialTimeLineBean timeLineBean = (NewSocialTimeLineBean) getItem(position);
		
		// Both branches reset the day size and month visibility, since a recycled row may come
		// from the other branch. A non-today entry shows day and month, while a today entry shows
		// only the today label at size 17.
		if (DateUtil.isToday(timeLineBean.getTimestamp())) {
			viewHolder.timeLineDay.setText("今天");
			viewHolder.timeLineDay.setTextSize(17f);
			viewHolder.timeLineMonth.setVisibility(View.GONE);
		}else {
			viewHolder.timeLineDay.setText(""+DateUtil.getDay(timeLineBean.getTimestamp()));
			viewHolder.timeLineDay.setTextSize(22f);

			viewHolder.timeLineMonth.setVisibility(View.VISIBLE);
			viewHolder.timeLineMonth.setText(DateUtil.getMonth(timeLineBean.getTimestamp())+"月");
		}
		
			boolean isActive = false;
		for (NewSocialTimeLineItemBean timeLineItemBean : timeLineBean.getTimeLineFeedList()) {
			
			for(NewSocialTagInfoBean timeLineItemTagInfoBean:timeLineItemBean.getFeedTags()){
			}
			if (isActive) {
				break;
			}
		}
		
		// 根据时间当前时间轴中是否包含活动，及设置标签正方形图片
		if (isActive) {
			viewHolder.timeLineTagIcon.setImageResource(R.drawable.social_icon_info_active);
		}else {
			viewHolder.timeLineTagIcon.setImageResource(R.drawable.social_icon_info_tag);
		}
		
		
		// For example, two feed items hide the single-image part and give the grid a fresh adapter
		// over both. One item does the reverse and loads its image and first tag name. The
		// one-item branch reads index 0, so an entry must hold at least one feed item.
		if (timeLineBean.getTimeLineFeedList().size()>1) {
			viewHolder.timeLineItemOneImgLayout.setVisibility(View.GONE);
			viewHolder.timeLineItemGrid.setVisibility(View.VISIBLE);
			viewHolder.timeLineItemGrid.setAdapter(new NewSocialUserTimeLineItemGridAdapter(context, timeLineBean.getTimeLineFeedList()));
			
		}else {
			viewHolder.timeLineItemOneImgLayout.setVisibility(View.VISIBLE);
			viewHolder.timeLineItemGrid.setVisibility(View.GONE);
			
			ImageManager.displayImage(context, timeLineBean.getTimeLineFeedList().get(0).getFeedImage().getImageUrl(), viewHolder.timeLineItemOneImg);
			
			String tagName = getTagName(timeLineBean.getTimeLineFeedList().get(0).getFeedTags());
			viewHolder.timeLineItemOneTagName.setText(tagName);
			
			viewHolder.timeLineItemOneImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
				}
			});
		}
		
		return convertView;
	}
	
	/**
	 * Returns an empty string for a null or empty list; otherwise returns the name of the element
	 * at index 0, whatever the list length.
	 */
	public  static String getTagName(List<NewSocialTagInfoBean> tagList){
		String tagName = "";
		if(tagList == null || tagList.size() ==0){
			return tagName;
		}
		for(int i=0;i<tagList.size();i++){
		}
		tagName = tagList.get(0).getTagName();
		return tagName;
		
	}
	
	/**
	 * One row's looked-up views, created with the row and fetched back through getTag on reuse.
	 */
	private class ViewHolder{
		TextView timeLineDay;
		TextView timeLineMonth;
		
		ImageView timeLineTagIcon;
		
		LinearLayout timeLineItemOneImgLayout;
		ImageView timeLineItemOneImg;
		TextView timeLineItemOneTagName;
		
		MyGridView timeLineItemGrid;
	}
	
	
}
