/*
 * Checkout screen that reads total, business type and order code from the intent extras and shows
 * the total. It hands these to PayPersenter, which calls back through the IpayCheckStandVIew
 * methods here. Rows go into a PayRadioGroup: family-account rows first, tagged 0..n-1, then
 * online methods tagged with that count added to their list index. A row's tag is the position the
 * presenter uses, both when the user selects a row and in updatePageList, which repaints checks
 * and masks from presenter state. Paying, the wallet password setup result and closing with a
 * result all pass through the presenter.
 */
package com.taldabex.community.global.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.widget.payradiobutton.PayRadioGroup;
import com.taldabex.community.framework.widget.payradiobutton.PayRadioPurified;
import com.taldabex.community.global.pay.bean.CheckStandListBean;
import com.taldabex.community.global.pay.bean.FamilyPayBean;
import com.taldabex.community.global.pay.bean.TypeOrderBean;
import com.taldabex.community.global.pay.persenter.PayPersenter;
import com.taldabex.community.global.pay.view.IpayCheckStandVIew;
import com.taldabex.community.global.umeng.UmengAnalysis;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.uicomp.widget.dialog.DialogUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * @description 收银台
 */
public class PayCheckStandActivity extends TitleAbsBaseActivity implements IpayCheckStandVIew, View.OnClickListener {

    /**
     * 支付的business类型
     */
    public static final String ARGS_PAYBUSINESSTYPE = "payBusinessType";
    /**
     * 订单号
     */
    public static final String ARGS_ORDERCODE = "orderCode";

    /**
     * 金额
     */
    public static final String ARGS_TOTAL = "total";

    /**
     * 青币充值
     */
    public static final String ARGS_BUSINESSTYPE_QB = "QBCZ";
    /**
     * 从H5传过来的参数
     */
    public static final String ARGS_PAYFROMWEB = "jsonData";

    /**
     * 二维码地址
     */
    public static final String ARGS_QRCODEURL = "qrCodeUrl";

    /**
     * 当为网上营业厅订单类型时，需要传递此参数
     */
    public static final String ARGS_BUSINESSTYPE_NG = "NG";

    /**
     * 支付方式，如果是网上营业厅在做预支付时需要传递此参数
     */
    public static final String ARGS_PAYMENTTYPE = "paymentType";

    public static final int REQUEST_WALLET_PWD_CODE = 123;
    /**
     * Request code used when opening the wallet password setup page from set_pwd_now; its result
     * reaches the presenter through onActivityResult.
     */
    public static final int REQUEST_WALLET_SETTING_PWD_CODE = 124;

    private IWXAPI api;

    /**
     * 微信是否注册成功，失败时不展示微信支付
     */
    private boolean wxRegister;
    /**
     * The same dialog instance is passed back into showLoadingDialog on each call and dismissed by
     * hideLoading.
     */
    private Dialog progressDialog;

    private PayRadioGroup payGroup;
    /**
     * Set only when combination methods exist, to the first online row built; while it is null,
     * setCombinationCheckBox does nothing.
     */
    private PayRadioPurified combinationCheckBox;

    private RelativeLayout setPwdRl;
    private TextView setPwdNow;
    private PayPersenter persenter;
    private TextView orderMoneyTv;
    private Button orderBtn;

    @Override
    protected String getTitleText() {
        return getString(R.string.checkstand_title);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.checkstand_layout;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        setLeftBtnClick(new View.OnClickListener() {
            public void onClick(View v) {
                // The title's left button leaves with RESULT_CANCELED.
                setResult(RESULT_CANCELED);
                mContext.finish();
            }
        });
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // When registration fails, the WeChat row is left out in onLineThirdPayView, and the
        // presenter can read the flag through getWxRegister.
        wxRegister = api.registerApp("YOUR_WECHAT_APP_ID");

    }

    protected void initView() {
        payGroup = (PayRadioGroup) findViewById(R.id.payGroup);
        setPwdRl = (RelativeLayout) findViewById(R.id.setPwdRl);
        setPwdNow = (TextView) findViewById(R.id.set_pwd_now);
        orderMoneyTv = (TextView) findViewById(R.id.orderMoneyTv);
        orderBtn = (Button) findViewById(R.id.orderBtn);
    }

