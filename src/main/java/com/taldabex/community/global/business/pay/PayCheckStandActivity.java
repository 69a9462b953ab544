/*
 * Builds and drives the payment-method ("cashier") page for one order. getData reads the total,
 * business type and order code from the intent extras, shows the total and creates a PayController
 * that fetches the available methods. The controller calls back through the CheckStandView
 * methods. onCreateCommonPayList rebuilds one radio group with family-account rows first and
 * online methods after them, and tags each row with a running index. Taps on rows and the
 * combination checkbox pass that index to the controller, which reports back through
 * updatePageList and setCombinationCheckBox. The pay button logs analytics and then calls
 * submitPay, and closePageForResult ends the page.
 */
package com.taldabex.community.global.business.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.weight.BottomPriceLayout;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.business.pay.bean.CheckStandListBean;
import com.taldabex.community.global.business.pay.bean.FamilyPayBean;
import com.taldabex.community.global.business.pay.bean.TypeOrderBean;
import com.taldabex.community.global.business.pay.checkstand.CheckStandView;
import com.taldabex.community.global.business.pay.controller.PayController;
import com.taldabex.community.global.constant.eventbus.RefreshPropertyEvent;
import com.taldabex.community.framework.widget.payradiobutton.PayRadioGroup;
import com.taldabex.community.framework.widget.payradiobutton.PayRadioPurified;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class PayCheckStandActivity extends QDBaseTitleActivity implements CheckStandView, View.OnClickListener {
    /**
     * Request code for the wallet-password flow. onActivityResult does not test request codes
     * itself; it forwards every result to the presenter.
     */
    public final static int REQUEST_WALLET_PWD_CODE = 123;


    /**
     * Intent extra keys for total, business type and order code, all read in getData.
     */
    public final static String ARGS_TOTAL = "total";
    public final static String ARGS_PAYBUSINESSTYPE = "payBusinessType";
    public final static String ARGS_ORDERCODE = "orderCode";
    private IWXAPI wxApi;
    /**
     * Holds the result of registerApp in onQdCreated. addCommonPayItems reads it to drop the
     * WeChat row, and getWxRegister exposes it to the controller.
     */
    private boolean wxRegistered;

    public final static String ARGS_PAYFROMWEB="jsonData";
    public final static String ARGS_PAYMENTTYPE="paymentType";

    public final static String ARGS_QRCODEURL="qrCodeUrl";

    public final static String ARGS_BUSINESSTYPE_NG = "NG";
    public final static String ARGS_BUSINESSTYPE_QB = "QBCZ";
    private PayRadioGroup payRadioGroup;
    /**
     * The single row that holds the combination-pay checkbox. It stays null until a list with
     * combination main methods has been built, which is why setCombinationCheckBox checks for
     * null.
     */
    private PayRadioPurified combinationRadio;
    private PayController presenter;
    private RelativeLayout setPwdLayout;
    private TextView setPwdNowView,valetOrderNotice;
    private BottomPriceLayout bottomPriceLayout;
    private String orderCode;
    public static final int REQUEST_WALLET_SETTING_PWD_CODE = 124;

    /**
     * Map obtained from StatisticsReporter in onQdCreated; the pay-button handler writes the order
     * code into it before each report.
     */
    private HashMap<String, String> eventParams;

    /**
     * Appends the online payment rows after any family rows. Each row's tag is the family-row
     * count plus the item's index in onLineList, so the presenter can map a tapped row back to its
     * bean. Skipped items still use up an index, so tags can have gaps.
     */
    private void addCommonPayItems(CheckStandListBean checkStandListBean) {
        // Offset equal to the number of family rows. For example, 2 family rows and online item 3
        // give the tag and selection index 5.
        int position = 0;
        if (presenter.getFamilyPayList() != null && presenter.getFamilyPayList().size() != 0) {
            position = presenter.getFamilyPayList().size();
        }
        boolean firstShown = true;
        for (int i = 0; i < checkStandListBean.getonLineList().size(); i++) {
            TypeOrderBean payBean = checkStandListBean.getonLineList().get(i);
            // 带亲情账户的支付方式不在此处显示
            if((payBean.getFamilyPayBean()!=null&&payBean.getFamilyPayBean().size()>0)){
                continue;
            }else if (!wxRegistered && payBean.getName().equals("微信")) {// 微信支付没注册过
                continue;
            }
            PayRadioPurified payRadioPurified = new PayRadioPurified(this);
            payRadioPurified.setTextTitle(payBean.getName());
            payRadioPurified.setTextDesc(payBean.getDesc());
            payRadioPurified.setLogoFormUrl(payBean.getIcon());
            // The section title and the combination-pay box attach only to the first entry that
            // is shown.
            if (firstShown) {
                firstShown = false;

                // With no family rows above, this is the first section on the page and gets the
                // general heading. Otherwise it gets the "other methods" heading.
                if(position==0){
                    payRadioPurified.setPayTypeTitle("请选择支付方式");
                }else{
                    payRadioPurified.setPayTypeTitle("请选择其他支付方式");// 第一个显示标题
                }

                // Only the first main method of the combination list is shown, as a name and
                // amount on the first visible row. The listener forwards checkbox changes to the
                // pay params and to the presenter for the currently selected index.
                if (presenter.getCheckStand().getCombinationPayMainMethods() != null && presenter.getCheckStand().getCombinationPayMainMethods().size() > 0) {
                    TypeOrderBean ztye = presenter.getCheckStand().getCombinationPayMainMethods().get(0);
                    payRadioPurified.setConstituteNameTitle(ztye.getName());
                    payRadioPurified.setConstituteTotalMoney("¥" + ztye.getValue());
                    payRadioPurified.getConstituteCb().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            presenter.getPayParams().setCombinationPay(isChecked);
                            presenter.setCombinationChecked(presenter.getSelectedIndex(), isChecked);
                        }
                    });
                    combinationRadio = payRadioPurified;
                    // The checkbox starts checked unless a family account was already selected.
                    // onFamilyPayView runs first and may have selected a default family row.
                    if(!presenter.isFamilyPaySelected()){
                        payRadioPurified.getConstituteCb().setChecked(true);
                        presenter.getPayParams().setCombinationPay(true);
                    }else{
                        payRadioPurified.getConstituteCb().setChecked(false);
                        presenter.getPayParams().setCombinationPay(false);
                    }

                }
            }
            // 钱包余额为0时置灰，不可选
            if (payBean != null && !TextUtils.isEmpty(payBean.getName()) && payBean.getName().equals("钱包") && (!TextUtils.isEmpty(payBean.getValue()) && Double.valueOf(payBean.getValue()) == 0)) {
                payRadioPurified.getMaskView().setVisibility(View.VISIBLE);
                payRadioPurified.getConstituteCb().setEnabled(false);
                payRadioPurified.setEnabled(false);
                checkStandListBean.getonLineList().get(i).setAddMask(true);
            }

            // With no balance value the row shows the item's activity text. Otherwise it shows the
            // balance, so a value of "12.5" becomes "(余额:¥12.5)".
            payRadioPurified.setValueTitle(TextUtils.isEmpty(payBean.getValue()) ? payBean.getActivity() : "(余额:¥" + payBean.getValue() + ")");
            // A default flag of "1" checks the row and tells the presenter to select it, using the
            // offset index and not the raw list index.
            if (payBean.getDefaultFlag().equals("1")) {// 默認支付方式
                payRadioPurified.setButtonRadioChecked(true);
                checkStandListBean.getonLineList().get(i).setSelected(true);
                presenter.setCombinationPosition(position + i);
                presenter.selectMethod(position + i);
            } else {
                payRadioPurified.setButtonRadioChecked(false);
                checkStandListBean.getonLineList().get(i).setSelected(false);
            }

            // The tag must match the index the presenter uses in getPayBean, which updatePageList
            // and the group listener both depend on.
            payRadioPurified.setTag(position + i);
            payRadioGroup.addView(payRadioPurified);
        }
    }



    /**
     * The notice is shown only for non-empty text and hidden otherwise, so an earlier notice does
     * not linger after a reload.
     */
    private void showValetOrderNotice(String valetOrderContent) {
        if(!TextUtils.isEmpty(valetOrderContent)){
            valetOrderNotice.setVisibility(View.VISIBLE);
            valetOrderNotice.setText(valetOrderContent);
        }else{
            valetOrderNotice.setVisibility(View.GONE);
        }
    }


    @Override
    public void closePageForResult(int resultCode, Intent data) {
        // The refresh event is posted before the result is set and the page finishes, so listeners
        // get it no matter which result code is returned.
        EventBusHelper.getInstance().post2(new RefreshPropertyEvent());
        setResult(resultCode, data);
        finish();
    }

    @Override
    protected void getData() {
        // The total is shown as given, so "30" is displayed as "¥30". The presenter is created
        // here, and every later use of it (except onActivityResult, which checks) assumes this has
        // already run.
        String total = getIntent().getExtras().getString(ARGS_TOTAL);
        String payBusinessType = getIntent().getExtras().getString(ARGS_PAYBUSINESSTYPE);
        orderCode = getIntent().getExtras().getString(ARGS_ORDERCODE);
        bottomPriceLayout.setOrderMoneyText("¥" + total);
        presenter = new PayController(mContext, payBusinessType, orderCode, total, this);
        presenter.requestCheckStand();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.checkstand_title);
    }

    @Override
    public boolean getWxRegister() {
        return wxRegistered;
    }

    @Override
    protected void initView() {
        payRadioGroup = (PayRadioGroup) findViewById(R.id.payGroup);
        setPwdLayout = ((RelativeLayout) findViewById(R.id.setPwdRl));
        setPwdNowView = (TextView) findViewById(R.id.set_pwd_now);
        valetOrderNotice = (TextView) findViewById(R.id.valet_order_notice);
        bottomPriceLayout = (BottomPriceLayout) findViewById(R.id.bottomLayout);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.set_pwd_now) {
            // Opens the set-password page with request code 124; its result returns through
            // onActivityResult to the presenter.
            PageNavigator.openSetPwdAndQuestion(mContext,REQUEST_WALLET_SETTING_PWD_CODE);
        }

    }

    @Override
    public void onCreateCommonPayList(CheckStandListBean checkStandListBean) {
        // All rows are cleared before rebuilding. Family rows are added before common rows so that
        // view order matches the tag numbering.
        payRadioGroup.removeAllViews();

        onFamilyPayView();

        addCommonPayItems(checkStandListBean);

        showValetOrderNotice(checkStandListBean.getValetOrderContent());




    }



    /**
     * 加载亲情支付
     */

    public void onFamilyPayView() {
        if (presenter.getFamilyPayList() != null && presenter.getFamilyPayList().size() != 0) {
            for (int i = 0; i < presenter.getFamilyPayList().size(); i++) {
                FamilyPayBean familyPayBean = presenter.getFamilyPayList().get(i);
                PayRadioPurified payRadioPurified = new PayRadioPurified(this);
                payRadioPurified.setTextTitle(familyPayBean.getNameFrom());
                payRadioPurified.setTextDesc(familyPayBean.getMobileFrom());
                if (presenter.getVirtualPayMethod() != null) {
                    payRadioPurified.setLogoFormUrl(presenter.getVirtualPayMethod().getIcon());
                    // The family heading goes only on the first row, and only when the controller
                    // supplies a virtual pay method, which also provides the icon.
                    if (i == 0) {
                        payRadioPurified.setPayTypeTitle("请选择亲情账户"); // 第一个显示标题
                    }
                }

                // A null flag is treated as not default. A default family row becomes the
                // selection, using its index i.
                if (familyPayBean.getDefaultFlag() != null && familyPayBean.getDefaultFlag().equals("1")) {// 默認支付方式
                    payRadioPurified.setButtonRadioChecked(true);
                    presenter.getFamilyPayList().get(i).setSelected(true);
                    presenter.setCombinationPosition(i);
                    presenter.selectMethod(i);
                } else {
                    payRadioPurified.setButtonRadioChecked(false);
                    presenter.getFamilyPayList().get(i).setSelected(false);
                }

                // Family rows take tags 0 to n-1, which come before the offset used for online
                // rows.
                payRadioPurified.setTag(i);
                payRadioGroup.addView(payRadioPurified);
            }

        }
    }

    @Override
    protected void onPause() {
        // Ends the page timing started in onResume, so each visible period is measured once.
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.promptPay);
        super.onPause();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        setLeftBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button returns result code 0 instead of the cancel constant.
                setResult(0);
                mContext.finish();
            }
        });
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // Registration is attempted only once, when the page is created; wxRegistered then stays
        // fixed for the page's lifetime.
        wxRegistered = wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Shared extra parameters used for the pay-button report.
        eventParams =  StatisticsReporter.getInstance().getExtraParams();
    }
    @Override
    protected void onResume() {
        StatisticsManager.getInstance().startPage(TrackingConstants.PageNames.promptPay);
        super.onResume();
    }

    @Override
    public void setCombinationCheckBox(boolean isChecked) {
        if (combinationRadio != null) {
            combinationRadio.getConstituteCb().setChecked(isChecked);
        }
    }

    @Override
    protected void setListener() {
        PayRadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new PayRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(PayRadioGroup group, int checkedId) {
                // Looks up the newly checked row by the group's checked id. Without a row, nothing
                // is logged or selected.
                PayRadioPurified radioButton = (PayRadioPurified) group.findViewById(group.getCheckedRadioButtonId());
                if(radioButton!=null) {
                    tcEvent(radioButton.getTextTitle());//点击事件 统计
                    for (int i = 0; i < payRadioGroup.getChildCount(); i++) {
                        PayRadioPurified payRadioPurified = (PayRadioPurified) payRadioGroup.getChildAt(i);
                        // Masked rows are skipped, so disabled wallet rows never change their
                        // check image.
                        if (payRadioPurified.getMaskView().getVisibility() != View.VISIBLE) {// 判断是否不能被选中的
                            payRadioPurified.setChangeImg(checkedId);
                        }
                    }
                    // The row's tag becomes the selection index sent to the presenter; rows
                    // without a tag are ignored.
                    if (radioButton != null && radioButton.getTag() != null) {
                        int position = (Integer) radioButton.getTag();
                        presenter.selectMethod(position);
                    }
                }
            }
        };

        payRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
        setPwdNowView.setOnClickListener(this);
        bottomPriceLayout.setOrderButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three analytics reports carry the order code in different formats, and then the
                // presenter submits the payment.
                UmengEventTracker.getInstance().onEvent("event_pay_promptpayClick");
                eventParams.put(StatisticsConstants.ParamKeys.CODE, orderCode);
                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_020_03_01, StatisticsConstants.EventIds.EVENT_CASHIER_PROMPTPAY_CLICK, eventParams);
                Map<String,String> map = new HashMap<>();
                map.put(TrackingConstants.ParamKeys.orderCode,orderCode);
               StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.cashierPromptPayClick,TrackingConstants.PageIds.promptPay0301,map);
                presenter.submitPay();

            }
        });
    }


    @Override
    public void showCreateSetWalletPwdView(int visibility) {
        setPwdLayout.setVisibility(visibility);
    }

    @Override
    public void showDialogForWYQT(QDDialog.DialogClickListener listener) {
        DialogUtils.showConfirmDialog(mContext, getResources().getString(R.string.pay_wyqt_notice), listener);
    }

    @Override
    public void showTost(String result) {
        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updatePageList() {
        // Redraws every row from the presenter's beans, looked up by tag. Online rows take both
        // their checked state and their mask from the bean. Family rows only update their checked
        // state.
        for (int i = 0; i < payRadioGroup.getChildCount(); i++) {
            PayRadioPurified payRadioPurified = (PayRadioPurified) payRadioGroup.getChildAt(i);
            int position = (Integer) payRadioPurified.getTag();
            BaseBean payBean = presenter.getPayBean(position);
            if (payBean instanceof TypeOrderBean) {
                TypeOrderBean orderBean = (TypeOrderBean) payBean;
                payRadioPurified.setButtonRadioChecked(orderBean.isSelected());
                if (orderBean.isAddMask()) {
                    payRadioPurified.getMaskView().setVisibility(View.VISIBLE);
                    // A masked row is forced unchecked even if its bean is marked selected.
                    payRadioPurified.setButtonRadioChecked(false);
                    payRadioPurified.setEnabled(false);
                } else {
                    payRadioPurified.getMaskView().setVisibility(View.GONE);
                    payRadioPurified.setEnabled(true);
                }
            }else if(payBean instanceof FamilyPayBean){
                FamilyPayBean familyPayBean=(FamilyPayBean)payBean;
                payRadioPurified.setButtonRadioChecked(familyPayBean.isSelected());
            }
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.checkstand_layout;
    }

    /**
     * Maps a payment-type code to a display label. Codes 11 and 141 give the same label, and 0 or
     * any unlisted code gives "N/A".
     */
    public static String getPayMentName(int paymentType){
        if(paymentType==0){
            return  "N/A";
        }else if(paymentType==11){//现金支付
            return  "现金支付";
        }else if (paymentType==21){//POS机支付
            return  "POS支付";
        }else if (paymentType==31){//支付宝
            return  "支付宝";
        }else if (paymentType==51){//微信支付
            return  "微信支付";
        }else if (paymentType==61){//钱包
            return  "钱包支付";
        }else if (paymentType==161){//一网通
            return  "一网通支付";
        }else if (paymentType==141){//现金
            return  "现金支付";
        }
        return "N/A";
    }
    /**
     * Returns false only for codes 11 and 141. Every other code, including 21, 0 and unknown
     * values, returns true.
     */
    public static boolean isPayOnline(int paymentType){
        if(paymentType==11){//现金支付
            return  false;
        }else if (paymentType==21){//POS机支付
            return  true;
        }else if (paymentType==141){//现金
            return  false;
        }
        return  true;
    }
    

    
     
    /**
     * One map is reused across clicks. Each call overwrites the clickName entry before reporting,
     * so only the latest name is sent.
     */
    Map<String,String> tcEventParams = new HashMap<>();
	private void tcEvent(String businessName) {
		tcEventParams.put(TrackingConstants.ParamKeys.clickName, businessName);
		StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.cashierView,
				TrackingConstants.PageIds.promptPay02, tcEventParams);

	}
}
