/*
 * Collects a phone number, a member role and, for tenants and decorators, an authorization term,
 * then sends an add-member request for the room whose id arrives in the starting Intent. Radio
 * group listeners keep memberRole, hasValidity, effectMonths and two tracking values in step with
 * the selection, and confirmAddMember reads them all at press time. It builds a fresh
 * AddHouseMemberModel and posts it with a callback that shows loading, reports errors, and on
 * success returns RESULT_OK and closes. Confirm is enabled only while the phone field holds 11
 * characters starting with "1", and terms beyond 12 months appear only when the caller sets the
 * isFromMineHouse extra.
 */
package com.taldabex.community.business.mine.house.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.business.mine.house.bean.MineHouseAddMemberBean;
import com.taldabex.community.mine.house.member.AddHouseMemberModel;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineHouseAddMemberActivity extends QDBaseTitleActivity implements View.OnClickListener {

    //通过手机号添加成员的请求码
    public static final int REQUEST_CODE_ADD_MEMBER_BY_PHONE = 34888;
    /**
     * Boolean extra read in getData: true shows the 24 to 60 month options; false or absent hides
     * them and their matching _line views.
     */
    public static String IS_FROM_MINE_HOUSE = "isFromMineHouse";
    private final static List<Integer> identityRoles = Arrays.asList(2, 3, 4, 5);  // 不同房屋角色对应的服务端接口参数
    private EditText phoneEdit;
    private RadioGroup identityGroup;
    private LinearLayout validityLayout;
    private RadioGroup validityGroup;
    private Button confirmButton;

    private RadioButton identityFriendsRb;
    private RadioButton identityMemberRb;
    private RadioButton identityTenantRb;
    private RadioButton identityDecoratorRb;

    private RadioButton validity3MonthsRb;
    private RadioButton validity6MonthsRb;
    private RadioButton validity12MonthsRb;
    private RadioButton validity24MonthsRb;
    private RadioButton validity36MonthsRb;
    private RadioButton validity48MonthsRb;
    private RadioButton validity60MonthsRb;

    private int memberRole;  // 添加成员时，选择的成员角色，需要向服务端传送，默认为好友
    private int effectMonths;  // 有效期，需要向服务端传送，默认为3个月
    private boolean hasValidity;  // 是否选择有效期，默认不选
    /**
     * Read from the "roomId" extra; it is null when the extra is missing and is passed to
     * setRoomId unchanged.
     */
    private String roomId;
    /**
     * Tracking value for the chosen role (friend, family, rent or decorate); it starts as friend
     * to match the default memberRole.
     */
    private String identity = "friend";
    /**
     * Tracking value for the term; it stays empty for friend and family, so those presses log an
     * empty length.
     */
    private String validityTag = "";
    /**
     * Rebuilt on every confirm, so nothing from an earlier attempt carries over; otherwise a term
     * set for a tenant could remain after a switch to friend.
     */
    private AddHouseMemberModel addMemberRequest;

    @Override
    protected int getQdContentView() {
        return R.layout.mine_house_activity_add_member;
    }

    @Override
    protected String getTitleText() {
        return "添加成员";
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is routed here; other ids fall through untouched.
        switch (v.getId()) {
            case R.id.confirm_add_btn:
                confirmAddMember();
                break;
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Replaced with a fresh request object on each press of the confirm button.
        addMemberRequest = new AddHouseMemberModel();
    }

    @Override
    protected void initView() {
        // All views are looked up here; setListener and getData dereference them, so this must run
        // before both.
        phoneEdit = (EditText) findViewById(R.id.add_member_phone_num_et);
        identityGroup = (RadioGroup) findViewById(R.id.identity_rg);
        validityLayout = (LinearLayout) findViewById(R.id.validity_ll);
        validityGroup = (RadioGroup) findViewById(R.id.validity_rg);
        confirmButton = (Button) findViewById(R.id.confirm_add_btn);

        // 房屋成员角色单选按钮
        identityFriendsRb = (RadioButton) findViewById(R.id.identity_firends_rb);
        identityMemberRb = (RadioButton) findViewById(R.id.identity_member_rb);
        identityTenantRb = (RadioButton) findViewById(R.id.identity_tenant_rb);
        identityDecoratorRb = (RadioButton) findViewById(R.id.identity_decorator_rb);

        // 租客授权角色的单选按钮
        validity3MonthsRb = (RadioButton) findViewById(R.id.validity_3mouths_rb);
        validity6MonthsRb = (RadioButton) findViewById(R.id.validity_6mouths_rb);
        validity12MonthsRb = (RadioButton) findViewById(R.id.validity_12mouths_rb);
        validity24MonthsRb = (RadioButton) findViewById(R.id.validity_24mouths_rb);
        validity36MonthsRb = (RadioButton) findViewById(R.id.validity_36mouths_rb);
        validity48MonthsRb = (RadioButton) findViewById(R.id.validity_48mouths_rb);
        validity60MonthsRb = (RadioButton) findViewById(R.id.validity_60mouths_rb);

        // 改变图标大小，增加“打勾”图标在RadioButton下方的可视长度
        Drawable identityFriendsDrawable = ContextCompat.getDrawable(this, R.drawable.selector_identity_checked);
        // setCompoundDrawables draws with the drawable's own bounds, which are empty by default,
        // so each icon is first sized to a 32px-dimen square; every button gets its own
        // getDrawable call.
        identityFriendsDrawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dd_dimen_32px), (int) getResources().getDimension(R.dimen.dd_dimen_32px));
        identityFriendsRb.setCompoundDrawables(null, null, identityFriendsDrawable, null);

        Drawable identityMemberDrawable = ContextCompat.getDrawable(this, R.drawable.selector_identity_checked);
        identityMemberDrawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dd_dimen_32px), (int) getResources().getDimension(R.dimen.dd_dimen_32px));
        identityMemberRb.setCompoundDrawables(null, null, identityMemberDrawable, null);

        Drawable identityTenantDrawable = ContextCompat.getDrawable(this, R.drawable.selector_identity_checked);
        identityTenantDrawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dd_dimen_32px), (int) getResources().getDimension(R.dimen.dd_dimen_32px));
        identityTenantRb.setCompoundDrawables(null, null, identityTenantDrawable, null);

        Drawable identityDecoratorDrawable = ContextCompat.getDrawable(this, R.drawable.selector_identity_checked);
        identityDecoratorDrawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dd_dimen_32px), (int) getResources().getDimension(R.dimen.dd_dimen_32px));
        identityDecoratorRb.setCompoundDrawables(null, null, identityDecoratorDrawable, null);

        // 改变三月授权的“打勾”图标的长度
        Drawable validity3MonthsDrawable = ContextCompat.getDrawable(this, R.drawable.selector_identity_checked);
        validity3MonthsDrawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dd_dimen_32px), (int) getResources().getDimension(R.dimen.dd_dimen_32px));
        validity3MonthsRb.setCompoundDrawables(null, null, validity3MonthsDrawable, null);

        Drawable validity6MouthsDrawable = ContextCompat.getDrawable(this, R.drawable.selector_identity_checked);
        validity6MouthsDrawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dd_dimen_32px), (int) getResources().getDimension(R.dimen.dd_dimen_32px));
        validity6MonthsRb.setCompoundDrawables(null, null, validity6MouthsDrawable, null);

        Drawable validity12MouthsDrawable = ContextCompat.getDrawable(this, R.drawable.selector_identity_checked);
        validity12MouthsDrawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dd_dimen_32px), (int) getResources().getDimension(R.dimen.dd_dimen_32px));
        validity12MonthsRb.setCompoundDrawables(null, null, validity12MouthsDrawable, null);

        Drawable validity24MouthsDrawable = ContextCompat.getDrawable(this, R.drawable.selector_identity_checked);
        validity24MouthsDrawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dd_dimen_32px), (int) getResources().getDimension(R.dimen.dd_dimen_32px));
        validity24MonthsRb.setCompoundDrawables(null, null, validity24MouthsDrawable, null);

        Drawable validity36MouthsDrawable = ContextCompat.getDrawable(this, R.drawable.selector_identity_checked);
        validity36MouthsDrawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dd_dimen_32px), (int) getResources().getDimension(R.dimen.dd_dimen_32px));
        validity36MonthsRb.setCompoundDrawables(null, null, validity36MouthsDrawable, null);

        Drawable validity48MouthsDrawable = ContextCompat.getDrawable(this, R.drawable.selector_identity_checked);
        validity48MouthsDrawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dd_dimen_32px), (int) getResources().getDimension(R.dimen.dd_dimen_32px));
        validity48MonthsRb.setCompoundDrawables(null, null, validity48MouthsDrawable, null);

        Drawable validity60MouthsDrawable = ContextCompat.getDrawable(this, R.drawable.selector_identity_checked);
        validity60MouthsDrawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dd_dimen_32px), (int) getResources().getDimension(R.dimen.dd_dimen_32px));
        validity60MonthsRb.setCompoundDrawables(null, null, validity60MouthsDrawable, null);
    }

    // 初始化数据
    @Override
    protected void getData() {
        // setValidityVisible uses radio buttons found in initView, so initView must have run
        // first.
        roomId = getIntent().getStringExtra("roomId");
        setValidityVisible(getIntent().getBooleanExtra(IS_FROM_MINE_HOUSE, false));
        // 默认为好友成员
        memberRole = identityRoles.get(1);
        // 默认为租客Radio中的三个月
        effectMonths = 3;
    }

    @Override
    protected void setListener() {
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled only at exactly 11 characters beginning with "1"; 10 or 12 characters,
                // or a different first character, disable the button.
                confirmButton.setEnabled(s.length() > 0 && s.toString().startsWith("1") && s.toString().length() == 11);
            }
        });

        identityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Friend and family clear hasValidity and the tracking tag, so confirmAddMember
                // leaves out the term. Tenant and decorator show the term picker and set the tag
                // from the term chosen in it.
                switch (checkedId) {
                    case R.id.identity_firends_rb:
                        // identityRoles is [2, 3, 4, 5]: friend sends 3, family (get(0)) sends 2,
                        // tenant (get(2)) sends 4 and decorator (get(3)) sends 5.
                        memberRole = identityRoles.get(1);
                        validityLayout.setVisibility(View.GONE);
                        hasValidity = false;
                        identity = "friend";
                        validityTag = "";
                        break;
                    case R.id.identity_member_rb:
                        memberRole = identityRoles.get(0);
                        validityLayout.setVisibility(View.GONE);
                        hasValidity = false;
                        identity = "family";
                        validityTag = "";
                        break;
                    case R.id.identity_tenant_rb:
                        memberRole = identityRoles.get(2);
                        validityLayout.setVisibility(View.VISIBLE);
                        hasValidity = true;
                        identity = "rent";
                        // effectMonths keeps the last term choice across role changes, so the tag
                        // is rebuilt from it; a term of 24 months picked earlier gives "2year",
                        // and the default gives "3m".
                        validityTag = validityTagFor(effectMonths);
                        break;
                    case R.id.identity_decorator_rb:
                        memberRole = identityRoles.get(3);
                        validityLayout.setVisibility(View.VISIBLE);
                        hasValidity = true;
                        identity = "decorate";
                        validityTag = validityTagFor(effectMonths);
                        break;
                    default:
                        break;
                }
            }
        });

        validityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores the term in months for the request, together with its tracking tag, built
                // by the same rule as validityTagFor. This listener does not set hasValidity, so
                // the term reaches the request only while a tenant or decorator role is selected.
                switch (checkedId) {
                    case R.id.validity_3mouths_rb:
                        effectMonths = 3;
                        validityTag = "3m";
                        break;
                    case R.id.validity_6mouths_rb:
                        effectMonths = 6;
                        validityTag = "6m";
                        break;
                    case R.id.validity_12mouths_rb:
                        effectMonths = 12;
                        validityTag = "1year";
                        break;
                    case R.id.validity_24mouths_rb:
                        effectMonths = 24;
                        validityTag = "2year";
                        break;
                    case R.id.validity_36mouths_rb:
                        effectMonths = 36;
                        validityTag = "3year";
                        break;
                    case R.id.validity_48mouths_rb:
                        effectMonths = 48;
                        validityTag = "4year";
                        break;
                    case R.id.validity_60mouths_rb:
                        effectMonths = 60;
                        validityTag = "5year";
                        break;
                    default:
                        break;
                }
            }
        });
        confirmButton.setOnClickListener(this);
    }


    // 发送网络请求
    private void confirmAddMember() {
        // These are the same steps as onTouchClick, done before the request is built.
        UiUtils.hideKeyboard(this);
        phoneEdit.clearFocus();

        // 填充请求参数
        addMemberRequest = new AddHouseMemberModel();
        // The number is sent as typed; the enable rule in afterTextChanged is the only length and
        // prefix check.
        addMemberRequest.setMobile(phoneEdit.getText().toString());
        addMemberRequest.setRoomId(roomId);
        // Sent as a decimal string, e.g. "4" for tenant.
        addMemberRequest.setMemberRole(String.valueOf(memberRole));
        // Only the tenant and decorator roles set hasValidity, so friend and family requests carry
        // no term; a tenant with 6 months sends "6".
        if (hasValidity) {
            addMemberRequest.setEffectMethodNum(String.valueOf(effectMonths));
        }
        addMemberRequest.Settings().setCustomError(true);
        // The signed-in member's name, or an empty string when UserCache.getMember2() returns
        // null.
        addMemberRequest.setUserName(UserCache.getMember2() != null ? UserCache.getMember2().getMemberName() : "");
        addMemberRequest.request(new QDHttpParserCallback<MineHouseAddMemberBean>() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // Pairs with hideLoading in onAfter.
                showLoading();
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                hideLoading();
            }

            @Override
            public void onError(QDResponseError error, String url) {
                // Errors reported here get a fixed retry message; the page stays open and keeps
                // the inputs.
                Toast.makeText(mContext, "请求失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(QDResponse<MineHouseAddMemberBean> response) {
                // A response reaching onSuccess can still report failure; isSuccess tells the two
                // apart, and on failure the server's message is shown and the page stays open for
                // another try.
                if (response.isSuccess()) {
                    ToastUtils2.showIconToast(MineHouseAddMemberActivity.this, "已经成功绑定该房间", R.drawable.toast_icon_confirm);
                    // Reports success to the activity that started this one, then closes.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils2.showIconToast(MineHouseAddMemberActivity.this, response.getMsg(), R.drawable.toast_icon_fail);
                }
            }
        });
        // Logged on every press, right after the request is issued, so it counts attempts rather
        // than successes; identity and length come from the role and term listeners.
        Map<String, String> params = new HashMap<>(1);
        params.put("identity", identity);
        params.put("length", validityTag);
        StatisticsManager.getInstance().logEventDetailed("event_addMumber_confirm",
                StatisticsManager.getInstance().stripPrefix("event_addMumber_confirm"), null, params);
    }

    /**
     * Hides the keyboard and clears focus from the phone field; it is public with a single View
     * parameter, the shape a layout onClick handler needs.
     */
    public void onTouchClick(View v) {
        UiUtils.hideKeyboard(this);
        phoneEdit.clearFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the add-member page timer; onPause ends it.
        StatisticsManager.getInstance().startPage(TrackingConstants.PageNames.addMember);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.addMember);
    }

    // Tracking tag matching the term picker, for example 12 months gives "1year".
    private String validityTagFor(int months) {
        // Under 12 the value stays in months, e.g. 6 gives "6m"; from 12 up it becomes whole years
        // by integer division, e.g. 36 gives "3year" and 18 would give "1year".
        return months < 12 ? months + "m" : (months / 12) + "year";
    }

    //控制是否设置租期
    private void setValidityVisible(boolean isVisible){
        // Only the 24 to 60 month options and their _line views are toggled; 3, 6 and 12 months
        // keep whatever visibility the layout gives them.
        int visible = View.GONE;
        if(isVisible){
            visible = View.VISIBLE;
        }
        validity24MonthsRb.setVisibility(visible);
        validity36MonthsRb.setVisibility(visible);
        validity48MonthsRb.setVisibility(visible);
        validity60MonthsRb.setVisibility(visible);

        findViewById(R.id.validity_24mouths_rb_line).setVisibility(visible);
        findViewById(R.id.validity_36mouths_rb_line).setVisibility(visible);
        findViewById(R.id.validity_48mouths_rb_line).setVisibility(visible);
        findViewById(R.id.validity_60mouths_rb_line).setVisibility(visible);
    }
}