    protected void setListener() {
        PayRadioGroup.OnCheckedChangeListener mListener = new PayRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(PayRadioGroup group, int checkedId) {
                // Every child refreshes its icon against the new checked id, so the group must
                // hold only PayRadioPurified rows, as both builders below add.
                int radioButtonId = group.getCheckedRadioButtonId();
                PayRadioPurified rl = (PayRadioPurified) group.findViewById(radioButtonId);
                for (int i = 0; i < payGroup.getChildCount(); i++) {
                    PayRadioPurified payradio = (PayRadioPurified) payGroup.getChildAt(i);
                    payradio.setChangeImg(checkedId);
                }
                // A row's tag is its presenter position, and rows without a tag do not change the
                // current position.
                if (rl != null && rl.getTag() != null) {
                    Integer mCurrentPositon = (Integer) rl.getTag();
                    persenter.setCurrentPosition(mCurrentPositon);
                }
            }
        };
        orderBtn.setOnClickListener(this);
        payGroup.setOnCheckedChangeListener(mListener);
        setPwdNow.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // The launching intent must carry extras, since getExtras is dereferenced directly.
        String total = getIntent().getExtras().getString(ARGS_TOTAL);
        String payBusinessType = getIntent().getExtras().getString(ARGS_PAYBUSINESSTYPE);
        String orderCode = getIntent().getExtras().getString(ARGS_ORDERCODE);
        //设置金额
        orderMoneyTv.setText(total);
        //presenter层，开始获取支付列表
        persenter = new PayPersenter(mContext, payBusinessType, orderCode, total, this);
        // The presenter exists only after this point, which is why onActivityResult checks it for
        // null.
        persenter.showPayList();
    }

    /**
     * 加载得到的结账展示的列表
     *
     * @param payList
     */
    public void onCreateCommonPayList(CheckStandListBean payList) {
        // Clearing first makes a repeated list load rebuild the rows instead of appending to them;
        // family rows must be added before online ones for the tag offset to hold.
        payGroup.removeAllViews();
        // 添加家庭支付
        onFamilyPayView();
        // 添加第三方支付，如微信，支付宝
        onLineThirdPayView(payList);
    }

    /**
     * 创建添加钱包支付密码的view
     *
     * @param visibility
     */
    public void showCreateSetWalletPwdView(int visibility) {
        setPwdRl.setVisibility(visibility);
    }

    /**
     * 展示请求
     */
    public void showLoading() {
        progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
    }

    /**
     * 收起请求
     */
    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 提供Toast
     *
     * @param msg
     */
    @Override
    public void showTost(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * @param resultCode
     * @param data
     */
    @Override
    public void closePageForResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()
                ) {
            case R.id.set_pwd_now:
                //设置密码
                PageCtrl.start2MyWalletSetPwdAndQuestionActivity(mContext, REQUEST_WALLET_SETTING_PWD_CODE);
                break;
            case R.id.orderBtn:
                UmengAnalysis.getInstance().onEvent("event_pay_promptpayClick");
                persenter.onPayOrder();
                break;
            default:
                break;
        }
    }


    /**
     * 创建青银，微信，支付宝。
     *
     * @param payList
     */
    private void onLineThirdPayView(CheckStandListBean payList) {
        // Online tags start after the family rows. For example, with 2 family accounts, online
        // item 0 gets tag 2 and item 3 gets tag 5. A skipped item still uses up its index, so tags
        // can have gaps.
        int tag = (persenter.getFamilyList() == null || persenter.getFamilyList().size() == 0) ? 0 : persenter.getFamilyList().size();
        boolean firstShown = true;
        for (int i = 0; i < payList.getonLineList().size(); i++) {
            TypeOrderBean item = payList.getonLineList().get(i);
            // Items carrying family pay beans are skipped here, because onFamilyPayView builds the
            // family rows.
            if (item.getFamilyPayBean() != null && item.getFamilyPayBean().size() > 0) {
                continue;
            }
            // Matched by display name: the WeChat row is dropped when app registration failed.
            if (!wxRegister && item.getName().equals("微信")) {
                continue;
            }
            PayRadioPurified payRadio = new PayRadioPurified(this);
            payRadio.setButtonRadio(getResources().getDrawable(R.drawable.common_radio_btn));
            payRadio.setTextTitle(item.getName());
            payRadio.setTextDesc(item.getDesc());
            payRadio.setLogoFormUrl(item.getIcon());
            // The header and the combination checkbox go to the first row shown.
            if (firstShown) {
                firstShown = false;
                // The header text depends on whether family rows sit above this row.
                if (tag == 0) {
                    payRadio.setPayTypeTitle("请选择支付方式");

                } else {
                    payRadio.setPayTypeTitle("请选择其他支付方式");
                }
                // Only the first combination main method is shown, with its name and "¥" plus its
                // value. Toggling the box updates the presenter's pay arguments and reapplies its
                // selection rule for the current position.
                if (persenter.getPayList().getCombinationPayMainMethods() != null
                        && persenter.getPayList().getCombinationPayMainMethods().size() > 0) {
                    //构造组合支付的名称
                    TypeOrderBean combination = persenter.getPayList().getCombinationPayMainMethods().get(0);
                    payRadio.setConstituteNameTitle(combination.getName());
                    payRadio.setConstituteTotalMoney("¥" + combination.getValue());
                    payRadio.getConstituteCb().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            persenter.getPayArguments().setCombination(isChecked);
                            persenter.onPayPageSelectRule(persenter.getmCurrentPositon(), isChecked);
                        }
                    });
                    combinationCheckBox = payRadio;
                    //当前选择了家庭付后，组合支付不选中
                    if (!persenter.isCurrentSelectedFamilyPay()) {
                        // The box is checked by default unless a family account is selected. If
                        // this changes the state, setChecked fires the listener registered above,
                        // so onPayPageSelectRule also runs.
                        payRadio.getConstituteCb().setChecked(true);
                        persenter.getPayArguments().setCombination(true);
                    } else {
                        payRadio.getConstituteCb().setChecked(false);
                        persenter.getPayArguments().setCombination(false);
                    }
                }
            }
            // Shows the activity text when there is no value; otherwise it shows a balance, for
            // example value "12.50" gives "(余额:¥12.50)".
            payRadio.setValueTitle(TextUtils.isEmpty(item.getValue()) ? item.getActivity() : "(余额:¥" + item.getValue() + ")");
            // Flag "1" marks the default row. It is checked and becomes both default and current
            // position tag+i; if several items carry "1", the last one sets the presenter
            // positions.
            if (!item.getDefaultFlag().equals("1")) {
                payRadio.setButtonRadioChecked(false);
                payList.getonLineList().get(i).setSelected(false);
            } else {
                payRadio.setButtonRadioChecked(true);
                payList.getonLineList().get(i).setSelected(true);
                persenter.setDefaultSelected(tag + i);
                persenter.setCurrentPosition(tag + i);
            }
            // This tag is what the checked-change listener and updatePageList read back as the
            // presenter position.
            payRadio.setTag(tag + i);
            payGroup.addView(payRadio);
        }
    }


    /**
     * 添加家庭支付
     */
    public void onFamilyPayView() {
        // With no family accounts, no rows are added and online tags start at 0.
        if (persenter.getFamilyList() == null || persenter.getFamilyList().size() == 0) {
            return;
        }
        for (int i = 0; i < persenter.getFamilyList().size(); i++) {
            FamilyPayBean item = persenter.getFamilyList().get(i);
            PayRadioPurified payRadio = new PayRadioPurified(this);
            payRadio.setButtonRadio(getResources().getDrawable(R.drawable.common_radio_btn));
            payRadio.setTextTitle(item.getNameFrom());
            payRadio.setTextDesc(item.getMobileFrom());
            // Icon and the header on the first row appear only when the presenter holds the
            // virtual family entry.
            if (persenter.getVirFamily() != null) {
                payRadio.setLogoFormUrl(persenter.getVirFamily().getIcon());
                if (i == 0) {
                    payRadio.setPayTypeTitle("请选择亲情账户");
                }
            }
            // The flag is null-checked; as with online rows, the last default sets the presenter
            // positions.
            if (item.getDefaultFlag() != null && item.getDefaultFlag().equals("1")) {
                payRadio.setButtonRadioChecked(true);
                persenter.getFamilyList().get(i).setSelected(true);
                persenter.setDefaultSelected(i);
                persenter.setCurrentPosition(i);
            } else {
                payRadio.setButtonRadioChecked(false);
                persenter.getFamilyList().get(i).setSelected(false);
            }

            payRadio.setTag(i);
            payGroup.addView(payRadio);
        }
    }

    /**
     * 设置组合checkbox
     */
    @Override
    public void setCombinationCheckBox(boolean isChecked) {
        // Does nothing when no combination row was built.
        if (combinationCheckBox != null) {
            combinationCheckBox.getConstituteCb().setChecked(isChecked);
        }
    }

    /**
     * 是否微信注册成功
     *
     * @return
     */
    @Override
    public boolean getWxRegister() {
        return wxRegister;
    }

    /**
     * 显示温馨提示
     *
     * @param listener
     */
    @Override
    public void showDialogForWYQT(ColorDialog.OnPositiveListener listener) {
        DialogUtil.showConfirm(mContext, getResources().getString(R.string.pay_wyqt_notice), listener);
    }

    /**
     * 根据选中的或对应值进行ui改变
     */
    public void updatePageList() {
        // Each row's tag is used to fetch its bean from the presenter, and the row's look follows
        // that bean.
        for (int i = 0; i < payGroup.getChildCount(); i++) {
            PayRadioPurified item = (PayRadioPurified) payGroup.getChildAt(i);
            int position = ((Integer) item.getTag()).intValue();
            BaseBean baseBean = persenter.getPayListItem(position);
            if (baseBean instanceof TypeOrderBean) {
                TypeOrderBean payListBean = (TypeOrderBean) baseBean;
                item.setButtonRadioChecked(payListBean.isSelected());
                // A masked online row is shown unchecked and disabled even if the presenter marks
                // it selected.
                if (payListBean.isAddMask()) {
                    item.getMaskView().setVisibility(View.VISIBLE);
                    item.setButtonRadioChecked(false);
                    item.setEnabled(false);
                } else {
                    item.getMaskView().setVisibility(View.GONE);
                    item.setEnabled(true);
                }
            } else if (baseBean instanceof FamilyPayBean) {
                FamilyPayBean payfamilyListBean = (FamilyPayBean) baseBean;
                item.setButtonRadioChecked(payfamilyListBean.isSelected());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before getData has created the presenter, only the superclass handles the result.
        if (persenter != null) {
            persenter.onPayActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 支付方式名称： 0：N/A；11：现金； 21：POS；31：支付宝； 51：微信；61：钱包；141：现金
     *
     * @param paymentType
     * @return
     */
    public static String getPayMentName(int paymentType) {
        // Codes not listed return "N/A", the same as 0; for example, 41 gives "N/A".
        String ret = "N/A";
        switch (paymentType) {
            case 0:
                ret = "N/A";
                break;
            case 11:
                ret = "现金支付";
                break;
            case 21:
                ret = "POS支付";
                break;
            case 31:
                ret = "支付宝";
                break;
            case 51:
                ret = "微信支付";
                break;
            case 61:
                ret = "钱包支付";
                break;
            case 141:
                ret = "现金支付";
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * 判断对应paymentType是否在线上
     *
     * @return
     */
    public static boolean isPayOnline(int paymentType) {
        // Only 11, 21 and 141 count as offline. Every other code, including 0 and unknown ones, is
        // treated as online; for example, isPayOnline(0) returns true.
        boolean ret = true;
        switch (paymentType) {
            case 11:
                ret = false;
                break;
            case 21:
                ret = false;
                break;
            case 141:
                ret = false;
                break;
            default:
                ret = true;
                break;
        }
        return ret;
    }
}
