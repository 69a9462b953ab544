/*
 * Renders home notice rows, each with a type badge, a title and a formatted creation time; the
 * last row can also show a "more" link. For each row, getView looks up the notice's type in
 * noticeTypeList to get a label and a color string, and turns the color into a rounded
 * GradientDrawable for the badge. It also attaches click listeners that log an Umeng event and
 * pass a skip model to SkipModelManager: the row's own model for a row click, or moreSkipModle for
 * the more link. setNoticeList replaces the notices, the type list and the more flag together and
 * redraws; moreSkipModle stays fixed from construction.
 */
package com.taldabex.community.business.home.adpter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeNoticeBean;
import com.taldabex.community.business.home.bean.HomeNoticeTypeBean;
import com.taldabex.community.global.skip.SkipModelManager;
import com.taldabex.community.global.umeng.UmengAnalysis;
import com.selvevio.sdk.utils.DateUtils;

import java.util.List;

public class HomeNoticeAdapter extends BaseAdapter {

	private List<HomeNoticeBean> noticeList;
	private List<HomeNoticeTypeBean> noticeTypeList;//公告类型列表
	/**
	 * Whether the last row shows the more link; getView reads it only for the final position.
	 */
	private boolean isShowMore;
	private String moreSkipModle;//更多跳转modle
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Singleton captured once and shared by both click listeners.
	 */
	private SkipModelManager skipModelManager;

	public HomeNoticeAdapter(Context mContext, List<HomeNoticeBean> noticeList,List<HomeNoticeTypeBean> noticeTypeList, boolean isShowMore, String moreSkipModle) {
		super();
		this.noticeList = noticeList;
		this.noticeTypeList = noticeTypeList;
		this.isShowMore = isShowMore;
		this.moreSkipModle = moreSkipModle;
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		skipModelManager = SkipModelManager.getInstance();
	}

	@Override
	public int getCount() {
		return noticeList.size();
	}

	@Override
	public Object getItem(int position) {
		return noticeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.home_adapter_notice_list_item, null);
			holder = new ViewHolder();
			holder.containerRl = (RelativeLayout) convertView.findViewById(R.id.container_rl);
			holder.noticeTypeTv = (TextView) convertView.findViewById(R.id.notice_type_tv);
			holder.noticeTitleTv = (TextView) convertView.findViewById(R.id.notice_title_tv);
			holder.noticePushTimeTv = (TextView) convertView.findViewById(R.id.notice_push_time_tv);
			holder.lineView = convertView.findViewById(R.id.line_view);
			holder.noticeMoreTextView = (TextView) convertView.findViewById(R.id.notice_more_text_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final HomeNoticeBean homeNoticeBean = noticeList.get(position);
		// May be null; getNoticeNameAndColor matches a null type only against an entry whose code
		// is also null.
		Integer itemNoticeType = homeNoticeBean.getNoticeType();
		//获取公告类型和颜色
		String[] typeAndColor = getNoticeNameAndColor(itemNoticeType, noticeTypeList);
		//设置公告类型和颜色
		holder.noticeTypeTv.setText("  "+typeAndColor[0]+"  ");
		// setBackground exists from API 16; older devices take the deprecated
		// setBackgroundDrawable, which is why getView carries the TargetApi annotation.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			holder.noticeTypeTv.setBackground(createGradientDrawable(typeAndColor[1]));
        } else {
        	holder.noticeTypeTv.setBackgroundDrawable(createGradientDrawable(typeAndColor[1]));
        }
		holder.noticeTitleTv.setText(homeNoticeBean.getName());
		holder.noticePushTimeTv.setText(DateUtils.formatDate(homeNoticeBean.getCreateTime()));
		
