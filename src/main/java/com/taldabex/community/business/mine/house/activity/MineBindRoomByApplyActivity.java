/*
 * Shows the room passed in the intent, loads a bind tip and a list of roles, and lets the user
 * apply to bind that room under one role. For role "4" a duration row appears, and the apply
 * button stays disabled until 3, 6 or 12 months is picked. Applying sends a first request with the
 * room id, the role and, for role "4" only, the months. If that succeeds, a confirm dialog opens
 * and a second, separate save model sends the same values; success sets result 10003 and finishes.
 * The three request models are built in onQdCreated and reused, and getData needs them to exist.
 * effectMonthNum is shared between the duration click handler, the role listener and both
 * requests.
 */
package com.taldabex.community.business.mine.house.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.mine.house.bean.MineRoomBindApplyInitBean;
import com.taldabex.community.mine.house.adapter.HouseRoleAdapter;
import com.taldabex.community.mine.house.member.BindApplyInitModel;
import com.taldabex.community.mine.house.member.RoomRoleModel;
import com.taldabex.community.mine.house.member.RoomRoleSaveModel;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

/**
 * 申请绑定房屋（用户选房后）（租客：需要填租期）
 */
public class MineBindRoomByApplyActivity extends QDBaseTitleActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller must put the selected BrickRoomBean; getData reads
     * it and dereferences it at once.
     */
    public final static String ROOM = "room";
    /**
     * Role id compared with the adapter's selection; only this role shows the duration row and
     * sends effectMonthNum.
     */
    public static final String ROOM_USER_TYPE_TENANT = "4";

    private BrickRoomBean room;//选择的房屋

    private TextView selectedRoomText;
    private RecyclerView roleRecyclerView;//我的身份
    private TextView applyDescText;//申请说明
    private TextView applyButton;//申请绑定

    private HouseRoleAdapter roleAdapter;
    private BindApplyInitModel roomApplyInitRequest;
    private RoomRoleModel bindRequest;
    private RoomRoleSaveModel confirmBindRequest;

    private TextView roleDuration1Text, roleDuration2Text, roleDuration3Text;
    private LinearLayout roleDuration1yLayout;
    /**
     * Months picked through the duration buttons: 3, 6 or 12. 0 means nothing picked yet, which
     * disables apply while role "4" is selected. The value is not cleared when the role changes,
     * so a pick survives switching to another role and back.
     */
    private int effectMonthNum = 0;

    @Override
    protected String getTitleText() {
        return "申请绑定";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_bind_room_by_apply;
    }

    @Override
    protected void initView() {
        assignViews();

        // Roles are laid out three per row.
        roleRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
    }

    @Override
    protected void setListener() {
        applyButton.setOnClickListener(this);
        roleDuration1Text.setOnClickListener(this);
        roleDuration2Text.setOnClickListener(this);
        roleDuration3Text.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        room = (BrickRoomBean) getIntent().getSerializableExtra(ROOM);
        selectedRoomText.setText(room.getShowDesc());

        // No parameters are set on the init model here; its response fills the bind tip and the
        // role grid.
        roomApplyInitRequest.request(new QDHttpParserCallback<MineRoomBindApplyInitBean>() {

            @Override
            public void onBefore(BaseRequest request) {
                showLoading();
            }

            @Override
            public void onSuccess(QDResponse<MineRoomBindApplyInitBean> response) {
                // A non-success response is dropped without a message, and the grid never gets an
                // adapter.
                if (response.isSuccess()) {
                    showInitData(response.getData());
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                hideLoading();
            }
        });

    }

    private void assignViews() {
        selectedRoomText = (TextView) findViewById(R.id.selected_room_tv);
        roleRecyclerView = (RecyclerView) findViewById(R.id.my_role_rv);
        applyDescText = (TextView) findViewById(R.id.apply_desc);
        applyButton = (TextView) findViewById(R.id.apply_btn);
        roleDuration1Text = (TextView) findViewById(R.id.role_duration_1);
        roleDuration2Text = (TextView) findViewById(R.id.role_duration_2);
        roleDuration3Text = (TextView) findViewById(R.id.role_duration_3);
        roleDuration1yLayout = (LinearLayout) findViewById(R.id.role_duration_1y);
    }

    private void showInitData(MineRoomBindApplyInitBean mineRoomBindInit) {
        // A null or empty tip leaves the description text from the layout unchanged.
        if (!TextUtils.isEmpty(mineRoomBindInit.getInfotip())) {
            applyDescText.setText(String.format("绑定说明：%s", mineRoomBindInit.getInfotip()));
        }

        // With a null or empty role list roleAdapter stays null, and setAdapter below receives
        // null, so the grid shows nothing.
        if (mineRoomBindInit.getRoleList() != null && mineRoomBindInit.getRoleList().size() > 0) {
            roleAdapter = new HouseRoleAdapter(mContext, mineRoomBindInit.getRoleList());

            roleAdapter.setOnRoleSelectListener(new HouseRoleAdapter.OnRoleSelectListener() {
                @Override
                public void onRoleSelected(String roleId) {
                    // Example: selecting "4" while effectMonthNum is 0 shows the row and disables
                    // apply; tapping the 6-month button then sets 6 and enables it; any other role
                    // hides the row and enables apply at once.
                    if (ROOM_USER_TYPE_TENANT.equals(roleId)) {
                        roleDuration1yLayout.setVisibility(View.VISIBLE);
                        if (effectMonthNum != 0) {
                            applyButton.setEnabled(true);
                        } else {
                            applyButton.setEnabled(false);
                        }
                    } else {
                        roleDuration1yLayout.setVisibility(View.GONE);
                        applyButton.setEnabled(true);
                    }
                }
            });
        }
        roleRecyclerView.setAdapter(roleAdapter);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        roomApplyInitRequest = new BindApplyInitModel();
        bindRequest = new RoomRoleModel();
        confirmBindRequest = new RoomRoleSaveModel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_btn:
                bindRoom();
                break;

            case R.id.role_duration_1:
                effectMonthNum = 3;
                applyButton.setEnabled(true);
                // The reset must run before the highlight; the reverse order would wipe the new
                // highlight, leaving no button marked.
                resetDurationStyles();
                roleDuration1Text.setBackgroundResource(R.drawable.shape_c2c1_5);
                roleDuration1Text.setTextColor(mContext.getResources().getColor(R.color.c1));
                break;
            case R.id.role_duration_2:
                effectMonthNum = 6;
                applyButton.setEnabled(true);
                resetDurationStyles();
                roleDuration2Text.setBackgroundResource(R.drawable.shape_c2c1_5);
                roleDuration2Text.setTextColor(mContext.getResources().getColor(R.color.c1));
                break;
            case R.id.role_duration_3:
                effectMonthNum = 12;
                applyButton.setEnabled(true);
                resetDurationStyles();
                roleDuration3Text.setBackgroundResource(R.drawable.shape_c2c1_5);
                roleDuration3Text.setTextColor(mContext.getResources().getColor(R.color.c1));
                break;
            default:
                break;
        }
    }

    /**
     * Paints all three duration buttons with the unselected background and colour c3, so only the
     * one styled afterwards looks chosen.
     */
    private void resetDurationStyles() {
        roleDuration1Text.setBackgroundResource(R.drawable.shape_c2c3_5);
        roleDuration1Text.setTextColor(mContext.getResources().getColor(R.color.c3));
        roleDuration2Text.setBackgroundResource(R.drawable.shape_c2c3_5);
        roleDuration2Text.setTextColor(mContext.getResources().getColor(R.color.c3));
        roleDuration3Text.setBackgroundResource(R.drawable.shape_c2c3_5);
        roleDuration3Text.setTextColor(mContext.getResources().getColor(R.color.c3));
    }

    private void bindRoom() {
        // The role comes from the adapter's current selection; the "" + concatenation below turns
        // it into a string, so a null selection becomes "null" and never matches role "4".
        bindRequest.setParams(room.getId(), roleAdapter.getSelectedRoleId());
        if (ROOM_USER_TYPE_TENANT.equals("" + roleAdapter.getSelectedRoleId())) {
            // Months are set only for role "4"; other roles leave setEffectMonthNum uncalled on
            // this model.
            bindRequest.setEffectMonthNum(effectMonthNum);
        }
        bindRequest.Settings().setCustomError(true);
        bindRequest.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                // Responses are sorted here: success moves to the confirm step, code "400" opens
                // an alert with the server message, and any other failure shows it as a toast.
                if (response.isSuccess()) {
                    // A successful first request does not finish the bind; it only leads to the
                    // confirm dialog, and the save request follows from there.
                    confirmBind();
                } else if ("400".equals(response.getCode())) {
                    showAlert(response.getMsg());
                } else {
                    ToastUtils2.showToast(mContext, response.getMsg());
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                showLoading();
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                hideLoading();
            }
        });
    }

    private void confirmBind() {
        DialogUtils.showConfirmDialog(mContext, "确认要使用上述信息申请绑定房屋吗？", new QDDialog.DialogClickListener() {
            @Override
            public void onClick(QDDialog dialog) {
                // Runs only when the user confirms; the values are read again from the current
                // selection and effectMonthNum and set on the save model, not on bindRequest.
                confirmBindRequest.setParams(room.getId(), roleAdapter.getSelectedRoleId());
                if (ROOM_USER_TYPE_TENANT.equals("" + roleAdapter.getSelectedRoleId())) {
                    confirmBindRequest.setEffectMonthNum(effectMonthNum);
                }
                confirmBindRequest.request(new QDHttpParserCallback<BaseBean>() {
                    @Override
                    public void onSuccess(QDResponse<BaseBean> response) {
                        if (response.isSuccess()) {
                            // Sets result code 10003 for the caller and closes; a non-success save
                            // leaves the screen open with no message from this callback.
                            setResult(10003);
                            finish();
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        showLoading();
                    }

                    @Override
                    public void onAfter(QDResponse response, Exception e) {
                        hideLoading();
                    }
                });
            }
        });
    }

}
