/*
 * Shows theme tags in a flow layout where at most one tag is selected at a time. The selection is
 * held as an index, with -1 for none. toggleSelect changes it and asks the layout to rebuild.
 * getView styles each tag by whether its position equals that index, and getSelectedTagId turns
 * the index back into a tag id.
 */
package com.taldabex.community.business.newsocial.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeTagBean;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagAdapter;

import java.util.List;

public class NewSocialPublishThemeTagAdapter extends TagAdapter<NewSocialThemeTagBean> {

	private LayoutInflater mInflater;
	private Context mContext;

	/**
	 * -1 means nothing selected. Any other value is a position in the data list.
	 */
	private int selectIndex = -1;

	public NewSocialPublishThemeTagAdapter(Context context, List<NewSocialThemeTagBean> mDatas) {
		super(mDatas);
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	/**
	 * Lets a caller start with a tag already selected, e.g. 2 highlights the third tag.
	 */
	public NewSocialPublishThemeTagAdapter(Context context, List<NewSocialThemeTagBean> mDatas, int selectIndex) {
		super(mDatas);
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.selectIndex = selectIndex;
	}

	public void toggleSelect(int index) {
		// Tapping the selected tag again clears it, e.g. 3 then 3 gives -1, while 3 then 1 moves
		// the selection to 1.
		if (selectIndex == index) {
			selectIndex = -1;
		} else {
			selectIndex = index;
		}
		// Rebuilding is needed because getView reads selectIndex only when a tag view is created.
		notifyDataChanged();
	}

	/**
	 *
	 * 方法名：getSelectedTagId
	 * 功  能：返回选中的tagId
	 * 参  数：[]
	 */
	public String getSelectedTagId() {
		// Returns null when nothing is selected. Otherwise it looks up the item at the stored
		// index, which must still be in range of the data.
		return selectIndex == -1 ? null : getItem(selectIndex).getTagId();
	}

	@Override
	public View getView(FlowLayout parent, int position, NewSocialThemeTagBean info) {
		// A new view is inflated on every call with no recycling, so styling is always applied
		// from scratch.
		View view = mInflater.inflate(R.layout.new_social_adapter_publish_theme_tag_item, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.tagNameTv = (TextView) view.findViewById(R.id.tag_name_tv);
		holder.tagNameTv.setText(info.getTagName());
		// Selected tags use c1 text, the c2c1 shape and the selected icon. All others use c_0d4d8e
		// text, the c2c0d4d8e shape and the normal icon.
		if (selectIndex != -1 && selectIndex == position) {
			holder.tagNameTv.setTextColor(mContext.getResources().getColor(R.color.c1));
			holder.tagNameTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_c2c1_5));
			holder.tagNameTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.social_icon_activity_tag_selected), null, null, null);
		} else {
			holder.tagNameTv.setTextColor(mContext.getResources().getColor(R.color.c_0d4d8e));
			holder.tagNameTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_c2c0d4d8e_5));
			holder.tagNameTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.social_icon_activity_tag_normal), null, null, null);
		}
		return view;
	}


	class ViewHolder {

		public TextView tagNameTv;
	}

}
