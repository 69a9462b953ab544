/*
 * Binds a list of SocialNoticeFeedReply items into notice rows, reusing inflated rows through a
 * PeopleItemHolder stored as the view tag. Each row shows the trigger user's avatar and name, a
 * label chosen by reply type, the reply text, a time string from getTimeDisplay and the feed
 * image. getTimeDisplay uses calculationDaysOfMonth for the current month's length, and getFormat
 * is a standalone formatter helper.
 */
package com.taldabex.community.business.social.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.bean.SocialNoticeFeedReply;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.selvevio.sdk.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SocialNoticeAdapter extends BaseAdapter {
    
    private Context context;    
    /**
     * Kept by reference and read directly by getCount and getItem, so it must be non-null and
     * later changes show up only when the list is redrawn.
     */
    private List<SocialNoticeFeedReply> beans;
    private LayoutInflater mInflater;  
    
    public SocialNoticeAdapter(Context context, List<SocialNoticeFeedReply> beans) {
        this.context = context;
        this.beans = beans;    
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the item id, so an id follows the slot, not the reply, when the list
        // is reordered.
        return position;
    }
    
 	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {  
  
 		// A new row is inflated and its subviews are looked up once, while a recycled row gets the
 		// same holder back from its tag, which saves findViewById calls while scrolling.
 		PeopleItemHolder holder = null;  
	    if (convertView == null) {       
	    	convertView = mInflater.inflate(R.layout.list_item_social_notice, null);  
	    	holder = new PeopleItemHolder();
	    	
	    	holder.ivAvator = (ImageView) convertView.findViewById(R.id.iv_avator);    	
	    	holder.tvUsername = (TextView) convertView.findViewById(R.id.tv_username);
	    	holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
	    	holder.tvSign = (TextView) convertView.findViewById(R.id.tv_sign);
	    	holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
	    	holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
	    	
	    	
	    	convertView.setTag(holder);
	    }  else {
	    	holder = (PeopleItemHolder) convertView.getTag();
	    }  	

	    SocialNoticeFeedReply bean = (SocialNoticeFeedReply) getItem(position);
	    if(bean != null) {
	    	// A null trigger user or feed image leaves the avatar, name or image empty. Any other
	    	// exception is only printed, and the steps after the failing one are skipped for this row.
	    	try {
	    		ImageLoaderUtils.displayImage(bean.getTriggerUser() != null ? bean.getTriggerUser().getUserHeadImageUrl() : null, holder.ivAvator, ImageLoaderUtils.getElephantImageOptions(), null);
	    		holder.tvUsername.setText(bean.getTriggerUser() != null ? bean.getTriggerUser().getUserName() : "");
	    		
	    		// Reply types 1, 2 and 3 each get their own fixed label.
	    		if(bean.getReplyType() == 1) {
	    			holder.tvType.setText("评论");
	    		} else if(bean.getReplyType() == 2) {
	    			holder.tvType.setText("回复");
	    		} else if(bean.getReplyType() == 3) {
	    			holder.tvType.setText("赞了");
	    		}
	    		
	    		// Type 3 rows hide the reply text; visibility is set in both branches because a
	    		// recycled row may carry the other state.
	    		if(bean.getReplyType() == 3) {
	    			holder.tvSign.setVisibility(View.GONE);
	    		} else {
	    			holder.tvSign.setVisibility(View.VISIBLE);
	    			holder.tvSign.setText(bean.getReplyContent());
	    		}
	    		
	    		holder.tvTime.setText(getTimeDisplay(bean.getReplyTime(), context)); 
	    		
	    		ImageLoaderUtils.displayImage(bean.getFeedImage() != null ? bean.getFeedImage().getImageUrl() : null, holder.ivImage);

			} catch (Exception e) {
				e.printStackTrace();
			}

	    }

        return convertView;
    }
 	
 	static class PeopleItemHolder {    	
    	TextView tvUsername;
    	TextView tvType;
    	ImageView ivAvator;
    	TextView tvSign;
    	TextView tvTime;
    	ImageView ivImage;
    	
    }  
 	
 	/**
	 * 距今不足一天时显示相对时间（小时前/分钟前），否则显示格式化的日期时间
	 */
	public static String getTimeDisplay(long time,Context context) {
		// Elapsed time is split into units by integer division, so each unit is truncated: 9,000
		// seconds gives minute 150, hours 2 and day 0, and the result is "2" followed by the
		// hours-ago string.
		long getTime = time;
		long currTime = System.currentTimeMillis();
		Date formatSysDate = new Date(currTime);
		int sysMonth = formatSysDate.getMonth() + 1;
		int sysYear = formatSysDate.getYear();
		long seconds = (currTime - getTime) / 1000;
		long minute = seconds / (60);
		long hours = minute / (60);
		long day = hours / 24;
		// days is between 28 and 31 for any month from 1 to 12, so the divisions below never
		// divide by zero.
		int days = calculationDaysOfMonth(sysYear, sysMonth);

		// Any elapsed time of a full day or more takes this branch, for example 25 hours gives day
		// 1, and is shown as a full date and time through DateUtils.formatDatetime.
		if (((day / days) / 12) > 0 || (day / days) > 0
				|| day > 0) {
			new SimpleDateFormat("yyyy-MM-dd HH:mm");
			return DateUtils.formatDatetime(getTime);
		}

		else if (hours > 0) {
			return hours + context.getString(R.string.str_hoursago);
		} else if (minute > 0) {
			return minute + context.getString(R.string.str_minsago);
		} else if (seconds > 0) {
			return 1 + context.getString(R.string.str_minsago);
		} else {
			return 1 + context.getString(R.string.str_minsago);
		}

	}
	
	/**
	 * @param partten
	 *            日期格式字符串，如： yyyy-MM-dd hh:mm:ss 必对大小写
	 */
	public static SimpleDateFormat getFormat(String partten) {
		// Builds a new formatter on every call; SimpleDateFormat is not thread-safe, so each
		// caller gets its own instance rather than a shared one.
		return new SimpleDateFormat(partten);
	}
	
	/**
	 * Returns the length of a month numbered 1 to 12 in the given year, and 0 for any other month
	 * value.
	 */
	private static int calculationDaysOfMonth(int year, int month) {

		int days = 0;
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			days = 31;
			break;
		case 2:
			// Divisible by 4 but not by 100 gives 29, divisible by 400 gives 29, divisible by 100
			// but not by 400 gives 28, and any other year gives 28.
			days = year % 4 == 0 ? ((year % 100 == 0) ? (((year % 400 == 0) ? 29
					: 28))
					: 29)
					: (year % 100 == 0 ? (((year % 400 == 0) ? 29 : 28)) : 28);
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			days = 30;
			break;
		}
		return days;
	}
}
