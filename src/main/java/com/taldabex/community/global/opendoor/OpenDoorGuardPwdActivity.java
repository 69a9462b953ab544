/*
 * Shows a door-access password for a room. It reads "roomId" from the intent, requests the
 * password through HouseGuardPwdModel with a loading indicator, and fills in the password, the
 * project and building address, the expiry date and the allowed number of uses. Leaving through
 * the title's back button or system back posts HouseGuardPwdFinishEvent before the activity
 * finishes. Page-view tracking starts in onResume and ends in onPause.
 */
package com.taldabex.community.global.opendoor;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.eventbus.HouseGuardPwdFinishEvent;
import com.taldabex.community.global.opendoor.model.HouseGuardPwdModel;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.DateFormatter;

import java.util.Date;

public class OpenDoorGuardPwdActivity extends QDBaseTitleActivity{

    private TextView guardPwdTv,houseAddressTv,validTimeValueTv,validNumbersValueTv;
    private String roomId;

    /**
     * Created in onQdCreated; getData uses it, so it must exist before the request is made.
     */
    private HouseGuardPwdModel houseGuardPwdModel;
    /**
     * Data from the last successful response; it stays null until then, and updateView does
     * nothing while it is null.
     */
    private ManagerAccessBean bean;

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        houseGuardPwdModel=new HouseGuardPwdModel();
        // The title's back button goes through onBackPressed, so the finish event is posted on
        // this path too.
        getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_open_door_guard_pwd;
    }

    @Override
    protected void initView() {
        guardPwdTv=(TextView)findViewById(R.id.guard_pwd_tv);
        houseAddressTv=(TextView)findViewById(R.id.house_address_tv);
        validTimeValueTv=(TextView)findViewById(R.id.valid_time_value_tv);
        validNumbersValueTv=(TextView)findViewById(R.id.valid_numbers_value_tv);
    }

    @Override
    protected void getData() {
        roomId=getIntent().getStringExtra("roomId");
        houseGuardPwdModel.setRoomId(roomId);
        // onBefore and onAfter bracket the request with show and hide loading, so the indicator is
        // hidden whether the call succeeds or fails.
        houseGuardPwdModel.request(new QDHttpParserCallback<ManagerAccessBean>() {
            @Override
            public void onSuccess(QDResponse<ManagerAccessBean> response) {
                if (response.isSuccess()){
                    bean=response.getData();
                    updateView();
                }else {
                    Toast.makeText(mContext,response.getMsg(),Toast.LENGTH_SHORT).show();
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

    @Override
    public void hideEmptyView() {
        super.hideEmptyView();
    }

    @Override
    protected void updateView() {
        super.updateView();
        if (bean==null)return;
        guardPwdTv.setText(bean.getAccessPassWord());
        String targetPrefix=getString(R.string.house_guard_pwd_target_prefix);
        // The text is prefix + project name + "-" + building. Both spans cover only the prefix
        // range, 0 to targetPrefix.length(), so only the prefix is bold and scaled by 1.02.
        SpannableString spannableString=new SpannableString(targetPrefix+bean.getProjectName()+"-"+bean.getBuilding());
        spannableString.setSpan(new RelativeSizeSpan(1.02f),0,targetPrefix.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),0,targetPrefix.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        houseAddressTv.setText(spannableString);
        // effectiveEnd is parsed as epoch milliseconds for new Date(long), then formatted, with
        // "当天" appended. A non-numeric value throws NumberFormatException.
        validTimeValueTv.setText(DateFormatter.formatDate(new Date(Long.parseLong(bean.getEffectiveEnd())))+"当天");
        // A release count of exactly "1" shows "一次" (once); any other value shows "不限"
        // (unlimited).
        String value= bean.getReleaseNum().equals("1")?"一次":"不限";
        validNumbersValueTv.setText(Html.fromHtml(value));

    }

    @Override
    protected String getTitleText() {
        return "门禁密码";
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onBackPressed() {
        // The event is posted before super.onBackPressed, so subscribers receive it before the
        // activity finishes.
        EventBusHelper.getInstance().post2(new HouseGuardPwdFinishEvent());
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().startPage(TrackingConstants.PageNames.ownerOpendoorCode);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.ownerOpendoorCode);
    }
}
