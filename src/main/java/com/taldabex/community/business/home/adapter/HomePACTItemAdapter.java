/*
 * Binds a list of activity board items to cards in a RecyclerView. Each card shows a cover image,
 * a price or free label, the start day and month, an optional countdown, the title, address and
 * end date, a join button state, up to three avatars and a participant count. setBeans must supply
 * a list before the RecyclerView asks for a count, because getItemCount reads the list's size with
 * no null check. The holder records the card's XML margins once, and onBindViewHolder rewrites
 * margins, texts, visibility and listeners for each non-null bean, so a recycled holder does not
 * show values from its previous item. Click handling goes to listener objects that receive this
 * adapter and the bound bean.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.cloud.widget.countdownview.CountdownView;
import com.taldabex.community.R;
import com.taldabex.community.common.core.constants.RequestConstants.TrackConstants;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.common.core.util.DateUtil;
import com.taldabex.community.business.home.bean.board.HomePActItemBoardBean;
import com.taldabex.image.loader.ImageLoaderUtil;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.selvevio.sdk.utils.DensityUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页热门活动
 */

public class HomePACTItemAdapter extends RecyclerView.Adapter<HomePACTItemAdapter.ItemViewHolder> {

    /**
     * Created once from the constructor's context and reused for every card inflation.
     */
    private final LayoutInflater inflater;
    Context context;
    /**
     * Set only through setBeans and null until then, so the adapter must not be attached before
     * setBeans runs.
     */
    private List<HomePActItemBoardBean> beans;

