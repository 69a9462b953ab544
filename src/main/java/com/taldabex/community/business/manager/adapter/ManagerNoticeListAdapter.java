/*
 * Binds notices to rows that show a type badge, title, optional author line, formatted time,
 * optional content and the first image if there is one. The badge text and color come from
 * getNoticeNameAndColor, which looks up the notice's type in a separate type list.
 * createGradientDrawable then turns that color string into a rounded, outlined background. Both
 * lists are kept as given; the type list is iterated for every row, so it must be non-null.
 */
package com.taldabex.community.business.manager.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeNoticeBean;
import com.taldabex.community.business.home.bean.HomeNoticeTypeBean;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.selvevio.sdk.utils.DateUtil;

import java.util.List;

/**
 * @desc：通知列表适配器
 */

public class ManagerNoticeListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<HomeNoticeBean> noticeList;
    private List<HomeNoticeTypeBean> noticeTypeList;
    private Context context;

    public ManagerNoticeListAdapter(Context context, List<HomeNoticeBean> noticeList,
            List<HomeNoticeTypeBean> noticeTypeList) {
        super();
        this.noticeList = noticeList;
        this.noticeTypeList = noticeTypeList;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }


    @Override
    public int getCount() {
        return noticeList == null ? 0 : noticeList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * setBackground, used for the badge below, needs API 16, which this annotation marks.
     */
    @TargetApi(16)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.social_grpup_notice_item, null);
            holder = new ViewHolder();
            holder.noticeTypeTv = (TextView) convertView.findViewById(R.id.notice_type_tv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.noticeImage = (ImageView) convertView.findViewById(R.id.notice_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeNoticeBean homeNoticeBean = noticeList.get(position);
        Integer noticeType = homeNoticeBean.getNoticeType();
        holder.titleTv.setText(homeNoticeBean.getName());
        // The line filled from getCreateAt is hidden when empty so the row closes up. VISIBLE is
        // set again for recycled rows that had hidden it.
        if (!TextUtils.isEmpty(homeNoticeBean.getCreateAt())) {
            holder.nameTv.setVisibility(View.VISIBLE);
            holder.nameTv.setText(homeNoticeBean.getCreateAt());
        } else {
            holder.nameTv.setVisibility(View.GONE);
        }

        holder.timeTv.setText(DateUtil.formatDatetime(homeNoticeBean.getCreateTime()));

        if (!TextUtils.isEmpty(homeNoticeBean.getContent())) {
            holder.contentTv.setVisibility(View.VISIBLE);
            holder.contentTv.setText(homeNoticeBean.getContent());
        } else {
            holder.contentTv.setVisibility(View.GONE);
        }

        // 显示图片
        List<String> imgs = homeNoticeBean.getImgs();
        // Only the first image is loaded; a null or empty list hides the image view.
        if (imgs != null && imgs.size() > 0) {
            holder.noticeImage.setVisibility(View.VISIBLE);
            ImageManager.displayImage(context, imgs.get(0), holder.noticeImage);
        } else {
            holder.noticeImage.setVisibility(View.GONE);
        }
		
		String[] nameAndColor = getNoticeNameAndColor(noticeType, noticeTypeList);
		// Two spaces pad each side of the type name so the text sits inside the rounded badge.
		holder.noticeTypeTv.setText("  " + nameAndColor[0] + "  ");
		holder.noticeTypeTv.setBackground(createGradientDrawable(nameAndColor[1]));
		
		return convertView;
	}

	private class ViewHolder {
		public TextView noticeTypeTv;
		public TextView titleTv;
		public TextView nameTv;
		public TextView timeTv;
		public TextView contentTv;
		public ImageView noticeImage;
	}
	
   /**
    * 根据颜色值构造创建drawable形状
    */
   private GradientDrawable createGradientDrawable(String bg){
       // These are raw pixel values passed straight to GradientDrawable: a 5 px outline and a 50
       // px corner radius.
       int strokeWidth = 5; // 边框宽度
       int roundRadius = 50; // 圆角半径
       int strokeColor = 0;
       int fillColor = 0;
       
       
       // Colors written as 0xRRGGBB, #RRGGBB or bare RRGGBB are all brought to the # form, e.g.
       // 0xAABBCC becomes AABBCC and then #AABBCC.
       if (bg.startsWith("0x")) {
    	   bg = bg.substring(2, bg.length());
       }
       
       if (!bg.contains("#")) {
    	   bg = "#" + bg;
       }
       
       if (!bg.contains("#")) {
    	   bg = "#" + bg;
       }
       
       // Fill and outline use the same color, so the badge looks solid. Any string
       // Color.parseColor rejects, such as #12, falls back to the default color.
       try {
		fillColor = Color.parseColor(bg);//颜色
		   strokeColor = Color.parseColor(bg);//边框颜色
		
       } catch (Exception e) {
    	   strokeColor = Color.parseColor("#16b3ff");//蓝色
           fillColor = Color.parseColor("#16b3ff");//蓝色
	}
   
       GradientDrawable gradientDrawable = new GradientDrawable();
       gradientDrawable.setColor(fillColor);
       gradientDrawable.setCornerRadius(roundRadius);
       gradientDrawable.setStroke(strokeWidth, strokeColor);
       return gradientDrawable;
   }
   
   /**
   	 * 根据公告类型号获取名字和颜色
   	 */
   private String[] getNoticeNameAndColor(Integer type, List<HomeNoticeTypeBean> noticeTypeList) {
   		// Starts with the generic name and the default badge color, which are returned unchanged
   		// when no type matches or the type list is empty.
   		String[] nameAndColor = new String[2];
   		nameAndColor[0] = "公告";
   		nameAndColor[1] = "#16b3ff";
   		for (HomeNoticeTypeBean homeNoticeTypeBean : noticeTypeList) {
   			Integer noticeTypeId = homeNoticeTypeBean.getNoticeType();
   			// This comparison is null-safe: a null type matches only an entry whose type is also
   			// null, and the first match ends the search.
   			if (type == null ? noticeTypeId == null : type.equals(noticeTypeId)) {
   				nameAndColor[0]=homeNoticeTypeBean.getNoticeName();
   				nameAndColor[1]=homeNoticeTypeBean.getNoticeColor();
   				break;
   			}
		}
    	
    	
   		return nameAndColor;
   	}
}
