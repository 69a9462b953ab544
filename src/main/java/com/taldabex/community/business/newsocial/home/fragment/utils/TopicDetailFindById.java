/*
 * Builds the view holder for a topic detail page from one content view.
 * TopicDetailPagefindViewById picks a holder subclass by topic type, fills the shared fields, lets
 * the subclass bind its own views and then adjusts visibility. Every lookup searches the content
 * view given to the constructor.
 */
package com.taldabex.community.business.newsocial.home.fragment.utils;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.adapter.topicfactory.TopicContentTextView;
import com.taldabex.community.business.newsocial.home.fragment.MarkingTopticViewHolder;
import com.taldabex.community.business.newsocial.home.widget.headlist.QDHeadHorizontaListView;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

public class TopicDetailFindById {
	
	/**
	 * Root of the inflated page; every findViewById here and in the holders' FindOtherId searches
	 * below it.
	 */
	private View mContentView;
	
	public TopicDetailFindById(View contentView){
		this.mContentView = contentView;
	}
	

	/**
	 * 按话题类型创建holder并绑定控件
	 */
	public TopicDetailCommonViewHolder TopicDetailPagefindViewById(int topicType) {
		TopicDetailCommonViewHolder viewHolder;
		// 创建holder
		switch (topicType) {
		// Types 1 to 3 map to the public, vote and sign-up holders; 4 and any other value,
		// including 0 or a negative number, get the marking holder.
		case 1:
			viewHolder = new PublicTopticViewHolder();
			break;
		case 2:
			viewHolder = new VoteTopicViewHolder();
			break;
		case 3:
			viewHolder = new SignUpTopticViewHolder();
			break;
		case 4:
			viewHolder = new MarkingTopticViewHolder();
			break;
		default:
			viewHolder = new MarkingTopticViewHolder();
			break;
		}
		// Order matters: setCommentViewVieble dereferences stateText, so the shared lookup must
		// run first, and a layout without newsocial_userinfo_state would make that call throw a
		// NullPointerException.
		setCommonFindById(viewHolder);
		viewHolder.FindOtherId(mContentView);
		setCommentViewVieble(viewHolder);
		return viewHolder;
	}

	/**
	 * 特殊view的显示隐藏
	 */
	protected void setCommentViewVieble(TopicDetailCommonViewHolder viewHolder) {
		 // Hides the state text for every topic type.
		 viewHolder.stateText.setVisibility(View.GONE);
	}

	/**
	 * 绑定共同ID
	 */
	private void setCommonFindById(TopicDetailCommonViewHolder viewHolder) {
		// Writes the protected holder fields directly, which package access allows; an id missing
		// from the layout leaves that field null instead of failing here.
		viewHolder.headImageView = (ImageView) mContentView.findViewById(R.id.newsocial_userinfo_headImage);
		viewHolder.usernameText = (TextView) mContentView.findViewById(R.id.newsocial_userinfo_name);
		viewHolder.taldabexIconView = (ImageView) mContentView.findViewById(R.id.newsocial_taldabex_icon);
		viewHolder.projectText = (TextView) mContentView.findViewById(R.id.newsocial_userinfo_project);
		viewHolder.timeText = (TextView) mContentView.findViewById(R.id.newsocial_userinfo_time);
		viewHolder.stateText = (TextView) mContentView.findViewById(R.id.newsocial_userinfo_state);
		viewHolder.talkingText = (TextView) mContentView.findViewById(R.id.newsocial_userinfo_talking);
		viewHolder.contentText = (TopicContentTextView) mContentView.findViewById(R.id.newsocial_content_text);
		viewHolder.contentTitleText = (TextView) mContentView.findViewById(R.id.newsocial_title_text);
		viewHolder.imagesGridView = (MyGridView) mContentView.findViewById(R.id.newsocial_images_gridview);
		viewHolder.imagesGridViewLl = (LinearLayout) mContentView.findViewById(R.id.newsocial_images_gridview_ll);
		viewHolder.formLayout = (RelativeLayout) mContentView.findViewById(R.id.newsocial_from_layout);
		viewHolder.formText = (TextView) mContentView.findViewById(R.id.newsocial_from_title);
		viewHolder.linkLayout = (LinearLayout) mContentView.findViewById(R.id.newsocial_link_layout);
		viewHolder.linkText = (TextView) mContentView.findViewById(R.id.newsocial_link_url);
		viewHolder.goodCheckText = (CheckedTextView) mContentView.findViewById(R.id.newsocial_buttons_good);
		viewHolder.commentCheckText = (CheckedTextView) mContentView.findViewById(R.id.newsocial_buttons_comment);
		viewHolder.signupLayout = (LinearLayout) mContentView.findViewById(R.id.newsocial_buttons_singup_layout);
		viewHolder.signupCheckText = (Button) mContentView.findViewById(R.id.newsocial_buttons_singup);
		viewHolder.goodHeaderLv = (QDHeadHorizontaListView) mContentView.findViewById(R.id.newsocial_detail_goodHeaderLv);
		viewHolder.goodCountTv = (TextView) mContentView.findViewById(R.id.good_count_tv);
	    // The divider is kept as a plain View, so no cast is needed.
	    viewHolder.commonHeadDivisionLine = mContentView.findViewById(R.id.commonHeadDivisionLine);
	}
}
