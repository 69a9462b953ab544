/*
 * Shows a home-page board of posts with a horizontal tag row that snaps to its start edge and a
 * vertical post list. The user cannot scroll the post list; a countdown timer advances it one item
 * every three seconds. bindBoard fills both lists through lazily created adapters, sizes the post
 * list by the number of posts, and shows an empty view when there are none. The timer runs only
 * while more than two posts are bound and the fragment is resumed: showPosts and onResume start
 * it, onPause and onDestroy stop it, and each start cancels any earlier timer. Event bus
 * registration spans onQdCreated to onDestroy, and NormalHome publish events trigger navigation.
 */
package com.taldabex.community.business.community.fragment.home;

import android.graphics.PointF;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.CommunityHomePostsAdapter;
import com.taldabex.community.business.community.adapter.CommunityHomePostsTagAdapter;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.bean.board.InteractBoard;
import com.taldabex.community.business.community.bean.brief.BriefTopicInfo;
import com.taldabex.community.business.community.widget.GravitySnapHelper;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.PublishPostSuccessEvent;
import com.taldabex.community.global.func.tracking.EventTracker;
import com.taldabex.community.global.func.navigation.UserNavigator;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;
import com.taldabex.community.global.func.statistics.StatisticsManager;
import com.taldabex.community.global.func.statistics.constant.StatisticsKeys.StatisticsCategory;
import com.taldabex.community.global.func.statistics.constant.StatisticsKeys.StatisticsEvent;
import com.selvevio.sdk.eventbus.EventBusHelper;
import com.selvevio.sdk.utils.DensityUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityPostFragment_v31 extends QDBaseFragment {

	/**
	 * Milliseconds between automatic steps of the post list.
	 */
	private static final int SCROLL_INTERVAL = 3000;

	/**
	 * Fixed duration, in milliseconds, of each short automatic scroll.
	 */
	private static final int SCROLL_DURATION = 300;

	@Override
	protected int getQdContentView() {
		return R.layout.community_fragment_home_head_social_v31;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		EventBusHelper.getInstance().register(this);
	}

	@Override
	protected void getData() {

	}

	private View rootLayout;
	private RecyclerView tabRecycler;
	private LinearLayout emptyView;
    private TextView titleView;
	private TextView moreView;
	private RecyclerView postRecycler;
	private LinearLayout sendLayout;

	/**
	 * Number of posts from the last bind that had topics; startAutoScroll reads it, including when
	 * onResume restarts scrolling.
	 */
	private int postCount = 0;

	/**
	 * Only one timer is kept at a time; null means no auto-scroll is running.
	 */
	private AutoScrollTimer autoScrollTimer;

	private CommunityHomePostsTagAdapter tagAdapter;

	private CommunityHomePostsAdapter postAdapter;

	/**
	 * Kept as a field so the timer can read the last fully visible item and the smooth scroller
	 * can compute its direction.
	 */
	private LinearLayoutManager layoutManager;

	@Override
	protected void initView() {
		rootLayout = findViewById(R.id.community_home_head_social_rootLayout);

		tabRecycler = (RecyclerView) findViewById(R.id.community_home_head_social_tabRecycler);
		tabRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		tabRecycler.setHasFixedSize(true);
		tabRecycler.setOnFlingListener(null);
		// Tags snap to the start edge after a fling. The existing fling listener is cleared first
		// because a RecyclerView accepts only one, and a snap helper cannot attach while another
		// is set.
		GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START, false);
		snapHelper.attachToRecyclerView(tabRecycler);

		postRecycler = (RecyclerView) findViewById(R.id.community_home_head_social_postRecycler);
		// Overrides smooth scrolling so each automatic step finishes in SCROLL_DURATION instead of
		// taking a speed-based time.
		layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
			@Override
			public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
				LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
					// 滑动距离在 0~10000px 之间时使用固定的滑动时长(ms)。
					@Override
					protected int calculateTimeForScrolling(int dx) {
						if (dx < 10000 && dx > 0) {
							return SCROLL_DURATION;
						}
						else {
							// Zero, negative, or distances of 10000 px and more fall back to the
							// default speed-based time.
							return super.calculateTimeForScrolling(dx);
						}
					}

					@Override
					public PointF computeScrollVectorForPosition(int targetPosition) {
						// Delegates to the enclosing layout manager, which the field already holds
						// by the time any scroll runs.
						return layoutManager.computeScrollVectorForPosition(targetPosition);
					}
				};

				linearSmoothScroller.setTargetPosition(position);
				startSmoothScroll(linearSmoothScroller);
			}
		};
		postRecycler.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming every touch stops the user from moving the list by hand, leaving the
				// timer as the only thing that scrolls it.
				return true;
			}
		});
		postRecycler.setLayoutManager(layoutManager);
		postRecycler.setNestedScrollingEnabled(false);
		// Posts snap to the end edge, so the list settles aligned to it after each step.
		GravitySnapHelper snapHelper_2 = new GravitySnapHelper(Gravity.END, false);
		snapHelper_2.attachToRecyclerView(postRecycler);

		emptyView = (LinearLayout) findViewById(R.id.community_home_head_social_emptyView);
		titleView = (TextView) findViewById(R.id.community_home_common_titleLayout_title);
		titleView.setText(R.string.community_title_social_list);
		moreView = (TextView) findViewById(R.id.community_home_common_titleLayout_more);
		sendLayout = (LinearLayout) findViewById(R.id.community_include_button_sendLayout);
		findViewById(R.id.community_include_button_line).setVisibility(View.GONE);
		setRootVisibility(View.GONE);
	}

	@Override
	protected void setListener() {
		sendLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				EventTracker.getInstance().onEvent("event_socialHome_addPostClick");
				StatisticsManager.getInstance().onEvent(StatisticsEvent.ADD_POST_CLICK, StatisticsCategory.SOCIAL_HOME);
				UserNavigator.startPublishPost(mContext);
			}
		});
	}

	/**
	 * Call after initView. Tags, topics, the title and the "more" link are refreshed on every
	 * call; without topics the list is hidden behind the empty view.
	 */
	public void bindBoard(InteractBoard p) {
		setRootVisibility(View.VISIBLE);

		List<TagBean> tagList = p.getTagList();
		boolean tagFlag = hasTags(tagList);
		List<BriefTopicInfo> topics = p.getTopicList();
		boolean topicFlag = hasTopics(topics);

		if (tagFlag) {
			showTags(tagList);
		} else {
			clearTags();
		}

		if (topicFlag) {
			setPostHeight(topics.size());
			showPosts(topics);
			showPostView();
		} else {
			showEmptyView();
		}

		titleView.setText(p.getBoardTitle());
		// The "more" link shows only when the topic count exceeds POST_COUNT's count.
		moreView.setVisibility(topics == null || topics.size() <= CommunityEnums.IndexEnum.POST_COUNT.getCount() ? View.GONE : View.VISIBLE);
		moreView.setOnClickListener(new SkipClickListener(p.getSkipModel()));
	}

	private void showTags(List<TagBean> list) {
		// The adapter is created on first use and reused afterwards, so later binds only swap its
		// data.
		if (tagAdapter == null) {
			tagAdapter = new CommunityHomePostsTagAdapter(getActivity());
			tabRecycler.setAdapter(tagAdapter);
		}
		tagAdapter.setData(list);
	}

	/**
	 * Also creates the adapter when it is missing, so the tag row has one even when the first bind
	 * carries no tags.
	 */
	private void clearTags() {
		if (tagAdapter == null) {
			tagAdapter = new CommunityHomePostsTagAdapter(getActivity());
			tabRecycler.setAdapter(tagAdapter);
		}
		tagAdapter.clearData();
	}

	private void setPostHeight(int size) {
		int dp = 200;
		// One post gets 100 dp and any other count 200 dp, converted to pixels for the current
		// screen density.
		if (size == 1) {
			dp = 100;
		}
		postRecycler.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, dp)));
	}

	private void showPosts(List<BriefTopicInfo> topics) {
		if (postAdapter == null) {
			postAdapter = new CommunityHomePostsAdapter(getActivity());
			postRecycler.setAdapter(postAdapter);
		}
		postAdapter.setData(topics);
		// Recorded before startAutoScroll, which uses this count to decide whether to run.
		postCount = topics.size();
		startAutoScroll();
	}

	private void startAutoScroll() {
		// 先取消已有的计时器，避免多个计时器同时滚动
		stopAutoScroll();
		// With one or two posts the list never scrolls; with three or more it ticks every 3000 ms.
		if (postCount > 2) {
			// A 300 000 ms run at 3000 ms steps gives about 100 ticks before onFinish restarts it,
			// so scrolling continues until something stops it.
			autoScrollTimer = new AutoScrollTimer(300 * 1000, SCROLL_INTERVAL);
			autoScrollTimer.start();
		}
	}

	private void stopAutoScroll() {
		if (autoScrollTimer != null) {
			autoScrollTimer.cancel();
			autoScrollTimer = null;
		}
	}

	private class AutoScrollTimer extends CountDownTimer {

		public AutoScrollTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Steps to the item after the last one fully on screen; if no item is fully visible,
			// the result is -1 and the target becomes 0.
			int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
			lastPosition += 1;
			postRecycler.smoothScrollToPosition(lastPosition);

		}

		@Override
		public void onFinish() {
			// Starting a fresh timer keeps the loop going for as long as the fragment stays
			// resumed.
			stopAutoScroll();
			startAutoScroll();
		}
	}

	private boolean hasTags(List<TagBean> list) {
		return (list != null && list.size() > 0) ? true : false;
	}

	private boolean hasTopics(List<BriefTopicInfo> list) {
		return (list != null && list.size() > 0) ? true : false;
	}

	public void showEmptyView() {
		emptyView.setVisibility(View.VISIBLE);
		postRecycler.setVisibility(View.GONE);

	}

	private void showPostView() {
		emptyView.setVisibility(View.GONE);
		postRecycler.setVisibility(View.VISIBLE);

	}

	private void setRootVisibility(int visibility) {
		rootLayout.setVisibility(visibility);
	}

	private class SkipClickListener implements View.OnClickListener {

		private String skipModel;

		public SkipClickListener(String skipModel) {
			this.skipModel = skipModel;
		}

		@Override
		public void onClick(View v) {
			EventTracker.getInstance().onEvent("event_socialHome_allPostsClick");
			StatisticsManager.getInstance().onEvent(StatisticsEvent.ALL_POSTS_CLICK, skipModel);
			SkipModelManager.getInstance().skip(mContext, skipModel);
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPublishRefresh(PublishPostSuccessEvent event) {
		switch (event.getType()) {
			case NormalHome:
				UserNavigator.navigateAfterPostPublished(mContext);
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts scrolling using the post count from the last bind.
		startAutoScroll();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops ticks while the fragment is not in the foreground.
		stopAutoScroll();
	}

	@Override
	public void onDestroy() {
		EventBusHelper.getInstance().unregister(this);
		// Cancelling here prevents a pending tick from touching views after teardown.
		stopAutoScroll();
		super.onDestroy();
	}
}
