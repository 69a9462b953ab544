/*
 * Drives the checkout screen: it loads the available payment methods, tracks which one the user
 * picked, and hands the chosen payment to a handler. requestCheckStand fills checkStand and the
 * family-pay list, then asks the view to build its list. selectMethod and setCombinationChecked
 * keep selectedIndex and the items' selected flags in step. Positions index one combined list,
 * with family-pay items first and the online list after them, and getPayBean and submitPay use the
 * same mapping. submitPay derives a pay type from the selection, fills the shared PayContext and
 * starts a handler from PayHandlerFactory, which then receives forwarded activity results.
 */
package com.taldabex.community.global.business.pay.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.global.business.pay.bean.CheckStandListBean;
import com.taldabex.community.global.business.pay.bean.FamilyPayBean;
import com.taldabex.community.global.business.pay.bean.PayContext;
import com.taldabex.community.global.business.pay.bean.TypeOrderBean;
import com.taldabex.community.global.business.pay.checkstand.CheckStandView;
import com.taldabex.community.global.business.pay.handler.base.PayHandler;
import com.taldabex.community.global.business.pay.request.CheckStandRequest;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：收银台支付流程控制
 */
public class PayController {

    // 支付方式类型
    public static final int TYPE_NONE = 0;
    /**
     * These codes are the pay types parsed from the server list in submitPay and switched on by
     * PayHandlerFactory. 11 and 141 are also the types that show a confirm dialog before paying.
     */
    public static final int TYPE_DIALOG_FIRST = 11;
    public static final int TYPE_SECOND = 21;
    public static final int TYPE_THIRD = 31;
    public static final int TYPE_FOURTH = 51;
    public static final int TYPE_FIFTH = 61;
    public static final int TYPE_SIXTH = 141;
    public static final int TYPE_DIALOG_SECOND = 161;


    //支付业务类型
    private String payBusinessType;

    //订单id
    private String orderId;

    //支付类型
    private int payType;

    /**
     * Order amount as a decimal string. It is parsed with Double.valueOf when compared with the
     * combination pay value, so a non-numeric amount throws NumberFormatException.
     */
    private String payAmount;

    //钱包状态
    private int walletStatus = 1;
    //钱包提示
    private String walletStatusTips = "";

    //选择的支付类型
    private int selectedIndex = -1;

    /**
     *  Context
     */
    private Activity activity;

    /**
     * Every UI effect of this controller (toasts, loading, dialogs, list refresh) goes through
     * this view.
     */
    private CheckStandView payView;

    /**
     * 家庭账户列表
     */
    private List<FamilyPayBean> familyPayList;

    /**
     * 虚拟支付
     */
    private TypeOrderBean virtualPayMethod;

    /**
     * 收银台列表信息
     */
    private CheckStandListBean checkStand;

    /**
     * Shared context handed to the pay handler. The constructor seeds it, and requestCheckStand
     * and submitPay add wallet tips, status, channel code, result intent and params. setPayParams
     * replaces the whole object.
     */
    private PayContext payParams;
    /**
     * One JSON object reused across submitPay calls. Each call overwrites its three keys.
     */
    private JSONObject payExtras;
    private Intent payIntent;

    /**
     * Set by startPay and kept so that onActivityResult can forward results to the handler of the
     * last payment.
     */
    private PayHandler currentHandler;

    private CheckStandRequest checkStandRequest;
    /**
     * Position of the combination pay option. setCombinationChecked reads it to decide where the
     * selection moves.
     */
    private int combinationPosition;


    public PayController(Activity activity, String payBusinessType, String orderId, String payAmount, CheckStandView checkStandView) {
        this.activity = activity;
        this.payView = checkStandView;
        this.orderId = orderId;
        this.payAmount = payAmount;
        this.payBusinessType = payBusinessType;
        payExtras = new JSONObject();
        payParams = new PayContext();
        payParams.setOrderId(this.orderId);
        payParams.setActivity(this.activity);
        payParams.setView(this.payView);
        payParams.setMessage(this.payAmount);
        checkStandRequest = new CheckStandRequest();


    }

    /**
     * 从virtualPayMethods列表中提取家庭宝和虚拟支付
     *
     * @param checkStandModel 收银台数据
     */
    private void pickFamilyAndVirtualPay(CheckStandListBean checkStandModel) {
        // If several entries have a non-empty family list, the last one wins. If none do,
        // familyPayList and virtualPayMethod keep their earlier values, which are null on first
        // load.
        for (TypeOrderBean virtualPayMethod : checkStandModel.getVirtualPayMethods()) {
            if (virtualPayMethod.getFamilyPayBean() != null && virtualPayMethod.getFamilyPayBean().size() != 0) {
                familyPayList = virtualPayMethod.getFamilyPayBean();
                this.virtualPayMethod = virtualPayMethod;
            }

        }
    }

