/*
 * Shows a group's notices. Each row has a title, a second line taken from getCreateAt, a date, the
 * body text and an optional first image. The list given to the constructor is kept by reference
 * and may be null, in which case getCount returns 0 and no rows are requested. The type label in
 * each row is always hidden.
 */
package com.taldabex.community.business.newsocial.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeNoticeBean;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.selvevio.sdk.utils.DateUtil;

import java.util.List;

public class NewSocialGroupNoticeListAdapter extends BaseAdapter {
	private List<HomeNoticeBean> noticeList;
	private LayoutInflater mInflater;
	private Context mContext;

	private class ViewHolder {
		public TextView noticeTypeTv;
		public TextView titleTv;
		public TextView nameTv;
		public TextView timeTv;
		public TextView contentTv;
		public ImageView noticeImage;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem and getView are not called with it.
		return noticeList == null ? 0 : noticeList.size();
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

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.social_grpup_notice_item,
					null);
			holder = new ViewHolder();
			holder.noticeTypeTv = (TextView) convertView
					.findViewById(R.id.notice_type_tv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.contentTv = (TextView) convertView
					.findViewById(R.id.content_tv);
			holder.noticeImage = (ImageView) convertView
					.findViewById(R.id.notice_image);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HomeNoticeBean socialGroupNotice = noticeList.get(position);
		// Hidden on every bind, whether the row is new or recycled.
		holder.noticeTypeTv.setVisibility(View.GONE);
		holder.titleTv.setText(socialGroupNotice.getName());
		holder.nameTv.setText(socialGroupNotice.getCreateAt());
		Long createTime = socialGroupNotice.getCreateTime();
		// The yyyy-MM-dd pattern keeps the year, month and day and drops the time of day.
		holder.timeTv.setText(DateUtil.formatDatetime(createTime, "yyyy-MM-dd"));
		holder.contentTv.setText(socialGroupNotice.getContent());

       List<String> imgs = socialGroupNotice.getImgs();
        // Only the first image is shown. With null or empty imgs, the image view is hidden so a
        // recycled row does not keep a previous notice's picture.
        if(imgs != null && imgs.size() > 0) {
            holder.noticeImage.setVisibility(View.VISIBLE);
            ImageManager.displayImage(mContext,imgs.get(0), holder.noticeImage);
        } else {
            holder.noticeImage.setVisibility(View.GONE);
        }
		return convertView;
	}

	public NewSocialGroupNoticeListAdapter(Context ctx,
			List<HomeNoticeBean> noticeList) {
		this.noticeList = noticeList;
		this.mContext = ctx;
		// The inflater comes from the same context that image loading uses.
		mInflater = LayoutInflater.from(ctx);
	}

}
