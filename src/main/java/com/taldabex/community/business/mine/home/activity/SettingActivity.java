/*
 * Settings screen: a header with avatar and nickname, rows that open account, address, cart,
 * phone, password, gesture, general, door-device, shortcut, hotline, property-fee and about pages,
 * and a logout button. Each resume rereads the member from UserCache, and setContent redraws the
 * rows and decides which optional rows are visible. When the property-fee row is shown, it also
 * fires a status request. Taps open the matching page and log "event_setting_item" with the row
 * title. Some taps first pass a login or room-permission check, and logout clears the local
 * session without waiting for the server's reply.
 */
package com.taldabex.community.business.mine.home.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.calsalia.app.maia.base.biz.service.JsBridgeService;
import com.calsalia.app.maia.base.common.provider.RouteProvider;
import com.calsalia.lfpaysdk.PayFinishCallBack;
import com.calsalia.lfpaysdk.PaySdk;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.mine.address.activity.MineAddresseeInfoActivity;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.business.mine.propertyfeeinstead.bean.PropertyDeductionStatusBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.cache2.OpenDoorCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.utils.LauncherShortcutHelper;
import com.taldabex.community.utils.PhoneUtil;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.support.config.dictionary.AppDictionaryManager;
import com.taldabex.community.property.ProjectPropertyManager;
import com.taldabex.community.room.binding.PermissionConstants;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.mine.request.RawResponseModel;
import com.taldabex.community.deduction.model.DeductionStatusModel;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.eventbus.LogoutEvent;
import com.taldabex.community.global.func.gesture.GesturePasswordManager;
import com.taldabex.community.global.func.widget.qdsinglelist.QdSingleList;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.CircleImageView;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.model.BaseDataModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：设置
 */
public class SettingActivity extends QDBaseTitleActivity implements View.OnClickListener {

    /**
     * Reloaded from UserCache in getData on every resume; setContent reads every displayed value
     * from it.
     */
    private MineMemberInfoBean memberInfo;
    // 以下View
    private LinearLayout headerLayout;
    private CircleImageView avatarView;
    private TextView nickNameText;
    private QdSingleList addressItem;
    private QdSingleList shoppingItem;
    private QdSingleList phoneItem;
    private QdSingleList pwdItem;
    private View pwdDivider;
    private QdSingleList guestPwdItem;
    private QdSingleList normalItem;
    private QdSingleList doorItem;
    private QdSingleList fastIconItem;
    private View fastIconDivider;
    private QdSingleList hotLineItem;
    private TextView logoutButton;
    private QdSingleList aboutItem;

    /**
     * Shown only when the project offers "DK_WYF"; its description is filled from the deduction
     * status request.
     */
    private QdSingleList propertyDeductionItem;//代缴物业费状态
    private View propertyDeductionDivider;//代缴物业费状态分隔线
	private void initViews() {
		headerLayout = (LinearLayout) findViewById(R.id.ll_header_contain);
		avatarView = (CircleImageView) findViewById(R.id.civ_header);
		nickNameText = (TextView) findViewById(R.id.tv_nick_name);
		addressItem = (QdSingleList) findViewById(R.id.layout_mine_address);
		phoneItem = (QdSingleList) findViewById(R.id.layout_mine_phone);
		pwdItem = (QdSingleList) findViewById(R.id.layout_mine_pwd);
		guestPwdItem = (QdSingleList) findViewById(R.id.layout_mine_guest_pwd);
		normalItem = (QdSingleList) findViewById(R.id.layout_mine_normal);
		doorItem = (QdSingleList) findViewById(R.id.layout_mine_door);
		fastIconItem = (QdSingleList) findViewById(R.id.layout_mine_fast_icon);
		hotLineItem = (QdSingleList) findViewById(R.id.layout_mine_hot_line);
		logoutButton = (TextView) findViewById(R.id.tv_login_btn);

		pwdDivider = findViewById(R.id.view_mine_pwd);

		propertyDeductionItem = (QdSingleList) findViewById(R.id.layout_property_deduction_instead);
		propertyDeductionDivider = findViewById(R.id.view_property_deduction);

		aboutItem = (QdSingleList) findViewById(R.id.layout_mine_about_qd);
		shoppingItem = (QdSingleList) findViewById(R.id.layout_mine_shopping);
		fastIconDivider = findViewById(R.id.view_mine_fast_icon);
		// The desktop-shortcut row and its divider are hidden when the user's project id equals
		// the app's configured project id.
		if (AppConfig.getProjectId().equals(UserCache.getProjectId2())) {
			fastIconItem.setVisibility(View.GONE);
			fastIconDivider.setVisibility(View.GONE);
		}

    }
    /**
     * An empty saved gesture value, or the cleared marker "-1", means no gesture is set.
     * Logged-out users always see it as off.
     */
    private String getGestureStatus() {
        if (UserCache.isLoggedIn()) {
            // The saved pattern is looked up by member id, so each member's gesture state is kept
            // separately.
            String gesture = GesturePasswordManager.getInstance().getPattern(
                    UserCache.getMemberIdString());
            return gesture.isEmpty() || gesture.equals("-1") ? "关闭" : "开启";
        } else {
            return "关闭";
        }
    }