    /**
     * A new factory is created on each call. A null handler means the pay type has no matching
     * channel, and the user gets a toast instead.
     */
    private void startPay() {
        PayHandlerFactory payHandlerFactory = new PayHandlerFactory();
        currentHandler = payHandlerFactory.createHandler(payParams);
        if (currentHandler != null) {
            currentHandler.start();
        } else {
            payView.showTost("当前版本不支持您选择的支付方式，请升级APP或联系云邻客服");
        }

    }

    /**
     * 设置在线支付列表的蒙版
     *
     * @param addMask 是否需要添加蒙版
     */
    public void setOnlineAddMask(boolean addMask) {
        // Needs checkStand to be loaded first, by requestCheckStand or setCheckStand. Only the
        // flags change here; the view shows them on updatePageList.
        for (int i = 0; i < checkStand.getonLineList().size(); i++) {
            TypeOrderBean typeOrderBean = (TypeOrderBean) checkStand.getonLineList().get(i);
            typeOrderBean.setAddMask(addMask);
        }
    }

    public void setPayParams(PayContext payParams) {
        this.payParams = payParams;
    }

    public void setCheckStand(CheckStandListBean checkStand) {
        this.checkStand = checkStand;
    }

    /**
     * 请求收银台数据
     */
    public void requestCheckStand() {
        checkStandRequest.setMemberId(UserCache.getMemberIdString());
        checkStandRequest.setOrderId(orderId);
        checkStandRequest.setPayBusinessType(payBusinessType);
        checkStandRequest.Settings().setCustomError(true);
        checkStandRequest.request(new QDHttpParserCallback<CheckStandListBean>() {

            @Override
            public void onAfter(QDResponse response, Exception ex) {
                // Hides the loading indicator that onBefore shows.
                payView.hideLoading();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                payView.showLoading();
            }

            @Override
            public void onError(QDResponseError error, String message) {
                payView.showTost(message);
            }

            @Override
            public void onSuccess(QDResponse<CheckStandListBean> response) {
                if (response.isSuccess()) {
                    CheckStandListBean checkStandModel = response.getData();
                    try {
                        // Without WeChat registered, a default WeChat entry loses its default flag
                        // and another entry takes it. If WeChat is at index 2, entry 0 becomes
                        // default. If it is at index 0 in a two-item list, entry 1 does. In a
                        // one-item list, WeChat keeps the flag.
                        if (!payView.getWxRegister()) {
                            payView.showTost("您没有安装微信,云邻还可以微信支付的!");
                            for (int i = 0; i < checkStandModel.getonLineList().size(); i++) {
                                TypeOrderBean typeOrderBean = (TypeOrderBean) checkStandModel.getonLineList().get(i);
                                if(typeOrderBean!=null)
                                    if (typeOrderBean.getName().equals("微信") && typeOrderBean.getDefaultFlag().equals("1")) {
                                        ((TypeOrderBean) checkStandModel.getonLineList().get(i)).setDefaultFlag("0");
                                        if (i != 0) {
                                            ((TypeOrderBean) checkStandModel.getonLineList().get(0)).setDefaultFlag("1");
                                        } else {
                                            if (checkStandModel.getonLineList().size() == 1) {
                                                ((TypeOrderBean) checkStandModel.getonLineList().get(i)).setDefaultFlag("1");
                                            } else {
                                                ((TypeOrderBean) checkStandModel.getonLineList().get(i + 1)).setDefaultFlag("1");
                                            }
                                        }
                                    }

                            }
                        }
                    } catch (Exception e) {
                        // Any failure in the WeChat adjustment is only logged, so the list is
                        // still stored and shown.
                        e.printStackTrace();
                    }
                    checkStand = checkStandModel;
                    // A walletStatus of 2 shows the create-wallet-password prompt; any other value
                    // hides it. Both the status and the tips also go into payParams for the
                    // handler.
                    walletStatus = checkStandModel.getWalletStatus().getStatus();
                    walletStatusTips = checkStandModel.getWalletStatus().getStatusTips();
                    payParams.setTips(walletStatusTips);
                    payParams.setPayStatus(String.valueOf(walletStatus));
                    if(walletStatus==2){
                        payView.showCreateSetWalletPwdView(View.VISIBLE);
                    }else {
                        payView.showCreateSetWalletPwdView(View.GONE);
                    }

                    // 提取家庭宝和虚拟支付方式
                    pickFamilyAndVirtualPay(checkStandModel);
                    payView.onCreateCommonPayList(checkStandModel);
                } else {
                    payView.showTost(response.getMsg());
                }
            }
        });
    }

