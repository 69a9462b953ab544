/*
 * Fetches location data for a report and pushes the outcome to an IButlerLocationListener. It
 * calls ManagerAccidentService.getHkLocation, shows loading when the request starts, and parses
 * the reply into a ManagerContactButlerBean that is handed over on success. A failure flagged by
 * the server passes on the server's own code and message. Parse errors, other exceptions and HTTP
 * failures all report code 500.
 */
package com.taldabex.community.business.manager.persenter;

import com.taldabex.community.business.manager.bean.ManagerContactButlerBean;
import com.taldabex.community.business.manager.listener.IButlerLocationListener;
import com.taldabex.community.business.manager.webrequest.ManagerAccidentService;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.json.JSONException;

public class ButlerLocationPersenter implements IButlerLocationPersenter {
    private ManagerAccidentService matterService;

    private IButlerLocationListener iLocationListener;

    /**
     * The listener must be non-null, because every callback below uses it without a check.
     */
    public ButlerLocationPersenter(IButlerLocationListener iLocationListener) {
        this.iLocationListener = iLocationListener;
        matterService = new ManagerAccidentService();
    }

    @Override
    public void getHkLocation(String reportId) {
        matterService.getHkLocation(reportId, new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
                iLocationListener.showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<ManagerContactButlerBean> baseParser = new QDBaseParser<ManagerContactButlerBean>(ManagerContactButlerBean.class) {
                };
                try {
                    ManagerContactButlerBean contactButlerBean = baseParser.parseJsonObject(result);
                    if (baseParser.isSuccess()) {
                        iLocationListener.setContactButlerBean(contactButlerBean);
                    } else {
                        // If the server's error code is not numeric, Integer.valueOf throws. The
                        // catch below then reports 500 with that exception's message instead.
                        iLocationListener.onError(Integer.valueOf(baseParser.getErrCode()), baseParser.getErrMsg());
                    }
                } catch (JSONException e) {
                    // The message comes from getMessage, which can be null.
                    iLocationListener.onError(500, e.getMessage());
                } catch (Exception e) {
                    iLocationListener.onError(500, e.getMessage());
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                iLocationListener.onError(500, msg);
            }
        });
    }
}
