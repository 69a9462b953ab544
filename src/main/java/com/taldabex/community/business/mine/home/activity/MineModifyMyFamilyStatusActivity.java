/*
 * Lets the member pick a family status from a server list and save it to their profile. getData
 * copies the cached member into an editable bean, then loads the status list in cache-first mode,
 * so the list may be filled twice, first from cache and then from the network. Both fills go into
 * the same statusList the adapter holds, and refreshStatusList creates the adapter once and
 * afterwards only notifies it. The adapter's selection drives the confirm button, and confirming
 * sends the whole member bean with the new status, updating the cached user on success.
 */
package com.taldabex.community.business.mine.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.mine.home.bean.MineFamilyStatusBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.mine.adapter.FamilyStatusAdapter;
import com.taldabex.community.mine.request.FamilyStatusListModel;
import com.taldabex.community.mine.account.model.MemberInfoModel;
import com.selvevio.sdk.framework.http3.cache.CacheMode;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 修改家庭状态
 */
public class MineModifyMyFamilyStatusActivity extends QDBaseActivity implements View.OnClickListener {
    private RelativeLayout topLayout;
    private TextView leftText;
    private RecyclerView statusRecyclerView;
    private TextView confirmButton;

    private FamilyStatusAdapter statusAdapter;
    /**
     * Separate copy of the cached member that is edited and sent; the cache changes only after the
     * server confirms.
     */
    private MineMemberInfoBean memberInfo;
    /**
     * Member's current status index, handed to the adapter when it is created.
     */
    private Integer homeSituationIndex;
    private MemberInfoModel memberInfoRequest;
    private FamilyStatusListModel familyStatusRequest;
    /**
     * Single list shared with the adapter; it is refilled in place and never replaced, so the
     * adapter sees new data after a notify.
     */
    private List<MineFamilyStatusBean> statusList;
    

    private void assignViews() {
        topLayout =  findViewById(R.id.top_layout);
        leftText =  findViewById(R.id.left_tv);
        statusRecyclerView =  findViewById(R.id.family_status_rv);
        confirmButton =  findViewById(R.id.confirm_btn);
    }

    @Override
    protected void setListener() {
        leftText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // A JSON round trip turns the cached member into a new MineMemberInfoBean, so setting the
        // status later does not touch the cached object.
        memberInfo = JSON.parseObject(JSON.toJSON(UserCache.getMember2()).toString(), MineMemberInfoBean.class);
        homeSituationIndex = memberInfo.getHomeSituationIndex();

        // Cache first, then network: onCacheSuccess may fill the list from cache and onSuccess
        // refills it with fresh data, so refreshStatusList can run twice.
        familyStatusRequest.Settings().setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        familyStatusRequest.request(new QDHttpParserCallback<List<MineFamilyStatusBean>>() {
            @Override
            public void onSuccess(QDResponse<List<MineFamilyStatusBean>> response) {
                if (response.isSuccess()) {
                    statusList.clear();
                    statusList.addAll(response.getData());
                    refreshStatusList();
                }
            }

            @Override
            public void onCacheSuccess(List<MineFamilyStatusBean> result, Call call) {
                statusList.clear();
                statusList.addAll(result);
                refreshStatusList();
            }
        });
    }

    @Override
    protected void updateView() {

    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.mine_activity_modify_my_family_status);
        mContext = this;
        memberInfoRequest = new MemberInfoModel();
        familyStatusRequest = new FamilyStatusListModel();
        statusList = new ArrayList<>();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.confirm_btn:
                submitFamilyStatus();
                break;
        }
    }

    @Override
    protected void initView() {
        assignViews();
        statusRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Stays disabled until updateConfirmButton sees a selection.
        confirmButton.setEnabled(false);
    }

    /**
     * A null or zero selected type counts as no choice and only shows a toast. Otherwise the
     * status goes into the copied bean and the whole bean is sent; on success the returned member
     * replaces and persists the cached one and the page closes, while a failed reply leaves the
     * page open. With no adapter yet the list has not loaded, and the tap is only logged.
     */
    private void submitFamilyStatus() {
        if (statusAdapter != null) {
            if (statusAdapter.getSelectedType() == null || statusAdapter.getSelectedType() == 0) {
                ToastUtils2.showToast(mContext, "请选择家庭状态");
            } else {
                memberInfo.setHomeSituationIndex(statusAdapter.getSelectedType());
                memberInfoRequest.setAccountId(UserCache.getAccountId2());
                memberInfoRequest.setMemberInfo(memberInfo);
                memberInfoRequest.request(new QDHttpParserCallback<LoginBean>() {
                    @Override
                    public void onSuccess(QDResponse<LoginBean> response) {
                        if (response.isSuccess()) {
                            UserCache.setMember2(response.getData().getMember());
                            UserCache.persistUser(mContext);
                            finish();
                        }
                    }
                });
            }
        } else {
            Logger.log("familyStatusAdapter is not init");
        }
    }

    private void updateConfirmButton() {
        // Any type above 0 counts as a selection; a member without a status has none (null).
        if (statusAdapter.getSelectedType() != null && statusAdapter.getSelectedType() > 0) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * Creates the adapter on the first fill and sets the confirm button from its initial
     * selection; later fills only notify it, since it already holds statusList.
     */
    private void refreshStatusList() {
        if (statusAdapter == null) {
            statusAdapter = new FamilyStatusAdapter(mContext, statusList, homeSituationIndex);
            statusAdapter.setListener(new FamilyStatusAdapter.OnFamilyStatusSelectedListener() {
                @Override
                public void onItemSelected(MineFamilyStatusBean statusBean) {
                    updateConfirmButton();
                }
            });
            statusRecyclerView.setAdapter(statusAdapter);
            updateConfirmButton();
        } else {
            statusAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        // Starts page tracking under the family name; onPause ends it, so each start is paired
        // with an end.
        StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.family);
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.family);
        super.onPause();
    }

}
