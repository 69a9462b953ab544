/*
 * Wraps an AMap location client to fetch a single high-accuracy fix and hand its latitude and
 * longitude to a callback as strings. The client is created in the constructor and stays null if
 * creation throws; startLocating then reports the stored coordinates at once, which start as empty
 * strings. Callers should call stopLocating when done.
 */
package com.taldabex.community.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper {

    /**
     * 定位结果回调
     */
    public interface LocationCallback {
        void onLocationResult(String latitude, String longitude);
    }

    private final AMapLocationClient client;
    private final AMapLocationClientOption clientOption;
    private String latitude = "";
    private String longitude = "";
    private Context appContext;

    public LocationHelper(Context context) {
        appContext = context;
        AMapLocationClient created = null;
        try {
            created = new AMapLocationClient(context);
        } catch (Exception e) {
            // the location service refused to start (its privacy consent not given)
        }
        // The final field is assigned after the try so it holds null whenever construction failed.
        client = created;
        clientOption = new AMapLocationClientOption();
    }

    /**
     * 开启定位，调用之后需要在onDestory中调用stopLocating()
     *
     * @param callback 定位结果回调
     */
    public void startLocating(final LocationCallback callback) {
        if (client == null) {
            if (callback != null)
                callback.onLocationResult(latitude, longitude);
            return;
        }
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (null != location) {
                    // On a nonzero error code the previous coordinates are kept and still passed
                    // to the callback, so a failed fix reports the last good one or empty strings.
                    if (location.getErrorCode() == 0) {
                        latitude = location.getLatitude() + "";
                        longitude = location.getLongitude() + "";
                    }
                }
                // The client is stopped after the first result so only one callback is delivered
                // per start.
                client.stopLocation();
                if (callback != null)
                    callback.onLocationResult(latitude, longitude);
            }
        });

        //高精度定位，你也可以改为其他定位方式
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果
        clientOption.setOnceLocation(true);
        //设置所有参数
        client.setLocationOption(clientOption);
        //开始定位
        client.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocating() {
        if (client != null){
            client.stopLocation();
        }
    }
}
