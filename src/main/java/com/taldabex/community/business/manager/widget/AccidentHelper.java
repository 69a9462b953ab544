/*
 * Fills one repair-report list item and handles its taps: bindReportedItem sets the content text,
 * styles the step view through styleStepView, picks the action button's icon and text from the
 * bean's status, and installs two click listeners. The button's listener goes through
 * handleAction, which maps the same status codes to opening a page or showing a call prompt.
 * Nothing is stored between calls, but both switches use codes 0 to 4, so a change to one needs
 * the matching change in the other.
 */
package com.taldabex.community.business.manager.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.cloud.widget.stepview.HorizontalStepView;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.PhoneUtil;

/**
 * 故障帮助类
 */

public class AccidentHelper {
    /**
     * 处理点击动作
     * @param context 访问上下文
     * @param status 状态（工单状态）
     * @param bean 报事数据
     * @param commentStatus 详情页类型标识
     */
    public static void handleAction(Context context, int status, ManagerAccidentBean bean, int commentStatus) {
        // Status 3 and codes outside 0, 1, 2 and 4 do nothing, so clicks in those states are
        // ignored.
        switch (status) {
            case 0:
                PageNavigator.openAccidentDetail(context, bean.getId(), "");
                break;
            case 1:
                // bindReportedItem passes the bean's isLongHu as this argument, not its comment
                // status; only 1 opens the accident detail page.
                if (commentStatus == 1) {
                    PageNavigator.openAccidentDetail(context, bean.getId(), "");
                } else {
                    PageNavigator.openPropertyReportedDetail(context, bean.getId());
                }
                break;

            //待评价
            case 2:
                // context must be an Activity here and for the call prompts below, or the cast
                // throws ClassCastException.
                PageNavigator.openAccidentEvaluate((Activity) context, bean);
                break;

            //联系物业
            case 4:
                // A null or empty property phone falls back to the default prompt, which takes no
                // number.
                if (!TextUtils.isEmpty(bean.getPropertyPhone()))
                    PhoneUtil.showCallPrompt((Activity) context, bean.getPropertyPhone());
                else
                    PhoneUtil.showDefaultCallPrompt((Activity)context);
                break;

        }
    }


    /**
     * 绑定报修
     * @param context 访问上下问
     * @param contentView 内容view
     * @param bean 报事数据
     */
    public static void bindReportedItem(Context context, View contentView, final ManagerAccidentBean bean) {
        // The flag is written before getIsLongHu is read below, so both the case 1 button and the
        // click routing depend on this write.
        bean.setIsLongHu(2);
        HorizontalStepView stepView = (HorizontalStepView) contentView.findViewById(R.id.item_reported_step);
        TextView faildTv = (TextView) contentView.findViewById(R.id.item_reported_failed);
        TextView contentText = (TextView) contentView.findViewById(R.id.item_reported_content);
        TextView btnTv = (TextView) contentView.findViewById(R.id.item_reported_btn_tv);
        LinearLayout btnLy = (LinearLayout) contentView.findViewById(R.id.item_reported_btn_ly);
        // getContent must not return null since it is trimmed first; whitespace-only content hides
        // the text view.
        if(!TextUtils.isEmpty(bean.getContent().trim())){
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(bean.getContent().trim());
        }else{
            contentText.setVisibility(View.GONE);
        }
        styleStepView(context, stepView);
        int status = bean.getStatus();
        int commentStatus = bean.getCommentStatus();
        final int isLongHu = bean.getIsLongHu();
        // Final copies let the anonymous listener capture the status seen at bind time.
        final int finalStatus = status;
        stepView.setStepStatus(finalStatus);
        // A status outside 0 to 4 leaves the failed label and button as the view already had them.
        switch (finalStatus) {
            case 0:
                faildTv.setVisibility(View.GONE);
                btnTv.setVisibility(View.GONE);
                break;
            case 1:
                btnTv.setVisibility(View.VISIBLE);
                faildTv.setVisibility(View.GONE);
                if (isLongHu != 1){
                    btnTv.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.property_icon_details), null, null, null);
                    btnTv.setText(R.string.report_deal_detail);
                }else{
                    btnTv.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.property_icon_progress), null, null, null);
                    btnTv.setText(R.string.check_progress);
                }
                break;
            //待评价
            case 2:
                // A commentStatus of 1 hides the evaluate button, though its layout's click
                // listener is still set below.
                if (1 == commentStatus) {
                    btnTv.setVisibility(View.GONE);
                } else {
                    btnTv.setVisibility(View.VISIBLE);
                    btnTv.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.property_icon_evaluate), null, null, null);
                    btnTv.setText(R.string.report_evaluation);
                }
                faildTv.setVisibility(View.GONE);
                break;
            case 3:
                btnTv.setVisibility(View.GONE);
                faildTv.setVisibility(View.GONE);
                break;
            //联系物业
            case 4:
                btnTv.setText(R.string.report_contact_property);
                btnTv.setVisibility(View.VISIBLE);
                faildTv.setVisibility(View.GONE);
                btnTv.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.property_icon_phone), null, null, null);
                break;
        }

        // The button layout's own visibility is never changed here, so it stays clickable even
        // when btnTv is hidden.
        btnLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAction(context, finalStatus, bean, isLongHu);
            }
        });
        // Taps elsewhere on the item open the reported detail page in every status and log one
        // statistics event.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openPropertyReportedDetail(context, bean.getId());
                StatisticsManager.getInstance().onEventV32("event_service_property_progress");
            }
        });
    }

    /**
     * 设置步骤view的样式
     * @param context 访问上下文
     * @param stepView 步骤view
     */
    public static void styleStepView(Context context, HorizontalStepView stepView) {
        // Completed and uncompleted text share one color, completed and current steps share one
        // icon, and unreached steps use the unselected shape.
        stepView.setCompletedTextColor(context.getResources().getColor(R.color.color666666));
        stepView.setUncompletedTextColor(context.getResources().getColor(R.color.color666666));
        stepView.setCurrentTextColor(context.getResources().getColor(R.color.c3));
        stepView.setUncompletedLineColor(context.getResources().getColor(R.color.color_D8D8D8));
        stepView.setCompletedLineColor(context.getResources().getColor(R.color.c1));
        stepView.setCompletedIcon(context.getResources().getDrawable(R.drawable.icon_schedule_progress));
        stepView.setCurrentIcon(context.getResources().getDrawable(R.drawable.icon_schedule_progress));
        stepView.setDefaultIcon(context.getResources().getDrawable(R.drawable.shape_report_unselect));
    }

}
