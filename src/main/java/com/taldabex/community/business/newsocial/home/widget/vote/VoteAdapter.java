/*
 * Builds one row per vote option for a topic, choosing between a votable group and a results group
 * inside the same inflated view. setData must run before getCount or getView, since both read the
 * vote info, and setData also records the topic author's member id. Each row computes its share of
 * the total through getPercentResult, which both modes use for the text and the progress bar.
 * Ticking an option is reported to the VoteClickListener with the option's position, and isSelect
 * controls whether the checkbox stays ticked.
 */
package com.taldabex.community.business.newsocial.home.widget.vote;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialVoteInfoBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialVotelItemBean;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;

import java.text.NumberFormat;
import java.util.Locale;

public class VoteAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	private NewSocialVoteInfoBean mVoteInfo;
	private QdVoteLayout.VoteClickListener mOnVoteClickListener;
	/**
	 * True by default, which makes a ticked box spring back to unchecked while the click is still
	 * reported.
	 */
	private boolean isSelect = true;
	/**
	 * Compared with the current user's id to decide whether the author sees live counts before
	 * voting.
	 */
	private String topicMemberId;


	public VoteAdapter(Context context,QdVoteLayout.VoteClickListener onVoteClickListener) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mOnVoteClickListener = onVoteClickListener;
	}
	
	public void setData(NewSocialTopicBean data) {
		// The topic's member info is dereferenced here, so it must be non-null.
		this.mVoteInfo = data.getVoteInfo();
		this.topicMemberId = data.getMemberInfo().getMemberId();
	}
	
	public int getCount() {
		// Reads mVoteInfo without a null check, so setData with a topic that has vote info must
		// come first.
		return mVoteInfo.getVoteList() == null ? 0 : mVoteInfo.getVoteList().size();
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rootView = null;
		// Returns null when there are no options; otherwise a fresh row is inflated on each call
		// and convertView is ignored.
		if(mVoteInfo == null || mVoteInfo.getVoteList() == null || mVoteInfo.getVoteList().size() <= 0){
			return rootView;
		}
		rootView = mInflater.inflate(R.layout.vote_view_item_layout, null);
		final ViewHolder holder = new ViewHolder();
		
		holder.voteBeginRl = (RelativeLayout)rootView.findViewById(R.id.voteBeginRl);
		holder.checkVoteCb = (CheckBox)rootView.findViewById(R.id.checkVoteCb);
		holder.voteContentTv = (TextView)rootView.findViewById(R.id.voteContentTv);
		holder.votePercentTv = (TextView)rootView.findViewById(R.id.votePercentTv);
		holder.voteNumTv = (TextView)rootView.findViewById(R.id.voteNumTv);
		holder.preVotePB = (ProgressBar)rootView.findViewById(R.id.preVotePB);
		
		holder.voteResultRl = (RelativeLayout)rootView.findViewById(R.id.voteResultRl);
		holder.votePB = (ProgressBar)rootView.findViewById(R.id.votePB);
		holder.checkResultVoteCb = (CheckBox)rootView.findViewById(R.id.checkResultVoteCb);
		holder.voteResultContentTv = (TextView)rootView.findViewById(R.id.voteResultContentTv);
		holder.voteResultPercentTv = (TextView)rootView.findViewById(R.id.voteResultPercentTv);
		holder.voteResultNumTv = (TextView)rootView.findViewById(R.id.voteResultNumTv);
		
		// Any nonzero joinStatus, or a voteStatus of 0, selects the results row; only joinStatus 0
		// with a nonzero voteStatus shows the votable row.
		boolean isVoteResult = mVoteInfo.getJoinStatus() == 0 ? false : true;
		if(isVoteResult || mVoteInfo.getVoteStatus().intValue() == 0){
			showVoteResultView(holder, position);
		}else{
			showVoteView(holder, position);
		}
		return rootView;
	}

	/**
	 * 未投票结果页
	 */
	private void showVoteView(final ViewHolder holder,final int position) {
		NewSocialVotelItemBean voteItem = mVoteInfo.getVoteList().get(position);
		holder.voteResultRl.setVisibility(View.GONE);
		holder.voteBeginRl.setVisibility(View.VISIBLE);
		holder.voteBeginRl.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Tapping anywhere on the row routes through the checkbox, so the listener below
				// runs.
				holder.checkVoteCb.performClick();
			}
			
		});
		
		if(!TextUtils.isEmpty(voteItem.getContent())){
			holder.voteContentTv.setText(voteItem.getContent());
			}
		holder.checkVoteCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Calling setChecked(false) here re-enters this listener with isChecked false,
				// which reports nothing; the outer call then still reports the tick, so the box
				// can reset while the vote goes through.
				if(mVoteInfo.getVoteStatus().intValue() == 0){
					//投票已经关闭，需要取消投票
						holder.checkVoteCb.setChecked(false);
				}else{
					if(isSelect){
						holder.checkVoteCb.setChecked(false);
					}
				}
				if(mOnVoteClickListener != null){
					if(isChecked){
							mOnVoteClickListener.onVoteClick(position, null);
						}
				}
			}
			
		});
		// Only the topic's author sees counts, percentage and bar before voting; for others these
		// views keep their layout visibility.
		if(!TextUtils.isEmpty(topicMemberId) && topicMemberId.equals(UserInfoUtil.getMemberId())){
			holder.votePercentTv.setVisibility(View.VISIBLE);
			holder.voteNumTv.setVisibility(View.VISIBLE);
			holder.preVotePB.setVisibility(View.VISIBLE);
			
			if(voteItem.getVoteCount() != null ){
				holder.voteNumTv.setText(voteItem.getVoteCount() + "票");
			}
			
			String percentResult = getPercentResult(voteItem);
			// The formatter uses a US locale, so the string has a dot decimal separator and parses
			// here.
			double percentDoubleData = Double.parseDouble(percentResult);
			
			holder.votePercentTv.setText(percentResult + "%");
			// The cast truncates, so 33.33 sets progress 33.
			holder.preVotePB.setProgress((int)percentDoubleData);
		}
	}
	
	/**
	 * 已投票结果页
	 */
	private void showVoteResultView(ViewHolder holder,int position) {
		
		NewSocialVotelItemBean voteItem = mVoteInfo.getVoteList().get(position);
		
		holder.voteBeginRl.setVisibility(View.GONE);
		holder.voteResultRl.setVisibility(View.VISIBLE);
		holder.votePercentTv.setVisibility(View.GONE);
		holder.voteNumTv.setVisibility(View.GONE);
		holder.preVotePB.setVisibility(View.GONE);
		
		if(!TextUtils.isEmpty(voteItem.getContent())){
			holder.voteResultContentTv.setText(voteItem.getContent());
		}
		
		//票个数
		if(voteItem.getVoteCount() != null ){
			holder.voteResultNumTv.setText(voteItem.getVoteCount() + "票");
		}
		
		//票百分比
		String percentResult = getPercentResult(voteItem);
		double percentDoubleData = Double.parseDouble(percentResult);
		
		holder.voteResultPercentTv.setText(percentResult + "%");
		holder.votePB.setProgress((int)percentDoubleData);
		//修改票的颜色
		if(mVoteInfo.getSelOptionIndex() != null && mVoteInfo.getSelOptionIndex().equals(voteItem.getIndex())){
			holder.checkResultVoteCb.setVisibility(View.VISIBLE);
			holder.checkResultVoteCb.setChecked(true);
			holder.voteResultNumTv.setTextColor(mContext.getResources().getColor(R.color.c3));
			holder.voteResultPercentTv.setTextColor(mContext.getResources().getColor(R.color.c3));
		}else{
			holder.voteResultNumTv.setTextColor(mContext.getResources().getColor(R.color.c5));
			holder.voteResultPercentTv.setTextColor(mContext.getResources().getColor(R.color.c5));
			holder.checkResultVoteCb.setChecked(false);
			holder.checkResultVoteCb.setVisibility(View.INVISIBLE);
		}
		
		// Positions 0 to 5 each get their own progress drawable; from position 6 on, the bar keeps
		// the drawable from the layout.
		changeProgressbarColor(position,holder);
	}
	
	/**
	 * 得到票数所占百分比
	 */
	private String getPercentResult(NewSocialVotelItemBean voteItem){
		// Worked cases: 1 of 3 votes gives 33.333…, formatted to at most two decimals as "33.33";
		// a total of 0 with a nonzero count gives "100"; a null count or total, a count above the
		// total, or both zero give "0".
		String percentResult = "0";
		if(mVoteInfo.getVoteTotalCount()!= null && voteItem.getVoteCount() != null){
		if(mVoteInfo.getVoteTotalCount().intValue() != 0 && voteItem.getVoteCount().intValue() <= mVoteInfo.getVoteTotalCount().intValue())
		{
			NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
			numberFormat.setMaximumFractionDigits(2);
			percentResult = numberFormat.format((float)voteItem.getVoteCount().intValue()/mVoteInfo.getVoteTotalCount().intValue()*100.0F);
		}else if(mVoteInfo.getVoteTotalCount().intValue() == 0 && voteItem.getVoteCount().intValue() != 0)
		{
			percentResult = "100";
		}
		}
		return percentResult;
	}
	
	/**
	 * 改变进度条颜色
	 */
	private void changeProgressbarColor(int position,ViewHolder holder) {
		
		Drawable mDrawable = null;
		switch (position) {
		case 0: 
			mDrawable = mContext.getResources().getDrawable(R.drawable.vote_progress_color_1);
			break;
		case 1:
			mDrawable = mContext.getResources().getDrawable(R.drawable.vote_progress_color_2);
			break;
		case 2:
			mDrawable = mContext.getResources().getDrawable(R.drawable.vote_progress_color_3);
			break;
		case 3:
			mDrawable = mContext.getResources().getDrawable(R.drawable.vote_progress_color_4);
			break;
		case 4:
			mDrawable = mContext.getResources().getDrawable(R.drawable.vote_progress_color_5);
			break;
		case 5:
			mDrawable = mContext.getResources().getDrawable(R.drawable.vote_progress_color_6);
			break;
		}
		if(mDrawable != null){
			holder.votePB.setProgressDrawable(mDrawable);
		}
	}

	/**
	 * Holds both the votable and the result views of one inflated row; the two groups are switched
	 * by visibility rather than by separate layouts.
	 */
	private class ViewHolder{
		private RelativeLayout voteBeginRl;
		private CheckBox checkVoteCb;
		private TextView voteContentTv;
		private TextView votePercentTv;
		private TextView voteNumTv;
		private ProgressBar preVotePB;
		
		private RelativeLayout voteResultRl;
		private ProgressBar votePB;
		private CheckBox checkResultVoteCb;
		private TextView voteResultContentTv;
		private TextView voteResultPercentTv;
		private TextView voteResultNumTv;
	}
	public boolean isSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isselected) {
		this.isSelect = isselected;
	}

}
