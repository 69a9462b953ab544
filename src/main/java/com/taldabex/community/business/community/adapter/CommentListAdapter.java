/*
 * Lists comments on a topic: each row shows the sender's avatar and name, the text (formatted as a
 * reply when a receiving member is set), and a relative time. A row tap goes to
 * OnCommentClickListener and logs a reply event. A delete control appears only on the logged-in
 * user's own comments. Tapping it runs DeleteClickListener, then ConfirmDeleteListener and
 * DeleteCommentCallback, which reach back through the holder's adapter field to use deleteRequest,
 * progressHud and deleteItem.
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
import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.taldabex.community.business.community.model.CommentParamsModel;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;
import com.taldabex.community.activity.util.FormatUtils;
import com.taldabex.community.activity.util.ShareHelper;
import com.taldabex.image.widget.CircleImageView;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListAdapter extends QDBaseRecyclerViewAdapter<CommentListAdapter.CommentViewHolder,TopicComment> {

    private OnCommentClickListener listener;

    public interface OnCommentClickListener {
        public void onCommentClick(TopicComment comment);
    }

    /**
     * One request object is reused by every delete; ConfirmDeleteListener sets its comment and
     * member ids just before each request. Package access lets the helper classes reach it.
     */
    CommentParamsModel deleteRequest = new CommentParamsModel();
    /**
     * Loading dialog created in DeleteCommentCallback.onBefore and dismissed in onAfter. It stays
     * null until the first delete request starts.
     */
    KProgressHUD progressHud;

    public CommentListAdapter(Context context, List<TopicComment> comments) {
        super(context, comments);
    }

    /**
     * Adds to the end of the list; refreshData instead replaces the whole list.
     */
    public void appendData(List<TopicComment> comments) {
        mList.addAll(comments);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // The divider under the last row is hidden with INVISIBLE, which keeps its space in the
        // layout.
        if (position == mList.size() - 1) {
            holder.lastDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.lastDivider.setVisibility(View.VISIBLE);
        }
        holder.bindData(mContext, mList.get(position));
        holder.bindListeners(mContext, mList.get(position));
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(getItemLayoutID(), null);
        CommentViewHolder holder = new CommentViewHolder(v);
        return holder;
    }

    public void setOnCommentClickListener(OnCommentClickListener l) {
        listener = l;
    }

    public void refreshData(List<TopicComment> comments) {
        mList.clear();
        mList.addAll(comments);
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.community_adapter_comment_list_item;
    }

    @Override
    protected void deleteItem(TopicComment item) {
        super.deleteItem(item);
    }

    public class CommentViewHolder extends QDBaseRecyclerViewHolder {
        /**
         * Lets the package's delete helper classes, which hold only a holder, reach the adapter.
         */
        final CommentListAdapter adapter = CommentListAdapter.this;
        private CircleImageView headerImage;
        private TextView userNameTv;
        private TextView contentTv;
        private TextView timeTv;
        private TextView deleteTv;
        private LinearLayout deleteContainer;
        private View lastDivider;


        public CommentViewHolder(View itemView) {
            super(itemView);
            assignViews();
        }

        private void assignViews() {
            headerImage = (CircleImageView) findViewById(R.id.comment_user_header_iv);
            userNameTv = (TextView) findViewById(R.id.comment_user_name_tv);
            timeTv = (TextView) findViewById(R.id.comment_time);
            contentTv = (TextView) findViewById(R.id.comment_content);
            deleteTv = (TextView) findViewById(R.id.comment_delete_tv);
            deleteContainer = (LinearLayout) findViewById(R.id.ll_delete_contain);
            lastDivider = findViewById(R.id.view_last);
        }

        /**
         * True only when a user is logged in, the comment and its sender exist, and the sender's
         * member id equals the cached member id. bindData and bindListeners both use it, so the
         * visible control and its listener match.
         */
        private boolean isOwnComment(TopicComment comment) {
            return UserCache.isLoggedIn() &&
                    comment != null
                    && comment.getSendMember() != null
                    && UserCache.getMemberIdString().equals(comment.getSendMember().getMemberId());
        }

        final void trackRemoveComment(TopicComment comment) {
            // Both tracking methods send the comment id under the key CMID with different event
            // names. trackRemoveComment is package-visible because ConfirmDeleteListener calls it.
            Map<String,String> map = new HashMap<String, String>();
            map.put("CMID", comment.getId());
            StatisticsManager.getInstance().logEventV32WithParams("event_topicDetail_removeComment", map);
        }

        private void trackReply(TopicComment comment) {
            Map<String,String> map = new HashMap<String, String>();
            map.put("CMID", comment.getId());
            StatisticsManager.getInstance().logEventV32WithParams("event_topicDetail_reply", map);
        }

        public void bindData(Context context, TopicComment comment) {

            ShareHelper.showAvatar(context, comment.getSendMember(), headerImage);

            // A missing sender or an empty name falls back to a fixed placeholder name.
            if(comment.getSendMember()==null || TextUtils.isEmpty(comment.getSendMember().getMemberName())){
                userNameTv.setText("示例用户");
            }else {
                userNameTv.setText(comment.getSendMember().getMemberName());
            }


            // Without a receiver, or without a receiver user id, the plain content is shown.
            // Otherwise HTML builds a reply label followed by the receiver name and the content.
            // String.valueOf turns null values into text, and htmlEncode escapes both so their
            // text is not read as markup.
            if(comment.getReceiveMember()==null || comment.getReceiveMember().getUserId()==null){
                contentTv.setText(comment.getContent());
            }else {
                contentTv.setText(Html.fromHtml("<font color='#333333'>回复</font>  <font color='#888888'>"+
                        TextUtils.htmlEncode(String.valueOf(comment.getReceiveMember().getMemberName()))+"："+
                        "</font><font color='#333333'>"+TextUtils.htmlEncode(String.valueOf(comment.getContent()))+"</font>"));
            }

            timeTv.setText(FormatUtils.formatTimeAgo(comment.getCreateTime()));

            if (isOwnComment(comment)) {
                deleteContainer.setVisibility(View.VISIBLE);
            } else {
                deleteContainer.setVisibility(View.GONE);
            }
        }

        public void bindListeners(Context context, final TopicComment comment) {
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With no listener set, the tap does nothing and no reply event is logged.
                    if (listener != null) {
                        listener.onCommentClick(comment);
                        trackReply(comment);
                    }
                }
            });

            // Other users' comments get no delete listener; bindData has already hidden their
            // delete container.
            if (isOwnComment(comment)) {
                deleteTv.setOnClickListener(new DeleteClickListener(this, comment));
            }
        }

    }
}
