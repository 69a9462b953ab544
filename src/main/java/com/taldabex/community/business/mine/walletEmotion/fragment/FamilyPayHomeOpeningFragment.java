/*
 * Shows the relations returned by the family-pay service for mode 1 and lets the user start
 * opening family pay for another person. getData requests the list and, on a successful parse,
 * replaces the contents of homeBean, the list handed to the adapter. It then shows either the top
 * open button or, when the list is empty, the empty view with the no-data open button. Both
 * buttons go through onClick, which caps openings at five entries, and tapping a row opens that
 * person's account page in mode 1. The callbacks use views assigned in initView, so initView must
 * have run before a response arrives.
 */
package com.taldabex.community.business.mine.walletEmotion.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 亲情支付开通过的人的关系显示Fragment
 */

public class FamilyPayHomeOpeningFragment extends QDBaseFragment implements FamilyPayHomeAdapter.OnItemClickListener,
        View.OnClickListener{
    private final static String TAG = FamilyPayHomeOpeningFragment.class.getSimpleName();

    private FamilyPayHomeActivity activity;
    private Button noDataOpenButton, openButton;
    private TextView titleView;
    /**
     * Backing list passed to the adapter; getData clears and refills this same object, and onClick
     * reads its size for the five-entry cap.
     */
    private List<FamilyPayHomeBean.RelationListEntity> homeBean = new ArrayList<>();
    private FamilyPayHomeAdapter familyPayHomeAdapter;
    private RecyclerView recyclerView;
    private Handler handler;

    @Override
    protected int getQdContentView() {
        return R.layout.mine_wallet_familypay_fragment_opening;
    }


    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Any message delivered to this handler, whatever its content, shows a confirm dialog
        // about insufficient balance, and confirming opens the wallet recharge page; returning
        // true marks the message as handled.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                DialogUtil.showConfirm(activity, "账户余额不足,请充值", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        PageCtrl.start2MyWalletRechargeActivity(activity);
                    }
                });
                return true;
            }
        });
    }

    @Override
    protected void initView() {
        // The cast requires the host to be a FamilyPayHomeActivity, and the progress dialog calls
        // in getData go through this reference.
        activity = (FamilyPayHomeActivity) getActivity();
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.familyPay_home_fragment_layout);
        titleView = (TextView) findViewById(R.id.familyPay_opening_desc);
        openButton = (Button) findViewById(R.id.familyPay_opening_openButton);
        noDataOpenButton = (Button) findViewById(R.id.familyPay_opening_noData_openButton);
        recyclerView = (RecyclerView) findViewById(R.id.familyPay_opening_recyclerView);
        recyclerView.setLayoutManager(new RecyclerLinearManager(getActivity()));
        // The same value 1 is also passed to getFamilyPayHome and to the account page opened from
        // a row.
        familyPayHomeAdapter = new FamilyPayHomeAdapter(homeBean, 1);
        recyclerView.setAdapter(familyPayHomeAdapter);
        familyPayHomeAdapter.setOnItemClickListener(this);


        View emptyView = CommonViewUtils.creatorView(LayoutInflater.from(getActivity()), 1);
        // Attaching the empty view to the root layout is what lets showEmptyView display it when
        // the server returns no relations.
        addCommonEmptyView(rootView, emptyView);
    }

    @Override
    protected void setListener() {
        // Both buttons share onClick, so the five-entry cap applies to either one.
        noDataOpenButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // The progress dialog opened at start is dismissed in both the success and failure
        // callbacks.
        FamilyPayService.getInstance().getFamilyPayHome(1, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                activity.showProgressDialog();
            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                activity.dismissProgressDialog();
                QDBaseParser<FamilyPayHomeBean> baseParser = new QDBaseParser<FamilyPayHomeBean>(FamilyPayHomeBean.class) {};
                try {
                    FamilyPayHomeBean homeSearchGoodsManagerBean = baseParser.parseJsonObject(result);
                    // When isSuccess is false nothing is touched, so the title, list and buttons
                    // keep whatever the previous load left.
                    if (baseParser.isSuccess()) {
                        List<FamilyPayHomeBean.RelationListEntity> relationList = homeSearchGoodsManagerBean.getRelationList();
                        // With three relations, the title is set, the list is replaced by those
                        // three, the top open button shows and the no-data button hides; with
                        // zero, the list is cleared, the empty view shows and only the no-data
                        // button is visible.
                        if(relationList.size() > 0){
                            titleView.setText(R.string.familyPay_opening_desc);
                            homeBean.clear();
                            homeBean.addAll(relationList);
                            familyPayHomeAdapter.notifyDataSetChanged();
                            openButton.setVisibility(View.VISIBLE);
                            noDataOpenButton.setVisibility(View.GONE);
                        }else{
                            homeBean.clear();
                            familyPayHomeAdapter.notifyDataSetChanged();
                            showEmptyView();
                            openButton.setVisibility(View.GONE);
                            noDataOpenButton.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // A failed request only closes the dialog, so any rows from an earlier load stay
                // on screen.
                super.onFailureCallBack(error, msg);
                activity.dismissProgressDialog();
            }
        });
    }

    /**
     * Public way to re-run the request and redraw the list from the server's current data.
     */
    public void notifyUpdate(){
        getData();
    }


    /**
     * 列表数据点击
     */
    @Override
    public void onItemClick(View view, FamilyPayHomeBean.RelationListEntity data) {
        //跳转到这个人的详情页面
        PageCtrl.start2MineWalletFamilyPayAccount(mContext, data, 1);
    }

    /**
     * 开通亲情支付
     */
    @Override
    public void onClick(View v) {
        // Using >= means 4 entries still open the page, while 5 or more, including any count above
        // five, show the limit toast instead.
        if (homeBean.size() >= 5) {
            Toast.makeText(getActivity(), "您已为5名亲友（上限）开通亲情支付。", Toast.LENGTH_SHORT).show();
        } else {
            PageCtrl.start2MineWalletFamilyPayOpen(mContext);
        }
    }






}
