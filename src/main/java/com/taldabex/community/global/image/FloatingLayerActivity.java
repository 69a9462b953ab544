/*
 * Shows a full-screen overlay whose image resource id and background alpha come from the intent
 * extras "img" and "alpha". getData stores them and calls updateView, so initView must already
 * have assigned bg and img. Tapping the image returns RESULT_OK and closes with a fade. The image
 * is hidden while paused and shown again on resume.
 */
package com.taldabex.community.global.image;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;

public class FloatingLayerActivity extends QDBaseActivity{
	private LinearLayout bg;
	private ImageView img;
	private int imgRes;
	private int bgAlpha;
	private Context mContext;
	@Override
	protected void onQdCreate(Bundle savedInstanceState) {
		setContentView(R.layout.floating_layer_activity);
		mContext = this;
	}

	private void assignViews() {
		bg = (LinearLayout) findViewById(R.id.bg);
		img = (ImageView) findViewById(R.id.img);
	}

	@Override
	protected void initView() {
		assignViews();
	}

	@Override
	protected void setListener() {
		img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				FloatingLayerActivity.this.setResult(RESULT_OK);
				
				FloatingLayerActivity.this.finish();
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		});
	}

	@Override
	protected void getData() {
		imgRes = getIntent().getIntExtra("img", 0);
		// Drawable alpha runs from 0 to 255, and 180 is used when the extra is missing.
		bgAlpha = getIntent().getIntExtra("alpha", 180);
		updateView();
	}

	@Override
	protected void updateView() {
		bg.getBackground().setAlpha(bgAlpha);
		// getIntExtra returns 0 when "img" is absent, and in that case the layout's own image is
		// kept.
		if(imgRes>0){
			img.setImageResource(imgRes);	
		}
	}

    @Override
    protected void onPause() {
        super.onPause();

        img.setVisibility(View.GONE);
    }


	@Override
	protected void onResume() {
		super.onResume();

		img.setVisibility(View.VISIBLE);
	}

    /**
     * The empty body swallows the back key, so the image tap is the way out shown here.
     */
    @Override
	public void onBackPressed() {
	}
}
