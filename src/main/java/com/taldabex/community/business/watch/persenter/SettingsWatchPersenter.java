/*
 * Loads and saves a watch's family phone numbers by IMEI and reports to one IWatchPhoneListener.
 * Both methods post through the watchService reached via the implemented interface, and both
 * callbacks follow the same pattern. They call showLoading on start, parse the response and check
 * the server's success flag, then pass data or onSuccess to the listener. Server error codes,
 * parse or listener exceptions and transport failures become onError calls.
 */
package com.taldabex.community.business.watch.persenter;

import com.taldabex.community.business.watch.bean.WatchFamilyInfoBean;
import com.taldabex.community.business.watch.bean.WatchPhoneInfoBean;
import com.taldabex.community.business.watch.listener.IWatchPhoneListener;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;

import org.json.JSONException;

public class SettingsWatchPersenter implements ISettingsWatchPersenter {

    private IWatchPhoneListener iWatchPhoneListener;

    public SettingsWatchPersenter(IWatchPhoneListener iWatchPhoneListener) {
        this.iWatchPhoneListener = iWatchPhoneListener;
    }

    @Override
    public void getFamilyNoSettingsData(String imei) {
        watchService.getBindedFamilyNo(imei, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                iWatchPhoneListener.showLoading();
            }
            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<WatchPhoneInfoBean> baseParser = new QDBaseParser<WatchPhoneInfoBean>(WatchPhoneInfoBean.class) {
                };
                try {
                    WatchPhoneInfoBean data = baseParser.parseJsonEntity(result);
                    // Only a response the server marks as successful reaches setPhoneInfoData;
                    // otherwise its error code, converted to an int, goes to onError.
                    if (baseParser.isSuccess()){
                        iWatchPhoneListener.setPhoneInfoData(data);
                    }else {
                        iWatchPhoneListener.onError(Integer.valueOf(baseParser.getErrCode()), baseParser.getErrMsg());
                    }
                } catch (JSONException e) {
                    iWatchPhoneListener.onError(500, "请检查您的网络连接");
                } catch (Exception e) {
                    // Also catches a non-numeric error code rejected by Integer.valueOf and any
                    // exception thrown by listener methods inside the try; each is shown as error
                    // 500.
                    iWatchPhoneListener.onError(500, "请检查您的网络连接");
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                iWatchPhoneListener.onError(500, "请检查您的网络连接");
            }
        });
    }

    @Override
    public void settingsWatchPhone(String imei, String watchPhone, ArrayList<WatchFamilyInfoBean> otherPhoneList, @Type String type) {
        // The type argument, constrained by the @Type annotation, is forwarded unchanged together
        // with the list to settingsFamilyInfo.
        watchService.settingsFamilyInfo(imei, watchPhone, otherPhoneList, type, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                iWatchPhoneListener.showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                // The body is parsed as a plain Object and discarded; only the success flag and
                // error fields decide which listener method runs.
                QDBaseParser<Object> baseParser = new QDBaseParser<Object>(Object.class) {
                };
                try {
                    baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()){
                        iWatchPhoneListener.onSuccess();
                    }else {
                        iWatchPhoneListener.onError(Integer.valueOf(baseParser.getErrCode()), baseParser.getErrMsg());
                    }
                } catch (JSONException e) {
                    iWatchPhoneListener.onError(500, "请检查您的网络连接");
                } catch (Exception e) {
                    iWatchPhoneListener.onError(500, "请检查您的网络连接");
                }
            }
            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                iWatchPhoneListener.onError(500, "请检查您的网络连接");
            }
        });
    }

}
