/*
 * Fetches a butler's location for a report id and relays the outcome to an
 * IButlerLocationListener. getHkLocation hands the id to a ManagerService request. The callback
 * shows loading when the request starts. On success it parses the JSON body into a
 * ManagerContactButlerBean and passes it on. Server errors, parse errors and transport failures
 * each become an onError call; parse and transport failures use the code 500.
 */
package com.taldabex.community.business.manager.presenter;

import com.taldabex.community.business.manager.bean.ManagerContactButlerBean;
import com.taldabex.community.business.manager.webrequest.ManagerService;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.json.JSONException;

/**
 * 地图定位
 */
public class ButlerLocationPersenter implements IButlerLocationPersenter {

    /**
     * Receives every result of this presenter; it is set once in the constructor and used without
     * null checks, so it must be non-null.
     */
    private IButlerLocationListener iLocationListener;
    private ManagerService matterService;

    public ButlerLocationPersenter(IButlerLocationListener iLocationListener) {
        this.iLocationListener = iLocationListener;
        // Each presenter creates its own ManagerService instance.
        matterService = new ManagerService();
    }

    @Override
    public void getHkLocation(String reportId) {
        matterService.getHkLocation(reportId, new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
                iLocationListener.showLoading();
            }

            @Override
            public void onSuccessCallBack(String t) {
                QDBaseParser<ManagerContactButlerBean> baseParser = new QDBaseParser<ManagerContactButlerBean>(ManagerContactButlerBean.class) {
                };
                try {
                    // parseJsonObject also fills the parser's success flag, error code and
                    // message, which are read right after it; the bean is passed on only when the
                    // parser reports success.
                    ManagerContactButlerBean contactButlerBean = baseParser.parseJsonObject(t);
                    if (baseParser.isSuccess()) {
                        iLocationListener.setContactButlerBean(contactButlerBean);
                    } else {
                        // A non-numeric error code makes Integer.valueOf throw
                        // NumberFormatException, which the catch below reports to the listener.
                        iLocationListener.onError(Integer.valueOf(baseParser.getErrCode()), baseParser.getErrMsg());
                    }
                } catch (JSONException e) {
                    // Malformed JSON is reported with code 500 and the exception's message.
                    iLocationListener.onError(500, e.getMessage());
                } catch (Exception e) {
                    // Any other exception raised in the try is reported the same way, including
                    // one from the listener's own callbacks or from the error-code conversion.
                    iLocationListener.onError(500, e.getMessage());
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // Transport failures are reported as 500 with the callback's message; the
                // HttpException itself is not passed on.
                iLocationListener.onError(500, msg);
            }
        });
    }
}
