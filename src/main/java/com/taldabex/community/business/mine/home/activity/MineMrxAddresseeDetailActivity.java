/*
 * Edit screen for a delivery addressee, acting as the view half of a presenter pair. The intent
 * extras feed MineAddressDetailPresenter, which later pushes data back through refreshAddressView,
 * setDefalutAddress, setConfirmBtnEnable and the confirm dialogs. Every text change runs
 * checkInput, so the presenter decides whether confirm is enabled. Project, group and room rows
 * ask the presenter for a list, which is shown in an action sheet, and the chosen bean goes back
 * to the presenter. On confirm, submit hands the current fields to the presenter before
 * onAddresseeConfirmClick, and closeActivityResult returns the saved addressee to the caller.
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
import com.taldabex.community.business.mine.home.contract.MineAddresseeDetailContract;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.business.mine.home.presenter.MineAddressDetailPresenter;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.qddialog.dialog.QdDialog;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.factory.ProgressHudFactory;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 收货地址详情编辑界面
 */
public class MineMrxAddresseeDetailActivity extends QDBaseTitleActivity implements
        View.OnClickListener, MineAddresseeDetailContract.IView {
    /**
     * Intent extra keys. The caller supplies the addressee, the isChoice flag, the default flag
     * and a count. This screen puts EXTRA_ADDRESSEE back in its result.
     */
    public static final String EXTRA_ADDRESSEE = "addressee";
    public static final String EXTRA_IS_CHOICE = "isChoice";
    public static final String EXTRA_IS_DEFAULT_ADDRESS = "isDefaultAddress";
    public static final String EXTRA_ADDRESSEE_NUM = "addresseeNum";
    /**
     * Request code for the area picker. finishWithResult also uses it as a plain result code, so
     * backing out reports 1 instead of RESULT_OK.
     */
    public static final int REQUEST_CODE_AREA = 1;
    private Activity self = this;

    private EditText nameEdit, phoneEdit;// 姓名 手机号
    private RelativeLayout areaLayout, groupLayout, projectLayout, roomLayout;
    private TextView areaText, groupText, streetText, groupStreetText, promptText,
            projectText, roomText;
    private FrameLayout addressEditLayout;
    private EditText addressEdit;// 详细地址
    private TextView countText;
    private RelativeLayout defaultLayout;
    private CheckBox defaultCheckBox;
    private Button confirmButton;

    private MineAddressDetailPresenter presenter;
    /**
     * Holds the most recently shown picker sheet so that closeActionSheet can dismiss it. It stays
     * null until the first picker opens.
     */
    private ActionSheet actionSheet; // 通用dialog
    /**
     * When false, taps on the area and project rows do nothing, while the group and room rows
     * always respond.
     */
    private boolean isChoice;// 是否允许选择地区和项目

    @Override
    protected String getTitleText() {
        // Initial title only. The presenter can replace it later through onUpdateTitleTxt.
        return "新增收货地址";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_addressee_detail;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The presenter must be built here, before initView, setListener and getData run, because
        // all three reach it through listeners or fillDataToView. The default flag falls back to
        // false when the extra is missing.
        MineAddresseeBean addressee = (MineAddresseeBean) self.getIntent().getSerializableExtra(
                EXTRA_ADDRESSEE);
        boolean isDefaultAddress = getIntent().getBooleanExtra(EXTRA_IS_DEFAULT_ADDRESS, false);
        presenter = new MineAddressDetailPresenter(this, self, addressee, isDefaultAddress);
        isChoice = getIntent().getBooleanExtra(EXTRA_IS_CHOICE, false);
    }

    @Override
    protected void initView() {
        nameEdit = (EditText)findViewById(R.id.addressee_name);
        phoneEdit = (EditText)findViewById(R.id.addressee_phone);
        areaLayout = (RelativeLayout)findViewById(R.id.select_addressee_area_label);
        groupLayout = (RelativeLayout)findViewById(R.id.select_addressee_group_label);
        projectLayout = (RelativeLayout)findViewById(R.id.select_addressee_project_label);
        roomLayout = (RelativeLayout)findViewById(R.id.select_addressee_room_label);

        areaText = (TextView)findViewById(R.id.addressee_address_area);
        groupText = (TextView)findViewById(R.id.addressee_address_group);
        streetText = (TextView)findViewById(R.id.addressee_address_street);
        groupStreetText = (TextView)findViewById(R.id.addressee_address_group_street);
        promptText = (TextView)findViewById(R.id.promptTv);
        projectText = (TextView)findViewById(R.id.addressee_address_project);
        roomText = (TextView)findViewById(R.id.addressee_address_room);
        addressEditLayout = (FrameLayout)findViewById(R.id.address_edit_layout);
        addressEdit = (EditText)findViewById(R.id.address_edit_content);
        countText = (TextView)findViewById(R.id.address_edit_count);
        defaultLayout = (RelativeLayout)findViewById(R.id.addressee_default_layout);
        defaultCheckBox = (CheckBox)findViewById(R.id.addressee_default_cb);
        confirmButton = (Button)findViewById(R.id.addressee_confirm_btn);
    }

    @Override
    protected void setListener() {
        getLeftBtn().setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        roomLayout.setOnClickListener(this);
        groupLayout.setOnClickListener(this);
        projectLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Name and phone edits only trigger validation, so the confirm button state follows every
        // keystroke.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInput();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInput();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        addressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The remaining count uses the untrimmed length against a 100-character limit. For
                // example, 37 characters gives a residue of 63 and shows "剩余63字" with the number
                // in orange.
                int residue = 100 - addressEdit.getText().length();
                countText.setText(Html.fromHtml("剩余<font color=#ff5a32>" + residue + "</font>字"));
                checkInput();
                // updateCountTip runs after checkInput. It reads the Boolean tag that
                // refreshAddressView puts on promptText.
                updateCountTip(residue);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                // The title's left button leaves without saving and returns the non-OK result
                // code.
                finishWithResult();
                break;
            case R.id.select_addressee_area_label:
                if (isChoice) {
                    PageHelper.start2AddressAreaSelectActivityForResult(self, REQUEST_CODE_AREA);
                }
                break;
            case R.id.select_addressee_project_label:
                if (isChoice) {
                    onProjectSelect();
                }
                break;
            case R.id.select_addressee_group_label:
                onGroupSelect();
                break;
            case R.id.select_addressee_room_label:
                onRoomSelect();
                break;
            case R.id.addressee_confirm_btn:
                // Confirm only checks that the trimmed phone is 11 characters long; any other rule
                // is left to the presenter. submit must run before onAddresseeConfirmClick so the
                // presenter sees the current field values.
                if (phoneEdit.getText().toString().trim().length() != 11) {
                    ProgressHudFactory.showMessage(self,
                            self.getString(R.string.address_detail_check_phone));
                } else {
                    this.submit();
                    presenter.onAddresseeConfirmClick();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void getData() {
        // When the caller gives no count, -1 is passed to fillDataToView.
        int addresseeNum = self.getIntent().getIntExtra(
                EXTRA_ADDRESSEE_NUM,
                -1);
        presenter.fillDataToView(addresseeNum);
    }

    /**
     * 输入信息后的校验
     */
    public void checkInput() {
        // Validation is delegated: the presenter gets the trimmed name, phone and address and
        // answers through setConfirmBtnEnable.
        presenter.setConfirmBtnStatus(getName(), getPhone(), getAddressContent());
    }

    /**
     * 项目选择
     */
    public void onProjectSelect() {
        // The three pickers only ask the presenter for data. The presenter is expected to reply
        // with showProjectGroupRoomActionSheet.
        presenter.getProjectData();
    }

    /**
     * 房间选择
     */
    public void onRoomSelect() {
        presenter.getRoomData();
    }

    /**
     * 单元选择
     */
    public void onGroupSelect() {
        presenter.getGroupData();
    }

    @Override
    public void onUpdateTitleTxt(String title) {
        updateTitleTxt(title);
    }

    @Override
    public void setDefalutAddress(boolean isDefault, int visibility) {
        // The presenter decides both whether the default row is visible and whether it is ticked.
        defaultLayout.setVisibility(visibility);
        defaultCheckBox.setChecked(isDefault);
    }

    @Override
    public void refreshAddressView(MineAddresseeBean addressee) {
        // Empty names or mobiles leave the current field text untouched rather than clearing it.
        if (!TextUtils.isEmpty(addressee.getName())) {
            nameEdit.setText(addressee.getName());
        }
        if (!TextUtils.isEmpty(addressee.getMobile())) {
            phoneEdit.setText(addressee.getMobile());
        }

        // The upgrade prompt shows only when the addressee is not yet set up (isSetting 0) and the
        // presenter's default-address check is false. The tag records this state so updateCountTip
        // can restore the right prompt later.
        if (addressee.getIsSetting() == 0 && !presenter.isPageDownDefalutAddress()) {
            promptText.setVisibility(View.VISIBLE);
            promptText.setTag(true);
        } else {
            promptText.setVisibility(View.GONE);
            promptText.setTag(false);
        }

        // The area line fills only when all four province and city fields are present, otherwise
        // the hint text stays. The district is appended only when it is non-empty, giving
        // "Province-City" or "Province-City-District".
        if (!TextUtils.isEmpty(addressee.getCityId())
                && !TextUtils.isEmpty(addressee.getProvinceId())
                && !TextUtils.isEmpty(addressee.getProvinceName())
                && !TextUtils.isEmpty(addressee.getCityName())) {
            StringBuffer buffer = new StringBuffer();
            if (TextUtils.isEmpty(addressee.getAreaName())) {
                buffer.append(addressee.getProvinceName()).append("-").append(addressee.getCityName());
            } else {
                buffer.append(addressee.getProvinceName()).append("-").append(addressee.getCityName()).append("-").append(addressee.getAreaName());
            }
            areaText.setText(buffer.toString());
            areaText.setTextColor(getResources().getColor(R.color.c3));
        }
        // With a project, groupAddressStatus 1 means the group row is used. If no group is chosen
        // yet, the room row and free-text address are hidden until one is. Any other status hides
        // the group row and goes straight to the room.
        if (!TextUtils.isEmpty(addressee.getProjectId()) && !TextUtils.isEmpty(addressee.getProjectName())) {
            fillProjectAddress(addressee);
            if (addressee.getGroupAddressStatus() == 1) {
                fillGroupAddress(addressee);
                if (!TextUtils.isEmpty(addressee.getGroupId())) {
                    fillRoomAddress(addressee);
                } else {
                    roomLayout.setVisibility(View.GONE);
                    addressEditLayout.setVisibility(View.GONE);
                }
            } else {
                groupLayout.setVisibility(View.GONE);
                fillRoomAddress(addressee);
            }
        } else {
            // Without a project id and name, the group and room rows are always hidden.
            fillNoProjectAddress(addressee);
        }
        // Validation runs again because the setText calls above may have filled the fields that
        // decide the button state.
        checkInput();
    }

    public void fillProjectAddress(MineAddresseeBean addressee) {
        projectText.setText(addressee.getProjectName());
        // The project street shows only for the non-group case (status 0) and only when it is not
        // empty.
        if (addressee.getGroupAddressStatus() == 0 && !TextUtils.isEmpty(addressee.getStreet())) {
            streetText.setVisibility(View.VISIBLE);
            streetText.setText(addressee.getStreet());
        } else {
            streetText.setVisibility(View.GONE);
        }
    }

    public void fillNoProjectAddress(MineAddresseeBean addressee) {
        streetText.setVisibility(View.GONE);
        projectText.setText(addressee.getProjectName());
        groupLayout.setVisibility(View.GONE);
        roomLayout.setVisibility(View.GONE);
        // The free-text address is offered only when a project name exists. Because the project id
        // may still be empty, this can show the edit even with no project id.
        if (!TextUtils.isEmpty(addressee.getProjectName())) {
            addressEditLayout.setVisibility(View.VISIBLE);
            addressEdit.setText(addressee.getAddress());
        } else {
            addressEditLayout.setVisibility(View.GONE);
        }
    }

    public void fillGroupAddress(MineAddresseeBean addressee) {
        // With a group id, the group name shows and the group address appears only when present.
        // Without one, the row stays visible but blank, and the room and address parts are hidden.
        if (!TextUtils.isEmpty(addressee.getGroupId())) {
            groupText.setText(addressee.getGroupName());
            if (!TextUtils.isEmpty(addressee.getGroupAddress())) {
                groupStreetText.setVisibility(View.VISIBLE);
                groupStreetText.setText(addressee.getGroupAddress());
            } else {
                groupStreetText.setVisibility(View.GONE);
            }
            groupLayout.setVisibility(View.VISIBLE);
        } else {
            groupText.setText("");
            groupStreetText.setVisibility(View.GONE);
            groupLayout.setVisibility(View.VISIBLE);
            roomLayout.setVisibility(View.GONE);
            addressEditLayout.setVisibility(View.GONE);
        }
    }

    public void fillRoomAddress(MineAddresseeBean addressee) {
        // A chosen room id replaces the free-text address, so the edit is hidden. submit then
        // sends an empty address.
        if (!TextUtils.isEmpty(addressee.getRoomId())) {
            roomText.setText(addressee.getRoomName());
            addressEditLayout.setVisibility(View.GONE);
            roomLayout.setVisibility(View.VISIBLE);
        } else {
            fillRoomNameAndAddress(addressee);
        }
    }

    public void fillRoomNameAndAddress(MineAddresseeBean addressee) {
        roomText.setText(addressee.getRoomName());
        // The address edit becomes visible only when a room name exists, and stored text is copied
        // in only when it is not empty. If there is no room name, the edit's visibility is left as
        // it was.
        if (!TextUtils.isEmpty(addressee.getRoomName())) {
            if (!TextUtils.isEmpty(addressee.getAddress())) {
                addressEdit.setText(addressee.getAddress());
            }
            addressEditLayout.setVisibility(View.VISIBLE);
        }
        roomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏选择控件
     */
    @Override
    public void closeActionSheet() {
        // The check guards against a picker that was never opened and against dismissing while the
        // activity is closing.
        if (actionSheet != null && !self.isFinishing()) {
            actionSheet.dismiss();
        }
    }

    /**
     * 更新文字
     */
    private void updateCountTip(int residue) {
        //限时收货地址更新状态
        if ((Boolean) promptText.getTag()) {
            if (residue == 0) {
                promptText.setBackgroundColor(getResources().getColor(R.color.c1));
                promptText.setTextColor(getResources().getColor(R.color.c2));
                promptText.setText("内容不能超过100个字哦");
            } else {
                promptText.setBackgroundColor(getResources().getColor(R.color.c8));
                promptText.setTextColor(getResources().getColor(R.color.c4));
                promptText.setText("为了提供更好的配送服务，请完善升级地址");
            }
        } else {
            if (residue == 0) {
                promptText.setVisibility(View.VISIBLE);
                promptText.setBackgroundColor(getResources().getColor(R.color.c1));
                promptText.setTextColor(getResources().getColor(R.color.c2));
                promptText.setText("内容不能超过100个字哦");
            } else {
                promptText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithResult();
    }

    private void finishWithResult() {
        // The result code is REQUEST_CODE_AREA (1), which the caller receives on any exit that
        // does not save.
        setResult(REQUEST_CODE_AREA);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the area picker is handled. Names and ids for province, city and
        // district are read from fixed extra keys and passed to the presenter as id and name
        // pairs.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_AREA:
                        String provinceName = data.getStringExtra("province");
                        String province = data.getStringExtra("provinceId");
                        String cityName = data.getStringExtra("city");
                        String city = data.getStringExtra("cityId");
                        String areaName = data.getStringExtra("area");
                        String area = data.getStringExtra("areaId");
                        presenter.selectAddressArea(province, provinceName, city, cityName, area, areaName);
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
    }

    public String getName() {
        return nameEdit.getText().toString().trim();
    }

    public String getPhone() {
        return phoneEdit.getText().toString().trim();
    }

    public String getAddressContent() {
        return addressEdit.getText().toString().trim();
    }

    public boolean hasAddressEdit() {
        // The address edit's visibility decides whether its text counts as part of the address.
        // This is used by submit.
        return addressEditLayout.getVisibility() == View.VISIBLE;
    }

    public boolean isDefaultChecked() {
        return defaultCheckBox.isChecked();
    }

    @Override
    public void showAlert(String alertInfo) {
        ProgressHudFactory.showMessage(self, alertInfo);
    }

    /**
     * 设置提交按钮是否可用
     */
    @Override
    public void setConfirmBtnEnable(boolean isCommitBtnEnabled) {
        confirmButton.setEnabled(isCommitBtnEnabled);
    }

    /**
     * 提交后返回收货地址并关闭界面
     */
    @Override
    public void closeActivityResult(MineAddresseeBean addressee) {
        // The presenter calls this after a successful save. The updated addressee goes back under
        // EXTRA_ADDRESSEE with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ADDRESSEE, addressee);
        self.setResult(Activity.RESULT_OK, intent);
        self.finish();
    }

    /**
     * 是否设置为默认
     */
    @Override
    public void showAddressConfirm() {
        // Both buttons submit the new address. They differ only in whether it is made the default.
        ProgressHudFactory.showConfirm(self,
                self.getString(R.string.issetdefault_address),
                self.getString(R.string.setdefault_address),
                new QdDialog.OnPositiveClickListener() {
                    @Override
                    public void onClick(QdDialog dialog) {
                        presenter.setNewAddressDefaultAndSubmit(true);
                    }
                },
                self.getString(R.string.no_thanks),
                new QdDialog.OnNegativeClickListener() {
                    @Override
                    public void onClick(QdDialog dialog) {
                        presenter.setNewAddressDefaultAndSubmit(false);
                    }
                });
    }

    @Override
    public void showUpdateConfirm() {
        // This mirrors showAddressConfirm but for an edited address, calling the presenter's
        // update path instead.
        ProgressHudFactory.showConfirm(self,
                self.getString(R.string.issetdefault_address),
                self.getString(R.string.setdefault_address),
                new QdDialog.OnPositiveClickListener() {
                    @Override
                    public void onClick(QdDialog dialog) {
                        presenter.setUpdateAddressDefaultAndSubmit(true);
                    }
                },
                self.getString(R.string.no_thanks),
                new QdDialog.OnNegativeClickListener() {
                    @Override
                    public void onClick(QdDialog dialog) {
                        presenter.setUpdateAddressDefaultAndSubmit(false);
                    }
                });
    }

    /**
     * 弹出选择框
     */
    @Override
    public void showProjectGroupRoomActionSheet(int typeTitle, List<? extends BaseBean> beans) {
        // One sheet layout serves the project, group and room lists. typeTitle is a string
        // resource id for the heading.
        View view = LayoutInflater.from(self).inflate(R.layout.mine_fragment_address_select_project, null);
        TextView title = ((TextView) view.findViewById(R.id.title_tv));
        title.setText(getString(typeTitle));
        ListView list = ((ListView) view.findViewById(R.id.listLv));
        final BrickAddressAdapter adapter = new BrickAddressAdapter(self);

        adapter.replaceItems(beans);
        list.setAdapter(adapter);

        // Keeping the returned sheet in the field lets the item click and the complete button
        // dismiss it through closeActionSheet.
        actionSheet = ProgressHudFactory.showCustomView(self, view);
        TextView completeTv = (TextView) view.findViewById(R.id.dialog_right_tv);
        completeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActionSheet();
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The runtime type of the tapped bean decides which presenter setter runs. Beans
                // of any other type are ignored, but the sheet still closes.
                BaseBean bean = adapter.getItem(position);
                if (bean instanceof BrickAddressProjectBean) {
                    presenter.setProjectData((BrickAddressProjectBean) bean);
                } else if (bean instanceof BrickGroupsBean) {
                    presenter.setGroupData((BrickGroupsBean) bean);
                } else if (bean instanceof BrickBindingRoomBean) {
                    presenter.setRoomData((BrickBindingRoomBean) bean);
                }
                closeActionSheet();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down.
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * 提交收货地址
     */
    public void submit() {
        // Hidden address text is sent as an empty string. The default flag is sent as "1" or "0".
        String addr = hasAddressEdit() ? getAddressContent() : "";
        String isDefault = isDefaultChecked() ? "1" : "0";
        presenter.setUserAddressInfo(getName(), getPhone(), addr, isDefault);
    }
}
