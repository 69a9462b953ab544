/*
 * Forwards analytics events raised by the page to StatisticsReporter. The WebStatisticsEntity's
 * source becomes the page id and its eventId becomes the view id. Extra parameters may come as a
 * JSON string.
 */
package com.taldabex.community.global.business.webview.module.h5toapp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.global.business.webview.entity.WebStatisticsEntity;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;

import java.util.HashMap;
import java.util.Map;

public class QDWebjsStatisticsModule extends QDWebQDBridgeFuncModule<WebStatisticsEntity> {
    public QDWebjsStatisticsModule() {
        super(WebStatisticsEntity.class);
    }

    @Override
    public void doAction(WebStatisticsEntity entity, BridgeCallback callBack) {
        // A null payload, or a null or empty source, turns the call into a no-op. The event id is
        // not checked.
        if (entity != null && !TextUtils.isEmpty(entity.getSource())) {
            String webPageId = entity.getSource();
            String viewId = entity.getEventId();
            String paramsStr = entity.getParamsStr();
            // With no params string the two-argument onEvent is used. Otherwise the string is
            // parsed as a JSON object, so {"from":"banner"} yields a map whose key from holds
            // banner.
            if (TextUtils.isEmpty(paramsStr)) {
                StatisticsReporter.getInstance().onEvent(webPageId, viewId);
            } else {
                HashMap<String, String> params = (HashMap<String, String>) JSON.parseObject(paramsStr, Map.class);
                StatisticsReporter.getInstance().onEvent(webPageId, viewId, params);
            }
        }
    }

    @Override
    public String getAction() {
        return "jsStatistics";
    }
}
