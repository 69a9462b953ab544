/*
 * Shows a same-day access QR code for the user's default bound room, with a description and a
 * tap-to-preview image. getData reuses the code cached in AppPreferences when it was saved today
 * for the current project; otherwise requestAccessQrCode asks the server for a new one through a
 * shared AccessSaveModel. A successful response fills the views and writes title, time,
 * description, image URL, project id and save time back to AppPreferences, so later visits on the
 * same day skip the request. The title bar's more button opens the companion menu screen, whose
 * refresh or room-selection result triggers a new request.
 */
package com.taldabex.community.business.manager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.taldabex.community.business.mine.house.activity.MineHouseSelectedActivity;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.manager.request.AccessSaveModel;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.DateFormatter;
import com.selvevio.sdk.util.DisplayHelper;
import com.selvevio.sdk.util.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class ManagerMyKeyActivity extends QDBaseTitleActivity implements OnClickListener {

    private TextView subTitleView;
    private TextView descView;
    private TextView timeView;
    private TextView timesView;

    private AccessSaveModel accessRequest;
    private ImageView qrcodeView;
    private static final String PURPOSE_TYPE = "5";
    private static final String PURPOSE_DATE_TYPE = "1";

    private Context context;
    private BrickBindingRoomBean room;

    private String defaultCode = "0";

    @Override
    protected String getTitleText() {
        return getString(R.string.home_key);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_my_key;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        //二维码页面保证最低值为200
        if (DisplayHelper.getScreenBrightness(this) < 200) {
            // Brightness is only raised when it is below 200; a brighter setting is left as it is.
            DisplayHelper.setScreenBrightness(this, 200);
        }

        context = this;
        // The default room is chosen from the open-door identity list and may be null when nothing
        // suitable is bound.
        room = RoomBindingManager.getInstance()
                .getDefaultRoom(OpenDoorBlueToothManager.getOpenDoorIndentityList());
        // The request object is created before the null check, so requestAccessQrCode can still
        // use it once a room arrives from onActivityResult.
        accessRequest = new AccessSaveModel();
        // Without a room, the activity returns here and no code can be requested until a room is
        // selected.
        if (room == null) {
            Toast.makeText(context, "房间信息有误！", Toast.LENGTH_SHORT).show();
            return;
        }

    }

    @Override
    protected void initView() {
        subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        qrcodeView = (ImageView) findViewById(R.id.iv_qrcode);
        descView = (TextView) findViewById(R.id.tv_desc);
        timeView = (TextView) findViewById(R.id.tv_time);
        timesView = (TextView) findViewById(R.id.tv_times);
    }

    @Override
    protected void setListener() {

        setRightBtnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current room is passed on so the menu screen can hand it to house selection;
                // that screen finishes with RESULT_OK or RESULT_SELECTED, which onActivityResult
                // acts on.
                PageNavigator.openMyKeyMore((Activity) context, room);
            }
        });

    }

    @Override
    protected void getData() {
        setRightBtnDrawable(R.drawable.common_btn_title_right_more);
        setRightBtnTxt(getString(R.string.social_default_more));
        // The cache is used only when a save time exists and the cached project id matches the
        // current project; a project switch always leads to a fresh request.
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getSaveTime()) && AppPreferences
                .getInstance().getProjectId().equals(UserCache.getInstance().getProjectId())) {

            //缓存的二维码是当天生成的才直接使用
            long bTime = Long.parseLong(AppPreferences.getInstance().getSaveTime());
            // Days are compared as formatted date strings, not by elapsed time: a code saved at
            // 23:50 and reopened at 00:10 gives two different strings, so a new one is requested.
            String bValue = DateFormatter.formatDate(new Date());
            String bTimeStr = DateFormatter.formatDate(new Date(bTime));
            if (bValue.equals(bTimeStr)) {
                subTitleView.setText(AppPreferences.getInstance().getTitle());
                // The cached time is stored already formatted, so it is shown as it is.
                timeView
                        .setText(Html
                                .fromHtml("有效时间:  " + AppPreferences.getInstance().getTime()));
                timesView.setText(Html.fromHtml("有效次数:  不限"));
                descView.setText(AppPreferences.getInstance().getDesc());
                ImageLoader.loadImage(context, AppPreferences.getInstance().getImage(), qrcodeView);

                qrcodeView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 图片点击事件
                        PageNavigator.previewImages((Activity) context, new ArrayList<>(Collections.singletonList(AppPreferences
                                .getInstance().getImage())), 0);
                    }
                });

            } else {
                // The cache is from an earlier day, so a new code is needed.
                requestAccessQrCode();
            }
        } else {
            // There is no usable cache (no save time or a different project).
            requestAccessQrCode();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_SELECTED comes from house selection, relayed unchanged by the menu screen, and
        // carries the new room under "selectedRoom"; RESULT_OK is the menu's refresh button. A
        // cancelled menu changes nothing.
        if (resultCode == MineHouseSelectedActivity.RESULT_SELECTED) {
            BrickBindingRoomBean selected = (BrickBindingRoomBean) data
                    .getSerializableExtra("selectedRoom");
            // Replacing the room also unblocks requests when onQdCreated found no default room,
            // and the new room's names are used in the description.
            room = selected;
            requestAccessQrCode();
        } else if (resultCode == RESULT_OK) {
            requestAccessQrCode();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestAccessQrCode() {
        // Without a room there is nothing to request; the screen keeps whatever it already shows.
        if (room == null) {
            return;
        }

        String today = DateFormatter.formatDate(new Date());
        String todayAm = today + " 00:00:00";
        String todayPm = today + " 23:59:59";

        // The numeric room id is turned into a string by concatenation.
        accessRequest.setRoomId(room.getRoom().getId() + "");
        accessRequest.setName(UserCache.getDisplayName());
        accessRequest.setPhone(UserCache.getMemberMobile2());
        // Both purpose values are fixed constants sent with every request.
        accessRequest.setPurposeType(PURPOSE_TYPE);
        accessRequest.setPurposeDateType(PURPOSE_DATE_TYPE);
        accessRequest
                .request(new QDHttpParserCallback<ManagerAccessBean>() {

                    @Override
                    public void onAfter(QDResponse response, Exception e) {
                        // Runs after the request whether it succeeds or fails, so the loading
                        // indicator shown in onBefore is always cleared.
                        hideLoading();
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(QDResponse<ManagerAccessBean> qdResponse) {
                        // A response that is not successful leaves both the views and the cache
                        // unchanged, with no message.
                        if (qdResponse.isSuccess()) {

                            // The views are filled before the cache is written, so a failure here
                            // (for example a createTime that is not a number) leaves the previous
                            // cached code intact and shows a retry toast instead.
                            try {
                                final ManagerAccessBean accessBean = qdResponse
                                        .getData();
                                subTitleView.setText(
                                        UserCache.getInstance().getCityName() + accessBean.getProjectName() + "放行二维码");
                                timeView
                                        .setText("有效时间:  " + DateFormatter.formatDateTime(
                                                new Date(Long.parseLong(accessBean.getCreateTime()))));
                                timesView.setText(Html.fromHtml("有效次数:  不限"));
                                // The text is built as city - project - [group - ] building - room
                                // desc, and the group part is dropped when empty.
                                // TextUtil.formatText is applied only to the city/project/group
                                // prefix. The building and room description are appended after it.
                                descView.setText(TextUtil.formatText(UserCache.getInstance().getCityName() + " - " + accessBean.getProjectName() + " - " + (TextUtils.isEmpty(room.getRoom().getGroupName()) ? "" : room.getRoom().getGroupName() + " - ")) + room.getRoom().getBuildingName() + " - " + room.getRoom().getDesc());

                                ImageLoader.loadImage(context, accessBean.getQrcodeUrl(), qrcodeView);

                                // The listener keeps this response's bean, so the preview shows
                                // the newly issued URL rather than a cached one.
                                qrcodeView.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 图片点击事件
                                        PageNavigator.previewImages((Activity) context, new ArrayList<>(Collections.singletonList(accessBean.getQrcodeUrl())), 0);
                                    }
                                });
                                // 保存二维码信息
                                AppPreferences.getInstance().setProjectId(UserCache.getInstance().getProjectId());
                                // The save time is stored as an epoch-millisecond string because
                                // getData parses it with Long.parseLong before comparing days.
                                AppPreferences.getInstance().setSaveTime(new Date().getTime() + "");
                                AppPreferences.getInstance().setTitle(UserCache.getInstance().getCityName() + accessBean.getProjectName() + "放行二维码");
                                AppPreferences.getInstance().setTime(
                                        DateFormatter.formatDateTime(new Date(Long.parseLong(accessBean.getCreateTime()))));

                                // The same string as descView, so a cached display matches a fresh
                                // one.
                                AppPreferences.getInstance().setDesc( TextUtil.formatText(UserCache.getInstance().getCityName() + " - " + accessBean.getProjectName() + " - " + (TextUtils.isEmpty(room.getRoom().getGroupName()) ? "" : room.getRoom().getGroupName() + " - ")) + room.getRoom().getBuildingName() + " - " + room.getRoom().getDesc());
                                AppPreferences.getInstance().setImage(accessBean.getQrcodeUrl());
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context, "生成邀请二维码失败，请重试！", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
