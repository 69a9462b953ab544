/*
 * Builds and fills the pages of the property banner, one page per PropertyBannerBaseBean, choosing
 * among repair, notice, bill and default layouts by the bean's card type. createView inflates the
 * matching layout and keeps it in a per-type field, and onBind reads that same field and passes it
 * to the matching bind method, so onBind needs an earlier createView of the same type on this
 * instance. Each bind method casts the bean to its concrete class, sets text and visibility, and
 * attaches click listeners that log an analytics event and hand a skip string to SkipDispatcher.
 */
package app.board.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.cloud.business.bean.property.BannerBillBean;
import com.taldabex.cloud.business.bean.property.BannerNoticeBean;
import com.taldabex.cloud.business.bean.property.BannerPostRepairBean;
import com.taldabex.cloud.business.bean.property.PropertyBannerBaseBean;
import com.taldabex.cloud.business.bean.property.PropertyDefaultCardDTO;
import com.taldabex.cloud.widget.propertybanner.mzbanner.holder.BannerViewHolder;
import com.taldabex.cloud.widget.stepview.HorizontalStepView;
import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeNoticeTypeBean;
import com.taldabex.community.business.manager.activity.ManagerNoticeListActivity;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.util.DateFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyBannerCard implements BannerViewHolder<PropertyBannerBaseBean> {
    /**
     * Each of these fields holds the most recently inflated view of one card type and stays null
     * until createView sees that type.
     */
    private View billView;
    private View noticeView;
    private View defaultView;
    private View repairView;

    private GradientDrawable parseBackgroundColor(String value) {
        String str=value;
        if (value.startsWith("0x")) {
            str = value.substring(2, value.length());
        }
        if (!str.contains("#")) {
            str = "#" + str;
        }
        if (!str.contains("#")) {
            str = "#" + str;
        }
        int color = Color.parseColor("#16b3ff");
        int frameColor=color;
        try {
            frameColor = Color.parseColor(str);
            color = Color.parseColor(str);
        } catch (Exception e1) {
        }
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(color);
        myGrad.setCornerRadius(2);
        myGrad.setStroke(0, frameColor);
        return myGrad;
    }


    /**
     * Looks up the label text and color for a notice type in the bean's type list. The first entry
     * with an equal type wins, and a null type matches an entry whose type is also null. With a
     * null list or no match, the built-in default label and fallback color are returned. A new
     * array is built on each call, so writing into result touches no shared state.
     */
    private String[] findNoticeType(Integer type, List<HomeNoticeTypeBean> list) {
        String[] result={"公告","#16b3ff"};
        if (list!=null){
            for (HomeNoticeTypeBean bean:list){
                if (type==null ? bean.getNoticeType()==null : type.equals(bean.getNoticeType())){
                    result[0]=bean.getNoticeName();
                    result[1]=bean.getNoticeColor();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Recolors the label's background fill and leaves its shape alone. The background must be a
     * GradientDrawable or the cast throws ClassCastException, and value must not be null because
     * startsWith is called on it.
     */
    private void applyTextColor(TextView textView,String value) {
        String str=value;
        // Normalises the value to the "#" form that Color.parseColor reads: "0xFF16b3ff" loses its
        // prefix and gains a "#" to become "#FF16b3ff", while "16b3ff" simply becomes "#16b3ff".
        if (value.startsWith("0x")) {
            str = value.substring(2, value.length());
        }
        if (!str.contains("#")) {
            str = "#" + str;
        }
        if (!str.contains("#")) {
            str = "#" + str;
        }
        // This fallback stays in place when parsing throws, for example on "#zz" or on a wrong
        // number of digits.
        int color = Color.parseColor("#16b3ff");
        try {
            int frameColor = Color.parseColor(str);
            color = Color.parseColor(str);
        } catch (Exception e1) {
        }
        // mutate() gives this view its own drawable state, so changing the color does not repaint
        // other views inflated from the same drawable resource.
        GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground().mutate();
        gradientDrawable.setColor(color);
    }

    /**
     * Fills a bill page from a BannerBillBean and makes the whole page log a carousel bill event
     * and then dispatch the bean's skip model.
     */
    private void bindBillCard(View contentView, final Context context, PropertyBannerBaseBean bean) {
        //总背景
        RelativeLayout rlParentContain = (RelativeLayout) contentView.findViewById(R.id.rl_total_contain);
        //标题
        TextView titleText = (TextView) contentView.findViewById(R.id.tv_title);
        //底层图片
        ImageView bgImg = (ImageView) contentView.findViewById(R.id.iv_bg);
        //金额部分
        LinearLayout priceContain = (LinearLayout) contentView.findViewById(R.id.ll_price_contain);
        TextView priceText = (TextView) contentView.findViewById(R.id.tv_price);
        TextView tvAddress = (TextView) contentView.findViewById(R.id.tv_address);
        //内容部分
        TextView tvDefault = (TextView) contentView.findViewById(R.id.tv_default_content);
        //底部
        TextView tvDefaultBottom = (TextView) contentView.findViewById(R.id.tv_default_bottom);
        final BannerBillBean billBean = (BannerBillBean) bean;
        // An empty card name leaves the layout's title text in place; the optional fields below
        // follow the same rule.
        if (!TextUtils.isEmpty(billBean.getCardName())) {
            titleText.setText(billBean.getCardName());
        }
        // isDefault is compared as text: only exactly "0" shows the fallback content and bottom
        // line, while null, empty or any other value shows the debt total and the address.
        if (!TextUtils.isEmpty(billBean.getIsDefault()) && billBean.getIsDefault().equals("0")) {
            //显示兜底的内容
            priceContain.setVisibility(View.GONE);
            tvAddress.setVisibility(View.GONE);
            tvDefaultBottom.setVisibility(View.VISIBLE);
            tvDefault.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(billBean.getDefContent())){
                tvDefault.setText(billBean.getDefContent());
            }
        } else {
            priceContain.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.VISIBLE);
            tvDefaultBottom.setVisibility(View.GONE);
            tvDefault.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(billBean.getSumDebt())) {
                priceText.setText(billBean.getSumDebt());
            }
            if (!TextUtils.isEmpty(billBean.getAddress())) {
                tvAddress.setText(billBean.getAddress());
            }
        }
        // billBean is declared final so this anonymous listener can capture it.
        rlParentContain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String event = "event_community_carousel_bill";
                StatisticsManager.getInstance().logEventWithLabel(event, StatisticsManager.getInstance().stripPrefix(event));
                SkipDispatcher.getInstance().handleQrCode(context, billBean.getSkipModel());
            }
        });
    }

    /**
     * Fills a welcome page. The bean's default image, loaded only when its URL is non-empty, is
     * both what the page shows and the tap target that logs an event and dispatches the bean's
     * skip model.
     */
    private void bindDefaultCard(View contentView, final Context context, PropertyBannerBaseBean bean) {
        ImageView bgImg = (ImageView) contentView.findViewById(R.id.iv_bg);
        final PropertyDefaultCardDTO defaultBean = (PropertyDefaultCardDTO) bean;
        if (!TextUtils.isEmpty(defaultBean.getDefImg())) {
            ImageLoader.loadDefaultImage(context, defaultBean.getDefImg(), bgImg);
        }
        bgImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String event = "event_community_carousel_welcome";
                StatisticsManager.getInstance().logEventWithLabel(event, StatisticsManager.getInstance().stripPrefix(event));
                SkipDispatcher.getInstance().handleQrCode(context, defaultBean.getSkipModel());
            }
        });
    }

    /**
     * Fills a notice page with a title, an optional subtitle and description, the creation time,
     * and a type label whose text and color come from findNoticeType. Two tap targets are set: the
     * right side of the title opens the notice list, and the rest of the page opens this notice's
     * details.
     */
    private void bindNoticeCard(View contentView, final Context context, PropertyBannerBaseBean bean) {
        RelativeLayout rlParentContain = (RelativeLayout) contentView.findViewById(R.id.rl_total_contain);
        TextView titleText = (TextView) contentView.findViewById(R.id.tv_title);
        RelativeLayout rlTitleRight = (RelativeLayout) contentView.findViewById(R.id.rl_title_right);

        // This label's id comes from the image library's R class, not this module's.
        TextView labelText = (TextView) contentView.findViewById(com.taldabex.image.R.id.label);
        TextView subTitle = (TextView) contentView.findViewById(R.id.tv_sub_title);
        TextView content = (TextView) contentView.findViewById(R.id.tv_content);
        TextView date = (TextView) contentView.findViewById(R.id.tv_date);
        //显示逻辑
        final BannerNoticeBean noticeBean = (BannerNoticeBean) bean;

        Integer noticeType = noticeBean.getNoticeType();
        //标题
        if (!TextUtils.isEmpty(noticeBean.getCardName())) {
            titleText.setText(noticeBean.getCardName());
        }

        //小标题
        if (!TextUtils.isEmpty(noticeBean.getName())) {
            subTitle.setText(noticeBean.getName());
            subTitle.setVisibility(View.VISIBLE);
        } else {
            subTitle.setVisibility(View.GONE);
        }
        //时间字段
        String timeStr = DateFormatter.formatTimestamp(noticeBean.getCreateTime(), "yyyy.MM.dd HH:mm");
        date.setText(timeStr);
        if (!TextUtils.isEmpty(noticeBean.getDesc())) {
            content.setVisibility(View.VISIBLE);
            content.setText(noticeBean.getDesc());
        } else {
            content.setVisibility(View.GONE);
        }

        //公告标签的文字和背景色
        String[] noticeTypeResult=findNoticeType(noticeType,noticeBean.getNoticeTypeList());
        labelText.setText(""+noticeTypeResult[0]);
        // Colors the label's background, not its text, with the color found for this notice type.
        applyTextColor(labelText,noticeTypeResult[1]);
        rlTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fromChannel is a static field on the list activity; it is set to 2 before
                // dispatching, so it already holds that value when the skip is handled.
                ManagerNoticeListActivity.fromChannel = 2;
                String event = "event_community_carousel_bulletinList";
                StatisticsManager.getInstance().logEventWithLabel(event, StatisticsManager.getInstance().stripPrefix(event));
                SkipDispatcher.getInstance().handleQrCode(context, noticeBean.getNoticeSkipStr());
            }
        });
        rlParentContain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String event = "event_community_carousel_bulletinDetails";
                // Detail taps log a fuller event that carries the skip model under the shared
                // skipFlag key and the billboard id under "NID"; the initial capacity of 2 matches
                // those two entries.
                Map<String, String> imap = new HashMap<>(2);
                imap.put(TrackingConstants.ParamKeys.skipFlag, noticeBean.getSkipModel());
                imap.put("NID", noticeBean.getBillboardId());
                StatisticsManager.getInstance().logEventDetailed(event, StatisticsManager.getInstance().stripPrefix(event), null, imap);
                SkipDispatcher.getInstance().handleQrCode(context, noticeBean.getNoticeDetailSkipStr());
            }
        });
    }

    /**
     * Fills a repair page. When isDefault is exactly "0", it shows only the fallback text and a
     * fixed bottom line. Otherwise it shows a step bar for the bean's status, the description and
     * an address line. Taps on the title's right side open the repair list through
     * getListSkipModel, and taps elsewhere open this repair's details through getDetailSkipModel.
     */
    private void bindRepairCard(View contentView, final Context context, PropertyBannerBaseBean bean) {
        //总父部分
        RelativeLayout rlParentContain = (RelativeLayout) contentView.findViewById(R.id.rl_total_contain);
        //背景图片
        ImageView bgimg = (ImageView) contentView.findViewById(R.id.iv_bg);
        //标题部分
        TextView titleText = (TextView) contentView.findViewById(R.id.tv_title);
        RelativeLayout rlTitleRight = (RelativeLayout) contentView.findViewById(R.id.rl_title_right);
        //进度部分
        HorizontalStepView stepLayout = (HorizontalStepView) contentView.findViewById(R.id.hsv_layout);
        //内容描述部分
        TextView contentText = (TextView) contentView.findViewById(R.id.tv_content);
        //底部
        TextView addressText = (TextView) contentView.findViewById(R.id.tv_address);
        //兜底部分
        TextView tvDefault = (TextView) contentView.findViewById(R.id.tv_default_content);
        TextView tvGoBottom = (TextView) contentView.findViewById(R.id.tv_go_bottom);
        final BannerPostRepairBean repairBean = (BannerPostRepairBean) bean;
        //名称展示
        if (!TextUtils.isEmpty(repairBean.getCardName())) {
            titleText.setText(repairBean.getCardName());
        }

        if (!TextUtils.isEmpty(repairBean.getIsDefault()) && repairBean.getIsDefault().equals("0")) {
            //走兜底逻辑
            stepLayout.setVisibility(View.GONE);
            contentText.setVisibility(View.GONE);
            addressText.setVisibility(View.GONE);
            rlTitleRight.setVisibility(View.GONE);
            tvDefault.setVisibility(View.VISIBLE);
            tvGoBottom.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(repairBean.getDefContent())){
                tvDefault.setText(repairBean.getDefContent());
            }
            // The fallback bottom text comes from a string resource, so it is the same on every
            // repair card.
            tvGoBottom.setText(context.getString(R.string.property_banner_repair_bottom));
        } else {
            stepLayout.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.VISIBLE);
            rlTitleRight.setVisibility(View.VISIBLE);
            tvDefault.setVisibility(View.GONE);
            // Step colors and dot icons are set again on each bind, before setStepStatus applies
            // the current status.
            stepLayout.setCompletedTextColor(context.getResources().getColor(com.taldabex.image.R.color.c2));
            stepLayout.setUncompletedTextColor(context.getResources().getColor(com.taldabex.image.R.color.c2));
            stepLayout.setCompletedLineColor(context.getResources().getColor(com.taldabex.image.R.color.c2));
            stepLayout.setUncompletedLineColor(context.getResources().getColor(R.color.color_c2_30));
            stepLayout.setAttentionTextColor(context.getResources().getColor(com.taldabex.image.R.color.c2));
            stepLayout.setCompleteIcon(context.getResources().getDrawable(R.drawable.shape_dot_white), 2);
            stepLayout.setAttentionIcon(context.getResources().getDrawable(R.drawable.shape_dot_white), 2);
            stepLayout.setDefaultIcon(context.getResources().getDrawable(R.drawable.shape_dot_white_70));
            stepLayout.setStepStatus(repairBean.getStatus());
            //描述
            if (!TextUtils.isEmpty(repairBean.getContent())) {
                contentText.setText(repairBean.getContent());
            }
            //地址
            String projectName = "";
            String build = repairBean.getBuilding();
            if (!TextUtils.isEmpty(repairBean.getProjectName())) {
                projectName = repairBean.getProjectName() + "-";
            }
            addressText.setText(projectName + build);
            // Status 2 replaces the address line with a second bottom text; any other status shows
            // the address and hides that text.
            if (repairBean.getStatus() == 2) {
                addressText.setVisibility(View.GONE);
                tvGoBottom.setVisibility(View.VISIBLE);
                tvGoBottom.setText(context.getString(R.string.property_banner_repair_bottom_sub));
            } else {
                addressText.setVisibility(View.VISIBLE);
                tvGoBottom.setVisibility(View.GONE);
            }
        }
        // Both listeners are set in either branch; in the fallback branch the title's right side
        // is GONE, so only the page tap can fire there.
        rlTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String event = "event_community_carousel_reportList";
                StatisticsManager.getInstance().logEventWithLabel(event, StatisticsManager.getInstance().stripPrefix(event));
                SkipDispatcher.getInstance().handleQrCode(context, repairBean.getListSkipModel());
            }
        });
        rlParentContain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String event = "event_community_carousel_report";
                StatisticsManager.getInstance().logEventWithLabel(event, StatisticsManager.getInstance().stripPrefix(event));
                SkipDispatcher.getInstance().handleQrCode(context, repairBean.getDetailSkipModel());
            }
        });
    }

    @Override
    public View createView(Context context, PropertyBannerBaseBean content) {
        String cardType = content.getCardType();
        switch (cardType) {
            case "i_repair":
                repairView = LayoutInflater.from(context).inflate(R.layout.item_property_banner_repair, null);
                return repairView;
            case "i_notice":
                noticeView = LayoutInflater.from(context).inflate(R.layout.item_property_banner_notice, null);
                return noticeView;
            case "i_bill":
                billView = LayoutInflater.from(context).inflate(R.layout.item_property_banner_bill, null);
                return billView;
            case "i_default":
                defaultView = LayoutInflater.from(context).inflate(R.layout.item_property_banner_default, null);
                return defaultView;
        }
        return null;
    }

    @Override
    public void onBind(Context context, int position, PropertyBannerBaseBean content) {
        String cardType = content.getCardType();
        switch (cardType) {
            case "i_repair":
                bindRepairCard(repairView, context, content);
                break;
            case "i_notice":
                bindNoticeCard(noticeView, context, content);
                break;
            case "i_bill":
                bindBillCard(billView, context, content);
                break;
            case "i_default":
                bindDefaultCard(defaultView, context, content);
                break;
        }
    }

}
