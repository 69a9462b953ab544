/*
 * Shows a watch's position and the phone's own position on an AMap 2D map. The watch position
 * comes either as lat and lng strings in the intent or, when either is missing, from the location
 * presenter using the intent's IMEI. Once location permission is granted the map uses this
 * activity as its location source, so the phone position comes from the AMap location client
 * through onLocationChanged. Every new watch or phone position calls onMapLoaded, which fits the
 * camera to both points once both are known, and only the first time. The two image buttons jump
 * the camera to the watch or the phone.
 */
package com.taldabex.community.business.mine.watch.activity;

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
import com.amap.api.maps2d.CameraUpdate;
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
import com.taldabex.community.business.mine.watch.bean.WatchLocationBean;
import com.taldabex.community.business.mine.watch.view.WatchLocationView;
import com.taldabex.community.business.mine.watch.presenter.WatchLocationPresenter;
import com.taldabex.community.business.mine.watch.presenter.WatchLocationPresenterImpl;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.permission.PermissionCallback;

/**
 * 描述：手表定位
 */
public class WatchLocationActivity extends QDBaseTitleActivity implements
        View.OnClickListener, AMapLocationListener, AMap.OnMapLoadedListener, LocationSource, WatchLocationView {
    /**
     * 地图
     */
    private MapView mapView;
    /**
     * 地图控制器
     */
    private AMap aMap;
    /**
     * 监听对象
     */
    private OnLocationChangedListener mListener;
    /**
     * 定位客户端
     */
    private AMapLocationClient locationClient;
    /**
     * 定位配置
     */
    private AMapLocationClientOption mLocationOption;
    /**
     * 手表头像图标
     */
    private ImageView locationImage;
    /**
     * 用户头像图标
     */
    private ImageView familyImage;
    /**
     * Results come back through showWatchLocation; its error and no-data callbacks here are empty.
     */
    private WatchLocationPresenter presenter = new WatchLocationPresenterImpl(this);
    /**
     * 属性 判断是都纠正镜头位置
     */
    private boolean isChangeBound = true;
    /**
     * 判断是否获取手机定位信息
     */
    private boolean getPhoneInfo = false;
    /**
     * 判断是否获取手表定位信息
     */
    private boolean getWatchInfo = false;
    /**
     * 手表定位经纬度
     */
    private LatLng watchLatLng;

    /**
     * 手机定位经纬度
     */
    private LatLng phoneLatLng;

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
        // 此方法必须重写
        mapView = (MapView) findViewById(R.id.map);
        // The map controller is taken before the MapView's onCreate, and every later map call uses
        // it.
        aMap = mapView.getMap();
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        locationImage = (ImageView) findViewById(R.id.watch_location_image);
        familyImage = (ImageView) findViewById(R.id.watch_family_image);
        UiSettings setting = aMap.getUiSettings();
        setting.setScaleControlsEnabled(true);
        // Passes a raw logo position value to the map UI settings.
        setting.setLogoPosition(1);
        MyLocationStyle myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.watch_myposition));
        myLocationStyle.strokeColor(getResources().getColor(R.color.c_28b4fc));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));//设置圆形的填充颜色
        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器

        // The location source and my-location layer are set only when permission is granted;
        // otherwise no phone position is ever reported and the camera fit never runs.
        MaterialPermissions.requestPermission(this,Manifest.permission.ACCESS_FINE_LOCATION,new PermissionCallback() {
            @Override
            public void onPermissionResultSuccess() {
                aMap.setLocationSource(WatchLocationActivity.this);// 设置定位监听
                aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
                // Enabling the layer makes the map call activate below, which starts the location
                // client.
                aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            }
        });
    }

    /**
     * 添加Marker
     */
    private void addWatchMarker() {
        // Each call adds a new marker and none are removed, so every watch position received adds
        // another marker.
        MarkerOptions marker = new MarkerOptions()
                .position(watchLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.watch_watchesposition));
        aMap.addMarker(marker);
    }

    /**
     * 纠正镜头中手表和用户头像的实际坐标
     */
    @Override
    public void onMapLoaded() {
        // Besides the map's own loaded event, this is also called after each new watch or phone
        // position, so the fit happens as soon as both points exist.
        if (getWatchInfo && getPhoneInfo)//关闭一次纠正镜头显示框
            if (isChangeBound) {
                if (watchLatLng != null && phoneLatLng != null) {
                    isChangeBound = false;
                    LatLngBounds bounds = new LatLngBounds.Builder()
                            .include(watchLatLng)
                            .include(phoneLatLng)
                            .build();
                    // The 10 is the padding in pixels around the bounds, keeping both markers
                    // inside the view.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
                }
            }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must get the activity lifecycle calls forwarded, here and in the following
        // overrides.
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
        locationImage.setOnClickListener(this);
        familyImage.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // Both extras must be present to skip the network request; if only one is given, the
        // presenter is asked.
        String lat = getIntent().getStringExtra("lat");
        String lng = getIntent().getStringExtra("lng");
        if (lat == null || lng == null) {//如果不存在经纬度,重新发起网络请求
            String imei = getIntent().getStringExtra("imei");
            presenter.loadWatchLocation(imei);
        } else {//如果存在经纬度直接显示
            getWatchInfo = true;//更改获取手表信息
            // Double.parseDouble throws on a string that is not a number, so the extras must be
            // plain decimal text.
            watchLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            addWatchMarker();//如果有手表信息,先添加手表标记
            onMapLoaded();
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is kept even if the client cannot be built, but without a client no fixes
        // arrive.
        mListener = listener;
        // Calling again while a client exists only swaps the listener and does not start a second
        // client.
        if (locationClient == null) {
            try {
                locationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                Log.e("AmapErr", "创建定位客户端失败", e);
                return;
            }
            // High accuracy mode is set before startLocation, so the first fix already uses it.
            mLocationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(mLocationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener makes any late fix be ignored by onLocationChanged.
        mListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // Reset so a later activate builds a fresh client.
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener == null || amapLocation == null) {
            return;
        }
        // An error code of 0 is treated as a valid fix; any other code is only logged and leaves
        // the previous phone position.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            //添加手机当前位置标记,已经由高德地图替换
            getPhoneInfo = true;//更改获取手机信息
            phoneLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            // Passing the fix on lets the map draw its own location dot in the style set in
            // initView.
            mListener.onLocationChanged(amapLocation);
            onMapLoaded();
        } else {
            String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
            Log.e("AmapErr", errText);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.watch_location_image:
                move2CameraPosition(watchLatLng);
                break;

            case R.id.watch_family_image:
                move2CameraPosition(phoneLatLng);
                break;

            default:
                break;
        }
    }

    private void move2CameraPosition(LatLng target) {
        if (target != null) {
            // Zoom 16 is used for both buttons; the camera jumps without animation.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                    CameraPosition.fromLatLngZoom(target, 16f));
            aMap.moveCamera(cameraUpdate);
        }
    }

    @Override
    public void onError(int errorType, String resultMessage) {

    }

    @Override
    public void onNoData() {

    }


    @Override
    public void showWatchLocation(WatchLocationBean locationBean) {
        getWatchInfo = true;//更改获取手表信息
        // Latitude and longitude are parsed from the bean's values, so a non-number throws here.
        watchLatLng = new LatLng(Double.valueOf(locationBean.getLatitude()), Double.valueOf(locationBean.getLongitude()));
        addWatchMarker();//如果有手表信息,先添加手表标记
        onMapLoaded();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onLoadingDone() {

    }
}
