/*
 * Drives a repair-request form. The user picks a room, then a main classification from a tag flow
 * and one child classification from a grid, types a supplement, attaches up to three photos and
 * submits through RepairPresenter. Classification data arrives through the
 * RepairClassificationView callbacks, which rebuild the adapters and the expand/collapse state of
 * both lists. Main tags collapse past MAIN_MORE_MAX_VALUE lines and child items past
 * CHILD_MORE_MAX_VALUE entries. Selection lives in the beans' checked flags plus childTypeName,
 * isSku and orderUrl, which submit reads to choose between a plain report and a reservation. A
 * successful submit resets the form and reloads the classifications for the current room.
 */
package com.taldabex.community.business.manager.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.manager.bean.ManagerAccidentParamsBean;
import com.taldabex.community.business.manager.bean.ManagerChildClassification;
import com.taldabex.community.business.manager.bean.ManagerMainClassification;
import com.taldabex.community.business.manager.bean.ManagerNewPostRepairBean;
import com.taldabex.community.business.mine.home.enums.IntegralPointsEnum;
import com.taldabex.community.business.mine.house.activity.MineHouseSelectedActivity;
import com.taldabex.community.manager.adapter.ManagerFunctionAdapter;
import com.taldabex.community.manager.adapter.ManagerMainClassificationAdapter;
import com.taldabex.community.manager.presenter.RepairClassificationView;
import com.taldabex.community.manager.presenter.RepairPresenter;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.PointsHelper;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.eventbus.RefreshPropertyEvent;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.loader.PhotoManager;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.log.Logger;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.util.KeyboardUtil;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * mainList is the list handed to the main adapter's refreshData. allChildList and shownChildList
 * are the full and the truncated child lists that toggleChildMore swaps between. allChildList is
 * created in showChildClassification, which also binds childAdapter, so a non-null childAdapter
 * implies both child lists can be filled.
 */
