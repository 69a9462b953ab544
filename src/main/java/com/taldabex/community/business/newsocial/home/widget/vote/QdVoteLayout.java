/*
 * Shows a vote block for one topic. setAdapterForData reads the topic's vote info, builds a
 * caption with the total voter count and rebuilds the view; a null topic leaves the current view
 * in place. Each rebuild inflates a fresh layout and a new VoteAdapter whose tap handler forwards
 * taps to the listener from setmOnVoteClickListener only while the vote status is 1, and shows an
 * ended toast otherwise. setIsSelected reaches only the adapter from the latest rebuild and does
 * nothing before the first one.
 */
package com.taldabex.community.business.newsocial.home.widget.vote;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialVoteInfoBean;

public class QdVoteLayout extends FrameLayout {
	private NewSocialVoteInfoBean voteInfo;
	
	private VoteClickListener voteClickListener;
	
	private NewSocialTopicBean topic;

	private String voteCountText;

	private VoteAdapter adapter;

	/**
	 * 数据
	 *
	 * @param topic 动态

	 */
	public void setAdapterForData(NewSocialTopicBean topic) {
		if (topic != null) {
			voteInfo = topic.getVoteInfo();
			voteCountText = "已有" + voteInfo.getVoteTotalCount()+"人投票";
			this.topic = topic;
			buildView();
		}
	}

	private void buildView() {
		removeAllViews();
		View view = LayoutInflater.from(getContext()).inflate(R.layout.vote_view_layout, null);
		TextView titleView = (TextView) view.findViewById(R.id.voteTitleTv);
		QdVoteList voteList = (QdVoteList) view.findViewById(R.id.mVoteList);
		adapter = new VoteAdapter(getContext(), new VoteClickListener() {
			@Override
			public void onVoteClick(int position, QdVoteLayout qdVoteLayout) {
				if (voteClickListener != null) {
					// The status is read from voteInfo at tap time, so it reflects the most recent
					// setAdapterForData call.
					if(voteInfo.getVoteStatus()==1){
						voteClickListener.onVoteClick(position, QdVoteLayout.this);
					}else{
						Toast.makeText(getContext(),"投票已经结束",Toast.LENGTH_SHORT).show();
					}

				}
			}
		});
		adapter.setData(topic);
		voteList.setAdapter(adapter);
		if(!TextUtils.isEmpty(voteCountText)) {
			titleView.setText(voteCountText);
		} else {
			titleView.setVisibility(GONE);
		}
		addView(view);
	}

	/**
	 * Read on each tap, so it may be set before or after the data.
	 */
	public void setmOnVoteClickListener(VoteClickListener voteClickListener) {
		this.voteClickListener = voteClickListener;
	}
	
	public interface VoteClickListener {
		public void onVoteClick(int postion, QdVoteLayout qdVoteLayout);
	}

	public QdVoteLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public QdVoteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QdVoteLayout(Context context) {
		super(context);
	}

	public void setIsSelected(boolean b) {
		if(adapter != null){
			adapter.setIsSelect(b);
		}
	}
}