    public HomePACTItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself when the holder is
        // shown.
        View view = inflater.inflate(R.layout.home_adapter_p_act_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final HomePActItemBoardBean bean = beans.get(position);
        // A null entry returns before anything is set, so the holder keeps whatever it showed and
        // did when it was last bound.
        if (bean == null) {
            return;
        }
        // The last card gets 16dp on both sides so the list ends with space after it. Other cards
        // get back the margins the holder read from XML. This matters because a holder that once
        // showed the last item is reused at other positions. Example: with 5 items, only position
        // 4 takes the 16dp branch.
        if (position == (beans.size() - 1)) {
            //设置item marginRight
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.itemLayout.getLayoutParams();
            params.setMargins(DensityUtil.dip2px(context, 16f), 0, DensityUtil.dip2px(context, 16f), 0);
            holder.itemLayout.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.itemLayout.getLayoutParams();
            params.setMargins(holder.itemMarginLeft, holder.itemMarginTop, holder.itemMarginRight, holder.itemMarginBottom);
            holder.itemLayout.setLayoutParams(params);
        }
        ImageLoaderUtil.loadImage(context, bean.getImageUrl(), holder.activityBgImg);
        // An amount counts as paid only if it is non-empty and not exactly the string "0".
        // Example: "99" shows money_flag followed by "99" in c12, while null, "" or "0" shows 免费
        // in c3.
        if (!TextUtils.isEmpty(bean.getAmount()) && !bean.getAmount().equals("0")){
            holder.priceTv.setTextColor(context.getResources().getColor(R.color.c12));
            holder.priceTv.setText(context.getString(R.string.money_flag) + bean.getAmount());
        }else {
            holder.priceTv.setTextColor(context.getResources().getColor(R.color.c3));
            holder.priceTv.setText("免费");
        }
        // The begin time is formatted as year-month-day and split on '-', so index 2 is the day
        // and index 1 the month, each with the leading zero the pattern gives. Example: a month
        // part of "03" is shown as "/03月".
        final String format = DateUtil.formatDate(new Date(bean.getActivityBeginTime()), "yyyy-MM-dd");
        String[] split = format.split("-");
        String day = split[2];
        String month = split[1];
        holder.dayTv.setText(""+day);
        holder.monthTv.setText("/"+month+"月");

        // With no remaining time (null or zero or less), the countdown is hidden and the price
        // gets 12dp on both sides, since nothing follows it.
        if (null == bean.getSurplusTime() || bean.getSurplusTime() <= 0) {
            holder.countDownView.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) holder.priceTv.getLayoutParams()).setMargins(DensityUtil.dip2px(context, 12f), 0, DensityUtil.dip2px(context, 12f), 0);
        } else if (bean.getSurplusTime() > 24 * 60 * 60 * 1000) {
            // Reached when more than 24 * 60 * 60 * 1000 = 86,400,000 ms (one day) remain, and
            // only here is the first customTimeShow flag true. Example: 90,000,000 ms takes this
            // branch and 3,600,000 ms takes the next one. The countdown gets a 12dp right margin,
            // and the price keeps only its 12dp left margin because the countdown sits beside it.
            holder.countDownView.customTimeShow(true, true, true, true, false);
            ((LinearLayout.LayoutParams) holder.countDownView.getLayoutParams()).setMargins(DensityUtil.dip2px(context, 10f), 0, DensityUtil.dip2px(context, 12f), 0);
            holder.countDownView.start(bean.getSurplusTime());
            holder.countDownView.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) holder.priceTv.getLayoutParams()).setMargins(DensityUtil.dip2px(context, 12f), 0, 0, 0);
        }else {
            // For a day or less, the first flag is false and the countdown gets no right margin,
            // unlike the branch above.
            holder.countDownView.customTimeShow(false, true, true, true, false);
            ((LinearLayout.LayoutParams) holder.countDownView.getLayoutParams()).setMargins(DensityUtil.dip2px(context, 10f), 0, 0, 0);
            holder.countDownView.start(bean.getSurplusTime());
            holder.countDownView.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) holder.priceTv.getLayoutParams()).setMargins(DensityUtil.dip2px(context, 12f), 0, 0, 0);
        }

        holder.titleTv.setText(bean.getActivityTitle());//活动标题
        holder.addressTv.setText("地址：" + bean.getActivityAddress());//活动地址
        // The end time may be null, and in that case 无 is shown instead of a formatted date.
        Long endTime = bean.getActivityEndTime();
        if (endTime != null) {
            String time = DateUtil.formatDate(new Date(endTime), "yyyy年MM月dd日");
            holder.timeTv.setText("活动截止：" + time);//活动时间
        } else {
            holder.timeTv.setText("活动截止：无");//活动时间
        }

        // Step 3 is checked before involvement, so an item at step 3 shows the finished label even
        // if the user has joined. That label reuses the gradient background of the joinable state.
        if (bean.getStep() == 3) {
            //已结束
            holder.gotoJoinTv.setBackground(context.getResources().getDrawable(R.drawable.shape_gradient_startcolor_ff9d19_endcolor_ff5f00));
            holder.gotoJoinTv.setText(context.getString(R.string.activity_btn_already_finish));
        } else {
            if (bean.isInvolved()) { //参与过，灰色
                holder.gotoJoinTv.setBackground(context.getResources().getDrawable(R.drawable.shape_activity_already_finish));
                holder.gotoJoinTv.setText(context.getString(R.string.activity_btn_go_ing_already));
            } else {//进行中
                holder.gotoJoinTv.setBackground(context.getResources().getDrawable(R.drawable.shape_gradient_startcolor_ff9d19_endcolor_ff5f00));
                holder.gotoJoinTv.setText(context.getString(R.string.activity_btn_go_ing));
            }
        }

        // One URL per avatar slot; a slot beyond the list's size is loaded with a null URL.
        List<String> userImages = bean.getUserImages();
        //头像
        ImageLoaderUtil.loadImage(context, userImages.size() > 0 ? userImages.get(0) : null, holder.headOneImg);
        ImageLoaderUtil.loadImage(context, userImages.size() > 1 ? userImages.get(1) : null, holder.headTwoImg);
        ImageLoaderUtil.loadImage(context, userImages.size() > 2 ? userImages.get(2) : null, holder.headThreeImg);

        // The cold-boot count and the real join count are added and both must be non-null to
        // unbox. Example: 5 and 12 show "17人参与".
        Integer peopleNum = bean.getColdBootNo() + bean.getRealJoinNo();
        holder.joinNumTv.setText(peopleNum + "人参与");

        //分享
        holder.shareTv.setOnClickListener(new PActShareClickListener(this,bean));

        //立即参与
        holder.gotoJoinTv.setOnClickListener(new PActJoinClickListener(this,bean));

        //item
        holder.itemLayout.setOnClickListener(new PActItemClickListener(this,bean));
    }

    //热门活动点击埋点上报
    private void reportDetailClick(HomePActItemBoardBean bean) {
        // Sends a single attribute, the bean's getSkipNoWithJoin value under SKIP_MODEL. The event
        // label is looked up from the same event key, and the third argument is passed as null.
        Map<String, String> attrs = new HashMap<>();
        attrs.put(TrackConstants.AttrKey.SKIP_MODEL, bean. getSkipNoWithJoin());
        EventTracker.getInstance().trackLabeledEvent("event_homePage_PActBoard_detail", EventTracker.getInstance().getEventLabel("event_homePage_PActBoard_detail"), null, attrs);
    }

    /**
     * Keeps the caller's list reference rather than a copy. notifyDataSetChanged rebinds every
     * card, so later edits to that same list appear only after another notify.
     */
    public void setBeans(List<HomePActItemBoardBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }


    /**
     * Holds the view lookups for one card, plus the root layout's original margins for restoring
     * non-last cards.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView activityBgImg;
        TextView dayTv;
        TextView monthTv;
        TextView priceTv;
        CountdownView countDownView;
        TextView titleTv;
        TextView addressTv;
        TextView timeTv;
        RoundedImageView headOneImg;
        RoundedImageView headTwoImg;
        RoundedImageView headThreeImg;
        TextView joinNumTv;
        TextView shareTv;
        TextView gotoJoinTv;



        /**
         * Root of the card, and the view whose margins and item click are changed on each bind.
         */
        private final LinearLayout itemLayout;
        private final int itemMarginLeft;
        private final int itemMarginTop;
        private final int itemMarginRight;
        private final int itemMarginBottom;

        ItemViewHolder(View view) {
            super(view);
            activityBgImg=view.findViewById(R.id.activity_bg_img);
            dayTv=view.findViewById(R.id.day_tv);
            monthTv=view.findViewById(R.id.month_tv);
            priceTv=view.findViewById(R.id.price_tv);
            countDownView=view.findViewById(R.id.count_down_time_cv);
            titleTv=view.findViewById(R.id.title_name_tv);
            addressTv=view.findViewById(R.id.address_tv);
            timeTv=view.findViewById(R.id.time_tv);
            headOneImg=view.findViewById(R.id.head_one_img);
            headTwoImg=view.findViewById(R.id.head_two_img);
            headThreeImg=view.findViewById(R.id.head_three_img);
            joinNumTv=view.findViewById(R.id.join_num_tv);
            shareTv=view.findViewById(R.id.share_tv);
            gotoJoinTv=view.findViewById(R.id.goto_join_tv);



            // itemLayout must be a LinearLayout whose parent is a RelativeLayout, or the casts
            // here and in onBindViewHolder throw ClassCastException. The margins are read before
            // any bind, so they hold the XML values. Because the fields are final, those values
            // stay the reference for every later restore.
            itemLayout=(LinearLayout)view.findViewById(R.id.ll_activity_item_all);
            RelativeLayout.LayoutParams itemParams = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
            itemMarginLeft = itemParams.leftMargin;
            itemMarginTop = itemParams.topMargin;
            itemMarginRight = itemParams.rightMargin;
            itemMarginBottom = itemParams.bottomMargin;
        }
    }
}
