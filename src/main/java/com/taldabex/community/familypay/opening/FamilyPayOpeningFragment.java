/*
 * Lists the relatives the user has opened family pay for (index type 1) and lets the user open
 * another. getData asks FamilyPayIndexModel for the list inside the host activity's progress
 * dialog and copies the result into relationList, which the adapter holds by reference, so a
 * refresh is clear, addAll and notify. A non-empty result shows the list's open button, and an
 * empty one shows the empty view and a separate open button. Both buttons go through onClick,
 * which stops at five relatives. getData relies on model from onQdCreated and on the views and
 * adapter from initView.
 */
package com.taldabex.community.familypay.opening;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.fragment.RecyclerLinearManager;
import com.taldabex.community.business.mine.familypay.activity.FamilyPayHomeActivity;
import com.taldabex.community.business.mine.familypay.bean.FamilyPayHomeBean;
import com.taldabex.community.business.mine.familypay.model.FamilyPayIndexModel;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.familypay.adapter.FamilyPayOpeningAdapter;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.ArrayList;
import java.util.List;

public class FamilyPayOpeningFragment extends QDBaseFragment implements FamilyPayOpeningAdapter.OpeningItemClickListener, View.OnClickListener {
    private static final String TAG = "FamilyPayHomeOpeningFragment";

    private RecyclerView recyclerView;
    private FamilyPayOpeningAdapter adapter;
    private FamilyPayIndexModel model;
    private Handler handler;
    private FamilyPayHomeActivity activity;

    private Button noDataOpenButton;
    private Button openButton;
    private TextView descText;

    /**
     * Shared with the adapter in initView, so it must be changed in place and not reassigned, or
     * the adapter would keep the old list.
     */
    private List<FamilyPayHomeBean.RelationListEntity> relationList = new ArrayList<>();

    public void reload() {
        getData();
    }

    @Override
    public void onItemClick(View itemView, FamilyPayHomeBean.RelationListEntity data) {
        // The 1 is the same type value this fragment gives the model and adapter; the user
        // fragment passes 2.
        PageNavigator.openFamilyPayAccountDetail(mContext, data, 1);
    }

    @Override
    protected void getData() {
        // Type 1 selects this fragment's list; the user fragment uses 2 through the same model.
        model.resetFamilyPayIndex(1);
        model.request(new QDHttpParserCallback<FamilyPayHomeBean>() {

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                activity.dismissProgressDialog();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                activity.showProgressDialog();
            }

            @Override
            public void onSuccess(QDResponse<FamilyPayHomeBean> qdResponse) {
                // A response that is not successful leaves the previous list, text and buttons as
                // they were.
                if (qdResponse.isSuccess()) {
                    // Cleared only after success, unlike the user fragment, so a failed refresh
                    // keeps the old entries on screen.
                    relationList.clear();
                    List<FamilyPayHomeBean.RelationListEntity> refreshList = qdResponse.getData().getRelationList();
                    if (refreshList.size() > 0) {
                        descText.setText(R.string.familyPay_opening_desc);
                        relationList.addAll(refreshList);
                        adapter.notifyDataSetChanged();
                        openButton.setVisibility(View.VISIBLE);
                        noDataOpenButton.setVisibility(View.GONE);
                    } else {
                        // Needed even with no new rows because the list was just cleared; skipping
                        // it would leave removed rows drawn.
                        adapter.notifyDataSetChanged();
                        showEmptyView();
                        openButton.setVisibility(View.GONE);
                        noDataOpenButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        // The cast assumes FamilyPayHomeActivity hosts this fragment, since the request callbacks
        // use its progress dialog.
        activity = (FamilyPayHomeActivity) getActivity();
        LinearLayout rootView = (LinearLayout) findViewById(R.id.familyPay_home_opening_rootView);
        descText = (TextView) findViewById(R.id.familyPay_opening_desc);
        openButton = (Button) findViewById(R.id.familyPay_opening_openButton);
        noDataOpenButton = (Button) findViewById(R.id.familyPay_opening_noData_openButton);
        recyclerView = (RecyclerView) findViewById(R.id.familyPay_opening_recyclerView);
        recyclerView.setLayoutManager(new RecyclerLinearManager(getActivity()));
        adapter = new FamilyPayOpeningAdapter(mContext, relationList, 1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        addCommonEmptyView(rootView, EmptyViewHelper.createEmptyView(mContext));
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_wallet_familypay_fragment_opening;
    }

    @Override
    protected void setListener() {
        noDataOpenButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Example: with five relations loaded, either button only shows the limit toast; with four
        // it opens the family-pay page. The count comes from the last successful load.
        if (relationList.size() >= 5) {
            Toast.makeText(getActivity(), "您已为5名亲友（上限）开通亲情支付。", Toast.LENGTH_SHORT).show();
            return;
        }
        PageNavigator.openFamilyPayOpen(mContext);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        model = new FamilyPayIndexModel();
        // Every message, whatever its content, shows an insufficient-balance confirm dialog whose
        // confirm opens the wallet top-up page.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                DialogUtils.showConfirmDialog(activity, "账户余额不足,请充值", new QDDialog.DialogClickListener() {
                    @Override
                    public void onClick(QDDialog dialog) {
                        PageNavigator.openChargeWallet(activity);
                    }
                });
                return true;
            }
        });
    }
}
