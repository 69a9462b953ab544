/*
 * Lets the user pick a community (a project), either as the app's current project or, when opened
 * from address management, as an address that is handed back to the caller. Each time the screen
 * resumes it gets one location fix from the AMap client when the location permission allows it. It
 * then requests the project list for a city, drawing the cached copy for that city first so the
 * list appears while the network call is running. The response's show type picks one of two
 * layouts: an alphabetical, sectioned list indexed by a background AsyncTask, or a list of nearby
 * projects under a header that holds the located project and the user's bound projects. The fields
 * gpsBean, showType and projectList carry the latest response into rendering and search. A set of
 * boolean flags links onResume to what happened while the screen was away, such as a return from
 * the city picker or a manual city change.
 */
package com.taldabex.community.business.baseinfo.brick.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.taldabex.community.R;
import com.taldabex.community.brick.adapter.BrickProjectAdapter;
import com.taldabex.community.brick.adapter.BrickProjectDistanceAdapter;
import com.taldabex.community.brick.adapter.BrickProjectSectionAdapter;
import com.taldabex.community.business.baseinfo.brick.bean.BrickCityBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBeanList;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectGpsBean;
import com.taldabex.community.business.baseinfo.brick.request.BrickProjectGpsRequest;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.address.bean.SelectedAddressBean;
import com.taldabex.community.business.mine.address.enums.AddressEnums;
import com.taldabex.community.mine.house.member.AccountBindModel;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.cache.store.BrickCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.utils.PhoneUtil;
import com.taldabex.community.global.func.widget.filterlist.PinnedHeaderListView;
import com.taldabex.community.global.func.widget.filterlist.ProjectIndexBarView;
import com.taldabex.community.framework.widget.view.ClearEditText;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Both the title bar's buttons and the list screens are set up in the framework hooks below. The
 * hooks run in this order: onQdCreated, getData, initView and setListener, then onPostCreate and
 * onResume.
 */
public class BrickSelectProjectActivity extends QDBaseTitleActivity implements View.OnClickListener {

    /**
     * Request code for picking a city from address mode; onActivityResult stores the chosen city
     * in selectedAddress, and the next onResume requests projects for that city.
     */
    public static final int REQUEST_CODE_ADDRESS_CITY = 1001;

    /**
     * Request code for the manual area page opened by the add-address views; onActivityResult
     * forwards that page's chosen address straight to this screen's caller.
     */
    public static final int ADDRESS_AREA_REQUEST_CODE = 1102;

    /**
     * Read from the ISCLOSE extra; when true, a normal (non-change) selection opens the home tab
     * before finishing.
     */
    private boolean closeAfterSelect = false;
    private PinnedHeaderListView projectIndexListView;

    private BrickProjectSectionAdapter indexAdapter;

    /**
     * Last result of searchDistanceList, shown in the distance list while the search box has text.
     */
    private List<BrickProjectBean> searchResults;
    private BrickProjectDistanceAdapter cityAdapter;
    RelativeLayout loadViewLayout;
    public static final int DEMO_YES = 1;
    public static final int DEMO_NO = 0;
    /**
     * Rows of the list currently on screen: grouped rows with headers in mode 1, or flattened
     * nearby projects in mode 2. The search code filters this list.
     */
    List<BrickProjectBean> projectList;

    /**
     * Written by IndexTask in the background and read on the UI thread to build the section
     * adapter and index bar; indexPositions holds the row positions of section headers within
     * indexedProjects.
     */
    ArrayList<BrickProjectBean> indexedProjects;
    ArrayList<Integer> indexPositions;
    private LinearLayout addressLayout;
    TextView addressTextView;
    /**
     * Intent extra keys; the activity reads them all with getIntent().getExtras(), so the starting
     * Intent must carry an extras bundle.
     */
    public static final String IS_FROM_ADDRESS = "is_from_address";

    TextView callTextView;
    /**
     * Makes the "switch to the located city?" dialog appear at most once per resume; onResume and
     * onDestroy reset it.
     */
    private boolean changeCityDialogShown = false;

    public static final String ISCLOSE = "isclose";

    /**
     * When true, a selection also refreshes addressees, rooms and account binding, and the title
     * bar gets a "switch city" button.
     */
    public static final String ISCHANGEPROJECT = "ischangeproject";

    Dialog loadingDialog;
    private boolean isFromAddress = false; //从地址管理进入的.


