/*
 * Shows at most the first three comments of a topic, each rendered with Html font colors. A plain
 * comment fills one line as "sender：content". A reply shows the sender line plus a second line
 * with "sender 回复 receiver: content". Tapping a name line reports that user's id through
 * OnCommentUserInfoListener, which the owner sets after construction.
 */
package com.taldabex.community.business.newsocial.home.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialBriefMemberBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicCommentBean;

import java.util.List;

public class NewSocialPostsCommentAdapter extends BaseAdapter {

	/**
	 * The caller's list is held by reference, so changes the caller makes show up on the next
	 * redraw.
	 */
	private List<NewSocialTopicCommentBean> commentBeanList;
	private OnCommentUserInfoListener onCommentUserInfoListener;

	public NewSocialPostsCommentAdapter(List<NewSocialTopicCommentBean> commentBeanList) {
		this.commentBeanList = commentBeanList;
	}
	
	/**
	 * Optional; with no listener set, taps on names do nothing.
	 */
	public void setOnCommentUserInfoListener(OnCommentUserInfoListener onCommentUserInfoListener) {
		this.onCommentUserInfoListener = onCommentUserInfoListener;
	}

	@Override
	public int getCount() {
	    // Example: a null list gives 0, a list of 2 gives 2, and a list of 5 gives 3, so extra
	    // comments are never rendered.
	    int count = 3;
        if (commentBeanList == null) {
            count = 0;
        } else if (commentBeanList.size() <= 3) {
            count = commentBeanList.size();
        }
		return count;
	}

	@Override
	public Object getItem(int position) {
		// getCount never exceeds the list size, so each position it allows is a valid index.
		return  commentBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.newsocial_comment_post_adapter, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.commentText = (TextView) convertView.findViewById(R.id.newsocial_comment_text);
			viewHolder.replyText = (TextView) convertView.findViewById(R.id.newsocial_comment_reply);
			convertView.setTag(viewHolder);
		} else {
		    viewHolder = (ViewHolder) convertView.getTag();
		}

		NewSocialTopicCommentBean bean = (NewSocialTopicCommentBean) getItem(position);
		// With a null bean or sender the row is left blank, without listeners.
		viewHolder.commentText.setText("");
		viewHolder.commentText.setOnClickListener(null);
		viewHolder.replyText.setVisibility(View.GONE);
		viewHolder.replyText.setOnClickListener(null);
		if (bean != null) {
			NewSocialBriefMemberBean sendMember = bean.getSendMember();
			NewSocialBriefMemberBean receiveMember = bean.getReceiveMember();
			if (sendMember != null) {

			    // A comment with no receiver is a top-level comment, so only the single line is
			    // shown.
			    if (receiveMember == null) {
			        viewHolder.replyText.setVisibility(View.GONE);
			        viewHolder.commentText.setText(Html.fromHtml("<font color='#0D4D8E'>" + sendMember.getMemberName() + "：</font>" +
		                    "<font color='#666666'>"  + bean.getContent() + "</font>"));
			    } else {
			        // For a reply, the second line carries the full text, and tapping it reports
			        // the receiver's id.
			        viewHolder.replyText.setVisibility(View.VISIBLE);
			        viewHolder.commentText.setText(Html.fromHtml("<font color='#0D4D8E'>" + sendMember.getMemberName() + "</font> " +
		                    "<font color='#666666'>回复</font> "));
			        viewHolder.replyText.setText(Html.fromHtml("<font color='#0D4D8E'>" + sendMember.getMemberName() + "</font> " +
		                    "<font color='#666666'>回复</font>  </font><font color='#0D4D8E'>" + receiveMember.getMemberName() + ": </font>" +
		                    "<font color='#666666'>"  + bean.getContent() + "</font>"));
			        viewHolder.replyText.setOnClickListener(new OnUserClickListener(receiveMember.getUserId()));
			    }
			    // In both cases, tapping the first line reports the sender's id.
			    viewHolder.commentText.setOnClickListener(new OnUserClickListener(sendMember.getUserId()));
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView commentText;
		TextView replyText;
    }
	
	
	/**
	 * The user id is captured at bind time, but the listener field is read at click time, so a
	 * listener set after binding is still used.
	 */
	private class OnUserClickListener implements View.OnClickListener {

        private String userId;

        public OnUserClickListener (String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            if (onCommentUserInfoListener != null) {
                onCommentUserInfoListener.onCommentUser(userId);
            }
        }
    }
	
	/**
	 * 评论
	 *
	 */
	public interface OnCommentUserInfoListener {
	    
	    /**
	     * 显示评论的用户信息
	     * @param userId
	     */
	    public void onCommentUser(String userId);
	}
}
