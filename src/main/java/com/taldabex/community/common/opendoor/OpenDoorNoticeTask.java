/*
 * Builds and shows the open-door notice dialog when run, and the activity posts it to the UI
 * thread. With no context, or when the cache's isNotifi flag is set, it calls the listener's
 * ignore callback and shows nothing. Otherwise it inflates the notice layout and hooks the cancel
 * and confirm buttons to handlers. Those handlers call back into the same listener and then cancel
 * the dialog. Any exception during building is printed, and no listener method is called.
 */
package com.taldabex.community.common.opendoor;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.taldabex.community.R;
import com.taldabex.community.cache2.OpenDoorCache;
import com.taldabex.community.global.opendoor.view.IShortcutDialogListener;

class OpenDoorNoticeTask implements Runnable {
	final ShortcutOpenDoorActivity activity;
	final Context context;
	final IShortcutDialogListener listener;

	OpenDoorNoticeTask(ShortcutOpenDoorActivity activity, Context context, IShortcutDialogListener listener) {
		this.activity = activity;
		this.context = context;
		this.listener = listener;
	}

	public void run() {
		try {
			if ((this.context == null)
					|| (OpenDoorCache.getInstance().isNotifi())) {
				this.listener.onIgnoreListener();
				return;
			}
			LayoutInflater localLayoutInflater = (LayoutInflater) this.context
					.getSystemService("layout_inflater");
			View localView = localLayoutInflater.inflate(
					R.layout.dialog_opendoor_notice, null);

			final Dialog localDialog = new Dialog(this.context,
					R.style.loading_dialog);
			Button cancelButton = (Button) localView
					.findViewById(R.id.cancelBt);
			Button confirmButton = (Button) localView
					.findViewById(R.id.confirmBt);
			final CheckBox localCheckBox = (CheckBox) localView
					.findViewById(R.id.agreeCb);
			cancelButton.setOnClickListener(new NoticeCancelListener(this, localDialog, localCheckBox));
			confirmButton.setOnClickListener(new NoticeConfirmListener(this, localDialog));

			localDialog.setContentView(localView);

			// The back key may cancel the dialog, but touching outside does not. A back-key cancel
			// calls no listener method, because no cancel listener is set on the dialog.
			localDialog.setCancelable(true);
			localDialog.setCanceledOnTouchOutside(false);

			localDialog.show();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
