/*
 * Backs the travel image grid, one cell per image with an optional short button label. Corner
 * rounding depends on the cell's place in the row: the first cell, the last cell, or a lone cell.
 * When there are three or more items, every image is sized to a third of the screen width minus
 * 30dp, at a 4:3 ratio. Button names of four or more characters are split over two text views, two
 * characters each.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeImgListBean;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.selvevio.sdk.util.DensityUtil;

import java.util.List;

/**
 * 旅游Grid适配器
 */
public class TravelGridAdapter extends BaseAdapter {
	private List<HomeImgListBean> items;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Built once in the constructor from the screen width and applied only when there are three or
	 * more items.
	 */
	private RelativeLayout.LayoutParams itemLayoutParams;

	public TravelGridAdapter(Context context, List<HomeImgListBean> items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);

		// 处理数据屏幕宽度的自适应显示
		int width = DensityUtil.getScreenWidth(context);
		// If 30dp converts to 90px on a 1080px screen, each image is (1080 - 90) / 3 = 330 px
		// wide, and 330 * 3 / 4 = 247 px high with integer division.
		int imageWidth = (width - DensityUtil.dip2px(context, 30))/3;
		int imageHeigth = imageWidth * 3 / 4;
		itemLayoutParams = new RelativeLayout.LayoutParams(imageWidth,
				imageHeigth);
	}

	public void setItems(List<HomeImgListBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TravelGridViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater
					.inflate(
							R.layout.home_adapter_board_child_travel_grid_item,
							null);
			viewHolder = new TravelGridViewHolder();
			viewHolder.btnOneText = (TextView) convertView
					.findViewById(R.id.btn_name_one_tv);
			viewHolder.btnTwoText = (TextView) convertView
					.findViewById(R.id.btn_name_two_tv);
			viewHolder.btnLayout = (LinearLayout) convertView
					.findViewById(R.id.btn_name_ll);
			viewHolder.image = (RoundedImageView) convertView
					.findViewById(R.id.content_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TravelGridViewHolder) convertView.getTag();
		}
		HomeImgListBean homeImgListBean = items.get(position);
		
		//设置圆角
		//默认不显示
		viewHolder.image.setCornerRadius(0, 0, 0, 0);
		// With several items, the first cell rounds via the third argument and the last via the
		// fourth, while middle cells stay square. A lone cell rounds both.
		if(getCount() >1){
			if(position == 0){
				viewHolder.image.setCornerRadius(0, 0, 15, 0);
			}else if(position == getCount()-1){
				viewHolder.image.setCornerRadius(0, 0, 0, 15);
			}else{
				viewHolder.image.setCornerRadius(0, 0, 0, 0);
			}
		}else{
				viewHolder.image.setCornerRadius(0, 0, 15, 15);
		}
		
		// With fewer than three items the images keep the layout params from the item XML.
		if(getCount() >=3){
			//图片等比拉伸
			viewHolder.image.setLayoutParams(itemLayoutParams);
			ImageLoader.loadDefaultImage(context, homeImgListBean.getImageUrl(), viewHolder.image);
		}else{
			ImageLoader.loadDefaultImage(context, homeImgListBean.getImageUrl(), viewHolder.image);
		}
		// An empty or null button name hides the whole button area.
		if (TextUtils.isEmpty(homeImgListBean.getBtnName())) {
			viewHolder.btnLayout.setVisibility(View.GONE);
		} else {
			viewHolder.btnLayout.setVisibility(View.VISIBLE);
			// Only the first four characters are shown, split in two halves; "ABCDE" gives "AB"
			// and "CD". Shorter names go whole into the first view and the second is hidden.
			if (homeImgListBean.getBtnName().length() >= 4) {
				viewHolder.btnTwoText.setVisibility(View.VISIBLE);
				viewHolder.btnOneText.setText(homeImgListBean.getBtnName()
						.substring(0, 2));
				viewHolder.btnTwoText.setText(homeImgListBean.getBtnName()
						.substring(2, 4));
			} else {
				viewHolder.btnOneText.setText(homeImgListBean.getBtnName());
				viewHolder.btnTwoText.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	public static class TravelGridViewHolder {
		public RoundedImageView image;
		public TextView btnOneText;
		public TextView btnTwoText;
		public LinearLayout btnLayout;
	}

}
