/*
 * Confirm-button handler for the notice dialog. It tells the task's listener of the confirmation,
 * then cancels the dialog. When the task has no context, it only cancels.
 */
package com.taldabex.community.common.opendoor;

import android.app.Dialog;
import android.view.View;

class NoticeConfirmListener implements View.OnClickListener {
	final OpenDoorNoticeTask task;
	final Dialog dialog;

	NoticeConfirmListener(OpenDoorNoticeTask task, Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	public void onClick(View paramView) {
		if (this.task.context == null) {
			dialog.cancel();
			return;
		}
		task.listener.onConfirmListener();
		dialog.cancel();
	}
}
