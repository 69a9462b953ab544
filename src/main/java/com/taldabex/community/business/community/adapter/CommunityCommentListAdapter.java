/*
 * Renders topic comments as rows with an avatar, sender name, content, relative time and a delete
 * control that shows only on the logged-in user's own comments. The rows live in the inherited
 * mList: setComments replaces its contents, addComments appends, and both refresh every row.
 * onBindViewHolder first decides the divider for the final row, then ViewHolder.bindComment fills
 * the views and bindListeners attaches the click handlers for the same comment. When a comment has
 * a receiver with a user id, its content is shown as styled HTML prefixed with the receiver's
 * name.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.module.community.logic.CommentHelper;
import com.taldabex.community.activity.util.FormatUtils;
import com.taldabex.community.activity.util.ShareHelper;
import com.taldabex.community.global.func.statistics.EventTracker;
import com.taldabex.community.global.func.manager.ProjectManager;
import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;
import com.taldabex.image.widget.CircleImageView;
import com.taldabex.qddialog.kprogresshud.ProgressHud;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityCommentListAdapter extends QDBaseRecyclerViewAdapter<CommunityCommentListAdapter.ViewHolder, TopicComment> {

    public CommunityCommentListAdapter(Context context, List<TopicComment> list) {
        super(context, list);
    }

    /**
     * Mutates the inherited mList in place instead of swapping the reference, so the base adapter
     * keeps working on the same list object.
     */
    public void setComments(List<TopicComment> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, like the other adapters here, so the root's layout_*
        // attributes are not applied from a parent.
        View itemView = mInflater.inflate(getItemLayoutID(), null);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Declared as an inner class rather than static, so each holder can reach the enclosing
     * adapter's state.
     */
    public class ViewHolder extends QDBaseRecyclerViewHolder {

        private CircleImageView avatarView;
        private TextView nameView;
        private TextView timeView;
        private TextView contentView;
        private TextView deleteView;
        private LinearLayout deleteContainer;
        private View lastDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            assignViews();
        }

        private void assignViews() {
            avatarView = (CircleImageView) findViewById(R.id.comment_user_header_iv);
            nameView = (TextView) findViewById(R.id.comment_user_name_tv);
            timeView = (TextView) findViewById(R.id.comment_time);
            contentView = (TextView) findViewById(R.id.comment_content);
            deleteView = (TextView) findViewById(R.id.comment_delete_tv);
            deleteContainer =  (LinearLayout) findViewById(R.id.ll_delete_contain);
            lastDivider = findViewById(R.id.view_last);
        }

        public void bindComment(Context context,final TopicComment comment) {

            ShareHelper.showAvatar(context,comment.getSendMember(),avatarView);

            // The name is set to empty text when the sender or the name is missing, so a recycled
            // holder never shows the previous comment's author.
            if (comment.getSendMember() != null && !TextUtils.isEmpty(comment.getSendMember().getMemberName())) {
                nameView.setText(comment.getSendMember().getMemberName());
            } else {
                nameView.setText("");
            }
            // Replies need both a receiver and its user id. The fixed prefix and the content are
            // colored #333333, and the receiver name plus a full-width colon are colored #888888.
            if(comment.getReceiveMember()!=null&&comment.getReceiveMember().getUserId()!=null){
                contentView.setText(Html.fromHtml("<font color='#333333'>回复</font>"+"  <font color='#888888'>" + comment.getReceiveMember().getMemberName() + "：" + "</font>" + "<font color='#333333'>"
                                + comment.getContent() + "</font>"));
            }else{
                contentView.setText(comment.getContent());
            }
            timeView.setText( FormatUtils.formatTimeAgo(comment.getCreateTime()));
            // Visibility is set in both branches because holders are reused for comments by
            // different senders.
            if (isOwnComment(comment)) {
                deleteContainer.setVisibility(View.VISIBLE);
            } else {
                deleteContainer.setVisibility(View.GONE);
            }
        }



        /**
         * The item click listener is always replaced. The delete listener is set only for own
         * comments; on other rows the delete view may keep an older listener, but bindComment has
         * hidden its container.
         */
        public void bindListeners(final Context context,final TopicComment comment){
            itemView.setOnClickListener(new CommentItemClickListener(this,comment));
            if(isOwnComment(comment)){
                deleteView.setOnClickListener(new CommentDeleteClickListener(this,comment));
            }
        }

        final  void trackRemove(TopicComment comment) {
            Map<String,String> params = new HashMap<>();
            params.put("CMID",comment.getId());
            EventTracker.getInstance().onEvent("event_topicDetail_removeComment");
        }

        final void trackReply(TopicComment comment) {
            Map<String,String> params = new HashMap<>();
            params.put("CMID",comment.getId());
            EventTracker.getInstance().onEvent("event_topicDetail_reply");
        }

        /**
         * The checks short-circuit in order, so a logged-out user, a null comment or a missing
         * sender return false before the member ids are compared.
         */
        private boolean isOwnComment(TopicComment comment) {
            return ProjectManager.isLogin()
                    && comment != null
                    && comment.getSendMember() != null
                    && ProjectManager.getMemberId().equals(comment.getSendMember().getMemberId());
        }
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.community_adapter_comment_list_item;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With 5 comments, position 4 gets an INVISIBLE divider, which keeps its layout space, and
        // positions 0 to 3 get a visible one. Both branches are needed because holders move
        // between positions.
        if(position == mList.size() -1){
            holder.lastDivider.setVisibility(View.INVISIBLE);
        }
        else{
            holder.lastDivider.setVisibility(View.VISIBLE);
        }
        // The same list element goes to both calls, so the content and the listeners always
        // describe one comment.
        holder.bindComment(mContext, mList.get(position));
        holder.bindListeners(mContext,mList.get(position));
    }

    /**
     * The full refresh also rebinds the row that used to be last, so its divider becomes visible
     * again.
     */
    public void addComments(List<TopicComment> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Callback for a comment click; the adapter stores it in commentClickListener through
     * setOnCommentClickListener.
     */
    public interface OnCommentClickListener {
        void onCommentClick(TopicComment comment);
    }

    OnCommentClickListener commentClickListener;

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.commentClickListener = listener;
    }

    CommentHelper commentHelper = new CommentHelper();
    ProgressHud progressHud;


}
