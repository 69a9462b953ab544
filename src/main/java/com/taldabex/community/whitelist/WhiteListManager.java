package com.taldabex.community.whitelist;

import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.taldabex.cloud.business.bean.ProjectWhiteBean;
import com.taldabex.community.global.constant.eventbus.ProjectWhiteListEvent;

import app.model.ProjectWhiteModel;

/**
 * Fetches the current project's white list (the modules switched on for it) and posts it as a
 * ProjectWhiteListEvent, on which the tab screens choose their pages. A failed request posts an
 * empty list, so the screens fall back to their default page.
 */
public class WhiteListManager {

    private static final WhiteListManager instance = new WhiteListManager();

    private WhiteListManager() {
    }

    public static WhiteListManager getInstance() {
        return instance;
    }

    public void fetchWhiteList() {
        ProjectWhiteModel model = new ProjectWhiteModel();
        model.resetParams();
        model.request(new QDHttpParserCallback<ProjectWhiteBean>() {
            @Override
            public void onSuccess(QDResponse<ProjectWhiteBean> response) {
                ProjectWhiteBean bean = response.getData();
                EventBusHelper.getInstance().post2(new ProjectWhiteListEvent(bean == null ? null : bean.getWhiteList()));
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                EventBusHelper.getInstance().post2(new ProjectWhiteListEvent(null));
            }
        });
    }
}
