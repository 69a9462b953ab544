/*
 * Shows a blocking overlay image that only a tap can close. The image resource comes from the
 * "img" extra, and the background opacity comes from "alpha". Back presses are ignored. Tapping
 * the image returns RESULT_OK and closes the overlay with a fade.
 */
package com.taldabex.community.global.func.floatlayer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;

public class FloatingLayerActivity extends QDBaseActivity {

	private Context context;
	private LinearLayout background;
	private ImageView image;

	private int imageResId;
	private int alpha;

	private void assignViews() {
		background = (LinearLayout) findViewById(R.id.bg);
		image = (ImageView) findViewById(R.id.img);
	}

	@Override
	public void onBackPressed() {
		// 不允许后退
	}

	@Override
	protected void getData() {
		imageResId = getIntent().getIntExtra("img", 0);
		// Drawable alpha runs from 0 (transparent) to 255 (opaque). The default 180 keeps the
		// overlay partly see-through.
		alpha = getIntent().getIntExtra("alpha", 180);

		updateView();
	}

	@Override
	protected void initView() {
		assignViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The image is hidden while paused and shown again in onResume.
		image.setVisibility(View.GONE);
	}

	@Override
	protected void onQdCreate(Bundle savedInstanceState) {
		setContentView(R.layout.floating_layer_activity);
		context = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		image.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setListener() {
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();

				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		});
	}

	@Override
	protected void updateView() {
		background.getBackground().setAlpha(alpha);

		// Without an "img" extra the id is 0, so the layout's own image stays.
		if (imageResId > 0) {
			image.setImageResource(imageResId);
		}
	}
}
