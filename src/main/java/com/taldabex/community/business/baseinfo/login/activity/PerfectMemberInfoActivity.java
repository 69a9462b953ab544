/*
 * Shows member tags loaded from the server and submits the chosen gender and tags for the current
 * member. The adapter reports selection changes through selectListener, which enables or disables
 * the submit button. A successful submit records that the info was shown, awards points and leaves
 * through goFinish, the same exit the skip button uses without submitting. With isRegister true,
 * leaving sends the com.login_operate broadcast that closes the phone-binding screen, refreshes
 * addressees and posts MemberInfoPerfectedEvent; otherwise the screen just finishes.
 */
package com.taldabex.community.business.baseinfo.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.MemberTagConfigBean;
import com.taldabex.community.business.baseinfo.login.bean.MemberTagRelationBean;
import com.taldabex.community.business.baseinfo.login.bean.PerfectItemBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.business.mine.home.enums.IntegralPointsEnum;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.global.constant.eventbus.MemberInfoPerfectedEvent;
import com.taldabex.community.login.request.MemberInfoRequest;
import com.taldabex.community.login.request.MemberTagConfigRequest;
import com.taldabex.community.perfectinfo.adapter.PerfectInfoAdapter;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.PointsHelper;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.List;

public class PerfectMemberInfoActivity extends QDBaseActivity implements View.OnClickListener, PerfectInfoAdapter.SelectListener {

    /**
     * Intent key for the registration flag; a missing extra reads as false and gives the plain
     * finish path.
     */
    public static String IS_REGISTER = "isRegister";
    private RecyclerView recyclerView;
    private TextView goQdTv, goNextTv, leftBeforeTv;
    private PerfectInfoAdapter adapter;
    private LinearLayoutManager layoutManager;

    private MemberTagConfigRequest memberTagConfigRequest;
    private MemberTagConfigBean memberTagConfig;
    private boolean isRegister;

    private MemberInfoRequest memberInfoRequest;

    private void findId() {
        recyclerView = (RecyclerView) findViewById(R.id.rlv_contain);
        goQdTv = (TextView) findViewById(R.id.tv_perfet_go_qd);
        goNextTv = (TextView) findViewById(R.id.tv_perfect_go_next);
        leftBeforeTv = (TextView) findViewById(R.id.tv_left_befor_btn);

    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_perfect_member_info);
        isRegister = getIntent().getBooleanExtra(IS_REGISTER,false);
        memberTagConfigRequest = new MemberTagConfigRequest();

        memberInfoRequest = new MemberInfoRequest();
    }

    @Override
    protected void getData() {
        loadTagConfig();
        // The back button is shown only in the registration flow and simply finishes without
        // broadcasting.
        if (isRegister){
            leftBeforeTv.setVisibility(View.VISIBLE);
        }else {
            leftBeforeTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        findId();
        initAdapter();

        // Submit starts disabled with the inactive background until the adapter reports a
        // selection through selectListener.
        goQdTv.setEnabled(false);
        goQdTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_person_info_next_btn));

    }

    @Override
    protected void setListener() {
        goQdTv.setOnClickListener(this);
        goNextTv.setOnClickListener(this);
        leftBeforeTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_perfect_go_next:
                onNext();
                break;
            case R.id.tv_left_befor_btn:
                finish();
                break;
            case R.id.tv_perfet_go_qd:
                submitInfo();
                break;
        }

    }

    private void goFinish(){
        // Registration exit: the broadcast closes the phone-binding screen and this one; the event
        // is posted after sendLoginBroadcast has already called finish.
        if (isRegister){
            sendLoginBroadcast(true);
            EventBusHelper.getInstance().post2(new MemberInfoPerfectedEvent());
        }else {
          finish();
        }
    }
    private void loadTagConfig(){
        memberTagConfigRequest.request(new QDHttpParserCallback<MemberTagConfigBean>() {
            @Override
            public void onSuccess(QDResponse<MemberTagConfigBean> qdResponse) {
                if(qdResponse.isSuccess()){
                    memberTagConfig = qdResponse.getData();
                    List<PerfectItemBean> perfectItemBeans = memberTagConfig.getPerfectItemBeans();
                    // A null or empty item list leaves the adapter with the null data it was
                    // created with.
                    if(perfectItemBeans != null && perfectItemBeans.size() > 0){
                        adapter.setNewData(perfectItemBeans);
                    }
                }
            }
        });
    }

    private void onNext(){
        goFinish();
    }

    private void initAdapter() {
        // Created with no data; loadTagConfig fills it later, and this activity receives its
        // selection callbacks.
        adapter = new PerfectInfoAdapter(null, this);
        layoutManager = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void submitInfo(){
        if(adapter != null){
            String gender =  adapter.getGenderTagId();

            List<MemberTagRelationBean> list =  adapter.getSelectedRelations();
            // Needs a gender or at least one tag. For example, no gender and two tags still
            // submits, carrying only the tag list.
            if (TextUtils.isEmpty(gender)&&list.size()==0){
                ToastUtils2.showToast(mContext, "请完善相关信息");
                return;
            }


            // A gender goes both into the request field and into the member bean from UserCache,
            // which is then attached to the request.
            if (!TextUtils.isEmpty(gender)){
                memberInfoRequest.setGender(gender);
                MineMemberInfoBean mineMemberInfoBean = UserCache.getMember2();
                mineMemberInfoBean.setMemberGender(gender);
                memberInfoRequest.setMemberInfo(mineMemberInfoBean);
            }
            if(list != null && list.size() > 0){
                memberInfoRequest.setList(list);
            }
            // The member id always comes from UserCache, so a user must be logged in before this
            // submit.
            memberInfoRequest.setMemberId(UserCache.getMemberIdString());
            memberInfoRequest.request(new QDHttpParserCallback<BaseBean>() {
                @Override
                public void onSuccess(QDResponse<BaseBean> qdResponse) {
                    // Only a successful response marks the info as shown, awards the perfect-info
                    // points and exits; otherwise the screen stays open.
                    if(qdResponse.isSuccess()){
                        AppPreferences.getInstance().setShowMemberInfo(true);
                        ToastUtils2.showToast(mContext,"提交成功");

                        PointsHelper.addIntegralPoints(mContext, IntegralPointsEnum.U_PERFECT_INFO);

                        goFinish();
                    }
                }
            });
        }
    }

    private void sendLoginBroadcast(boolean isRegister) {
        Intent intent = new Intent();
        intent.setAction("com.login_operate");
        // The extra travels with the broadcast; the phone-binding receiver finishes on the action
        // alone.
        intent.putExtra("isRegister", isRegister);
        sendBroadcast(intent);
        UserCache.refreshAddressees(mContext);

        finish();
    }

    @Override
    public void selectListener(boolean isSelect) {
        // The submit button's enabled state and background change together, so it looks inactive
        // exactly when it is disabled.
        if (isSelect) {
            goQdTv.setEnabled(true);
            goQdTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gradient_startcolor_ff9d19_endcolor_ff5f00));
        } else {
            goQdTv.setEnabled(false);
            goQdTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_person_info_next_btn));
        }
    }
}
