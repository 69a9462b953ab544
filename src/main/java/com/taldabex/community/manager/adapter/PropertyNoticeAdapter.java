/*
 * Lists notices, each with a coloured type badge, a title, a creation line, a read count, a
 * formatted time, optional text and an optional first image. On each bind the notice's type is
 * looked up in the type list given at construction to get the badge name and colour. That colour
 * string is then turned into a rounded drawable. A default name and blue are used when no type
 * matches or the colour cannot be parsed. Both lists are held exactly as passed in.
 */
package com.taldabex.community.manager.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.utils.DensityUtil;
import com.taldabex.community.business.home.bean.HomeNoticeBean;
import com.taldabex.community.business.home.bean.HomeNoticeTypeBean;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.util.DateFormatter;

import java.util.Date;
import java.util.List;

public class PropertyNoticeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<HomeNoticeBean> mList;
    private List<HomeNoticeTypeBean> mNoticeTypes;

    public PropertyNoticeAdapter(Context context, List<HomeNoticeBean> noticesList, List<HomeNoticeTypeBean> noticeTypes) {
        mList = noticesList;
        mNoticeTypes = noticeTypes;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Turns a colour string into a badge background. A leading "0x" is stripped and "#" is
     * prepended when absent, so "0xff6600" becomes "#ff6600". Color.parseColor accepts "#RRGGBB"
     * or "#AARRGGBB", so a value like "#ff66" throws and the badge falls back to #16b3ff.
     */
    private GradientDrawable buildColorDrawable(String color) {

        if (color.startsWith("0x")) {
            color = color.substring(2, color.length());
        }
        if (!color.contains("#")) { // 颜色不带#号优先改正
            color = "#" + color;
        }

        if (!color.contains("#")) { // 颜色不带#号优先改正
            color = "#" + color;
        }
        int solidColor;
        int strokeColor;
        try {
            solidColor = Color.parseColor(color);
            strokeColor = Color.parseColor(color);
        } catch (Exception e) {
            solidColor = Color.parseColor("#16b3ff");
            strokeColor = Color.parseColor("#16b3ff");
        }

        // The fill takes the parsed colour and the stroke has zero width, giving a flat badge with
        // 4-pixel rounded corners.
        GradientDrawable gd = new GradientDrawable();

        gd.setColor(strokeColor);
        gd.setCornerRadius(4);
        gd.setStroke(0, solidColor);

        return gd;
    }

    /**
     * Returns {name, colour} from the first type whose noticeType equals type. equals compares
     * boxed Integers by value, and a null type matches only an entry whose type is also null. With
     * no match the defaults are returned.
     */
    private String[] getNoticeTypeInfo(Integer type, List<HomeNoticeTypeBean> noticeTypes) {
        String noticeType = "公告";
        // default
        String noticeColor = "#16b3ff";

        for (HomeNoticeTypeBean noticeTypeBean : noticeTypes) {
            if (type == null ? noticeTypeBean.getNoticeType() == null : type.equals(noticeTypeBean.getNoticeType())) {
                noticeType = noticeTypeBean.getNoticeName();
                noticeColor = noticeTypeBean.getNoticeColor();
                break;
            }
        }
        return new String[]{noticeType, noticeColor};
    }

    @Override
    public int getCount() {
        if (mList == null)
            return 0;
        else
            return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * setBackground, used below, exists from API 16. The annotation only tells lint that this
     * method targets that level.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.property_notice_item, null);
            holder = new NoticeViewHolder();

            holder.typeTv = (TextView) convertView.findViewById(R.id.notice_type_tv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.readCountTv = (TextView) convertView.findViewById(R.id.read_count_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.noticeImage = (ImageView) convertView.findViewById(R.id.notice_image);
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }

        HomeNoticeBean homeNoticeBean = mList.get(position);

        Integer noticeType = homeNoticeBean.getNoticeType();

        holder.titleTv.setText(homeNoticeBean.getName());

        if (!TextUtils.isEmpty(homeNoticeBean.getCreateAt())) {
            holder.nameTv.setVisibility(View.VISIBLE);
            holder.nameTv.setText(homeNoticeBean.getCreateAt());
        } else {
            holder.nameTv.setVisibility(View.GONE);
        }

        holder.readCountTv.setText("阅读 " + homeNoticeBean.getReadCount());
        // Date reads the long from getCreateTime as milliseconds since the epoch.
        holder.timeTv.setText(DateFormatter.formatDate(new Date(homeNoticeBean.getCreateTime())));
        if (!TextUtils.isEmpty(homeNoticeBean.getContent())) {
            holder.contentTv.setVisibility(View.VISIBLE);
            holder.contentTv.setText(homeNoticeBean.getContent());
        } else {
            holder.contentTv.setVisibility(View.GONE);
        }

        List<String> bitmaps = homeNoticeBean.getImgs();
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) holder.noticeImage.getLayoutParams();
        // The image height is the content width times 0.42553192. For a 1080-pixel screen with a
        // 32-pixel margin on each side, (1080 − 64) × 0.42553192 ≈ 432.3, which is truncated to
        // 432. The height is set on every bind, even when the image ends up hidden.
        layoutParams.height = (int) ((DensityUtil.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(
                R.dimen.activity_horizontal_margin) * 2) * 0.42553192f);
        holder.noticeImage.setLayoutParams(layoutParams);
        // Only the first image URL is shown. A null list, an empty list or a null first entry
        // hides the image view.
        if (bitmaps != null && bitmaps.size() > 0 && bitmaps.get(0) != null) {
            holder.noticeImage.setVisibility(View.VISIBLE);
            // 加载图片
            ImageLoader.loadDefaultImage(mContext, bitmaps.get(0), holder.noticeImage);
        } else {
            holder.noticeImage.setVisibility(View.GONE);
        }
        // Badge text and colour are set on every bind, so a recycled row never keeps the previous
        // notice's type.
        String[] noticeTypeInfos = getNoticeTypeInfo(noticeType, mNoticeTypes);
        holder.typeTv.setText(noticeTypeInfos[0]);
        holder.typeTv.setBackground(buildColorDrawable(noticeTypeInfos[1]));
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class NoticeViewHolder {
        public TextView typeTv;
        public TextView titleTv;
        public TextView nameTv;
        public TextView readCountTv;
        public TextView timeTv;
        public TextView contentTv;
        public ImageView noticeImage;
    }
}
