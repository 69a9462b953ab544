/*
 * Screen for the hands-free door opening result. It shows a toast, builds a BarrierFreePresenter
 * from the launching intent, and lets the presenter call back through IBarrierFreeView. getData
 * hands control to the presenter, which on success asks this view for showTaskNotifi.
 * showNoTaskNotifi posts a notification that opens the splash screen when tapped.
 */
package com.taldabex.community.global.opendoor;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.opendoor.presenter.BarrierFreePresenter;
import com.taldabex.community.global.opendoor.view.IBarrierFreeView;
import com.selvevio.sdk.utils.NotificationUtils;

import io.rong.imkit.RongContext;

/**
 * 无感知开门界面
 *
 */
public class OpenDoorBarrierFreeActivity extends QDBaseActivity implements
		IBarrierFreeView {
	private BarrierFreePresenter presenter ;
	@Override
	protected void onQdCreate(Bundle savedInstanceState) {
		setContentView(R.layout.home_opendoor);
		// The presenter reads the success flag and reason from this intent's extras in its
		// constructor, so the intent must carry extras before this runs.
		presenter = new BarrierFreePresenter(mContext, getIntent(), this);
	}

	@Override
	protected void initView() {
		Toast.makeText(mContext, "打开了,无感知开门", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void getData() {
		presenter.onHandlerMessage();

	}

	@Override
	public void showNoTaskNotifi(String message) {
		Intent i = new Intent();
		i.setComponent(new ComponentName("com.taldabex.community", "com.taldabex.community.business.home.activity.SplashActivity"));
		// FLAG_INCLUDE_STOPPED_PACKAGES exists only from API level 12 onward, hence the version
		// check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			i.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}
		// Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and updates it in
		// place.
		PendingIntent pendingIntent = PendingIntent.getActivity(
				RongContext.getInstance(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationUtils.showNotification(mContext, pendingIntent, message, R.drawable.common_img_qd_logo, true, true, true, 0, true);
	}

	@Override
	public void showTaskNotifi() {
	}
	
}
