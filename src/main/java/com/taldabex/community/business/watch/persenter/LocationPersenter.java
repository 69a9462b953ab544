/*
 * Asks the server for a watch's location by IMEI and passes the outcome to an ILocationListener.
 * The request goes through the watchService reached via the implemented interface. Its callback
 * shows loading at start and turns a successful response into a WatchLocationBean. Server errors,
 * parse errors and transport failures all go to onError.
 */
package com.taldabex.community.business.watch.persenter;

import com.taldabex.community.business.watch.bean.WatchLocationBean;
import com.taldabex.community.business.watch.listener.ILocationListener;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.json.JSONException;

public class LocationPersenter implements IlocationPersenter  {

    private ILocationListener iLocationListener;
    public LocationPersenter(ILocationListener iLocationListener) {
        this.iLocationListener = iLocationListener;
    }

    @Override
    public void getLocation(String imeil) {
        watchService.getWatchLocation(imeil, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                iLocationListener.showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<WatchLocationBean> baseParser = new QDBaseParser<WatchLocationBean>(WatchLocationBean.class) {
                };
                try {
                   WatchLocationBean watchLocationBean = baseParser.parseJsonEntity(result);
                    // The success flag and error fields are read only after parseJsonEntity has
                    // run on this result.
                    if (baseParser.isSuccess()){
                        iLocationListener.setWatchLocation(watchLocationBean);
                    }else {
                        // A non-numeric error code makes Integer.valueOf throw, and the generic
                        // catch below then reports error 500 instead.
                        iLocationListener.onError(Integer.valueOf(baseParser.getErrCode()), baseParser.getErrMsg());
                    }
                } catch (JSONException e) {
                    iLocationListener.onError(500, "请检查您的网络连接");
                } catch (Exception e) {
                    iLocationListener.onError(500, "请检查您的网络连接");
                }
            }
            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                iLocationListener.onError(500, "请检查您的网络连接");
            }
        });
    }

}
