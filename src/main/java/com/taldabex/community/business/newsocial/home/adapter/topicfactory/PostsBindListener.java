/*
 * Routes clicks from a post row's views to one IAdapterViewClickListener, tagging each callback
 * with the row position. bindListener records the position and the ViewHolder produced by
 * PostsFindAllViews. It then registers this object, or an anonymous listener for the image grid,
 * on the views that the post's topic type has. The shared onClick dispatches by view id. Because
 * position is a single field, callbacks report the position from the latest bindListener call.
 */
package com.taldabex.community.business.newsocial.home.adapter.topicfactory;

import android.view.View;
import android.widget.AdapterView;

import com.klinker.android.link_builder.Link;
import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialPostsCommentAdapter;
import com.taldabex.community.business.newsocial.home.widget.vote.QdVoteLayout;
import com.taldabex.community.global.func.utils.AppUtil;

public class PostsBindListener implements IPostsAttribute,
		View.OnClickListener, QdVoteLayout.VoteClickListener,
		AdapterView.OnItemClickListener, NewSocialPostsCommentAdapter.OnCommentUserInfoListener, Link.OnClickListener,
		TopicContentTextView.OnTopicContentListener {

	private int position;
	private IAdapterViewClickListener adapterViewClickListener;
	private PostsFindAllViews.ViewHolder postViewHolder;

	public PostsBindListener(
			IAdapterViewClickListener adapterViewClickListener) {
		this.adapterViewClickListener = adapterViewClickListener;
	}

	/**
	 * Expects vh to have been filled for the same topic type, since each bind step calls setters
	 * on the views that type looks up. Type 2 continues into the steps of types 1, 3 and 5. Type 4
	 * binds only the head and banner, and any other type binds nothing.
	 */
	public void bindListener(PostsFindAllViews.ViewHolder vh, final int position) {
		this.position = position;
		this.postViewHolder = vh;

		switch (vh.topicType) {
		case 2:
			// 投票帖子在其余内容之外还绑定投票监听
			bindVoteListener();
		case 1:
		case 3:
		case 5:
			bindContentLinkListener();
			bindHeadListener();
			bindImagesListener();
			bindLinkListener();
			bindFromListener();
			bindCommentListener();
			bindButtonsListener();
			break;
		case 4:
			bindHeadListener();
			bindBannerListener();
			break;// 顶部banner画面
		}
	}

	private void bindHeadListener() {
		postViewHolder.headImageView.setOnClickListener(this);
		postViewHolder.usernameText.setOnClickListener(this);
		postViewHolder.projectText.setOnClickListener(this);
		postViewHolder.timeText.setOnClickListener(this);
	}

	private void bindContentLinkListener() {
		
		postViewHolder.contentText.setOnTopicContentListener(this);
		postViewHolder.contentText.setOnClickListener(this);
		
	}

	private void bindImagesListener() {
		postViewHolder.imagesGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int imagePosition, long id) {
						// Uses the captured method parameter rather than the field, so image
						// clicks report the position given to the bind that created this listener.
						adapterViewClickListener.onImagesItemClick(position,
								imagePosition);
					}
				});
	}

	private void bindLinkListener() {
		postViewHolder.linkText.setOnClickListener(this);
		postViewHolder.deleteText.setOnClickListener(this);
	}

	private void bindFromListener() {
		postViewHolder.formText.setOnClickListener(this);
	}

	private void bindBannerListener() {
		postViewHolder.bannerImageView.setOnClickListener(this);
	}

	private void bindCommentListener() {

		// The comment adapter may be absent. In that case only the user-info callback is skipped,
		// while comment row and count clicks are still wired.
		if (postViewHolder.commentAdapter != null) {
			postViewHolder.commentAdapter.setOnCommentUserInfoListener(this);
		}

		postViewHolder.commentListView.setOnItemClickListener(this);
		postViewHolder.commentCountText.setOnClickListener(this);
	}

	private void bindVoteListener() {
		postViewHolder.voteLayout.setmOnVoteClickListener(this);
	}

	private void bindButtonsListener() {
		postViewHolder.goodCheckText.setOnClickListener(this);
		postViewHolder.commentCheckText.setOnClickListener(this);
		postViewHolder.signupCheckText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped when no listener was supplied.
		if (adapterViewClickListener == null) {
			return;
		}

		switch (v.getId()) {
		case R.id.newsocial_userinfo_headImage:
		case R.id.newsocial_userinfo_name:
		case R.id.newsocial_userinfo_project:
		case R.id.newsocial_userinfo_time:
			adapterViewClickListener.onUserInfoClick(position);
			break;
		case R.id.newsocial_content_text:
			// Content taps are forwarded only when AppUtil.isFastClick returns false. Comment
			// count taps open the item without that check.
			if(!AppUtil.isFastClick()){
				adapterViewClickListener.onItemClick(position);
			}
			break;
		case R.id.newsocial_from_title:
			adapterViewClickListener.onThemeClick(position);
			break;
		case R.id.newsocial_link_url:
			// Link text and banner image share onLinkSkipModelClick. The boolean tells the
			// receiver which one fired: false for the link, true for the banner.
			adapterViewClickListener.onLinkSkipModelClick(position,false);
			break;
		case R.id.newsocial_link_delete:
			adapterViewClickListener.onDeleteClick(position);
			break;
		case R.id.newsocial_banner_image:
			adapterViewClickListener.onLinkSkipModelClick(position,true);
			break;
		case R.id.newsocial_buttons_good:
			adapterViewClickListener.onPraiseClick(position);
			break;
		case R.id.newsocial_buttons_comment:
			adapterViewClickListener.onCommentClick(position);
			break;
		case R.id.newsocial_buttons_singup:
			adapterViewClickListener.onSignUpClick(position);
			break;
		case R.id.newsocial_comment_count:
			adapterViewClickListener.onItemClick(position);
			break;
		default:
			break;
		}
	}

	@Override
	public void onVoteClick(int voteItemIndex, QdVoteLayout mVoteLayout) {
		if (adapterViewClickListener != null) {
			adapterViewClickListener.onVoteClick(position, voteItemIndex,
					mVoteLayout);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int commentItemIndex, long id) {
		// Called by the comment list with the tapped comment's index, which is passed along with
		// the post position. This and the callbacks below call the listener without a null check,
		// so one must be supplied.
		adapterViewClickListener.onReplyCommentClick(position,
				commentItemIndex);
	}

	@Override
	public void onCommentUser(String userID) {
		adapterViewClickListener.onCommentUserInfoClick(userID, position);
	}

	@Override
	public void onClick(String clickedText) {
		// A tapped link inside the content reports a tag click for the post; the clicked text is
		// not passed on.
		adapterViewClickListener.onTagClick(position);
	}

	@Override
	public void onTopicClick() {
		adapterViewClickListener.onTagClick(position);
	}

	@Override
	public void onExpandClick() {
		// Expanding the content opens the post the same way a content tap does, but without the
		// fast-click check.
		adapterViewClickListener.onItemClick(position);
		
	}

}
