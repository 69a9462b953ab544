/*
 * Shows the logged-in member's profile (avatar, nickname, gender, birthday and family status) and
 * lets the user edit it. Every resume rereads the member from UserCache and setContent redraws all
 * rows from it. Gender and birthday are edited in place through a popup and a date picker. Avatar
 * changes go through pick-and-crop, then upload, then the first returned URL. Each of these edits
 * sets a field on memberInfo and sends the whole object through updateMemberInfo, which on success
 * replaces and persists the cached member. Nickname and family status open other pages, and their
 * changes show up through the reload in onResume.
 */
package com.taldabex.community.business.mine.home.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.TimePickerView.Type;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.mine.account.model.MemberInfoModel;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.http.QDUploadManager;
import com.taldabex.community.global.func.widget.qdsinglelist.QdSingleList;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.loader.PhotoManager;
import com.taldabex.image.widget.CircleImageView;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：个人信息
 */
public class SelfInfoActivity extends QDBaseTitleActivity implements View.OnClickListener {

    /**
     * Replaced from UserCache on every getData; each edit below sets one field on it and then
     * sends the whole object, so it must be loaded before any edit handler runs.
     */
    private MineMemberInfoBean memberInfo;
    // 以下View
    private RelativeLayout headerLayout;
    private CircleImageView avatarView;
    private QdSingleList nickItem;
    private QdSingleList sexItem;
    private QdSingleList birthItem;
    private QdSingleList familyItem;

    // 性别选择
    private static final String SEX_MALE_TEXT = "男";
    /**
     * Labels pair with the stored gender codes: male "1", female "0", secret "-1"; setContent
     * shows the secret label for any code other than 1 and 0.
     */
    private static final String SEX_FEMALE_TEXT = "女";
    private static final String SEX_SECRET_TEXT = "保密";
    private PopupWindow sexPopup;
    // 出生日期
	private TimePickerView timePicker;

    /**
     * One model is reused for every update; its account id and member are set again on each call
     * to updateMemberInfo.
     */
    private MemberInfoModel infoRequest;

    @Override
    protected String getTitleText() {
        return getString(R.string.self_info_title);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_self_info;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Created here so that it exists before any click handler can call updateMemberInfo.
        infoRequest = new MemberInfoModel();
    }

    @Override
    protected void getData() {
        // Reads the member from the cache and redraws every row from it.
        memberInfo = UserCache.getMember2();
        setContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume is what shows the changes made on the nickname and
        // family-status pages once the user returns.
        getData();
    }

    @Override
    protected void initView() {
        // setListener attaches handlers to these views, the popup and the picker, so this must run
        // before it.
        findId();
        initSexPopup();
        initTimePicker();
    }

