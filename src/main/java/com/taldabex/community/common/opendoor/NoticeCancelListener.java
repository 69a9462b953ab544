/*
 * Cancel-button handler for the open-door notice dialog. It passes the dialog's checkbox to the
 * task's listener, then cancels the dialog. When the task has no context, it only cancels.
 */
package com.taldabex.community.common.opendoor;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

class NoticeCancelListener implements View.OnClickListener {
	final OpenDoorNoticeTask task;
	final Dialog dialog;
	final CheckBox box;

	NoticeCancelListener(OpenDoorNoticeTask task, Dialog dialog, CheckBox box) {
		this.task = task;
		this.dialog = dialog;
		this.box = box;
	}

	public void onClick(View paramView) {
		if (this.task.context == null) {
			dialog.cancel();
			return;
		}

		task.listener.onCancelListener(box);
		dialog.cancel();
	}
}
