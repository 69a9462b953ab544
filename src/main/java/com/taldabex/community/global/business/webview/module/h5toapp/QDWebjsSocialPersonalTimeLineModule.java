/*
 * Handles the web page's bridge call named "jsSocialPersonalTimeLine". The base class is given
 * WebSocialPersonEntity.class to describe the payload, and doAction opens the person centre for
 * the entry's user id. The callback is never invoked, so the page gets no reply.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import com.taldabex.community.global.business.webview.entity.WebSocialPersonEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.taldabex.community.router.PageNavigator;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

public class QDWebjsSocialPersonalTimeLineModule extends QDWebQDBridgeFuncModule<WebSocialPersonEntity>{

	public QDWebjsSocialPersonalTimeLineModule() {
		super(WebSocialPersonEntity.class);
	}

	@Override
	public void doAction(WebSocialPersonEntity entry, BridgeCallback callBackFunction) {
		PageNavigator.openPersonCenter(mContext, entry.getUserId());
	}

	@Override
	public String getAction() {
		return "jsSocialPersonalTimeLine";
	}

}
