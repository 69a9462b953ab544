/*
 * Binds HomeNoticeBean rows, each with a type label and a title. The label's text and color come
 * from the matching entry in noticeTypeList, and the color also tints a rounded, white-filled
 * border drawable. Tapping a row logs an analytics event, then passes the notice's skip model to
 * SkipModelManager. setNoticeList replaces both lists together and redraws.
 */
package com.taldabex.community.business.home.adapter;

import android.annotation.TargetApi;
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
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;

import java.util.List;

/**
 * 首页消息 adapter
 */
public class HomeNoticeAdapter extends BaseAdapter {

    private Context mContext;
    private SkipModelManager skipModelManager;
    private List<HomeNoticeBean> noticeList;
    private List<HomeNoticeTypeBean> noticeTypeList;
    private LayoutInflater mInflater;

    public HomeNoticeAdapter(Context context, List<HomeNoticeBean> noticeList, List<HomeNoticeTypeBean> noticeTypeList) {
        this.noticeList = noticeList;
        this.noticeTypeList = noticeTypeList;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // The shared SkipModelManager instance is fetched once and reused for every row click.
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
        ViewHolder holder;

        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.home_adapter_notice_list_item, null);
            holder = new ViewHolder();

            holder.containerRl = (RelativeLayout) convertView.findViewById(R.id.container_rl);
            holder.noticeTypeTv = (TextView) convertView.findViewById(R.id.notice_type_tv);
            holder.noticeTitleTv = (TextView) convertView.findViewById(R.id.notice_title_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HomeNoticeBean homeNoticeBean = noticeList.get(position);
        Integer noticeType = homeNoticeBean.getNoticeType();
        // Looked up on every bind by a linear scan of noticeTypeList.
        String[] noticeNameAndColor = getNoticeNameAndColor(noticeType, noticeTypeList);

        // The spaces pad the label text inside its border.
        holder.noticeTypeTv.setText("  " + noticeNameAndColor[0] + "  ");
        // The color string has to parse here, since this call has no fallback;
        // createGradientDrawable catches bad colors and uses the default blue.
        holder.noticeTypeTv.setTextColor(Color.parseColor(noticeNameAndColor[1]));
        // setBackground exists from API 16; older devices take the deprecated
        // setBackgroundDrawable, and @TargetApi keeps lint from flagging the newer call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            holder.noticeTypeTv.setBackground(createGradientDrawable(noticeNameAndColor[1]));
        } else {
            holder.noticeTypeTv.setBackgroundDrawable(createGradientDrawable(noticeNameAndColor[1]));
        }

        holder.noticeTitleTv.setText(homeNoticeBean.getName());

        // A new listener is set on each bind and captures this position's final bean, so a
        // recycled row opens the notice it currently shows.
        holder.containerRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event label joins billboard id and name with a dash, e.g. id 7 and name "停水"
                // give "7-停水".
                ThirdAnalysisManager.getInstance().onEvent("event_home_noticeClick", "公告信息", homeNoticeBean.getBillboardId() + "-" + homeNoticeBean.getName());
                String skipModel = homeNoticeBean.getSkipModel();
                skipModelManager.toSkipPage(mContext, skipModel);
            }
        });
        return convertView;//返回视图对象
    }

    /**
     * 创建一个四个角带弧度，中间白色填充的drawable
     * @param color
     * @return
     */
    private GradientDrawable createGradientDrawable(String color) {
        // Both values are passed straight to GradientDrawable, which reads them as pixels, so they
        // do not scale with screen density.
        int strokeWidth = 2; // 边框宽度
        int roundRadius = 8; // 圆角半径
        int strokeColor;
        // A color string that Color.parseColor rejects makes it throw, so the catch falls back to
        // the default blue border.
        try {
            strokeColor = Color.parseColor(color);
            // 边框颜色
        } catch (Exception e) {
            // 默认的蓝色
            strokeColor = Color.parseColor("#16b3ff");
        }

        int fillColor = Color.parseColor("#FFFFFF");// 内部填充颜色

        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setColor(fillColor);
        gd.setCornerRadius(roundRadius);
        gd.setStroke(strokeWidth, strokeColor);

        return gd;
    }

    /* 获取公告类型的名字和颜色   */
    private String[] getNoticeNameAndColor(Integer noticeType, List<HomeNoticeTypeBean> noticeTypeList) {
        // Defaults used when the list is empty or no type matches.
        String[] noticeNameAndColor = new String[]{"公告", "#16b3ff"};
        for (HomeNoticeTypeBean noticeTypeBean : noticeTypeList) {
            Integer type = noticeTypeBean.getNoticeType();
            // Null-safe comparison: a null notice type matches only an entry whose type is also
            // null.
            if (noticeType == null ? type == null : noticeType.equals(type)) {
                noticeNameAndColor[0] = noticeTypeBean.getNoticeName();
                String noticeColor = noticeTypeBean.getNoticeColor();
                // noticeColor must be non-null. Normalizes to Color.parseColor's form, e.g.
                // "0xFF8800" becomes "FF8800" and then "#FF8800", while "#FF8800" passes
                // unchanged.
                if (noticeColor.startsWith("0x")) {
                    noticeColor = noticeColor.substring(2, noticeColor.length());
                }
                // Any "#" anywhere in the string counts as already prefixed, so such a value is
                // left as is.
                if (noticeColor.contains("#")) {

                } else {
                    noticeColor = "#" + noticeColor;
                }
                noticeNameAndColor[1] = noticeColor;
                // The first matching entry wins when types repeat.
                break;
            }
        }
        return noticeNameAndColor;
    }

    /**
     * Both lists are swapped together so labels are always looked up against the types sent with
     * these notices.
     */
    public void setNoticeList(List<HomeNoticeBean> noticeList, List<HomeNoticeTypeBean> noticeTypeList) {
        this.noticeList = noticeList;
        this.noticeTypeList = noticeTypeList;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        public TextView noticeTypeTv;
        public TextView noticeTitleTv;
        public RelativeLayout containerRl;
    }
}
