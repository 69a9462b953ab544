/*
 * Feeds a grid of recommended tags from a list whose first entry is never shown: getCount reports
 * one fewer than the list size, and getItem and getView both read index position + 1. Each cell
 * shows a tag name, shortened when long. Tapping a cell opens social module pages when the project
 * property is set, and shows a toast otherwise.
 */
package com.taldabex.community.business.home.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeRecommendTagBean;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HomeRecommendTagAdpter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	private Context mContext;
	private List<HomeRecommendTagBean> tagList;
	
	public HomeRecommendTagAdpter(Context ctx, List<HomeRecommendTagBean> tagList) {
		this.tagList = tagList;
		mContext = ctx;
		mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// Leaves out the first entry, so a list of 5 gives 4 cells, and a null list or one of size
		// 0 or 1 gives 0 cells.
		return tagList != null && tagList.size() > 1 ? tagList.size() - 1:0;
	}

	@Override
	public Object getItem(int position) {
		return tagList.get(position + 1);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.home_adapter_tag_grid_item, null);
			holder = new ViewHolder();
			holder.tagName = (TextView) convertView.findViewById(R.id.tag_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String name = tagList.get(position + 1).getName();
		// Names longer than 7 characters keep their first 6 and gain "...", so an 8-character name
		// is shown as 9 characters.
		if(name.length() > 7) {
			name = name.substring(0, 6) + "...";
		}
		holder.tagName.setText(name);
		// A new listener is set on every bind, so a reused view always acts on the position it was
		// last bound to.
		holder.tagName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//跳到社区模块的活动或标签聚合页
				if(UserInfoUtil.getProjectProperty("PROJECT_LJ") != null){
					MobclickAgent.onEvent(mContext, "event_appmain_social", tagList.get(position + 1).getName());//嵌点
					// The social home screen is started first. Then type 1 adds the tag photo page
					// with id and name, and type 2 adds the activity detail page with id; any
					// other type stops at the home screen.
					PageCtrl.start2SocialHomeActivity(mContext);
					switch (tagList.get(position + 1).getType()) {
					case 1:
						//跳转到主题页
						PageCtrl.start2SocialTagPhotoActivity(mContext, tagList.get(position + 1).getId(),tagList.get(position + 1).getName());
						break;
					case 2:
						//跳到活动页
						PageCtrl.start2SocialActivityDetailActivity(mContext, tagList.get(position + 1).getId());
						break;
					default:
						break;
					}
				}else{
					Toast.makeText(mContext, R.string.social_not_open, Toast.LENGTH_SHORT).show();
				}
			}
		});
		return convertView;
	}
	
	private class ViewHolder {
		public TextView tagName;
	}
	
	
	
}
