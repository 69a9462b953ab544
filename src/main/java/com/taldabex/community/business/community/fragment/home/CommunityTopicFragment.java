/*
 * Shows a board of three featured topics. bindBoard reveals the section only when the list holds
 * at least three entries, then places one child item fragment per entry into three fixed frames
 * and sets the title and the "more" link. Entries after the third are ignored. The section starts
 * hidden in initView.
 */
package com.taldabex.community.business.community.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.TopicBean;
import com.taldabex.community.business.community.bean.board.ChoicenessBoard;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.tracking.EventTracker;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;
import com.taldabex.community.global.func.statistics.StatisticsManager;
import com.taldabex.community.global.func.statistics.constant.StatisticsKeys.StatisticsEvent;

import java.util.List;

public class CommunityTopicFragment extends QDBaseFragment {

	@Override
	protected int getQdContentView() {
		return R.layout.community_fragment_home_head_topic;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
	}

	@Override
	protected void getData() {

	}

	private View rootLayout;
	private TextView titleView;
	private TextView moreView;

	@Override
	protected void initView() {
		rootLayout = findViewById(R.id.community_home_head_topic_rootLayout);
		titleView = (TextView) findViewById(R.id.community_home_common_titleLayout_title);
		moreView = (TextView) findViewById(R.id.community_home_common_titleLayout_more);
		setRootVisibility(View.GONE);
	}

	@Override
	protected void setListener() {

	}

	public void bindBoard(ChoicenessBoard p) {

		List<TopicBean> list = p.getTopicPiazzaDTOList();
		boolean topicFlag = hasTopics(list);

		setRootVisibility(topicFlag ? View.VISIBLE : View.GONE);

		// Child transactions need the fragment to be attached; when it is not, only the section's
		// visibility changes.
		if (isAdded()) {
			if (topicFlag) {
				TopicBean info = null;
				// hasTopics guaranteed at least three entries, so indexes 0 to 2 are in range. A
				// null entry skips its frame and leaves that frame's previous content in place.
				info = list.get(0);
				if (info != null) {
					getChildFragmentManager()
							.beginTransaction()
							.replace(
									R.id.community_home_topic_frameLayout1,
									CommunityTopicItemFragment.newInstance(info))
							.commitAllowingStateLoss();
				}

				info = list.get(1);
				if (info != null) {
					getChildFragmentManager()
							.beginTransaction()
							.replace(
									R.id.community_home_topic_frameLayout2,
									CommunityTopicItemFragment.newInstance(info))
							.commitAllowingStateLoss();
				}

				info = list.get(2);
				if (info != null) {
					getChildFragmentManager()
							.beginTransaction()
							.replace(
									R.id.community_home_topic_frameLayout3,
									CommunityTopicItemFragment.newInstance(info))
							.commitAllowingStateLoss();
				}

				titleView.setText(p.getBoardTitle());
				// The title and link are set only when topics exist, since the section is hidden
				// otherwise.
				moreView.setOnClickListener(new SkipClickListener(p.getSkipModel()));
			}
		}

	}

	private boolean hasTopics(List<TopicBean> list) {
		// Three is the minimum because bindBoard fills exactly three frames; null or shorter lists
		// hide the section.
		return (list != null && list.size() >= 3) ? true : false;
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
			// Logs the all-topics click with the skip model before jumping to it.
			EventTracker.getInstance().onEvent("event_socialHome_allTopicsClick");
			StatisticsManager.getInstance().onEvent(StatisticsEvent.ALL_TOPICS_CLICK, skipModel);
			SkipModelManager.getInstance().skip(mContext, skipModel);
		}

	}
}