	@Override
    protected String getTitleText() {
        return getString(R.string.setting_title);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        
    }

    @Override
    protected void getData() {
        // Rereads the member and redraws, so changes made on the pages opened from here show up
        // after returning.
        memberInfo = UserCache.getMember2();
        setContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void initView() {
        initViews();
    }

    @Override
    protected void setListener() {
        // Both the header layout and the avatar itself open the profile page; onClick handles both
        // ids through one case.
        headerLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        addressItem.setOnClickListener(this);
        shoppingItem.setOnClickListener(this);
        phoneItem.setOnClickListener(this);
        pwdItem.setOnClickListener(this);
        guestPwdItem.setOnClickListener(this);
        normalItem.setOnClickListener(this);
        doorItem.setOnClickListener(this);
		fastIconItem.setOnClickListener(this);
		hotLineItem.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		propertyDeductionItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_header_contain: // 个人信息
        case R.id.civ_header:
            PageNavigator.openSelfInfo(mContext);
            trackSettingClick("头像");
            break;
        case R.id.layout_mine_address:
            // Address opens only once the login check forwards. The tap is logged inside
            // onForward, so it is recorded only when that callback runs.
            UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {
                
                @Override
                public void onForward() {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MineAddresseeInfoActivity.class);
                    mContext.startActivity(intent);
                    trackSettingClick(addressItem.getTitleText());
                }
            });
            break;
        case R.id.layout_mine_shopping:
            PageNavigator.openCart(mContext);
            trackSettingClick(shoppingItem.getTitleText());
            break;
        case R.id.layout_mine_phone:
            PageNavigator.openChangePhone(mContext);
            trackSettingClick(phoneItem.getTitleText());
            break;
        case R.id.layout_mine_pwd: // 设置用户密码
            PageNavigator.openResetPwd(mContext);
            trackSettingClick(pwdItem.getTitleText());
            break;
        case R.id.layout_mine_guest_pwd:
            PageNavigator.openGestureSetting(mContext);
            trackSettingClick(guestPwdItem.getTitleText());
            break;
        case R.id.layout_mine_normal: // 通用设置
            PageNavigator.openGeneralSetting(mContext);
            trackSettingClick(normalItem.getTitleText());
            break;
        case R.id.layout_mine_door: // 开门设备
            // The dictionary fetch is started before the access-card list page opens.
            AppDictionaryManager.getInstance().fetchDictionary();
            PageNavigator.openAccessCardList(mContext);
            trackSettingClick(doorItem.getTitleText());
            break;
        case R.id.layout_mine_fast_icon:
            Activity context = mContext;
            // The shortcut dialog is built only after the permission check on the rooms audited
            // for the standard permissions forwards. The tap is logged below regardless of the
            // check's outcome.
            ArrayList<Integer> permissions = PermissionConstants.STANDARD_PERMISSIONS;
            UserCache.checkPermissionWithRooms(context, permissions,
                    RoomBindingManager.getInstance().getAuditedRooms(permissions), new UserCache.ForwardCallback() {

                @Override
                public void onForward() {
                    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.dialog_opendoor_shortcut_add, null);
                    final Dialog dialog = new Dialog(mContext, R.style.loading_dialog);
                    Button cancel = (Button)view.findViewById(R.id.cancelBt);
                    Button confirm = (Button)view.findViewById(R.id.confirmBt);
                    TextView noticeTv = (TextView)view.findViewById(R.id.noticeTv);
                    noticeTv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            PageNavigator.openWeb(mContext, ApiUrls.ProtocolUrls.scrawlUrl);
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (null != mContext)
                                dialog.cancel();
                        }
                    });
                    confirm.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                // Confirming removes any shortcut of this name, sets both
                                // open-door cache flags, and then adds the shortcut. The dialog
                                // closes whether this succeeds or throws.
                                LauncherShortcutHelper.removeShortcut(mContext,
                                        OpenDoorBlueToothManager.MSG_SHORTCUTNAME);
                                OpenDoorCache.getInstance().setShortCut(true);
                                OpenDoorCache.getInstance().setNotifi(true);
                                LauncherShortcutHelper.addShortcut(mContext,
                                        OpenDoorBlueToothManager.MSG_SHORTCUTNAME);
                                if (null != mContext)
                                    dialog.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (null != mContext)
                                    dialog.cancel();
                            }
                        }
                    });
                    dialog.setContentView(view);
                    dialog.setCancelable(true);
                    // Back can dismiss the dialog but a touch outside it cannot, so it closes only
                    // through Back or its buttons.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            });
            trackSettingClick(fastIconItem.getTitleText());
            break;
        case R.id.layout_mine_hot_line:
            PhoneUtil.showDefaultCallPrompt(this);
            trackSettingClick(hotLineItem.getTitleText());
            break;
        case R.id.layout_property_deduction_instead://代缴物业费
            PageNavigator.openDeductionInstead(mContext);
            trackSettingClick(propertyDeductionItem.getTitleText());
            break;
        case R.id.tv_login_btn: // 退出登录
            // Logout runs only when the user confirms. The tap is logged even if the dialog is
            // dismissed.
            DialogUtils.showConfirmDialog(mContext, "确认退出登录",
                    new QDDialog.DialogClickListener() {
                        @Override
                        public void onClick(QDDialog dialog) {
                            logout();
                        }
                    });
            trackSettingClick("退出登录");
            break;
        case R.id.layout_mine_about_qd://关于我们
            PageNavigator.openAbout(mContext);
            trackSettingClick(aboutItem.getTitleText());
            break;
        default:
            break;
        }
    }

    /**
     * Uses a new model per call and fires again on every resume while the row is visible. On
     * success the description comes from the status's string resource; on failure the previous
     * text stays.
     */
    private void loadDeductionStatus() {
        DeductionStatusModel model = new DeductionStatusModel();
        model.request(new QDHttpParserCallback<PropertyDeductionStatusBean>() {
            @Override public void onSuccess(QDResponse<PropertyDeductionStatusBean> response) {
                if(response.isSuccess()) {
                    PropertyDeductionStatusBean data = response.getData();
                    propertyDeductionItem.showDesc(mContext.getResources().getString(data.getStatusDescRes()));
                }
            }
        });
    }

    /**
     * The server logout request is fired with custom error handling turned on and its result
     * ignored, so local logout proceeds at once without waiting. Project info is read after
     * UserCache.logout. A demo project resets the project id to "-1" and posts LogoutEvent(2); any
     * other case, including null info, posts LogoutEvent(1). Persisting comes after these changes
     * so the saved state includes them, and then the screen closes.
     */
    private void logout() {
        BaseDataModel<BaseBean> model = new RawResponseModel();
        // 取消对错误的统一处理
        model.Settings().setCustomError(true);
        model.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> response) {

            }
        }); // 这里直接忽略返回结果
		UserCache.logout();
        BrickProjectBean info = UserCache.getInstance().getProjectInfo();
		// 如果默认项目为演示社区的话 退出登录需要再回到系统默认项目
		if (info != null && info.getIsDemo() == 1) {
			UserCache.getInstance().setProjectId("-1");
			EventBusHelper.getInstance().post2(
					new LogoutEvent(2));
		} else {
			EventBusHelper.getInstance().post2(
					new LogoutEvent(1));
		}
        UserCache.persistUser(mContext);
        mContext.finish();
    }

    private void initPay(){
        PaySdk.setPayFinish(new PayFinishCallBack() {
            @Override public void payFinish(String payTransNo) {
                LogUtils.d("PayFinish",payTransNo);
            }
        });

        PaySdk.registerAppToWeixin(this);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        PaySdk.openPage("%7B%22payTransNo%22%3A%22YOUR_PAY_TRANS_NO%22%2C%22longminId%22%3A%22YOUR_LONGMIN_ID%22%7D",
                "4");
    }

    private void openPayPage(){
        String url="https://pay.example/pay.html?appId=YOUR_MINI_PROGRAM_ID&path=pages/off/index";
        RouteProvider.getInstance().getService(JsBridgeService.class).openPage(mContext,url);
    }

    /**
     * Logs "event_setting_item" with one "title" parameter naming the tapped row.
     */
    private void trackSettingClick(String title) {
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        StatisticsManager.getInstance().logEventV32WithParams(
                "event_setting_item", map);
    }
    /**
     * A null nickname shows as empty text, and a missing avatar URL shows the member's default
     * resource.
     */
    private void setContent() {
        nickNameText.setText(memberInfo.getMemberName() != null ? memberInfo.getMemberName() : "");
        if (memberInfo.getMemberAvatar() == null || memberInfo.getMemberAvatar().length() == 0) {
            avatarView.setImageResource(memberInfo.getDefaultMemberAvatarRes());
        } else {
            ImageLoader.loadWithPlaceholder(mContext, memberInfo.getMemberAvatar(), avatarView,
                    memberInfo.getDefaultMemberAvatarRes());
        }
        // A non-empty mobile number shows the change-number title and the number itself; an empty
        // or null one shows the bind title and "未绑定".
        if (memberInfo.getMemberMobile() != null && memberInfo.getMemberMobile().length() > 0) {
            phoneItem.setTitleText("修改手机号");
            phoneItem.showDesc(memberInfo.getMemberMobile());
        } else {
            phoneItem.setTitleText("绑定手机");
            phoneItem.showDesc("未绑定");
        }
        // The password row and its divider show only when UserCache reports the user is not a
        // visitor.
        if (UserCache.isNotVisitor()) {
            pwdItem.setVisibility(View.VISIBLE);
            pwdDivider.setVisibility(View.VISIBLE);
        } else {
            pwdItem.setVisibility(View.GONE);
            pwdDivider.setVisibility(View.GONE);
        }
        guestPwdItem.showDesc(getGestureStatus());
        normalItem.showDesc("清理缓存");
        // Status loading is started only when the row is visible; otherwise the row and divider
        // are hidden and no request is sent.
        if(ProjectPropertyManager.getInstance().containsContent("DK_WYF")) {
            propertyDeductionItem.setVisibility(View.VISIBLE);
            propertyDeductionDivider.setVisibility(View.VISIBLE);
            loadDeductionStatus();
        } else {
            propertyDeductionItem.setVisibility(View.GONE);
            propertyDeductionDivider.setVisibility(View.GONE);
        }
		// The hotline shown depends on whether UserCache reports an Lh project.
		if (UserCache.isLhProject()) {
			hotLineItem.showDesc("400-000-0001");
		} else {
			hotLineItem.showDesc("400-000-0002");
		}

    }
}
