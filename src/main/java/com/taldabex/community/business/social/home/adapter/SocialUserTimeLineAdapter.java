/*
 * Renders a user's time line as one row per SocialTimeLineBean, each carrying a timestamp and a
 * list of SocialTimeLineItemBean feeds. A row shows a date header, an icon chosen by whether any
 * feed in it has a tag with an activity property, and either one image with its tag name or, for
 * several feeds, a MyGridView backed by a new SocialUserTimeLineItemGridAdapter. getTagName picks
 * the label shown for a feed and is shared with that grid adapter.
 */
package com.taldabex.community.business.social.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.bean.SocialTimeLineBean;
import com.taldabex.community.business.social.home.bean.SocialTimeLineItemBean;
import com.taldabex.community.business.social.home.view.tag.TagInfo;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.utils.PageCtrl;
import com.selvevio.sdk.utils.DateUtils;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.util.List;

public class SocialUserTimeLineAdapter extends BaseAdapter {
    
    private Context context;    
    private List<SocialTimeLineBean> timeLineBeans;
    private LayoutInflater mInflater;  
    
    public SocialUserTimeLineAdapter(Context context, List<SocialTimeLineBean> timeLineBeans) {
        this.context = context;
        this.timeLineBeans = timeLineBeans;    
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	public View getView(final int position, View convertView, ViewGroup parent) {  
  
 		ViewHolder holder = null;  
	    if (convertView == null) {       
	    	convertView = mInflater.inflate(R.layout.list_item_social_user_time_line_item, null);  
	    	holder = new ViewHolder();
	    	
	    	holder.timeLineDay = (TextView) convertView.findViewById(R.id.time_line_day);    	
	    	holder.timeLineMonth = (TextView) convertView.findViewById(R.id.time_line_month);
	    	holder.timeLineTagIcon = (ImageView) convertView.findViewById(R.id.time_line_tag_icon);
	    	holder.timeLineItemOneImgLayout = (LinearLayout) convertView.findViewById(R.id.time_line_item_one_img_layout);
	    	holder.timeLineItemOneImg = (ImageView) convertView.findViewById(R.id.time_line_item_one_img);
	    	holder.timeLineItemOneTagName = (TextView) convertView.findViewById(R.id.time_line_item_one_tag_name);	    	
	    	holder.timeLineItemGrid = (MyGridView) convertView.findViewById(R.id.time_line_item_grid);	    	
	    	
	    	convertView.setTag(holder);
	    }  else {
	    	holder = (ViewHolder) convertView.getTag();
	    }  	

	    final SocialTimeLineBean bean = (SocialTimeLineBean) getItem(position);
	    // Today's rows get a fixed label at text size 17 with the month hidden; other rows show
	    // the day number at size 22 and the month with a suffix. Size and visibility are set in
	    // both branches because rows are recycled.
	    if(DateUtils.isToday(bean.getTimestamp())) {
	    	holder.timeLineDay.setText("今天");
	    	holder.timeLineDay.setTextSize(17.0f);
	    	holder.timeLineMonth.setVisibility(View.GONE);
	    } else {
	    	holder.timeLineDay.setText(DateUtils.getDay(bean.getTimestamp()) + "");
	    	holder.timeLineDay.setTextSize(22.0f);
	    	holder.timeLineMonth.setVisibility(View.VISIBLE);
	    	holder.timeLineMonth.setText(DateUtils.getMonth(bean.getTimestamp()) + "月");
	    }
	  
	    
	    // Stops at the first tag with an activity property in any feed; the inner break only
	    // leaves the tag loop, so the outer check is needed to leave the feed loop too.
	    boolean hasActivity = false;
	    // The feed list and each feed's tag list must be non-null for these loops.
	    for(SocialTimeLineItemBean socialTimeLineItemBean: bean.getTimeLineFeedList()) {
	    	for(TagInfo socialFeedTagsBean: socialTimeLineItemBean.getFeedTags()) {
	    		if(socialFeedTagsBean.getActivityPropertyBean() != null) {
	    			hasActivity = true;
	    			break;
	    		}
	    	}
	    	if(hasActivity) {
	    		break;
	    	}
	    }
	    if(hasActivity) {
	    	holder.timeLineTagIcon.setImageResource(R.drawable.social_icon_info_active);  
	    } else {
	    	holder.timeLineTagIcon.setImageResource(R.drawable.social_icon_info_tag);
	    }
	    
	    // Two or more feeds use the grid; otherwise the single-image layout is shown, and it reads
	    // item 0, so the feed list must hold at least one item.
	    if(bean.getTimeLineFeedList().size() > 1) {
	    	holder.timeLineItemOneImgLayout.setVisibility(View.GONE);
	    	holder.timeLineItemGrid.setVisibility(View.VISIBLE);
	    	// A new grid adapter is created on every bind so a recycled row shows its own feeds.
	    	holder.timeLineItemGrid.setAdapter(new SocialUserTimeLineItemGridAdapter(context, bean.getTimeLineFeedList()));
	    } else {
	    	holder.timeLineItemOneImgLayout.setVisibility(View.VISIBLE);
	    	holder.timeLineItemGrid.setVisibility(View.GONE);
	    	ImageLoaderUtils.displayImage(bean.getTimeLineFeedList().get(0).getFeedImage().getImageUrl(), holder.timeLineItemOneImg, ImageLoaderUtils.getDefaultImageOptions());
	    	holder.timeLineItemOneTagName.setText(getTagName(bean.getTimeLineFeedList().get(0).getFeedTags()));
	    	// The listener is replaced on every bind, so a recycled row opens the feed of its
	    	// current item.
	    	holder.timeLineItemOneImg.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // The feed id is read from the first feed's image, not from the feed item
                    // itself.
                    PageCtrl.start2SocialChangePagerDetailActivity(context, bean.getTimeLineFeedList().get(0).getFeedImage().getFeedId());
                }
            });
	    }
 	    
        return convertView;
    }
 	
 	private class ViewHolder {
 		TextView timeLineDay;
 	    TextView timeLineMonth;
 	    ImageView timeLineTagIcon;
 	    MyGridView timeLineItemGrid;
 	    LinearLayout timeLineItemOneImgLayout;
 	    ImageView timeLineItemOneImg;
 	    TextView timeLineItemOneTagName;
    }
 	
 	/**
 	 * Null or empty lists give an empty string; otherwise tags A without an activity and B and C
 	 * with one give B, and A, B and C all without one give A.
 	 */
 	public static String getTagName(List<TagInfo> tagList) {
 	    if(tagList == null || tagList.size() == 0) {
 	        return "";
 	    }
 	    
 	    // prefer the first tag that carries an activity
 	    for(int i = 0; i < tagList.size(); i++) {
 	        if(tagList.get(i).getActivityPropertyBean() != null) {
 	            return tagList.get(i).getTagName();
 	        }
 	    }
 	    return tagList.get(0).getTagName();
    }
}
