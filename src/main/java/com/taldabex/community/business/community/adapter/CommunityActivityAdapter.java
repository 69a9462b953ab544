/*
 * Binds community activity entries into RecyclerView cards, either as a capped home-page strip or
 * as a full list depending on the Type passed in. Callers replace or extend the backing list
 * through setActivities and addActivities, and both trigger a full refresh. For each non-null
 * entry, onBindViewHolder fills the common fields. It then routes on the activity's step, enroll
 * status and join status to the show helpers, which toggle the mask, tag, sign text and countdown
 * area. Tapping a card records analytics and hands the activity's skip model to SkipDispatcher.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.cloud.widget.countdownview.CountdownView;
import com.taldabex.cloud.widget.countdownview.config.CountdownBuilder;
import com.taldabex.community.R;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.business.community.bean.brief.ActivityPiazzaDTO;
import com.taldabex.community.business.community.enums.CommunityActiveEnums;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.util.DateFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CommunityActivityAdapter extends RecyclerView.Adapter<CommunityActivityAdapter.ActivityViewHolder> {
    /**
     * Formatters for a range whose two ends format to the same date: the start shows month, day
     * and time, and the end shows the time only.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM/dd HH:mm");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * 86,400,000 ms, the boundary showCountdown uses to choose the countdown units.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    /**
     * Used only when the two ends format to different dates, giving month and day for both.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
    /**
     * Owned by the adapter: the setters copy entries into it, so later changes to the caller's
     * list are not seen.
     */
    private List<ActivityPiazzaDTO> activities = new ArrayList<>();
    /**
     * Fixed at construction; decides whether getItemCount caps the list and which page code a
     * click reports.
     */
    private Type type;
    private Context context;

    public CommunityActivityAdapter(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Builds the card's time line from epoch milliseconds. When DateFormatter.formatDate gives
     * equal strings for both ends, the date appears once, e.g. "05/03 14:00~16:30". Otherwise only
     * the two dates appear, e.g. "05/03~05/05", and the times are dropped.
     */
    private String formatTimeRange(long begin, long end) {
        if (DateFormatter.formatDate(begin).equals(DateFormatter.formatDate(end))) {
            return dateTimeFormat.format(new Date(begin)) + "~" + timeFormat.format(new Date(end));
        } else {
            return dateFormat.format(new Date(begin)) + "~" + dateFormat.format(new Date(end));
        }
    }

    /**
     * Smaller of the list size and the ACTIVITY count from CommunityEnums.IndexEnum: with 8
     * entries and a count of 3 it gives 3, and with 2 entries it gives 2.
     */
    private int getDisplayCount() {
        return activities.size() > CommunityEnums.IndexEnum.ACTIVITY.getCount() ? CommunityEnums.IndexEnum.ACTIVITY
                .getCount() : activities.size();
    }

    /**
     * Full enrollment replaces the countdown area with the sign text carrying the total quota.
     */
    private void showFullEnroll(ActivityViewHolder holder, ActivityPiazzaDTO activity) {
        holder.signText.setVisibility(View.VISIBLE);
        holder.dateLayout.setVisibility(View.GONE);
        holder.signText.setText(activity.getActivityTotalCount() + "位邻居已报满");
    }

    /**
     * Reached for a not-full activity whose join status is JOIN; shows the enrolled and limit
     * counts in place of the countdown.
     */
    private void showJoinedEnroll(ActivityViewHolder holder, ActivityPiazzaDTO activity) {
        holder.signText.setVisibility(View.VISIBLE);
        holder.dateLayout.setVisibility(View.GONE);
        holder.signText.setText(activity.getEnrollCount() + "已报 | " + activity.getActivityTotalCount() + "限报");
    }

    /**
     * Shows the countdown area and hides the sign text. With no surplus time, only the countdown
     * widget is hidden and its containing layout stays visible.
     */
    private void showCountdown(ActivityViewHolder holder, ActivityPiazzaDTO activity) {

        holder.signText.setVisibility(View.GONE);
        holder.dateLayout.setVisibility(View.VISIBLE);
        Long remainTime = activity.getSurplusTime();
        if (remainTime != null) {
            holder.countdownView.setVisibility(View.VISIBLE);
            CountdownBuilder builder = new CountdownBuilder();
            // More than a day left: show days only; otherwise hours, minutes and seconds
            if (remainTime > DAY_MILLIS) {
                builder.setShowDay(true).showHour(false).showMinute(false).showSecond(false).showMillisecond(false);
            } else {
                builder.setShowDay(false).showHour(true).showMinute(true).showSecond(true).showMillisecond(false);

            }
            // The builder is applied before start so this run uses the chosen units; a recycled
            // view gets a fresh builder on each bind that reaches here.
            holder.countdownView.setBuilder(builder.build());
            holder.countdownView.start(remainTime);

        } else {
            holder.countdownView.setVisibility(View.GONE);
        }


    }

    /**
     * Sets only the mask and tag. The sign text and countdown area are set afterwards by the
     * nested enroll and join status branches in onBindViewHolder.
     */
    private void showEnrolling(ActivityViewHolder holder, ActivityPiazzaDTO activity) {
        holder.maskCard.setVisibility(View.GONE);
        holder.tagText.setVisibility(View.VISIBLE);
        holder.tagText.setBackgroundResource(R.drawable.shape_c13_rb5);
        // 204 of 255 makes the tag background about 80 percent opaque.
        holder.tagText.getBackground().setAlpha(204);
        holder.tagText.setText(R.string.community_active_status_enrolling);

    }

    /**
     * Ended state: shows the mask card, hides the tag and countdown area, and shows enroll and
     * like counts in the sign text.
     */
    private void showOver(ActivityViewHolder holder, ActivityPiazzaDTO activity) {
        holder.dateLayout.setVisibility(View.GONE);
        holder.tagText.setVisibility(View.GONE);
        holder.maskCard.setVisibility(View.VISIBLE);
        holder.signText.setVisibility(View.VISIBLE);
        holder.signText.setText(activity.getEnrollCount() + "报名 | " + activity.getLikeCount() + "支持");
    }

    /**
     * Started state: shows the same counts as the ended state, but without the mask and with the
     * started tag.
     */
    private void showStarted(ActivityViewHolder holder, ActivityPiazzaDTO activity) {
        holder.dateLayout.setVisibility(View.GONE);
        holder.maskCard.setVisibility(View.GONE);
        holder.tagText.setVisibility(View.VISIBLE);
        holder.tagText.setBackgroundResource(R.drawable.shape_c1_rb5);
        holder.tagText.getBackground().setAlpha(204);
        holder.tagText.setText(R.string.community_active_status_started);
        holder.signText.setVisibility(View.VISIBLE);
        holder.signText.setText(activity.getEnrollCount() + "报名 | " + activity.getLikeCount() + "支持");
    }

    @Override
    public int getItemCount() {
        // HOME and any other type are capped by getDisplayCount; only LIST exposes every loaded
        // entry.
        switch (type) {
            case HOME:
                return getDisplayCount();
            case LIST:
                return activities.size();
            default:
                return getDisplayCount();
        }
    }

    public void setActivities(List<ActivityPiazzaDTO> activities) {
        this.activities.clear();
        this.activities.addAll(activities);
        notifyDataSetChanged();
    }

    /**
     * Appends a page without removing duplicates; in a capped mode, entries beyond the cap are
     * kept but not displayed.
     */
    public void addActivities(List<ActivityPiazzaDTO> activityPiazzaDTOS) {
        this.activities.addAll(activityPiazzaDTOS);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, final int position) {
        // A null entry binds nothing, so the holder keeps what it showed before.
        final ActivityPiazzaDTO activity = activities.get(position);
        if (activity == null) {
            return;
        }
        ImageLoader.loadCachedDefault(context, activity.getTopImg(), holder.coverImage);
        holder.titleText.setText(activity.getActivityName());
        long endTime = activity.getEndTime();
        long startTime = activity.getStartTime();
        holder.timeText.setText(formatTimeRange(startTime, endTime));
        holder.addressText.setText(activity.getAddr());
        // Only the exact string "0" is replaced by the free label; any other value, such as
        // "0.00", is shown as given.
        if (activity.getConsumes().equals("0")) {
            holder.priceText.setText("免费");
        } else {
            holder.priceText.setText(activity.getConsumes());
        }
        // OVER and STARTED each call one helper. ENROLLING first sets the tag, then FULL shows the
        // quota text, and UNFULL shows the countdown when not joined or the enrolled/limit counts
        // when joined.
        switch (CommunityActiveEnums.ActiveStatus.valueToEnum(activity.getStep())) {
            case OVER:
                showOver(holder, activity);
                break;
            case ENROLLING:
                showEnrolling(holder, activity);
                switch (CommunityActiveEnums.EnrollStatus.valueToEnum(activity.getEnrollStatus())) {
                    case UNFULL:
                        switch (CommunityActiveEnums.JoinStatus.valueToEnum(activity.getJoinStatus())) {
                            case UN_JOIN:
                                showCountdown(holder, activity);
                                break;
                            case JOIN:
                                showJoinedEnroll(holder, activity);
                                break;
                        }
                        break;
                    case FULL:
                        showFullEnroll(holder, activity);
                        break;
                }
                break;
            case STARTED:
                showStarted(holder, activity);
                break;
        }
        // Recreated on each bind so it captures this row's activity and position. Navigation
        // through the skip model happens before statistics, which carry the enroll status and the
        // 1-based position (position 0 is reported as "1") under the LIST or home page code.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEventTracker.getInstance().onEvent("event_socialHome_partyClick", "活动信息", activity.getId() + "-" + activity.getActivityName());
                SkipDispatcher.getInstance().handleQrCode(context, activity.getSkipModel());
                HashMap<String,String> extraParams = StatisticsReporter.getInstance().getExtraParams();
                extraParams.put(StatisticsConstants.ParamKeys.ENROLL_STATUS,activity.getEnrollStatus()+"");
                extraParams.put(StatisticsConstants.ParamKeys.POSITION,(position + 1 )+"");
                if(type == Type.LIST){
                    StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_028_02,activity.getSkipModel(),extraParams);
                }else{
                    StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_007_05_02,activity.getSkipModel(),extraParams);
                }
            }
        });

        // Hides the divider under the last entry of the backing list.
        if (position == activities.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_adapter_activity_item, parent, false));
    }

    public enum Type {HOME, LIST}

    /**
     * Looks each view up once per inflation so binding avoids repeated findViewById calls.
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private CardView maskCard;
        private TextView tagText;
        private TextView titleText;
        private TextView timeText;
        private TextView addressText;
        private TextView priceText;
        private TextView signText;
        private LinearLayout dateLayout;
        private CountdownView countdownView;
        private View lineView;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.community_activity_list_item_bg_image);
            maskCard = (CardView) itemView.findViewById(R.id.community_activity_list_item_maskCard);
            tagText = (TextView) itemView.findViewById(R.id.community_activity_list_item_tag_text);
            titleText = (TextView) itemView.findViewById(R.id.community_activity_list_item_title);
            timeText = (TextView) itemView.findViewById(R.id.community_activity_list_item_time);
            addressText = (TextView) itemView.findViewById(R.id.community_activity_list_item_address);
            priceText = (TextView) itemView.findViewById(R.id.community_activity_list_item_price);
            signText = (TextView) itemView.findViewById(R.id.community_activity_list_item_sign);
            dateLayout = (LinearLayout) itemView.findViewById(R.id.community_activity_list_item_dateLayout);
            countdownView = (CountdownView) itemView.findViewById(R.id.community_activity_list_item_date);
            lineView = itemView.findViewById(R.id.community_activity_list_item_line);

        }
    }
}
