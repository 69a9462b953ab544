/*
 * Fills list rows with notices. Each row shows a notice's name, its createAt value, its creation
 * date, its content and, when the notice has images, its first image. getView inflates the row
 * layout only when no recycled view is given, and caches the child views in a ViewHolder stored as
 * the view's tag, so later binds only set data. The adapter reads directly from the list passed to
 * the constructor, not from a copy.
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
import com.taldabex.community.business.home.bean.HomeNoticeBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.selvevio.sdk.utils.DateUtils;

import java.util.List;

/**
 * Description 
 * 		社交-主页-活动告知列表Adapter
 */ 
public class SocialGroupNoticeListAdapter extends BaseAdapter {

    private List<HomeNoticeBean> noticeList;
	private LayoutInflater mInflater;
	private Context mContext;
    
	/**
	 * Holds the row's child views, so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		public TextView noticeTypeTv;	// 公告、活动提示
		public TextView titleTv;
		public TextView nameTv;		// 帖子发布者
		public TextView timeTv;
		public TextView contentTv;
		public ImageView noticeImage;
    }
    
    
	@Override
    public int getCount() {
		// A null list counts as empty, so the list view draws no rows.
		return noticeList==null ? 0 : noticeList.size();
    }

    @Override
    public Object getItem(int position) {
    	return noticeList.get(position);
    }

    @Override
    public long getItemId(int position) {
    	return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.social_grpup_notice_item, null);
			holder = new ViewHolder();
			holder.noticeTypeTv = (TextView) convertView.findViewById(R.id.notice_type_tv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
			holder.noticeImage = (ImageView) convertView.findViewById(R.id.notice_image);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		HomeNoticeBean notice = noticeList.get(position);
		
		// The type label is hidden on every bind, whether the row is new or recycled.
		holder.noticeTypeTv.setVisibility(View.GONE);
		
		holder.titleTv.setText(notice.getName());
		holder.nameTv.setText(notice.getCreateAt());
		//时间格式yyyy-MM-dd
		Long time = notice.getCreateTime();
		holder.timeTv.setText(DateUtils.formatDatetime(time,"yyyy-MM-dd"));
		holder.contentTv.setText(notice.getContent());
		//帖子封面
		List<String> attachmentImgs = notice.getImgs();
		// Both branches set visibility, so a recycled row that showed an image for one notice does
		// not keep it for a notice with none. Only the first image is shown: a notice with three
		// images displays index 0.
		if(attachmentImgs!=null && attachmentImgs.size()>0){
			holder.noticeImage.setVisibility(View.VISIBLE);
			ImageLoaderUtils.displayImage(attachmentImgs.get(0), holder.noticeImage , ImageLoaderUtils.getDefaultImageOptions());
		}else{
			//隐藏
			holder.noticeImage.setVisibility(View.GONE);
		}
		return convertView;
    }
	
	public SocialGroupNoticeListAdapter(Context context, List<HomeNoticeBean> dataList) {
        this.noticeList = dataList;
		mContext = context;
        mInflater = LayoutInflater.from(context);
    }

}
