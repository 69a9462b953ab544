/*
 * Runs when the short fade-in on the door background of the open-door page ends. It builds the
 * loading GIF, starts the progress bar, plays the loading tone and shows the GIF. It then hides
 * the background. The GIF gets a LoadingGifListener, which replays the tone when a loop completes.
 */
package com.taldabex.community.common.opendoor;

import android.view.View;
import android.view.animation.Animation;

import com.taldabex.community.R;
import com.taldabex.community.global.opendoor.bean.OpenDoorAniParamsBean;

import pl.droidsonroids.gif.GifDrawable;

class LoadingAnimationListener implements Animation.AnimationListener {
	
	final ShortcutOpenDoorActivity activity;
	final OpenDoorAniParamsBean bean;
	
	
	LoadingAnimationListener(ShortcutOpenDoorActivity activity, OpenDoorAniParamsBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	public void onAnimationRepeat(Animation animation) {

	}

	public void onAnimationEnd(Animation animation) {
		// Skips GIF setup once the page is finishing, but the background is still hidden below.
		if (!activity.isFinishing()) {
			try {
				// The bean chooses between a GIF file under the downloaded animation path and the
				// bundled resource.
				if (bean.isActivityAni()) {
					activity.loadingGif = new GifDrawable(activity.presenter.jointFilesDir(bean.getOpenDooraniPath(),
							activity.presenter.openDooringGif));
				} else {
					activity.loadingGif = new GifDrawable(activity.getResources(), R.drawable.opendoor_loading);
				}
				activity.progressBar.start();
				// Limits the loading GIF to twelve loops, so the loop listener can replay the tone
				// at most that many times.
				activity.loadingGif.setLoopCount(12);
				activity.loadingGif.addAnimationListener(new LoadingGifListener(this));

				if (activity.loadingGif != null && !activity.isFinishing()) {
					activity.playWaringTone("loading", bean);
					activity.loadingImage.setImageDrawable(activity.loadingGif);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached whether or not the GIF was set up, including after an exception inside the try.
		activity.doorBgImage.setVisibility(View.GONE);
		
	}
			
}
