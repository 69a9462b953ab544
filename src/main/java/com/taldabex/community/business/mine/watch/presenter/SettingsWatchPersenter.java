/*
 * Loads and saves a watch's family phone numbers for a settings screen by turning the HTTP
 * callbacks from watchService into calls on the IWatchPhoneListener given to the constructor. Both
 * methods follow the same path. onStartCallBack shows loading. A response body is parsed by a
 * QDBaseParser and then either delivered or turned into onError with the server's own code and
 * message. Transport failures and any exception thrown while handling the body become onError(500)
 * with the same fixed message. The listener is the only state, and only the callbacks use it.
 */
package com.taldabex.community.business.mine.watch.presenter;

import com.taldabex.community.business.mine.watch.bean.WatchFamilyInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchPhoneInfoBean;
import com.taldabex.community.business.mine.watch.listener.IWatchPhoneListener;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;

import org.json.JSONException;

public class SettingsWatchPersenter implements ISettingsWatchPersenter {
    /**
     * Receives every outcome of both requests. The constructor does not check it for null, so it
     * must be non-null before a request starts.
     */
    private IWatchPhoneListener iWatchPhoneListener;

    public SettingsWatchPersenter(IWatchPhoneListener iWatchPhoneListener){
        this.iWatchPhoneListener = iWatchPhoneListener;
    }

    @Override
    public void loadWatchInfo(String imei) {
        watchService.getBindedFamilyNo(imei,new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
                iWatchPhoneListener.showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<WatchPhoneInfoBean> baseParser = new QDBaseParser<WatchPhoneInfoBean>(WatchPhoneInfoBean.class) {
                };
                try {
                    // isSuccess, getErrCode and getErrMsg are read from this parser only after
                    // parseJsonEntity has run on it, so the parse has to come first.
                    WatchPhoneInfoBean data = baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()){
                        iWatchPhoneListener.setPhoneInfoData(data);
                    }else{
                        // The server error code has to be a decimal string, because
                        // Integer.valueOf throws otherwise and the catch below reports that
                        // exception to the listener as a generic error.
                        iWatchPhoneListener.onError(Integer.valueOf(baseParser.getErrCode()),baseParser.getErrMsg());
                    }
                }catch (JSONException j){
                    // A body that is not valid JSON is reported with the same code 500 and message
                    // as a network failure, so the listener cannot tell the two apart.
                    iWatchPhoneListener.onError(500,"请检查您的网络连接");
                }catch (Exception e){
                    iWatchPhoneListener.onError(500,"请检查您的网络连接");
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // Both error and msg are dropped, and the listener always gets code 500.
                iWatchPhoneListener.onError(500,"请检查您的网络连接");
            }
        });
    }

    @Override
    public void updateWatchFamilyInfo(String imei, String watchPhone, ArrayList<WatchFamilyInfoBean> otherPhoneList,@ISettingsWatchPersenter.Type String type) {
        // type is forwarded unchanged; the Type annotation on the parameter is the only limit on
        // its values.
        watchService.settingsFamilyInfo(imei, watchPhone, otherPhoneList, type, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                iWatchPhoneListener.showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                // Only the success flag and error fields matter here, so the entity is parsed as
                // Object and its value is thrown away.
                QDBaseParser<Object> baseParser = new QDBaseParser<Object>(Object.class){};
                try{
                    baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()){
                        iWatchPhoneListener.onSuccess();
                    }else{
                        // As in loadWatchInfo, a non-numeric error code makes Integer.valueOf
                        // throw, and the catch below reports it as the generic 500.
                        iWatchPhoneListener.onError(Integer.valueOf(baseParser.getErrCode()),baseParser.getErrMsg());
                    }
                }catch (JSONException j){
                    iWatchPhoneListener.onError(500,"请检查您的网络连接");
                }catch (Exception e){
                    iWatchPhoneListener.onError(500,"请检查您的网络连接");
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                iWatchPhoneListener.onError(500,"请检查您的网络连接");
            }
        });
    }
}
