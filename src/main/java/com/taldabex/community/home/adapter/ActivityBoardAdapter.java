/*
 * Renders home-page activity cards in a RecyclerView from the HomePActItemBoardBean list given to
 * setActivities, which keeps that list reference and redraws every row. Each bind fills one card
 * in turn: price, start day and month, optional countdown, end time, join button state, three
 * participant avatars and the join count. It then attaches click handlers. Tapping the card or its
 * join button passes the bean's skip value to SkipDispatcher and logs a detail event, while the
 * share button logs a share event and opens sharing. getItemCount and onBindViewHolder read the
 * list directly, so setActivities has to run before the RecyclerView lays out.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.cloud.widget.countdownview.CountdownView;
import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomePActItemBoardBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;
import com.taldabex.community.utils.DateUtils;
import com.taldabex.community.activity.util.ShareHelper;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.selvevio.sdk.util.DensityUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityBoardAdapter extends RecyclerView.Adapter<ActivityBoardAdapter.ActivityViewHolder> {
    /**
     * Built once from the constructor's context and reused for every onCreateViewHolder call.
     */
    private final LayoutInflater inflater;
    /**
     * Held exactly as passed to setActivities; the adapter reads it but never changes its
     * contents.
     */
    private List<HomePActItemBoardBean> activities;
    private Context context;


    public ActivityBoardAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Sends the bean's skip value under ParamKeys.skipFlag. The event name is passed both whole
     * and through stripPrefix. Both the join button and the whole-card click handlers call this
     * after dispatching navigation.
     */
    private void trackDetailEvent(HomePActItemBoardBean activity) {
        Map<String, String> other = new HashMap<String, String>();
        other.put(ParamKeys.skipFlag, activity.getSkipNoWithJoin());
        StatisticsManager.getInstance().logEventDetailed("event_homePage_PActBoard_detail", StatisticsManager.getInstance().stripPrefix("event_homePage_PActBoard_detail"), null, other);
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.home_adapter_p_act_item, parent, false);
        return new ActivityViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {
        // A null entry returns early, so the holder keeps whatever an earlier bind put in it.
        final HomePActItemBoardBean activity = activities.get(position);
        if (activity == null)
            return;

        // Only the last card gets 16dp left and right margins with zero top and bottom;
        // DensityUtil.dip2px converts them to pixels for the current screen.
        if (position == activities.size() - 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.allLayout.getLayoutParams();
            layoutParams.setMargins(DensityUtil.dip2px(context, 16), 0, DensityUtil.dip2px(context, 16), 0);
            holder.allLayout.setLayoutParams(layoutParams);
        }
        ImageLoader.loadDefaultImage(context, activity.getImageUrl(), holder.bgImage);
        // An empty amount or exactly "0" shows the free label in colour c3. Any other value shows
        // the money_flag string followed by the amount in colour c12, so "25" is shown as the flag
        // plus "25".
        if (TextUtils.isEmpty(activity.getAmount()) || activity.getAmount().equals("0")) {
            holder.priceText.setTextColor(context.getResources().getColor(R.color.c3));
            holder.priceText.setText("免费");
        } else {
            holder.priceText.setTextColor(context.getResources().getColor(R.color.c12));
            holder.priceText.setText(context.getString(R.string.money_flag) + activity.getAmount());
        }

        // The start time is formatted as yyyy-MM-dd and split on "-", so index 2 is the day and
        // index 1 the month. Both keep their leading zero, e.g. "07" for the day and "/03月" for
        // the month text.
        String dateStr = DateUtils.formatDate(new Date(activity.getActivityBeginTime()), "yyyy-MM-dd");
        String[] split = dateStr.split("-");
        String day = split[2];
        String month = split[1];
        holder.dayText.setText("" + day);
        holder.monthText.setText("/" + month + "月");

        // A null or non-positive remaining time hides the countdown; otherwise it starts counting
        // down from that many milliseconds.
        if (activity.getSurplusTime() != null && activity.getSurplusTime() > 0) {
            // 24*60*60*1000 = 86,400,000 ms, one day. Above that, the first customTimeShow flag is
            // true and the countdown gets a 12dp right margin; at one day or less, the first flag
            // is false and there is no right margin.
            if (activity.getSurplusTime() > 24 * 60 * 60 * 1000) {
                holder.countdownView.customTimeShow(true, true, true, true, false);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.countdownView.getLayoutParams();
                layoutParams.setMargins(DensityUtil.dip2px(context, 10), 0, DensityUtil.dip2px(context, 12), 0);
                holder.countdownView.start(activity.getSurplusTime());
            } else {
                holder.countdownView.customTimeShow(false, true, true, true, false);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.countdownView.getLayoutParams();
                layoutParams.setMargins(DensityUtil.dip2px(context, 10), 0, 0, 0);
                holder.countdownView.start(activity.getSurplusTime());
            }
            holder.countdownView.setVisibility(View.VISIBLE);
            // With the countdown shown, the price keeps only a 12dp left margin. When the
            // countdown is hidden, the price gets 12dp on both sides instead.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.priceText.getLayoutParams();
            layoutParams.setMargins(DensityUtil.dip2px(context, 12), 0, 0, 0);
        } else {
            holder.countdownView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.priceText.getLayoutParams();
            layoutParams.setMargins(DensityUtil.dip2px(context, 12), 0, DensityUtil.dip2px(context, 12), 0);
        }

        holder.titleText.setText(activity.getActivityTitle());
        holder.addressText.setText("地址：" + activity.getActivityAddress());
        // A null end time falls back to a fixed end-date text rather than leaving the recycled
        // view's old text.
        Long endTime = activity.getActivityEndTime();
        if(endTime!=null) {
            String endTimeStr = DateUtils.formatDate(new Date(endTime), "yyyy年MM月dd日");
            holder.timeText.setText("活动截止：" + endTimeStr);
        }else{
            holder.timeText.setText("活动截止：2019年11月11日");
        }

        // Step 3 is checked before isInvolved, so a finished activity shows the finished label
        // even if the user joined. An involved user otherwise gets the already-joined label on the
        // finished-shape background, and everyone else gets the go label on the gradient.
        if (activity.getStep() == 3) {
            holder.gotoJoinText.setBackground(context.getResources().getDrawable(R.drawable.shape_gradient_startcolor_ff9d19_endcolor_ff5f00));
            holder.gotoJoinText.setText(context.getString(R.string.activity_btn_already_finish));
        } else if (activity.isInvolved()) {
            holder.gotoJoinText.setBackground(context.getResources().getDrawable(R.drawable.shape_activity_already_finish));
            holder.gotoJoinText.setText(context.getString(R.string.activity_btn_go_ing_already));
        } else {
            holder.gotoJoinText.setBackground(context.getResources().getDrawable(R.drawable.shape_gradient_startcolor_ff9d19_endcolor_ff5f00));
            holder.gotoJoinText.setText(context.getString(R.string.activity_btn_go_ing));
        }

        // One URL per avatar slot; a slot beyond the list's size is loaded with a null URL.
        List<String> userImages = activity.getUserImages();
        ImageLoader.loadDefaultImage(context, userImages.size() > 0 ? userImages.get(0) : null, holder.headOneImg);
        ImageLoader.loadDefaultImage(context, userImages.size() > 1 ? userImages.get(1) : null, holder.headTwoImg);
        ImageLoader.loadDefaultImage(context, userImages.size() > 2 ? userImages.get(2) : null, holder.headThreeImg);

        // The shown count is the cold-boot number plus the real join number, e.g. 20 and 5 give
        // "25人参与".
        Integer coldNo = activity.getColdBootNo();
        Integer realNo = activity.getRealJoinNo();
        Integer joinNo = coldNo + realNo;
        holder.joinNumText.setText(joinNo + "人参与");

        // Logs the share URL under "SURL" and the activity id under "AID" before ShareHelper opens
        // sharing for this bean.
        holder.shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> other = new HashMap<String, String>();
                other.put("SURL", activity.getShareUrl());
                other.put("AID", activity.getActivityId());
                StatisticsManager.getInstance().logEventDetailed("event_homePage_PActBoard_share", StatisticsManager.getInstance().stripPrefix("event_homePage_PActBoard_share"), null, other);

                ShareHelper.shareHomeActivity(context, activity);
            }
        });
        // The join button and the whole card act the same way: dispatch the skip value first, then
        // log the detail event.
        holder.gotoJoinText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipDispatcher.getInstance().handleQrCode(context, activity.getSkipNoWithJoin());
                trackDetailEvent(activity);
            }
        });
        holder.allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipDispatcher.getInstance().handleQrCode(context, activity.getSkipNoWithJoin());
                trackDetailEvent(activity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    /**
     * Looks up each child view once per inflated item. Bind casts allLayout's params to
     * RelativeLayout.LayoutParams and the countdown and price params to LinearLayout.LayoutParams,
     * so their parents in home_adapter_p_act_item must be of those layout types.
     */
    public static class ActivityViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView bgImage;
        TextView dayText;
        TextView monthText;
        TextView priceText;
        CountdownView countdownView;
        TextView titleText;
        TextView addressText;
        TextView timeText;
        RoundedImageView headOneImg;
        RoundedImageView headTwoImg;
        RoundedImageView headThreeImg;
        TextView joinNumText;
        TextView shareText;
        TextView gotoJoinText;
        private final LinearLayout allLayout;

        ActivityViewHolder(View inflate) {
            super(inflate);
            bgImage = inflate.findViewById(R.id.activity_bg_img);
            dayText = inflate.findViewById(R.id.day_tv);
            monthText = inflate.findViewById(R.id.month_tv);
            priceText = inflate.findViewById(R.id.price_tv);
            countdownView = inflate.findViewById(R.id.count_down_time_cv);
            titleText = inflate.findViewById(R.id.title_name_tv);
            addressText = inflate.findViewById(R.id.address_tv);
            timeText = inflate.findViewById(R.id.time_tv);
            headOneImg = inflate.findViewById(R.id.head_one_img);
            headTwoImg = inflate.findViewById(R.id.head_two_img);
            headThreeImg = inflate.findViewById(R.id.head_three_img);
            joinNumText = inflate.findViewById(R.id.join_num_tv);
            shareText = inflate.findViewById(R.id.share_tv);
            gotoJoinText = inflate.findViewById(R.id.goto_join_tv);
            allLayout = inflate.findViewById(R.id.ll_activity_item_all);
        }
    }

    /**
     * Swaps in the new list reference and redraws every row with notifyDataSetChanged; no
     * item-level diffing is done.
     */
    public void setActivities(List<HomePActItemBoardBean> activities) {
        this.activities = activities;
        notifyDataSetChanged();
    }


}
