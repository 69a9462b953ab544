/*
 * Shows and edits the logged-in member's profile: avatar, name, gender, birthday, family role,
 * signature, phone binding, password and gesture-password rows. On each resume, getData re-reads
 * the cached member and setContent redraws every row from it, so edits made on the pages this
 * screen opens show up on return. Edits made here (gender popup, birthday picker, avatar upload)
 * change the cached member object in place. updateMemberInfo then sends that whole object to the
 * server, and the server's reply replaces and persists the cached member. The gender popup, the
 * birthday picker and the request model are built in onQdCreated, and setListener and onClick use
 * them.
 */
package com.taldabex.community.business.mine.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.http.QDUploadManager;
import com.taldabex.community.global.func.gesture.GesturePasswordManager;
import com.taldabex.community.global.func.widget.qdsinglelist.QdSingleList;
import com.taldabex.community.mine.account.model.MemberInfoModel;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.loader.PhotoManager;
import com.taldabex.image.widget.CircleImageView;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *
 * 个人信息
 */
public class MineMySelfInfoActivity extends QDBaseTitleActivity implements View.OnClickListener {
    //CONSTANT

    /**
     * 性别常量 男
     */
    private static final String genderMaleText = "男";
    /**
     * 性别常量 女
     */
    private static final String genderFemaleText = "女";
    /**
     * 性别常量 保密
     */
    private static final String genderSecretText = "保密";
    /**
     * Gesture-password row; setContent fills its text from getGestureStatusText on every refresh.
     */
    private QdSingleList layoutGesturepass;
    /**
     * Intent中的key参数，不可改动
     */
    public static final String OnlyModifyBaseInfo = "onlyModifyBaseInfo";

    //UI

    //日期选择器
    private TimePickerView birthPicker;
    //数据成员
    //值： 标志  默认false
    private boolean onlyModifyBaseInfoFlag = false;

    /**
     * 当前Activity
     */
    private Activity activity = this;

    /**
     * Divider above the reset-password row; setContent shows and hides it together with that row.
     */
    private View layoutResetPwdLine;

    /**
     * Reset-password row; setContent hides it when UserCache reports the user as a visitor.
     */
    private QdSingleList layoutResetPwd;

    //业务数据对象
    /**
     * 会员信息
     */
    private MineMemberInfoBean memberInfo;
    //网络请求类成员

    /**
     * 网络请求 - 更新会员信息请求数据模型
     */
    private MemberInfoModel memberInfoRequest;

    /**
     * Shows the member signature, cut to 12 characters by truncateSign.
     */
    private TextView tvMySign;

    private ImageView ivMySign;

    /**
     * 性别选择弹窗相关属性
     */
    //PopupWindow
    private PopupWindow sexPopupWindow;

    /**
     * Tapping this area starts the pick-and-crop flow that ends in uploadAvatar.
     */
    private RelativeLayout headerImgContainer;
    private TextView headDesc; //内容 - head_desc
    private TextView headEmptyDesc; //内容 - 上传头像 - head_empty_desc
    private CircleImageView headImg; //内容 - header_img
    private ImageView ivHeadImg; //内容图标 - iv_head_img

    //相关会员信息设置列表ELEMENT

    //姓名 昵称
    //内容 - user_name
    private QdSingleList layoutUserName;

    //性别
    //内容 - user_sex
    private QdSingleList layoutUserSex;
    //生日
    //内容 - user_birth
    private QdSingleList layoutUserBirth;

    //内容 - user_family_status  家庭角色
    private QdSingleList layoutUserFamilyStatus;

    //我的签名
    private TextView mySignInfo;

    //内容 - my_sign_info

    private LinearLayout userProjectInfoLayout;

    //内容 - my_community       房产信息
    private QdSingleList layoutMyCommunity;

    //内容 - my_spread_code     我的推广码
    private QdSingleList layoutMySpreadCode;

    //内容 - my_spread_code 上面的横隔线
    private View layoutMySpreadCodeTopLine;

