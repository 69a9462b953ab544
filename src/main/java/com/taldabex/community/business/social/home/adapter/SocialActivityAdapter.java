/*
 * Binds a list of SocialActivityBean items to rows of list_item_social_activity. Each row shows a
 * shortened tag name, the tag intro, a status label and up to three feed thumbnails. getView
 * reuses recycled rows through a LabelItemHolder and attaches new click listeners on every bind.
 * Clicks on a thumbnail or on the label area go to the optional ItemClickListener along with the
 * row position and the activity id. setData replaces the list and setMoreData appends to it, and
 * both refresh the list.
 */
package com.taldabex.community.business.social.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.bean.SocialActivityBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.selvevio.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SocialActivityAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<SocialActivityBean> activityBeans;
	/**
	 * May be null; every click handler checks it before calling, so rows still render without a
	 * listener.
	 */
	private ItemClickListener itemClickListener;
	
	public SocialActivityAdapter(Context c, List<SocialActivityBean> activityBeans,
			ItemClickListener itemClickListener) {
		this.activityBeans = activityBeans;
		this.context = c;
		this.itemClickListener = itemClickListener;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * A null argument is ignored and the old rows stay. The adapter keeps the caller's list object
	 * itself, so setMoreData later appends into that same object.
	 */
	public void setData(List<SocialActivityBean> activityBeans) {
		if (activityBeans != null) {
			this.activityBeans = activityBeans;
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Appends into the list the adapter already holds, and makes a new list only when there was
	 * none. With a current list of 10 and 5 new beans, getCount becomes 15.
	 */
	public void setMoreData(List<SocialActivityBean> activityBeans) {
		if (activityBeans != null) {
			if (this.activityBeans == null) {
				this.activityBeans = new ArrayList<SocialActivityBean>();
			}
			this.activityBeans.addAll(activityBeans);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Assumes a list was given to the constructor or set since then; a null list is only
		// handled by setMoreData.
		return activityBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return activityBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
    
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// View-holder pattern: views are looked up once at inflation and stored in the tag, and
		// recycled rows reuse them.
		LabelItemHolder holder = null;
		if (convertView == null) {			
			convertView = mInflater.inflate(R.layout.list_item_social_activity,
					null);

			holder = new LabelItemHolder();
			holder.activityLabel = (RelativeLayout) convertView.findViewById (R.id.activity_label);
			holder.tagImg = (ImageView) convertView.findViewById(R.id.tag_img);
			holder.tagName = (TextView) convertView.findViewById(R.id.tag_name);
			holder.titleTypeTv = (TextView) convertView.findViewById(R.id.titleTypeTv);
			holder.tagDesc = (TextView) convertView.findViewById(R.id.tag_desc);
			holder.activityStatus = (TextView) convertView.findViewById(R.id.activity_status);
			holder.feedImg1 = (ImageView) convertView.findViewById(R.id.feed_img1);
			holder.feedImg2 = (ImageView) convertView.findViewById(R.id.feed_img2);
			holder.feedImg3 = (ImageView) convertView.findViewById(R.id.feed_img3);

			convertView.setTag(holder);
		} else {
			holder = (LabelItemHolder) convertView.getTag();
		}

		final SocialActivityBean bean = activityBeans.get(position);
		
		// The type title is hidden for every row in this adapter.
		holder.titleTypeTv.setVisibility(View.GONE);

		if (bean != null) {
			// Any exception while binding is printed, and the row keeps whatever the earlier steps
			// or a recycled bind left in it.
			try {
				// Passes a limit of 8 and an ellipsis suffix to the SDK cutStr helper before
				// showing the name.
				holder.tagName.setText(StringUtils.cutStr(bean.getActivityTagName(), 8, "..."));
				holder.tagDesc.setText(bean.getActivityTagIntro());
				
				// Statuses 0 and 2 both get the review label with colour c_28b4fc and the normal
				// icon, and 1 gets the hot style. Any other value leaves the status view as the
				// recycled row last had it.
				switch (bean.getActivityStatus()) {
				case 0:
					holder.activityStatus.setText("活动回顾");
					holder.activityStatus.setTextColor(context.getResources().getColor(R.color.c_28b4fc));
					holder.activityStatus.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.social_icon_activity_normal), null, null, null);
					break;
				case 1:   //热门活动	
					holder.activityStatus.setText("热门活动");
					holder.activityStatus.setTextColor(context.getResources().getColor(R.color.c1));
					holder.activityStatus.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.social_icon_activity_hot), null, null, null);
					break;
				case 2:
					holder.activityStatus.setText("活动回顾");
					holder.activityStatus.setTextColor(context.getResources().getColor(R.color.c_28b4fc));
					holder.activityStatus.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.social_icon_activity_normal), null, null, null);		
					break;
				default:
					break;
				}
				
				// Slot i is shown only when the feed list has more than i entries; otherwise it is
				// set INVISIBLE, so it still takes up its space. A list of 2 shows images 1 and 2
				// and hides image 3.
				if (bean.getList().size() > 0) {
					holder.feedImg1.setVisibility(View.VISIBLE);
					ImageLoaderUtils.displayImage(bean.getList().get(0).getImageUrl(),holder.feedImg1, ImageLoaderUtils.getDefaultImageOptions());
					holder.feedImg1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							if (itemClickListener != null) {
								// Passes the row position, the activity id, the feed id of the
								// first entry and the bean's current page. The listener keeps the
								// final position and bean from this bind.
								itemClickListener.onImgClick(position, bean.getActivityId(), bean.getList().get(0).getFeedId(), bean.getCurrentPage());
							}
						}
					});
				} else {
					holder.feedImg1.setVisibility(View.INVISIBLE);
				}
				
				if (bean.getList().size() > 1) {
					holder.feedImg2.setVisibility(View.VISIBLE);
					ImageLoaderUtils.displayImage(bean.getList().get(1).getImageUrl(),holder.feedImg2, ImageLoaderUtils.getDefaultImageOptions());
					holder.feedImg2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							if (itemClickListener != null) {
								itemClickListener.onImgClick(position, bean.getActivityId(), bean.getList().get(1).getFeedId(), bean.getCurrentPage());
							}
						}
					});
				}
				else {
					holder.feedImg2.setVisibility(View.INVISIBLE);
				}
				
				if (bean.getList().size() > 2) {
					holder.feedImg3.setVisibility(View.VISIBLE);
					ImageLoaderUtils.displayImage(bean.getList().get(2).getImageUrl(),holder.feedImg3, ImageLoaderUtils.getDefaultImageOptions());
					holder.feedImg3.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							if (itemClickListener != null) {
								itemClickListener.onImgClick(position, bean.getActivityId(), bean.getList().get(2).getFeedId(), bean.getCurrentPage());
							}
						}
					});
				}
				else {
					holder.feedImg3.setVisibility(View.INVISIBLE);
				}

				// Clicking the label area reports the activity id and the activity name rather
				// than a feed.
				holder.activityLabel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if (itemClickListener != null) {
							itemClickListener.onLabelClick(position, bean.getActivityId(), bean.getActivityName());
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return convertView;
	}

	/**
	 * Holds the looked-up child views of one row so that getView does not search for them again.
	 */
	static class LabelItemHolder {
		RelativeLayout activityLabel;
		ImageView tagImg;
		TextView tagName;
		TextView titleTypeTv;
		TextView tagDesc;
		TextView activityStatus;
		ImageView feedImg1;
		ImageView feedImg2;
		ImageView feedImg3;
	}
	
	/**
	 * Callback for row clicks. onLabelClick is for the label area, and onImgClick is for one of
	 * the three thumbnails with that feed's id.
	 */
	public interface ItemClickListener {
		void onLabelClick(int position, String activityId, String name);
		void onImgClick(int position, String activityId, String feedId, int currentPage);
	}
}
