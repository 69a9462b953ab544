/*
 * Shows a full-screen overlay whose dimmed backdrop takes its opacity from the intent. Tapping the
 * close image is the only way out, and it leaves with a fade, because the back key is ignored.
 */
package com.taldabex.community.global.func.floatlayer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;

public class FloatingMineVipCenterActivity extends QDBaseActivity {
	
	private LinearLayout background;
	private ImageView closeButton;
	private int alpha;

	@Override
	protected void onQdCreate(Bundle savedInstanceState) {
		setContentView(R.layout.floating_mine_vip_layer_activity);
		mContext = this;
	}
	
	private void bindViews() {
		background = (LinearLayout) findViewById(R.id.bg);
		closeButton = (ImageView) findViewById(R.id.img);
	}

	@Override
	protected void initView() {
		bindViews();
	}

	@Override
	protected void setListener() {
		
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				// Called after finish so the closing transition fades and does not use the default
				// animation.
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		});
		
	}

	@Override
	protected void getData() {
		// A missing "alpha" extra falls back to 180 on the 0–255 drawable scale. updateView is
		// called straight away, so bindViews must already have run.
		alpha = this.getIntent().getIntExtra("alpha", 180);
		updateView();
	}

	@Override
	protected void updateView() {
		//设置蒙板透明度
		background.getBackground().setAlpha(alpha);
	}
	@Override
	public void onBackPressed() {
		// Skipping super keeps the back key from finishing the activity.
		return;
	}
}
