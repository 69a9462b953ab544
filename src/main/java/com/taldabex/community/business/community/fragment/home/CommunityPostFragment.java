/*
 * Shows a home-page board of posts. bindBoard reveals the section and puts a tag child fragment
 * into the tab frame when tags exist. It splits topics into pairs that a ViewFlipper rotates
 * through every eight seconds, and shows an empty view when there are no topics. The section stays
 * hidden from initView until the first bindBoard. The send button logs two click events and opens
 * the publish screen, while the "more" link logs a click and jumps through the board's skip model.
 * The fragment registers with the event bus at creation, unregisters in onDestroy, and navigates
 * onward after a successful publish of the NormalHome type.
 */
package com.taldabex.community.business.community.fragment.home;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.CommunityHomePostsAdapter;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.bean.board.InteractBoard;
import com.taldabex.community.business.community.bean.brief.BriefTopicInfo;
import com.taldabex.community.business.community.fragment.common.CommunityPostTagFragment;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.PublishPostSuccessEvent;
import com.taldabex.community.global.func.tracking.EventTracker;
import com.taldabex.community.global.func.navigation.UserNavigator;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;
import com.taldabex.community.global.func.statistics.StatisticsManager;
import com.taldabex.community.global.func.statistics.constant.StatisticsKeys.StatisticsCategory;
import com.taldabex.community.global.func.statistics.constant.StatisticsKeys.StatisticsEvent;
import com.selvevio.sdk.eventbus.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityPostFragment extends QDBaseFragment {

	@Override
	protected int getQdContentView() {
		return R.layout.community_fragment_home_head_social;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		EventBusHelper.getInstance().register(this);
	}

	@Override
	protected void getData() {

	}

	private View rootLayout;
	private FrameLayout tabFrame;
    private LinearLayout emptyView;
	private ViewFlipper viewFlipper;
    private TextView titleView;
	private TextView moreView;
	private LinearLayout sendLayout;

	@Override
	protected void initView() {
		rootLayout = findViewById(R.id.community_home_head_social_rootLayout);
		tabFrame = (FrameLayout) findViewById(R.id.community_home_head_social_tabFrame);
		viewFlipper = (ViewFlipper) findViewById(R.id.community_home_head_social_viewFlipper);
		// Each page of paired topics stays on screen for 8000 ms before the flipper moves on.
		viewFlipper.setFlipInterval(8000);
		emptyView = (LinearLayout) findViewById(R.id.community_home_head_social_emptyView);
		titleView = (TextView) findViewById(R.id.community_home_common_titleLayout_title);
		titleView.setText(R.string.community_title_social_list);
		moreView = (TextView) findViewById(R.id.community_home_common_titleLayout_more);
		sendLayout = (LinearLayout) findViewById(R.id.community_include_button_sendLayout);
		findViewById(R.id.community_include_button_line).setVisibility(View.GONE);
        // Hidden until bindBoard supplies data, so an unbound board takes no space.
        setRootVisibility(View.GONE);
	}

	@Override
	protected void setListener() {
		sendLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				EventTracker.getInstance().onEvent(
						"event_socialHome_addPostClick");
				StatisticsManager.getInstance().onEvent(StatisticsEvent.ADD_POST_CLICK, StatisticsCategory.SOCIAL_HOME);
				UserNavigator.startPublishPost(mContext);
			}
		});
	}

	/**
	 * Must run after initView, since it uses the cached views. Tags and topics are handled
	 * independently: tags decide whether the tab frame shows, and topics decide between flipper
	 * and empty view. The title, the "more" visibility and the skip target are refreshed on every
	 * call.
	 */
	public void bindBoard(InteractBoard p) {

        setRootVisibility(View.VISIBLE);

		List<TagBean> tagList = p.getTagList();
		boolean tagFlag = hasTags(tagList);
		List<BriefTopicInfo> topics = p.getTopicList();
		boolean topicFlag = hasTopics(topics);

		// isAdded guards the child transaction because the child fragment manager is only usable
		// while the fragment is attached. commitAllowingStateLoss lets the swap happen even after
		// state has been saved. When the fragment is not added, the tab frame is hidden even if
		// tags exist.
		if (isAdded() && tagFlag) {
			getChildFragmentManager()
					.beginTransaction()
					.replace(
							R.id.community_home_head_social_tabFrame,
							CommunityPostTagFragment
									.newInstance(tagList))
					.commitAllowingStateLoss();
            tabFrame.setVisibility(View.VISIBLE);
		} else {
            tabFrame.setVisibility(View.GONE);
        }

		if (topicFlag) {

			List<List<BriefTopicInfo>> lists = groupTopicsInPairs(topics);
			fillTopicFlipper(lists);

            showFlipper();
		} else {
            showEmptyView();
		}
		titleView.setText(p.getBoardTitle());
		// The "more" link appears only when there are more topics than POST_COUNT's count; a null
		// list or one with at most that many hides it.
		moreView.setVisibility(topics == null || topics.size() <= CommunityEnums.IndexEnum.POST_COUNT
				.getCount() ? View.GONE : View.VISIBLE);
		// A new listener is installed on each bind so the link always uses the latest skip model.
		moreView.setOnClickListener(new SkipClickListener(p.getSkipModel()));
	}

	/**
	 * Splits the items into groups of two, e.g. given 5 items [2, 2, 1], given 4 items [2, 2]
	 */
	private List<List<BriefTopicInfo>> groupTopicsInPairs(
			List<BriefTopicInfo> allItemInfos) {

		// The group count is the size halved and rounded up: 3 items give i = 1, which is odd, so
		// 2 groups; an empty list gives 0 groups.
		int totalSize = allItemInfos.size();
		int i = totalSize / 2;
		int listsSize = (totalSize % 2 == 0) ? (i) : (i + 1);

		List<List<BriefTopicInfo>> lists = new ArrayList<List<BriefTopicInfo>>();
		for (int j = 0; j < listsSize; j++) {
			List<BriefTopicInfo> list = new ArrayList<BriefTopicInfo>();
			list.add(allItemInfos.get(j * 2));

			// Only the last group of an odd-sized list fails this check, so it holds one item:
			// with 3 items, j = 1 reads index 2 and index 3 is out of range.
			if (j * 2 + 1 < allItemInfos.size())
				list.add(allItemInfos.get(j * 2 + 1));

			lists.add(list);
		}

		return lists;
	}

	private void fillTopicFlipper(List<List<BriefTopicInfo>> lists) {
		// Clearing first means a rebind replaces the pages instead of appending to them.
		viewFlipper.removeAllViews();
		for (int i = 0; i < lists.size(); i++) {
			List<BriefTopicInfo> list = lists.get(i);
			
			// Each pair gets its own vertical RecyclerView page that fills the flipper. Fling
			// handling and nested scrolling are turned off so the page does not scroll on its own
			// inside the parent.
			RecyclerView p = new RecyclerView(mContext);
			RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
			p.setLayoutParams(params);
			p.setLayoutManager(new LinearLayoutManager(getActivity()));
			p.setHasFixedSize(true);
			p.setOnFlingListener(null);
			p.setNestedScrollingEnabled(false);
			CommunityHomePostsAdapter adapter = new CommunityHomePostsAdapter(getActivity());
			p.setAdapter(adapter);
			adapter.setTopics(list);

			viewFlipper.addView(p);
		}

		viewFlipper.setInAnimation(mContext, R.anim.in_bottomtop);
		viewFlipper.setOutAnimation(mContext, R.anim.out_bottomtop);
		// A single page has nothing to flip to, so rotation is stopped; otherwise flipping starts
		// now and also starts again automatically whenever the flipper is attached to a window.
		if (viewFlipper.getChildCount() == 1)
			viewFlipper.stopFlipping();
		else {
			viewFlipper.setAutoStart(true);
			viewFlipper.startFlipping();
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
		viewFlipper.setVisibility(View.GONE);

	}

	private void showFlipper() {
		emptyView.setVisibility(View.GONE);
		viewFlipper.setVisibility(View.VISIBLE);
		
	}
	
	private void setRootVisibility(int visibility){
		rootLayout.setVisibility(visibility);
	}

	/**
	 * Holds the skip model captured at bind time; on click it records the all-posts event with
	 * that model before handing it to SkipModelManager.
	 */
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

	/**
	 * Delivered on the main thread; only NormalHome publishes trigger navigation, and all other
	 * types are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPublishRefresh(PublishPostSuccessEvent event) {
		switch (event.getType()){
		case NormalHome:
			UserNavigator.navigateAfterPostPublished(mContext);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters before the base teardown so no event reaches the fragment after it is
		// destroyed.
		EventBusHelper.getInstance().unregister(this);
		super.onDestroy();
	}
}
