/*
 * Holder for topic type 1 that binds only the shared views.
 */
package com.taldabex.community.business.newsocial.home.fragment.utils;

import android.view.View;

public class PublicTopticViewHolder extends TopicDetailCommonViewHolder {
	@Override
	public void FindOtherId(View contentView) {
	}
}
