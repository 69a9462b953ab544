/*
 * Turns a list of activity records into RecyclerView cards and handles taps on them. setItems
 * replaces the adapter's own list and addItems appends to it, and both make the whole list redraw.
 * Each bind fills one card from its record: cover, price, start date, countdown, publisher label,
 * sign-up deadline, avatars, participant count and join button. It also sets the share and card
 * click handlers, which hand off to ShareHelper or SkipDispatcher and then report an analytics
 * event chosen by listType. listType also decides whether the first card shows its top divider.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.cloud.widget.countdownview.CountdownView;
import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.activity.util.ShareHelper;
import com.taldabex.community.business.community.bean.brief.ActivityPiazzaDTO;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.utils.DateUtils;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动列表适配器
 */
public class ActivityPiazzaAdapter extends RecyclerView.Adapter<ActivityPiazzaAdapter.ActivityViewHolder> {

    private final LayoutInflater inflater;
    /**
     * The adapter keeps its own list; setItems and addItems copy the caller's elements into it
     * rather than keeping the caller's list.
     */
    private List<ActivityPiazzaDTO> items = new ArrayList<>();
    private Context context;

    /**
     * Value 0 hides the divider above the first card; 1 and 2 choose which analytics event names
     * are reported; any other value reports no event.
     */
    private int listType;