    //内容 - reset_phone        变更手机号
    private QdSingleList layoutResetPhone;

    /**
     * Tapping this row opens the signature editing page; the text shown comes from tvMySign.
     */
    private RelativeLayout layoutMySign;

    private Integer genderValue = 0;

    /**
     * uploadAvatar
     *
     * @param filePath
     */
    private void uploadAvatar(String filePath) {
        // The upload manager takes an array of files, so the single cropped image is wrapped in a
        // one-element array.
        File[] fileArr = new File[1];
        fileArr[0] = new File(filePath);
        QDUploadManager.getInstance().UploadImagesFileTask(fileArr, new QDHttpUpLoadFileCallback<List<String>>() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);

                // The loading dialog is hidden again in both onError and onSuccess.
                showLoading("正在上传图片");
            }

            @Override
            public void onError(QDResponseError errorBean, String errorMessage) {
                Toast.makeText(activity, "上传图片失败，请重试", Toast.LENGTH_SHORT).show();
                hideLoading();
            }

            @Override
            public void onSuccess(QDResponse<List<String>> response) {
                hideLoading();
                try {
                    // Only one file was sent, so the first returned URL is the new avatar; an
                    // empty list makes get(0) throw, and the catch below turns that into the retry
                    // toast.
                    if (response.isSuccess()) {
                        List<String> urls = response.getData();
                        // The avatar URL is written into the member object before
                        // updateMemberInfo, so the server update carries the new avatar together
                        // with the unchanged fields.
                        memberInfo.setMemberAvatar(urls.get(0));
                        ImageLoader.loadWithPlaceholder(activity, memberInfo.getMemberAvatar(), headImg, R.drawable.common_img_head_empty);
                        updateMemberInfo();
                    } else {
                        Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, "上传图片失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows the chosen label at once, stores the gender code ("1" male, "0" female, "-1" secret),
     * sends the full member update, then redraws all rows from memberInfo. Example: "-1" falls
     * into the default case of setContent and shows 保密.
     */
    private void saveGender(String value, String text) {
        layoutUserSex.showDesc(text);
        memberInfo.setMemberGender(value);
        updateMemberInfo();
        setContent();
    }

    /**
     * Sends the whole memberInfo object with the current account id rather than only the changed
     * field. On a successful reply, the server's member replaces the cached one and is persisted.
     * The memberInfo field keeps pointing at the local object until the next getData re-reads the
     * cache. On failure, nothing is rolled back, so the local edit stays visible.
     */
    private void updateMemberInfo() {
        memberInfoRequest.setAccountId(UserCache.getAccountId2());
        memberInfoRequest.setMemberInfo(memberInfo);
        memberInfoRequest.request(new QDHttpParserCallback<LoginBean>() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);

                showLoading("正在更新信息");
            }

            @Override
            public void onSuccess(QDResponse<LoginBean> response) {
                if (response.isSuccess()) {
                    LoginBean login = response.getData();
                    UserCache.setMember2(login.getMember());
                    UserCache.persistUser(activity);
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                // onAfter runs after both success and failure, so the loading dialog opened in
                // onBefore is closed in every case.
                super.onAfter(response, e);
                hideLoading();
            }
        });
    }


    /**
     * Must run before setListener and setContent, which dereference these views.
     */
    private void assignViews() {
        headerImgContainer = (RelativeLayout) findViewById(R.id.header_img_container);
        headDesc = (TextView) findViewById(R.id.head_desc);
        headEmptyDesc = (TextView) findViewById(R.id.head_empty_desc);
        headImg = (CircleImageView) findViewById(R.id.header_img);
        ivHeadImg = (ImageView) findViewById(R.id.iv_head_img);
        layoutUserName = (QdSingleList) findViewById(R.id.layout_user_name);
        layoutUserSex = (QdSingleList) findViewById(R.id.layout_user_sex);
        layoutUserBirth = (QdSingleList) findViewById(R.id.layout_user_birth);
        layoutUserFamilyStatus = (QdSingleList) findViewById(R.id.layout_user_family_status);
        layoutMySign = (RelativeLayout) findViewById(R.id.layout_my_sign);
        mySignInfo = (TextView) findViewById(R.id.my_sign_info);
        tvMySign = (TextView) findViewById(R.id.tv_my_sign);
        ivMySign = (ImageView) findViewById(R.id.iv_my_sign);
        userProjectInfoLayout = (LinearLayout) findViewById(R.id.user_project_info_layout);
        layoutMyCommunity = (QdSingleList) findViewById(R.id.layout_my_community);
        layoutMySpreadCodeTopLine = findViewById(R.id.layout_my_spread_code_top_line);
        layoutMySpreadCode = (QdSingleList) findViewById(R.id.layout_my_spread_code);
        layoutResetPhone = (QdSingleList) findViewById(R.id.layout_reset_phone);
        layoutResetPwd = (QdSingleList) findViewById(R.id.layout_reset_pwd);
        layoutResetPwdLine = findViewById(R.id.layout_reset_pwd_line);
        layoutGesturepass = (QdSingleList) findViewById(R.id.layout_gesturepass);
    }

    /**
     * Returns the text for the gesture row: 开启 only for a logged-in member with a stored pattern,
     * otherwise 关闭.
     */
    private String getGestureStatusText(){
        if(UserCache.isLoggedIn()){
            // An empty pattern from the gesture store means no gesture password is saved for this member. A
            // logged-out user also shows as closed.
            if(GesturePasswordManager.getInstance().getPattern(UserCache.getMemberIdString()).isEmpty()){
                return "关闭";
            }else{
                return "开启";
            }
        }else{
            return "关闭";
        }

    }

    /**
     * 字符太长显示
     */
    private String truncateSign(String signature) {
        // A null signature shows as empty. A 15-character signature becomes its first 12
        // characters plus "..."; one of exactly 12 characters is shown whole.
        if (signature == null) return "";
        return signature.length() > 12 ? signature.substring(0, 12) + "..." : signature;
    }

    /**
     * Redraws every row from memberInfo; called from getData on each resume and after a gender
     * change.
     */
    private void setContent() {
        layoutUserName.showDesc(memberInfo.getMemberName());
        tvMySign.setText(truncateSign(memberInfo.getMemberSignature()));
        // With a stored number, the row offers changing it and shows the number; with null or
        // empty, it offers binding and shows 未绑定.
        if (memberInfo.getMemberMobile() != null && memberInfo.getMemberMobile().length() > 0) {
            layoutResetPhone.setTitleText("修改手机号");

            layoutResetPhone.showDesc(memberInfo.getMemberMobile());
        } else {
            layoutResetPhone.setTitleText("绑定手机");
            layoutResetPhone.showDesc("未绑定");
        }
        // With no avatar URL, the 上传头像 hint is shown and the member's default avatar resource is
        // used; otherwise the hint is hidden and the URL is loaded with that default as
        // placeholder.
        if (memberInfo.getMemberAvatar() != null && memberInfo.getMemberAvatar().length() != 0) {
            headEmptyDesc.setVisibility(View.GONE);
            ImageLoader.loadWithPlaceholder(activity, memberInfo.getMemberAvatar(), headImg,memberInfo.getDefaultMemberAvatarRes());
        } else {
            headEmptyDesc.setVisibility(View.VISIBLE);
            headImg.setImageResource(memberInfo.getDefaultMemberAvatarRes());
        }
        // Gender is stored as a numeric string: 1 is male, 0 is female, and any other number, such
        // as -1, is shown as secret.
        int genderValue = Integer.parseInt(memberInfo.getMemberGender());
        switch (genderValue) {
            case 0:
                layoutUserSex.showDesc(genderFemaleText);
                break;
            case 1:
                layoutUserSex.showDesc(genderMaleText);
                break;
            default:
                layoutUserSex.showDesc(genderSecretText);
                break;
        }
        // The birthday is stored as a string of epoch milliseconds and formatted in the device's
        // default time zone. Example: "0" shows as 1970-01-01 in a UTC zone.
        Long birthday = Long.valueOf(memberInfo.getMemberBirthday());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String birthStr = sdf.format(birthday);
        layoutUserBirth.showDesc(birthStr);
        layoutUserFamilyStatus.showDesc(memberInfo.getHomeSituation());

        // The onlyModifyBaseInfo extra hides the whole project section (house info, promotion
        // code, phone and password rows) and leaves only the basic fields.
        if(onlyModifyBaseInfoFlag){
            userProjectInfoLayout.setVisibility(View.GONE);
        }else{
            userProjectInfoLayout.setVisibility(View.VISIBLE);
        }

        layoutGesturepass.showDesc(getGestureStatusText());

        // isNotVisitor false means a visitor account, which gets no reset-password row or divider.
        if(!UserCache.isNotVisitor()){
            layoutResetPwd.setVisibility(View.GONE);
            layoutResetPwdLine.setVisibility(View.GONE);
        }else{
            layoutResetPwd.setVisibility(View.VISIBLE);
            layoutResetPwdLine.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds a full-screen popup with three gender choices and two dismiss controls. Each choice
     * closes the popup before saving, so saveGender's loading dialog is not drawn beneath it.
     */
    private void initSexPopup() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View sexView = inflater.inflate(R.layout.mine_self_sex_action, null);
        TextView headerActionBack = (TextView) sexView.findViewById(R.id.header_action_back);
        TextView sexMale = (TextView) sexView.findViewById(R.id.sex_male);
        TextView sexFemale = (TextView) sexView.findViewById(R.id.sex_female);
        TextView sexSecret = (TextView) sexView.findViewById(R.id.sex_secret);
        TextView cancelBtn = (TextView) sexView.findViewById(R.id.cancel_btn);

        //取消
        headerActionBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sexPopupWindow.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sexPopupWindow.dismiss();
            }
        });
        //男
        sexMale.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sexPopupWindow.dismiss();
                //保存设置的性别
                saveGender("1", genderMaleText);
            }
        });
        //女
        sexFemale.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sexPopupWindow.dismiss();
                //保存设置的性别
                saveGender("0", genderFemaleText);
            }
        });
        //保密
        sexSecret.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sexPopupWindow.dismiss();
                //保存设置的性别
                saveGender("-1", genderSecretText);
            }
        });

        //初始化PopupWindow
        sexPopupWindow = new PopupWindow(sexView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The translucent drawable dims the page behind the choices.
        sexPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_bg_popupwindos_black_mask));//设置背景半透明
        sexPopupWindow.setOutsideTouchable(true);//点击非popupwindow区域时，关闭窗口
        // Focusable lets the popup take key events such as back while it is shown.
        sexPopupWindow.setFocusable(true);
    }

    /**
     * init日期时间选择器
     */
    private void initBirthPicker() {
//        初始化控件
        birthPicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // The selectable years run from 120 years before the current year up to the current year;
        // for example, in year Y the wheel spans Y-120 to Y.
        Calendar calendar = Calendar.getInstance();
        birthPicker.setRange(calendar.get(Calendar.YEAR) - 120, calendar.get(Calendar.YEAR));
        // Cyclic wheels wrap from the last value back to the first.
        birthPicker.setCyclic(true);
        birthPicker.setCancelable(true);
//        时间滚轮当前时间
        birthPicker.setTime(new Date());
    }

    /**
     * Called from onResume, so the intent flag and the cached member are re-read, and all rows
     * redrawn, every time the page returns to the front.
     */
    @Override
    protected void getData() {

        //获取传递过来的参数
        //标志 是否只修改基本信息
        onlyModifyBaseInfoFlag = getIntent().getBooleanExtra(OnlyModifyBaseInfo, false);

        //填充会员信息
        memberInfo = UserCache.getMember2();

        //更新会员内容
        setContent();


    }

    @Override
    protected String getTitleText() {
        return getString(R.string.myself_info);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_myself_info;
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.header_img_container:
                // Opens the photo picker with cropping; only a completed crop reaches uploadAvatar
                // with the cropped file's path.
                PhotoManager.getInstance().pickAndCrop(this, new PhotoManager.CropCallback() {
                    @Override
                    public void onCropped(String filePath) {
                        uploadAvatar(filePath);
                    }
                });
                break;
            case R.id.layout_user_name://姓名/昵称
                //点击修改名称
                PageNavigator.openModifyName(activity);

                break;
            case R.id.layout_user_sex://性别
//                点击修改性别
                sexPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

                // The popup is anchored at the bottom of the window; v only supplies the window
                // token.
                break;
            case R.id.layout_user_birth://生日
                // 点击修改生日
                birthPicker.show();
                break;
            case R.id.layout_user_family_status://家庭角色
                //点击修改家庭角色
                PageNavigator.openModifyFamilyStatus(activity);
                break;
            case R.id.layout_my_sign:
                PageNavigator.openModifySign(activity);
                break;

            case R.id.layout_my_community:
                //友盟自定义事件
                //点击用户房产列表
                UmengEventTracker.getInstance().onEvent("event_private_userinfo_userRoomClick");
                //跳转我的房产信息
                PageNavigator.openHouseInfo(activity);
                break;
            case R.id.layout_my_spread_code:
                //友盟自定义事件
				/*点击用户推广码*/
                UmengEventTracker.getInstance().onEvent("event_private_userinfo_userPromoteCodeClick");
                //跳转推广码界面
                PageNavigator.openWeb(activity, ApiUrls.ProtocolUrls.promoter);
                break;
            case R.id.layout_reset_phone:
                //友盟自定义事件
				//绑定手机号码
                UmengEventTracker.getInstance().onEvent("event_private_userinfo_bindMoblieClick");
                //修改手机号码
                PageNavigator.openChangePhone(activity);
                break;
            case R.id.layout_reset_pwd:
                //友盟自定义事件
                UmengEventTracker.getInstance().onEvent("event_private_userinfo_changePasswordClick");
                //修改密码
                PageNavigator.openResetPwd(activity);
                break;
            case R.id.layout_gesturepass:
                UmengEventTracker.getInstance().onEvent("event_private_userinfo_gesturePasswordClick");
                PageNavigator.openGestureSetting(activity);
                break;
			default:
				break;
		}
	}

	/**
	 * Page timing ends before super.onPause, pairing with the startPage call in onResume.
	 */
	@Override
	public void onPause() {
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.userInfo);
		super.onPause();
        MobclickAgent.onPause(this);
	}

	/**
	 * Builds the request model, the gender popup and the birthday picker once per activity
	 * instance; updateMemberInfo, onClick and setListener depend on them.
	 */
	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
