/*
 * Shows a map with a marker for the watch's position and the phone's own location, and moves the
 * camera once to fit both. The watch position comes either from "lat"/"lng" intent extras or from
 * the presenter through setWatchLocation. The phone position comes from an AMap location client
 * that is started in activate, and only after the location permission is granted. onMapLoaded is
 * called on map load, when the watch position arrives, and on each phone fix, and its flags allow
 * only one camera fit. The two image buttons recentre the camera on either point at zoom 16.
 */
package com.taldabex.community.business.watch.activity;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.taldabex.community.R;
import com.taldabex.community.business.watch.bean.WatchLocationBean;
import com.taldabex.community.business.watch.listener.ILocationListener;
import com.taldabex.community.business.watch.persenter.IlocationPersenter;
import com.taldabex.community.business.watch.persenter.LocationPersenter;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;

/**
 * 手表定位
 */
public class QDWatchLocationActivity extends TitleAbsBaseActivity implements LocationSource,
        AMapLocationListener, AMap.OnMapLoadedListener,
        View.OnClickListener, ILocationListener {

    private MapView mapView;
    private AMap aMap;
    private AMapLocationClient mlocationClient;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;
    private ImageView watchView;
    private ImageView familyView;
    private LatLng wLatLng;
    private LatLng mLatLng;
    /**
     * Built with this activity as its listener, so its watch-position result is applied through
     * setWatchLocation.
     */
    private IlocationPersenter locationPersenter = new LocationPersenter(this);
    /**
     * Stays true until the first camera fit, then cleared so later phone fixes do not move the
     * camera again.
     */
    private boolean isMoved = true;
    /**
     * Set by the first successful phone fix and never cleared.
     */
    private boolean isLocal = false;
    /**
     * Set once a watch position is known, from either the intent extras or the presenter.
     */
    private boolean isWatch = false;

    @Override
    protected String getTitleText() {
        return getString(R.string.watch_title_location);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.watch_activity_location;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);
        aMap = mapView.getMap();
        // aMap is fetched here and used in initView, so this method must run before initView.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
    }

    @Override
    protected void initView() {
        watchView = (ImageView) findViewById(R.id.watch_location_image);
        familyView = (ImageView) findViewById(R.id.watch_family_image);

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setLogoPosition(1);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(
                R.drawable.watch_myposition));
        myLocationStyle.strokeColor(getResources().getColor(R.color.c_28b4fc));
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        myLocationStyle.strokeWidth(1.0F);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnMapLoadedListener(this);
        // The activity becomes the map's location source only when the permission is granted; if
        // it is denied, no phone fix arrives, mLatLng stays null and the two-point fit never
        // happens.
        MaterialPermissions.checkDangerousPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, new IMaterialPermissionsResult() {
            @Override
            public void onPermissionResultSuccess() {
                aMap.setLocationSource(QDWatchLocationActivity.this);
                aMap.getUiSettings().setMyLocationButtonEnabled(true);
                aMap.setMyLocationEnabled(true);
            }
        });

    }

    /**
     * Each call adds another marker at wLatLng and does not remove any earlier one; wLatLng must
     * be non-null here.
     */
    private void addMarker() {
        aMap.addMarker(new MarkerOptions().position(wLatLng)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.watch_watchesposition)));
    }

    @Override
    public void onMapLoaded() {
        // This runs only when both points are known and no fit has happened yet. For example, if
        // the watch position arrives first, isLocal is false and nothing happens; the first phone
        // fix then fits both points and clears isMoved, and later fixes skip this block.
        if (isWatch && isLocal && isMoved && wLatLng != null && mLatLng != null) {
            isMoved = false;
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(wLatLng)
                    .include(mLatLng)
                    .build();
            // The 10 is padding in pixels around the box that contains both points.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    @Override
    protected void setListener() {
        watchView.setOnClickListener(this);
        familyView.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // Both extras must be present to take the watch position directly, and each is parsed with
        // Double.parseDouble, so a non-numeric value throws NumberFormatException. Otherwise the
        // "imei" extra is given to the presenter.
        String lat = getIntent().getStringExtra("lat");
        String lng = getIntent().getStringExtra("lng");
        //消息推送
        if (lat != null && lng != null) {
            isWatch = true;
            wLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            addMarker();
            onMapLoaded();
        } else {
            //页面跳转
            locationPersenter.getLocation(getIntent().getStringExtra("imei"));
        }
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored while mListener is null, that is before activate or after deactivate.
        // An error code of 0 means success; each successful fix replaces mLatLng, so the family
        // button centres on the latest fix.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                isLocal = true;
                mLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                onMapLoaded();
            } else {
                // A failed fix is only logged, and the last good mLatLng is kept.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is replaced on every call, but the client is built only once. If its
        // constructor throws, the error is logged and no fixes are delivered, although mListener
        // stays set.
        mListener = listener;
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                Log.e("AmapErr", "创建定位客户端失败", e);
                return;
            }
            // The high-accuracy mode is set on the option before the option is passed to the
            // client and before startLocation.
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 开始定位，停止时在deactivate()中调用stopLocation()和onDestroy()
            mlocationClient.startLocation();
        }
    }


    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The listener is cleared first so that any late callback is dropped by onLocationChanged,
        // and the client is nulled so that the next activate builds a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    /**
     * 移动到指定位置
     */
    private void moveToCenter(LatLng centerPoint) {
        // If a button is tapped before that position is known, the call does nothing.
        if (centerPoint != null) {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(centerPoint, 16)));
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the view id: the watch image centres on the watch, and the family image
        // centres on the phone.
        switch (v.getId()) {
            case R.id.watch_location_image:
                moveToCenter(wLatLng);
                break;
            case R.id.watch_family_image:
                moveToCenter(mLatLng);
                break;
        }
    }

    @Override
    public void setWatchLocation(WatchLocationBean watchLocation) {
        isWatch = true;
        // Sets the watch flag, converts the bean's coordinates with Double.valueOf, adds a marker,
        // then tries the two-point fit.
        wLatLng = new LatLng(Double.valueOf(watchLocation.getLatitude()), Double.valueOf(watchLocation.getLongitude()));
        addMarker();
        onMapLoaded();
    }

    /**
     * The loading and result callbacks are empty, so a failed watch lookup shows nothing and
     * leaves only the phone location on the map.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onError(int errCode, String errString) {

    }

    @Override
    public void onSuccess() {

    }
}
