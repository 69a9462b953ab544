/*
 * Shows up to three comments of one topic as rows of a nested list. Each row is a
 * TopicCommentTextView that is given either a plain comment or a reply naming both sender and
 * receiver, with this adapter as its click listener. The owner fills the adapter through
 * setComments before attaching it. The text view's callbacks then open pages through
 * PageNavigator, using the stored context and topic id.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.taldabex.community.business.community.widget.TopicCommentTextView;
import com.taldabex.community.router.PageNavigator;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter2 extends RecyclerView.Adapter<CommentListAdapter2.CommentViewHolder> implements TopicCommentTextView.CommentClickListener {
    /**
     * Owned list: setComments replaces its contents but keeps the same list object.
     */
    private List<TopicComment> comments = new ArrayList<>();
    private Context context;
    private String topicId;
    private int position;
    public CommentListAdapter2(Context context){
        this.context = context;
    }
    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.community_include_social_comments_adapter,null);

        return new CommentViewHolder(view);
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder{

        TopicCommentTextView commentText;
        public CommentViewHolder(View itemView) {
            super(itemView);
            commentText = itemView.findViewById(R.id.community_social_comment_item);
        }
    }

    @Override
    public void onBindViewHolder(CommentViewHolder viewHolder, int i) {
        TopicComment bean = comments.get(i);
        // A comment with a sender and no receiver is shown as a plain comment, and one with both
        // is shown as a reply naming both members. A comment without a sender gets neither setter
        // call.
        if(bean.getReceiveMember() == null&&bean.getSendMember()!=null){
            BriefMember send = bean.getSendMember();
            viewHolder.commentText.setComment(bean.getId(),send.getMemberName(),send.getUserId(),bean.getContent(),this);
        }else if(bean.getReceiveMember() != null&&bean.getSendMember()!=null){
            BriefMember send = bean.getSendMember();
            BriefMember receive = bean.getReceiveMember();
            viewHolder.commentText.setReplyComment(bean.getId(),send.getMemberName(),send.getUserId(),receive.getMemberName(),receive.getUserId(),bean.getContent(),this);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the rows at three: with 5 comments, 5 > 3 so 3 rows are shown; with 2 comments,
        // both are shown.
        if(comments.size() > 3){
            return 3;
        }
        return comments.size();
    }

    /**
     * Copies the given elements into the adapter's own list and does not notify, so it must run
     * before the adapter is attached, as bindComments does.
     */
    public void setComments(List<TopicComment> comments,String topicId,int position){
        this.topicId = topicId;
        this.position = position;
        this.comments.clear();
        this.comments.addAll(comments);
    }

    @Override
    public void onUserClick(String replyName, String replyId) {
        PageNavigator.openCommentReply(context,topicId,replyName,replyId);
    }

    @Override
    public void onReplyClick(String replyId, String replyName, String content) {
        PageNavigator.openPersonCenter(context,replyId);
    }
}
