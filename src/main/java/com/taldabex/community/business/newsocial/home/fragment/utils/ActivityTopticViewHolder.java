/*
 * Holder that adds no views beyond those bound by TopicDetailFindById.
 */
package com.taldabex.community.business.newsocial.home.fragment.utils;

import android.view.View;

public class ActivityTopticViewHolder extends TopicDetailCommonViewHolder {
	@Override
	public void FindOtherId(View contentView) {
	}
}
