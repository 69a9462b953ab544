/*
 * Builds one service-request form whose title, grid of service choices, description and supplement
 * field are picked by an integer function type from the launching intent. getData reads that type,
 * the permission list and the default bound room, then updateView configures the widgets through
 * setupForFunction. Grid taps update serviceType through the shared gridListener, and the room row
 * opens a house picker whose result replaces boundRoom. On submit, the form checks that a room and
 * a service type are present, and submitRequest turns serviceType and the optional supplement text
 * into a sentence. It sends that sentence with the user and room through MatterSubmitModel, and on
 * success it opens the history page and closes.
 */
package com.taldabex.community.business.manager.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.mine.house.activity.MineHouseSelectedActivity;
import com.taldabex.community.manager.adapter.DayCountAdapter;
import com.taldabex.community.manager.adapter.FunctionGridAdapter;
import com.taldabex.community.manager.adapter.FunctionGridAdapter.OnItemSelectListener;
import com.taldabex.community.manager.request.MatterSubmitModel;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants.PageNames;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.util.ArrayList;

/**
 * Besides the history button's own listener, this class is the click listener for the room row and
 * the submit button, which setListener registers.
 */
public class ManagerCommonFunctionActivity extends QDBaseTitleActivity implements View.OnClickListener {
    /**
     * Function-type codes read from the FUNCTION_TYPE extra; the switches in setupForFunction,
     * gridListener and submitRequest branch on them, and an unmatched code such as the default -1
     * configures nothing.
     */
    public static final int RECEIVE_PACKAGE = 4;
    public static final int CHANGE_LIGHT_BULB = 5;
    public static final int CHANGE_HIGH_PRESSURE_TUBE = 6;
    public static final int CHANGE_PICTURE = 7;
    public static final int ELECTRICITY_LINE_INSTALL = 8;
    public static final int PIPELINE_DREDGE = 9;
    public static final int LIGHT_BOILERS = 10;
    public static final int APPLIANCE_CLEAN = 11;
    public static final int APPLIANCE_REPAIR = 12;
    public static final int OPEN_HYDROPOWER = 13;
    public static final String FUNCTION_TYPE = "FunctionType";
    private FunctionGridAdapter functionAdapter;
    private DayCountAdapter dayAdapter;

    private TextView roomNameTv;
    private EditText supplementEt;
    private MyGridView functionGrid;
    private Button submitBtn;
    private TextView countTv;
    private TextView serviceTypeTv;
    private TextView descriptionTv;
    private View grayLine;
    private ScrollView scrollView;

    /**
     * The chosen service label. setupForFunction presets it to the first grid entry (or a fixed
     * label), and an empty value blocks submission in onClick.
     */
    private String serviceType = "";
    /**
     * The sentence sent as the request body. It keeps its last value when no case in submitRequest
     * assigns it.
     */
    private String requestContent = "";
    private BrickBindingRoomBean boundRoom;
    private ArrayList<Integer> permissions;
    private Dialog loadingDialog;
    private Activity activity;
    private int functionType;
    /**
     * HTML fragments that wrap the remaining-characters count in grey, so the counter reads as
     * prefix, number, suffix.
     */
    String remainPrefix = "<font color='#999999'>剩余</font>";
    String wordSuffix = "<font color='#999999'>字</font>";
    private MatterSubmitModel repairRequest;

    @Override
    protected String getTitleText() {
        return getString(R.string.accident_repair_add);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_common_function;
    }

    @Override
    protected void getData() {
        // -1 when the extra is absent, which matches no case and leaves serviceType empty.
        functionType = getIntent().getIntExtra(FUNCTION_TYPE, -1);
        // The extra key is spelled "permissons" and must match the sender exactly; the same list
        // is passed on to the house picker and the history page.
        permissions = getIntent().getIntegerArrayListExtra("permissons");
        // Starts from the default bound room for these permissions; it may be null, in which case
        // the room row shows only its prompt.
        boundRoom = RoomBindingManager.getInstance().getDefaultRoom(permissions);

        updateView();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        activity = this;
        // Created once per activity and reused, so every submit resets its parameters on the same
        // model object.
        repairRequest = new MatterSubmitModel();
    }

