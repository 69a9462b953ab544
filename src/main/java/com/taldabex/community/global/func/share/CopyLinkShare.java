/*
 * Copies the share bean's URL to the system clipboard and reports the result with a toast.
 * ShareManager registers it as the last module. It is identified by the CopyLink name and the
 * copy-link icon.
 */
package com.taldabex.community.global.func.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.share.bean.QDShareBean;
import com.taldabex.share.callback.ShareCallback;
import com.taldabex.share.callback.ShareChannel;

public class CopyLinkShare extends ShareChannel {
	public static final String CHANNEL_NAME = "CopyLink";

	@Override
	public void doShare(Context context, QDShareBean shareBean,
			ShareCallback callback) {
		// Only a non-null bean of type TextAndImage with a non-empty URL is copied; a null bean,
		// an empty URL or any other type falls through to the fixed message toast.
		if(shareBean!= null && !TextUtils.isEmpty(shareBean.getUrl()) && shareBean.getType() == QDShareBean.ShareType.TextAndImage) {
			ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE); 
			cm.setText(shareBean.getUrl());  
			// Reads the clipboard back after the write to choose which toast to show.
			if(!TextUtils.isEmpty(cm.getText())) {
				Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, "\u8be5\u5206\u4eab\u4e0d\u662f\u94fe\u63a5", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public int getPlatformId() {
		// Returns the copy-link drawable resource id as this channel's platform id.
		return R.drawable.common_icon_share_copy_link;
	}

	@Override
	public String getName() {
		return CHANNEL_NAME;
	}

	@Override
	public String getLabel() {
		return "";
	}

	@Override
	public boolean isSupported(QDShareBean.ShareType type) {
		// Accepts every share type here; the type check happens inside doShare instead.
		return true;
	}

}
