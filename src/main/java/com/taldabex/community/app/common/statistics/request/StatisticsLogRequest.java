/*
 * A request model that pairs the click-rate collection URL with the "noParser" key and a BaseBean
 * result type. The batch of events rides in logs, which the caller sets before sending.
 */
package com.taldabex.community.app.common.statistics.request;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.global.func.statistics.bean.StatisticsInfoBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Uploads a batch of cached statistics events to the click-rate collector.
 */
public class StatisticsLogRequest extends QDBaseDataModel<BaseBean> {
    @Override
    protected String Url() {
        return ApiUrls.DataAnalysisApi.collectClickRate;
    }

    @Override
    protected String Key() {
        return "noParser";
    }

    private List<StatisticsInfoBean> logs;

    public List<StatisticsInfoBean> getLogs() {
        return logs;
    }

    public void setLogs(List<StatisticsInfoBean> logs) {
        // The list reference is stored as given, with no copy.
        this.logs = logs;
    }
}
