/*
 * Shows the relations returned by the family-pay service for mode 2 in the same layout as the
 * opening screen, with the open button hidden so the screen is list-only. getData empties the list
 * and redraws before each request. On a successful parse it appends the server's relations and
 * sets the user description title, while an empty list or a parse exception shows the empty view
 * instead. A row tap opens that person's account page in mode 2, and the callbacks rely on the
 * activity and views set in initView.
 */
package com.taldabex.community.business.mine.walletEmotion.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.fragment.RecyclerLinearManager;
import com.taldabex.community.business.mine.walletEmotion.activity.FamilyPayHomeActivity;
import com.taldabex.community.business.mine.walletEmotion.adapter.FamilyPayHomeAdapter;
import com.taldabex.community.business.mine.walletEmotion.bean.FamilyPayHomeBean;
import com.taldabex.community.business.mine.walletEmotion.webrequest.FamilyPayService;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.utils.CommonViewUtils;
import com.taldabex.community.global.utils.PageCtrl;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 亲情支付用户关系显示Fragment
 */

public class FamilyPayHomeUserFragment extends QDBaseFragment implements FamilyPayHomeAdapter.OnItemClickListener {

    private FamilyPayHomeActivity activity;
    private Button openButton;
    private TextView titleView;
    private List<FamilyPayHomeBean.RelationListEntity> homeBean = new ArrayList<>();
    private FamilyPayHomeAdapter familyPayHomeAdapter;
    private RecyclerView recyclerView;

    @Override
    protected int getQdContentView() {
        // This reuses the opening layout; the no-data open button in it is never referenced here,
        // so its visibility stays as the layout defines it.
        return R.layout.mine_wallet_familypay_fragment_opening;
    }


    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        activity = (FamilyPayHomeActivity) getActivity();
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.familyPay_home_fragment_layout);
        titleView = (TextView) findViewById(R.id.familyPay_opening_desc);
        openButton = (Button) findViewById(R.id.familyPay_opening_openButton);
        // Hidden because this fragment registers no click listeners and offers no opening action.
        openButton.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.familyPay_opening_recyclerView);
        recyclerView.setLayoutManager(new RecyclerLinearManager(getActivity()));
        // The same value 2 is also passed to getFamilyPayHome and to the account page opened from
        // a row.
        familyPayHomeAdapter = new FamilyPayHomeAdapter(homeBean, 2);
        recyclerView.setAdapter(familyPayHomeAdapter);
        familyPayHomeAdapter.setOnItemClickListener(this);

        View emptyView = CommonViewUtils.creatorView(LayoutInflater.from(getActivity()), 1);
        addCommonEmptyView(rootView, emptyView);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        // Clearing before the request means the addAll below yields exactly the server's entries,
        // and a failed request leaves the list empty rather than showing old rows.
        homeBean.clear();
        familyPayHomeAdapter.notifyDataSetChanged();
        FamilyPayService.getInstance().getFamilyPayHome(2, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                activity.showProgressDialog();
            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                activity.dismissProgressDialog();
                QDBaseParser<FamilyPayHomeBean> baseParser = new QDBaseParser<FamilyPayHomeBean>(FamilyPayHomeBean.class) {};
                Log.e("Reuslt", result);
                try {
                    FamilyPayHomeBean homeSearchGoodsManagerBean = baseParser.parseJsonObject(result);
                    // When isSuccess is false neither the list nor the empty view changes, so the
                    // screen stays on the already cleared list.
                    if (baseParser.isSuccess()) {
                        List<FamilyPayHomeBean.RelationListEntity> data = homeSearchGoodsManagerBean.getRelationList();
                        // With two relations, the title switches to the user description and both
                        // rows are added; with zero, only the empty view is shown and the title is
                        // left unchanged.
                        if (data.size() > 0) {
                            titleView.setText(R.string.familyPay_user_desc);
                            homeBean.addAll(data);
                            familyPayHomeAdapter.notifyDataSetChanged();
                        } else {
                            showEmptyView();
                        }
                    }
                } catch (JSONException e) {
                    // JSON errors and any other exception, such as a null relation list, fall back
                    // to the empty view.
                    showEmptyView();
                } catch (Exception e) {
                    showEmptyView();
                }


            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                // On failure only the dialog closes; the list stays cleared and no empty view is
                // shown.
                activity.dismissProgressDialog();
            }
        });
    }

    @Override
    public void onItemClick(View view, FamilyPayHomeBean.RelationListEntity data) {
        PageCtrl.start2MineWalletFamilyPayAccount(mContext, data, 2);
    }

    /**
     * Public way to re-run getData, which clears the list and reloads it from the server.
     */
    public void notifyUpdate(){
        getData();
    }

}
