/*
 * Binds activity cards in a RecyclerView. Each row inflates one card layout, and onBindViewHolder
 * fills it from the ActivityPiazzaDTO at that position: image, price, start day and month,
 * countdown, publisher tag, deadline, avatars, join count and the join button state. The adapter
 * owns its list; setItems replaces it, addItems extends it, and both redraw every row. The mode
 * passed to the constructor never changes afterwards. It decides the first row's divider and which
 * analytics event names trackDetail and trackShare send.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.cloud.widget.countdownview.CountdownView;
import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.brief.ActivityPiazzaDTO;
import com.selvevio.sdk.util.DateFormatter;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityPACTAdapter extends RecyclerView.Adapter<CommunityPACTAdapter.ItemViewHolder> {

	Context context;
	private final LayoutInflater inflater;
	private List<ActivityPiazzaDTO> items = new ArrayList<>();
	/**
	 * A mode of 0 hides the first row's divider. Modes 1 and 2 select event names, and any other
	 * value sends no events.
	 */
	private int mode;

	public CommunityPACTAdapter(Context context, int mode) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.mode = mode;
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.community_adapter_p_act_item, parent, false);

		return new ItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ItemViewHolder holder, final int position) {
		// Each row shows its top divider, except the first row, which shows it only when mode is
		// not 0. Both branches set visibility because holders are recycled across positions.
		if (position == 0) {
			if (mode != 0) {
				holder.topSplitView.setVisibility(View.VISIBLE);
			} else {
				holder.topSplitView.setVisibility(View.GONE);
			}
		} else {
			holder.topSplitView.setVisibility(View.VISIBLE);
		}
		final ActivityPiazzaDTO activityPiazzaDTO = items.get(position);
		// The divider is set before this check, so a null entry updates only the divider and
		// leaves the rest of the recycled card as last bound.
		if (activityPiazzaDTO == null) return;

		ImageLoader.loadImage(context, activityPiazzaDTO.getTopImg(), holder.backgroundImage);

		// Besides null or empty, only the exact string "0" counts as free, so "0.00" is shown as a
		// price. A price is the currency flag followed by the amount in color c12; otherwise the
		// fixed free label is shown in color c3.
		if (!TextUtils.isEmpty(activityPiazzaDTO.getAmount()) && !activityPiazzaDTO.getAmount().equals("0")) {
			holder.priceText.setTextColor(context.getResources().getColor(R.color.c12));
			holder.priceText.setText(context.getString(R.string.money_flag) + activityPiazzaDTO.getAmount());
		} else {
			holder.priceText.setTextColor(context.getResources().getColor(R.color.c3));
			holder.priceText.setText("免费");
		}

		//位于图片下边的 日和月份的文本来源需要转换
		String dateStr = DateFormatter.format(new Date(activityPiazzaDTO.getStartTime()), "yyyy-MM-dd");
		// The yyyy-MM-dd pattern gives three dash-separated parts, so index 2 is the two-digit day
		// and index 1 the two-digit month.
		String[] split = dateStr.split("-");
		String day = split[2];//日
		String month = split[1];//月
		holder.dayText.setText(day + "");
		holder.monthText.setText("/" + month + "月");

		if (activityPiazzaDTO.getSurplusTime() != null && activityPiazzaDTO.getSurplusTime() > 0) {//大于0，显示倒计时
			// Both branches start the same countdown from the remaining milliseconds and differ
			// only in customTimeShow's first flag. For example, 90,000,000 ms turns the flag on,
			// while 3,600,000 ms leaves it off.
			if (activityPiazzaDTO.getSurplusTime() > 86400000L) {//大于1天
				holder.countdownView.customTimeShow(true, true, true, true, false);
				holder.countdownView.start(activityPiazzaDTO.getSurplusTime().longValue());
			} else {
				holder.countdownView.customTimeShow(false, true, true, true, false);
				holder.countdownView.start(activityPiazzaDTO.getSurplusTime().longValue());
			}
			holder.countdownView.setVisibility(View.VISIBLE);
			holder.surplusText.setVisibility(View.VISIBLE);
		} else {
			holder.countdownView.setVisibility(View.GONE);
			holder.surplusText.setVisibility(View.GONE);
		}

		// Member type 2 gets the official tag; null or any other value gets the owner tag.
		if (activityPiazzaDTO.getMemberType() != null && activityPiazzaDTO.getMemberType() == 2) {
			holder.pushNameText.setText("#官方发布#");
		} else {
			holder.pushNameText.setText("#业主发布#");
		}

		holder.titleText.setText(activityPiazzaDTO.getActivityName());
		holder.addressText.setText("地址：" + activityPiazzaDTO.getAddr());
		//报名截止时间
		Long endTime = activityPiazzaDTO.getEndTime();
		// Hiding the line when there is no end time keeps a recycled deadline from showing.
		if (endTime != null) {
			String endTimeStr = DateFormatter.format(new Date(endTime), "yyyy年MM月dd日");
			holder.timeText.setText("报名截止：" + endTimeStr);
			holder.timeText.setVisibility(View.VISIBLE);
		} else {
			holder.timeText.setVisibility(View.GONE);
		}

		// Up to three avatar URLs are shown; a slot without a URL is hidden.
		List<String> userImages = activityPiazzaDTO.getUserImages();
		bindAvatar(userImages, 0, holder.headOneImage);
		bindAvatar(userImages, 1, holder.headTwoImage);
		bindAvatar(userImages, 2, holder.headThreeImage);
		// The count is the cold-start number plus enrollments, so 5 and 12 give "17人参与". Both
		// values are unboxed, so each must be non-null.
		Integer joinNum = activityPiazzaDTO.getColdBootNo() + activityPiazzaDTO.getEnrollCount();
		holder.joinNumText.setText(joinNum + "人参与");

		holder.shareButton.setOnClickListener(new PactShareClickListener(this, activityPiazzaDTO));

		// The ended check runs first, so an ended activity shows the finished style even for a
		// user who joined.
		if (activityPiazzaDTO.getStep() == 3) {//已结束
			holder.gotoJoinButton.setBackground(context.getResources().getDrawable(R.drawable.shape_activity_already_finish));
			holder.gotoJoinButton.setText(context.getString(R.string.activity_btn_already_finish));
		} else {
			if (activityPiazzaDTO.isInvolved()) {//已经参与，已加入
				holder.gotoJoinButton.setBackground(context.getResources().getDrawable(R.drawable.shape_activity_already_finish));
				holder.gotoJoinButton.setText(context.getString(R.string.activity_btn_go_ing_already));
			} else {
				holder.gotoJoinButton.setBackground(context.getResources().getDrawable(R.drawable.shape_gradient_startcolor_ff9d19_endcolor_ff5f00));
				holder.gotoJoinButton.setText(context.getString(R.string.activity_btn_go_ing));
			}
		}

		holder.itemView.setOnClickListener(new PactItemClickListener(this, activityPiazzaDTO));

	}

	/**
	 * Shows the avatar when the list has an entry at index and hides the slot otherwise. For
	 * example, two URLs fill slots 0 and 1 and hide slot 2, which also clears an avatar left in a
	 * recycled holder.
	 */
	private void bindAvatar(List<String> images, int index, RoundedImageView view) {
		if (index < images.size()) {
			view.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(context, images.get(index), view);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Copies the entries into the adapter's own list, so later adds or removes on the caller's
	 * list are not seen.
	 */
	public void setItems(List<ActivityPiazzaDTO> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void addItems(List<ActivityPiazzaDTO> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * The event name depends on mode; any mode other than 1 or 2 reports nothing.
	 */
	void trackDetail(ActivityPiazzaDTO item) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("AID", item.getId());
		if (mode == 1) {
			EventTracker.getInstance().onEvent("event_mineCommunity_activityDetail");
		} else if (mode == 2) {
			EventTracker.getInstance().onEvent("event_otherCommunity_activityDetail");
		}
	}

	void trackShare(ActivityPiazzaDTO item) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("AID", item.getId());
		maps.put("SURL", item.getShareUrl());
		if (mode == 1) {
			EventTracker.getInstance().onEvent("event_mineCommunity_activityShare");
		} else if (mode == 2) {
			EventTracker.getInstance().onEvent("event_otherCommunity_activityShare");
		}
	}

	/**
	 * Views are looked up once per inflated card, so binding does no lookups.
	 */
	public static class ItemViewHolder extends RecyclerView.ViewHolder {

		RoundedImageView backgroundImage;
		TextView dayText;
		TextView monthText;
		TextView priceText;
		CountdownView countdownView;
		TextView titleText;
		TextView addressText;
		TextView timeText;
		RoundedImageView headOneImage;
		RoundedImageView headTwoImage;
		RoundedImageView headThreeImage;
		TextView joinNumText;
		TextView shareButton;
		TextView gotoJoinButton;
		TextView pushNameText;
		TextView surplusText;
		private final LinearLayout rootLayout;
		private final View topSplitView;

		ItemViewHolder(View itemView) {
			super(itemView);
			backgroundImage = (RoundedImageView) itemView.findViewById(R.id.activity_bg_img);
			dayText = (TextView) itemView.findViewById(R.id.day_tv);
			monthText = (TextView) itemView.findViewById(R.id.month_tv);
			priceText = (TextView) itemView.findViewById(R.id.price_tv);
			countdownView = (CountdownView) itemView.findViewById(R.id.count_down_time_cv);
			titleText = (TextView) itemView.findViewById(R.id.title_name_tv);
			addressText = (TextView) itemView.findViewById(R.id.address_tv);
			timeText = (TextView) itemView.findViewById(R.id.time_tv);
			headOneImage = (RoundedImageView) itemView.findViewById(R.id.head_one_img);
			headTwoImage = (RoundedImageView) itemView.findViewById(R.id.head_two_img);
			headThreeImage = (RoundedImageView) itemView.findViewById(R.id.head_three_img);
			joinNumText = (TextView) itemView.findViewById(R.id.join_num_tv);
			shareButton = (TextView) itemView.findViewById(R.id.share_tv);
			gotoJoinButton = (TextView) itemView.findViewById(R.id.goto_join_tv);
			pushNameText = (TextView) itemView.findViewById(R.id.push_name_tv);
			surplusText = (TextView) itemView.findViewById(R.id.surplus_tv);
			rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_root_view);
			topSplitView = itemView.findViewById(R.id.view_top_split);
		}
	}

}