//		初始化网络请求
		memberInfoRequest = new MemberInfoModel();
		genderValue = 0;
		initSexPopup();
		initBirthPicker();
	}

	@Override
	public void onResume() {
		// getData runs before super.onResume so the rows are refreshed from the cache before the
		// page is resumed.
		StatisticsManager.getInstance().startPage(TrackingConstants.PageNames.userInfo);
		getData();
		super.onResume();
        MobclickAgent.onResume(this);
	}

	@Override
	protected void setListener() {
        headerImgContainer.setOnClickListener(this);
        layoutUserName.setOnClickListener(this);
        layoutUserSex.setOnClickListener(this);
        layoutUserBirth.setOnClickListener(this);
        layoutUserFamilyStatus.setOnClickListener(this);
        layoutMySign.setOnClickListener(this);
        layoutMyCommunity.setOnClickListener(this);
        layoutMySpreadCode.setOnClickListener(this);
        layoutResetPwd.setOnClickListener(this);
        layoutResetPhone.setOnClickListener(this);
		layoutGesturepass.setOnClickListener(this);

        //选择日期事件
        birthPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String birthStr = sdf.format(date);
                layoutUserBirth.showDesc(birthStr);
                memberInfo.setMemberBirthday(String.valueOf(date.getTime()));
                updateMemberInfo();
            }
        });


	}

}
