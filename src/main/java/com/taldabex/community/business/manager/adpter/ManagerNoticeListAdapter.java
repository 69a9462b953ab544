/*
 * Binds a list of community notices to list rows, reusing each row's child views through a holder
 * kept in the row's tag. For every row, getView fills in the title, creator text, formatted time,
 * body and first image, and hides the creator, body and image views when their data is empty. It
 * then matches the notice's type code against the separate type list to get a label and a color
 * string. That color becomes a rounded, stroked background for the label. Both lists are kept as
 * passed in, so the caller owns them.
 */
package com.taldabex.community.business.manager.adpter;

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
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.selvevio.sdk.utils.DateUtils;

import java.util.List;

/**
 * 社区公告列表
 */
public class ManagerNoticeListAdapter extends BaseAdapter {
    /**
     * Rows to show; a null list makes getCount return zero, so no row is ever requested.
     */
    private List<HomeNoticeBean> noticeList;
    /**
     * Type lookup table, walked by getNoticeNameAndColor on every row bind, so it must be non-null
     * whenever a row is drawn.
     */
    private List<HomeNoticeTypeBean> noticeTypeList;
    private LayoutInflater mInflater;

    public ManagerNoticeListAdapter(Context ctx, List<HomeNoticeBean> noticeList, List<HomeNoticeTypeBean> noticeTypeList) {
        this.noticeList = noticeList;
        this.noticeTypeList = noticeTypeList;
        mInflater = LayoutInflater.from(ctx);
    }

    public int getCount() {
        return noticeList == null ? 0 : noticeList.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @TargetApi(16)
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are cached in a ViewHolder set as the tag; later binds of that recycled row
        // skip the findViewById lookups.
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

        //设置UI
        HomeNoticeBean homeNoticeBean = noticeList.get(position);
        Integer noticeType = homeNoticeBean.getNoticeType();
        holder.titleTv.setText(homeNoticeBean.getName());
        // Each optional field sets visibility in both branches, because a recycled row may still
        // have the visibility chosen for a different notice.
        if (!TextUtils.isEmpty(homeNoticeBean.getCreateAt())) {
            holder.nameTv.setVisibility(View.VISIBLE);
            holder.nameTv.setText(homeNoticeBean.getCreateAt());
        }else{
            holder.nameTv.setVisibility(View.GONE);
        }
        holder.timeTv.setText(DateUtils.formatDatetime(homeNoticeBean.getCreateTime()));

        if(!TextUtils.isEmpty(homeNoticeBean.getContent())){
            holder.contentTv.setVisibility(View.VISIBLE);
            holder.contentTv.setText(homeNoticeBean.getContent());
        }else{
            holder.contentTv.setVisibility(View.GONE);
        }

        List<String> imgs=homeNoticeBean.getImgs();
        // Only the first image is shown; a null list and an empty list both hide the image view.
        if (imgs != null && imgs.size() > 0) { //有配图时显示第一张
        	holder.noticeImage.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayImage(imgs.get(0),holder.noticeImage,ImageLoaderUtils.getDefaultImageOptions());
        }else{
        	holder.noticeImage.setVisibility(View.GONE);
        }
        

        //字段，根据noticeType获取“公告、通知、休市”等字样及颜色
        String[] noticeNameAndColor = getNoticeNameAndColor(noticeType, noticeTypeList);

        // The two spaces on each side pad the label text inside its rounded background.
        holder.noticeTypeTv.setText("  " + noticeNameAndColor[0] + "  ");
        holder.noticeTypeTv.setBackground(createGradientDrawable(noticeNameAndColor[1]));
        return convertView;
    }

    /**
     *  通过colorStr绘制GradientDrawable
     * @param colorStr
     * @return
     */
    private GradientDrawable createGradientDrawable(String colorStr) {
        int color;
        int strokeColor;
        int strokeWidth = 5; // 5px 边框宽度
        int roundRadius = 50; // 50px 圆角半径

        // Normalizes the color text to the "#RRGGBB" form that Color.parseColor accepts: a leading
        // "0x" is removed and "#" is prefixed when the string has none, so "0xff5a32" becomes
        // "#ff5a32" and "16b3ff" becomes "#16b3ff".
        if (colorStr.startsWith("0x")) {
            colorStr = colorStr.substring(2, colorStr.length());
        }

        if (!colorStr.contains("#")) {
            colorStr = "#" + colorStr;
        }

        if (!colorStr.contains("#")) {
            colorStr = "#" + colorStr;
        }

        // If Color.parseColor rejects the string, fill and stroke both fall back to the same
        // default color used by getNoticeNameAndColor, so a malformed color from the type list
        // still yields a drawable.
        try {
            color = Color.parseColor(colorStr);
            strokeColor = Color.parseColor(colorStr);
        } catch (Exception e) {
            strokeColor = Color.parseColor("#16b3ff"); // 边框颜色
            color = Color.parseColor("#16b3ff"); // 内部颜色
        }

        // Radius and stroke width are raw pixel values, and the stroke uses the fill color, so the
        // shape looks like one solid rounded color block.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color); // 设置填充颜色
        gd.setCornerRadius(roundRadius); // 设置4个角的弧度
        gd.setStroke(strokeWidth, strokeColor); // 设置边框：宽度、颜色
        return gd;
    }

    /**
     * 根据noticeType获取"公告、通知、休市"等字样及颜色
     * @param noticeType
     * @return
     */
    private String[] getNoticeNameAndColor(Integer noticeType, List<HomeNoticeTypeBean> noticeTypeList) {
        // Both slots start at the default label "公告" (notice) and the default color. The first
        // type entry whose code equals noticeType replaces both, and the break ignores any later
        // duplicate. A null noticeType matches only an entry with a null code, and with no match
        // the defaults stay; for example, noticeType 2 with entries for 1 and 2 returns entry 2's
        // name and color.
        String[] result = new String[2]; //结果，result[0]名称，result[1]颜色

        result[0] = "公告"; //默认
        result[1] = "#16b3ff"; //默认

        for (HomeNoticeTypeBean noticeTypeBean : noticeTypeList) {
            Integer type = noticeTypeBean.getNoticeType();
            if (noticeType == null ? type == null : noticeType.equals(type)) { //找到
                result[0] = noticeTypeBean.getNoticeName();
                result[1] = noticeTypeBean.getNoticeColor();
                break;
            }
        }
        return result;
    }

    /**
     * Caches one row's child views; each inflated row carries its own instance in its tag.
     */
    private class ViewHolder {
        public TextView noticeTypeTv; //公告类型字样
        public TextView titleTv; //标题
        public TextView nameTv; //名字
        public TextView timeTv; //时间
        public TextView contentTv; //内容
        public ImageView noticeImage; //右侧图片
    }
}