    /**
     * Uses searchView's window token, so it must only run after initView has assigned searchView.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }

    /**
     * Starts a network request for the project list of cityId, sending the coordinates as they
     * are; empty strings mean the request carries no position. The title shows the chosen address
     * city in address mode, and the cached city name otherwise.
     */
    private void requestProjectGps(String cityId, String lat, String lon) {
        if (isFromAddress && hasSelectedAddress && !TextUtils.isEmpty(selectedAddress.getCityId())) {
            updateTitleTxt("选择社区(" + (selectedAddress.getCityName()) + ")");
        } else
            updateTitleTxt("选择社区(" + (UserCache.getInstance().getCityName()) + ")");

        // Remembers the parameters of the latest request so handleCityMode can skip requesting the
        // same city and coordinates again.
        locatedCityId = cityId;
        requestedLat = lat;
        requestedLon = lon;

        final String cityId_b = cityId;

        // Read before the request starts, so the loading indicator is shown only when nothing is
        // cached for this city; with a cache hit the caller has already drawn the cached list.
        final BrickProjectGpsBean cached = BrickCache.getInstance().getProjectGps(cityId_b);

        cityRequest.setCityId(cityId);
        cityRequest.setLongitude(lon);
        cityRequest.setLatitude(lat);
        cityRequest.request(new QDHttpParserCallback<BrickProjectGpsBean>() {
            @Override
            public void onAfter(QDResponse response, Exception e) {
                hideLoading();
            }

            @Override
            public void onBefore(BaseRequest baseRequest) {
                if (cached == null) {
                    showLoading();
                }
            }

            @Override
            public void onError(QDResponseError qdResponseError, String s) {
                Toast.makeText(mContext, "访问网络失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(QDResponse<BrickProjectGpsBean> response) {
                // handleGpsResponse stores the response data in the gpsBean field first, and that
                // field is what gets cached under the city id used for this request.
                if (response.isSuccess()) {
                    handleGpsResponse(response.getData());
                    BrickCache.getInstance().saveProjectGps(gpsBean, cityId_b);
                }
            }
        });

    }

    /**
     * Stores the chosen project in UserCache and finishes with a result code: 10005 in
     * change-project mode, 10003 otherwise.
     */
    private void selectProject(BrickProjectBean project) {
        hideKeyboard();
        // Rows with id "-1" are the letter headers added by buildGroupedList, so tapping a header
        // only shows a toast.
        if (project.getId().equals("-1")) {
            Toast.makeText(mContext, "该社区无效", Toast.LENGTH_SHORT).show();
        } else {
            UserCache.getInstance().setProjectId(project.getId());
            UserCache.getInstance().setCityName(project.getCityName());
            UserCache.getInstance().setProjectName(project.getName());
            UserCache.getInstance().setProjectInfo(project);
            // The setters only change the in-memory cache; saveUser writes it out, and it must run
            // before the statistics upload reads the ids back.
            UserCache.saveUser(mContext);
            StatisticsManager.getInstance().uploadBaseInfo(UserCache.getMemberIdString(), UserCache.getProjectId2(), null);
            if (isChangeProject) {
                OpenDoorBlueToothManager.getInstance().getOpenDoorAniZip();
                // A guest only gets the new project saved; the refresh of addressees, rooms and
                // account binding below needs a logged-in user.
                if (!UserCache.isLoggedIn()) {

                    setResult(10005);
                    finish();

                } else {
                    UserCache.clearAddressees();
                    UserCache.refreshAddressees(mContext);
                    String access_token = UserCache.getMemberIdString();
                    String session_id = UserCache.getProjectId2();
                    String user_id = UserCache.getAccountId2();
                    RoomBindingManager.getInstance().fetchRooms();
                    AccountBindModel accountBindModel = new AccountBindModel();
                    accountBindModel.setParams(user_id, access_token, session_id);
                    // The binding request is sent and left alone: both callbacks are empty and the
                    // activity finishes straight away, so its result is not awaited.
                    accountBindModel.request(new QDHttpParserCallback<BaseBean>() {
                        @Override
                        public void onError(QDResponseError qdResponseError, String s) {

                        }

                        @Override
                        public void onSuccess(QDResponse<BaseBean> response) {

                        }
                    });
                    setResult(10005);
                    finish();
                }
            } else {
                // With closeAfterSelect, the home tab is opened before finishing, so the user
                // lands on the main screen rather than the page that opened this one.
                if (closeAfterSelect) {
                    PageNavigator.openMainTabFromPush(mContext, MainActivity.HomeTab);

                    mContext.setResult(10003);
                    mContext.finish();
                } else {
                    setResult(10003);
                    finish();
                }
            }


        }
    }


    /**
     * Search box listener; only afterTextChanged does work, and it routes the text to the list
     * that fits the current showType.
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String filterText = editable.toString();

            switch (showType) {
                case 1: {
                    // Mode 1 filters through the section adapter's own Filter, which produces the
                    // narrowed list asynchronously.
                    if (indexAdapter != null && filterText != null) {
                        indexAdapter.getFilter().filter(filterText);
                    }
                    break;
                }
                case 2: {


                    // Mode 2 searches locally: while there is text, the header parts (reminder,
                    // located project, bound list, nearby label) are hidden so that only matches
                    // remain.
                    if (filterText != null && !TextUtils.isEmpty(filterText.trim())) {
                        reminderTextView.setVisibility(View.GONE);
                        locationLayout.setVisibility(View.GONE);
                        myBindLayout.setVisibility(View.GONE);
                        nearbyTextView.setVisibility(View.GONE);
                        // For example, typing "Garden" shows every nearby project whose name
                        // contains "Garden", plus matching bound projects from other cities.
                        searchResults = searchDistanceList(filterText);
                        setCityAdapterList(searchResults);
                    } else {
                        reminderTextView.setVisibility(View.VISIBLE);
                        locationLayout.setVisibility(View.VISIBLE);
                        nearbyTextView.setVisibility(View.VISIBLE);
                        // The bound section comes back only for logged-in users with bound
                        // projects. The null check covers the case where the header has not been
                        // built yet.
                        if (myBindLayout != null && UserCache.isLoggedIn() && gpsBean != null && gpsBean.getBindList() != null && gpsBean.getBindList().size() > 0) {
                            myBindLayout.setVisibility(View.VISIBLE);
                        }
                        // An empty or blank box restores the full nearby list from the latest
                        // response.
                        setCityAdapterList(projectList);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    /**
     * City id of the latest project request; set in requestProjectGps and read by
     * searchDistanceList and handleCityMode.
     */
    private String locatedCityId;

    /**
     * Case-sensitive substring match over the nearby list, followed by the logged-in user's bound
     * projects whose city differs from locatedCityId. For example, with locatedCityId "10", a
     * bound project in city "12" whose name matches is appended, while one in city "10" is
     * skipped.
     */
    public List<BrickProjectBean> searchDistanceList(String keyword) {
        List<BrickProjectBean> list = new ArrayList<>();
        if (projectList != null) {
            for (BrickProjectBean city : projectList) {
                //模糊搜索
                if (city.getName().contains(keyword)) {
                    list.add(city);
                }
            }
        }
        if (UserCache.isLoggedIn() && gpsBean != null && gpsBean.getBindList() != null && gpsBean.getBindList().size() > 0) {
            for (BrickProjectBean city : gpsBean.getBindList()) {
                // The city id is turned into a string by concatenation so it can be compared with
                // locatedCityId.
                String cityId = city.getCityId() + "";
                if (city.getName().contains(keyword) && !(cityId.equals(locatedCityId))) {
                    // Bound projects from another city get a blank distance before being shown;
                    // the bean itself is changed, so its distance stays blank while the bind list
                    // is in use.
                    city.setDistance("");
                    list.add(city);
                }
            }
        }
        return list;
    }


    /**
     * Checks only the first character, so s must be non-empty; the result is true for characters
     * in the range 0 to 255.
     */
    boolean isSingleByteChar(String s) {
        char c = s.charAt(0);
        return (c >= 0 && c <= 255);
    }


    /**
     * The index bar is shown only while there is no query, since a filtered list has no full run
     * of letters to jump between.
     */
    private void updateIndexBarVisibility(String queryString) {

        if (queryString == null || queryString.length() <= 0) {
            projectIndexListView.setIndexBarVisibility(Boolean.TRUE);
        } else {
            projectIndexListView.setIndexBarVisibility(Boolean.FALSE);
        }
    }


    /**
     * Builds a new section adapter from the lists IndexTask produced and attaches the pinned
     * header, index bar and preview views; IndexTask calls it again after each filter.
     */
    private void setupProjectIndex() {

        indexAdapter = new BrickProjectSectionAdapter(BrickSelectProjectActivity.this, indexedProjects, indexPositions);
        projectIndexListView.setAdapter(indexAdapter);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //设置每次滑动悬浮出现的头部
        View pinnedHeader = inflater.inflate(R.layout.section_row_view, projectIndexListView, false);
        projectIndexListView.setPinnedHeaderView(pinnedHeader);
        // 设置索引条view
        ProjectIndexBarView indexBar = (ProjectIndexBarView) inflater.inflate(
                R.layout.project_index_bar_view, projectIndexListView, false);

        // The index bar gets the same lists as the adapter, so a tap on a letter maps to the
        // matching header position.
        indexBar.setData(projectIndexListView, indexedProjects, indexPositions);

        // 设置索引条view
        projectIndexListView.setIndexBarView(indexBar);

        // 设置索引条高亮时的放大view
        View previewView = inflater.inflate(R.layout.preview_view, projectIndexListView, false);
        projectIndexListView.setPreviewView(previewView);

        // 设置高亮部分随着滑动变化
        projectIndexListView.setOnScrollListener(indexAdapter);
    }

    /**
     * Read from the ISCHANGEPROJECT extra in onQdCreated.
     */
    private boolean isChangeProject;


    /**
     * Builds the indexed row list and header positions off the UI thread, then shows either the
     * sectioned list or the empty state on the UI thread.
     */
    private class IndexTask extends AsyncTask<List<BrickProjectBean>, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(List<BrickProjectBean>... params) {

            try {
                // New lists are made on every run, so a filtered run replaces the full index
                // rather than adding to it.
                indexedProjects = new ArrayList<BrickProjectBean>();
                indexPositions = new ArrayList<Integer>();
                List<BrickProjectBean> list = params[0];
                if (list != null && list.size() > 0) {
                    for (BrickProjectBean prj :
                            list) {
                        String aString = prj.getName().substring(0, 1);
                        // Only one-character names in the 0 to 255 range count as section headers;
                        // these are the letter rows from buildGroupedList. For example, rows [A,
                        // p1, p2, B, p3] give positions [0, 3]; each position comes from indexOf
                        // on the input list.
                        if (isSingleByteChar(aString) && prj.getName().length() == 1) {
                            indexPositions.add(list.indexOf(prj));
                        }
                        indexedProjects.add(prj);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (!isCancelled()) {
                // With rows, the sectioned list and bottom bar are shown and a new adapter is
                // attached.
                if (indexedProjects.size() > 0) {
                    projectIndexListView.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);

                    setupProjectIndex();
                } else {
                    // With no rows, address mode shows the empty view with its custom-address
                    // button; the normal mode only hides the list and keeps its space.
                    if (isFromAddress) {
                        projectIndexListView.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        projectIndexListView.setVisibility(View.INVISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }

                }
            }
            super.onPostExecute(result);
        }


    }

    /**
     * Runs before the views are set up; getExtras() must return a bundle, or this line throws.
     */
    @Override
    protected void getData() {
        Bundle bundle = getIntent().getExtras();
        closeAfterSelect = bundle.getBoolean(ISCLOSE);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.select_project);
    }

    /**
     * Looks up the views, including the index list, search box and bottom bar; the distance list
     * and its header are filled later from the response.
     */
    @Override
    protected void initView() {
        projectIndexListView = (PinnedHeaderListView) findViewById(R.id.listLv);
        searchView = (ClearEditText) findViewById(R.id.search_view);
        loadViewLayout = (RelativeLayout) findViewById(R.id.loadViewRl);
        emptyLayout = (LinearLayout) findViewById(R.id.select_address_empty_view_ll);
        Button customAddressButton = (Button) findViewById(R.id.custom_address_btn);
        customAddressButton.setOnClickListener(this);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_ll);
        callTextView = (TextView) findViewById(R.id.callTv);
        addressTextView = (TextView) findViewById(R.id.address_tv);
        addressLayout = (LinearLayout) findViewById(R.id.address_ly);
        loadViewLayout.setVisibility(View.GONE);
        cityListView = (ListView) findViewById(R.id.project_list_view);
        // Address mode swaps the call-for-help text for the add-address link.
        if (isFromAddress) {
            callTextView.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
        } else {
            callTextView.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The result checks are independent ifs, so one result can go through several of them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A 10003 result from a screen this one opened is passed up and this screen closes too, so
        // the whole selection flow ends together.
        if (10003 == resultCode) {
            setResult(10003);
            finish();
        }
        // Coming back from the city list through its back path sets a flag that makes the next
        // onResume skip reloading.
        if (requestCode == 10002) {
            if (resultCode == BrickSelectCityActivity.RES_BACK) {
                returnedFromCity = true;
            }
        }
        // The chosen address city is stored in selectedAddress; the next onResume and the location
        // callback use its id in place of the cached city.
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE_ADDRESS_CITY == requestCode) {
            SelectedAddressBean bean = (SelectedAddressBean) data.getSerializableExtra("address_data_key");
            if (bean != null) {
                hasSelectedAddress = true;
                selectedAddress.setCityId(bean.getCityId());
                selectedAddress.setCityName(bean.getCityName());
            }
        }
        // A project picked on the manual area page is sent back unchanged under the
        // "address_data_key" extra, the same key onProjectChosen uses.
        if (Activity.RESULT_OK == resultCode && ADDRESS_AREA_REQUEST_CODE == requestCode) {


            SelectedAddressBean bean = (SelectedAddressBean) data.getSerializableExtra("selectedProject");
            Intent intent = new Intent();
            intent.putExtra("address_data_key", bean);
            setResult(RESULT_OK, intent);
            finish();

        }

    }

    /**
     * If the user changed city while switching project without picking one, the original city is
     * put back into UserCache before leaving.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(originalCityId) && !TextUtils.isEmpty(originalCityName) && !originalCityId.equals(UserCache.getInstance().getCityId())) {
            UserCache.getInstance().setCityId(originalCityId);
            UserCache.getInstance().setCityName(originalCityName);
        }
        mContext.finish();
    }

    /**
     * Handles the call text, the add-address link and the empty-state button; the last two both
     * open the manual area page and differ only in the "from" value logged.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.callTv) {
            PhoneUtil.showCallPrompt(mContext, "4001234567");
        } else if (id == R.id.address_tv) {
            //手动添加地址
            Map<String, String> bindExtra = new HashMap<>();
            // "search" is logged when the box holds non-blank text at the time of the tap, and
            // "default" otherwise.
            boolean hasSearch = searchView != null && !TextUtils.isEmpty(searchView.getText().toString().trim());
            if (hasSearch) {//来自搜索界面
                bindExtra.put("from", "search");
            } else bindExtra.put("from", "default");

            StatisticsManager.getInstance().logEventWithParams("event_addaddresschoosecommunity_userdefined", StatisticsManager.getInstance().stripPrefix("event_addaddresschoosecommunity_userdefined"), bindExtra);

            PageNavigator.openAddressSelectArea(mContext, ADDRESS_AREA_REQUEST_CODE);
        } else if (id == R.id.custom_address_btn) {
            //手动添加地址
            Map<String, String> bindExtra = new HashMap<>();
            bindExtra.put("from", "noresult");
            StatisticsManager.getInstance().logEventWithParams("event_addaddresschoosecommunity_userdefined", StatisticsManager.getInstance().stripPrefix("event_addaddresschoosecommunity_userdefined"), bindExtra);

            PageNavigator.openAddressSelectArea(mContext, ADDRESS_AREA_REQUEST_CODE);
        }
    }

    /**
     * Clears the saved city and dialog state and releases the location client so its listener
     * cannot fire after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        originalCityId = "";
        originalCityName = "";
        changeCityDialogShown = false;
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (isFromAddress) {
            StatisticsManager.getInstance().endPage("addaddresschoosecommunity");
        } else {
            StatisticsManager.getInstance().endPage("selectCommuty");
        }
        super.onPause();
    }

    /**
     * searchView is assigned in initView, so the watcher is attached here, after the views exist.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        searchView.addTextChangedListener(searchTextWatcher);
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Reads the mode extras, saves the current city in change-project mode so back can restore it,
     * and wires the title bar buttons.
     */
    @Override
    protected void onQdCreated(Bundle bundle) {
        isChangeProject = getIntent().getExtras().getBoolean(ISCHANGEPROJECT);
        isFromAddress = getIntent().getExtras().getBoolean(IS_FROM_ADDRESS);
        if (isChangeProject) {
            setRightBtnBgandTxt(R.drawable.common_btn_change_project_round_white, "切换城市", R.color.c3);
            originalCityId = UserCache.getInstance().getCityId();
            originalCityName = UserCache.getInstance().getCityName();
        }
        setLeftBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a quick second tap on the back button.
                if(AppVersion.isFastDoubleClick()) {
                    return;
                }
                if (!TextUtils.isEmpty(originalCityId) && !TextUtils.isEmpty(originalCityName) && !originalCityId.equals(UserCache.getInstance().getCityId())) {
                    UserCache.getInstance().setCityId(originalCityId);
                    UserCache.getInstance().setCityName(originalCityName);
                }
                mContext.finish();
            }
        });
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // cityChangeRequested makes every later onResume skip location and use the cached
                // city; cityChanged makes the next onResume clear the search text so the new
                // city's list shows.
                cityChangeRequested = true;
                cityChanged = true;
                if (isFromAddress) {
                    StatisticsManager.getInstance().logEventWithLabel("event_addaddresschoosecommunity_changecity", StatisticsManager.getInstance().stripPrefix("event_addaddresschoosecommunity_changecity"));

                    PageNavigator.selectCityFromAddress(mContext, REQUEST_CODE_ADDRESS_CITY);
                } else
                    PageNavigator.selectCity(mContext, false, true);

            }
        });

        // Starts as an empty list so search and filtering have something to read before the first
        // response.
        projectList = new ArrayList<>();
        QDApplicationUtil.getInstance().addAct(this);

        cityRequest = new BrickProjectGpsRequest();
    }

    /**
     * Both flags are set by the "switch city" button; cityChangeRequested stays set, while
     * cityChanged is cleared once onResume has acted on it.
     */
    private boolean cityChangeRequested = false;
    private boolean cityChanged;

    /**
     * 141 is the request code onResume uses for the fine location permission. A grant starts
     * location; a denial sets a flag so later resumes request without coordinates and don't ask
     * again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 141) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                locationPermissionDenied = true;
                Toast.makeText(this, "未授权定位权限,请设置应用允许访问定位权限", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private boolean locationPermissionDenied = false;
    private BrickProjectGpsRequest cityRequest;
    /**
     * Status from the latest distance-mode response: 1 ends handleCityMode early; 2 lets the
     * located city be adopted; 3 is handled only in the dialog path, where it shows the not-served
     * toast.
     */
    private Integer locationStatus;

    /**
     * City saved in change-project mode and put back on leaving without a choice; empty strings
     * mean there is nothing to restore.
     */
    private String originalCityId = "";
    private String originalCityName = "";


    /**
     * Set by onActivityResult; makes one onResume return early and is then cleared.
     */
    private boolean returnedFromCity = false;

    /**
     * Reloads the list each time the screen returns, unless the user is coming back from the city
     * list or a search is in progress.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (returnedFromCity) {
            returnedFromCity = false;
            return;
        }
        if (isFromAddress) {
            StatisticsManager.getInstance().startPage("addaddresschoosecommunity");
        } else {
            StatisticsManager.getInstance().startPage("selectCommuty");
        }

        // When the search box has text and the city did not change, the screen keeps its current
        // results and skips reloading.
        if (searchView == null || TextUtils.isEmpty(searchView.getText().toString())) {
        } else {
            // 搜索框中有内容且切换了城市
            if (cityChanged) {
                searchView.setText("");
                cityChanged = false;
            } else return;
        }

        // Shown here and hidden as soon as any list data is drawn, whether cached or from the
        // network.
        showLoading();

        changeCityDialogShown = false;

        // The conditions are tested left to right, so after a denial the permission is not
        // requested again; the fix is also skipped once the user has picked a city by hand.
        if (!locationPermissionDenied
                && MaterialPermissions.requestActivityPermission(this, 141, Manifest.permission.ACCESS_FINE_LOCATION)
                && !cityChangeRequested) {
            this.startLocation();
        } else {
            // 无定位权限或已手动切换城市时，不带经纬度请求
            latitude = "";
            longitude = "";
            // In address mode, a city chosen through the address city picker takes the place of
            // the cached city.
            String cityId = UserCache.getInstance().getCityId();
            if (isFromAddress && hasSelectedAddress && !TextUtils.isEmpty(selectedAddress.getCityId())) {
                cityId = selectedAddress.getCityId();
            }

            // The request goes out first; then the cached copy for the same city is drawn at once
            // and is replaced when the response arrives.
            requestProjectGps(cityId, latitude, longitude);

            BrickProjectGpsBean gpsBean = BrickCache.getInstance().getProjectGps(cityId);
            handleGpsResponse(gpsBean);
        }

    }

    /**
     * Ensures that only the first callback from a location client triggers a request, even though
     * the client is set to repeat.
     */
    private boolean locationFetched = false;

    /**
     * Holds the address being built in address mode: the city from the address city picker, then
     * the full project data once one is chosen.
     */
    private SelectedAddressBean selectedAddress = new SelectedAddressBean(AddressEnums.SelectedProjectType.PROJECT);

    private boolean hasSelectedAddress = false;

    /**
     * Latest coordinates from the location client, kept as strings; a failed fix leaves the
     * previous values in place.
     */
    private String latitude = "", longitude = "";

    private String requestedLat = "", requestedLon = "";

    private AMapLocationClient locationClient;

    /**
     * Replaces any running client with a new one and waits for one fix, then requests projects for
     * the cached or address city with the coordinates found.
     */
    private void startLocation() {
        locationFetched = false;

        // The old client is stopped and destroyed first so two clients never report to this screen
        // at once.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // If the client cannot be built, the method returns and no project request is made from
        // this path.
        try {
            locationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            return;
        }
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {
                if (null != loc) {
                    //解析定位结果
                    String result = "";
                    // An error code of 0 marks a usable fix; on any other code the coordinates
                    // keep their earlier values, which are empty strings at first.
                    if(loc.getErrorCode() == 0){
                        latitude = "" + loc.getLatitude();
                        longitude = "" + loc.getLongitude();
                    }else {
                        //定位失败
                        result = loc.getErrorCode() + "   " + loc.getErrorInfo();
                    }
                }
                // The first callback, even a failed or null one, stops the client and makes the
                // request, so the list still loads without a fix.
                if (!locationFetched) {
                    locationClient.stopLocation();
                    locationFetched = true;

                    String cityId = UserCache.getInstance().getCityId();
                    if (isFromAddress && hasSelectedAddress && !TextUtils.isEmpty(selectedAddress.getCityId())) {
                        cityId = selectedAddress.getCityId();
                    }
                    requestProjectGps(cityId, "" + latitude, "" + longitude);
                    BrickProjectGpsBean gpsBean = BrickCache.getInstance().getProjectGps(cityId);
                    handleGpsResponse(gpsBean);
                }
            }

        });
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(5000);
        locationClient.setLocationOption(mLocationOption);
        //启动定位
        locationClient.startLocation();

    }

    /**
     * Options for the client: high-accuracy mode with a 5000 ms interval; the listener stops the
     * client after the first callback.
     */
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Draws a response or a cached copy; null, as on a cache miss, changes nothing and leaves the
     * loading indicator on.
     */
    private void handleGpsResponse(BrickProjectGpsBean gpsBean) {
        if (gpsBean != null) {
            hideLoading();
            this.gpsBean = gpsBean;
            int showType = gpsBean.getShowType();
            this.showType = showType;
            switch (showType) {
                case 1: {
                    showProjectListOnly();
                    break;
                }
                case 2: {
                    // A new request object is made before handleCityMode, which may send a further
                    // project request.
                    cityRequest = new BrickProjectGpsRequest();
                    handleCityMode();
                    break;
                }
                default:
                    break;
            }
        }
    }


    /**
     * Layout chosen by the latest response: 1 is the sectioned alphabetical list, 2 is the nearby
     * list with a header; it starts at 1 so search filters the sectioned list until a response
     * arrives.
     */
    private Integer showType = 1;
    private BrickProjectGpsBean gpsBean;
    private TextView nearbyTextView;

    private ListView cityListView;

    private RelativeLayout locationLayout;

    private TextView reminderTextView;
    private ClearEditText searchView;
    private View headerView;

    /**
     * Shows the nearby list, then uses the response's status and located city to decide whether to
     * adopt that city, ask the user, or request the cached city again.
     */
    private void handleCityMode() {

        BrickProjectBean locatedProject = gpsBean.getLocateProject();

        setupBindHeader(locatedProject, gpsBean.getBindList());


        cityListView.setVisibility(View.VISIBLE);
        projectIndexListView.setVisibility(View.GONE);

        // Group headers are dropped here, since the nearby list has no sections.
        projectList = flattenGroups(gpsBean.getList());
        setCityAdapterList(projectList);

        locationStatus = gpsBean.getStatus();

        // Status 1 stops here; any other status goes on to check the located city.
        if (locationStatus.intValue() != 1) {
            BrickCityBean firstCity = gpsBean.getCity();// 自动定位

            if (firstCity != null && !TextUtils.isEmpty(firstCity.getId()) && !TextUtils.isEmpty(firstCity.getName())) {
                final String cityId = firstCity.getId();
                final String cityName = firstCity.getName();
                // The dialog path is taken only in change-project mode, before the dialog has been
                // shown this resume, and when the user has not picked a city by hand; every other
                // case takes the branch below.
                if (cityChangeRequested ||
                        !(isChangeProject && !changeCityDialogShown)) {
                    // When the located city is the cached one and the status is 2, the list is
                    // requested again with coordinates; for example, a request for city "10" with
                    // coordinates matching latitude and longitude is not repeated.
                    if (UserCache.getInstance().getCityId().equals(cityId)) {
                        if (locationStatus == 2) {
                            UserCache.getInstance().setCityId(cityId);
                            UserCache.getInstance().setCityName(cityName);
                            // The located city matches the cached city and status 2 allows it, so
                            // the list is fetched again with the current coordinates, unless the
                            // last request already used this city and these coordinates.
                            if (!(cityId.equals(locatedCityId) && TextUtils.equals(latitude, requestedLat) && TextUtils.equals(longitude, requestedLon))) {
                                requestProjectGps(cityId, latitude, longitude);
                            }
                        } else {
                            Toast.makeText(BrickSelectProjectActivity.this, "该城市未开通服务！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // When the located city differs, the cached city is requested without
                        // coordinates.
                        requestProjectGps(UserCache.getInstance().getCityId(), "", "");
                    }

                } else {
                    // 首次进入切换社区时，提示是否切换到定位城市
                    updateTitleTxt("选择社区(" + (cityName) + ")");
                    try {
                        changeCityDialogShown = true;
                        // The dialog cannot be dismissed by tapping outside it, so the user must
                        // confirm or cancel. Exceptions while showing it are caught and ignored.
                        Dialog d = DialogUtils.showConfirmDialog(mContext, "定位到您现在" + cityName + "是否切换到" + cityName, new QDDialog.DialogClickListener() {
                            @Override
                            public void onClick(QDDialog qdDialog) {
                                // Confirming with status 2 only updates UserCache; with status 3
                                // the cached city is requested again and a not-served toast is
                                // shown.
                                if (locationStatus == 2) {
                                    UserCache.getInstance().setCityId(cityId);
                                    UserCache.getInstance().setCityName(cityName);
                                } else if (locationStatus == 3) {
                                    requestProjectGps(UserCache.getInstance().getCityId(), "", "");
                                    Toast.makeText(BrickSelectProjectActivity.this, "该城市未开通服务！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new QDDialog.CancelClickListener() {
                            @Override
                            public void onClick(QDDialog qdDialog) {

                                // Cancelling keeps the cached city and requests its list without
                                // coordinates.
                                requestProjectGps(UserCache.getInstance().getCityId(), "", "");

                            }
                        });
                        if (d != null) {
                            d.setCanceledOnTouchOutside(false);
                        }

                    } catch (Exception e) {
                    }
                }


            } else {
                // A response with no usable city data falls back to the cached city, without
                // coordinates.
                requestProjectGps(UserCache.getInstance().getCityId(), "", "");
            }
        }


    }


    /**
     * Builds the distance list header: the located project (or a relocate prompt) and, for
     * logged-in users, the bound projects.
     */
    private void setupBindHeader(BrickProjectBean locatedProject, List<BrickProjectBean> bindList) {

        // The header is rebuilt on every call, so it shows the located project and the bound
        // list from the latest response.
        if (headerView != null && cityListView.getHeaderViewsCount() > 0) {
            cityListView.removeHeaderView(headerView);
            myBindAdapter = null;
        }
        // After the removal above the count is 0, so this branch runs on each call that starts
        // with no header.
        if (cityListView.getHeaderViewsCount() < 1) {
            headerView = mInflater.inflate(R.layout.activity_select_city_head, null);
            reminderTextView = (TextView) headerView.findViewById(R.id.reminder_tv);
            locationLayout = (RelativeLayout) headerView.findViewById(R.id.location_rl);
            //当前定位
            TextView currentLocateTextView = (TextView) headerView.findViewById(R.id.current_project_tv);
            TextView bindTextView = (TextView) headerView.findViewById(R.id.refresh_tv);
            myBindLayout = (LinearLayout) headerView.findViewById(R.id.my_bind_project_ll);
            ListView myBindListView = (MyListView) headerView.findViewById(R.id.my_bind_project_lv);
            nearbyTextView = (TextView) headerView.findViewById(R.id.nearby_project_tv);

            // With no located project name, the row offers to relocate, and tapping it restarts
            // location instead of choosing a project.
            if (locatedProject == null || TextUtils.isEmpty(locatedProject.getName())) {
                currentLocateTextView.setText("点击重新定位");
            } else {
                currentLocateTextView.setText(locatedProject.getName());
            }
            currentLocateTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFromAddress) {
                        Map<String, String> extra = new HashMap<>();
                        extra.put("style", "location");
                        StatisticsManager.getInstance().logEventWithParams("event_addaddresschoosecommunity_confirm", StatisticsManager.getInstance().stripPrefix("event_addaddresschoosecommunity_confirm"), extra);
                    } else
                        StatisticsManager.getInstance().logEventWithLabel("event_selectCommuty_locationCommuty", StatisticsManager.getInstance().stripPrefix("event_selectCommuty_locationCommuty"));


                    if (locatedProject != null && !TextUtils.isEmpty(locatedProject.getName())) {
                        onProjectChosen(locatedProject);
                    } else {
                        startLocation();
                    }


                }
            }
            );


            bindTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The refresh text asks for a new location fix, which then triggers a new
                    // project request.
                    startLocation();

                }
            }
            );

            // The bound section needs both a logged-in user and a non-empty list; otherwise it is
            // hidden.
            if (UserCache.isLoggedIn() && bindList != null && bindList.size() > 0) {
                myBindLayout.setVisibility(View.VISIBLE);
                if (myBindAdapter == null) {
                    myBindAdapter = new BrickProjectAdapter(mContext);
                    myBindListView.setAdapter(myBindAdapter);
                    myBindAdapter.setList(bindList);

                } else
                    myBindAdapter.setList(bindList);

                myBindListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The bound list is its own ListView inside the header, so its positions
                        // map straight to bindList with no header offset.
                        BrickProjectBean project = bindList.get(position);
                        onProjectChosen(project);
                        if (isFromAddress) {
                            Map<String, String> extra = new HashMap<>();
                            extra.put("style", "mycommunity");
                            StatisticsManager.getInstance().logEventWithParams("event_addaddresschoosecommunity_confirm", StatisticsManager.getInstance().stripPrefix("event_addaddresschoosecommunity_confirm"), extra);
                        } else
                            StatisticsManager.getInstance().logEventWithLabel("event_selectCommuty_myCommuty", StatisticsManager.getInstance().stripPrefix("event_selectCommuty_myCommuty"));
                    }
                });
            } else myBindLayout.setVisibility(View.GONE);

            // Added as a header of the distance list, so the adapter's rows start at position 1.
            cityListView.addHeaderView(headerView);
        }
    }

    private LinearLayout emptyLayout;
    LinearLayout bottomLayout;

    /**
     * Creates the distance adapter once and then only swaps its list.
     */
    private void setCityAdapterList(List<BrickProjectBean> list) {
        if (cityAdapter == null) {
            cityAdapter = new BrickProjectDistanceAdapter(mContext);
            cityListView.setAdapter(cityAdapter);
            cityAdapter.setList(list);
        } else {
            cityAdapter.setList(list);
        }


        // An empty list shows the empty view with the custom-address button in address mode, and
        // an empty list with no empty view otherwise.
        if (list == null || list.size() == 0) {
            if (isFromAddress) {
                cityListView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                cityListView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            cityListView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Address mode returns the project as a SelectedAddressBean with RESULT_OK; the other mode
     * goes through selectProject.
     */
    private void onProjectChosen(BrickProjectBean project) {
        if (isFromAddress) {
            selectedAddress.setCityName(project.getCityName());
            selectedAddress.setCityId("" + project.getCityId());
            selectedAddress.setProjectId(project.getId());
            selectedAddress.setProjectName(project.getName());
            selectedAddress.setAreaName(project.getDistrictName());
            selectedAddress.setProvinceName(project.getProvinceName());
            Intent data_receive = new Intent();
            data_receive.putExtra("address_data_key", selectedAddress);
            setResult(Activity.RESULT_OK, data_receive);
            finish();
        } else selectProject(project);
    }

    /**
     * Turns grouped server data into flat rows, putting a header row (id "-1", name set to the
     * group value) before each group's projects. For example, groups A:[p1,p2] and B:[p3] give [A,
     * p1, p2, B, p3]. A group with an empty group value is left out along with its projects.
     */
    private List<BrickProjectBean> buildGroupedList(List<BrickProjectBeanList> list) {
        List<BrickProjectBean> result = new ArrayList<>();
        if (list != null) {
            int n = list != null ? list.size() : 0;
            for (int i = 0; i < n; i++) {
                BrickProjectBeanList group = list.get(i);
                String groupV = group.getGroupV();
                if (!TextUtils.isEmpty(groupV)) {
                    BrickProjectBean head = new BrickProjectBean();
                    head.setId("-1");
                    head.setName(groupV);
                    result.add(head);
                    List<BrickProjectBean> temp = group.getList();
                    result.addAll(temp);
                }
            }
        }
        return result;
    }

    /**
     * Joins the groups' projects in order with no header rows, for the distance list.
     */
    private List<BrickProjectBean> flattenGroups(List<BrickProjectBeanList> groups) {
        List<BrickProjectBean> result = new ArrayList<>();
        if (groups != null) {
            int n = groups != null ? groups.size() : 0;
            for (int i = 0; i < n; i++) {
                BrickProjectBeanList group = groups.get(i);
                List<BrickProjectBean> temp = group.getList();
                result.addAll(temp);
            }
        }
        return result;
    }

    /**
     * Mode 1: shows the sectioned list and indexes the grouped rows in the background; the list
     * fills in once IndexTask finishes.
     */
    private void showProjectListOnly() {
        cityListView.setVisibility(View.GONE);
        projectIndexListView.setVisibility(View.VISIBLE);
        List<BrickProjectBeanList> projectBeans = gpsBean.getList();
        projectList = buildGroupedList(projectBeans);
        new IndexTask().execute(projectList);
    }

    /**
     * A Filter over projectList: filtering runs on the Filter's worker thread, and publishing runs
     * on the UI thread and indexes the result again.
     */
    public class ProjectFilter extends Filter {


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase(Locale.getDefault());
            FilterResults results = new FilterResults();
            // A non-empty constraint keeps names that contain it, ignoring case; an empty one
            // returns the whole projectList.
            if (constraint != null && constraint.toString().length() > 0) {
                ArrayList<BrickProjectBean> filterList = new ArrayList<>();
                synchronized (this) {
                    for (BrickProjectBean prj : projectList) {
                        if (!TextUtils.isEmpty(prj.getName()) && prj.getName().toLowerCase().contains(filterString.toLowerCase())) {
                            filterList.add(prj);
                        }
                    }
                    results.count = filterList.size();
                    results.values = filterList; //最新的匹配结果
                }
            } else { //说明过滤的字符串为无
                synchronized (this) {
                    results.count = projectList.size();
                    results.values = projectList;
                }
            }
            return results;
        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The filtered rows go through IndexTask again, which replaces the adapter, and the
            // index bar is hidden while a query is active.
            ArrayList<BrickProjectBean> filtered = (ArrayList<BrickProjectBean>) results.values;
            // 更新右侧的view索引条visibility的状态
            updateIndexBarVisibility(constraint.toString());

            synchronized (this) {
                new IndexTask().execute(filtered);
            }
        }
    }


    /**
     * Sets up the listeners for the search box focus, the call and address links, and both project
     * lists.
     */
    @Override
    protected void setListener() {

        searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!isFromAddress)
                        StatisticsManager.getInstance().logEventWithLabel("event_selectCommuty_input", StatisticsManager.getInstance().stripPrefix("event_selectCommuty_input"));

                }
            }
        });
        callTextView.setOnClickListener(this);
        addressTextView.setOnClickListener(this);


        projectIndexListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                boolean hasSearch = searchView != null && !TextUtils.isEmpty(searchView.getText().toString().trim());
                if (hasSearch) {
                    if (isFromAddress) {
                        Map<String, String> extra = new HashMap<>();
                        extra.put("style", "search");
                        StatisticsManager.getInstance().logEventWithParams("event_addaddresschoosecommunity_confirm", StatisticsManager.getInstance().stripPrefix("event_addaddresschoosecommunity_confirm"), extra);
                    } else
                        StatisticsManager.getInstance().logEventWithLabel("event_selectCommuty_inputConfirm", StatisticsManager.getInstance().stripPrefix("event_selectCommuty_inputConfirm"));

                }
                // The row is read from the section adapter, so after filtering, positions match
                // the filtered rows.
                BrickProjectBean project = (BrickProjectBean) indexAdapter.getItem(position);
                onProjectChosen(project);
            }
        });

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带有头部视图，位置需减一
                BrickProjectBean bean;
                // Position 0 is the header row (located and bound projects), which handles its own
                // clicks; for example, position 3 maps to adapter item 2.
                if (position == 0) {
                    return;
                } else {
                    bean = cityAdapter.getItem(position - 1);
                }
                boolean hasSearch = searchView != null && !TextUtils.isEmpty(searchView.getText().toString().trim());
                if (isFromAddress) {
                    Map<String, String> extra = new HashMap<>();
                    if (hasSearch) {
                        extra.put("style", "search");
                    } else {
                        extra.put("style", "nearby");
                    }
                    StatisticsManager.getInstance().logEventWithParams("event_addaddresschoosecommunity_confirm", StatisticsManager.getInstance().stripPrefix("event_addaddresschoosecommunity_confirm"), extra);
                } else {
                    if (hasSearch) {
                        StatisticsManager.getInstance().logEventWithLabel("event_selectCommuty_inputConfirm", StatisticsManager.getInstance().stripPrefix("event_selectCommuty_inputConfirm"));
                    } else {
                        StatisticsManager.getInstance().logEventWithLabel("event_selectCommuty_nearbyCommuty", StatisticsManager.getInstance().stripPrefix("event_selectCommuty_nearbyCommuty"));

                    }
                }

                onProjectChosen(bean);
            }
        });
    }


    private BrickProjectAdapter myBindAdapter;


    private LinearLayout myBindLayout;

    /**
     * Layout with the sectioned list, distance list, search box, empty view and bottom bar that
     * initView looks up.
     */
    @Override
    protected int getQdContentView() {
        return R.layout.activity_selected_project;
    }
}