		// position+1 == getCount() marks the last row. Only that row may show the more link, and
		// its divider follows the same flag, so with isShowMore false the list ends without a
		// line. Every other row shows the divider and hides the link. All cases set both views
		// because cells are recycled.
		if(position+1==getCount()){
			if(isShowMore){//显示更多时显示
				holder.noticeMoreTextView.setVisibility(View.VISIBLE);
				holder.lineView.setVisibility(View.VISIBLE);
			} else {
				holder.noticeMoreTextView.setVisibility(View.GONE);
				holder.lineView.setVisibility(View.GONE);
			}
		} else {
			holder.noticeMoreTextView.setVisibility(View.GONE);
			holder.lineView.setVisibility(View.VISIBLE);
		}
		
		
		// A new listener is set on every bind so a click acts on this position's notice, not on
		// the one the recycled cell first held. The event label joins the billboard id and the
		// name with a hyphen; id 12 and name "Notice" give "12-Notice".
		holder.containerRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UmengAnalysis.getInstance().onEvent("event_home_noticeClick", "公告信息", homeNoticeBean.getBillboardId()+"-"+homeNoticeBean.getName());
				//跳转到对应页面
				String infoModleStr = homeNoticeBean.getSkipModel();
				skipModelManager.toSkipPage(mContext, infoModleStr);
				
			}
		});
		//设置更多点击监听
		holder.noticeMoreTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UmengAnalysis.getInstance().onEvent("event_home_noticeClick_more");
				// Uses the adapter-wide moreSkipModle rather than a row's model. The context is
				// cast to Activity here, so the adapter must be built with an Activity context.
				skipModelManager.toSkipPage((Activity) mContext, moreSkipModle);
			}
		});
		
		return convertView;
	}
	
	/**
	 * 创建背景资源
	 * @param color
	 * @return
	 */
	private GradientDrawable createGradientDrawable(String color){
        // Radius 50 and stroke 5 are pixel values for GradientDrawable; both colors start at the
        // default and are overwritten below.
        int mRadius = 50;
        int mStroke = 5;
        int mColor = 0xff16b3ff;
        int mStrokeColor = 0xff16b3ff;
        String colorStr = color;
        //设置颜色
        if(colorStr.startsWith("0x")){
        	colorStr = colorStr.substring(2, colorStr.length());
        }
        if(!colorStr.contains("#")){
        	colorStr = "#" + colorStr;
        }
        // Color.parseColor throws IllegalArgumentException for text it cannot read, such as "#12";
        // the catch then uses the same default as the initial values. Fill and stroke always share
        // one color, so the badge is a single solid color.
        try {
        	mStrokeColor = Color.parseColor(colorStr);
        	mColor = Color.parseColor(colorStr);
		} catch (Exception e) {
			mStrokeColor = Color.parseColor("#16b3ff");
        	mColor = Color.parseColor("#16b3ff");
		}
        
        GradientDrawable mGradientDrawable = new GradientDrawable();
        //内部颜色
        mGradientDrawable.setColor(mColor);
        //半径
        mGradientDrawable.setCornerRadius(mRadius);
        //边框颜色
        mGradientDrawable.setStroke(mStroke, mStrokeColor);
        
        return mGradientDrawable;
	}

	
	/**
	 * 获取noticeType对应的名称和颜色
	 * @return
	 */
	private String[] getNoticeNameAndColor(Integer currentType, List<HomeNoticeTypeBean> typeList){
		// Fallback for when no type matches: the label 公告 and the default color string. The loop
		// takes the first match, so duplicate type codes resolve to the earliest entry, and an
		// empty list keeps the fallback.
		String[] typeAndColor = new String[2];
		typeAndColor[0] = "公告";
		typeAndColor[1] = "#16b3ff";
		for(HomeNoticeTypeBean typeBean : typeList){
			Integer type = typeBean.getNoticeType();
			// Null-aware equality on Integer values; == would compare object references and could
			// miss equal boxed values outside the small cached range.
			if(currentType == null ? type == null : currentType.equals(type)){
				typeAndColor[0] = typeBean.getNoticeName();
				typeAndColor[1] = typeBean.getNoticeColor();
				break;
			}
		} 
		return typeAndColor;
	}
	
	private class ViewHolder {
		public RelativeLayout containerRl;
		public TextView noticeTypeTv;
		public TextView noticeTitleTv;
		public TextView noticePushTimeTv;
		public View lineView;
		public TextView noticeMoreTextView;
	}

	/**
	 * The three values are replaced together; moreSkipModle keeps its constructor value.
	 */
	public void setNoticeList(List<HomeNoticeBean> noticeList,List<HomeNoticeTypeBean> noticeTypeList, boolean isShowMore) {
		this.noticeList = noticeList;
		this.noticeTypeList = noticeTypeList;
		this.isShowMore = isShowMore;
		this.notifyDataSetChanged();
	}

}