    @Override
    protected void setListener() {
        headerLayout.setOnClickListener(this);
        nickItem.setOnClickListener(this);
        sexItem.setOnClickListener(this);
        birthItem.setOnClickListener(this);
        familyItem.setOnClickListener(this);

        // Fires only after the user confirms a date in the picker.
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				String time = df.format(date);
				birthItem.showDesc(time);
				// Stores epoch milliseconds as a decimal string, the same form setContent reads
				// back with Long.valueOf; a date 86400000 ms after the epoch is stored as
				// "86400000".
				memberInfo.setMemberBirthday(String.valueOf(date.getTime()));
				updateMemberInfo();
			}
		});
    }

    private void initSexPopup() {
        // The popup's back header and cancel button only dismiss it. Each of the three gender
        // options dismisses it first and then saves its code and label.
        View view = LayoutInflater.from(this).inflate(R.layout.mine_self_sex_action,
                null);;
        TextView header_action_back = (TextView) view.findViewById(R.id.header_action_back);
        TextView sexMale = (TextView) view.findViewById(R.id.sex_male);
        TextView sexFemale = (TextView) view.findViewById(R.id.sex_female);
        TextView sexSecret = (TextView) view.findViewById(R.id.sex_secret);
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        header_action_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sexPopup.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sexPopup.dismiss();
            }
        });
        sexMale.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sexPopup.dismiss();
                saveGender("1", SEX_MALE_TEXT);
            }
        });
        sexFemale.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sexPopup.dismiss();
                saveGender("0", SEX_FEMALE_TEXT);
            }
        });
        sexSecret.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sexPopup.dismiss();
                saveGender("-1", SEX_SECRET_TEXT);
            }
        });

        // Filling the whole window with a mask background, and making the popup outside-touchable
        // and focusable, lets a tap outside it or the Back key close it.
        sexPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        sexPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.common_bg_popupwindos_black_mask));
        sexPopup.setOutsideTouchable(true);
        sexPopup.setFocusable(true);
    }

    /**
	 * 初始化时间选择器
	 */
	private void initTimePicker() {
		// 时间选择器
		timePicker = new TimePickerView(this, Type.YEAR_MONTH_DAY);
		// 控制时间范围
		Calendar calendar = Calendar.getInstance();
		// With current year Y, the picker offers years Y-120 through Y; cyclic wheels wrap from
		// the last value back to the first.
		timePicker.setRange(calendar.get(Calendar.YEAR) - 120,
				calendar.get(Calendar.YEAR));
		timePicker.setCyclic(true);
		timePicker.setCancelable(true);
		// 设置默认时间
		timePicker.setTime(new Date());
	}

    /**
     * Uploads one cropped image file. A loading indicator is shown before the request and hidden
     * on both success and error. On success the first URL in the returned list becomes the avatar:
     * it is shown locally at once and then saved with updateMemberInfo. Any exception inside
     * onSuccess, such as an empty result list at get(0), shows the same retry toast as an upload
     * error.
     */
    private void uploadAvatar(String imagePath) {
        File imgFile = new File(imagePath);
        File[] images = {imgFile };
        QDUploadManager.getInstance().UploadImagesFileTask(images, new QDHttpUpLoadFileCallback<List<String>>() {
            
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading("正在上传图片");
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                Toast.makeText(mContext, "上传图片失败，请重试", Toast.LENGTH_SHORT)
                        .show();
                hideLoading();
            }

            @Override
            public void onSuccess(QDResponse<List<String>> response) {
                hideLoading();
                try {
                    if (response.isSuccess()) {
                        List<String> result = response.getData();
                        memberInfo.setMemberAvatar(result.get(0));
                        // 本地修改图片，给用户响应
                        ImageLoader.loadWithPlaceholder(mContext, memberInfo.getMemberAvatar(),
                                avatarView, R.drawable.common_img_head_empty);
                        // 上传修改头像信息
                        updateMemberInfo();
                    } else {
                        // When the server rejects the upload, its own message is shown and the
                        // avatar is left unchanged.
                        Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "上传图片失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each row opens its editor and then logs the tap with the row's title. The avatar row
        // logs the fixed label "头像" instead.
        switch (v.getId()) {
        case R.id.rl_header_contain: // 修改头像
            // Upload starts only when cropping delivers a path, so a cancelled pick sends nothing.
            PhotoManager.getInstance().pickAndCrop(this, new PhotoManager.CropCallback() {
                @Override
                public void onCropped(String path) {
                    uploadAvatar(path);
                }
            });
            trackItemClick("头像");
            break;
        case R.id.layout_self_nick:
            PageNavigator.openModifyName(mContext);
            trackItemClick(nickItem.getTitleText());
            break;
        case R.id.layout_self_sex:
            sexPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            trackItemClick(sexItem.getTitleText());
            break;
        case R.id.layout_self_birth:
            timePicker.show();
            trackItemClick(birthItem.getTitleText());
            break;
        case R.id.layout_self_family:
            PageNavigator.openModifyFamilyStatus(mContext);
            trackItemClick(familyItem.getTitleText());
            break;
        default:
            break;
        }
    }

    /**
     * Logs "event_personInfo_item" with a single "title" parameter naming the tapped row.
     */
    private void trackItemClick(String title) {
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        StatisticsManager.getInstance().logEventV32WithParams(
                "event_personInfo_item", map);
    }

    /**
     * Must run before setListener and setContent, which use all of these fields.
     */
    private void findId() {
        headerLayout = (RelativeLayout)findViewById(R.id.rl_header_contain);
        avatarView = (CircleImageView)findViewById(R.id.civ_header);
        nickItem = (QdSingleList)findViewById(R.id.layout_self_nick);
        sexItem = (QdSingleList)findViewById(R.id.layout_self_sex);
        birthItem = (QdSingleList)findViewById(R.id.layout_self_birth);
        familyItem = (QdSingleList)findViewById(R.id.layout_self_family);
    }

    /**
     * Expects memberGender to be an integer string and memberBirthday a milliseconds string, since
     * both are parsed here. An empty or null avatar shows the member's default resource; otherwise
     * the URL is loaded with that resource as placeholder.
     */
    private void setContent() {
        // 头像
        if (memberInfo.getMemberAvatar() == null || memberInfo.getMemberAvatar().length() == 0) {
            avatarView.setImageResource(memberInfo.getDefaultMemberAvatarRes());
        } else {
            ImageLoader.loadWithPlaceholder(mContext, memberInfo.getMemberAvatar(), avatarView,
                    memberInfo.getDefaultMemberAvatarRes());
        }
        nickItem.showDesc(memberInfo.getMemberName());
        // Code "1" shows male, "0" shows female; "-1" or any other number falls to the secret
        // label.
        switch (Integer.parseInt(memberInfo.getMemberGender())) {
        case 1:
            sexItem.showDesc(SEX_MALE_TEXT);
            break;
        case 0:
            sexItem.showDesc(SEX_FEMALE_TEXT);
            break;
        default:
            sexItem.showDesc(SEX_SECRET_TEXT);
            break;
        }
        Long birthTime = Long.valueOf(memberInfo.getMemberBirthday());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Formats the stored milliseconds in the device's time zone, matching how the picker's
        // date was formatted.
        String time = df.format(birthTime);
        birthItem.showDesc(time);
        familyItem.showDesc(memberInfo.getHomeSituation());
    }
    /**
     * 跟新某一些关键字段
     */
    private void saveGender(String gender, String genderText) {
        // The label is shown before the request returns. The later setContent redraw from
        // memberInfo gives the same label for the code just set.
        sexItem.showDesc(genderText);
        memberInfo.setMemberGender(gender);
        updateMemberInfo();
        setContent();
    }

    /**
     * Sends the current memberInfo under the cached account id, with loading shown in onBefore and
     * hidden in onAfter. Only a successful response writes to the cache: the returned member
     * replaces the cached one and is persisted. Otherwise the cache is left as it was.
     */
    private void updateMemberInfo() {
        infoRequest.setAccountId(UserCache.getAccountId2());
        infoRequest.setMemberInfo(memberInfo);
        infoRequest.request(new QDHttpParserCallback<LoginBean>() {
            @Override
            public void onSuccess(QDResponse<LoginBean> response) {
                if (response.isSuccess()) {
                    UserCache.setMember2(response.getData().getMember());
                    UserCache.persistUser(mContext);
                }
                
            }

            @Override
            public void onAfter(QDResponse response, Exception exception) {
                super.onAfter(response, exception);
                hideLoading();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading("正在更新信息");
            }
        });
    }
}