    @Override
    protected void initView() {
        roomNameTv = (TextView) findViewById(R.id.room_name);
        countTv = (TextView) findViewById(R.id.countTv);
        descriptionTv = (TextView) findViewById(R.id.descriptionTv);
        grayLine = findViewById(R.id.gray_line);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        serviceTypeTv = (TextView) findViewById(R.id.service_type_tv);

        functionGrid = (MyGridView) findViewById(R.id.function_type_gridview);
        supplementEt = (EditText) findViewById(R.id.supplement_et);
        submitBtn = (Button) findViewById(R.id.submit_btn);
    }

    @Override
    protected void updateView() {
        // setupForFunction passes gridListener to the adapters it builds, so gridListener has to
        // be assigned before this runs for grid taps to reach it.
        setupForFunction(functionType);
        setRightBtnTxt("历史记录");
        getRightBtn().setVisibility(View.VISIBLE);
        // Starts at 100, matching the 100 minus length formula used by the text watcher.
        countTv.setText(Html.fromHtml(remainPrefix + "100" + wordSuffix));
        // The prompt prefix is always written, with the room description appended only when a room
        // exists; the submit check relies on that difference in text length.
        if (boundRoom != null) {
            String houseName = boundRoom.getRoom().getShowDesc();
            String colorName = "<font color='#666666'>请选择房间: </font>";
            roomNameTv.setText(Html.fromHtml(colorName + houseName));
        } else {
            String colorName = "<font color='#666666'>请选择房间: </font>";
            roomNameTv.setText(Html.fromHtml(colorName));
        }

    }

