/*
 * Lets the user pick a city from a grouped, searchable list. The choice is stored in the user
 * cache, handed back to an address screen, or followed by project selection. getData gets a
 * one-shot position when location permission is granted. requestCityList then asks the server for
 * the city groups with those coordinates, while loadCachedCities shows the last saved groups. Both
 * paths flatten the groups into cityList, adding one header row per group (id "-1", name set to
 * the group's spell), and pass it to CityLoadTask, which builds the section lists and rebuilds the
 * list views; search text goes to the adapter's filter, whose results pass through CityLoadTask
 * again.
 */
package com.taldabex.community.business.baseinfo.brick.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickCityBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickCityCollectBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickCityListBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickLocationBean;
import com.taldabex.community.business.mine.address.bean.SelectedAddressBean;
import com.taldabex.community.business.mine.address.enums.AddressEnums;
import com.taldabex.community.cache.store.BrickCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.widget.filterlist.IndexBarView;
import com.taldabex.community.global.func.widget.filterlist.PinnedHeaderListView;
import com.taldabex.community.framework.widget.view.ClearEditText;
import com.taldabex.community.brick.adapter.BrickCityAdapter;
import com.taldabex.community.brick.request.CityCollectModel;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.permission.MaterialPermissions;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 切换城市界面
 */

public class BrickSelectCityActivity extends QDBaseTitleActivity  implements AdapterView.OnItemClickListener {

    private PinnedHeaderListView listView;
    private ClearEditText searchView;
    private ProgressBar loadingView;
    private TextView emptyView;

    /**
     * Result code set when the left title button closes the page.
     */
    public static int RES_BACK = 20001;

    public static final String ISENTERLOGIN = "isEnterLogin";// 跳进登录页面的标志
    public static final String ISCLOSECURRENTPAGE = "isClosePage";//当前是否直接关闭

    private BrickCityAdapter cityAdapter;
    /**
     * Rows currently given to the adapter and index bar; requestCityList resets it to an empty
     * list and each CityLoadTask replaces it.
     */
    private ArrayList<BrickCityBean> sectionCities;
    /**
     * Positions in sectionCities of rows whose name begins with a char from 0x00 to 0xFF, which
     * includes every group header row.
     */
    private ArrayList<Integer> sectionIndexes;
    //城市列表数据,含字母分组标签
    private ArrayList<BrickCityBean> cityList;
    //是否直接关闭界面
    private boolean closePage;

    //定位Client
    private AMapLocationClient locationClient;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    //定位数据
    private BrickLocationBean locateCity = null;
    //是否需要登录
    private boolean enterLogin = false;
    //是否来自地址管理界面
    private boolean fromAddress = false;
    /**
     * Created in onQdCreated; requestCityList sets the coordinates on it before each request, so
     * it must exist before any call there.
     */
    private CityCollectModel cityRequest;
    /**
     * Coordinates as decimal strings, empty until a location fix with error code 0 arrives; the
     * retry button reuses whatever values are held here.
     */
    private String latitude = "";
    private String longitude = "";