public class ManagerNewPostRepairActivity extends QDBaseTitleActivity
        implements RepairClassificationView, View.OnClickListener {

    /** 主分类默认显示行数 */
    public static int MAIN_MORE_MAX_VALUE = 3;

    /** 子分类默认显示数量 */
    public static int CHILD_MORE_MAX_VALUE = 12;



    //占位文字
    private String countHintLeft = "<font color='#999999'>" + "剩余" + "</font>";
    private String countHintSuffix = "<font color='#999999'>" + "字" + "</font>";


    /** 房间选择前文字 */
    private TextView roomNameText;
    /** 主分类容器 */
    private TagFlowLayout mainClassFlow;
    /** 子分类网格 */
    private MyGridView childGridView;
    /** 补充说明输入框 */
    private EditText supplementEdit;
    /** 字数提示文字 */
    private TextView countText;
    /** 添加照片按钮布局 */
    private RelativeLayout addPhotoLayout;
    /** 提交按钮 */
    private Button submitButton;


    /**
     * Created on the first refreshClassification and set back to null by resetForm, so the next
     * load binds a fresh adapter to mainClassFlow.
     */
    private ManagerMainClassificationAdapter mainAdapter;// 主分类标签适配器
    /**
     * Null until showChildClassification binds it. The tag click handler uses null to choose
     * between first binding and updating the existing adapter in place, and resetForm nulls it
     * again.
     */
    private ManagerFunctionAdapter childAdapter;// 子分类网格适配器

    /** 服务类型标题文字 */
    private TextView serviceTypeText;
    /** 已选照片容器 */
    private LinearLayout imageContainer;
    /** 添加照片按钮 */
    private FrameLayout addPhotoView;



    private List<String> selectedPhotoPaths = new ArrayList<>();  //不带 file: 前缀
    /**
     * Same items the main adapter receives through refreshData. The tag click handler flips
     * checked flags on these items so that one main classification is checked at a time.
     */
    List<ManagerMainClassification> mainList = new ArrayList<>();

    /** 已选择的维修房间 */
    private BrickBindingRoomBean selectedRoom;
    /** 子分类（故障）名称，用于提交时拼接内容 */
    private String childTypeName = "";

    /** 主分类选项间分割线 */
    private View classificationView;
    /** 主分类展开按钮布局（超过3行时可见） */
    private LinearLayout mainMoreLayout;
    /** 当前主分类下子分类选项展开按钮布局（超过12项时可见） */
    private LinearLayout childMoreLayout;
    /** 主分类展开箭头图标 */
    private ImageView mainMoreArrow;
    /** 子分类展开箭头图标 */
    private ImageView childMoreArrow;
    /** 主分类是否处于展开全部状态 */
    private boolean mainExpanded;
    /** 子分类是否处于展开全部状态 */
    private boolean childExpanded;
    /** 展开按钮文字，如“展开更多 / 收起” */
    private TextView mainMoreText;
    /** 展开 / 收起 */
    private TextView childMoreText;
    /** 当前展示的部分子分类列表（默认最多 12 项） */
    private List<ManagerChildClassification> shownChildList;
    /** 全部子分类数据列表 */
    private List<ManagerChildClassification> allChildList;
    /** 当前选中的主分类索引 */
    private int mainSelectedIndex = 0;

    ManagerNewPostRepairBean repairBean;

    /**
     * Created in onQdCreated and used by getData and submit; results come back through the
     * RepairClassificationView methods implemented below.
     */
    private RepairPresenter repairPresenter;
    /**
     * Read from the launching intent in initView and passed on to room selection, the default room
     * lookup and the repair history page.
     */
    private ArrayList<Integer> permissions;

    /** 是否需要预约 0：否 1：是*/
    private int isSku;

    /** 预约页面地址 */
    private String orderUrl;

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_new_post_repair;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        repairPresenter = new RepairPresenter(mContext,this);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.manager_post_repair_title);
    }

    /**
     * Binds every view field from the layout; the rest of the class dereferences these fields
     * without null checks.
     */
    private void bindViews() {

        roomNameText = findViewById(R.id.room_name);
        mainClassFlow = findViewById(R.id.main_tfl_contain);
        childGridView = findViewById(R.id.function_type_gridview);
        supplementEdit = findViewById(R.id.supplement_et);
        countText = findViewById(R.id.countTv);
        addPhotoLayout = findViewById(R.id.rl_add_photo);
        submitButton = findViewById(R.id.submit_btn);
        mainClassLabel = findViewById(R.id.tv_main_classification);
        serviceTypeText = findViewById(R.id.service_type_tv);
        imageContainer = findViewById(R.id.layout_image);
        addPhotoView = findViewById(R.id.layout_add_photo);
        classificationView = findViewById(R.id.view_classification);
        mainMoreLayout = (LinearLayout) findViewById(R.id.ll_main_show_more);
        childMoreLayout = findViewById(R.id.ll_child_show_more);
        mainMoreArrow = findViewById(R.id.iv_main_arrow);
        childMoreArrow = findViewById(R.id.iv_child_arrow);
        mainMoreText = findViewById(R.id.tv_main_more);
        childMoreText = findViewById(R.id.tv_child_more);
    }

    @Override
    protected void updateView() {

    }

    @Override
    protected void initView() {

        bindViews();

        // The extra key is spelled permissons; a caller using any other spelling gets null here.
        permissions =  getIntent().getIntegerArrayListExtra("permissons");
        // The default room may be null, which getData and showRoomName handle by hiding the
        // classifications and showing only the prompt.
        selectedRoom = RoomBindingManager.getInstance().getDefaultRoom(permissions);

        setRightBtnTxt(getString(R.string.manager_hours_right_text));
        getRightBtn().setVisibility(View.VISIBLE);

        showRoomName(selectedRoom);

        // Counter shows typed length over 100 and is kept in step by the text watcher in
        // setListener.
        countText.setText("0/100");
    }

    @Override
    protected void getData() {

        // Classifications are loaded per project and room. With no room, or a room bean without
        // its inner room, the whole classification block is hidden and the selection state is
        // cleared.
        if(selectedRoom != null && selectedRoom.getRoom() != null) {
            repairPresenter.loadClassifications(selectedRoom.getRoom().getProjectId(), selectedRoom.getRoom().getId());
        }else {
            hideClassification();
        }

    }

    @Override
    protected void setListener() {

        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title's right button opens the repair history with the same permissions;
                // submitAccidentSuccess opens the same page.
                PageNavigator.openAccidentHistoryByType(mContext, permissions,1);
            }
        });
        roomNameText.setOnClickListener(this);
        addPhotoLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        mainMoreLayout.setOnClickListener(this);
        childMoreLayout.setOnClickListener(this);

        supplementEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's full length rather than the change counts, so typing, pasting
                // and deleting all give the exact total; for example, 37 characters shows 37/100.
                countText.setText("" + supplementEdit.getText().length() + "/100");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mainClassFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // Ignores taps until classifications have loaded.
                if (mainAdapter != null && mainAdapter.getCount() > 0) {
                    // 1. 如果点击的是已选中的主分类，则提前返回
                    if (mainAdapter.getItem(position).isChecked()) {
                        // Tapping the already checked tag only re-applies the selection, keeping
                        // the chosen child and its reservation data.
                        mainSelectedIndex = position;
                        mainAdapter.setSelectedPosition(mainSelectedIndex);
                        return true;
                    }

                    // 2. 否则只允许单选，依次取消其他主分类选中状态
                    for (int i = 0; i < mainList.size(); i++) {
                        if (i == position) {
                            mainSelectedIndex = i;
                            mainList.get(i).setChecked(true);
                            mainAdapter.setSelectedPosition(mainSelectedIndex);
                        } else {
                            mainList.get(i).setChecked(false);
                        }
                    }

                    // 3. 提取当前主分类的子分类列表
                    List<ManagerChildClassification> classes = mainAdapter.getItem(position).getSubList();

                    if (childAdapter != null) {
                        // 4a. 已绑定过子分类适配器：局部更新子列表，避免重建适配器
                        if (classes != null && classes.size() > 0) {

                            // Clears the new list's child flags so a child picked earlier under
                            // this classification does not come back selected. childTypeName is
                            // emptied so that submit demands a fresh choice.
                            for (int j = 0; j < classes.size(); j++) {
                                classes.get(j).setChecked(false);
                            }
                            childTypeName = "";
                            showChildViews();
                            // Keeps the current expanded state: if the user had opened the full
                            // child list, the new classification also shows all of its children.
                            updateChildListKeepExpanded(classes);
                        }else {
                            // 无子分类，隐藏子列表
                            updateChildMoreVisibility(classes);
                            hideChildViews();
                            // With no children there is nothing to submit or reserve, so the
                            // reservation flag, the URL and the child name are all cleared.
                            clearInitData();
                            clearChildType();
                        }
                    } else {
                        // 4b. 首次显示子分类：绑定适配器并填充数据
                        if (classes != null && classes.size() > 0) {
                            // Binds the child adapter and fills both child lists for this
                            // classification.
                            showChildClassification(mainAdapter.getItem(position));
                        } else {
                            // 无子分类，隐藏子列表
                            hideChildViews();
                            clearInitData();
                            clearChildType();
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        childGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Also needs the child adapter, since selecting a child refreshes it.
                if (mainAdapter != null && mainAdapter.getCount() > 0 && childAdapter != null) {

                    // Finds the checked main classification and applies the tap to its children.
                    // position indexes the full child list, and in the collapsed view the first
                    // twelve items are the same objects at the same positions.
                    for (int i = 0; i < mainAdapter.getCount(); i++) {
                        if (mainAdapter.getItem(i).isChecked()) {

                            List<ManagerChildClassification> classes = mainAdapter.getItem(i).getSubList();
                            // Re-tapping the selected child changes nothing.
                            if (classes.get(position).isChecked()) {
                                return;
                            }

                            // 单选机制
                            for (int j = 0; j < classes.size(); j++) {
                                if (j == position) {
                                    classes.get(position).setChecked(true);
                                    childTypeName = classes.get(position).getSubName();
                                    // Takes isSku, and the order URL when present, from the tapped
                                    // child so that submit knows which path to use.
                                    applyChildClassification(classes.get(position));
                                    Logger.verbose("" + childTypeName);
                                } else {
                                    classes.get(j).setChecked(false);
                                }
                            }

                            // 刷新子分类适配器（保留展开状态）
                            updateChildListKeepExpanded(classes);
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One handler for the five views registered in setListener.
        switch (v.getId()) {
            case R.id.room_name:
                PageNavigator.selectHouse(this, permissions, selectedRoom);
                break;
            case R.id.rl_add_photo:
                onAddPhotoClick(v);
                break;
            case R.id.submit_btn:
                submit();
                break;
            case R.id.ll_main_show_more:
                toggleMainMore();
                break;
            case R.id.ll_child_show_more:
                toggleChildMore();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Paired with startPage in onResume so that tracking covers only the time the page is in
        // front.
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.matter);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // 152 is the request code onAddPhotoClick passes when asking for storage permission; only
        // a grant of the first result continues to the picker.
        if (requestCode == 152 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickPhotos();
        } else if (requestCode == 152) {
            Toast.makeText(ManagerNewPostRepairActivity.this,
                    "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {

        StatisticsManager.getInstance().startPage(TrackingConstants.PageNames.matter);
        super.onResume();
    }

    /**
     * 房间选择返回：拿到用户选择的房间后刷新页面信息，并重新拉取分类数据。
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than MineHouseSelectedActivity.RESULT_SELECTED leaves the current
        // room and data as they are; the request code is not checked.
        if (resultCode == MineHouseSelectedActivity.RESULT_SELECTED) {
            // The selection page returns the room under the extra key selectedRoom.
            BrickBindingRoomBean backSelectedRoom = (BrickBindingRoomBean) data.getSerializableExtra("selectedRoom");
            selectedRoom = backSelectedRoom;
            showRoomName(backSelectedRoom);
            // Reloading fetches classifications for the new room, or hides them when the bean has
            // no inner room.
            getData();
        }
    }

    /*************************************************************************************************
     ************************************自定义方法*****************************************************
     *************************************************************************************************/

    /**
     * 选中房间名称展示
     */
    private void showRoomName(BrickBindingRoomBean room) {

        // Label text is group, building and room description joined by hyphens, with the group
        // part left out when it is empty. For example, building A with desc 101 and no group gives
        // A - 101 after the prompt.
        if (room != null){
            String roomName = "";

            if (!TextUtils.isEmpty(room.getRoom().getGroupName())){
                roomName = room.getRoom().getGroupName() + " - ";
            }
            roomName = roomName + room.getRoom().getBuildingName() +  " - "
                    + room.getRoom().getDesc();
            roomNameText.setText(Html.fromHtml("<font color='#666666'>请选择房间: </font>" + roomName));
        }else {
            roomNameText.setText(Html.fromHtml("<font color='#666666'>请选择房间: </font>"));
        }
    }

    /**
     * 已选照片展示
     */
    private void refreshPhotos() {
        if (selectedPhotoPaths == null) {
            return;
        }
        // Rebuilds the strip from scratch so that its items match selectedPhotoPaths. Removing all
        // children also detaches the add button, which is put back at index 0 below.
        imageContainer.removeAllViews();
        for (final String path : selectedPhotoPaths) {
            String photo = "file://" + path;
            final View itemView = View.inflate(ManagerNewPostRepairActivity.this, R.layout.list_item_accident_add_phot, null);
            ImageView ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            ivImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 跳转大图浏览
                    ArrayList<String> imgArray = new ArrayList<String>();
                    for (String str : selectedPhotoPaths) {
                        imgArray.add("file://" + str);
                    }
                    int index = 0;
                    // The add button sits at index 0, so the child at index i is photo i - 1. For
                    // example, the second photo is child 2 and opens at preview index 1.
                    for (int i = 0, count = imageContainer.getChildCount(); i < count; i++) {
                        if (imageContainer.getChildAt(i) == v.getParent()) {
                            index = i - 1;
                            break;
                        }
                    }
                    PageNavigator.previewImagesWithSave(ManagerNewPostRepairActivity.this, imgArray, index, -1);

                }

            });
            ImageLoader.loadDefaultImage(mContext, photo, ivImage);
            // 删除按钮监听逻辑
            ImageView iv_del = (ImageView) itemView.findViewById(R.id.iv_del);
            // Deleting removes both the view and the path. Removal is by value, so with duplicate
            // paths the first matching entry goes.
            iv_del.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 移除视图
                    imageContainer.removeView(itemView);

                    // 移除数据
                    selectedPhotoPaths.remove(path);
                    // Below three photos the add button must be reachable again, so it is inserted
                    // at the front if it is missing.
                    if (selectedPhotoPaths.size() < 3) {
                        View v_add_photo_delete = imageContainer.findViewById(R.id.layout_add_photo);
                        if (null == v_add_photo_delete) {
                            imageContainer.addView(addPhotoView, 0);
                        }
                    }
                }
            });
            // 将照片加入imageLayout
            imageContainer.addView(itemView);
        }

        // Keeps the add button first so that the index arithmetic in the preview listener holds.
        View v_add_photo = imageContainer.findViewById(R.id.layout_add_photo);
        if (null == v_add_photo) {
            imageContainer.addView(addPhotoView, 0);
        }
    }

    /** 主分类标题 */
    private TextView mainClassLabel;
    /**
     * 显示子分类列表（默认折叠，最多12项）
     * 根据分类数量决定是否显示“展开更多”入口
     * @param classBean 主分类信息
     */
    private void showChildClassification(ManagerMainClassification classBean) {

        // A new adapter is bound on every call, replacing any earlier one.
        childAdapter = new ManagerFunctionAdapter(this);
        childGridView.setAdapter(childAdapter);

        // allChildList is created here the first time, which lets updateChildList clear it without
        // a null check.
        if (allChildList == null) {
            allChildList = new ArrayList<>();
        } else {
            allChildList.clear();
        }
        updateChildMoreVisibility(classBean.getSubList());
        updateChildList(classBean.getSubList());
        // The child name is cleared because no child of the newly shown classification is chosen
        // yet.
        childTypeName = "";
        showChildViews();
    }

    /**
     * 隐藏子分类相关视图
     */
    private void hideChildViews() {
        serviceTypeText.setVisibility(View.GONE);
        childGridView.setVisibility(View.GONE);
    }
    /**
     * 显示子分类相关视图
     */
    private void showChildViews() {
        serviceTypeText.setVisibility(View.VISIBLE);
        childGridView.setVisibility(View.VISIBLE);
    }

    /**
     * 判断当前页面参数是否完整，满足则开启提交
     */
    private void submit() {

        // Room and child classification are both required; photos and supplement are optional.
        if (selectedRoom == null) {
            Toast.makeText(mContext, getString(R.string.manager_post_repair_house_select), Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(childTypeName)) {
            Toast.makeText(mContext, getString(R.string.manager_post_repair_select_child_type), Toast.LENGTH_SHORT).show();
            return;
        }

        // An isSku of 0 submits a plain report. Any other value submits a reservation with
        // orderUrl, and if no URL was recorded the tap does nothing.
        if (isSku == 0) {
            //提交报障
            repairPresenter.submitAccident(buildParams());
        } else {
            if (!TextUtils.isEmpty(orderUrl)) {
                //预约提交
                repairPresenter.submitReservation(buildParams(),orderUrl);
            }
        }

    }

    /**
     * 切换子分类：展开与收起
     * 展开时：显示全部子分类并更新操作文案及图标方向
     * 收起时：恢复显示前 12 项并重置子分类展开布局及箭头方向
     *
     */
    private void toggleChildMore() {
        // Swaps the adapter between the truncated and the full list. The button is only visible
        // with more than CHILD_MORE_MAX_VALUE children, so the two lists differ when it is tapped.
        if (childExpanded) {
            childAdapter.setData(shownChildList);
            childMoreText.setText(getString(R.string.post_repair_show_more));
            childMoreArrow.setBackground(getResources().getDrawable(R.drawable.icons_other_arrowdown_gray));
            childExpanded = false;
        } else {
            childAdapter.setData(allChildList);
            childMoreText.setText(getString(R.string.post_repair_show_less));
            childMoreArrow.setBackground(getResources().getDrawable(R.drawable.icons_other_arrowup_gray));
            childExpanded = true;
        }
    }

    /**
     * 是否展示全部子分类更多入口
     * 根据子分类数据列表数量决定显示或隐藏入口按钮布局
     * @param classes 子分类数据列表
     */
    private void updateChildMoreVisibility(List<ManagerChildClassification> classes) {
        // The test is strictly more than the limit: with 12 children the button stays hidden, with
        // 13 it appears. Null counts as no children.
        if (classes != null && classes.size() > CHILD_MORE_MAX_VALUE) { // 数量超过默认展示数量时，显示更多按钮
            childMoreLayout.setVisibility(View.VISIBLE);
        } else {
            childMoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 上传报障时传递的参数
     * @return ManagerAccidentParamsBean参数Bean
     */
    private ManagerAccidentParamsBean buildParams() {
        ManagerAccidentParamsBean params = new ManagerAccidentParamsBean();

        // Identity, name and phone come from UserCache; name and phone stay unset when there is no
        // member.
        params.setAccountId(UserCache.getAccountId2());
        // Without the inner room bean, the project falls back to the cached one and no room id is
        // set.
        if(selectedRoom.getRoom() != null) {
            params.setProjectId(selectedRoom.getRoom().getProjectId());
            params.setRoomId(selectedRoom.getRoom().getId());
        }else {
            params.setProjectId(UserCache.getProjectId2());
        }
        if (UserCache.getMember2() != null) {
            params.setName(UserCache.getMember2().getMemberName());
            params.setPhone(UserCache.getMember2().getMemberMobile());
        }
        params.setContent(buildContent());
        // Voice fields are always sent empty and speakMode false, so only text and images go with
        // the request.
        params.setVoiceFilePaths(null);
        params.setVoiceNum(0);
        params.setImgFilePaths(selectedPhotoPaths);
        params.setSpeakMode(false);
        params.setSupplyText(getSupplyText());

        return params;
    }

    /**
     * 拼接故障类型与补充说明，生成提交的报障内容
     * @return 完整的报障描述文本
     */
    private String buildContent() {
        String comment = supplementEdit.getText().toString() == null ? "" : supplementEdit.getText().toString();
        // Content is the child name followed directly by the supplement with no separator; for
        // example, Leak plus dripping at night gives Leakdripping at night. getSupplyText also
        // sends the supplement on its own.
        String content = "" + childTypeName + "" + comment;
        return content;
    }

    /**
     * 获取补充说明
     * @return 补充说明文本（空则返回空字符串）
     */
    private String getSupplyText(){
        String supply = "";
        String content = supplementEdit.getText().toString();
        supply = content == null ? "" : content;

        return supply;
    }


    //服务器接口返回方法
    @Override
    public void refreshClassification(ManagerNewPostRepairBean bean) {

        // New data invalidates any expanded view, so both toggles first return to collapsed text
        // and arrows.
        resetMoreButtons();

        mainList.clear();
        // mainList is refilled in place because the tag click handler and toggleMainMore read the
        // same instance.
        mainList.addAll(bean.getResultList());
        // The adapter starts with an empty list and gets its items from refreshData in
        // setupMainFlow.
        if (mainAdapter == null) {
            mainAdapter = new ManagerMainClassificationAdapter(this,new ArrayList<ManagerMainClassification>());
            mainClassFlow.setAdapter(mainAdapter);
        }else {
            mainAdapter.notifyDataChanged();
        }

        setupMainFlow(bean.getResultList());
        mainSelectedIndex = 0;
        mainAdapter.setSelectedPosition(mainSelectedIndex); // 默认选中第一个主分类
        // 展示或隐藏子分类
        ManagerMainClassification mainBean = bean.getResultList().get(0);
        // Children are shown only if the first item reports checked; otherwise the child section
        // keeps whatever state it had.
        if (mainBean != null && mainBean.isChecked()) {
            if (mainBean.getSubList() != null && mainBean.getSubList().size() > 0) {
                showChildClassification(mainBean);
            } else {
                clearInitData(); // 清空数据
                clearChildType();
                // 移除之前已展示的子分类相关入口
                hideChildViews();
            }
        }
    }

    /**
     * Resets the reservation state, so submit takes the plain report path until a child sets it
     * again.
     */
    public void clearInitData() {
        isSku = 0;
        orderUrl = "";
    }

    //接口返回方法
    @Override
    public void gotoReservationPage(String data) {
        // Opens the URL handed back by the presenter in a web page.
        Logger.verbose(data + "");
        PageNavigator.openWeb(this, data);
    }

    /**
     * Shows the main and child sections together with their divider; the two more buttons are left
     * as they are.
     */
    @Override
    public void showAllClassification() {
        mainClassLabel.setVisibility(View.VISIBLE);
        mainClassFlow.setVisibility(View.VISIBLE);
        serviceTypeText.setVisibility(View.VISIBLE);
        childGridView.setVisibility(View.VISIBLE);
        classificationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideClassification() {
        hideAllClassification();
    }

    /**
     * Besides hiding the views, hides both more buttons and clears all selection state, so submit
     * cannot use a classification chosen for an earlier room.
     */
    private void hideAllClassification() {
        mainClassLabel.setVisibility(View.GONE);
        mainClassFlow.setVisibility(View.GONE);
        serviceTypeText.setVisibility(View.GONE);
        childGridView.setVisibility(View.GONE);
        classificationView.setVisibility(View.GONE);
        hideMainMoreBtn();
        updateChildMoreVisibility(null);
        clearInitData();
        clearChildType();
    }
    /**
     * 打开图片选择器
     */
    private void pickPhotos() {
        // At three photos the picker is not opened at all. Below that, it gets the current list as
        // its preselection and a maximum of 3.
        if (selectedPhotoPaths != null && selectedPhotoPaths.size() >= 3) {
            Toast.makeText(this, getString(R.string.manager_post_repair_pic_more_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        PhotoManager.getInstance().openDialogWithSelection(this, 3,
                selectedPhotoPaths,
                new PhotoManager.SelectCallback() {
            @Override
            public void onGalleryPhotos(List<String> paths, boolean isOriginal) {
                // The callback delivers the whole new selection, so it replaces the list rather
                // than appending to it.
                selectedPhotoPaths.clear();
                selectedPhotoPaths.addAll(paths);
                // Anything beyond three is cut to the first three after a notice.
                if (selectedPhotoPaths.size() > 3) {
                    Toast.makeText(ManagerNewPostRepairActivity.this, getString(R.string.manager_post_repair_pic_more_normal_tip), Toast.LENGTH_SHORT).show();
                    selectedPhotoPaths = selectedPhotoPaths.subList(0, 3);
                }
                refreshPhotos();
            }

            @Override
            public void onGalleryError(int code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 子分类选择后处理：更新预约参数
     * @param classBean 当前被选中的子分类
     */
    private void applyChildClassification(ManagerChildClassification classBean) {

        // orderUrl only changes when the child has one, so a child without a URL leaves the
        // previous value in place.
        isSku = classBean.getIsSku();
        if (!TextUtils.isEmpty(classBean.getOrderUrl())) {
            orderUrl = classBean.getOrderUrl();
        }
    }

    /**
     * 图片添加点击事件
     * @param view 图片添加按钮
     */
    private void onAddPhotoClick(View view) {
        KeyboardUtil.hideSoftInput(this, view);
        // When the call returns true the picker opens at once; otherwise picking waits for
        // onRequestPermissionsResult with the same request code 152.
        if (MaterialPermissions.requestActivityPermission(this, 152,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            pickPhotos();
        }
    }

    /**
     * 清除页面已选图片
     */
    private void clearPhotos() {
        // Empties the path list and the strip before the add button is restored.
        selectedPhotoPaths.clear();
        // 清空图片
        imageContainer.removeAllViews();
        // 保留添加按钮
        View v_add_photo_reset = imageContainer.findViewById(R.id.layout_add_photo);
        if (null == v_add_photo_reset) {
            // Appending here gives the same order as inserting at 0 because the container is
            // empty.
            imageContainer.addView(addPhotoView);
        }
    }

    /**
     * 提交成功后清空数据
     */
    private void resetForm() {

        // Nulling both adapters makes the next refreshClassification and the next main tag tap
        // bind fresh ones. The child lists are nulled too and are recreated by
        // showChildClassification.
        mainAdapter = null;
        childAdapter = null;
        mainList.clear();
        allChildList = null;
        shownChildList = null;

        supplementEdit.setText("");
        countText.setText("0/100");

        clearPhotos();
        clearInitData();
        clearChildType();

        // Reloads classifications for the same room so the form starts over.
        getData();
    }

    private void clearChildType(){
        childTypeName = "";
    }

    /**
     * 上传成功后返回
     */
    @Override
    public void submitAccidentSuccess() {

        // Runs in this order: open the history, notify the repair list with the broadcast action
        // evaluateSucess, post the home refresh event, reset this form, then award repair points.
        PageNavigator.openAccidentHistoryByType(mContext, permissions,1);
        //报障列表刷新，报障列表页面存在则刷新
        Intent intent=new Intent("evaluateSucess");
        mContext.sendBroadcast(intent);
        //首页数据刷新
        EventBusHelper.getInstance().post2(new RefreshPropertyEvent());
        // 清空
        resetForm();

        // 报修积分
        PointsHelper.addIntegralPoints(mContext, IntegralPointsEnum.U_REPAIR);
    }

    /**
     * 重置主/子分类展开布局及方向箭头状态
     */
    private void resetMoreButtons() {
        mainMoreText.setText(getString(R.string.post_repair_show_more));
        mainMoreArrow.setBackground(getResources().getDrawable(R.drawable.icons_other_arrowdown_gray));
        mainExpanded = false;

        childMoreText.setText(getString(R.string.post_repair_show_more));
        childMoreArrow.setBackground(getResources().getDrawable(R.drawable.icons_other_arrowdown_gray));
        childExpanded = false;
    }

    /**
     * 初始化或更新子分类数据列表
     * 若子类列表超出默认展示阈值，只展示前面部分；否则整体加载
     * @param classes 根据主分类选中情况需要展示的子分类列表
     */
    private void updateChildList(List<ManagerChildClassification> classes) {
        // Fills both child lists from classes. Over the limit, the adapter gets the first 12 and
        // the expanded flag is cleared; otherwise it gets the full list and the flag is left as it
        // was. For 15 children, shownChildList holds items 0 to 11 and the more button appears.
        updateChildMoreVisibility(classes);
        allChildList.clear();
        allChildList.addAll(classes);
        if (shownChildList == null) {
            shownChildList = new ArrayList<>();
        }
        else {
            shownChildList.clear();
        }
        if (classes.size() > CHILD_MORE_MAX_VALUE) {
            for (int i = 0; i < CHILD_MORE_MAX_VALUE; i++) {
                shownChildList.add(classes.get(i));
            }
            childAdapter.setData(shownChildList);
            childExpanded = false;
        }
        else {
            childAdapter.setData(allChildList);
        }
    }

    /**
     * 在保持展开全部子分类状态的前提下重新渲染子列表
     * @param classes 用户选中本次的子分类列表
     */
    private void updateChildListKeepExpanded(List<ManagerChildClassification> classes) {
        // Same split as updateChildList, but when childExpanded is already true the adapter gets
        // the full list, so re-rendering after a selection does not collapse the grid.
        updateChildMoreVisibility(classes);
        allChildList.clear();
        allChildList.addAll(classes);
        if (shownChildList == null) {
            shownChildList = new ArrayList<>();
        }
        else {
            shownChildList.clear();
        }
        if (classes.size() > CHILD_MORE_MAX_VALUE) {
            for (int i = 0; i < CHILD_MORE_MAX_VALUE; i++) {
                shownChildList.add(classes.get(i));
            }
            if (!childExpanded) {
                childAdapter.setData(shownChildList);
            } else {
                childAdapter.setData(allChildList);
            }
        }
        else {
            childAdapter.setData(allChildList);
        }
    }

    /**
     * 切换主分类：展开与收起
     * 展开时：显示全部主分类并更新操作文案及图标方向
     * 收起时：隐藏超额主分类固定行数并更新操作文案及图标方向
     */
    private void toggleMainMore() {
        // Collapsing restores the MAIN_MORE_MAX_VALUE row limit for both show line and max line,
        // while expanding passes -1 to both. Each branch then refreshes the adapter from mainList
        // so the layout is redrawn.
        if (mainExpanded) {
            mainClassFlow.setShowLine(MAIN_MORE_MAX_VALUE);
            mainClassFlow.setMaxLine(MAIN_MORE_MAX_VALUE);
            mainAdapter.refreshData(mainList);
            mainMoreText.setText(getString(R.string.post_repair_show_more));
            mainMoreArrow.setBackground(this.getResources().getDrawable(R.drawable.icons_other_arrowdown_gray));
            mainExpanded = false;
        } else {
            mainClassFlow.setShowLine(-1);
            mainClassFlow.setMaxLine(-1);
            mainAdapter.refreshData(mainList);
            mainMoreText.setText(getString(R.string.post_repair_show_less));
            mainMoreArrow.setBackground(this.getResources().getDrawable(R.drawable.icons_other_arrowup_gray));
            mainExpanded = true;
        }
        // Passes the current selection to the adapter again after the refresh.
        mainAdapter.setSelectedPosition(mainSelectedIndex);
    }

    /**
     * 主分类标签容器初始化配置
     * 设置可见行数，并在测量后根据行数决定是否显示更多入口
     * @param mainRepairList 主分类数据列表
     */
    private void setupMainFlow(List<ManagerMainClassification> mainRepairList) {
        // Sets the row limit before refreshing so that the first layout uses it. Whether the more
        // button shows is decided only after measuring, once the real line count is known; for
        // example, five lines of tags exceed three and show it.
        mainClassFlow.setShowLine(MAIN_MORE_MAX_VALUE);
        mainAdapter.refreshData(mainList);
        mainClassFlow.setOnDoSomethingAfterMeasure(new FlowLayout.OnDoSomethingAfterMeasureListener() {
            @Override
            public void onAfterMeasure() {
                if (mainClassFlow.getLineCount() > MAIN_MORE_MAX_VALUE) {
                    showMainMoreBtn();
                }
                else {
                    hideMainMoreBtn();
                }
            }
        });
    }

    /**
     * 隐藏主分类更多入口
     */
    public void hideMainMoreBtn() {
        mainMoreLayout.setVisibility(View.GONE);
    }

    /**
     * 显示主分类更多入口
     */
    public void showMainMoreBtn() {
        mainMoreLayout.setVisibility(View.VISIBLE);
    }
}
