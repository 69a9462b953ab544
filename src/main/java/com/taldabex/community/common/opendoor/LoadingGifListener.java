/*
 * Replays the loading tone each time the loading GIF completes a loop, unless the page was closed
 * or is finishing. It reads both flags through the owning listener's activity.
 */
package com.taldabex.community.common.opendoor;

import pl.droidsonroids.gif.AnimationListener;

class LoadingGifListener implements AnimationListener {
	
	final LoadingAnimationListener owner;
	
	LoadingGifListener(LoadingAnimationListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationCompleted(int loopNumber) {
		if (!owner.activity.pageClosed && !owner.activity.isFinishing()) {
			owner.activity.playWaringTone("loading",owner.bean);
		}
		
	}
	
}
