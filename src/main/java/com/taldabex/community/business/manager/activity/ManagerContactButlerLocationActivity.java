/*
 * Shows the staff who can be contacted about a reply, either as markers on an AMap 2D map or as a
 * pull-to-refresh list. getData sends the "replyId" extra to ContactButlerPresenter, which answers
 * through showLoading, onError or showContactButler. showContactButler merges butlers, tagged with
 * setIsHk(true), and order-taking employees into allLocations, then shows the map when the
 * response's isLocation flag is 1 and the list otherwise. Each located person gets a marker that
 * starts with a default background and is redrawn once that person's avatar has loaded. The first
 * person drawn, or a tapped marker, fills the detail card through showPerson, whose phone and chat
 * buttons then act on that person.
 */
package com.taldabex.community.business.manager.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.adapter.ManagerContactButlerAdpter;
import com.taldabex.community.business.manager.bean.ManagerContactButlerBean;
import com.taldabex.community.business.manager.bean.ManagerHkLocationBean;
import com.taldabex.community.manager.presenter.ContactButlerPresenter;
import com.taldabex.community.manager.presenter.ContactButlerView;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.im.ChatLauncher;
import com.taldabex.community.global.func.utils.PhoneUtil;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.image.loader.ImageLoadCallback;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.CircleImageView;
import com.taldabex.qddialog.kprogresshud.ProgressHud;
import com.taldabex.qddialog.util.DialogUtils;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ManagerContactButlerLocationActivity extends QDBaseTitleActivity implements View.OnClickListener, AMap.OnMarkerClickListener, ContactButlerView {

    /**
     * Built with this activity as its view, so presenter results come back through the
     * ContactButlerView methods below.
     */
    private ContactButlerPresenter presenter = new ContactButlerPresenter(this);
    private AMap aMap;//地图对象
    private MapView mapView;

    private List<ManagerHkLocationBean> hkLocations;//管家信息
    private List<ManagerHkLocationBean> empLocations;//报事接单员工信息
    /**
     * Reused for every response: butlers first, then employees. The list adapter is handed this
     * same instance.
     */
    private List<ManagerHkLocationBean> allLocations = new ArrayList<ManagerHkLocationBean>();//全部报事人员

    /**
     * Only the value 1 selects the map; any other value shows the list.
     */
    private Integer locationFlag;//是否定位

    /**
     * Positions of the markers drawn in the latest showMarkers pass, used to fit the camera.
     */
    private List<LatLng> latLngs = new ArrayList<LatLng>();
    private UiSettings uiSettings;
    /**
     * Scratch views for building marker icons, overwritten for every marker and again inside each
     * avatar callback.
     */
    private View markerView;
    private RelativeLayout markerContainer;
    private RelativeLayout mapContainer;
    private CircleImageView avatarImage;
    private TextView usernameTv;
    private TextView projectDesTv;
    private ImageView telImg;
    private ImageView conversationImg;
    private CircleImageView markerAvatar;
    private RefreshableListView listView;
    private ManagerContactButlerAdpter hkLocationAdapter;
    private ProgressHud progressHud;
    private boolean dataLoaded = false;
    /**
     * Holds the position of the most recently drawn marker.
     */
    private LatLng latLng;
    /**
     * Maps an avatar URL to the marker still waiting for that image. Because it is keyed by URL,
     * two people with the same avatar URL keep only the later marker here.
     */
    private ConcurrentHashMap<String, Marker> pendingMarkers;


    @Override
    protected String getTitleText() {
        return getString(R.string.contact_butler);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_contact_butler_location;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before getMap is used. initView
        // and setListener read aMap, so they depend on this having run first.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
    }

    @Override
    protected void initView() {
        mapContainer = (RelativeLayout) findViewById(R.id.container_map_rl);
        avatarImage = (CircleImageView) findViewById(R.id.iv_avator);
        usernameTv = (TextView) findViewById(R.id.username_tv);
        projectDesTv = (TextView) findViewById(R.id.project_des_tv);
        telImg = (ImageView) findViewById(R.id.tel_img);
        conversationImg = (ImageView) findViewById(R.id.conversation_img);

        listView = (RefreshableListView) findViewById(R.id.top_list_view);
        uiSettings = aMap.getUiSettings();
        // Turns on the map's scale bar.
        uiSettings.setScaleControlsEnabled(true);//显示地图比例尺
    }

    @Override
    protected void setListener() {
        // Routes marker taps to onMarkerClick.
        aMap.setOnMarkerClickListener(this);

        //添加下拉刷新监听
        listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        //下拉刷新监听
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down refresh repeats the request with the same replyId.
                getData();
            }
        });
    }

    @Override
    protected void getData() {
        // Taken from the launching intent on each call. It is passed on unchanged even when the
        // extra is absent.
        String replyId = getIntent().getStringExtra("replyId");
        presenter.requestContactButler(replyId);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showLoading() {
        // Kept so that onError and showContactButler can dismiss the dialog later.
        progressHud = DialogUtils.showLoadingDialog(this);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        Toast.makeText(ManagerContactButlerLocationActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        // Ends the refresh spinner so the list can be pulled again.
        listView.onRefreshComplete();
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

    @Override
    public void showContactButler(ManagerContactButlerBean locationBean) {
        // The dialog is closed first. A null bean then leaves the screen exactly as it was.
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
        if (null != locationBean) {
            locationFlag = locationBean.getIsLocation();//定位开关信息
            hkLocations = locationBean.getHkLocationList();//管家信息
            empLocations = locationBean.getEmpLocationList();//报事接单员工信息

            // Clearing first keeps a refresh from appending the same people twice.
            allLocations.clear();
            //添加管家信息
            if (null != hkLocations && hkLocations.size() > 0) {
                for (ManagerHkLocationBean hkBean : hkLocations) {
                    // Only butlers get the flag set here; employees keep whatever isHk value
                    // arrived with them.
                    hkBean.setIsHk(true);//标记为管家
                    allLocations.add(hkBean);
                }
            }
            //添加报事接单员工信息
            if (null != empLocations && empLocations.size() > 0) {
                allLocations.addAll(empLocations);
            }
            // Map mode still falls back to the list inside showMarkers when nobody was returned.
            if (locationFlag == 1) {
                showMarkers();
            } else {
                //显示列表
                showList();
            }
        }
    }

    //显示标记点
    private void showMarkers() {
        // Callbacks read this field when they fire, so replacing the map here drops any entries
        // left from an earlier pass.
        mapContainer.setVisibility(View.VISIBLE);
        pendingMarkers = new ConcurrentHashMap<String, Marker>();
        if (null != allLocations && allLocations.size() > 0) {
            latLngs.clear();
            boolean dencerOne = false;
            for (ManagerHkLocationBean locationBean : allLocations) {
                // A person is drawn only when their own isLocation is 1 and both coordinate
                // strings are non-empty; everyone else is skipped on the map.
                if (locationBean.getIsLocation() == 1 && !TextUtils.isEmpty(locationBean.getLatitude()) && !TextUtils.isEmpty(locationBean.getLongitude())) {
                    // The card shows the first person actually drawn. With allLocations [A without
                    // coordinates, B, C], the card shows B.
                    if (!dencerOne) {
                        showPerson(locationBean);
                        dencerOne = true;
                    }
                    markerView = View.inflate(mContext, R.layout.manager_view_location_marker, null);
                    markerContainer = (RelativeLayout) markerView.findViewById(R.id.container_rl);
                    markerAvatar = (CircleImageView) markerView.findViewById(R.id.iv_avator);

                    // Picks the marker background from the isHk flag.
                    int def_bg_id = locationBean.isHk() ? R.drawable.manager_icon_emp_location_def : R.drawable.manager_icon_hk_location_def;
                    markerContainer.setBackgroundResource(def_bg_id);
                    //绘制标记点集合
                    latLng = new LatLng(Double.valueOf(locationBean.getLatitude()), Double.valueOf(locationBean.getLongitude()));
                    latLngs.add(latLng);
                    // fromView snapshots the view into a bitmap. Later edits to markerView do not
                    // change this marker, so a new descriptor is needed to update it.
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(markerView);
                    Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).icon(bitmapDescriptor));
                    // Attaching the bean lets onMarkerClick and the avatar callback recover the
                    // person behind the marker.
                    marker.setObject(locationBean);

                    final String headImage = locationBean.getHeadImage();
                    if (!TextUtils.isEmpty(headImage)) {
                        // Registered before the load starts so that either callback can find the
                        // marker.
                        pendingMarkers.put(headImage, marker);
                        ImageLoader.loadBitmap(mContext, headImage, new ImageLoadCallback() {
                            @Override
                            public void onLoadFailed() {
                                super.onLoadFailed();
                                // On failure the entry is removed and the marker keeps its default
                                // icon.
                                if (pendingMarkers.containsKey(headImage)) {
                                    pendingMarkers.remove(headImage);
                                }
                            }

                            @Override
                            public void onLoadSuccess(Bitmap bitmap) {
                                // No redraw is done while the activity is finishing.
                                if (!isFinishing()) {
                                    if (pendingMarkers.containsKey(headImage)) {
                                        // remove both fetches the marker and ensures each entry is
                                        // redrawn at most once.
                                        Marker marker = pendingMarkers.remove(headImage);
                                        ManagerHkLocationBean hkLocationBean = (ManagerHkLocationBean) marker.getObject();

                                        // A fresh view is inflated, given the same background plus
                                        // the loaded bitmap, and snapshotted again as the new
                                        // icon.
                                        markerView = View.inflate(mContext, R.layout.manager_view_location_marker, null);
                                        markerContainer = (RelativeLayout) markerView.findViewById(R.id.container_rl);
                                        markerAvatar = (CircleImageView) markerView.findViewById(R.id.iv_avator);
                                        int bg_def_id = hkLocationBean.isHk() ? R.drawable.manager_icon_emp_location_def : R.drawable.manager_icon_hk_location_def;
                                        markerContainer.setBackgroundResource(bg_def_id);
                                        markerAvatar.setImageBitmap(bitmap);
                                        BitmapDescriptor newBitmapDescriptor = BitmapDescriptorFactory.fromView(markerView);
                                        marker.setIcon(newBitmapDescriptor);
                                    }
                                }
                            }
                        });
                    }
                }
            }
            // Fits the camera to every drawn marker. If no one had coordinates, the list is empty
            // and the camera stays where it was.
            moveCameraToBounds(latLngs);
        } else {
            //显示列表
            showList();
        }
    }

    //显示列表
    private void showList() {
        // Hides the map so only the list area is visible.
        mapContainer.setVisibility(View.GONE);
        if (null != allLocations && allLocations.size() > 0) {
            // A new adapter is made on every call and given the shared allLocations list.
            hkLocationAdapter = new ManagerContactButlerAdpter(mContext);
            listView.setAdapter(hkLocationAdapter);
            hkLocationAdapter.setList(allLocations);
            listView.setVisibility(View.VISIBLE);
        } else {
            // With nobody returned, an empty-state view replaces the list content.
            listView.setEmptyView(EmptyViewHelper.createEmptyView(mContext, "暂无内容"));
        }
        // Stops the pull-to-refresh spinner in both branches.
        listView.onRefreshComplete();
    }


    /**
     * 调整地图的可视范围
     *
     * @param list
     */
    private void moveCameraToBounds(List<LatLng> list) {
        if (aMap == null) {
            // Fetches the map again if the reference is missing.
            aMap = mapView.getMap();
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The camera moves only when there is at least one position to include.
        if (list != null && list.size() > 0) {
            for (LatLng position : list) {
                builder.include(position);
            }
            // Frames the bounds of all positions with 16 pixels of padding.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 16));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's lifecycle calls forwarded to it, here and in the overrides
        // below.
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
    public boolean onMarkerClick(Marker marker) {
        // Recovers the bean that showMarkers attached with setObject.
        ManagerHkLocationBean locationBean = (ManagerHkLocationBean) marker.getObject();
        showPerson(locationBean);
        // Returning false keeps the map's default marker-click handling.
        return false;
    }

    /**
     * Fills the detail card. Both button listeners are replaced on each call, so the buttons
     * always act on the person shown last.
     */
    public void showPerson(ManagerHkLocationBean locationBean) {
        //显示头像
        ImageLoader.displayWithPlaceholder(mContext, locationBean.getHeadImage(), avatarImage, R.drawable.common_img_head_empty);
        //显示用户名
        String userId = locationBean.getUserId();
        String userName;
        if (locationBean.isHk()) {
            // Adds a role label to the name, and that labelled name is also used as the chat
            // title.
            userName = locationBean.getUserName() + "[管家]";
        } else {
            userName = locationBean.getUserName() + "[报事接单员工]";
        }
        usernameTv.setText(userName);

        //显示小区信息
        projectDesTv.setText(locationBean.getProjectDesc());

        //用户电话
        final String virtualMobile = locationBean.getVirtualMobile();
        telImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtil.callPhone(mContext, "是否拨打电话", virtualMobile);
            }
        });

        //会话
        final String userNameStr = userName;
        conversationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat with the person's userId, titled with the labelled name.
                ChatLauncher.startChat(mContext, userId, userNameStr);
            }
        });
    }

}
