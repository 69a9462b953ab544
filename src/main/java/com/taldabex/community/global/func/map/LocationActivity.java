/*
 * Shows a target point, passed as string "lat" and "lng" extras, on a 2D AMap map. The marker's
 * custom info window offers navigation through an installed map app. The target is
 * reverse-geocoded, and the resulting address fills the marker's snippet. Once fine-location
 * permission is granted, the activity serves as the map's location source and keeps the device's
 * latest fix in currentLatLng, which navigation uses as the start point. A single marker is
 * created by whichever of getData, onMapLoaded or the geocode callback gets there first, and later
 * calls only move or refresh it.
 */
package com.taldabex.community.global.func.map;

import com.amap.api.services.core.AMapException;
import android.Manifest;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.utils.ToastUtil;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtils;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.permission.PermissionCallback;

/**
 * The map calls activate when its location layer is enabled and deactivate when it is disabled,
 * and fixes from the location client arrive in onLocationChanged.
 */
public class LocationActivity extends QDBaseTitleActivity implements AMapLocationListener, AMap.OnMapLoadedListener, LocationSource {
	
	private MapView mapView;
	
	/**
	 * Taken from mapView in onQdCreated; every marker, camera and settings call goes through it.
	 */
	private AMap aMap;
	
	//记录定位监听
	private LocationSource.OnLocationChangedListener locationChangedListener;
	
	//定位服务
	private AMapLocationClient locationClient;
	
	//定位管理参数
	private AMapLocationClientOption locationOption;
	
	//当前定位的经纬度点
	private LatLng currentLatLng;
	
	//传递到本界面的经纬度点
	private LatLng targetLatLng;
	
	//定位地址名称
	private String locationName;
	
	//定位详细地址
	private String address;
	

	@Override
	protected String getTitleText() {
		// Empty at first; getData replaces it with the locationName extra.
		return "";
	}

	@Override
	protected int getQdContentView() {
		return R.layout.common_activity_location;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		
		mapView = (MapView) findViewById(R.id.map);
		aMap = mapView.getMap();
		// The map view needs the saved state here, and the lifecycle overrides below forward
		// onResume, onPause, onSaveInstanceState and onDestroy to it in the same way.
		mapView.onCreate(savedInstanceState);
		setupMap();
	}

	@Override
	protected void initView() {
	}

	private void setupMap(){
		aMap.getUiSettings().setScaleControlsEnabled(true);
		aMap.getUiSettings().setLogoPosition(1);
		// The location layer is switched on only after fine-location permission is granted.
		// Without that permission the target marker still shows, but currentLatLng stays null.
		MaterialPermissions.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionCallback() {
			@Override
			public void onPermissionResultSuccess() {
				aMap.setLocationSource(LocationActivity.this);// 设置定位监听
				aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
				aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
			}
		});
		
		// Replaces the default info window with a view showing the marker's title and snippet plus
		// a navigation button.
		aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
			