    @Override
    protected void setListener() {
        setRightBtnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, ManagerAccidentHistoryActivity.class);
                activity.startActivity(intent);
            }
        });
        roomNameTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // Recounts on every edit. For example, 30 typed characters show 100 - 30 = 70.
        supplementEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countTv.setText(Html.fromHtml(remainPrefix + (100 - supplementEt.getText().length()) + wordSuffix));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override

            public void afterTextChanged(Editable s) {

            }
        });
        gridListener = new OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // Each branch indexes the names array that was passed to the current adapter, so
                // position always lies within that array. Taps for APPLIANCE_REPAIR and
                // OPEN_HYDROPOWER fall to default and leave serviceType unchanged.
                switch (functionType) {
                    case CHANGE_LIGHT_BULB:
                        serviceType = changeLightNames[position];
                        functionAdapter.setSelectedPosition(position);
                        break;
                    case CHANGE_HIGH_PRESSURE_TUBE:
                        serviceType = pressureTubeNames[position];
                        functionAdapter.setSelectedPosition(position);
                        break;
                    case CHANGE_PICTURE:
                        serviceType = hangPictureNames[position];
                        functionAdapter.setSelectedPosition(position);
                        break;
                    case ELECTRICITY_LINE_INSTALL:
                        serviceType = lineInstallNames[position];
                        functionAdapter.setSelectedPosition(position);
                        break;
                    case PIPELINE_DREDGE:
                        serviceType = sewerNames[position];
                        functionAdapter.setSelectedPosition(position);
                        break;
                    case LIGHT_BOILERS:
                        serviceType = boilerNames[position];
                        functionAdapter.setSelectedPosition(position);
                        break;
                    case RECEIVE_PACKAGE:
                        // The package-count grid uses DayCountAdapter, which has its own selection
                        // method, so this case updates dayAdapter instead of functionAdapter.
                        serviceType = dayCountNames[position];
                        dayAdapter.setSelectedIndex(position);
                        break;
                    case APPLIANCE_CLEAN:
                        serviceType = applianceCleanNames[position];
                        functionAdapter.setSelectedPosition(position);
                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * Labels for the package-count grid; the chosen label is inserted directly into the package
     * request sentence.
     */
    private String[] dayCountNames = new String[]{"1件", "2件", "3件", "4件", "5件", "6件", "7件", "7件以上"};

    /**
     * Each icon array is parallel to the names array below it and must have the same length,
     * because FunctionGridAdapter receives both and a tap position indexes the names.
     */
    private int[] changeLightIcons = new int[]{R.drawable.manager_img_accident_change_light};
    private String[] changeLightNames = new String[]{"更换灯泡"};

    private int[] pressureTubeIcons = new int[]{R.drawable.manager_img_accident_calorifier,
            R.drawable.manager_img_accident_basin};
    private String[] pressureTubeNames = new String[]{"热水器软管", "水槽/水盆软管"};

    private int[] hangPictureIcons = new int[]{R.drawable.manager_img_accident_put_picture};
    private String[] hangPictureNames = new String[]{"挂画"};

    private int[] lineInstallIcons = new int[]{R.drawable.manager_img_accident_cable_install, R.drawable.manager_img_accident_line_install
            , R.drawable.manager_img_accident_switch_install, R.drawable.manager_img_accident_socket_install};
    private String[] lineInstallNames = new String[]{"网线安装", "电线安装", "开关安装", "插座安装"};

    private int[] sewerIcons = new int[]{R.drawable.manager_img_accident_toilet,
            R.drawable.manager_img_accident_sewer};
    private String[] sewerNames = new String[]{"疏通马桶", "疏通下水道"};

    private int[] boilerIcons = new int[]{R.drawable.manager_img_accident_boilers};
    private String[] boilerNames = new String[]{"点锅炉"};

    private int[] applianceCleanIcons = new int[]{R.drawable.manager_img_microwave_oven_clean,
            R.drawable.manager_img_water_heating_clean, R.drawable.manager_img_air_conditioning_clean,
            R.drawable.manager_img_wall_machine_clean};
    private String[] applianceCleanNames = new String[]{"微波炉清洗消毒", "燃气热水器清洗保养", "空调室内柜机清洗消毒", "空调室内壁挂机清洗消毒"};


    private int[] hydropowerIcons = new int[]{R.drawable.manager_icon_open_hydropower};
    private String[] hydropowerNames = new String[]{"开水开电"};

    private OnItemSelectListener gridListener;

    /**
     * Configures the title, description, grid and default serviceType for one function type.
     * APPLIANCE_REPAIR hides the grid and its heading and uses a fixed label; RECEIVE_PACKAGE
     * hides the supplement field and counter.
     */
    private void setupForFunction(int functionType) {
        switch (functionType) {
            case RECEIVE_PACKAGE:
                supplementEt.setVisibility(View.GONE);
                countTv.setVisibility(View.GONE);
                serviceType = dayCountNames[0];
                updateTitleTxt("代收包裹");
                serviceTypeTv.setText("请选择代收包裹的数量:");
                descriptionTv.setText("物业代收当日9:00-17:30的包裹。为保证代收物品安全，请您自行对物品完好性确认，物业不代收贵重、生鲜等物品。本次预约仅当日有效，如超过代收时间，请再次预约。");
                // Relies on activity being set in onQdCreated and on gridListener already holding
                // the tap handler.
                dayAdapter = new DayCountAdapter(activity, dayCountNames, gridListener);
                functionGrid.setAdapter(dayAdapter);
                break;
            case CHANGE_LIGHT_BULB:
                serviceType = changeLightNames[0];
                updateTitleTxt("更换灯泡");
                // Only the light bulb and dredge types hide the description and divider.
                hideDetailViews();
                setupGrid(changeLightIcons, changeLightNames);
                break;
            case CHANGE_HIGH_PRESSURE_TUBE:
                serviceType = pressureTubeNames[0];
                updateTitleTxt("更换高压软管");
                descriptionTv.setText("提供热水器或洗手台盆下高压软管更换服务");
                setupGrid(pressureTubeIcons, pressureTubeNames);
                break;
            case CHANGE_PICTURE:
                serviceType = hangPictureNames[0];
                updateTitleTxt("挂画服务");
                descriptionTv.setText("提供户内墙壁挂件的安装服务");
                setupGrid(hangPictureIcons, hangPictureNames);
                break;
            case ELECTRICITY_LINE_INSTALL:
                serviceType = lineInstallNames[0];
                updateTitleTxt("线路安装");
                descriptionTv.setText("提供网线、供电线路、面板、开关、插座的安装。");
                setupGrid(lineInstallIcons, lineInstallNames);
                break;
            case PIPELINE_DREDGE:
                serviceType = sewerNames[0];
                updateTitleTxt("疏通");
                hideDetailViews();
                setupGrid(sewerIcons, sewerNames);
                break;
            case LIGHT_BOILERS:
                serviceType = boilerNames[0];
                updateTitleTxt("点锅炉");
                descriptionTv.setText("请确保您户内有人在家，我们将尽快为您安排人员处理，请您耐心等待。");
                setupGrid(boilerIcons, boilerNames);
                break;
            case APPLIANCE_CLEAN:
                serviceType = applianceCleanNames[0];
                updateTitleTxt("家电清洗");
                descriptionTv.setText("提供微波炉清洗消毒、燃气热水器清洗保养、空调室内机清洗消毒等服务。");
                setupGrid(applianceCleanIcons, applianceCleanNames);
                break;
            case APPLIANCE_REPAIR:
                functionGrid.setVisibility(View.GONE);
                serviceTypeTv.setVisibility(View.GONE);
                serviceType = "小家电维修服务";
                updateTitleTxt("家电维修");
                descriptionTv.setText("提供各类小家电维修服务。");
                break;

            case OPEN_HYDROPOWER:
                serviceType = hydropowerNames[0];
                updateTitleTxt("开水开电");
                descriptionTv.setText("提供开水开电服务。");
                setupGrid(hydropowerIcons, hydropowerNames);
                break;

        }
    }

    private void setupGrid(int[] icons, String[] names) {
        // Replaces any earlier adapter, so functionAdapter always refers to the grid currently
        // shown.
        functionAdapter = new FunctionGridAdapter(activity, icons, names, gridListener);
        functionGrid.setAdapter(functionAdapter);
    }

    @Override
    public void onResume() {
        // Page statistics are tracked only for the package type, with a start here paired to the
        // end in onPause.
        if (functionType == RECEIVE_PACKAGE) {
            StatisticsManager.getInstance().startPageWithoutParams(PageNames.packageInfo);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (functionType == RECEIVE_PACKAGE) {
            StatisticsManager.getInstance().endPage(PageNames.packageInfo);
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.right_btn:
                Intent intent = new Intent();
                intent.setClass(activity, ManagerAccidentHistoryActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.room_name:
                PageNavigator.selectHouse(this, permissions, boundRoom);
                break;
            case R.id.submit_btn:
                // With no room, the row holds only the prompt, which trims to six characters, so a
                // length under 7 means no room description was appended.
                if (roomNameTv.getText().toString().trim().length() < 7) {
                    Toast.makeText(activity, "请选择房间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Empty only when the function type matched no case in setupForFunction.
                if (TextUtils.isEmpty(serviceType)) {
                    Toast.makeText(activity, "请选择服务类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitRequest();
                break;
            default:
                break;
        }
    }

    /**
     * Builds requestContent per function type, appending the supplement text after the fixed
     * sentence when it is non-empty, then sends it and shows the loading dialog until onAfter
     * runs.
     */
    private void submitRequest() {
        String supplementString = supplementEt.getText().toString();
        switch (functionType) {
            case RECEIVE_PACKAGE:
                // The supplement field is hidden for this type, so its text stays empty and this
                // sentence is the one that is used.
                if (TextUtils.isEmpty(supplementString)) {
                    requestContent = "请帮我代收" + serviceType + "包裹。";
                }
                break;
            case CHANGE_LIGHT_BULB:
                if (TextUtils.isEmpty(supplementString)) {
                    requestContent = "我要更换灯泡，请提供帮助。";
                } else {
                    requestContent = "我要" + serviceType + "，请提供帮助。" + supplementString;
                }
                break;
            case CHANGE_HIGH_PRESSURE_TUBE:
                if (TextUtils.isEmpty(supplementString)) {
                    requestContent = "我要更换" + serviceType + "，请提供帮助。";
                } else {
                    requestContent = "我要更换" + serviceType + "，请提供帮助。" + supplementString;
                }
                break;
            case CHANGE_PICTURE:
                if (TextUtils.isEmpty(supplementString)) {
                    requestContent = "我要在墙壁安装挂画，请提供帮助。";
                } else {
                    requestContent = "我要在墙壁安装" + serviceType + "，请提供帮助。" + supplementString;
                }
                break;
            case ELECTRICITY_LINE_INSTALL:
                if (TextUtils.isEmpty(supplementString)) {
                    requestContent = "我要" + serviceType + "服务，请提供帮助。";
                } else {
                    requestContent = "我要" + serviceType + "服务，请提供帮助。" + supplementString;
                }
                break;
            case PIPELINE_DREDGE:
                if (TextUtils.isEmpty(supplementString)) {
                    requestContent = "我要" + serviceType + "，请提供帮助。";
                } else {
                    requestContent = "我要" + serviceType + "，请提供帮助。" + supplementString;
                }
                break;
            case LIGHT_BOILERS:
                if (TextUtils.isEmpty(supplementString)) {
                    requestContent = "我要点锅炉服务，请提供帮助。";
                } else {
                    requestContent = "我要" + serviceType + "服务，请提供帮助。" + supplementString;
                }
                break;
            case APPLIANCE_CLEAN:
                if (TextUtils.isEmpty(supplementString)) {
                    requestContent = "我要" + serviceType + "，请提供帮助。";
                } else {
                    requestContent = "我要" + serviceType + "，请提供帮助。" + supplementString;
                }
                break;
            case APPLIANCE_REPAIR:
                if (TextUtils.isEmpty(supplementString)) {
                    requestContent = "我要小家电维修服务，请提供帮助。";
                } else {
                    requestContent = "我要小家电维修服务，请提供帮助。" + supplementString;
                }
                break;
            case OPEN_HYDROPOWER:
                if (TextUtils.isEmpty(supplementString)) {
                    requestContent = "我要开水开电，请提供帮助。";
                } else {
                    requestContent = "我要" + serviceType + "，请提供帮助。" + supplementString;
                }
                break;

        }

        showLoading();

        // The model's parameters are reset only when a member, a room and its inner room are all
        // present; otherwise the model is sent with whatever parameters it already holds.
        if (UserCache.getMember2() != null && boundRoom != null && boundRoom.getRoom() != null) {
            repairRequest.resetParams(UserCache.getAccountId2(), boundRoom.getRoom().getProjectId(), boundRoom.getRoom().getId(), UserCache
                    .getMember2().getMemberName(), UserCache.getMember2().getMemberMobile(), requestContent,
                    new ArrayList<String>(), "", 0);
        }
        repairRequest.request(new QDHttpParserCallback<BaseBean>() {

            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                // On success, clears the supplement field, opens the history page, sends the
                // "evaluateSucess" broadcast action for any registered receiver, and closes this
                // form.
                if (response.isSuccess()) {
                    supplementEt.setText("");
                    Toast.makeText(activity, "成功提交!", Toast.LENGTH_SHORT).show();
                    PageNavigator.openAccidentHistoryDefault(activity, permissions);
                    Intent intent = new Intent("evaluateSucess");
                    activity.sendBroadcast(intent);
                    finish();
                }
            }

            @Override
            public void onAfter(QDResponse<BaseBean> response, Exception e) {
                hideLoading();
            }
        });
    }

    private void hideDetailViews() {
        descriptionTv.setVisibility(View.GONE);
        grayLine.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes, such as a cancelled picker, keep the previous room.
        if (resultCode == MineHouseSelectedActivity.RESULT_SELECTED) {
            boundRoom = (BrickBindingRoomBean) data.getSerializableExtra("selectedRoom");
            String houseName = boundRoom.getRoom().getShowDesc();
            // Uses the same prompt text as updateView, so the length check in onClick still
            // separates a chosen room from no room.
            String colorName = "<font color='#999999'>请选择房间: </font>";
            roomNameTv.setText(Html.fromHtml(colorName + houseName));
        }
    }

}
