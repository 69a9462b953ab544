/*
 * Shows at most the first three comments of a topic, each in a TopicCommentTextView set up as a
 * plain comment or as a reply. setComments copies the list and records the topic ID but does not
 * notify the adapter, so the caller must refresh it afterwards. A tap on a commenter's name opens
 * that member's home, and a tap on comment text opens the comment detail for the stored topic ID,
 * so setComments must run before any content tap.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldabex.community.R;
import com.taldabex.community.common.func.router.ActivityRouter;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.taldabex.community.business.community.widget.TopicCommentTextView;

import java.util.ArrayList;
import java.util.List;

public class CommunityPostsCommentAdapter extends RecyclerView.Adapter<CommunityPostsCommentAdapter.ViewHolder> implements TopicCommentTextView.OnCommentClickListener {
    /**
     * Owned by the adapter; setComments only clears and refills it in place.
     */
    private List<TopicComment> comments = new ArrayList<>();
    private String topicId;
    private int commentType;
    private Context context;
    public CommunityPostsCommentAdapter(Context context){
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TopicComment topicSocialComment = comments.get(position);
        // A comment with no receiver is shown as a plain comment, and one with both members as a
        // reply. When the sender is null, neither setter runs and the text is hidden.
        holder.commentView.setVisibility(View.VISIBLE);
        if(topicSocialComment.getReceiveMember()==null && topicSocialComment.getSendMember()!=null){
            BriefMember sendMember = topicSocialComment.getSendMember();
            holder.commentView.setComment(topicSocialComment.getId(), sendMember.getMemberName(), sendMember.getUserId() , topicSocialComment.getContent(), this);
        }else if(topicSocialComment.getReceiveMember()!=null && topicSocialComment.getSendMember()!=null){
            BriefMember sendMember = topicSocialComment.getSendMember();
            BriefMember receiveMember = topicSocialComment.getReceiveMember();
            holder.commentView.setReplyComment(topicSocialComment.getId(), sendMember.getMemberName(), sendMember.getUserId() , receiveMember.getMemberName(), receiveMember.getUserId(), topicSocialComment.getContent(), this);
        }else{
            holder.commentView.setVisibility(View.GONE);
        }
        // A new listener built from this adapter is attached to the whole row on every bind, apart
        // from the name and content taps that the text view reports.
        holder.itemView.setOnClickListener(new CommentItemClickListener(this));
    }

    @Override
    public int getItemCount() {
        // Caps the row count at three: with 5 comments only positions 0 to 2 are bound, with 2
        // comments both are.
        return comments.size()>3?3:comments.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the layout's root are not applied against
        // the RecyclerView.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_include_social_comments_adapter, null));
        return holder;
    }

    /**
     * 设置评论
     * @param comments 评论列表
     * @param topicId 主贴ID
     * @param commentType 主贴类型
     */
    public void setComments(List<TopicComment> comments, String topicId, int commentType){
        this.topicId = topicId;
        this.commentType = commentType;
        // Copies into the adapter's own list, so later changes to the caller's list don't reach
        // the rows; a null list throws in addAll.
        this.comments.clear();
        this.comments.addAll(comments);
    }

    // 评论者名字点击事件
    @Override
    public void onNameClick(String memberId, String name, String userId) {
        // The name and userId arguments are not used; navigation goes by memberId alone.
        ActivityRouter.toMemberHome(context, memberId);
    }

    // 内容点击事件
    @Override
    public void onContentClick(String replyId, String content) {
        // Uses the topicId from the last setComments call, which is null before the first one.
        ActivityRouter.toCommentDetail(context, topicId, replyId, content);
        // 跳转内容评论详情页面
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TopicCommentTextView commentView;
        public ViewHolder(View itemView) {
            super(itemView);
            commentView = (TopicCommentTextView)itemView.findViewById(R.id.community_social_comment_item);
        }
    }

}
