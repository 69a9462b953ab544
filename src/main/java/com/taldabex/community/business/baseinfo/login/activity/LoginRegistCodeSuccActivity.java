/*
 * Shown after a registration code is accepted: it displays the code's description and, on "next",
 * acts based on login state. A logged-in member is bound to the room named by the code through a
 * QR-bind request. Otherwise the screen opens the forgot-password/register page with the code's QR
 * value and room id, then closes. A successful bind refreshes rooms and door-access data, awards
 * bind points and posts AddHouseSuccessEvent. It closes at once when the room is in the current
 * project, or after a dialog naming the other project.
 */
package com.taldabex.community.business.baseinfo.login.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCodeUserbean;
import com.taldabex.community.business.mine.home.enums.IntegralPointsEnum;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.PointsHelper;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.eventbus.AddHouseSuccessEvent;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.login.request.RoomBindQrRequest;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

public class LoginRegistCodeSuccActivity extends QDBaseTitleActivity implements View.OnClickListener {
    /**
     * Extra key for the LoginCodeUserbean read in getData; it is used without a null check, so the
     * extra is required.
     */
    public static final String INFO = "info";
    TextView numberText;
    Button nextButton;

    private LoginCodeUserbean codeUserInfo;
    /**
     * Created in onQdCreated and refilled from the cache and the code info on each "next" tap.
     */
    private RoomBindQrRequest bindRoomRequest;


    @Override
    protected int getQdContentView() {
        return R.layout.activity_register_success;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        bindRoomRequest = new RoomBindQrRequest();
    }

    @Override
    protected void setListener() {
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        codeUserInfo = (LoginCodeUserbean) getIntent().getSerializableExtra(INFO);
        this.numberText.setText(codeUserInfo.getDescription());
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.register_code_success);
    }

    @Override
    protected void initView() {
        this.numberText = (TextView) findViewById(R.id.numberTv);
        this.nextButton = (Button) findViewById(R.id.nextBt);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.nextBt) {
            // The login state is checked on each tap, so the same screen either binds directly or
            // sends the user to registration.
            if (UserCache.isLoggedIn()) {
                bindRoomRequest.setMemberId(UserCache.getMemberIdString());
                bindRoomRequest.setMobile(UserCache.getMemberMobile2());
                // Member name is sent only when a cached member exists. Id, mobile, room, identity
                // and QR code are always set.
                if (UserCache.getMember2() != null) {
                    bindRoomRequest.setMemberName(UserCache.getMember2().getMemberName());
                }
                bindRoomRequest.setRoomId(codeUserInfo.getRoom().getId());
                bindRoomRequest.setHkIndentity(codeUserInfo.getHkIndentity());
                bindRoomRequest.setQrcode(codeUserInfo.getQrcode());
                bindRoomRequest.request(new QDHttpParserCallback<BrickBindingRoomBean>() {
                    @Override
                    public void onAfter(QDResponse response, Exception e) {
                        hideLoading();
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoading();
                    }

                    @Override
                    public void onError(QDResponseError error, String msg) {
                        Toast.makeText(mContext, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(QDResponse<BrickBindingRoomBean> response) {
                        if (response.isSuccess()) {
                            final BrickBindingRoomBean room = response.getData();
                            //重新获取房屋列表
                            RoomBindingManager.getInstance().fetchRooms();
                            //异步更新门禁
                            OpenDoorBlueToothManager.getInstance().getOpenDoorAniZip();
                            //绑定房屋增加积分
                            PointsHelper.addIntegralPoints(mContext, IntegralPointsEnum.U_BIND_ROOM);
                            // Same project: close at once. Different project: keep the screen
                            // until the user confirms the dialog. In both cases the bind event is
                            // posted right after, because finish and show do not stop the rest of
                            // this method.
                            if (room.getRoom().getProjectId().equals(UserCache.getInstance().getProjectId())) {
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setMessage("千丁为您将好友的房屋绑定到您的账号上，请到" + room.getRoom().getProjectName() + "小区查看");
                                builder.setTitle("提示");
                                builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                                builder.create().show();
                            }
                            //更新房屋绑定状态
                            postBindSuccessEvent(room);
                        }
                    }
                });
            } else {
                // The numeric room id is turned into a string for the page call. This screen
                // closes so back does not return here.
                PageNavigator.openForgetPwdRegist(mContext, codeUserInfo.getQrcode(), new StringBuilder().append(codeUserInfo.getRoom().getId()).toString());
                finish();
            }
        }
    }

    /**
     * 发送绑定房屋成功的消息
     */
    private void postBindSuccessEvent(BrickBindingRoomBean data) {
        // The event carries the whole bind response so listeners can update the room's bind state.
        AddHouseSuccessEvent event = new AddHouseSuccessEvent(data);
        EventBusHelper.getInstance().post2(event);
    }
}
