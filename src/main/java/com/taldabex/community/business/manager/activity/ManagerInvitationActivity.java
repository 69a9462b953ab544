/*
 * Screen for creating an invitation code for a room. The user picks a room, then a relation type
 * from a grid, and for some types a validity period, and confirms to have
 * InvitationCreatePresenter issue the code. The fields selectedRoom, selectedOption and
 * selectedTime are shared by the grid, radio-group and click listeners, and are read when the
 * confirm dialog is accepted. onQdCreated must build the presenter and option list before
 * updateView binds them to the grid. getData picks a default room from the permission ids in the
 * intent, and onActivityResult replaces that room when the house picker returns. When the
 * presenter succeeds it calls inviteUserSuccess, which opens the QR code page.
 */
package com.taldabex.community.business.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.manager.bean.InvitationOption;
import com.taldabex.community.business.manager.bean.ManagerInvitationBean;
import com.taldabex.community.business.manager.bean.TextPair;
import com.taldabex.community.business.mine.house.activity.MineHouseSelectedActivity;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.manager.adapter.OrderTypeGridAdapter;
import com.taldabex.community.manager.contract.ManagerInvitationContract;
import com.taldabex.community.manager.presenter.InvitationCreatePresenter;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagerInvitationActivity extends QDBaseTitleActivity implements ManagerInvitationContract.InvitationView, View.OnClickListener {
    private RefreshableScrollView scrollView;
    /**
     * Permission ids taken from the launching intent; used to pick the default room and forwarded
     * unchanged to the house picker.
     */
    private ArrayList<Integer> permissions = new ArrayList<>();

    //直连按钮
    private RelativeLayout directBindLayout;
    private TextView roomText;

    private TextView invitationInfo;

    //邀请人姓名
    private EditText nameInput;
    private String memberName;

    // 类型
    private MyGridView typeGrid;
    private InvitationCreatePresenter presenter;

    // 选择框
    private LinearLayout timeContainer;
    private RadioGroup timeGroup;
    private RadioButton firstOptionRadio, secondOptionRadio, thirdOptionRadio;
    /**
     * Value sent to the presenter as the period. It is "-1" when the chosen option shows no period
     * row; otherwise it is the first element of the checked TextPair, e.g. "3" for the tenant
     * default.
     */
    private String selectedTime = "-1";

    // 提交按钮
    private Button confirmButton;

    /**
     * Null until a default room is found or the picker returns one; the confirm and direct-bind
     * clicks check for null before using it.
     */
    private BrickBindingRoomBean selectedRoom;
    private OrderTypeGridAdapter typeAdapter;
    private List<InvitationOption> options;
    /**
     * Starts as the first entry of options and is replaced on each grid tap; read by the radio
     * listener and by the confirm dialog.
     */
    private InvitationOption selectedOption;
    /**
     * 设置GridView需要的数据
     */
    private List<InvitationOption> createOptions() {
        // Each TextPair holds the value stored in selectedTime first and the radio label second;
        // the same pair objects are reused across several options.
        TextPair firstPair = new TextPair("1", "一个月");
        TextPair secondPair = new TextPair("3", "三个月");
        TextPair thirdPair = new TextPair("6", "六个月");
        TextPair fourthPair = new TextPair("12", "一年");

        List<InvitationOption> options = new ArrayList<>();
        // The first two types get no period pairs, so showOption must not read targets for them;
        // the other four each get three pairs, and the first pair is the default.
        InvitationOption ownerFriend = new InvitationOption(AppConfig.RelationType.OWNER_FRIEND, "-1", null, null, null);
        InvitationOption familyMember = new InvitationOption(AppConfig.RelationType.FAMILY_MEMBER, "-1", null, null, null);
        // Tenant, housekeeper and driver offer 3, 6 or 12 months; decorator below offers 1, 3 or 6
        // months.
        InvitationOption tenant = new InvitationOption(AppConfig.RelationType.TENANT, "3", secondPair, thirdPair, fourthPair);
        InvitationOption decorator = new InvitationOption(AppConfig.RelationType.DECORATOR, "1", firstPair, secondPair, thirdPair);
        InvitationOption housekeeper = new InvitationOption(AppConfig.RelationType.HOUSEKEEPER, "3", secondPair, thirdPair, fourthPair);
        InvitationOption driver = new InvitationOption(AppConfig.RelationType.DRIVER, "3", secondPair, thirdPair, fourthPair);

        options.add(ownerFriend);
        options.add(familyMember);
        options.add(tenant);
        options.add(decorator);
        options.add(housekeeper);
        options.add(driver);
        return options;
    }

    /**
     * Updates the description and the period radios for an option, and resets selectedTime to
     * match what is shown, so a period left from the previously chosen option is not submitted.
     */
    private void showOption(InvitationOption option) {
        invitationInfo.setText(option.toInviteHtml());

        if(!option.hasChannelId()){
            // Without a channel id the period row is hidden and "-1" is sent as the period.
            selectedTime = "-1";
            timeContainer.setVisibility(View.GONE);

        }else {
            timeContainer.setVisibility(View.VISIBLE);
            // 设置可选的时间段
            selectedTime = option.getFirstTarget().getFirst();
            firstOptionRadio.setChecked(true);
            firstOptionRadio.setText(option.getFirstTarget().getSecond());
            secondOptionRadio.setText(option.getSecondTarget().getSecond());
            thirdOptionRadio.setText(option.getThirdTarget().getSecond());
        }
    }

    /**
     * Maps an identity index to the label attached to the confirm statistics event; e.g. 4 gives
     * "rent", and indexes not listed (such as 7 or 8) give an empty string.
     */
    private String identityToString(Integer id) {
        String result;
        switch (id) {

            case 1:
                result = "owner";
                break;
            case 2:
                result = "family";
                break;
            case 3:
                result = "friend";
                break;
            case 4:
                result = "rent";
                break;
            case 5:
                result = "decorate";
                break;
            case 6:
                result = "visitor";
                break;
            case 9:
                result = "nanny";
                break;
            case 10:
                result = "driver";
                break;
            default:
                result = "";
        }

        return result;
    }

    /**
     * Builds the room label from an optional group name plus "-", then building, " - ", room name;
     * e.g. group "A", building "3" and room "101" give "A-3 - 101". A null bean gives "".
     */
    private String formatRoomName(BrickBindingRoomBean bean) {
        String roomName = "";
        if (bean != null) {

            if (!TextUtils.isEmpty(bean.getRoom().getGroupName())) {
                roomName = roomName + bean.getRoom().getGroupName() + "-";
            }
            roomName = roomName + bean.getRoom().getBuildingName() + " - " + bean.getRoom().getName();
        }
        return roomName;
    }

    @Override
    protected void getData() {
        // The extra key must match the one the launching code uses; the default room is chosen
        // before updateView fills the views.
        permissions = getIntent().getIntegerArrayListExtra("permissons");
        selectedRoom = RoomBindingManager.getInstance().getDefaultRoom(permissions);
        updateView();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_invitation;
    }

    @Override
    protected void initView() {
        setRightBtnTxt("历史记录");

        scrollView = (RefreshableScrollView) findViewById(R.id.container_scroll_view);
        scrollView.setMode(PullToRefreshBase.Mode.DISABLED);


        //邀请开关
        directBindLayout = (RelativeLayout) findViewById(R.id.direct_bind_rl);

        roomText = (TextView) findViewById(R.id.roomTv);
        invitationInfo = (TextView) findViewById(R.id.invitation_info_tv);
        nameInput = (EditText) findViewById(R.id.nameEt);
        typeGrid = (MyGridView) findViewById(R.id.invitation_type_gridview);

        timeContainer = (LinearLayout) findViewById(R.id.invitation_time_container_ll);
        timeGroup = (RadioGroup) findViewById(R.id.selectTimeGroup);
        firstOptionRadio = (RadioButton) findViewById(R.id.one_rb);
        secondOptionRadio = (RadioButton) findViewById(R.id.two_rb);
        thirdOptionRadio = (RadioButton) findViewById(R.id.three_rb);

        confirmButton = (Button) findViewById(R.id.confiremBt);

    }

    @Override
    public void inviteUserSuccess(ManagerInvitationBean bean) {
        PageNavigator.openInvitationQrCode(mContext, bean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's selected-room result is handled. The returned room replaces the
        // current one, and the direct-bind entry is shown only when the user's identity on that
        // room equals OWNER.
        if (resultCode == MineHouseSelectedActivity.RESULT_SELECTED.intValue()) {
            selectedRoom = (BrickBindingRoomBean) data.getSerializableExtra("selectedRoom");
            roomText.setText(formatRoomName(selectedRoom));
            if (selectedRoom.getHkIndentity().intValue() == AppConfig.RelationType.OWNER) {
                directBindLayout.setVisibility(View.VISIBLE);
            } else {
                directBindLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.roomTv:
                PageNavigator.selectHouse(this, permissions, selectedRoom);
                break;

            case R.id.confiremBt:

                // An empty inviter name stops the flow before the room is checked.
                if (nameInput.getText().toString().length() == 0) {
                    Toast.makeText(mContext, "请输入您姓名", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (selectedRoom == null) {
                    Toast.makeText(mContext, "请选择房屋", Toast.LENGTH_SHORT).show();
                } else {

                    // The warning names the chosen type's rights. The statistics event below is
                    // logged before the dialog opens, so it counts confirm taps even when the user
                    // then cancels.
                    String content = "此邀请码具备" + selectedOption.getLabel() + "权利，为保障您的合法权益及" +
                            "小区安全，请告知被邀请人，勿将此邀请码发送给陌生人";

                    Map<String, String> map = new HashMap<String, String>(1);
                    map.put("identity", identityToString(selectedOption.getLabelIndex()));
                    StatisticsManager.getInstance().logEventDetailed("event_inviteMumber_confirm", StatisticsManager.getInstance().stripPrefix("event_inviteMumber_confirm"), null, map);


                    DialogUtils.showConfirmDialog(mContext, content,
                            "生成邀请码",
                            new QDDialog.DialogClickListener() {
                                @Override
                                public void onClick(QDDialog qdDialog) {
                                    String inviteMemberName = nameInput.getText().toString();
                                    // 房屋详细描述
                                    String roomDesc = "";
                                    // The invitation sentence is built only when the room has a
                                    // project name; otherwise an empty description is sent.
                                    if (!TextUtils.isEmpty(selectedRoom.getRoom().getProjectName())) {
                                        roomDesc = roomDesc + selectedRoom.getRoom().getProjectName() + " - " +
                                                selectedRoom.getRoom().getShowDesc() + "的" + inviteMemberName + "邀请您作为" +
                                                selectedOption.getLabel() + "加入悦邻";
                                    }

                                    String projectId = "";
                                    // Falls back to the cached project id when the room carries
                                    // none.
                                    if (TextUtils.isEmpty(selectedRoom.getRoom().getProjectId())) {
                                        projectId = UserCache.getProjectId2();
                                    } else {
                                        projectId = selectedRoom.getRoom().getProjectId();
                                    }

                                    // Sends the type index and selectedTime ("-1" for types
                                    // without periods); the issued code comes back through
                                    // inviteUserSuccess.
                                    presenter.inviteUser(inviteMemberName, roomDesc, selectedRoom.getRoom().getId(),
                                            selectedOption.getLabelIndex(), selectedTime,
                                            projectId);
                                    qdDialog.dismiss();
                                }
                            }, "取消邀请码", null);


                }
                break;

            case R.id.direct_bind_rl:

                if (selectedRoom != null&&selectedRoom.getRoom()!=null) {
                    // Opens the add-member page for the selected room with request code 34888. The
                    // entry is visible only for an owner identity, as set in updateView and
                    // onActivityResult.
                    PageNavigator.openAddMember(ManagerInvitationActivity.this, 34888, selectedRoom.getRoom().getId());
                    StatisticsManager.getInstance().logEventWithLabel("event_inviteMumber_skipAddMumber",
                            StatisticsManager.getInstance().stripPrefix("event_inviteMumber_skipAddMumber"));
                }else {
                    Toast.makeText(mContext, "请选择房屋", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();

        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page timing that onResume starts under the same page name, so each visible span
        // is recorded as one pair.
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.inviteMember);
    }


    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

        // Created here because updateView, showOption and the listeners all read presenter,
        // options and selectedOption.
        presenter = new InvitationCreatePresenter(mContext, this);

        options = createOptions();
        // Defaults to the first type, so showOption and the confirm dialog have a type before any
        // grid tap.
        selectedOption = options.get(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().startPage(TrackingConstants.PageNames.inviteMember);
    }

    @Override
    protected void setListener() {
        // 添加直连按钮
        directBindLayout.setOnClickListener(this);

        roomText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // 历史记录
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageNavigator.openInvitationHistory(mContext);

            }
        });

        // 添加选项监听器
        timeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Copies the matching pair's value from the current option; a checked id not
                // listed here leaves selectedTime unchanged.
                switch (checkedId) {
                    case R.id.one_rb:
                        selectedTime = selectedOption.getFirstTarget().getFirst();
                        break;
                    case R.id.two_rb:
                        selectedTime = selectedOption.getSecondTarget().getFirst();
                        break;
                    case R.id.three_rb:
                        selectedTime = selectedOption.getThirdTarget().getFirst();
                        break;

                }
            }
        });

        // 类型选择
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 修改背景
                typeAdapter.setSelectedPosition(position);

                selectedOption = (InvitationOption) parent.getAdapter().getItem(position);
                showOption(selectedOption);
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "邀请加入";
    }

    @Override
    protected void updateView() {
        // Prefills the inviter name from the cached member; when no name is cached, only a hint is
        // shown.
        memberName = UserCache.getMember2() != null ? UserCache.getMember2().getMemberName() : "";
        if (TextUtils.isEmpty(memberName)) {
            nameInput.setHint("请输入您的姓名");
        } else {
            nameInput.setText(memberName);
        }

        if (selectedRoom != null) {
            roomText.setText(formatRoomName(selectedRoom));
            if(selectedRoom.getHkIndentity().intValue() == AppConfig.RelationType.OWNER){
                directBindLayout.setVisibility(View.VISIBLE);
            }else {
                directBindLayout.setVisibility(View.GONE);
            }
        } else {
            roomText.setText("");
        }

        // A new adapter is built from options on each call, and showOption then reapplies the
        // current option's text and periods.
        typeAdapter = new OrderTypeGridAdapter(mContext, this.options);
        typeGrid.setAdapter(typeAdapter);

        showOption(selectedOption);
    }
}
