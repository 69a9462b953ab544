/*
 * Screen for entering or editing a delivery address that hands every decision to an
 * AddressContract presenter and only renders what the presenter reports back. Intent extras read
 * in getData seed the presenter, which then calls view methods such as refreshAddressView,
 * setConfirmBtnEnable, isShowDelBtn and the two choice dialogs to fill fields and toggle controls.
 * Each edit to the name, phone or free-text address sends all three trimmed values to
 * presenter.loadGroupList. The save button, the delete dialog and the two selection screens also
 * report back to the presenter, and the finished bean returns to the caller through
 * closeActivityResult.
 */
package com.taldabex.community.business.mine.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.mine.address.bean.SelectedAddressBean;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.address.contract.AddressContract;
import com.taldabex.community.address.edit.presenter.AddressEditPresenter2;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;

/**
 * 编辑收货地址
 */

public class AddressEditActivity extends QDBaseTitleActivity implements AddressContract.AddressView{

    private EditText nameEdit;
    private EditText phoneEdit;
    private RelativeLayout areaLayout;
    private RelativeLayout roomLayout;
    private TextView areaNameText;
    private TextView roomText;
    private TextView promptText;
    private FrameLayout editLayout;
    private EditText addressEdit;
    private TextView countText;
    private RelativeLayout defaultLayout;
    private CheckBox defaultCheck;
    private Button confirmButton;
    private TextView deleteText;
    /**
     * Created in onQdCreated, and every listener and getData call into it, so those calls rely on
     * it already existing.
     */
    private AddressContract.AddressPresenter presenter;
    /**
     * Set only in refreshAddressView and passed to the room-selection page, so it stays null until
     * the presenter first refreshes the view.
     */
    private String projectId;

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_address_edit;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Given this view so the presenter can drive the view methods below.
        presenter = new AddressEditPresenter2(this);
    }

    @Override
    public void onUpdateTitleTxt(String title) {
        // Lets the presenter replace the fixed title returned by getTitleText.
        updateTitleTxt(title);
    }

    @Override
    protected String getTitleText() {
        return "新增收货地址";
    }

    @Override
    protected void initView() {
        nameEdit = findViewById(R.id.address_name);
        phoneEdit = findViewById(R.id.address_phone);
        areaLayout = findViewById(R.id.select_address_area_label_new);
        roomLayout = findViewById(R.id.select_address_room_label_new);
        promptText = findViewById(R.id.promptTv);
        roomText = findViewById(R.id.address_address_room_new);
        editLayout = findViewById(R.id.address_edit_layout);
        addressEdit = findViewById(R.id.address_edit_content);
        countText = findViewById(R.id.address_edit_count);
        defaultLayout = findViewById(R.id.address_default_layout);
        defaultCheck = findViewById(R.id.address_default_cb);
        confirmButton = findViewById(R.id.address_confirm_btn);
        areaNameText = findViewById(R.id.address_area_name_tv);
        deleteText = findViewById(R.id.delete_address_btn);
    }

    @Override
    protected void setListener() {
        // Every change in any of the three fields resends all three trimmed values, so the
        // presenter always sees the whole form rather than only the field that changed.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                presenter.loadGroupList(getName(), getPhoneNum(), getInputAddress());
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
                presenter.loadGroupList(getName(), getPhoneNum(), getInputAddress());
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
                // Remaining count against a 100-character budget: with 37 characters typed, 100 -
                // 37 gives 63, and at exactly 100 characters it reaches 0, the only value that
                // makes updatePrompt show the over-limit warning.
                int currentLen = 100-addressEdit.getText().length();
                // Html.fromHtml renders the remaining number in the highlight color inside the
                // surrounding fixed text.
                countText.setText(Html.fromHtml("剩余<font color=#ff5a32>"+ currentLen +"</font>字"));
                presenter.loadGroupList(getName(), getPhoneNum(), getInputAddress());
                updatePrompt(currentLen);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button of this dialog calls presenter.confirmAddress.
                DialogUtils.showConfirmDialog(mContext, "确认删除该收货地址吗？", new QDDialog.DialogClickListener() {
                    @Override
                    public void onClick(QDDialog qdDialog) {
                        presenter.confirmAddress();
                    }
                });
            }
        });

        //点击小区跳转判断
        areaLayout.setOnClickListener(areaClickListener);
        //点击保存逻辑
        confirmButton.setOnClickListener(confirmClickListener);
        //点击房屋逻辑（仅仅项目地址显示）
        roomLayout.setOnClickListener(roomClickListener);
    }

    /**
     * The listeners are field initializers, so they already exist when setListener attaches them.
     */
    private View.OnClickListener areaClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //跳转选择小区
            PageNavigator.selectProjectFromAddress(mContext);
        }
    };

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hands the trimmed form values and the checkbox state to the presenter, then calls
            // loadAddressDetail, in this order on every save click.
            presenter.loadAddressArea(getName(), getPhoneNum(), getInputAddress(), defaultCheck.isChecked());
            presenter.loadAddressDetail();
        }
    };

    /**
     * Has two states. If refreshAddressView made the prompt visible, the text switches between the
     * red over-limit warning at 0 and the address-upgrade text otherwise. If the prompt is hidden,
     * it appears only at 0 with the warning and otherwise stays gone.
     */
    private void updatePrompt(int currentLen){
        if(promptText.getVisibility() == View.VISIBLE){
            if(currentLen == 0){
                //剩余0字时红色背景显示
                promptText.setBackgroundColor(getResources().getColor(R.color.c1));
                promptText.setTextColor(getResources().getColor(R.color.c2));
                promptText.setText("内容不能超过100个字哦");
            }else{
                promptText.setBackgroundColor(getResources().getColor(R.color.c8));
                promptText.setTextColor(getResources().getColor(R.color.c4));
                promptText.setText("为了提供更好的配送服务，请完善升级地址");
            }
        }else{
            if(currentLen == 0){
                promptText.setVisibility(View.VISIBLE);
                promptText.setBackgroundColor(getResources().getColor(R.color.c1));
                promptText.setTextColor(getResources().getColor(R.color.c2));
                promptText.setText("内容不能超过100个字哦");
            }else{
                promptText.setVisibility(View.GONE);
            }
        }
    }

    private View.OnClickListener roomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends the projectId kept from the last refreshAddressView together with
            // ADDRESS_ROOM_REQUEST_CODE, which onActivityResult matches to hand the picked room to
            // presenter.bindRoom.
            PageNavigator.openAddressSelectRoom(mContext,projectId, ADDRESS_ROOM_REQUEST_CODE);
        }
    };



    /**
     * The same request code is used to launch room selection and to match its result in
     * onActivityResult, so one constant keeps the two in step.
     */
    public static final int ADDRESS_ROOM_REQUEST_CODE = 10001;
    /**
     * Extra key under which closeActivityResult returns the saved bean to the caller.
     */
    public static final String ADDRESS_DATA_RESULT = "address_result";
    /**
     * Extra keys read in getData, so callers must put the bean, the address count and the default
     * flag under these names.
     */
    public static final String ADDRESS_DATA_KEY = "address_data";
    public static final String ADDRESS_COUNT_KEY = "address_count";
    public static final String ADDRESS_DEFAULT_KEY = "address_has_default";

    @Override
    protected void getData() {
        // Missing extras fall back to a null bean, a count of 0 and a false default flag, and the
        // presenter receives them as they are.
        MineAddresseeBean addresseeBean = (MineAddresseeBean)getIntent().getSerializableExtra(ADDRESS_DATA_KEY);
        int addressCount = getIntent().getIntExtra(ADDRESS_COUNT_KEY,0);
        boolean hasDefaultAddress = getIntent().getBooleanExtra(ADDRESS_DEFAULT_KEY,false);
        presenter.saveAddress(addresseeBean,addressCount,hasDefaultAddress);
        // Called right after saveAddress on every start, once the presenter holds the intent
        // values.
        presenter.deleteAddress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch reads data only when the result is RESULT_OK, so a cancelled selection makes
        // no presenter call.
        switch (requestCode){
            case 1008://选择小区
                if(resultCode == mContext.RESULT_OK){
                    //选择小区地址
                    SelectedAddressBean bean = (SelectedAddressBean)data.getSerializableExtra("address_data_key");
                    presenter.setSelectedAddress(bean);
                }
                break;
            case ADDRESS_ROOM_REQUEST_CODE:
                if(resultCode == mContext.RESULT_OK){
                    //选择房屋
                    BrickRoomBean brickRoomBean = (BrickRoomBean)data.getSerializableExtra("address_room_result_key");
                    presenter.bindRoom(brickRoomBean);
                }
                break;
        }
    }

    @Override
    public void setDefaultAddress(boolean isChecked, final int visibility) {
        // The presenter decides both the checked state and the row visibility, and the visibility
        // value is applied exactly as given.
        defaultLayout.setVisibility(visibility);
        defaultCheck.setChecked(isChecked);
    }

    @Override
    public void setConfirmBtnEnable(boolean isEnable) {
        confirmButton.setEnabled(isEnable);
    }

    @Override
    public void setAreaLayoutEnable(boolean isEnable) {
        areaLayout.setEnabled(isEnable);
    }

    @Override
    public void isShowDelBtn(boolean isShow) {
        if(isShow){
            deleteText.setVisibility(View.VISIBLE);
        }else{
            deleteText.setVisibility(View.GONE);
        }

    }

    @Override
    public void refreshAddressView(MineAddresseeBean bean) {
        // Stored first so the room row can later open the room page for this project.
        projectId = bean.getProjectId();

        // An empty name or mobile leaves the current field text alone. A non-empty value goes
        // through setText, which also fires the TextWatcher and its loadGroupList call.
        if(!TextUtils.isEmpty(bean.getName())){
            nameEdit.setText(bean.getName());
        }

        if(!TextUtils.isEmpty(bean.getMobile())){
            phoneEdit.setText(bean.getMobile());
        }

        // The upgrade prompt shows only when isSetting is 0 and isUpdateAddress is true, and any
        // other combination hides it.
        if (bean.getIsSetting() == 0 && bean.isUpdateAddress()) {
            promptText.setVisibility(View.VISIBLE);
        } else {
            promptText.setVisibility(View.GONE);
        }

        // Builds the area label, with each empty part skipped: province P, city C, area A and
        // project X give "P-C-A  X".
        StringBuffer areas = new StringBuffer();
        if(!TextUtils.isEmpty(bean.getProvinceName())){
            areas.append(bean.getProvinceName());
        }

        if(!TextUtils.isEmpty(bean.getCityName())){
            areas.append("-");
            areas.append(bean.getCityName());
        }

        if(!TextUtils.isEmpty(bean.getAreaName())){
            areas.append("-");
            areas.append(bean.getAreaName()+"  ");
        }


        // With no area text, neither the room row nor the free-text layout changes, and only the
        // label is cleared.
        if (!TextUtils.isEmpty(areas)) {
            //有地区信息
            if(!TextUtils.isEmpty(bean.getProjectName())&&!TextUtils.isEmpty(bean.getProjectId())) {
                areas.append(bean.getProjectName());
                //有项目信息
                //判断是否有房屋信息
                roomLayout.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.GONE);
                // Room text appears only when both the room name and the room id are present, and
                // is cleared otherwise.
                if (TextUtils.isEmpty(bean.getRoomName()) || TextUtils.isEmpty(bean.getRoomId())) {
                    roomText.setText("");
                } else {
                    roomText.setText(bean.getRoomName());
                }
            }else{
                roomLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
                // Filling addressEdit fires its watcher, which updates the remaining-count text
                // and the prompt for the loaded address.
                addressEdit.setText(bean.getAddress());
            }
            areaNameText.setText(areas);
        } else {
            areaNameText.setText("");
        }
        // This final call covers beans that fill none of the fields, so the presenter gets the
        // refreshed form at least once.
        presenter.loadGroupList(getName(), getPhoneNum(), getInputAddress());
    }

    /**
     * The positive button passes true to toggleAreaEnabled and the no-thanks button passes false.
     */
    @Override
    public void showAddressConfirm() {
        //设为默认收货地址
        DialogUtils.showChoiceDialog(mContext, mContext.getString(R.string.issetdefault_address), mContext.getString(R.string.setdefault_address), new QDDialog.DialogClickListener() {//设为默认收货地址
            @Override
            public void onClick(QDDialog qdDialog) {
                presenter.toggleAreaEnabled(true);
            }
        }, mContext.getString(R.string.no_thanks), new QDDialog.CancelClickListener() {
            @Override
            public void onClick(QDDialog qdDialog) {
                presenter.toggleAreaEnabled(false);
            }
        });
    }

    /**
     * Shows the same dialog text as showAddressConfirm, but the answer goes to setDefaultAddress2
     * instead.
     */
    @Override
    public void showUpdateConfirm() {
        DialogUtils.showChoiceDialog(mContext, mContext.getString(R.string.issetdefault_address), mContext.getString(R.string.setdefault_address), new QDDialog.DialogClickListener() {//设为默认收货地址
            @Override
            public void onClick(QDDialog qdDialog) {
                presenter.setDefaultAddress2(true);
            }
        }, mContext.getString(R.string.no_thanks), new QDDialog.CancelClickListener() {
            @Override
            public void onClick(QDDialog qdDialog) {
                presenter.setDefaultAddress2(false);
            }
        });
    }

    @Override
    public void closeActivityResult(MineAddresseeBean bean) {
        // Returns the bean under ADDRESS_DATA_RESULT with RESULT_OK and closes the screen.
        Intent result = new Intent();
        result.putExtra(ADDRESS_DATA_RESULT, bean);
        mContext.setResult(mContext.RESULT_OK, result);
        mContext.finish();
    }

    @Override
    protected void onResume() {
        // Page tracking starts on each resume and ends in onPause, so every start is paired with
        // an end.
        StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.editAddress);
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.editAddress);
        super.onPause();
    }

    /**
     * Each getter trims whitespace, so a name of only spaces is passed on as an empty string.
     */
    public String getName() {
        return nameEdit.getText().toString().trim();
    }

    public String getPhoneNum() {
        return phoneEdit.getText().toString().trim();
    }

    public String getInputAddress() {
        return addressEdit.getText().toString().trim();
    }
}
