/*
 * Handles a tap on a comment's delete control by showing a confirmation dialog. It passes itself
 * to ConfirmDeleteListener so the later steps reach the same holder and comment.
 */
package com.taldabex.community.business.community.adapter;

import android.view.View;

import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.taldabex.qddialog.helper.DialogUtils;

class DeleteClickListener implements View.OnClickListener {
    final CommentListAdapter.CommentViewHolder holder;
    final TopicComment comment;

    DeleteClickListener(CommentListAdapter.CommentViewHolder holder, TopicComment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showConfirmDialog(holder.itemView.getContext(), "确认要删除评论吗？", new ConfirmDeleteListener(this));
    }
}