    /**
     * Starts a single high-accuracy location fix and, once it arrives, requests the city list with
     * the coordinates and loads the cached list. If the client cannot be built, the same two calls
     * run at once with the coordinates held so far.
     */
    private void startLocation() {
        try {
            locationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            requestCityList(latitude, longitude);
            loadCachedCities();
            return;
        }
        mLocationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation location) {
                // Only a fix with error code 0 updates the coordinates; a failed or null fix keeps
                // the earlier values, which may be empty, and the list is still requested.
                if (location != null && location.getErrorCode() == 0) {
                    latitude = location.getLatitude() + "";
                    longitude = location.getLongitude() + "";
                }
                locationClient.stopLocation();
                requestCityList(latitude, longitude);
                loadCachedCities();
            }
        });

        //设置定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mLocationOption.setOnceLocation(true);
        locationClient.setLocationOption(mLocationOption);
        locationClient.startLocation();
    }

    /**
     * 加载上一次缓存的城市数据
     */
    private void loadCachedCities() {
        // Reads the collection saved by requestCityList's success path; with none saved it returns
        // and leaves the screen to the request callbacks.
        BrickCityCollectBean brickCityCollectBean = BrickCache.getInstance().getCityCollect();
        if (null == brickCityCollectBean) {
            return;
        }

        // The cached located city overwrites locateCity, which requestCityList's success path
        // reads when deciding whether to jump to project selection.
        if (null != brickCityCollectBean.getLocateCity()) {
            locateCity = new BrickLocationBean();
            locateCity.setId(brickCityCollectBean.getLocateCity().getId());
            locateCity.setCity(brickCityCollectBean.getLocateCity().getCity());
        }

        // Example: groups A [安庆, 鞍山] and B [北京] become [A, 安庆, 鞍山, B, 北京], where A and B are
        // header beans with id "-1" that onItemClick ignores and CityFilter uses as group
        // boundaries.
        cityList = new ArrayList<BrickCityBean>();
        for (BrickCityListBean brickCityListBean : brickCityCollectBean.getList()) {
            if (null != brickCityListBean) {
                //一级标签处理
                BrickCityBean cityBean = new BrickCityBean();
                cityBean.setId("-1");
                cityBean.setName(brickCityListBean.getSpell());
                cityList.add(cityBean);

                cityList.addAll(brickCityListBean.getList());
            }
        }


        // A saved collection with no groups gives an empty list and only a toast; the list views
        // stay as they are.
        if (cityList == null || cityList.size() == 0) {
            Toast.makeText(mContext, "网络不给力，请您重试。", Toast.LENGTH_SHORT).show();
        } else {
            new CityLoadTask().execute(cityList);
        }
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }


        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }


        // Every edit, including clearing the box, is passed to the adapter's filter, which works
        // off the main thread and then publishes its results.
        public void afterTextChanged(Editable s) {
            String content = s.toString();
            if (cityAdapter != null && content != null) {
                cityAdapter.getFilter().filter(content);
            }
        }
    };

    /**
     * 根据搜索内容判断索引栏是否显示
     *
     * @param indexTag 搜索内容
     */
    private void updateIndexBarVisibility(String indexTag) {
        // Any non-empty search text hides the index bar; empty text shows it again.
        if (indexTag != null && indexTag.length() > 0) {
            listView.setIndexBarVisibility(false);
        } else {
            listView.setIndexBarVisibility(true);
        }
    }

    /**
     * 设置显示里列表
     */
    private void setupListView() {
        // Builds a new adapter from the current sectionCities and sectionIndexes, so it must run
        // after CityLoadTask has published them; the index bar receives the same two lists so its
        // entries line up with the rows.
        cityAdapter = new BrickCityAdapter(this, sectionCities, sectionIndexes);
        listView.setAdapter(cityAdapter);
        // 若要顶端的section随着listview的滚动而变化，只需调用以下方法
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pinnedHeaderView = inflater.inflate(R.layout.section_row_view, listView,
                false);
        listView.setPinnedHeaderView(pinnedHeaderView);

        // configure index bar
        //设置右侧滑动条
        final IndexBarView indexBar = (IndexBarView) inflater.inflate(R.layout.index_bar_view,
                listView, false);
        indexBar.setData(listView, sectionCities, sectionIndexes);
        listView.setIndexBarView(indexBar);

        final View previewView = inflater.inflate(R.layout.preview_view, listView, false);
        listView.setPreviewView(previewView);
        listView.setOnScrollListener(cityAdapter);
    }

    /**
     * 异步类
     *
     */
    private class CityLoadTask extends AsyncTask<ArrayList<BrickCityBean>, Void, Void> {

        /**
         * Each task fills its own lists, which are copied into the activity fields only in
         * onPostExecute; a new task is created for every load because an AsyncTask executes once.
         */
        private final ArrayList<BrickCityBean> taskCities = new ArrayList<BrickCityBean>();
        private final ArrayList<Integer> taskIndexes = new ArrayList<Integer>();

        /**
         * 显示列表
         */
        private void showList(View listView, View loadingView, View emptyView) {
            listView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }

        /**
         * 显示空view
         */
        private void showEmpty(View listView, View loadingView, View emptyView) {
            listView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        /**
         * 隐藏全部View
         */
        private void hideAll(View listView, View loadingView, View emptyView) {
            listView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(ArrayList<BrickCityBean>... params) {
            // The section lists are built on the worker thread and published in onPostExecute on
            // the main thread.
            ArrayList<BrickCityBean> sectionCities = taskCities;
            ArrayList<Integer> sectionIndexes = taskIndexes;
            ArrayList<BrickCityBean> cities = params[0];
            // The guard tests the full cityList, not the passed list; if either is empty both
            // section lists stay empty, which onPostExecute turns into the empty view.
            if (cityList.size() > 0) {
                for (BrickCityBean city : cities) {
                    String cityName = city.getName();
                    // Example: for [A, 安庆, B, 北京] the names A and B start with single-byte chars,
                    // so sectionIndexes becomes [0, 2] while sectionCities receives all four rows;
                    // each index is the first position indexOf finds for the row.
                    String indexTag = cityName.substring(0, 1);
                    if (isSingleByte(indexTag)) {
                        sectionIndexes.add(cities.indexOf(city));
                    }
                    sectionCities.add(city);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A cancelled task leaves fields and views untouched; empty sections show the empty
            // view, otherwise the list is rebuilt and shown.
            if (!isCancelled()) {
                sectionCities = taskCities;
                sectionIndexes = taskIndexes;
                if (sectionCities.size() <= 0) {
                    showEmpty(listView, loadingView, emptyView);
                } else {
                    setupListView();
                    showList(listView, loadingView, emptyView);
                }
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // 隐藏全部View
            hideAll(listView, loadingView, emptyView);
            super.onPreExecute();
        }

    }

    /**
     * 判断首字符是不是单字节字符(英文)
     */
    boolean isSingleByte(String str) {
        // Chars 0x00 to 0xFF count as single-byte, so Latin letters and digits pass while Chinese
        // characters fail; only the first char is tested, and an empty string throws
        // StringIndexOutOfBoundsException.
        char c = str.charAt(0);
        return (c >= 0x0000 && c <= 0x00ff);
    }

    /**
     * 查詢城市列表
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    protected void requestCityList(String latitude, String longitude) {


        // Sections are replaced with empty lists before the request, so the next CityLoadTask
        // publishes fresh ones.
        sectionIndexes = new ArrayList<Integer>();
        sectionCities = new ArrayList<BrickCityBean>();

        cityRequest.setLatitude(latitude);
        cityRequest.setLongitude(longitude);
        // The cache is read once before the request; when cached data exists, onBefore shows no
        // loading indicator and onError shows no toast.
        final BrickCityCollectBean brickCityCollectBean = BrickCache.getInstance().getCityCollect();
        cityRequest.request(new QDHttpParserCallback<BrickCityCollectBean>() {
            @Override
            public void onSuccess(QDResponse<BrickCityCollectBean> response) {
                try {
                    //定位数据
                    if (null != response.getData().getLocateCity()) {
                        locateCity = new BrickLocationBean();
                        locateCity.setId(response.getData().getLocateCity().getId());
                        locateCity.setCity(response.getData().getLocateCity().getCity());
                    }

                    //列表数据
                    cityList = new ArrayList<BrickCityBean>();
                    for (BrickCityListBean brickCityListBean : response.getData().getList()) {
                        if (null != brickCityListBean) {
                            //一级标签处理
                            BrickCityBean cityBean = new BrickCityBean();
                            cityBean.setId("-1");
                            cityBean.setName(brickCityListBean.getSpell());
                            cityList.add(cityBean);

                            cityList.addAll(brickCityListBean.getList());
                        }
                    }


                    // An empty list stops here with a toast, so the response is neither shown nor
                    // saved to the cache.
                    if (cityList == null || cityList.size() == 0) {
                        Toast.makeText(mContext, "网络不给力，请您重试。", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //不直接关闭时,按定位城市保存并跳转到项目选择
                    if (!closePage) {
                        // Jumping ahead needs a located city with non-empty name and id, a
                        // successful response and an id other than "-1"; the city is then stored
                        // as if the user had tapped it, and the list is still loaded and cached
                        // afterwards.
                        if ((null != locateCity) && !TextUtils.isEmpty(locateCity.getCity())
                                && !TextUtils.isEmpty(locateCity.getId()) && response.isSuccess() && cityList != null && cityList.size() > 0) {
                            if (!locateCity.getId().equals("-1")) {
                                UserCache.getInstance().setCityId(locateCity.getId());
                                UserCache.getInstance().setCityName(locateCity.getCity());
                                PageNavigator.selectProjectClose(mContext, enterLogin);
                            }
                        }
                    }

                    // The response is saved after being shown, so a later loadCachedCities sees
                    // it.
                    new CityLoadTask().execute(cityList);
                    if (null != response.getData())
                        BrickCache.getInstance().saveCityCollect(response.getData());

                } catch (Exception e) {
                    // Any exception thrown while reading the response ends here with a failure
                    // toast, and the steps after the throw do not run.
                    e.printStackTrace();
                    Toast.makeText(mContext, "获取城市列表失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                if (brickCityCollectBean == null) {
                    Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                if (brickCityCollectBean == null) {
                    showLoading();
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                // Hides the loading indicator whether or not onBefore showed it.
                hideLoading();
            }
        });
    }

    @Override
    protected void getData() {
        // Request code 141 is matched in onRequestPermissionsResult, which starts location if the
        // user grants it later; when this call returns false, the list is requested without
        // coordinates and the cache is loaded at once.
        if (MaterialPermissions.requestActivityPermission(this, 141, Manifest.permission.ACCESS_FINE_LOCATION)) {
            //有权限
            startLocation();
        } else {
            //没有权限
            latitude = "";
            longitude = "";
            requestCityList(latitude, longitude);
            loadCachedCities();
        }
    }


    @Override
    protected String getTitleText() {
        return getString(R.string.select_city);
    }

    @Override
    protected void initView() {
        listView = (PinnedHeaderListView) this.findViewById(R.id.list_view);
        searchView = (ClearEditText) this.findViewById(R.id.search_view);
        loadingView = (ProgressBar) this.findViewById(R.id.loading_view);
        emptyView = (TextView) this.findViewById(R.id.empty_view);
        // The right title button gets retry text; setListener makes it re-request the list.
        setRightBtnBgandTxt(R.color.trans, this.getString(R.string.lockpattern_retry_button_text), R.color.c3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10003 from a started page is passed on to this page's caller, and this page
        // closes too.
        if (10003 == resultCode) {
            setResult(10003);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is stopped and destroyed so no callback arrives after the page is
        // gone.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                Adapter adapter = parent.getAdapter();
                BrickCityBean cityBean = (BrickCityBean) adapter.getItem(position);
                // Header rows carry id "-1" and do nothing when tapped.
                if (cityBean.getId().equals("-1")) {
                    return;
                }
                if (fromAddress) {  //如果是从地址管理界面传过来的，则要把点击的city封装成一个SelectedAddressBean的实体
                    SelectedAddressBean addressBean = new SelectedAddressBean(AddressEnums.SelectedProjectType.PROJECT);
                    addressBean.setCityId(cityBean.getId());
                    addressBean.setCityName(cityBean.getName());
                    Intent intent = new Intent();
                    intent.putExtra("address_data_key", addressBean);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // The tapped city becomes the user's current city; closePage decides between
                    // simply closing and going on to project selection with enterLogin.
                    UserCache.getInstance().setCityId(cityBean.getId());
                    UserCache.getInstance().setCityName(cityBean.getName());
                    if (closePage) {
                        finish();
                    } else {
                        PageNavigator.selectProjectClose(mContext, enterLogin);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

    }


    @Override
    protected void onPause() {
        // Ends the page tracking started in onResume.
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.selectCity);
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        searchView.addTextChangedListener(searchWatcher);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        QDApplicationUtil.getInstance().addAct(this);
        // All three flags come from the intent extras, so the starting intent must carry an extras
        // bundle.
        enterLogin = getIntent().getExtras().getBoolean(ISENTERLOGIN);
        closePage = getIntent().getExtras().getBoolean(ISCLOSECURRENTPAGE);
        fromAddress = getIntent().getExtras().getBoolean("is_from_address");
        cityRequest = new CityCollectModel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denial only shows a toast, since getData already requested the list without
        // coordinates.
        if (requestCode == 141) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意权限
                startLocation();
            } else {
                Toast.makeText(this, "未授权定位权限,请设置应用允许访问定位权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.selectCity);
        super.onResume();
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(this);
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry re-requests with the last coordinates; it neither reloads the cache nor
                // starts a new location fix.
                requestCityList(latitude, longitude);

            }
        });

        setLeftBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RES_BACK to the caller before closing.
                setResult(RES_BACK);
                finish();
            }
        });
    }


    /**
     * Filters cityList by the typed text. A query starting with a single-byte char selects whole
     * groups, while any other query matches city names by prefix.
     */
    public class CityFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            String searchText = prefix.toString().toLowerCase(Locale.getDefault());
            // Empty text returns the full cityList itself, headers included.
            if (prefix == null || prefix.toString().length() <= 0) {
                synchronized (this) {
                    results.count = cityList.size();
                    results.values = cityList;
                }

            } else {
                ArrayList<BrickCityBean> cityFilters = new ArrayList<BrickCityBean>();
                synchronized (this) {
                    // A row matches when its lowercased first char contains the whole query, so
                    // only one-letter queries can match: "b" matches header B but "bj" matches
                    // nothing. After a match, the following rows are collected up to the next row
                    // whose name starts with a single-byte char, where j jumps to the list size to
                    // end the scan.
                    if (isSingleByte(searchText.substring(0, 1))) {
                        for (int i = 0; i < cityList.size(); i++) {
                            if (cityList.get(i).getName().substring(0, 1).toLowerCase(Locale.getDefault()).contains(searchText)) {
                                int j = i + 1;
                                while (j < cityList.size()) {
                                    // Example: with [A, 安庆, B, 北京, 保定, C] and query "b", i=2
                                    // matches, j=3 and j=4 add 北京 and 保定, and at j=5 header C
                                    // stops the scan; the matched header itself is never added.
                                    if (isSingleByte(cityList.get(j).getName())) {
                                        j = cityList.size();
                                    } else {
                                        cityFilters.add(cityList.get(j));
                                    }
                                    j++;
                                }
                            }
                        }
                    } else {
                        // Other queries keep every row whose lowercased full name starts with the
                        // query, such as 北京 and 北海 for 北.
                        for (int i = 0; i < cityList.size(); i++) {
                            if (cityList.get(i).getName().toLowerCase(Locale.getDefault()).startsWith(searchText)) {
                                cityFilters.add(cityList.get(i));
                            }
                        }
                    }
                    results.count = cityFilters.size();
                    results.values = cityFilters;
                }

            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            ArrayList<BrickCityBean> filterSections = (ArrayList<BrickCityBean>) results.values;
            // The filtered rows rebuild the sections through a new CityLoadTask; rows from a
            // one-letter query hold no headers, so sectionIndexes then lists only rows whose names
            // begin with a single-byte char.
            updateIndexBarVisibility(prefix.toString());
            synchronized (this) {
                new CityLoadTask().execute(filterSections);
            }

        }

    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_selected_city;
    }
}
