/*
 * Shows a paged, pull-to-refresh list of incident reports loaded through
 * ManagerAccidentListRequest, plus an add button whose label, visibility and target page depend on
 * the actionName intent extra. onQdCreated reads the extras and registers two receivers, and
 * applyActionType relies on actionName already being set. getData builds the adapter, then loads
 * page 1. Pull-down reloads page 1 and pull-up loads the next page. pageIndex, totalCount and the
 * page captured in each request decide whether a response replaces the list, is appended or is
 * dropped. Voice playback is gated on RECORD_AUDIO, and the tapped row is stashed until the
 * permission result arrives.
 */
package com.taldabex.community.business.manager.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.taldabex.community.manager.request.ManagerAccidentListRequest;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.widget.view.EmptyRecyclerView;
import com.taldabex.community.global.func.widget.view.RefreshEmptyRecyclerView;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;

import app.board.adapter.AccidentListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManagerAccidentHistoryActivity extends QDBaseTitleActivity implements View.OnClickListener {
    /**
     * Broadcast action handled by repairReceiver; receiving it reloads the first page.
     */
    public static final String H5NewRepairAdded = "H5NewRepairAdded";
    public static final String PAGE_FLAG = "page_flag";
    public static final String ACTION_TYPE = "actionType";
    public static final String ACTION_NAME = "actionName";
    public static final int CONSULTING_TYPE = 1;//咨询沟通
    /**
     * Request code checked in onActivityResult, where only a RESULT_OK reply reloads page 1.
     */
    public static final Integer AccidentAddRequest = 1004;
    private RefreshEmptyRecyclerView historyList;
    private AccidentListAdapter accidentAdapter;
    private ManagerAccidentListRequest listRequest;
    private final String consultTitle = "咨询沟通";
    /**
     * One-based page number. getMorePageData advances it, getFirstPageData resets it, and a failed
     * load of a later page rolls it back.
     */
    private Integer pageIndex = 1;
    private Integer pageSize = 10;
    /**
     * Total reported by the last response. getMorePageData compares it with the adapter's item
     * count to decide whether another page exists.
     */
    private Integer totalCount = 0;
    private Button addButton;
    private Context context;
    /**
     * Read from the intent extra whose key is spelled "permissons". It is null when that extra is
     * absent, and it is handed unchanged to the adapter and to every add page.
     */
    private ArrayList<Integer> permissions;
    /**
     * Set together with clickedPosition in onVoiceClick, so onRequestPermissionsResult can play
     * the same row after the user grants recording.
     */
    private AccidentListAdapter.AccidentViewHolder pendingRecordHolder;
    private int clickedPosition;

    private int actionType;
    /**
     * This default is overwritten in onQdCreated by the extra, which may be null; applyActionType
     * maps null or empty back to ACTION_TYPE_DEFAULT.
     */
    private String actionName = ACTION_TYPE_DEFAULT;

    public static final String ACTION_TYPE_DEFAULT = "action_type_default";//默认页面
    public static final String TITLE_TYPE = "titleType";

    public static final String EvaluateSucess = "evaluateSucess";

    @Override
    protected void onQdCreated(Bundle qdSavedInstanceState) {
        context = this;
        actionName = getIntent().getStringExtra(ACTION_NAME);
        // Defaults to -1 when the extra is missing.
        actionType = getIntent().getIntExtra(ACTION_TYPE, -1);
        permissions = getIntent().getIntegerArrayListExtra("permissons");
        listRequest = new ManagerAccidentListRequest();
        IntentFilter intentFilter = new IntentFilter(EvaluateSucess);
        // Both receivers are unregistered in onDestroy, so they stay active for the activity's
        // whole life.
        this.registerReceiver(evaluateReceiver, intentFilter);
        IntentFilter filterAdded = new IntentFilter(H5NewRepairAdded);
        this.registerReceiver(repairReceiver, filterAdded);
    }

    @Override
    protected void setListener() {
        historyList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<EmptyRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView) {
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView) {
                getMorePageData();
            }
        });
        addButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        historyList =  findViewById(R.id.accident_history_list);
        // BOTH enables pull-down, which loads the first page, and pull-up, which loads the next
        // page.
        historyList.setMode(PullToRefreshBase.Mode.BOTH);
        addButton =  findViewById(R.id.add_accident_button);
        // Passing false only sets the button's label, visibility and the title, without opening
        // any page.
        applyActionType(actionName, false);
        addScrollBtn(historyList.getRefreshableView());
        getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goFinish();
            }
        });
    }

    @Override
    protected void getData() {
        pageSize = 10;
        // Must run before the first load, because the response callbacks and getMorePageData call
        // accidentAdapter.
        updateView();
        getFirstPageData();
    }

    @Override
    protected void getFirstPageData() {
        // Resetting to 1 makes the response replace the list instead of appending to it.
        pageIndex = 1;
        historyList.prepareRefresh();
        loadAccidentPage();
    }

    @Override
    protected void getMorePageData() {
        // Example: totalCount 25 with 20 rows shown moves pageIndex from 2 to 3 and loads it. With
        // 25 rows shown, no request is sent.
        int listCount = accidentAdapter.getItemCount();
        if (totalCount > listCount) {
            ++pageIndex;
            loadAccidentPage();
        } else {
            // No request is made on this branch, so the pull-up indicator has to be stopped here
            // rather than in onAfter.
            historyList.onRefreshComplete();
            historyList.showNoMoreData();
        }
    }

    @Override
    protected void updateView() {
        historyList.setLayoutManager(new LinearLayoutManager(context));
        // A fresh adapter is created on each call, so rows loaded earlier are dropped until the
        // next response fills it.
        accidentAdapter = new AccidentListAdapter(context);
        accidentAdapter.setPendingIds(permissions);
        accidentAdapter.setClickListener(new AccidentListAdapter.OnAccidentClickListener() {
            @Override
            public void onItemClick(ManagerAccidentBean accident) {
                //跳转处理
                PageNavigator.openAccidentDetail(context, accident.getId(), "");
            }
            @Override
            public void onVoiceClick(int position, AccidentListAdapter.AccidentViewHolder holder) {
                clickedPosition = position;
                pendingRecordHolder = holder;
                // Playback starts at once only when this call returns true. Otherwise it waits for
                // onRequestPermissionsResult with the same request code, 161.
                if (MaterialPermissions.requestActivityPermission(ManagerAccidentHistoryActivity.this, 161,
                        Manifest.permission.RECORD_AUDIO)) {
                    if (accidentAdapter != null) {
                        accidentAdapter.playVoice(position, holder);
                    }
                }
            }
        });
        historyList.setAdapter(accidentAdapter);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_accident_history;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.manager_post_repair_title);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.add_accident_button) {
            applyActionType(actionName, true);
        }
    }

    /**
     * Picks the add-button label and, when goToPage is true, the page to open for each known
     * actionName. Unknown names behave like ACTION_TYPE_DEFAULT. Example: "INDOOR_REPAIRS" sets
     * the label and, on click, opens the engineering repair page with permissions and the name.
     * The parameter shadows the field, so the empty-to-default mapping does not change the field.
     */
    private void applyActionType(String actionName, boolean goToPage) {
        String buttonText = "添加报事报修";
        if (TextUtils.isEmpty(actionName)) {
            actionName = ACTION_TYPE_DEFAULT;
        }
        // The null case is mapped to the default above, because a switch on a null String throws
        // NullPointerException.
        switch (actionName) {
            case ACTION_TYPE_DEFAULT:
                if (goToPage) {
                    EventTracker.getInstance().onEvent("event_manager_matter_addMatterClick");
                    startAccidentAdd();
                }
                break;
            case "HOUSE_REPAIR":
                // This case and STEWARD_COMMUNICATE change the title and hide the button, so
                // onClick cannot reach them later.
                updateTitleTxt("报事记录");
                addButton.setVisibility(View.GONE);
                break;
            case "STEWARD_COMMUNICATE":
                updateTitleTxt("沟通列表");
                addButton.setVisibility(View.GONE);
                break;
            case "ENGINEERING_REPAIRS"://工程维修
                buttonText = "添加园区报修";
                if (goToPage) {
                    PageNavigator.openWeb(context, ApiUrls.ProtocolUrls.repair);
                }
                break;
            case "INDOOR_REPAIRS"://户内报修
                buttonText = "添加工程维修";
                if (goToPage) {
                    PageNavigator.openEnginRepairsWithAction(this, permissions, actionName);
                }
                break;
            case "PARK_ENVIRONMENT"://园区环境
                buttonText = "添加园区环境";
                if (goToPage) {
                    PageNavigator.openParkEnvironmentWithAction(this, permissions, actionName);
                }
                break;
            case "CONSULT_COMMUNICATE"://咨询沟通
                buttonText = "添加咨询沟通";
                if (goToPage) {
                    PageNavigator.openConsultTalk(this, permissions, actionName);
                }
                break;
            case "OPEN_BOILER"://点锅炉
                buttonText = "添加点锅炉";
                if (goToPage) {
                    PageNavigator.openCommonFunction(context, permissions, 10);//10是点锅炉
                }
                break;
            case "SEQUENCE_MAINTENANCE"://秩序维护
                buttonText = "添加秩序维护";
                if (goToPage) {
                    PageNavigator.openConsultTalk(this, permissions, actionName);
                }
                break;
            case "COLLECT_PARCELS"://代收包裹
                buttonText = "添加代收包裹";
                if (goToPage) {
                    PageNavigator.openCommonFunction(context, permissions, 4);//4是代收包裹
                }
                break;
            case "OPEN_HYDROPOWER"://开启水电
                buttonText = "添加开水开电";
                if (goToPage) {
                    PageNavigator.openCommonFunction(context, permissions, 13);//13是开水开电
                }
                break;
            default:
                if (goToPage) {
                    EventTracker.getInstance().onEvent("event_manager_matter_addMatterClick");
                    startAccidentAdd();
                }
                break;
        }
        // Runs for every case, including the two that hide the button, which keep the default
        // label.
        addButton.setText(buttonText);
    }

    /**
     * 增加事件报事接口
     */
    private void startAccidentAdd() {
        PageNavigator.openNewPostRepairDirect(context, permissions);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 加载报事报修的列表数据
     */
    private void loadAccidentPage() {
        // The page is captured here because pageIndex may change while the request is in flight,
        // through another pull or a reset to page 1.
        final int requestedPage = pageIndex;
        listRequest.resetParams(pageIndex, pageSize);
        listRequest.request(new QDHttpParserCallback<List<ManagerAccidentBean>>() {
            @Override
            public void onBefore(BaseRequest request) {
                showLoading();
            }

            @Override
            public void onSuccess(QDResponse<List<ManagerAccidentBean>> response) {
                List<ManagerAccidentBean> beans = response.getData();
                if (response.isSuccess() && requestedPage == pageIndex) {
                    // The page is captured when the request is sent. A response for a page that
                    // is no longer current is dropped, and page 1 replaces the list.
                    if (requestedPage == 1) {
                        accidentAdapter.setList(beans);
                    } else {
                        accidentAdapter.appendItems(beans);
                    }
                }
                historyList.setEmptyView(EmptyViewHelper.createEmptyViewWithImageAndTitle(ManagerAccidentHistoryActivity.this, R.drawable.blank_repair, "空空如也?"));
                // Updated for every response, including unsuccessful or stale ones.
                totalCount = response.getTotal();
            }

            @Override
            public void onError(QDResponseError error, String message) {
                // Rolls back only if this page is still the current one, so the next pull-up
                // requests it again. Example: page 3 fails, pageIndex returns to 2, and pull-up
                // increments it back to 3.
                if (requestedPage > 1 && requestedPage == pageIndex) {
                    pageIndex = requestedPage - 1;
                }
                historyList.setEmptyView(EmptyViewHelper.createEmptyViewWithImageAndTitle(ManagerAccidentHistoryActivity.this, R.drawable.blank_repair, "空空如也?"));
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter(QDResponse response, Exception ex) {
                // Ends the loading shown in onBefore and the pull indicator for both successful
                // and failed requests.
                hideLoading();
                historyList.onRefreshComplete();
            }
        });
    }

    @Override
    public boolean showGlobBtn() {
        return true;
    }

    @Override
    public void onBackPressed() {
        goFinish();
    }

    private void goFinish() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AccidentAddRequest && resultCode == RESULT_OK) {
            getFirstPageData();
        }
    }

    /**
     * Any broadcast with the EvaluateSucess action reloads the list from page 1.
     */
    private BroadcastReceiver evaluateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(EvaluateSucess)) {
                getFirstPageData();
            }
        }
    };

    private BroadcastReceiver repairReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(H5NewRepairAdded)) {
                getFirstPageData();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Matches the two registrations in onQdCreated, which are made before any list is shown.
        unregisterReceiver(evaluateReceiver);
        unregisterReceiver(repairReceiver);
        super.onDestroy();
    }

    /**
     * 声明录音权限授权用户授权响应结果
     *
     * @param requestCode  signal to authority
     * @param permissions  permission request
     * @param grantResults permission allow
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 161) {
            // An empty result array, as when the request is interrupted, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (accidentAdapter != null) {
                    // Uses the position and holder stashed by onVoiceClick before the permission
                    // prompt.
                    accidentAdapter.playVoice(clickedPosition, pendingRecordHolder);
                }
            } else {
                Toast.makeText(this, "未授权录音权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