    /**
     * 选择支付方式
     *
     * @param position 当前的位置,包括虚拟支付的列表和线上支付的列表
     */
    public void selectPayMethod(int position) {
        // Only the items' selected flags change here; callers set selectedIndex. Example: with 2
        // family items, position 3 deselects both family items and selects online item 1.
        if(getFamilyPayCount() > 0) {
            //关闭家庭支付的选项然后开启选中的item
            int familyItemCount = familyPayList.size();
            for (int i = 0; i < familyItemCount; i++) {
                if (i == position) {
                    familyPayList.get(i).setSelected(true);
                } else {
                    familyPayList.get(i).setSelected(false);
                }
            }

            //关闭在线支付的选项,然后开启选中的item
            for (int i = 0; i < checkStand.getonLineList().size(); i++) {
                if (i + familyItemCount == position) {
                    ((TypeOrderBean) checkStand.getonLineList().get(i)).setSelected(true);
                } else {
                    ((TypeOrderBean) checkStand.getonLineList().get(i)).setSelected(false);
                }
            }
        }else {
            //关闭在线支付的选项
            for (int i = 0; i < checkStand.getonLineList().size(); i++) {
                if (i == position) {
                    ((TypeOrderBean) checkStand.getonLineList().get(i)).setSelected(true);
                } else {
                    ((TypeOrderBean) checkStand.getonLineList().get(i)).setSelected(false);
                }
            }

        }

    }

    public int getFamilyPayCount(){
        // Zero when no checkout data has loaded or no family entry was found.
        return familyPayList == null? 0 : familyPayList.size();
    }
    /**
     * 获取组合支付的位置
     *
     * @return 组合支付的位置
     */
    public int getCombinationPosition() {
        return combinationPosition;
    }

    /**
     * 获取家庭宝的列表
     *
     * @return 家庭宝列表
     */
    public List<FamilyPayBean> getFamilyPayList() {
        return familyPayList;
    }


    /**
     * 获取payParams
     *
     * @return the payParams
     */
    public PayContext getPayParams() {
        return payParams;
    }


    /**
     * get收银台数据
     *
     * @return the checkStand
     */
    public CheckStandListBean getCheckStand() {
        return checkStand;
    }


    /**
     * 获取支付列表的单个 Item 项
     *
     * @param position 列表位置
     * @return 对应的支付项
     */
    public BaseBean getPayBean(int position) {

        BaseBean item = null;
        if(getFamilyPayCount() > 0){
            int familyItemCount = familyPayList.size();
            // Uses the same mapping as selectPayMethod. With 3 family items, position 1 is family
            // item 1 and position 4 is online item 1.
            item = position < familyItemCount ?
                    familyPayList.get(position) :
                    (BaseBean) checkStand.getonLineList().get(position - familyItemCount);
        }else { // 没有家庭宝
            item = (BaseBean) checkStand.getonLineList().get(position);
        }
        return item;
    }

    /**
     * Gets virtual pay method.
     *
     * @return the virtual pay method
     */
    public TypeOrderBean getVirtualPayMethod() {
        return virtualPayMethod;
    }

    /**
     * Gets current selected payment.
     *
     * @return the current selected payment
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 是否有组合支付的选项
     */
    public boolean hasCombinationMainMethods() {
        // Assumes checkStand is loaded. A null or empty combination list returns false.
        return checkStand.getCombinationPayMainMethods() != null &&
                checkStand.getCombinationPayMainMethods().size() > 0;
    }

    /**
     * 是否普通选择的是家庭宝支付的选项
     */
    public boolean isFamilyPaySelected() {
        // True only for an index from 0 to familyPayList.size()-1. -1 means nothing is selected.
        return familyPayList != null && selectedIndex < familyPayList.size() && selectedIndex != -1;
    }

