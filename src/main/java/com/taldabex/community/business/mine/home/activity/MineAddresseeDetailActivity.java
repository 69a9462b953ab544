/*
 * Lets the user enter or edit a recipient address; the activity gathers input and renders state
 * while MineAddressDetailPresenter holds the address and decides what happens. The presenter is
 * built in onQdCreated from the intent's addressee and default flag with this activity as its
 * view, getData asks it to fill the view, and the IView methods such as refreshAddressView,
 * setConfirmBtnEnable and showProjectGroupRoomActionSheet are its way back. Province, city and
 * district come from MineAddressSelectAreaActivity started for REQUEST_CODE_AREA; project, group
 * and room come from one action sheet whose taps go to the presenter. Edits to name, phone or
 * detailed address re-run checkInput.
 */
package com.taldabex.community.business.mine.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.brick.adapter.BrickAddressAdapter;
import com.taldabex.community.business.baseinfo.brick.bean.BrickAddressProjectBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickGroupsBean;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.business.mine.home.contract.MineAddresseeDetailContract;
import com.taldabex.community.business.mine.home.presenter.MineAddressDetailPresenter;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.dialog.ActionDialog;
import com.taldabex.qddialog.factory.ProgressHudFactory;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * @describe 收货地址详情
 */
public class MineAddresseeDetailActivity extends QDBaseTitleActivity implements View.OnClickListener, MineAddresseeDetailContract.IView {

    private EditText nameEditText;
    private EditText phoneEditText;
    private RelativeLayout areaLayout;
    private RelativeLayout projectLayout;
    private RelativeLayout roomLayout;
    private TextView areaTextView;
    private TextView projectTextView;
    private TextView roomTextView;
    private TextView streetTextView;
    private TextView groupStreetTextView;
    private TextView promptTextView;
    private FrameLayout addressEditLayout;
    private EditText addressEditText;
    private TextView wordCountTextView;
    private RelativeLayout defaultLayout;
    private CheckBox defaultCheckBox;
    private Button confirmButton;

    /**
     * Created in onQdCreated and released in onDestroy; clicks, text changes and picker taps are
     * forwarded to it.
     */
    private MineAddressDetailPresenter presenter;

    /**
     * Request code for the area picker; onActivityResult only reads the returned area for this
     * code together with RESULT_OK.
     */
    public static final int REQUEST_CODE_AREA = 0x01;

    private RelativeLayout groupLayout;
    private TextView groupTextView;
    /**
     * The sheet last shown; null until the first picker opens, which closeActionSheet checks.
     */
    private ActionSheet actionSheet;

    /**
     * ADDRESSEE_KEY carries the bean in through the intent and, from closeActivityResult, the
     * saved bean back out.
     */
    public static final String ADDRESSEE_KEY = "addressee";
    public static final String IS_DEFAULT_ADDRESS_KEY = "isDefaultAddress";
    public static final String ADDRESSEE_NUM_KEY = "addresseeNum";

    private Activity activity = this;

    @Override
    protected String getTitleText() {
        return "新增收货地址";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_addressee_detail;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // When the addressee extra is absent a null bean goes to the presenter; the default flag
        // falls back to false.
        MineAddresseeBean addressee = (MineAddresseeBean) activity.getIntent().getSerializableExtra(ADDRESSEE_KEY);
        boolean isDefaultAddress = getIntent().getBooleanExtra(IS_DEFAULT_ADDRESS_KEY, false);
        presenter = new MineAddressDetailPresenter(this, activity, addressee, isDefaultAddress);
    }

    @Override
    protected void initView() {
        nameEditText = (EditText) findViewById(R.id.addressee_name);
        phoneEditText = (EditText) findViewById(R.id.addressee_phone);
        areaLayout = (RelativeLayout) findViewById(R.id.select_addressee_area_label);
        groupLayout = (RelativeLayout) findViewById(R.id.select_addressee_group_label);
        projectLayout = (RelativeLayout) findViewById(R.id.select_addressee_project_label);
        roomLayout = (RelativeLayout) findViewById(R.id.select_addressee_room_label);
        areaTextView = (TextView) findViewById(R.id.addressee_address_area);
        groupTextView = (TextView) findViewById(R.id.addressee_address_group);
        streetTextView = (TextView) findViewById(R.id.addressee_address_street);
        groupStreetTextView = (TextView) findViewById(R.id.addressee_address_group_street);
        promptTextView = (TextView) findViewById(R.id.promptTv);
        projectTextView = (TextView) findViewById(R.id.addressee_address_project);
        roomTextView = (TextView) findViewById(R.id.addressee_address_room);
        addressEditLayout = (FrameLayout) findViewById(R.id.address_edit_layout);
        addressEditText = (EditText) findViewById(R.id.address_edit_content);
        wordCountTextView = (TextView) findViewById(R.id.address_edit_count);
        defaultLayout = (RelativeLayout) findViewById(R.id.addressee_default_layout);
        defaultCheckBox = (CheckBox) findViewById(R.id.addressee_default_cb);
        confirmButton = (Button) findViewById(R.id.addressee_confirm_btn);
    }

