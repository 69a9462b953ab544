/*
 * Holds references to the views that every topic detail page shares: author info, content, images,
 * link, like and comment buttons and the like-avatar list. The holder does no lookups itself.
 * TopicDetailFindById assigns the protected fields directly, which works because it sits in the
 * same package, and then calls FindOtherId so that each subclass binds its type-specific views.
 * Until that binding runs every field is null, and the getters simply return whatever was
 * assigned.
 */
package com.taldabex.community.business.newsocial.home.fragment.utils;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.business.newsocial.home.adapter.topicfactory.TopicContentTextView;
import com.taldabex.community.business.newsocial.home.widget.headlist.QDHeadHorizontaListView;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

public abstract class TopicDetailCommonViewHolder {
	/**
	 * These protected fields are written from outside by TopicDetailFindById.setCommonFindById; a
	 * field stays null if the content view lacks its id.
	 */
	protected ImageView headImageView;
	protected TextView usernameText;
	protected ImageView taldabexIconView;
	protected TextView projectText;
	protected TextView timeText;
	protected TextView stateText;
	protected TextView talkingText;
	protected TopicContentTextView contentText;
	protected TextView contentTitleText;
	protected MyGridView imagesGridView;
	protected LinearLayout imagesGridViewLl;
	protected RelativeLayout formLayout;
	protected TextView formText;
	protected TextView linkText;
	protected LinearLayout linkLayout;
	protected CheckedTextView goodCheckText;
	protected CheckedTextView commentCheckText;
	protected LinearLayout signupLayout;
	protected Button signupCheckText;
	protected QDHeadHorizontaListView goodHeaderLv;
    protected TextView goodCountTv;
    protected View commonHeadDivisionLine;
	
	public TextView getGoodCountTv() {
		return goodCountTv;
	}

	/**
	 * Lets a caller swap in a different like-count view after binding.
	 */
	public void setGoodCountTv(TextView goodCountTv) {
		this.goodCountTv = goodCountTv;
	}

	public QDHeadHorizontaListView getGoodHeaderLv() {
		return goodHeaderLv;
	}

	/**
	 * Implementations look up their extra views in the given content view. TopicDetailFindById
	 * calls this after the shared fields are set, and an implementation may leave it empty, as the
	 * public topic holder does.
	 */
	public abstract void FindOtherId(View contentView);

	public ImageView getHeadImageView() {
		return headImageView;
	}

	public TextView getUsernameText() {
		return usernameText;
	}

	public ImageView getTaldabexIconView() {
		return taldabexIconView;
	}

	public TextView getProjectText() {
		return projectText;
	}

	public TextView getTimeText() {
		return timeText;
	}

	public TextView getStateText() {
		return stateText;
	}

	public TextView getTalkingText() {
		return talkingText;
	}

	public TextView getContentTitleText() {
		return contentTitleText;
	}

	public TopicContentTextView getContentText() {
		return contentText;
	}

	public MyGridView getImagesGridView() {
		return imagesGridView;
	}

	public LinearLayout getImagesGridViewLl() {
		return imagesGridViewLl;
	}

	public RelativeLayout getFormLayout() {
		return formLayout;
	}

	public TextView getFormText() {
		return formText;
	}

	public TextView getLinkText() {
		return linkText;
	}

	public LinearLayout getLinkLayout() {
		return linkLayout;
	}

	public CheckedTextView getGoodCheckText() {
		return goodCheckText;
	}

	public CheckedTextView getCommentCheckText() {
		return commentCheckText;
	}

	public LinearLayout getSignupLayout() {
		return signupLayout;
	}

	public Button getSignupCheckText() {
		return signupCheckText;
	}

	public View getCommonHeadDivisionLine() {
		return commonHeadDivisionLine;
	}

	/**
	 * Replaces the divider found during binding.
	 */
	public void setCommonHeadDivisionLine(View commonHeadDivisionLine) {
		this.commonHeadDivisionLine = commonHeadDivisionLine;
	}

}