			@Override
			public View getInfoWindow(final Marker marker) {
				
				View view = getLayoutInflater().inflate(R.layout.common_map_info_window,null);
				
				
				TextView title = (TextView) view.findViewById(R.id.title);
				TextView content = (TextView) view.findViewById(R.id.content);
				
				TextView naviBtn = (TextView) view.findViewById(R.id.navi_btn);
				
				title.setText(marker.getTitle());
				content.setText(marker.getSnippet());
				
				
				naviBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						
						String[] mapApps = MapAppManager.getInstance().getAppNames();
						
						// A null or empty list of map apps gets a toast and no action sheet.
						if(mapApps==null || mapApps.length<1){
							
							ToastUtil.showToast(mContext, "您未安装任何地图软件，无法导航！");
							
						}else{
							
							DialogUtils.showActionSheet(mContext, mapApps, new ActionSheet.OnItemSelectedListener() {
								
								@Override
								public void onItemSelected(ActionSheet actionSheet, int index) {
									
									// The sheet index is used directly on getApps(), so
									// getAppNames and getApps must list the apps in the same
									// order.
									MapApp mapApp = MapAppManager.getInstance().getApps().get(index);
									
									// The target goes first and the device position second; the
									// device position is whatever the last successful fix stored.
									mapApp.navigate(mContext, targetLatLng, currentLatLng);
									
								}
							}, "",null);
						}
					}
				});
				
				return view;
			}
			
			@Override
			public View getInfoContents(Marker marker) {
				// Only consulted when getInfoWindow returns null, which it never does here.
				return null;
			}
		});
	}
	
	/**
	 * The first call creates the marker and centres the camera on it. Later calls only move the
	 * existing marker and leave the camera alone.
	 */
	private void updateMarker(LatLng position){
		if(marker==null){
			addMarker(position);
			moveCamera(position);
		}else{
			marker.setPosition(position);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void setListener() {
		
	}
	
	@Override
	protected void getData() {
		
		// Read before any marker is added, because addMarker uses it as the marker title.
		locationName = getIntent().getStringExtra("locationName");
		updateTitleTxt(locationName);
		
		// Coordinates arrive as strings and are parsed with parseDouble. If either extra is
		// missing, neither geocoding nor the marker placement in this method happens.
		String lat = getIntent().getStringExtra("lat");
		String lng = getIntent().getStringExtra("lng");
		
		if(lat!=null && lng!=null){
			targetLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
			
			GeocodeSearch geocodeSearch;
			try {
				geocodeSearch = new GeocodeSearch(mContext);
			} catch (AMapException e) {
				// If the search service cannot be built, the method returns before updateMarker,
				// and the marker is then placed only by onMapLoaded.
				return;
			}
			
			geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
				
				@Override
				public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
					// A failed search (no network, a service error) brings no result, so no address is shown.
					if (resultCode != AMapException.CODE_AMAP_SUCCESS) {
						return;
					}
					// The query is asynchronous and updateMarker runs right after it starts, so
					// the marker may already exist without an address.
					RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress(); 
					address = regeocodeAddress.getFormatAddress(); 
					// With no marker yet, addMarker creates it and uses the freshly set address as
					// the snippet. Otherwise the snippet is filled in and the window redrawn.
					if(marker==null){
						addMarker(targetLatLng);
					}else{
						marker.setSnippet(address);
						marker.showInfoWindow();
					}
				}
				
				@Override
				public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
				}
			});
			
			LatLonPoint point = new LatLonPoint(targetLatLng.latitude, targetLatLng.longitude);  
			// Searches within 500 metres of the target, using AMap's own coordinate system.
			RegeocodeQuery query = new RegeocodeQuery(point, 500, GeocodeSearch.AMAP);
			geocodeSearch.getFromLocationAsyn(query);
			
			updateMarker(targetLatLng);
		}
		
	}

	@Override
	public void activate(OnLocationChangedListener listener) {

		locationChangedListener = listener;
		// A client is built only on the first activation or after deactivate has cleared it, so
		// repeated activate calls start no second client.
		if (locationClient == null) {
			try {
				locationClient = new AMapLocationClient(this);
			} catch (Exception e) {
				// If the client cannot be created, the listener stays stored but no fixes ever
				// arrive.
				return;
			}
			locationOption = new AMapLocationClientOption();
			// 设置定位监听
			locationClient.setLocationListener(this);
			
			// 设置为高精度定位模式
			locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			locationClient.setLocationOption(locationOption);
			locationClient.startLocation();
		}
	
	}

	@Override
	public void deactivate() {
		
		// The client is stopped and destroyed before the field is cleared, so a later activate
		// builds a fresh one.
		locationChangedListener = null;
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		locationClient = null;
	}
	  
	/**
	 * Null until addMarker runs. addMarker, updateMarker and the geocode callback each check it,
	 * so only one marker is ever added.
	 */
	private Marker marker = null;
	
	private void addMarker(LatLng gps){
		
		if(marker==null){
			
			
			BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(),R.drawable.map_icon_location));

			

			MarkerOptions options = new MarkerOptions();
			
			options.icon(bitmapDescriptor);
			
			// Centres the icon on the point instead of anchoring it by its bottom edge.
			options.anchor(0.5f, 0.5f);
			
			options.position(gps);
			
			options.title(locationName);
			// address is still null if geocoding has not finished; the geocode callback fills it
			// in later.
			options.snippet(address);
			
			
			marker = aMap.addMarker(options);

			// Opened at once, so the title and navigation button show without a tap.
			marker.showInfoWindow();
		}
	}
	

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Fixes are ignored once deactivate has cleared the listener.
		if (locationChangedListener != null && amapLocation != null) {

			if (amapLocation != null&& amapLocation.getErrorCode() == 0) {
				
				// The fix is stored only as the start point for navigation.
				currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
				
			} else {
				// A non-zero error code means the fix failed. It is logged, and the previous
				// currentLatLng is kept.
				LogUtil.e(amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
			}
		}
	
	}

	private void moveCamera(LatLng gps){
		
		if(gps!=null){
			// Jumps without animation to zoom level 18, centred on the point.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gps, 18));  
		}
		
	}
	

	@Override
	public void onMapLoaded() {
		// If getData has already created the marker, this only sets the same position again.
		updateMarker(targetLatLng);
	}
	
}
