/*
 * Runs an engineering-repair request form: the user picks a repair category from a top grid,
 * optionally a sub-item from a second grid, adds free text and, for the "other" category, up to
 * three photos, then submits. `getData` reads the permission list and default room from the intent
 * and calls `updateView`, which builds the category grid and calls `showType` to lay out the form
 * for `currentType`. The two grid listeners update the shared state `currentType` and
 * `selectedItemName`. On submit, `buildParams` and `buildContent` turn that state into a
 * `ManagerAccidentParamsBean` for `AccidentReportPresenter`, which reports back through the
 * `AccidentReportView` callbacks.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.manager.adapter.DayCountAdapter;
import com.taldabex.community.manager.adapter.FunctionGridAdapter;
import com.taldabex.community.business.manager.bean.ManagerAccidentParamsBean;
import com.taldabex.community.manager.presenter.AccidentReportPresenter;
import com.taldabex.community.manager.presenter.AccidentReportView;
import com.taldabex.community.business.mine.house.activity.MineHouseSelectedActivity;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.loader.PhotoManager;
import com.selvevio.sdk.util.KeyboardUtil;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ManagerEnginRepairsActivity extends QDBaseTitleActivity implements View.OnClickListener, AccidentReportView {

    /**
     * Category codes held in `currentType`; their numeric order (5 to 10) differs from the grid
     * order, so the mapping from grid position to code lives only in `managerTypeListener`.
     */
    public  final static int CHANGE_LIGHT_BULB = 5;//"更换灯泡", "线路安装", "疏通", "挂画", "更换软管", "其它"
    public  final static int CHANGE_HIGH_PRESSURE_TUBE = 6;
    public  final static int CHANGE_PICTURE = 7;
    public  final static int ELECTRICITY_LINE_INSTALL = 8;
    public  final static int PIPELINE_DREDGE = 9;
    public  final static int OTHER= 10;

    /**
     * Category labels in grid position order; index 0 to 5 must stay in step with the `case`
     * values in `managerTypeListener`.
     */
    private String [] typeNames = {"更换灯泡", "线路安装", "疏通", "挂画", "更换软管", "其它"};

    /**
     * Each icon array pairs index by index with the names array after it; both go to
     * `showFunctionGrid`, and `functionTypeListener` indexes the names by grid position, so each
     * pair must have equal length.
     */
    private int [] lightBulbIcons = {R.drawable.manager_img_accident_change_light};//更换灯泡
    private String [] lightBulbNames = {"更换灯泡"};

    private int [] heaterIcons = {R.drawable.manager_img_accident_calorifier, R.drawable.manager_img_accident_basin};//更换软管
    private String [] heaterNames = {"热水器软管", "水槽/水盆软管"};

    private int [] pictureIcons = {R.drawable.manager_img_accident_put_picture};//挂画
    private String [] pictureNames = {"挂画"};

    private int [] installIcons = {R.drawable.manager_img_accident_cable_install, R.drawable.manager_img_accident_line_install,
            R.drawable.manager_img_accident_switch_install, R.drawable.manager_img_accident_socket_install};//线路安装
    private String [] installNames = {"网线安装", "电线安装", "开关安装", "插座安装"};


    private int [] dredgeIcons = {R.drawable.manager_img_accident_toilet, R.drawable.manager_img_accident_sewer};//疏通
    private String [] dredgeNames = {"疏通马桶", "疏通下水道"};

    private Activity activity;

    private TextView roomNameTv;
    private TextView countTv;
    private TextView descriptionTv;
    private TextView serviceTypeTv;
    private View grayLine;
    private FrameLayout addPhotoLayout;
    private ImageView addImageView;
    private EditText supplementEt;
    private MyGridView functionTypeGrid;
    private MyGridView managerTypeGrid;
    private Button submitBtn;
    private FunctionGridAdapter.OnItemSelectListener functionTypeListener;
    /**
     * Starts at the light-bulb code, which matches grid position 0; `showType`,
     * `functionTypeListener` and `buildContent` all branch on this value.
     */
    private int currentType = CHANGE_LIGHT_BULB;
    private ArrayList<Integer> permissionList;//跳转所传递的权限list
    private BrickBindingRoomBean room;
    private Dialog dialog;
    private DayCountAdapter managerTypeAdapter;
    private FunctionGridAdapter.OnItemSelectListener managerTypeListener;
    private FunctionGridAdapter functionTypeAdapter;
    private TextView imageDesTv;
    private LinearLayout imageLayout;
    private AccidentReportPresenter submitPresenter;

    /**
     * Local file paths of the chosen photos; `pickImages` keeps at most three, and `resetForm`
     * empties the list whenever a category with a sub-item grid is shown.
     */
    private List<String> imagePaths = new ArrayList<String>();

    /**
     * Grey HTML pieces wrapped around the remaining-character count in `countTv`.
     */
    private String countPrefixHtml = "<font color='#999999'>剩余</font>";
    private String countSuffixHtml = "<font color='#999999'>字</font>";

    private String actionName;
    /**
     * Sub-item label inserted into the request text by `buildContent`; `showType` sets it to the
     * first entry of the category's names, or to empty for `OTHER`.
     */
    private String selectedItemName = "";

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_engin_repairs;
    }

    @Override
    protected String getTitleText() {
        return "工程维修";
    }

    @Override
    protected void getData() {
        // The extra key is read exactly as spelled; the same list is passed on to room selection
        // and to the history page.
        permissionList = this.getIntent().getIntegerArrayListExtra("permissons");
        // May yield null; then `showRoom` shows only the prompt and the submit branch refuses to
        // continue.
        room = RoomBindingManager.getInstance().getDefaultRoom(permissionList);
        actionName = this.getIntent().getStringExtra("actionName");
        updateView();
    }

    @Override
    protected void initView() {
        grayLine = findViewById(R.id.gray_line);
        countTv = (TextView)findViewById(R.id.countTv);
        roomNameTv = (TextView) findViewById(R.id.room_name);
        submitBtn = (Button)findViewById(R.id.submit_btn);
        imageDesTv = (TextView)findViewById(R.id.tv_image_des);
        addImageView = (ImageView)findViewById(R.id.iv_image_add);
        supplementEt = (EditText)findViewById(R.id.supplement_et);
        descriptionTv = (TextView)findViewById(R.id.descriptionTv);
        serviceTypeTv = (TextView)findViewById(R.id.service_type_tv);
        imageLayout = (LinearLayout) findViewById(R.id.layout_image);
        managerTypeGrid = (MyGridView) findViewById(R.id.gv_manager_type);
        addPhotoLayout = (FrameLayout)findViewById(R.id.layout_add_photo);
        functionTypeGrid = (MyGridView)findViewById(R.id.function_type_gridview);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code, and the chosen room replaces the
        // current one before the label is redrawn.
        if(resultCode == MineHouseSelectedActivity.RESULT_SELECTED) {
            room = (BrickBindingRoomBean) data.getSerializableExtra("selectedRoom");
            showRoom(room);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.iv_image_add:
                pickImages(v);
                break;
            // Same target as the listener set through `setRightBtnClick` in `setListener`.
            case R.id.right_btn:
                PageNavigator.openAccidentHistoryDefault(activity, permissionList);
                break;
            case R.id.room_name:
                PageNavigator.selectHouse(this, permissionList, room);
                break;
            case R.id.submit_btn:
                // Guard needed because `buildParams` dereferences `room` without a null check.
                if(room == null) {
                    Toast.makeText(activity, "请选择房屋", Toast.LENGTH_SHORT).show();
                    break;
                }
                ManagerAccidentParamsBean bean = buildParams();
                // Success or failure comes back asynchronously through `submitAccidentSuccess` or
                // `submitAccidentFail`.
                submitPresenter.validateAndSubmit(bean);
                break;
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        activity = this;
        // The activity is passed both as context and as the view that receives results.
        submitPresenter = new AccidentReportPresenter(this, this);
    }

    @Override
    protected void setListener() {
        imageLayout.setOnClickListener(this);
        addImageView.setOnClickListener(this);
        roomNameTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        this.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openAccidentHistoryDefault(activity, permissionList);
            }
        });

        supplementEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts against a budget of 100, so 30 typed characters show 70; the value is
                // recomputed from the whole text on every change.
                int left = 100 - supplementEt.getText().length();
                countTv.setText(Html.fromHtml(countPrefixHtml + left + countSuffixHtml));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Maps a top-grid position to a category code, highlights the cell, then rebuilds the
        // form; unknown positions fall back to the light-bulb code.
        managerTypeListener = new FunctionGridAdapter.OnItemSelectListener() {

            @Override
            public void onItemSelected(int position) {
                switch (position) {
                    case 0:
                        currentType = CHANGE_LIGHT_BULB;
                        break;
                    case 1:
                        currentType = ELECTRICITY_LINE_INSTALL;
                        break;
                    case 2:
                        currentType = PIPELINE_DREDGE;
                        break;
                    case 3:
                        currentType = CHANGE_PICTURE;
                        break;
                    case 4:
                        currentType = CHANGE_HIGH_PRESSURE_TUBE;
                        break;
                    case 5:
                        currentType = OTHER;
                        break;
                    default:
                        currentType = CHANGE_LIGHT_BULB;
                        break;
                }
                // `currentType` is assigned before `showType` runs, because `showType` and the
                // later sub-item listener both read it.
                managerTypeAdapter.setSelectedIndex(position);
                showType(currentType);
            }
        };

        functionTypeListener = new FunctionGridAdapter.OnItemSelectListener() {

            @Override
            public void onItemSelected(int position) {
                // `OTHER` has no case because `showType` hides the sub-item grid for it.
                switch (currentType) {
                    case CHANGE_LIGHT_BULB://更换灯泡
                        // The position indexes the same names array that `showFunctionGrid` gave
                        // the adapter, so it stays in range for the current category.
                        selectedItemName = lightBulbNames[position];
                        functionTypeAdapter.setSelectedPosition(position);
                        break;
                    case ELECTRICITY_LINE_INSTALL://"线路安装"
                        selectedItemName = installNames[position];
                        functionTypeAdapter.setSelectedPosition(position);
                        break;
                    case PIPELINE_DREDGE://"疏通"
                        selectedItemName = dredgeNames[position];
                        functionTypeAdapter.setSelectedPosition(position);
                        break;
                    case CHANGE_PICTURE://"挂画"
                        selectedItemName = pictureNames[position];
                        functionTypeAdapter.setSelectedPosition(position);
                        break;
                    case CHANGE_HIGH_PRESSURE_TUBE://更换软管
                        selectedItemName = heaterNames[position];
                        functionTypeAdapter.setSelectedPosition(position);
                        break;
                }
            }
        };
    }

    @Override
    protected void updateView() {
        setRightBtnTxt("历史记录");
        getRightBtn().setVisibility(View.VISIBLE);

        showRoom(room);
        countTv.setText(Html.fromHtml(countPrefixHtml + 100 + countSuffixHtml));
        // The adapter takes `activity` and `managerTypeListener`, so this relies on `onQdCreated`
        // and `setListener` having run first; otherwise it receives null.
        managerTypeAdapter = new DayCountAdapter(activity, typeNames, managerTypeListener);
        managerTypeGrid.setAdapter(managerTypeAdapter);
        showType(currentType);
    }

    private void showType(int type) {
        // Clearing the text fires the watcher, which resets the counter to 100 on every category
        // switch.
        supplementEt.setText("");
        switch (type) {
            case CHANGE_LIGHT_BULB://更换灯泡
                // `resetForm` also discards any selected photos, so photos survive only while the
                // "other" category stays selected.
                resetForm();
                setDescriptionVisible(View.GONE);
                // Defaults to the first sub-item so that submitting without tapping the sub-item
                // grid still names the item in the first cell.
                selectedItemName = lightBulbNames[0];
                showFunctionGrid(lightBulbIcons, lightBulbNames);
                break;
            case ELECTRICITY_LINE_INSTALL://"线路安装"
                resetForm();
                setDescriptionVisible(View.VISIBLE);
                selectedItemName = installNames[0];
                descriptionTv.setText("提供网线、供电线路、面板、开关、插座的安装。");
                showFunctionGrid(installIcons, installNames);
                break;
            case PIPELINE_DREDGE://"疏通"
                resetForm();
                setDescriptionVisible(View.GONE);
                selectedItemName = dredgeNames[0];
                showFunctionGrid(dredgeIcons, dredgeNames);
                break;
            case CHANGE_PICTURE://"挂画"
                resetForm();
                setDescriptionVisible(View.VISIBLE);
                selectedItemName = pictureNames[0];
                descriptionTv.setText("提供户内墙壁挂件的安装服务");
                showFunctionGrid(pictureIcons, pictureNames);
                break;
            case CHANGE_HIGH_PRESSURE_TUBE://更换软管
                resetForm();
                setDescriptionVisible(View.VISIBLE);
                selectedItemName = heaterNames[0];
                descriptionTv.setText("提供热水器或洗手台盆下高压软管更换服务");
                showFunctionGrid(heaterIcons, heaterNames);
                break;
            // Hides the sub-item grid and shows the photo area; `imagePaths` is not cleared here,
            // but every other category clears it when shown.
            case OTHER: //其他
                setDescriptionVisible(View.GONE);
                serviceTypeTv.setVisibility(View.GONE);
                functionTypeGrid.setVisibility(View.GONE);
                imageDesTv.setVisibility(View.VISIBLE);
                imageLayout.setVisibility(View.VISIBLE);
                selectedItemName = "";
                break;
        }
    }

    /**
     * The description text and its grey separator line always share one visibility.
     */
    private void setDescriptionVisible(int visibility) {
        descriptionTv.setVisibility(visibility);
        grayLine.setVisibility( visibility );
    }

    /**
     * Builds the request sentence from the category, `selectedItemName` and the supplement text
     * appended at the end; for example, category `ELECTRICITY_LINE_INSTALL` with sub-item index 1
     * and text "abc" gives "我要电线安装服务，请提供帮助。abc". An unmatched code returns an empty string.
     */
    private String buildContent(int currentType) {
        String content = "";
        String suffix = supplementEt.getText().toString();

        switch (currentType) {
            case CHANGE_LIGHT_BULB:
                // The light-bulb and picture categories each have one sub-item, so their fixed
                // empty-text sentences read the same as the name-based ones.
                if(TextUtils.isEmpty(suffix)) {
                    content = "我要更换灯泡，请提供帮助。";
                }
                else {
                    content = "我要"+ selectedItemName + "，请提供帮助。"+suffix;
                }
                break;
            case CHANGE_HIGH_PRESSURE_TUBE:
                if(TextUtils.isEmpty(suffix)) {
                    content = "我要更换"+ selectedItemName + "，请提供帮助。";
                }
                else {
                    content = "我要更换"+ selectedItemName + "，请提供帮助。"+suffix;
                }
                break;
            case CHANGE_PICTURE://"挂画"
                if(TextUtils.isEmpty(suffix)) {
                    content = "我要在墙壁安装挂画，请提供帮助。";
                }
                else {
                    content = "我要在墙壁安装"+ selectedItemName + "，请提供帮助。"+suffix;
                }
                break;
            case ELECTRICITY_LINE_INSTALL:
                if(TextUtils.isEmpty(suffix)) {
                    content = "我要" + selectedItemName + "服务，请提供帮助。";
                }
                else {
                    content = "我要" + selectedItemName + "服务，请提供帮助。"+suffix;
                }
                break;
            case PIPELINE_DREDGE://"疏通"
                if(TextUtils.isEmpty(suffix)) {
                    content = "我要" + selectedItemName +"，请提供帮助。";
                }
                else {
                    content = "我要" + selectedItemName + "，请提供帮助。"+suffix;
                }
                break;
            case OTHER:
                if(TextUtils.isEmpty(suffix)) {
                    content = "我要其它工程维修，请提供帮助。";
                }
                else {
                    content = "我要其它工程维修，请提供帮助。"+suffix;
                }
                break;
        }
        return content;
    }

    private ManagerAccidentParamsBean buildParams() {
        ManagerAccidentParamsBean params = new ManagerAccidentParamsBean();
        params.setAccountId(UserCache.getAccountId2());

        // `room` is non-null here because of the submit check, but its inner room may be null;
        // then the cached project id is used and no room id is set.
        if(room.getRoom() != null) {
            params.setProjectId(room.getRoom().getProjectId());
            params.setRoomId(room.getRoom().getId());
        }
        else {
            params.setProjectId(UserCache.getProjectId2());
        }
        // Name and phone are filled only when a cached member exists; otherwise they stay unset.
        if( UserCache.getMember2() != null) {
            params.setName( UserCache.getMember2().getMemberName() );
            params.setPhone( UserCache.getMember2().getMemberMobile());
        }

        params.setContent(buildContent(currentType));

        // Voice input is switched off: no voice files, a count of zero and `false` for speak mode.
        params.setVoiceFilePaths(null);

        params.setVoiceNum(0);

        params.setImgFilePaths(imagePaths);

        params.setSpeakMode( false );

        return params;
    }

    /**
     * Restores the layout shared by every category that has a sub-item grid: type label and grid
     * shown, photo area hidden, photo list emptied and its views redrawn.
     */
    private void resetForm() {
        serviceTypeTv.setVisibility(View.VISIBLE);
        functionTypeGrid.setVisibility(View.VISIBLE);
        imageDesTv.setVisibility(View.GONE);
        imageLayout.setVisibility(View.GONE);
        imagePaths.clear();
        refreshImages();
    }

    private void pickImages(View v) {
        KeyboardUtil.hideKeyboard(activity, v);
        // Refuses to open the picker once three photos are held.
        if(imagePaths != null && imagePaths.size() >= 3) {
            Toast.makeText(this, "最多只能上传三张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // The picker is capped at three and seeded with the current paths, so its result is the
        // full new selection, not an addition.
        PhotoManager.getInstance().openDialogWithSelection(this, 3, imagePaths, new PhotoManager.SelectCallback() {
            @Override
            public void onGalleryError(int i, String errorMessage) {
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onGalleryPhotos(List<String> selectedList, boolean isChanged) {
                // Replaces the whole selection with the picker's list.
                imagePaths.clear();
                imagePaths.addAll(selectedList);
                // If more than three come back, only the first three are kept, after a toast.
                if(imagePaths.size() > 3) {
                    Toast.makeText(ManagerEnginRepairsActivity.this, "最多上传三张", Toast.LENGTH_SHORT).show();
                    imagePaths = imagePaths.subList(0, 3);
                }
                refreshImages();
            }
        });
    }

    private void showFunctionGrid(int[] icons, String[] names) {
        functionTypeAdapter = new FunctionGridAdapter(activity, icons, names, functionTypeListener);
        functionTypeGrid.setAdapter(functionTypeAdapter);
    }

    private void showRoom(BrickBindingRoomBean room) {
        if(room != null) {
            // Label format is "group - building - description", with the group part dropped when
            // empty; group "A", building "B1" and description "101" give "A - B1 - 101". A
            // non-null `room` is assumed to have a non-null inner room.
            String roomStr = (TextUtils.isEmpty(room.getRoom().getGroupName()) ? "" : room.getRoom().getGroupName() + " - ") +
                    room.getRoom().getBuildingName() + " - " + room.getRoom().getDesc();
            roomNameTv.setText(Html.fromHtml("<font color='#666666'>请选择房间: </font>" + roomStr));
        }
        else {
            roomNameTv.setText(Html.fromHtml("<font color='#666666'>请选择房间: </font>"));
        }
    }

    /**
     * Rebuilds the photo strip from `imagePaths`: the add-photo tile first, then one item per
     * path, each with a preview tap and a delete button.
     */
    private void refreshImages() {

        if (imagePaths != null) {

            // 1.remove all view
            imageLayout.removeAllViews();

            // 2.put the add-photo view back at index 0 if it is not in the layout
            if (imageLayout.findViewById(R.id.layout_add_photo) == null) {
                // The add-photo tile is always put back at index 0, so photo items start at child
                // index 1.
                imageLayout.addView(addPhotoLayout, 0);
            }

            // 3.add an item with preview and delete listeners for every image
            for ( final String path : imagePaths) {
                final String compresspath = "file://" + path;
                final View v = View.inflate(this, R.layout.list_item_accident_add_phot, null);
                ImageView iv_del = (ImageView) v.findViewById(R.id.iv_del);
                ImageView iv_image = (ImageView) v.findViewById(R.id.iv_image);
                iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> list = new ArrayList<String>();
                        for(String temp : imagePaths) {
                            list.add("file://" + temp);
                        }

                        // Finds the tapped item's child index and subtracts one for the add-photo
                        // tile; the second photo sits at child 2, so preview opens at index 1. If
                        // no child matches, the index stays 0.
                        int count = imageLayout.getChildCount();
                        int postion = 0;
                        for(int i=0; i< count; i++) {
                            if(imageLayout.getChildAt(i) == v.getParent()) {
                                postion = i - 1;
                                break;
                            }
                        }
                        PageNavigator.previewImagesWithSave(ManagerEnginRepairsActivity.this, list,postion,-1);

                    }
                });

                ImageLoader.loadDefaultImage(activity, compresspath, iv_image);

                iv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the item view and the first equal path from the list; if two
                        // entries hold the same path, only the first one is removed.
                        imageLayout.removeView(v);
                        imagePaths.remove(path);
                        // Puts the add-photo tile back if fewer than three photos remain and the
                        // tile is no longer in the layout.
                        if (imagePaths.size() < 3 && imageLayout.findViewById(R.id.layout_add_photo) == null) {
                            imageLayout.addView(addPhotoLayout, 0);
                        }
                    }
                });
                imageLayout.addView(v);
            }
        }
    }

    @Override
    public void showTost(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void submitAccidentSuccess(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // On success the history page is opened, a broadcast is sent and this form closes.
        PageNavigator.openAccidentHistoryDefault(activity, permissionList);
        // 发广播
        Intent intent2 = new Intent("evaluateSucess");
        // Receivers must listen for the action string exactly as spelled above.
        activity.sendBroadcast(intent2);
        finish();
    }

    @Override
    public void submitAccidentFail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
