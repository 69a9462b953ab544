/*
 * Lets a resident issue a visitor pass for a bound room. getData picks a default room from the
 * permissions passed in the intent and loads visit purposes from the server. Each successful load
 * calls updateView, which rebuilds both list adapters and resets the selection to the first
 * purpose and the first release day. Taps on the lists update purposeName, visitPurposeType and
 * purposeDateType, which submitAccess later reads. On confirm, the project's door-control type is
 * checked first, and the result decides both the submitted control type and which page opens
 * afterwards. loadPurposes uses purposeRequest, which onQdCreated creates, so that hook must run
 * before getData.
 */
package com.taldabex.community.business.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.taldabex.community.business.manager.bean.ManagerVisitPurposeBean;
import com.taldabex.community.business.manager.bean.ManagerVisitReleaseTimeBean;
import com.taldabex.community.business.mine.house.activity.MineHouseSelectedActivity;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.manager.adapter.VisitPurposeAdapter;
import com.taldabex.community.manager.adapter.VisitPurposeAdapter2;
import com.taldabex.community.manager.request.AccessSaveModel;
import com.taldabex.community.manager.request.VisitPurposeModel;
import com.welvetec.opendoor.bean.QDProjectType;
import com.welvetec.opendoor.callback.ICheckProjectTypeCallback;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagerVisitorActivity extends QDBaseTitleActivity   implements View.OnClickListener {
    private MyListView visitorTypeList;
    private MyListView dateTimeList ;
    private LinearLayout timeTagContainer;
    /**
     * Null until the first successful purpose load; selectPurpose and the purpose adapter both
     * read it.
     */
    private List<ManagerVisitPurposeBean> purposeBeans;
    /**
     * Rebuilt by updateView from buildReleaseTimeBeans, so it always holds the two fixed day
     * entries once a view update has run.
     */
    private List<ManagerVisitReleaseTimeBean> releaseTimeBeans;
    /**
     * Null when no default room was found and none has been picked; confirm refuses to submit
     * while it is null.
     */
    private BrickBindingRoomBean roomBean;

    private TextView roomText ,descText ;
    private Button confirmButton ;

    private VisitPurposeAdapter purposeAdapter;
    private VisitPurposeAdapter2 releaseTimeAdapter;

    //来访目的名称
    private String purposeName = "朋友来访";
    //来访目的
    private String visitPurposeType;
    //来访日期类型
    private String purposeDateType ="";

    private RefreshableScrollView scrollView;

    /**
     * Both request models are created once in onQdCreated and reused for every load or submit, so
     * their fields persist between calls.
     */
    private AccessSaveModel accessRequest;
    private VisitPurposeModel  purposeRequest ;

    @Override
    protected void initView() {
        scrollView = (RefreshableScrollView) findViewById(R.id.container_scroll_view);
        // Only pull-down is enabled; a pull reloads the purpose list from the server.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

        descText = (TextView) findViewById(R.id.visitor_desc);
        roomText = (TextView) findViewById(R.id.roomTv) ;
        confirmButton = (Button) findViewById(R.id.confiremBt);

        visitorTypeList = (MyListView) findViewById(R.id.visitor_type_listview);
        dateTimeList = (MyListView) findViewById(R.id.date_time_type_listview);
        timeTagContainer = (LinearLayout) findViewById(R.id.time_tag_container_ll);
    }

    @Override
    protected void setListener() {
        confirmButton.setOnClickListener(this);
        roomText.setOnClickListener(this);
        this.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openVisitorHistory(mContext);
            }
        });
        this.visitorTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The adapter marks the row, then selectPurpose copies that row's name and type
                // into the fields that the submit and tracking steps read.
                purposeAdapter.setCheckedPosition(position);
                selectPurpose(position);
            }
        });
        this.dateTimeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                releaseTimeAdapter.setCheckedPosition(position);
                // Stores the day key, "1" for today or "2" for tomorrow, that submitAccess sends
                // and mapDateType translates.
                purposeDateType = releaseTimeBeans.get(position).getKey();
            }
        });
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadPurposes();
            }
        });
    }

    @Override
    protected void updateView() {
        setRightBtnTxt("历史记录");
        if (roomBean != null) {
            this.roomText.setText(roomBean.getRoom().getShowDesc());
            // A null access type is turned into "" because a switch on a null String throws
            // NullPointerException.
            String type = roomBean.getAccessType();
            if (type == null) {
                type = "";
            }
            switch (type) {
                // Types "1" and "3" get the QR-code text; "2" and any other value, including "",
                // get the bluetooth text.
                case "1"://二维码
                case "3"://二维码
                    this.descText.setText(R.string.string_manager_visitor_qrcode);
                    break;
                case "2"://蓝牙码
                    this.descText.setText(R.string.string_manager_visitor_bluetooth_code);
                    break;
                default:
                    this.descText.setText(R.string.string_manager_visitor_bluetooth_code);
                    break;
            }
        }else{
            // With no room, only the room text is cleared; the description keeps whatever it
            // showed before.
            this.roomText.setText("");
        }
        // Resets the chosen purpose to the first entry on every refresh or room change; when
        // purposeBeans is null, the previous values are kept.
        selectPurpose(0);
        // A fresh adapter is built on every call, so a row checked earlier is not carried over.
        purposeAdapter = new VisitPurposeAdapter(mContext, purposeBeans);
        this.visitorTypeList.setAdapter(purposeAdapter);

		timeTagContainer.setVisibility(View.VISIBLE);
        releaseTimeBeans = buildReleaseTimeBeans();
        if (releaseTimeBeans != null && releaseTimeBeans.size() > 0) {
            // Defaults the day to the first entry, key "1" (today).
            purposeDateType = releaseTimeBeans.get(0).getKey();
            releaseTimeAdapter = new VisitPurposeAdapter2(mContext,releaseTimeBeans);
            dateTimeList.setAdapter(releaseTimeAdapter);
        }else{
            // The fallback "1" is the same key as today.
            purposeDateType = "1";
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_visitor;
    }




    private List<ManagerVisitReleaseTimeBean> buildReleaseTimeBeans() {
        // Key "1" is today and key "2" is tomorrow; these keys are what purposeDateType holds and
        // what mapDateType understands.
        List<ManagerVisitReleaseTimeBean> releaseTimeBeans = new ArrayList<ManagerVisitReleaseTimeBean>();
        releaseTimeBeans.add(new ManagerVisitReleaseTimeBean("1", "今天"));
        releaseTimeBeans.add(new ManagerVisitReleaseTimeBean("2", "明天"));
        return releaseTimeBeans;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择房屋后选回的房屋进行更新数据

        if(resultCode == MineHouseSelectedActivity.RESULT_SELECTED){
            roomBean = (BrickBindingRoomBean) data.getSerializableExtra("selectedRoom");
            roomText.setText(roomBean.getRoom().getShowDesc());
            updateView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //选择了房屋信息
            case R.id.roomTv :
                PageNavigator.selectHouse(this,permissions,roomBean);
                break;
            case R.id.confiremBt ://点击确认
                // A room is required because checkDoorType reads its project id and submitAccess
                // reads its id and access type.
                if(roomBean == null){
                    Toast.makeText(mContext, "请选择房屋", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The confirm event is logged before the door-type lookup, so it is recorded even
                // if nothing is submitted later.
                trackConfirmEvent();
                checkDoorType();
                break;
        }
    }

    private void loadPurposes() {
        //加载目的类型
        purposeRequest.request(new QDHttpParserCallback<List<ManagerVisitPurposeBean>>() {
            @Override
            public void onBefore(BaseRequest request) {
                showLoading();
            }


            @Override
            public void onAfter(QDResponse response, Exception e) {
                // Runs whether the request succeeds or fails, so the pull-to-refresh spinner and
                // the loading view are always dismissed.
                scrollView.onRefreshComplete();
                hideLoading();
            }

            @Override
            public void onSuccess(QDResponse<List<ManagerVisitPurposeBean>> response) {
                // A response without success leaves the current list and selection untouched and
                // shows no message here.
                if (response.isSuccess()) {
                    purposeBeans = response.getData();
                    // An empty or null list keeps updateView from running, so the screen keeps its
                    // old purposes.
                    if (purposeBeans != null && purposeBeans.size() > 0) {
                        updateView();
                    }else{
                        ToastUtils2.showToast(mContext,"获取数据失败,请刷新重试!");
                    }
                }

            }
        });
    }


    @Override
    protected void getData() {
        // The extra key is spelled "permissons"; the caller must use the same spelling, otherwise
        // permissions becomes null.
        permissions = getIntent().getIntegerArrayListExtra("permissons");
        // The default room comes from the permissions list; it may be null, which updateView shows
        // as empty room text.
        roomBean = RoomBindingManager.getInstance().getDefaultRoom(permissions);
        loadPurposes();
    }

    /**
     * Forwarded to the house picker so it offers rooms matching the same permissions.
     */
    private ArrayList<Integer> permissions = new ArrayList<>();

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        accessRequest = new AccessSaveModel();
        purposeRequest = new VisitPurposeModel();
    }

    /**
     * 查询门禁类型后按类型提交访客通行
     */
    private void checkDoorType() {
        // The callback may arrive off the main thread, so the result is handled on the UI thread,
        // where it shows toasts and starts a request.
        OpenDoorBlueToothManager.getInstance().checkProjectType(roomBean.getRoom().getProjectId(), new ICheckProjectTypeCallback() {
            @Override
            public void onResult(final QDProjectType projectType) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // MIX is submitted as QC204, for example a MIX project sends control type
                        // "1" and opens the share page; UNKNOWN submits nothing and only shows a
                        // toast.
                        switch (projectType) {
                            case QC204:
                            case MIX:
                                submitAccess(QDProjectType.QC204);
                                break;
                            case QC202:
                                submitAccess(QDProjectType.QC202);
                                break;
                            case UNKNOWN:
                                ToastUtils2.showToastOnUiThread("未查询到门禁信息");
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * 提交数据
     */
    private void submitAccess(final QDProjectType projectType) {
        // Copies the room, the user's name and phone, and the current purpose and day selections
        // into the reused request model.
        accessRequest.setAccessType(roomBean.getAccessType());
        accessRequest.setRoomId(roomBean.getRoom().getId());
        accessRequest.setName(UserCache.getDisplayName());
        accessRequest.setPhone(UserCache.getMemberMobile2());
        accessRequest.setPurposeType(visitPurposeType);//设置来访目的
        accessRequest.setPurposeDateType(purposeDateType);
        // QC204 maps to control type "1"; every other type passed here, in practice QC202, maps to
        // "2".
        if (QDProjectType.QC204 == projectType) {
            accessRequest.setAccessControlType("1");
        } else {
            accessRequest.setAccessControlType("2");
        }

        accessRequest.request(new QDHttpParserCallback<ManagerAccessBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                showLoading();
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                hideLoading();
            }

            @Override
            public void onSuccess(QDResponse<ManagerAccessBean> response) {
                // The purpose analytics event fires on every success callback, even when the
                // response itself reports a failure.
                Map<String, String> map = new HashMap<String, String>();
                map.put("type",purposeName);
                MobclickAgent.onEvent(mContext,"event_visitor",map);

                if (response.isSuccess()) {
                    ManagerAccessBean response1 = response.getData();
                    // The type given to submitAccess decides the page: QC204 opens the share link,
                    // QC202 opens a page chosen by the returned access type.
                    switch (projectType) {
                        case QC204:
                            openAccessShare(response1);
                            break;
                        case QC202:
                            openAccessByType(response1);
                            break;
                    }
                } else {
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 打开访客码页面
     */
    private void openAccessByType(ManagerAccessBean data) {
        // Access types "1" and "3" open the QR-code page and "2" opens the bluetooth page; any
        // other value opens nothing.
        if (data.getAccessType().equals("1")) {
            //二维码
            PageNavigator.openPassQrCode(mContext, data);
        } else if (data.getAccessType().equals("2")) {
            //蓝牙码
            PageNavigator.openPassBlueCode(mContext, data);
        } else if (data.getAccessType().equals("3")) {
            //旧版二维码
            PageNavigator.openPassQrCode(mContext, data);
        }
    }

    /**
     * 打开门禁的分享页面
     */
    private void openAccessShare(ManagerAccessBean data) {
        PageNavigator.openPassSharedLink(mContext, data);
    }

    private void trackConfirmEvent() {
        // Maps the stored codes to readable labels for the confirm event; for example purpose "2"
        // with day "1" logs order "decoration" and TOV "today".
        String orderStr = mapPurposeType(visitPurposeType);
        String tov = mapDateType(purposeDateType);

        Map<String, String> map = new HashMap<String, String>();
        map.put("order",orderStr);
        map.put("TOV",tov);
        StatisticsManager.getInstance().logEventDetailed("event_visitorPass_confirm",StatisticsManager.getInstance().stripPrefix("event_visitorPass_confirm"),null,map);
    }

    private String mapPurposeType(String type) {
        // Empty or unlisted codes give "", so for example "5" is logged as an empty order.
        if (TextUtils.isEmpty(type)) return "";
        switch (type) {
            case "0":return "friend";
            case "1":return "housekeeping";
            case "2":return "decoration";
            case "3":return "delivery";
            case "4":return "moveHouse";
            case "6":return "intermediary";
            default:return "";
        }
    }

    private String mapDateType(String type) {
        // Empty or unknown day codes give "1", not a label; only "1" and "2" become "today" and
        // "tomorrow".
        if (TextUtils.isEmpty(type)) return "1";
        switch (type) {
            case "1":return "today";
            case "2":return "tomorrow";
            default:return "1";
        }
    }


    private void selectPurpose(int position) {
        // The checks cover a null list, an index out of range (such as an empty list) and a null
        // element.
        if (purposeBeans != null && position < purposeBeans.size() && purposeBeans.get(position) != null) {
            ManagerVisitPurposeBean bean = purposeBeans.get(position);
            purposeName = bean.getPurposeName();
            visitPurposeType = bean.getPurposeType();
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.visitor_title);
    }

    @Override
    protected void onResume() {
        // Page tracking starts on resume and ends on pause, so each visible stretch counts as one
        // page view.
        StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.visitor);
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.visitor);
        super.onPause();
    }
}
