package com.taldabex.community.global.func.widget.filterlist;

import android.view.View;

public interface IPinnedHeader {
	/**
	 * getPinnedHeaderState returns one of these three values; interface fields are implicitly
	 * public static final.
	 */
	static final int PINNED_HEADER_GONE = 0;
	static final int PINNED_HEADER_VISIBLE = 1;
	static final int PINNED_HEADER_PUSHED_UP = 2;

	/**
	 * 得到指定位置的悬停头部状态
	 */
	int getPinnedHeaderState(int position);

	// Configures the pinned header view for the given position.
	void configurePinnedHeader(View header, int position);
}
