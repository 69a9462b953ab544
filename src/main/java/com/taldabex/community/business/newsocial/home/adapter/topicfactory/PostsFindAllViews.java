/*
 * Looks up the child views of one post row and collects them in a ViewHolder, choosing which
 * groups to find by the post's topic type. findViewById must run first. It creates the holder,
 * stores the root for the private find helpers, then calls them. PostsBindListener later registers
 * click listeners on these same fields, and getViewHolder and setViewHolder expose or replace the
 * current holder.
 */
package com.taldabex.community.business.newsocial.home.adapter.topicfactory;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialPostsCommentAdapter;
import com.taldabex.community.business.newsocial.home.widget.vote.QdVoteLayout;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

public class PostsFindAllViews implements IPostsAttribute {
	private final String TAG = "PostsFindAllViews";
	protected View rootView;
	protected ViewHolder viewHolder;

	protected void findViewById(View view, int topicType) {
		// A new holder is created on every call, and topicType is set before the null check. So a
		// null root still yields a holder carrying only the type, with every view field null.
		viewHolder = new ViewHolder();
		viewHolder.topicType = topicType;

		if (view == null) {
			Log.e(TAG, "rootview is Null");
			return;
		}
		// The find helpers read rootView, so it has to be stored before the switch.
		this.rootView = view;

		// Type 2 adds the vote view, then falls into the groups of types 1, 3 and 5. Type 4 finds
		// only the head and banner, and any other value finds no group.
		switch (topicType) {
		case 2:
			/* 添加投票界面 */
			findVoteView();
		case 1:
		case 3:
		case 5:
			findHeadView();
			findContentView();
			findImagesView();
			findLinkView();
			findFromView();
			findCommentView();
			findButtonsView();
			break;
		case 4:
			findHeadView();
			findBannerView();
			break;// 顶部banner画面
		}
		// Runs for every non-null root whatever the type, including unlisted ones.
		findSplitLine();
	}

	private void findHeadView() {
		viewHolder.headImageView = (ImageView) rootView
				.findViewById(R.id.newsocial_userinfo_headImage);
		viewHolder.usernameText = (TextView) rootView
				.findViewById(R.id.newsocial_userinfo_name);
		viewHolder.taldabexIconView = (ImageView) rootView
				.findViewById(R.id.newsocial_taldabex_icon);
		viewHolder.projectText = (TextView) rootView
				.findViewById(R.id.newsocial_userinfo_project);
		viewHolder.timeText = (TextView) rootView
				.findViewById(R.id.newsocial_userinfo_time);
		viewHolder.stateText = (TextView) rootView
				.findViewById(R.id.newsocial_userinfo_state);
	}

	private void findContentView() {
		viewHolder.contentLayout = (LinearLayout) rootView
				.findViewById(R.id.newsocial_content_layout);
		viewHolder.titleText = (TextView) rootView
				.findViewById(R.id.newsocial_title_text);
		viewHolder.contentText = (TopicContentTextView) rootView
				.findViewById(R.id.newsocial_content_text);
	}

	private void findImagesView() {
		viewHolder.imagesLayout = (LinearLayout) rootView
				.findViewById(R.id.newsocial_images_gridview_ll);
		viewHolder.imagesGridView = (MyGridView) rootView
				.findViewById(R.id.newsocial_images_gridview);
	}

	private void findLinkView() {
		viewHolder.linkLayout = (LinearLayout) rootView
				.findViewById(R.id.newsocial_link_layout);
		viewHolder.linkText = (TextView) rootView
				.findViewById(R.id.newsocial_link_url);
		viewHolder.deleteText = (TextView) rootView
				.findViewById(R.id.newsocial_link_delete);
	}

	private void findFromView() {
		viewHolder.fromLayout = (RelativeLayout) rootView
				.findViewById(R.id.newsocial_from_layout);
		viewHolder.formText = (TextView) rootView
				.findViewById(R.id.newsocial_from_title);
	}

	private void findBannerView() {
		viewHolder.bannerLayout = (LinearLayout) rootView
				.findViewById(R.id.newsocial_banner_layout);
		viewHolder.bannerImageView = (ImageView) rootView
				.findViewById(R.id.newsocial_banner_image);
	}

	private void findCommentView() {
		viewHolder.commentLayout = (LinearLayout) rootView
				.findViewById(R.id.newsocial_comment_layout);
		viewHolder.commentListView = (MyListView) rootView
				.findViewById(R.id.newsocial_comment_listview);
		viewHolder.commentCountText = (TextView) rootView
				.findViewById(R.id.newsocial_comment_count);
	}

	/**
	 * Only topic type 2 reaches this, so voteLayout is null for every other type.
	 */
	private void findVoteView() {
		viewHolder.voteLayout = (QdVoteLayout) rootView
				.findViewById(R.id.newsocial_vote_view);
	}

	private void findButtonsView() {
		viewHolder.goodCheckText = (CheckedTextView) rootView
				.findViewById(R.id.newsocial_buttons_good);
		viewHolder.commentCheckText = (CheckedTextView) rootView
				.findViewById(R.id.newsocial_buttons_comment);
		viewHolder.signupLayout = (LinearLayout) rootView
				.findViewById(R.id.newsocial_buttons_singup_layout);
		viewHolder.signupCheckText = (Button) rootView
				.findViewById(R.id.newsocial_buttons_singup);
	}

	private void findSplitLine() {
		viewHolder.splitLine = rootView
				.findViewById(R.id.newsocial_topic_splitline);
	}

	/**
	 * Returns the holder from the latest findViewById or setViewHolder call, or null before
	 * either.
	 */
	public ViewHolder getViewHolder() {
		return viewHolder;
	}

	public void setViewHolder(ViewHolder viewHolder) {
		this.viewHolder = viewHolder;
	}

	/**
	 * Fields are package-private, except the public topicType, so PostsBindListener in the same
	 * package can reach them. A field stays null when its group was not looked up for the topic
	 * type.
	 */
	public static class ViewHolder {
		public int topicType;
		ImageView headImageView;
		TextView usernameText;
		ImageView taldabexIconView;
		TextView projectText;
		TextView timeText;
		TextView stateText;

		LinearLayout contentLayout;
		TextView titleText;
		TopicContentTextView contentText;

		LinearLayout imagesLayout;
		MyGridView imagesGridView;

		LinearLayout linkLayout;
		TextView linkText;
		TextView deleteText;

		RelativeLayout fromLayout;
		TextView formText;

		LinearLayout bannerLayout;
		ImageView bannerImageView;

		LinearLayout commentLayout;
		MyListView commentListView;
		TextView commentCountText;
		
		QdVoteLayout voteLayout;
		
		CheckedTextView goodCheckText;
		CheckedTextView commentCheckText;
		LinearLayout signupLayout;
		Button signupCheckText;
		View splitLine;
		/**
		 * Not set by findViewById. bindCommentListener registers its user-info callback only when
		 * this is non-null.
		 */
		NewSocialPostsCommentAdapter commentAdapter;
	}
}