    @Override
    protected void setListener() {
        // The title bar's back button goes through onClick's left_tv case, which finishes with
        // result code 1.
        getLeftBtn().setOnClickListener(this);

        areaLayout.setOnClickListener(this);
        roomLayout.setOnClickListener(this);
        groupLayout.setOnClickListener(this);
        projectLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The name and phone watchers only re-check completeness; the address watcher below also
        // updates the remaining-character count and the prompt.
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInput();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInput();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining characters out of 100: a 30-character address gives 70, a
                // 100-character one gives 0, which updateWordCount treats as the limit being
                // reached.
                int wordCount = 100 - addressEditText.getText().length();
                // The count is wrapped in a font tag so only the number is colored.
                wordCountTextView.setText(Html.fromHtml("剩余<font color=#ff5a32>" + wordCount + "</font>字"));
                checkInput();
                updateWordCount(wordCount);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                finishWithResult();
                break;
            case R.id.select_addressee_area_label://选择省市区
                PageHelper.start2AddressAreaSelectActivityForResult(activity, REQUEST_CODE_AREA);
                break;
            case R.id.select_addressee_project_label://选择项目
                showProjectPicker();
                break;
            case R.id.select_addressee_group_label://选择组团
                showGroupPicker();
                break;
            case R.id.select_addressee_room_label://选择房间
                showRoomPicker();
                break;
            // A trimmed phone of any length other than 11, for example 10, only shows an alert;
            // otherwise submit hands the field values to the presenter first, so
            // onAddresseeConfirmClick works on the current input.
            case R.id.addressee_confirm_btn:
                //检查手机号
                if (phoneEditText.getText().toString().trim().length() != 11) {
                    ProgressHudFactory.showAlert(activity, activity.getString(R.string.address_detail_check_phone));
                } else {
                    submit();
                    presenter.onAddresseeConfirmClick();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void getData() {
        //获取地址列表中的地址数
        int addresseeNum = activity.getIntent().getIntExtra(ADDRESSEE_NUM_KEY, -1);
        // addresseeNum is -1 when the caller passed no count; the presenter receives it as is.
        presenter.fillDataToView(addresseeNum);
    }

    /**
     * 检查填写的数据是否完整
     */
    public void checkInput() {
        // Passes the trimmed name, phone and detailed address; the presenter's verdict comes back
        // through setConfirmBtnEnable.
        presenter.setConfirmBtnStatus(getNameText(), getPhoneText(), getAddressText());
    }

    /**
     * 选择项目
     */
    public void showProjectPicker() {
        presenter.getProjectData();
    }

    /**
     * 选择房间
     */
    public void showRoomPicker() {
        presenter.getRoomData();
    }

    /**
     * 选择组团
     */
    public void showGroupPicker() {
        presenter.getGroupData();
    }

    /**
     * -------------------------------MineAddresseeDetailContract.IView接口-------------------------------
     */

    @Override
    public void onUpdateTitleTxt(String title) {
        updateTitleTxt(title);
    }

    @Override
    public void setDefalutAddress(boolean isDefault, int viewVisibility) {
        // viewVisibility is a View visibility value chosen by the presenter, so the default row
        // can be hidden while the checkbox state is still set.
        defaultLayout.setVisibility(viewVisibility);
        defaultCheckBox.setChecked(isDefault);
    }

    @Override
    public void refreshAddressView(final MineAddresseeBean addressee) {
        //姓名
        if (!TextUtils.isEmpty(addressee.getName())) {
            nameEditText.setText(addressee.getName());
        }
        //手机号
        if (!TextUtils.isEmpty(addressee.getMobile())) {
            phoneEditText.setText(addressee.getMobile());
        }
        //升级提示
        if (addressee.getIsSetting() == 0 && !presenter.isPageDownDefalutAddress()) {//1.可以升级："为了提供更好的配送服务，请完善升级地址"
            // The tag records whether the upgrade prompt applies; updateWordCount unboxes it as a
            // Boolean, so it has to be set here before the address watcher first fires, since a
            // null tag would throw NullPointerException.
            promptTextView.setVisibility(View.VISIBLE);
            promptTextView.setTag(true);
        } else {
            promptTextView.setVisibility(View.GONE);
            promptTextView.setTag(false);
        }
        //地址：省市区
        if (!TextUtils.isEmpty(addressee.getCityId()) && !TextUtils.isEmpty(addressee.getAreaId()) &&
                !TextUtils.isEmpty(addressee.getProvinceId()) && !TextUtils.isEmpty(addressee.getProvinceName()) &&
                !TextUtils.isEmpty(addressee.getCityName()) && !TextUtils.isEmpty(addressee.getAreaName())) {
            // The area line is only written when all six ids and names are non-empty; otherwise
            // the text view keeps its current text and color.
            StringBuffer areaStringBuffer = new StringBuffer();
            areaStringBuffer.append(addressee.getProvinceName())
                    .append("-")
                    .append(addressee.getCityName())
                    .append("-")
                    .append(addressee.getAreaName());
            areaTextView.setText(areaStringBuffer.toString());
            areaTextView.setTextColor(getResources().getColor(R.color.c3));
        }
        //地址：项目
        if (!TextUtils.isEmpty(addressee.getProjectId())
                && !TextUtils.isEmpty(addressee.getProjectName())) {
            //显示项目
            showProjectInfo(addressee);
            //是否有组团
            if (addressee.getGroupAddressStatus() == 1) {//有组团
                //显示组团
                showGroupInfo(addressee);
                //是否已选组团
                if (!TextUtils.isEmpty(addressee.getGroupId())) {//已选组团
                    //显示房间
                    showRoomInfo(addressee);
                } else {//未选组团
                    // A project with groups but no group chosen yet hides both the room row and
                    // the detailed address, so the group is picked first.
                    roomLayout.setVisibility(View.GONE);
                    addressEditLayout.setVisibility(View.GONE);
                }
            } else {//无组团
                // Any group status other than 1 means no group row; the room row follows the
                // project directly.
                groupLayout.setVisibility(View.GONE);
                //显示房间
                showRoomInfo(addressee);
            }
        } else {
            //显示没有项目的情况下的地址
            showNoProjectAddress(addressee);
        }
        //检查输入数据完整性
        checkInput();
    }

    /**
     * 显示项目
     */
    public void showProjectInfo(MineAddresseeBean addressee) {
        // The street line shows only for group status 0 with a non-empty street; for any other
        // status or an empty street it is hidden.
        projectTextView.setText(addressee.getProjectName());
        if (addressee.getGroupAddressStatus() == 0 && !TextUtils.isEmpty(addressee.getStreet())) {
            streetTextView.setVisibility(View.VISIBLE);
            streetTextView.setText(addressee.getStreet());
        } else {
            streetTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示没有项目的情况下的地址
     *
     * @param addressee
     */
    public void showNoProjectAddress(MineAddresseeBean addressee) {
        // Reached when the project id or the project name is empty. Example: a name without an id
        // still shows the name and opens the detailed address field filled from getAddress; with
        // no name the field is hidden.
        streetTextView.setVisibility(View.GONE);
        projectTextView.setText(addressee.getProjectName());
        groupLayout.setVisibility(View.GONE);
        roomLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(addressee.getProjectName())) {
            addressEditLayout.setVisibility(View.VISIBLE);
            addressEditText.setText(addressee.getAddress());
        } else {
            addressEditLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示组团
     */
    public void showGroupInfo(MineAddresseeBean addressee) {
        // With no group chosen the group row stays visible with empty text, and room and detailed
        // address are hidden until a group is picked.
        if (!TextUtils.isEmpty(addressee.getGroupId())) {
            groupTextView.setText(addressee.getGroupName());
            if (!TextUtils.isEmpty(addressee.getGroupAddress())) {
                groupStreetTextView.setVisibility(View.VISIBLE);
                groupStreetTextView.setText(addressee.getGroupAddress());
            } else {
                groupStreetTextView.setVisibility(View.GONE);
            }
            groupLayout.setVisibility(View.VISIBLE);
        } else {
            groupTextView.setText("");
            groupStreetTextView.setVisibility(View.GONE);
            groupLayout.setVisibility(View.VISIBLE);
            roomLayout.setVisibility(View.GONE);
            addressEditLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示房间
     */
    public void showRoomInfo(MineAddresseeBean addressee) {
        // A bound room id hides the detailed address field; without one, showAddressEdit decides
        // what the room row and field show.
        if (!TextUtils.isEmpty(addressee.getRoomId())) {//已绑定房间
            //显示房间名
            roomTextView.setText(addressee.getRoomName());
            addressEditLayout.setVisibility(View.GONE);
            roomLayout.setVisibility(View.VISIBLE);
        } else {//未绑定房间
            //显示address
            showAddressEdit(addressee);
        }
    }

    /**
     * 显示自定义地址详情
     */
    public void showAddressEdit(MineAddresseeBean addressee) {
        //已选房间
        roomTextView.setText(addressee.getRoomName());
        //显示详细地址
        if (!TextUtils.isEmpty(addressee.getRoomName())) {
            // The detailed address field is only opened once a room name exists; an empty room
            // name leaves the field's visibility as it was, and an empty stored address leaves any
            // typed text in place.
            if (!TextUtils.isEmpty(addressee.getAddress()))
                addressEditText.setText(addressee.getAddress());
            addressEditLayout.setVisibility(View.VISIBLE);
        }
        roomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeActionSheet() {
        // Skipped when no sheet has been shown yet or the activity is already finishing.
        if (actionSheet != null && !activity.isFinishing()) {
            actionSheet.dismiss();
        }
    }

    /**
     * 更新地址信息字数
     */
    private void updateWordCount(int wordCount) {
        //判断是否可以升级
        if ((boolean) promptTextView.getTag()) {//可以升级
            // When the upgrade prompt applies it stays visible and only swaps between the limit
            // warning at 0 remaining and the upgrade message; otherwise the prompt appears only
            // for the limit warning and hides again once a character is removed.
            if (wordCount == 0) {
                promptTextView.setBackgroundColor(getResources().getColor(R.color.c1));
                promptTextView.setTextColor(getResources().getColor(R.color.c2));
                promptTextView.setText("内容不能超过100个字哦");
            } else {
                promptTextView.setBackgroundColor(getResources().getColor(R.color.c8));
                promptTextView.setTextColor(getResources().getColor(R.color.c4));
                promptTextView.setText("为了提供更好的配送服务，请完善升级地址");
            }
        } else {//不可以升级
            if (wordCount == 0) {
                promptTextView.setVisibility(View.VISIBLE);
                promptTextView.setBackgroundColor(getResources().getColor(R.color.c1));
                promptTextView.setTextColor(getResources().getColor(R.color.c2));
                promptTextView.setText("内容不能超过100个字哦");
            } else {
                promptTextView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithResult();
    }

    private void finishWithResult() {
        // Result code 1 is not RESULT_OK (-1), so the caller's RESULT_OK handling does not run for
        // this exit.
        setResult(1);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is only read on RESULT_OK, which MineAddressSelectAreaActivity sets together with
        // all six extras.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_AREA://选择地址回调
                    // These four keys are literals matching that activity's PROVINCE_KEY,
                    // PROVINCE_ID_KEY, CITY_KEY and CITY_ID_KEY values.
                    String provinceName = data.getStringExtra("province");
                    String provinceId = data.getStringExtra("provinceId");
                    String cityName = data.getStringExtra("city");
                    String cityId = data.getStringExtra("cityId");
                    String areaName = data.getStringExtra(MineAddressSelectAreaActivity.AREA_KEY);
                    String areaId = data.getStringExtra(MineAddressSelectAreaActivity.AREA_ID_KEY);
                    presenter.selectAddressArea(provinceId, provinceName, cityId, cityName, areaId, areaName);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * ------------------------------------部分常用方法---------------------------------
     */
    /**
     * 获取收货人姓名
     */
    public String getNameText() {
        return nameEditText.getText().toString().trim();
    }

    /**
     * 获取收货人电话
     */
    public String getPhoneText() {
        return phoneEditText.getText().toString().trim();
    }

    /**
     * 获取收货人详细地址
     */
    public String getAddressText() {
        return addressEditText.getText().toString().trim();
    }

    /**
     * 获取收货人详细地址Layout显示
     */
    public boolean isAddressEditVisible() {
        // submit uses this to decide whether the typed detailed address is sent at all.
        return addressEditLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 获取默认地址选中状态
     */
    public boolean isDefaultChecked() {
        return defaultCheckBox.isChecked();
    }

    @Override
    public void showAlert(String message) {
        ProgressHudFactory.showAlert(activity, message);
    }

    @Override
    public void setConfirmBtnEnable(boolean isEnable) {
        confirmButton.setEnabled(isEnable);
    }

    @Override
    public void closeActivityResult(MineAddresseeBean bean) {
        // Returns the saved bean to the caller under ADDRESSEE_KEY with RESULT_OK and closes the
        // screen.
        Intent intent = new Intent();
        intent.putExtra(ADDRESSEE_KEY, bean);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    /**
     * 显示默认地址提示框
     */
    @Override
    public void showAddressConfirm() {
        // Both buttons submit the new address; they differ only in the default flag passed, true
        // for confirm and false for the decline button.
        ProgressHudFactory.showConfirm(activity, activity.getString(R.string.issetdefault_address),
                activity.getString(R.string.setdefault_address),
                new ActionDialog.ConfirmListener() {
                    @Override
                    public void onClick(ActionDialog dialog) {
                        presenter.setNewAddressDefaultAndSubmit(true);
                    }
                },
                activity.getString(R.string.no_thanks),
                new ActionDialog.CancelListener() {
                    @Override
                    public void onClick(ActionDialog dialog) {
                        presenter.setNewAddressDefaultAndSubmit(false);
                    }
                });
    }

    /**
     * 显示默认地址提示框
     */
    @Override
    public void showUpdateConfirm() {
        // Same dialog as showAddressConfirm, but both buttons go to the presenter's update path
        // instead of the new-address path.
        ProgressHudFactory.showConfirm(activity, activity.getString(R.string.issetdefault_address),
                activity.getString(R.string.setdefault_address),
                new ActionDialog.ConfirmListener() {
                    @Override
                    public void onClick(ActionDialog dialog) {
                        presenter.setUpdateAddressDefaultAndSubmit(true);
                    }
                },
                activity.getString(R.string.no_thanks),
                new ActionDialog.CancelListener() {
                    @Override
                    public void onClick(ActionDialog dialog) {
                        presenter.setUpdateAddressDefaultAndSubmit(false);
                    }
                });
    }

    /**
     * 选择项目、组团、房间
     *
     * @param addressType
     * @param beans
     */
    @Override
    public void showProjectGroupRoomActionSheet(int addressType, List<? extends BaseBean> beans) {
        // addressType is a string resource id used as the sheet title; one layout and adapter
        // serve projects, groups and rooms alike.
        View mView = LayoutInflater.from(activity).inflate(R.layout.mine_fragment_address_select_project, null);
        TextView title = (TextView) mView.findViewById(R.id.title_tv);
        title.setText(getString(addressType));
        ListView listView = (ListView) mView.findViewById(R.id.listLv);
        final BrickAddressAdapter adapter = new BrickAddressAdapter(activity);
        adapter.replaceItems(beans);
        listView.setAdapter(adapter);

        // Stored so closeActionSheet can close it from the close button, an item tap or the
        // presenter.
        actionSheet = ProgressHudFactory.showActionSheet(activity, mView);
        TextView rightTv = (TextView) mView.findViewById(R.id.dialog_right_tv);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActionSheet();
            }
        });

        //item数据返回
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //判断是用组团、房间、项目点击回调
                BaseBean bean = adapter.getItem(i);
                // The tapped item's runtime type picks the presenter setter; an item of any other
                // type only closes the sheet.
                if (bean instanceof BrickAddressProjectBean) {//点击的项目地址
                    presenter.setProjectData((BrickAddressProjectBean) bean);
                } else if (bean instanceof BrickGroupsBean) {//点击的组团地址
                    presenter.setGroupData((BrickGroupsBean) bean);
                } else if (bean instanceof BrickBindingRoomBean) {//点击的房间地址
                    presenter.setRoomData((BrickBindingRoomBean) bean);
                }
                // Closing after every tap allows one selection per opening of the sheet.
                closeActionSheet();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * 提交数据
     */
    public void submit(){
        // Example: with the detailed address field hidden and the box unchecked, the presenter
        // gets an empty address and "0"; the default flag is always sent as the string "1" or "0".
        String address = "";
        String isDeault = "0";
        if(isAddressEditVisible()){//用户输入的地址不为空，就收集
            address = getAddressText();
        }
        if(isDefaultChecked()){//设置为默认地址
            isDeault = "1";
        }
        presenter.setUserAddressInfo(getNameText(), getPhoneText(), address, isDeault);
    }
}