    public ActivityPiazzaAdapter(Context context, int listType) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listType = listType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears, then copies and redraws every row; a null argument makes ArrayList.addAll throw
     * after the list has already been cleared.
     */
    public void setItems(List<ActivityPiazzaDTO> datas) {
        items.clear();
        items.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends and then redraws the whole list instead of notifying only the inserted range.
     */
    public void addItems(List<ActivityPiazzaDTO> datas) {
        items.addAll(datas);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ActivityPiazzaAdapter.ActivityViewHolder holder, int position) {

        // Both branches set visibility because holders are recycled: every row after the first
        // shows the divider, and the first row shows it only when listType is not 0.
        if(position == 0){
            if(listType != 0){
                holder.splitView.setVisibility(View.VISIBLE);
            }else{
                holder.splitView.setVisibility(View.GONE);
            }

        }else{
            holder.splitView.setVisibility(View.VISIBLE);
        }

        final ActivityPiazzaDTO activity = items.get(position);
        // A null entry stops binding here, after the divider visibility has already been set.
        if (activity == null) {
            return;
        }
        ImageLoader.loadDefaultImage(context, activity.getTopImg(), holder.bgImage);

        // Only an empty amount or exactly "0" counts as free and is shown in colour c3; "0.00"
        // fails the equals check and shows money_flag followed by "0.00" in colour c12.
        if (TextUtils.isEmpty(activity.getAmount())||activity.getAmount().equals("0")) {
            holder.priceView.setTextColor(context.getResources().getColor(R.color.c3));
            holder.priceView.setText("免费");
        } else {
            holder.priceView.setTextColor(context.getResources().getColor(R.color.c12));
            holder.priceView.setText(context.getString(R.string.money_flag) + activity.getAmount());
        }
        // The start time is taken as epoch milliseconds and formatted as yyyy-MM-dd, so splitting
        // on '-' gives [year, month, day]; index 2 fills the day view and index 1 fills "/month月".
        String[] time = DateUtils.formatDate(new Date(activity.getStartTime()), "yyyy-MM-dd").split("-");
        String day = time[2];
        String month = time[1];
        holder.dayView.setText(""+day);
        holder.monthView.setText("/" + month +"月");



        // The countdown and its label are shown only for a non-null, positive remaining time;
        // otherwise both are hidden, so a recycled row never keeps an old timer.
        if (activity.getSurplusTime()!=null&&activity.getSurplusTime() > 0) {
            // Remaining time is in milliseconds: 24*3600*1000 = 86,400,000, one day. Above it the
            // first flag passed to customTimeShow is true, at or below it false; the other flags stay the same.
            if(activity.getSurplusTime()>24*3600*1000){
                holder.countDownView.customTimeShow(true, true, true, true, false);
                holder.countDownView.start(activity.getSurplusTime());
            }else{
                holder.countDownView.customTimeShow(false, true, true, true, false);
                holder.countDownView.start(activity.getSurplusTime());
            }

            // Both views are made visible only after the countdown has been configured and
            // started.
            holder.countDownView.setVisibility(View.VISIBLE);
            holder.surplusView.setVisibility(View.VISIBLE);
        } else {
            holder.countDownView.setVisibility(View.GONE);
            holder.surplusView.setVisibility(View.GONE);
        }



        // Only memberType 2 gets the official label; null and every other value get the owner
        // label.
        if (activity.getMemberType()!=null&&activity.getMemberType()==2) {
            holder.pushNameView.setText("#官方发布#");
        } else {
            holder.pushNameView.setText("#业主发布#");
        }

        holder.titleView.setText(activity.getActivityName());
        holder.addressView.setText("地址："+activity.getAddr());
        // A null end time hides the deadline row; otherwise it is formatted with the Chinese
        // year/month/day pattern after the "报名截止：" prefix.
        Long endTime = activity.getEndTime();
        if(endTime!=null){

            String formatDate = DateUtils.formatDate(new Date(endTime), "yyyy年MM月dd日");
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText("报名截止："+formatDate);
        }else{
            holder.timeView.setVisibility(View.GONE);
        }

        // The list is used through size() with no null check, so the record must supply a non-null
        // list, which may be empty.
        List<String> headers = activity.getUserImages();


        // One URL per avatar slot; a slot beyond the list's size is loaded with a null URL.
        ImageLoader.loadDefaultImage(context, headers.size() > 0 ? headers.get(0) : null, holder.headOneImage);
        ImageLoader.loadDefaultImage(context, headers.size() > 1 ? headers.get(1) : null, holder.headTwoImage);
        ImageLoader.loadDefaultImage(context, headers.size() > 2 ? headers.get(2) : null, holder.headThreeImage);


        // The displayed count adds coldBootNo to enrollCount, e.g. 5 and 12 show "17人参与".
        Integer joinNum = activity.getColdBootNo() + activity.getEnrollCount();
        holder.joinNumView.setText(joinNum + "人参与");
        // A new listener is set on every bind so it captures this row's activity, not the one a
        // recycled holder showed before.
        holder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.shareActivity(context,activity);
                reportShareEvent(activity);
            }
        });

        // Step 3 wins over involvement and shows the finished state; otherwise a joined user sees
        // the same grey drawable with the "already joined" text, and everyone else sees the orange
        // gradient with the join text.
        if (activity.getStep()== 3) {
            holder.joinButton.setBackground(context.getResources().getDrawable(R.drawable.shape_activity_already_finish));
            holder.joinButton.setText(context.getString(R.string.activity_btn_already_finish));
        } else {
            if (activity.isInvolved()) {
                holder.joinButton.setBackground(context.getResources().getDrawable(R.drawable.shape_activity_already_finish));
                holder.joinButton.setText(context.getString(R.string.activity_btn_go_ing_already));
            } else {
                holder.joinButton.setBackground(context.getResources().getDrawable(R.drawable.shape_gradient_startcolor_ff9d19_endcolor_ff5f00));
                holder.joinButton.setText(context.getString(R.string.activity_btn_go_ing));
            }
        }

        // Tapping the card sends the record's skip model to SkipDispatcher.handleQrCode and then
        // reports the detail event.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipDispatcher.getInstance().handleQrCode(context, activity.getSkipModel());
                reportDetailEvent(activity);
            }
        });

    }

    /**
     * listType 1 sends the mine-community event and 2 the other-community event; other values send
     * nothing. Only the event name goes to onEventV32.
     */
    private void reportDetailEvent(ActivityPiazzaDTO data) {
        Map<String, String> param = new HashMap<>();
        param.put("AID", data.getId());
        if (listType == 1) {
            StatisticsManager.getInstance().onEventV32("event_mineCommunity_activityDetail");
        } else if (listType == 2) {
            StatisticsManager.getInstance().onEventV32("event_otherCommunity_activityDetail");
        }
    }

    /**
     * Same listType choice as reportDetailEvent, with the share event names; it runs after
     * ShareHelper.shareActivity returns.
     */
    private void reportShareEvent(ActivityPiazzaDTO data) {
        Map<String, String> param = new HashMap<>();
        param.put("AID", data.getId());
        param.put("SURL", data.getShareUrl());
        if (listType == 1) {
            StatisticsManager.getInstance().onEventV32("event_mineCommunity_activityShare");
        } else if (listType == 2) {
            StatisticsManager.getInstance().onEventV32("event_otherCommunity_activityShare");
        }
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the RecyclerView's layout
        // params but leaves adding the view to RecyclerView.
        View view = inflater.inflate(R.layout.community_adapter_p_act_item, parent, false);
        return new ActivityViewHolder(view);
    }

    /**
     * Looks up every child view once when the layout is inflated, so binds only set data on cached
     * references.
     */
    public static class ActivityViewHolder extends RecyclerView.ViewHolder {
        /**
         * 封面
         */
        RoundedImageView bgImage;
        /**
         * 开始时间 日
         */
        TextView dayView;
        TextView monthView;
        TextView priceView;
        /**
         * 剩余时间
         */
        CountdownView countDownView;
        /**
         * 标题
         */
        TextView titleView;
        /**
         * 地址
         */
        TextView addressView;
        /**
         * 结束时间
         */
        TextView timeView;
        /**
         * 头像
         */
        RoundedImageView headOneImage;
        RoundedImageView headTwoImage;
        RoundedImageView headThreeImage;
        TextView joinNumView;
        TextView shareView;
        /**
         * 去参与
         */
        TextView joinButton;
        /**
         * 发布人
         */
        TextView pushNameView;
        TextView surplusView;

        private final LinearLayout rootLayout;
        /**
         * The top divider whose visibility onBindViewHolder sets by position and listType.
         */
        private final View splitView;

        ActivityViewHolder(View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.activity_bg_img);
            dayView = itemView.findViewById(R.id.day_tv);
            monthView = itemView.findViewById(R.id.month_tv);
            priceView = itemView.findViewById(R.id.price_tv);
            countDownView = itemView.findViewById(R.id.count_down_time_cv);
            titleView = itemView.findViewById(R.id.title_name_tv);
            addressView = itemView.findViewById(R.id.address_tv);
            timeView = itemView.findViewById(R.id.time_tv);
            headOneImage = itemView.findViewById(R.id.head_one_img);
            headTwoImage = itemView.findViewById(R.id.head_two_img);
            headThreeImage = itemView.findViewById(R.id.head_three_img);
            joinNumView = itemView.findViewById(R.id.join_num_tv);
            shareView = itemView.findViewById(R.id.share_tv);
            joinButton = itemView.findViewById(R.id.goto_join_tv);
            pushNameView = itemView.findViewById(R.id.push_name_tv);
            surplusView = itemView.findViewById(R.id.surplus_tv);
            rootLayout = itemView.findViewById(R.id.ll_root_view);
            splitView = itemView.findViewById(R.id.view_top_split);
        }
    }
}