    /**
     * on activity result
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param intent      the intent
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results that arrive before any payment has started are ignored.
        if (currentHandler != null) {
            currentHandler.onActivityResult(requestCode, resultCode, intent);
        }

    }

    public void submitPay() {

        // -1 is the initial value, so nothing runs until a method has been selected.
        if (selectedIndex == -1) {
            payView.showTost("请选择支付方式");
            return;
        }
        // Returns silently when no checkout data has loaded or the online list is empty.
        if (checkStand == null || checkStand.getonLineList().size() <= 0) {
            return;
        }
        if (familyPayList == null || familyPayList.size() == 0) {
            // Without family items, selectedIndex indexes the online list directly and no
            // confirmation is asked.
            payType = Integer.parseInt(((TypeOrderBean) checkStand.getonLineList().get(selectedIndex)).getType());
            payParams.setNeedConfirm(false);
        } else {
            if (selectedIndex < familyPayList.size()) {
                // A family item pays with the virtual method's type and the family bean's midFrom.
                // needConfirm true makes the factory pick WalletPayChannel for type 61 instead of
                // PasswordPayHandler.
                payType = Integer.parseInt(virtualPayMethod.getType());
                FamilyPayBean familyBean = familyPayList.get(selectedIndex);
                payParams.setPayType(familyBean.getMidFrom());
                payParams.setNeedConfirm(true);
            } else if (selectedIndex >= familyPayList.size()) {
                payParams.setNeedConfirm(false);
                // The first combination main method is used when its value is greater than the
                // amount. Amount 50 and value 80 give 50 - 80 = -30, below zero, so its type is
                // taken. With value 30, the type of the online item at selectedIndex minus the
                // family count is used instead.
                if (hasCombinationMainMethods() && !TextUtils.isEmpty(((TypeOrderBean) checkStand.getCombinationPayMainMethods().get(0)).getValue()) && Double.valueOf(payAmount) - Double.valueOf(((TypeOrderBean) checkStand.getCombinationPayMainMethods().get(0)).getValue()) < 0) {
                    payType = Integer.parseInt(((TypeOrderBean) checkStand.getCombinationPayMainMethods().get(0)).getType());
                } else {
                    payType = Integer.parseInt(((TypeOrderBean) checkStand.getonLineList().get(selectedIndex - familyPayList.size())).getType());
                }
            }
        }

        // A fresh result intent on each call carries the order code and the numeric pay type for
        // the handler.
        payIntent = new Intent();
        payIntent.putExtra("orderCode", orderId);
        payIntent.putExtra("paymentType", payType);

        try {
            payExtras.put("orderCode", orderId);
            payExtras.put("payBusinessType", payBusinessType);
            payExtras.put("payType", payType);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // The channel code is the string form of payType, and PayHandlerFactory parses it back
        // with Integer.valueOf.
        payParams.setPayChannelCode(String.valueOf(payType));
        payParams.setResultIntent(payIntent);
        payParams.setParams(payExtras);

        // Types 141 and 11 start only after the user confirms the dialog. Every other type starts
        // at once.
        if (141 == payType || 11 == payType) {
            payView.showDialogForWYQT(new QDDialog.DialogClickListener() {
                @Override
                public void onClick(QDDialog dialog) {
                    startPay();
                }
            });
        } else {
            startPay();
        }
    }

    /**
     * 设置组合支付选中的位置特殊处理(排斥事件)
     *
     * @param position 选中位置
     * @param checked  是否选中组合支付
     */
    public void setCombinationChecked(final Integer position, boolean checked) {
        // selectedIndex takes the passed position first, so isFamilyPaySelected below tests the
        // new position.
        selectedIndex = position;

        if (checked) {
            if(isFamilyPaySelected()){
                // A combination pick moves the selection off a family item. If combinationPosition
                // lies inside the family range, the selection moves to the first online item, at
                // an index equal to the family count. Otherwise it moves to combinationPosition.
                if (combinationPosition < familyPayList.size()) {
                    this.selectedIndex = familyPayList.size();
                    this.selectPayMethod(selectedIndex);
                } else {
                    this.selectedIndex = combinationPosition;
                    this.selectPayMethod(selectedIndex);
                }
                // Requires at least one combination main method. When its value exceeds the
                // amount, every online item is masked, using the same comparison as submitPay.
                if (!TextUtils.isEmpty(((TypeOrderBean) checkStand.getCombinationPayMainMethods().get(0)).getValue()) && Double.valueOf(payAmount) - Double.valueOf(((TypeOrderBean) checkStand.getCombinationPayMainMethods().get(0)).getValue()) < 0) {
                    setOnlineAddMask(true);
                }
                payView.updatePageList();
            }else {
                // Without a family item selected, the list refreshes only when the mask is
                // applied.
                if (!TextUtils.isEmpty(((TypeOrderBean) checkStand.getCombinationPayMainMethods().get(0)).getValue()) && Double.valueOf(payAmount) - Double.valueOf(((TypeOrderBean) checkStand.getCombinationPayMainMethods().get(0)).getValue()) < 0) {
                    setOnlineAddMask(true);
                    payView.updatePageList();
                }
            }

        } else {
            // Unchecking while a family item is selected also clears the combination checkbox. The
            // list refreshes either way.
            if (isFamilyPaySelected()) {
                payView.setCombinationCheckBox(false);
            }
            payView.updatePageList();
        }

    }

    /**
     * 普通选中某个支付方式
     *
     * @param position the position 支付位置
     */
    public void selectMethod(int position) {
        // Updates the flags, then runs the unchecked branch of setCombinationChecked. That branch
        // refreshes the list and clears the combination checkbox if the pick is a family item.
        selectedIndex = position;
        selectPayMethod(position);
        setCombinationChecked(position, false);
    }

    /**
     * 设置组合支付的位置
     *
     * @param position the position
     */
    public void setCombinationPosition(int position) {
        combinationPosition = position;
    }
}
