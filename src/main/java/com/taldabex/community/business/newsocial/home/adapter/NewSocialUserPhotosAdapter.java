/*
 * Binds a list of timeline entries to rows of one shared item layout, one row per entry. Each
 * getView call reuses the recycled row's ViewHolder and fills the date header from the entry's
 * timestamp. It then sets the tag icon and shows either a grid over all feed entries, when there
 * are more than one, or a single image with its first tag name. The static getTagName is the
 * helper the single-entry branch uses to pick that label.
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

public class NewSocialUserPhotosAdapter extends BaseAdapter {

	/**
	 * The adapter keeps the caller's list reference rather than a copy, so getCount and getItem
	 * read whatever the list holds at call time.
	 */
	private List<NewSocialTimeLineBean> timeLineBeans; 
	private LayoutInflater mInflater;
	private Context context;
	public NewSocialUserPhotosAdapter(Context context,List<NewSocialTimeLineBean> timeLineBeans){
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A fresh row is inflated and its views are looked up once. The holder is stored as the
		// view tag, so a recycled row skips the findViewById calls on later binds.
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
		
		// Both branches set the day text size and the month visibility, because a recycled row may
		// still carry the other branch's settings. A today row hides the month and uses size 17
		// instead of 22.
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
		
		
		// With, say, three feed entries the grid gets a new adapter over the whole list. With
		// exactly one, the single image and its tag are shown instead. Visibility of both parts is
		// set on every bind since rows are recycled. The else branch reads element 0, so the list
		// must hold at least one entry.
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
	 * Returns the first tag's name, or an empty string when the list is null or empty. For tags
	 * [A, B] the result is A's name.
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
	 * Caches one row's child views. It is filled once per inflated row and reused through the view
	 * tag.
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
