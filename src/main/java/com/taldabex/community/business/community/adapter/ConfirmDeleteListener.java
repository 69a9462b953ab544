/*
 * Runs when the delete confirmation is accepted. It fills the adapter's shared delete request with
 * the comment id and current member id, sends it with a DeleteCommentCallback, and logs the
 * removal event without waiting for the response.
 */
package com.taldabex.community.business.community.adapter;

import com.taldabex.community.session.cache.UserCache;
import com.taldabex.qddialog.prompt.QDDialog;

class ConfirmDeleteListener implements QDDialog.DialogClickListener {
    final DeleteClickListener deleteListener;

    ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
        this.deleteListener = deleteClickListener;
    }

    @Override
    public void onClick(QDDialog dialog) {
        deleteListener.holder.adapter.deleteRequest.setParams(deleteListener.comment.getId(), UserCache.getMemberIdString());
        deleteListener.holder.adapter.deleteRequest.request(new DeleteCommentCallback(this));
        deleteListener.holder.trackRemoveComment(deleteListener.comment);
    }
}
