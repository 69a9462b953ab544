/*
 * Static helpers that open the app's screens, run chat sessions and place calls or messages, with
 * no state beyond the constants below. Most methods build an explicit Intent for one Activity
 * class and put extras whose key strings must match what the target page reads. They then start it
 * plainly, or for a result that returns to the caller's onActivityResult under the given request
 * code, or from a non-Activity context with FLAG_ACTIVITY_NEW_TASK. Many gate the start:
 * UserCache.checkLoginThen runs the launch inside a callback, and ProjectPropertyManager service
 * flags decide between a page and a toast. The track* methods fill a field map through
 * UdeskChatHelper and open a chat after the login check, and the door entries chain openOpenDoor,
 * openDoorByProject and the shortcut, key or list pages. The final block maps skip-router entries
 * onto existing launchers or onto openUnsupportedPage.
 */
package com.taldabex.community.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.taldabex.car.common.QDParking;
import com.taldabex.cloud.business.activity.ManagerPropertyTabActivity;
import com.taldabex.cloud.business.activity.ManagerServiceTabActivity;
import com.taldabex.cloud.business.activity.MessageCenterActivity;
import com.taldabex.cloud.business.activity.MessageListActivity;
import com.taldabex.cloud.business.activity.NewManagerServiceTabActivity;
import com.taldabex.cloud.business.activity.PropertyInfoListActivity;
import com.taldabex.cloud.business.activity.PropertyReportedDetailActivity;
import com.taldabex.cloud.business.activity.WeatherActivity;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.activity.BrickSelectBindingRoomActivity;
import com.taldabex.community.business.baseinfo.brick.activity.BrickSelectCityActivity;
import com.taldabex.community.business.baseinfo.brick.activity.BrickSelectProjectActivity;
import com.taldabex.community.business.baseinfo.brick.activity.SelectBindingRoomActivity;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.business.baseinfo.login.activity.LoginForgetPassWordActivity;
import com.taldabex.community.business.baseinfo.login.activity.LoginPersonalInformationActivity;
import com.taldabex.community.business.baseinfo.login.activity.LoginRegistCodeSuccActivity;
import com.taldabex.community.business.baseinfo.login.activity.LoginphoneValidationActivity;
import com.taldabex.community.business.baseinfo.login.activity.SettingsPasswordActivityV201;
import com.taldabex.community.business.baseinfo.login.bean.LoginCodeUserbean;
import com.taldabex.community.business.baseinfo.login.bean.WeixinLoginBean;
import com.taldabex.community.business.community.activity.ActivityDetailActivity;
import com.taldabex.community.business.community.activity.CommunityActiveEnrollActivity;
import com.taldabex.community.business.community.activity.CommunityActiveListActivity;
import com.taldabex.community.business.community.activity.CommunityCommentSubmitActivity;
import com.taldabex.community.business.community.activity.CommunityPersonCenterActivity;
import com.taldabex.community.business.community.activity.CommunityPostsDetailActivity;
import com.taldabex.community.business.community.activity.CommunityPublishPostsActivity;
import com.taldabex.community.business.community.activity.PersonHomeActivity;
import com.taldabex.community.business.community.activity.PublishAcActivity;
import com.taldabex.community.business.community.activity.PublishDetailActivity;
import com.taldabex.community.business.community.activity.PublishListActivity;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.model.ActivityListModel;
import com.taldabex.community.business.home.activity.HomeFeaturedGoodsActivity;
import com.taldabex.community.business.home.activity.LauncherActivity;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.activity.ScanActivity;
import com.taldabex.community.business.home.activity.SingleLogingAlertActivity;
import com.taldabex.community.business.home.activity.SplashActivity;
import com.taldabex.community.business.manager.activity.ManagerAccidentDetailActivity;
import com.taldabex.community.business.manager.activity.ManagerAccidentEvaluateActivityV24;
import com.taldabex.community.business.manager.activity.ManagerAccidentEvaluateListActivity;
import com.taldabex.community.business.manager.activity.ManagerAccidentHistoryActivity;
import com.taldabex.community.business.manager.activity.ManagerCommonFunctionActivity;
import com.taldabex.community.business.manager.activity.ManagerConsultTalkActivity;
import com.taldabex.community.business.manager.activity.ManagerEnginRepairsActivity;
import com.taldabex.community.business.manager.activity.ManagerHoursAndStewardActivity;
import com.taldabex.community.business.manager.activity.ManagerHouseOwnerInfoActivity;
import com.taldabex.community.business.manager.activity.ManagerInvitationActivity;
import com.taldabex.community.business.manager.activity.ManagerInvitationHistoryActivity;
import com.taldabex.community.business.manager.activity.ManagerInvitationQRCodeActivity;
import com.taldabex.community.business.manager.activity.ManagerMyKeyActivity;
import com.taldabex.community.business.manager.activity.ManagerMyKeyMoreActivity;
import com.taldabex.community.business.manager.activity.ManagerNewPostRepairActivity;
import com.taldabex.community.business.manager.activity.ManagerNoticeListActivity;
import com.taldabex.community.business.manager.activity.ManagerParkEnvironmentActivity;
import com.taldabex.community.business.manager.activity.ManagerPassBlueCodeActivity;
import com.taldabex.community.business.manager.activity.ManagerPassQRCodeActivity;
import com.taldabex.community.business.manager.activity.ManagerPassSharedLinkActivity;
import com.taldabex.community.business.manager.activity.ManagerPropertyBillContributeDetailActivity;
import com.taldabex.community.business.manager.activity.ManagerPropertyBillHomeActivity;
import com.taldabex.community.business.manager.activity.ManagerPropertyBillMonthDetailActivity;
import com.taldabex.community.business.manager.activity.ManagerPropertyBillOrderResultActivity;
import com.taldabex.community.business.manager.activity.ManagerRobotActivity;
import com.taldabex.community.business.manager.activity.ManagerRobotWebViewActivity;
import com.taldabex.community.business.manager.activity.ManagerShowProjectPhoneActivity;
import com.taldabex.community.business.manager.activity.ManagerVisitorActivity;
import com.taldabex.community.business.manager.activity.ManagerVisitorHistoryActivity;
import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.taldabex.community.business.manager.bean.ManagerEvaluationLabelBean;
import com.taldabex.community.business.manager.bean.ManagerHouseOwerBean;
import com.taldabex.community.business.manager.bean.ManagerInvitationBean;
import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.business.manager.bean.ManagerWorkTasksBean;
import com.taldabex.community.business.mine.accesscard.activity.AccessCardDetailActivity;
import com.taldabex.community.business.mine.accesscard.activity.AccessCardListActivity;
import com.taldabex.community.business.mine.address.activity.AddressEditActivity;
import com.taldabex.community.business.mine.address.activity.AddressSelectAreaActivity;
import com.taldabex.community.business.mine.address.activity.AddressSelectRoomActivity;
import com.taldabex.community.business.mine.address.activity.MineAddresseeInfoActivity;
import com.taldabex.community.business.mine.cart.activity.MineCartActivity;
import com.taldabex.community.business.mine.collection.activity.CollectionActivity;
import com.taldabex.community.business.mine.familypay.activity.FamilyPayAccountDetailActivity;
import com.taldabex.community.business.mine.familypay.activity.FamilyPayCreateAccountActivity;
import com.taldabex.community.business.mine.familypay.activity.FamilyPayHomeActivity;
import com.taldabex.community.business.mine.familypay.activity.FamilyPayOpenActivity;
import com.taldabex.community.business.mine.familypay.activity.FamilyPayOpenSuccessActivity;
import com.taldabex.community.business.mine.familypay.bean.FamilyPayCheckBean;
import com.taldabex.community.business.mine.familypay.bean.FamilyPayHomeBean;
import com.taldabex.community.business.mine.familypay.bean.FamilyPayRelationBean;
import com.taldabex.community.business.mine.familypay.model.FamilyPayIndexModel;
import com.taldabex.community.business.mine.home.activity.GeneralSettingActivity;
import com.taldabex.community.business.mine.home.activity.MineAboutActivity;
import com.taldabex.community.business.mine.home.activity.MineChangePhoneActivity;
import com.taldabex.community.business.mine.home.activity.MineCodeBigActivity;
import com.taldabex.community.business.mine.home.activity.MineGestureSettingActivity;
import com.taldabex.community.business.mine.home.activity.MineQdCouponAddCaptureActivity;
import com.taldabex.community.business.mine.home.activity.MineMessageSettingActivity;
import com.taldabex.community.business.mine.home.activity.MineModifyMyFamilyStatusActivity;
import com.taldabex.community.business.mine.home.activity.MineModifyMyNameActivity;
import com.taldabex.community.business.mine.home.activity.MineModifyMySignActivity;
import com.taldabex.community.business.mine.home.activity.MineMsgCenterBusinessActivity;
import com.taldabex.community.business.mine.home.activity.MineMySelfInfoActivity;
import com.taldabex.community.business.mine.home.activity.MineProjectInteractive;
import com.taldabex.community.business.mine.home.activity.MineQdCouponActivity;
import com.taldabex.community.business.mine.home.activity.MineQdCouponSelectActivity;
import com.taldabex.community.business.mine.home.activity.MineRedeemListActivity;
import com.taldabex.community.business.mine.home.activity.MineResetPwdActivity;
import com.taldabex.community.business.mine.home.activity.MineShopOrderDetailActivity;
import com.taldabex.community.business.mine.home.activity.MineShopOrderEvaluateActivity;
import com.taldabex.community.business.mine.home.activity.MineShopOrderInfoActivity;
import com.taldabex.community.business.mine.home.activity.MineShopOrderLogisticsDetailActivity;
import com.taldabex.community.business.mine.home.activity.MineShopOrderLogisticsListActivity;
import com.taldabex.community.business.mine.home.activity.MineShopOrderResultActivity;
import com.taldabex.community.business.mine.home.activity.MineSuggestActivity;
import com.taldabex.community.business.mine.home.activity.MineSysMessageActivity;
import com.taldabex.community.business.mine.home.activity.MineTestPageActivity;
import com.taldabex.community.business.mine.home.activity.MineTestSkipModelActivity;
import com.taldabex.community.business.mine.home.activity.MineThroughHistoryActivity;
import com.taldabex.community.business.mine.home.activity.SelfInfoActivity;
import com.taldabex.community.business.mine.home.activity.SettingActivity;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.business.mine.home.bean.MineMsgBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderListBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderLogisticsInfoBean;
import com.taldabex.community.business.mine.home.enums.OrderPayStatusEnum;
import com.taldabex.community.business.mine.home.enums.OrderSourceEnum;
import com.taldabex.community.business.mine.home.enums.OrderStatusEnum;
import com.taldabex.community.business.mine.house.activity.MineBindRoomByApplyActivity;
import com.taldabex.community.business.mine.house.activity.MineBindRoomByIdCardActivity;
import com.taldabex.community.business.mine.house.activity.MineBindRoomByPhoneActivity;
import com.taldabex.community.business.mine.house.activity.MineConfirmPhoneForBindRoomActivity;
import com.taldabex.community.business.mine.house.activity.MineHouseAddActivity;
import com.taldabex.community.business.mine.house.activity.MineHouseAddMemberActivity;
import com.taldabex.community.business.mine.house.activity.MineHouseAuditDetailActivity;
import com.taldabex.community.business.mine.house.activity.MineHouseAuditDetailShowNoticeActivity;
import com.taldabex.community.business.mine.house.activity.MineHouseDetailActivity;
import com.taldabex.community.business.mine.house.activity.MineHouseInfoActivity;
import com.taldabex.community.business.mine.house.activity.MineHouseSelectedActivity;
import com.taldabex.community.business.mine.propertyfeeinstead.activity.PropertyDeductionHouseActivity;
import com.taldabex.community.business.mine.propertyfeeinstead.activity.PropertyDeductionInsteadActivity;
import com.taldabex.community.business.mine.propertyfeeinstead.bean.PropertyDeductionProjectBean;
import com.taldabex.community.business.mine.wallet.activity.WalletAccountActivity;
import com.taldabex.community.business.mine.wallet.activity.WalletActivity;
import com.taldabex.community.business.mine.wallet.activity.WalletChargeActivity;
import com.taldabex.community.business.mine.wallet.activity.WalletChargeResultActivity;
import com.taldabex.community.business.mine.wallet.activity.WalletCheckPwdActivity;
import com.taldabex.community.business.mine.wallet.activity.WalletForgetPwdActivity;
import com.taldabex.community.business.mine.wallet.activity.WalletModifyPwdActivity;
import com.taldabex.community.business.mine.wallet.activity.WalletOrderPosQrCodeActivity;
import com.taldabex.community.business.mine.wallet.activity.WalletPwdManagerActivity;
import com.taldabex.community.business.mine.wallet.activity.WalletSetPwdActivity;
import com.taldabex.community.business.mine.wallet.activity.WalletSetPwdAndQuestionActivity;
import com.taldabex.community.business.mine.wallet.bean.WalletAnswerBean;
import com.taldabex.community.business.mine.wallet.bean.WalletPayBean;
import com.taldabex.community.business.search.activity.SearchActivity;
import com.taldabex.community.business.shop.activity.ShopConfirmOrderActivity;
import com.taldabex.community.business.shop.activity.ShopGoodsCommentActivity;
import com.taldabex.community.business.shop.activity.ShopGoodsDetailActivity_v24;
import com.taldabex.community.business.shop.activity.ShopGoodsListActivity;
import com.taldabex.community.business.shop.activity.ShopPaddressSelectActivity;
import com.taldabex.community.business.shop.activity.ShopSetInvoiceTitleActivity;
import com.taldabex.community.business.shop.activity.ShopShowBigImageActivity;
import com.taldabex.community.business.shop.activity.ShopTypeListActivity;
import com.taldabex.community.business.shop.bean.ShopConfirmOrderRequest;
import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;
import com.taldabex.community.business.shop.bean.ShopInvoiceBean;
import com.taldabex.community.business.shop.bean.ShopMenuBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBaseBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.common.thirdopendoor.telvozo.TelvoZoOpenDoorActivity;
import com.taldabex.community.common.thirdopendoor.telvozo.TelvoZoVisitorPasswordActivity;
import com.taldabex.community.common.thirdopendoor.telvozo.bean.TelvoZoDynamicPasswordBean;
import com.taldabex.community.property.ProjectPropertyManager;
import com.taldabex.community.udesk.UdeskChatHelper;
import com.taldabex.community.utils.UrlRouter;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.common.core.constants.RequestConstants.TrackConstants.EventNames;
import com.taldabex.community.common.core.constants.RequestConstants.TrackConstants.EventParams;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.framework.utils.UIHelper;
import com.taldabex.community.utils.PhoneUtil;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.business.pay.OrderPosQrCodeActivity;
import com.taldabex.community.global.business.pay.PayCheckStandActivity;
import com.taldabex.community.global.business.pay.bean.PosPayArgumentBean;
import com.taldabex.community.global.business.webview.activity.WebActivity;
import com.taldabex.community.global.business.webview.activity.WebActivityListActivity;
import com.taldabex.community.global.business.webview.activity.WebNoJSBridgeActivity;
import com.taldabex.community.global.func.ad.activity.IntegratedMarketingActivity;
import com.taldabex.community.global.func.floatlayer.FloatingLayerActivity;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.skipmodel.bean.SkipBean;
import com.taldabex.community.global.func.verifycode.VerifyCodeUtils;
import com.taldabex.community.global.func.videoplayer.VideoPlayerActivity;
import com.taldabex.community.global.func.widget.dialog.QDGlobalDialogActivity;
import com.taldabex.community.global.opendoor.DoorListActivity;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.global.opendoor.OpenDoorGuardPwdActivity;
import com.taldabex.community.global.opendoor.OpenDoorGuardTaskActivity;
import com.taldabex.community.global.opendoor.OpenDoorSelectRoomActivity;
import com.taldabex.community.global.opendoor.ShortcutOpenDoorActivity;
import com.taldabex.community.global.opendoor.bean.DoorDetailBean;
import com.taldabex.community.global.opendoor.bean.EntranceGuardActivityBean;
import com.taldabex.community.global.opendoor.bean.EntranceGuardDialogTaskBean;
import com.taldabex.facedoor.FaceDoorManager;
import com.taldabex.image.widget.preview.ImagePreviewActivity;
import com.taldabex.qddialog.util.ToastUtil;
import com.welvetec.opendoor.bean.QDoor;
import com.welvetec.opendoor.callback.IGetOpenableDoorsCallback;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.permission.PermissionCallback;
import com.selvevio.sdk.utils.DateUtil;
import com.selvevio.sdk.utils.ProcessUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主要用于跳转的方法
 */

public class PageNavigator {
    /**
     * Request code shared by many launchers here: the binding-room pages, house selection, the
     * invitation QR page, the pass-code pages, the city pickers and selectProjectClose. An
     * onActivityResult that receives 10002 cannot tell from the code alone which of these pages
     * returned, so it has to rely on the returned data or on which call it made.
     */
    public static final int REQUEST_CODE_ROOM = 10002;
    public static final int REQUEST_CODE_SECOND = 10003;
    //选择项目
    public static final int REQUEST_CODE_SELECT_PROJECT = 10004;
    public static final int REQUEST_CODE_THIRD = 10005;
    public static final int REQUEST_CODE_OTHER = 10022;
    //选择项目(地址管理进来的)
    public static final int REQUEST_CODE_SELECT_PROJECT_FROM_ADDRESS = 1008;
    public static final String ADDRESS_DATA_KEY = "address_data_key";
    //微信登陆Intent中参数
    public static final String WX_LOGIN_DATA_KEY = "wx_login_data";

    /**
     * The extras isSelectMode=true and selectAddresseeId set this launch apart from
     * openAddresseeInfo, which opens the same page with no extras at all. The page's reply reaches
     * this Activity's onActivityResult under the requestCode the caller chose.
     */
    public static void startAddresseeSelect(Activity activity, String addressId, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("selectAddresseeId", addressId);
        intent.putExtra("isSelectMode", true);
        intent.setClass(activity, MineAddresseeInfoActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Hands off to SearchActivity.start, which builds its own Intent; openSearchEmpty calls the
     * same method with an empty keyword.
     */
    public static void openSearch(Context context, String keyword) {
        SearchActivity.start(context, keyword);
    }

    /**
     * Starts from UdeskChatHelper's default field map, built from the application context, so the
     * map does not hold the Activity. The page source field is set to the AI-robot label before
     * the login-gated chat in openWithLoginCheck is started.
     */
    public static void openAiRobotChat(Activity activity, String sessionId) {
        HashMap<String, String> maps = UdeskChatHelper.buildDefinedTextFields(activity.getApplicationContext());
        //页面来源
        maps.put(UdeskChatHelper.getTextFieldId("页面来源"), "AI机器人");
        //会话ID
        maps.put("会话ID", sessionId);
        openWithLoginCheck(activity, maps, "");
    }

    /**
     * No extras are sent; the wallet page's reply comes back under the caller's requestCode.
     */
    public static void openSetPwdAndQuestion(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, WalletSetPwdAndQuestionActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * This launcher sends only "id". Three siblings open the same ShopTypeListActivity:
     * openShopTypeListMenus sends only "list", openShopTypeListMenusById sends both, and
     * openShopTypeList sends neither. The page works only with whichever of these extras is
     * present.
     */
    public static void openShopTypeListById(Context context, String id) {
        Intent intent = new Intent();
        intent.setClass(context, ShopTypeListActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Starting through the Fragment makes the result arrive in the Fragment's own onActivityResult
     * rather than the host Activity's. setClass builds a ComponentName from
     * fragment.getActivity(), so the Fragment must be attached when this is called; a null
     * Activity throws there.
     */
    public static void selectAddresseeFromFragment(Fragment fragment, String addressId, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("selectAddresseeId", addressId);
        intent.putExtra("isSelectMode", true);
        intent.setClass(fragment.getActivity(), MineAddresseeInfoActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends the room id under "roomId", the same key that openGuardPwd, openAddMember and
     * openContributeDetail use for their own pages.
     */
    public static void openHouseDetail(Context context, String roomId) {
        Intent intent = new Intent();
        intent.setClass(context, MineHouseDetailActivity.class);
        intent.putExtra("roomId", roomId);
        context.startActivity(intent);
    }

    /**
     * 点击订单详情
     *
     * @param activity
     */
    public static void trackOrderDetail(Activity activity, MineShopOrderBean mineShopOrderBean) {
        // Builds the chat field map for an order-detail page. Totals, code, time and remarks are
        // read from the order's base bean, delivery address and remarks. Status, source and
        // payment status are turned into descriptions through each enum's fromCode(...).getDesc(),
        // and payment type through PayCheckStandActivity.getPayMentName.
        HashMap<String, String> maps;
        maps = UdeskChatHelper.buildDefinedTextFields(activity.getApplicationContext());
        // The whole fill is inside one try whose catch does nothing, so the first getter or
        // fromCode lookup that throws ends the filling at that field. Example: if
        // getDeliveryAddress() returns null, the order code, status, amounts, source, payment and
        // time are already in the map; the receiver put throws; the catch swallows it; and the
        // chat opens without receiver, phone, address or remarks.
        try {
            //页面来源
            maps.put(UdeskChatHelper.getTextFieldId("页面来源"), "订单详情");
            //业态名称
            maps.put(UdeskChatHelper.getTextFieldId("业态名称"), "乐购");
            //订单号
            maps.put(UdeskChatHelper.getTextFieldId("订单号"), mineShopOrderBean.getOrderBase().getOrderCode());
            //订单状态
            maps.put(UdeskChatHelper.getTextFieldId("订单状态"), OrderStatusEnum.fromCode(mineShopOrderBean.getOrderBase().getOrderStatus()).getDesc());
            //订单总额
            maps.put(UdeskChatHelper.getTextFieldId("订单总额"), mineShopOrderBean.getOrderBase().getTotalPrice());
            //优惠金额
            maps.put(UdeskChatHelper.getTextFieldId("优惠金额"), mineShopOrderBean.getOrderBase().getTotalDiscount());
            //实付金额
            maps.put(UdeskChatHelper.getTextFieldId("实付金额"), mineShopOrderBean.getOrderBase().getTotalRealPay());
            //订单来源
            maps.put(UdeskChatHelper.getTextFieldId("订单来源"), OrderSourceEnum.fromCode(mineShopOrderBean.getOrderBase().getSourceType()).getDesc());
            //支付状态
            maps.put(UdeskChatHelper.getTextFieldId("支付状态"), OrderPayStatusEnum.fromCode(mineShopOrderBean.getOrderBase().getPaymentStatus()).getDesc());
            //付款方式
            maps.put(UdeskChatHelper.getTextFieldId("付款方式"), PayCheckStandActivity.getPayMentName(mineShopOrderBean.getOrderBase().getPaymentType()));
            //下单时间
            maps.put(UdeskChatHelper.getTextFieldId("下单时间"), DateUtil.formatDateTime(mineShopOrderBean.getOrderBase().getCreateTime()));
            //收货人
            maps.put(UdeskChatHelper.getTextFieldId("收货人"), mineShopOrderBean.getDeliveryAddress().getName());
            //收货电话
            maps.put(UdeskChatHelper.getTextFieldId("收货电话"), mineShopOrderBean.getDeliveryAddress().getMobile());
            //收货地址
            maps.put(UdeskChatHelper.getTextFieldId("收货地址"), mineShopOrderBean.getDeliveryAddress().getAddress());
            //订单备注
            maps.put(UdeskChatHelper.getTextFieldId("订单备注"), mineShopOrderBean.getRemarks());
        } catch (Exception e) {
        }
        // Reached whether the try finished or not. The login check sits here, after the map is
        // built, so the map is filled even for a user who then fails to log in.
        openWithLoginCheck(activity, maps, "");
    }

    /**
     * The room bean goes under "room", and the page is started for a result with the literal
     * request code 11 rather than a constant of this class. The caller's onActivityResult has to
     * match 11.
     */
    public static void openMyKeyMore(Activity activity, BrickBindingRoomBean room) {
        Intent intent = new Intent();
        intent.setClass(activity, ManagerMyKeyMoreActivity.class);
        intent.putExtra("room", room);
        activity.startActivityForResult(intent, 11);
    }

    /**
     * The List is cast to Serializable so that putExtra takes the Serializable overload. The
     * caller must pass a Serializable implementation such as ArrayList; any other List throws
     * ClassCastException at the cast, before anything starts.
     */
    public static void openShopTypeListMenus(Context context, List<ShopMenuBean> list) {
        Intent intent = new Intent();
        intent.putExtra("list", (Serializable) list);
        intent.setClass(context, ShopTypeListActivity.class);
        context.startActivity(intent);
    }

    public static void openSelectRoomForDoor(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, OpenDoorSelectRoomActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Key names are crossed relative to the values: the house text goes under "HouseNum" and the
     * owner list under "HouseInfo". The list carries the same Serializable-cast requirement as
     * openShopTypeListMenus.
     */
    public static void openHouseOwnerInfo(Context context, List<ManagerHouseOwerBean> managerHouseOwerBeanList, String houseInfo) {
        Intent intent = new Intent();
        intent.putExtra("HouseNum", houseInfo);
        intent.putExtra("HouseInfo", (Serializable) managerHouseOwerBeanList);
        intent.setClass(context, ManagerHouseOwnerInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 点击订单列表的数据
     *
     * @param activity
     */
    public static void trackOrderList(Activity activity, MineShopOrderListBean mineShopOrderListBean) {
        // Same map shape as trackOrderDetail, but read from one row of the order list. Business
        // name, status name and the three totals come straight from the row. Source and payment
        // status still pass through their enums, payment type through
        // PayCheckStandActivity.getPayMentName, and create time through DateUtil.formatDateTime.
        HashMap<String, String> maps;
        maps = UdeskChatHelper.buildDefinedTextFields(activity.getApplicationContext());
        try {
            //页面来源
            maps.put(UdeskChatHelper.getTextFieldId("页面来源"), "订单列表");
            //业态名称
            maps.put(UdeskChatHelper.getTextFieldId("业态名称"), mineShopOrderListBean.getBusinessName());
            //订单号
            maps.put(UdeskChatHelper.getTextFieldId("订单号"), mineShopOrderListBean.getOrderCode());
            //订单状态
            maps.put(UdeskChatHelper.getTextFieldId("订单状态"), mineShopOrderListBean.getOrderStatusName());
            //订单总额
            maps.put(UdeskChatHelper.getTextFieldId("订单总额"), mineShopOrderListBean.getTotalPrice());
            //优惠金额
            maps.put(UdeskChatHelper.getTextFieldId("优惠金额"), mineShopOrderListBean.getTotalDiscount());
            //实付金额
            maps.put(UdeskChatHelper.getTextFieldId("实付金额"), mineShopOrderListBean.getTotalRealPay());
            //订单来源
            maps.put(UdeskChatHelper.getTextFieldId("订单来源"), OrderSourceEnum.fromCode(mineShopOrderListBean.getSourceType()).getDesc());
            //支付状态
            maps.put(UdeskChatHelper.getTextFieldId("支付状态"), OrderPayStatusEnum.fromCode(mineShopOrderListBean.getPaymentStatus()).getDesc());
            //付款方式
            maps.put(UdeskChatHelper.getTextFieldId("付款方式"), PayCheckStandActivity.getPayMentName(mineShopOrderListBean.getPaymentType()));
            //下单时间
            maps.put(UdeskChatHelper.getTextFieldId("下单时间"), DateUtil.formatDateTime(mineShopOrderListBean.getCreateTime()));
        } catch (Exception e) {
        }
        // As in trackOrderDetail, the chat opens with whatever fields were put before any throw
        // inside the try.
        openWithLoginCheck(activity, maps, "");
    }

    /**
     * When the project has the PROJECT_ACCURATE_OPENDOOR service, the openType argument is dropped
     * and the full openOpenDoor decision runs, which may fetch the openable door list. Without
     * that service, ShortcutOpenDoorActivity opens directly with the caller's openType, the same
     * as openShortcutDoor.
     */
    public static void openShortcutDoorByProject(Context context, String openType) {
        if (ProjectPropertyManager.getInstance().getPropertyService("PROJECT_ACCURATE_OPENDOOR") != null) {
            openOpenDoor(context);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, ShortcutOpenDoorActivity.class);
            intent.putExtra("openType", openType);
            context.startActivity(intent);
        }
    }

    /**
     * Sends both the menu list and the id; the list must survive the Serializable cast as in
     * openShopTypeListMenus.
     */
    public static void openShopTypeListMenusById(Context context, List<ShopMenuBean> list, String id) {
        Intent intent = new Intent();
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("id", id);
        intent.setClass(context, ShopTypeListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The BrickRoomBean is wrapped in a fresh BrickBindingRoomBean before going out as "roomInfo".
     * confirmPhoneForBindRoom sends the bare BrickRoomBean under that same key to its own page, so
     * the two targets read different types from one key name. The reply arrives under
     * REQUEST_CODE_ROOM.
     */
    public static void bindRoomByPhone(Activity activity, BrickRoomBean room) {
        Intent intent = new Intent();
        intent.setClass(activity, MineBindRoomByPhoneActivity.class);
        BrickBindingRoomBean b = new BrickBindingRoomBean();
        b.setRoom(room);
        intent.putExtra("roomInfo", b);
        activity.startActivityForResult(intent, REQUEST_CODE_ROOM);
    }

    /**
     * The identity codes travel as an Integer ArrayList under "hkIndentityList" and the current
     * choice under "selectedRoom". A null selectedRoom is simply stored as a null extra.
     */
    public static void selectHouse(Activity activity, ArrayList<Integer> indentityList, BrickBindingRoomBean selectedRoom) {
        Intent intent = new Intent();
        intent.setClass(activity, MineHouseSelectedActivity.class);
        intent.putIntegerArrayListExtra("hkIndentityList", indentityList);
        intent.putExtra("selectedRoom", selectedRoom);
        activity.startActivityForResult(intent, REQUEST_CODE_ROOM);
    }

    /**
     * 点击帮助求助
     *
     * @param activity
     */
    public static void trackHelp(Activity activity) {
        // Only the page-source field is added to the default map; no order or goods data is sent.
        HashMap<String, String> maps;
        maps = UdeskChatHelper.buildDefinedTextFields(activity.getApplicationContext());
        //页面来源
        maps.put(UdeskChatHelper.getTextFieldId("页面来源"), "帮助求助");
        openWithLoginCheck(activity, maps, "");

    }

    public static void openNewManagerServiceTab(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NewManagerServiceTabActivity.class);
        context.startActivity(intent);
    }

    /**
     * 展示项目电话
     */
    public static void showProjectPhone(Context context, String type) {
        // The type string goes to the page unchanged. openManagerPhone passes the same "1" it used
        // for UserCache.getPhonesByType, so the list page is opened for the same phone type whose
        // count was checked.
        Intent intent = new Intent(context, ManagerShowProjectPhoneActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Sends the bare BrickRoomBean under "room". bindRoomByIdCard uses the same key, while
     * bindRoomByPhone wraps the bean under "roomInfo". The reply comes back under
     * REQUEST_CODE_ROOM.
     */
    public static void bindRoomByApply(Activity activity, BrickRoomBean room) {
        Intent intent = new Intent();
        intent.setClass(activity, MineBindRoomByApplyActivity.class);
        intent.putExtra("room", room);
        activity.startActivityForResult(intent, REQUEST_CODE_ROOM);
    }

    /**
     * 图片预览
     */
    public static void previewImages(Activity activity, ArrayList<String> imageList, int currentIndex) {
        // The caller's list and start index go under "image_urls" and "image_index". The index is
        // not checked against the list size here, so keeping it in range is up to the caller or
        // the preview page.
        Intent intent = new Intent();
        intent.setClass(activity, ImagePreviewActivity.class);
        intent.putStringArrayListExtra("image_urls", imageList);
        intent.putExtra("image_index", currentIndex);
        activity.startActivity(intent);
        // overridePendingTransition applies to the transition just requested, so it has to follow
        // startActivity. Moved before the start, the fade would not apply to this launch.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * The only track* method that forwards a real session id to openWithLoginCheck; the others
     * pass an empty string.
     */
    public static void trackManagerRobot(Activity activity, String sessionId) {
        HashMap<String, String> maps;
        maps = UdeskChatHelper.buildDefinedTextFields(activity.getApplicationContext());
        //页面来源
        maps.put(UdeskChatHelper.getTextFieldId("页面来源"), "管家机器人");
        openWithLoginCheck(activity, maps, sessionId);

    }

    public static void openManagerNoticeList(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ManagerNoticeListActivity.class);
        context.startActivity(intent);
    }

    public static void openSingleLoginAlert(Context context) {
        Intent intent = new Intent(context, SingleLogingAlertActivity.class);
        if (context != null) {
            context.startActivity(intent);
        } else {
            UIHelper.startActivity(intent);
        }
    }

    /**
     * Same shape as bindRoomByApply, with the bare room under "room" and the reply under
     * REQUEST_CODE_ROOM, but it targets the ID-card binding page.
     */
    public static void bindRoomByIdCard(Activity activity, BrickRoomBean room) {
        Intent intent = new Intent();
        intent.setClass(activity, MineBindRoomByIdCardActivity.class);
        intent.putExtra("room", room);
        activity.startActivityForResult(intent, REQUEST_CODE_ROOM);
    }

    /**
     * 图片预览 & 保存
     */
    public static void previewImagesWithSave(Activity activity, ArrayList<String> imageList, int currentIndex, int saveButton) {
        // Same intent as previewImages plus the int "save_button", with the same fade transition
        // applied right after the start.
        Intent intent = new Intent();
        intent.setClass(activity, ImagePreviewActivity.class);
        intent.putStringArrayListExtra("image_urls", imageList);
        intent.putExtra("image_index", currentIndex);
        intent.putExtra("save_button", saveButton);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Picks the page-source label from the source code before opening chat. Example: "MINE" gives
     * "我的"; any other value, including null, gives "SkipModel". null is safe because equals is
     * called on the literal.
     */
    public static void trackSkipModel(Activity activity, String source) {
        String pageSource = "";
        // "MINE" is the only source value compared here; every other value falls to the else
        // branch.
        if ("MINE".equals(source)) {
            pageSource = "我的";
        } else {
            pageSource = "SkipModel";
        }
        HashMap<String, String> maps;
        maps = UdeskChatHelper.buildDefinedTextFields(activity.getApplicationContext());
        //页面来源
        maps.put(UdeskChatHelper.getTextFieldId("页面来源"), pageSource);
        openWithLoginCheck(activity, maps, "");

    }

    /**
     * Plain start with "roomId"; the page's reply is not collected.
     */
    public static void openGuardPwd(Context context, String roomId) {
        Intent intent = new Intent();
        intent.setClass(context, OpenDoorGuardPwdActivity.class);
        intent.putExtra("roomId", roomId);
        context.startActivity(intent);

    }

    public static void openSkipModelTest(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MineTestSkipModelActivity.class);
        context.startActivity(intent);
    }

    /**
     * One of three launchers for BrickSelectBindingRoomActivity. This one sends "valiType" and
     * fixes the code to REQUEST_CODE_ROOM. selectBindingRoom sends no extras, and
     * selectBindingRoomForProject sends "projectId"; both use the caller's code.
     */
    public static void selectBindingRoomForValidation(Activity activity, int valiType) {
        Intent intent = new Intent();
        intent.setClass(activity, BrickSelectBindingRoomActivity.class);
        intent.putExtra("valiType", valiType);
        activity.startActivityForResult(intent, REQUEST_CODE_ROOM);
    }

    /**
     * The int type and the guard-activity bean go under "type" and "data".
     */
    public static void openIntegratedMarketing(Context context, int type, EntranceGuardActivityBean entranceGuardActivityBean) {
        Intent intent = new Intent(context, IntegratedMarketingActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", entranceGuardActivityBean);
        context.startActivity(intent);
    }

    /**
     * The Intent is built and started only inside onForward. Whether and when
     * MessageCenterActivity opens is therefore decided by UserCache.checkLoginThen calling that
     * callback.
     */
    public static void openMessageCenter(final Context context) {
        // context is captured final because the anonymous callback may run after this method has
        // returned. The same capture pattern recurs in every login-gated launcher below.
        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                Intent intent = new Intent(context, MessageCenterActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Sends the tab id, isFromPush=false and checkProject under the key "checkRooms". No NEW_TASK
     * flag is added, unlike openMainTabFromPush, so the caller needs a context that can start an
     * Activity on its own.
     */
    public static void openMainTab(Context context, boolean checkProject, int tabId) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.putExtra("tab", tabId);
        intent.putExtra("isFromPush", false);
        intent.putExtra("checkRooms", checkProject);
        context.startActivity(intent);
    }

    /**
     * Opens the main page on the social tab with gotoCommunity=true. openGroupTab targets the same
     * tab with gotoGroup, marks the launch as from push and adds NEW_TASK.
     */
    public static void openMainCommunity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", MainActivity.SocialTab);
        intent.putExtra("gotoCommunity", true);
        context.startActivity(intent);
    }

    /**
     * No extras are sent; the choice returns under the caller's requestCode.
     */
    public static void selectBindingRoom(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, BrickSelectBindingRoomActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The page receives three separate fields copied from the invitation, not the bean itself. The
     * create time goes as "createTime", the qrcode value as "codeId" and the description as
     * "desc". A null bean throws at the first getter, before any start.
     */
    public static void openInvitationQrCode(Activity activity, ManagerInvitationBean managerInvitationBean) {
        Intent intent = new Intent();
        intent.setClass(activity, ManagerInvitationQRCodeActivity.class);
        intent.putExtra("createTime", managerInvitationBean.getCreateTime());
        intent.putExtra("codeId", managerInvitationBean.getQrcode());
        intent.putExtra("desc", managerInvitationBean.getDescription());
        activity.startActivityForResult(intent, REQUEST_CODE_ROOM);
    }

    /**
     * The title and type go under "message_title" and "message_type".
     */
    public static void openMessageList(Context context, String title, String type) {
        Intent intent = new Intent();
        intent.setClass(context, MessageListActivity.class);
        intent.putExtra("message_title", title);
        intent.putExtra("message_type", type);
        context.startActivity(intent);
    }

    /**
     * openType is passed through as given. Within this class, openDoorByProject sends "103" when
     * it has no door. The detail variant sends "108", and openShortcutDoorByQrCode sends "107".
     */
    public static void openShortcutDoor(Context context, String openType) {
        Intent intent = new Intent();
        intent.setClass(context, ShortcutOpenDoorActivity.class);
        intent.putExtra("openType", openType);
        context.startActivity(intent);
    }

    /**
     * setFlags replaces any existing flags with NEW_TASK and CLEAR_TASK, which lets a non-Activity
     * context start the splash and clears the existing task. openSplashTask builds the same intent
     * without CLEAR_TASK.
     */
    public static void openSplashClearTask(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Like selectBindingRoom, but it limits nothing itself; the project id is only sent as
     * "projectId".
     */
    public static void selectBindingRoomForProject(Activity activity, String projectId, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, BrickSelectBindingRoomActivity.class);
        intent.putExtra("projectId", projectId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The dynamic-password bean goes under "telvozo_password".
     */
    public static void openTelvoZoVisitorPassword(Context context, TelvoZoDynamicPasswordBean dynamicPasswordBean) {
        Intent intent = new Intent();
        intent.setClass(context, TelvoZoVisitorPasswordActivity.class);
        intent.putExtra("telvozo_password", dynamicPasswordBean);
        context.startActivity(intent);
    }

    public static void openMessageSetting(Context context) {
        Intent intent = new Intent(context, MineMessageSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as openShortcutDoor plus the door bean under "openDetailDoor". openDoorByProject calls
     * it with "108" when a door detail is available.
     */
    public static void openShortcutDoorWithDetail(Context context, String openType, DoorDetailBean doorDetailBean) {
        Intent intent = new Intent();
        intent.setClass(context, ShortcutOpenDoorActivity.class);
        intent.putExtra("openType", openType);
        intent.putExtra("openDetailDoor", doorDetailBean);
        context.startActivity(intent);
    }

    /**
     * Uses NEW_TASK alone, so the existing task is kept, and adds isFinish=true. Apart from that
     * extra it matches openSplashTask.
     */
    public static void openSplashFinish(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isFinish", true);
        context.startActivity(intent);
    }

    /**
     * Turns the bare number into a tel: URI string before the permission step. Example: "12345"
     * becomes "tel:12345". Callers of callPhoneWithPermission skip this step, so they must pass a
     * string that already has the scheme.
     */
    public static void callPhone(final Activity activity, final String phone) {
        String number = "tel:" + phone;
        callPhoneWithPermission(activity, number);
    }

    public static void openLocation(Context context, String lat, String lng, String mapListTitle) {
        Intent intent = new Intent();
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("locationName", mapListTitle);
        context.startActivity(intent);
    }

    public static void openMsgCenterBusiness(Context context) {
        Intent intent = new Intent(context, MineMsgCenterBusinessActivity.class);
        context.startActivity(intent);
    }

    /**
     * The openType is fixed to "107" and the scanned text goes under "openQRCode"; no door detail
     * is sent.
     */
    public static void openShortcutDoorByQrCode(Context context, String qrCode) {
        Intent intent = new Intent();
        intent.setClass(context, ShortcutOpenDoorActivity.class);
        intent.putExtra("openType", "107");
        intent.putExtra("openQRCode", qrCode);
        context.startActivity(intent);
    }

    public static void openSysMessage(Context context) {
        Intent intent = new Intent(context, MineSysMessageActivity.class);
        context.startActivity(intent);
    }


    /**
     * Asks for CALL_PHONE and dials only from onPermissionResultSuccess, the sole callback
     * overridden here, so this code runs nothing on a refusal. The phone string is passed on
     * unchanged to dialNumber.
     */
    public static void callPhoneWithPermission(final Activity activity, final String phone) {
        MaterialPermissions.request(activity, "android.permission.CALL_PHONE", new PermissionCallback() {
            @Override
            public void onPermissionResultSuccess() {
                dialNumber(activity, phone);
            }
        });
    }

    /**
     * 打开App登陆页
     *
     * @param context
     * @param isClose
     * @param isBackButtonVis 是否显示返回按钮
     */
    public static void openLoginActivity(Context context, boolean isClose, boolean isBackButtonVis) {
        // isClose and the back-button flag go under "isClose" and "isBackBtnShow".
        // openLoginWithGesture is the same launch with both set to true plus "isForgetGesture".
        Intent intent = new Intent();
        intent.setClass(context, LoginActivityV201.class);
        intent.putExtra("isClose", isClose);
        intent.putExtra("isBackBtnShow", isBackButtonVis);
        context.startActivity(intent);
    }

    /**
     * Login-gated; the tab index goes as "tab_type", the same key openPersonHome and
     * openPublishList use.
     */
    public static void openProjectInteractive(final Context context, final int tabType) {
        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                Intent intent = new Intent();
                intent.setClass(context, MineProjectInteractive.class);
                intent.putExtra("tab_type", tabType);
                context.startActivity(intent);
            }
        });
    }

    /**
     * NEW_TASK lets this run from a non-Activity context, and the current task is left in place.
     * openUnsupportedPage routes every unsupported skip code here.
     */
    public static void openSplashTask(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 测试页面跳转
     *
     * @param context
     */
    public static void openTestPage(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MineTestPageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 用于启动Intent.ACTION_CALL实现拨打电话功能
     *
     * @param activity     activity
     * @param phoneNumbers 拨打电话的号码
     */
    public static void dialNumber(final Activity activity, String phoneNumbers) {
        // ACTION_CALL places the call without a dialer confirmation step, which is why CALL_PHONE
        // has to be granted first. Called directly without it, startActivity throws
        // SecurityException. The string is parsed as-is, so it must already carry the tel: scheme,
        // as callPhone adds.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse(phoneNumbers));
        activity.startActivity(intent);
    }

    /**
     * 显示一个按钮的dialog
     *
     * @param message dialog提示信息
     */
    public static void showSingleButtonDialog(String message) {
        // Uses the application context and UIHelper.startActivity, so it can be called with no Activity at
        // hand. showDialogType4 and showDialogType5 build the same intent and differ only in
        // dialogType: 4 and 5, against 1 here.
        Intent intent = new Intent(QDApplicationUtil.getContext(), QDGlobalDialogActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("dialogType", 1);
        intent.putExtra("singleButton", true);
        UIHelper.startActivity(intent);
    }

    /**
     * 打开兑换列表
     *
     * @param activity
     * @param type
     */
    public static void openRedeemList(Activity activity, String type) {
        // The type string goes out as "businessType".
        Intent intent = new Intent();
        intent.setClass(activity, MineRedeemListActivity.class);
        intent.putExtra("businessType", type);
        activity.startActivity(intent);
    }


    /**
     * 显示一个按钮的dialog(类型5)
     *
     * @param message dialog提示信息
     */
    public static void showDialogType5(String message) {
        Intent intent = new Intent(QDApplicationUtil.getContext(), QDGlobalDialogActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("dialogType", 5);
        intent.putExtra("singleButton", true);
        UIHelper.startActivity(intent);
    }

    /**
     * 视频播放
     *
     * @param url
     * @param title
     */
    public static void openVideoPlayer(Context context, String url, String fengmian, String title) {
        // The URL, the fengmian argument and the title go under the video_play_url,
        // video_play_thumbnail and video_play_title keys.
        Intent intent = new Intent();
        intent.setClass(context, VideoPlayerActivity.class);
        intent.putExtra("video_play_url", url);
        intent.putExtra("video_play_thumbnail", fengmian);
        intent.putExtra("video_play_title", title);
        context.startActivity(intent);
    }

    /**
     * Passes the current project id from UserCache.getProjectId2() and the id list from
     * RoomBindingManager.getProjectIds(null) to QDParking.goWebLoadParking; no Intent is built
     * here.
     */
    public static void openParking(Context context) {
        // The cast compiles unchecked, so getProjectIds must return an ArrayList at runtime;
        // another List type throws ClassCastException here.
        ArrayList<String> result = (ArrayList<String>) RoomBindingManager
                .getInstance().getProjectIds(null);
        QDParking.getInstance().goWebLoadParking(context, UserCache.getProjectId2(), result);
    }

    /**
     * All parsing and dispatch of the URL happen in UrlRouter.route; this method adds nothing.
     */
    public static void openRouteByUrl(Context context, String url) {
        UrlRouter.route(context, url);
    }

    public static void openEvaluate(Context context, String orderCode) {
        Intent intent = new Intent();
        intent.setClass(context, MineShopOrderEvaluateActivity.class);
        intent.putExtra("orderCode", orderCode);
        context.startActivity(intent);
    }

    /**
     * Decision table. With skipType "1" and productNo "NG", the order detail opens with
     * canOperate=true and the right side hidden. skipType "1" with any other product opens nothing
     * and shows no toast. With skipType "2" and skipStatus "1", orderUrl opens in the login-gated
     * web page. "2" with another status, or any other skipType, shows the toast that this order
     * kind has no detail view.
     */
    public static void openWalletOrderDetail(Context context, WalletPayBean bean) {
        // equals is called on the bean's values, so skipType must be non-null. productNo must be
        // non-null under "1", and skipStatus under "2".
        if (bean.getSkipType().equals("1")) {
            if (bean.getProductNo().equals("NG")) {
                openOrderDetail(context, bean.getOrderCode(), true, false);
            }
        } else if (bean.getSkipType().equals("2")) {
            if (bean.getSkipStatus().equals("1")) {
                openWebWithLogin(context, bean.getOrderUrl());
            } else {
                ToastUtil.show(context, "此类订单暂不支持查询详情");
            }
        } else {
            ToastUtil.show(context, "此类订单暂不支持查询详情");
        }
    }

    public static void openWeather(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WeatherActivity.class);
        context.startActivity(intent);
    }

    /**
     * 显示一个跳转的dialog
     *
     * @param message    dialog提示信息
     * @param skipString 跳转model的json
     */
    public static void showSkipDialog(Context context, String message, String skipString) {
        // Uses the caller's context but adds NEW_TASK, so a service or application context can
        // show it. It sends dialogType 2 with two buttons and carries the raw skip JSON under
        // "skipModel" for the dialog page to act on.
        Intent intent = new Intent();
        intent.putExtra("message", message);
        intent.putExtra("dialogType", 2);
        intent.putExtra("singleButton", false);
        intent.putExtra("skipModel", skipString);
        intent.setClass(context, QDGlobalDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转到物流详情
     *
     * @param orderCode 订单code
     */
    public static void openLogisticsDetail(Context context, String imageUrl, int buyCount, String logisticsCode, String companyName, String orderCode) {
        // Key case differs between the extras ("LogisticsOrderCode" against "logisticsCode",
        // "companyName"), so each must be read with exactly this spelling.
        Intent intent = new Intent();
        intent.setClass(context, MineShopOrderLogisticsDetailActivity.class);
        intent.putExtra("LogisticsOrderCode", orderCode);
        intent.putExtra("logisticsCode", logisticsCode);
        intent.putExtra("LogisticsImageUrl", imageUrl);
        intent.putExtra("LogisticsGoodsBuyCount", buyCount);
        intent.putExtra("companyName", companyName);
        context.startActivity(intent);
    }

    /**
     * Starts a UdeskChatHelper group chat for the key; no page route is looked up.
     */
    public static void openRouteByKey(Context context, String key) {
        UdeskChatHelper.startGroupChat(context, key);
    }

    /**
     * Same launch as openShopOrderInfo. openOrderInfoType opens the same page with an
     * "openOrderType" extra.
     */
    public static void openOrderInfo(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MineShopOrderInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * The login-gated form of openWeb: only after onForward runs does WebActivity open with the
     * "url" extra.
     */
    public static void openWebWithLogin(final Context context, final String url) {
        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                Intent intent = new Intent();
                intent.setClass(context, WebActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        });
    }

    public static void openCart(final Context context) {
        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                Intent intent = new Intent();
                intent.setClass(context, MineCartActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * openMainTab with the checkProject flag sends the same extras plus "checkRooms"; this form
     * leaves it out. The skip block's openMainTab(context, tab) forwards here.
     */
    public static void openMainTabPlain(Context context, int tab) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.putExtra("tab", tab);
        intent.putExtra("isFromPush", false);
        context.startActivity(intent);
    }

    /**
     * 跳到物流列表
     *
     * @param context
     * @param list
     */
    public static void openLogisticsList(Context context, ArrayList<MineShopOrderLogisticsInfoBean> list) {
        // The ArrayList goes through the Serializable overload of putExtra, so its elements must
        // be Serializable for the extras to be written.
        Intent intent = new Intent();
        intent.setClass(context, MineShopOrderLogisticsListActivity.class);
        intent.putExtra("logistics", list);
        context.startActivity(intent);
    }

    /**
     * The int type goes as "openOrderType"; openCurrentOrder uses this launcher when no order code
     * is given.
     */
    public static void openOrderInfoType(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, MineShopOrderInfoActivity.class);
        intent.putExtra("openOrderType", type);
        context.startActivity(intent);
    }

    /**
     * Login-gated like openWebWithLogin, with "projectId" added next to "url".
     */
    public static void openWebWithProject(final Context context, final String url, final String projectId) {
        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                Intent intent = new Intent();
                intent.setClass(context, WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("projectId", projectId);
                context.startActivity(intent);
            }
        });
    }

    public static void openChangePhone(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MineChangePhoneActivity.class);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK lets this start from a non-Activity context. The push-open event and
     * moveToFront run only after startActivity returns, so a failed start skips both.
     */
    public static void openMainTabFromPush(Context context, int tab) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.putExtra("tab", tab);
        intent.putExtra("isFromPush", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        EventTracker.getInstance().onEvent(EventNames.PUSH_OPEN_MAIN, "");
        ProcessUtil.moveToFront(context);
    }

    public static void openSuggest(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MineSuggestActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转POS扫码支付
     *
     * @param activity
     * @param arument
     * @param total
     * @param orderId
     * @param requestCode
     */
    public static void openPosQrCode(Activity activity, PosPayArgumentBean arument, String total, String orderId, int requestCode) {
        // The reply from the POS QR page comes back under the caller's requestCode.
        Intent intent = new Intent(activity, OrderPosQrCodeActivity.class);
        intent.putExtra("posArgument", arument);//pos支付相关参数
        intent.putExtra("totalPrice", total);//本次交易总金额
        intent.putExtra("orderId", orderId);//订单号
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开H5
     *
     * @param context
     * @param h5Path
     * @param shareParam
     */
    public static void openWebWithShare(Context context, String h5Path, String shareParam) {
        // First tries a plain start. Any exception, such as the AndroidRuntimeException a
        // non-Activity context can raise without NEW_TASK, leads to a second start with that flag.
        // The retry is outside any try, so a failure there reaches the caller.
        try {
            Intent intent = new Intent();
            intent.setClass(context, WebActivity.class);
            intent.putExtra("url", h5Path);
            intent.putExtra("shareJson", shareParam);
            context.startActivity(intent);
        } catch (Exception e) {
            //启动失败时加上NEW_TASK标志重试
            Intent intent = new Intent();
            intent.setClass(context, WebActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", h5Path);
            intent.putExtra("shareJson", shareParam);
            context.startActivity(intent);
        }
    }

    /**
     * checkRooms goes out as "ischangeproject", and the reply comes under
     * REQUEST_CODE_SELECT_PROJECT. selectProjectClose sends "isclose" under REQUEST_CODE_ROOM, and
     * selectProjectFromAddress uses its own code.
     */
    public static void selectProject(Activity activity, boolean checkRooms) {
        Intent intent = new Intent();
        intent.setClass(activity, BrickSelectProjectActivity.class);
        intent.putExtra("ischangeproject", checkRooms);
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_PROJECT);
    }

    /**
     * 从推送进入首页并带上跳转json，同时上报推送点击事件
     *
     * @param context
     * @param skipString
     */
    public static void openMainWithSkip(Context context, String skipString) {
        // MainActivity is started first, on tab 1, carrying the raw skip JSON. The JSON is parsed
        // here only for statistics, so a null parse result skips reporting but not navigation.
        // moveToFront runs in both cases, but only if startActivity returned normally.
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.putExtra("tab", MainActivity.HomeTab);
        intent.putExtra("skipJson", skipString);
        intent.putExtra("isFromPush", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        SkipBean object = SkipDispatcher.getInstance().parseSkipBean(skipString);
        if (object != null) {
            // Joins push id and alert title with a plus sign; for example push id "p1" and title
            // "Notice" give "p1+Notice". String concatenation writes a null part as "null".
            String alerttitle = object.getPushid() + "+" + object.getAlerttitle();
            Map<String, String> pushInfo = new HashMap<>();
            pushInfo.put(EventParams.SKIP_JSON, skipString);
            pushInfo.put("APID", object.getPushid());
            // Reports the joined title under the "推送内容" parameter name; the map built just above
            // goes to the second call below.
            EventTracker.getInstance().onEvent("event_app_pushStartClick", "推送内容", alerttitle);

            // Same event name as the EventTracker call above. This call adds the full skip JSON
            // and the push id as parameters, and takes its page name from a fixed event key.
            EventTracker.getInstance().trackEvent("event_app_pushStartClick",
                    EventTracker.getInstance().getPageName("event_community_carousel_bulletinDetails"), pushInfo, false);
        }

        ProcessUtil.moveToFront(context);

    }

    public static void openThroughHistory(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MineThroughHistoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * The current id goes as "paddressId"; the chosen address returns under the caller's
     * requestCode.
     */
    public static void openPaddressSelect(Activity activity, String id, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("paddressId", id);
        intent.setClass(activity, ShopPaddressSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Plain start with only "url" and no login gate.
     */
    public static void openWebNoJsBridge(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, WebNoJSBridgeActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * All amounts and codes go as strings, and the reply comes under the caller's requestCode.
     * openParkingPay forwards here with its order id as orderCode and its fee as total.
     */
    public static void openPayCheckStand(Activity activity, String orderCode, String total, String payBusinessType, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, PayCheckStandActivity.class);
        intent.putExtra("total", total);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("payBusinessType", payBusinessType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The accident bean goes under "accidentBean", the same key openAccidentEvaluateList uses.
     */
    public static void openAccidentEvaluate(Activity activity, ManagerAccidentBean accidentBean) {
        Intent intent = new Intent();
        intent.setClass(activity, ManagerAccidentEvaluateActivityV24.class);
        intent.putExtra("accidentBean", accidentBean);
        activity.startActivity(intent);
    }

    public static void openFamilyPayAccountDetail(@NonNull Context context, @NonNull FamilyPayHomeBean.RelationListEntity relationListEntity, @FamilyPayIndexModel.Type int type) {
        Intent intent = new Intent();
        intent.setClass(context, FamilyPayAccountDetailActivity.class);
        intent.putExtra("openUserInfo", relationListEntity);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * The pass bean goes under "codebean". openPassQrCode and openPassSharedLink use the same key,
     * and this method and openPassQrCode start for a result under REQUEST_CODE_ROOM.
     */
    public static void openPassBlueCode(Activity activity, ManagerAccessBean accessBean) {
        Intent intent = new Intent();
        intent.setClass(activity, ManagerPassBlueCodeActivity.class);
        intent.putExtra("codebean", accessBean);
        activity.startActivityForResult(intent, REQUEST_CODE_ROOM);
    }

    /**
     * No login gate, unlike openWebWithLogin and openWebWithProject.
     */
    public static void openWeb(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * The isCode int goes under "type" and the content under "urlOrCode".
     */
    public static void openCodeBig(Context context, int isCode, String content) {
        Intent intent = new Intent();
        intent.setClass(context, MineCodeBigActivity.class);
        intent.putExtra("type", isCode);
        intent.putExtra("urlOrCode", content);
        context.startActivity(intent);
    }

    /**
     * 工单评价
     *
     * @param context
     * @param accidentBean
     */
    public static void openAccidentEvaluateList(Context context, ManagerAccidentBean accidentBean,
                                                List<ManagerWorkTasksBean> workTasksBeanList, List<ManagerEvaluationLabelBean> evaluationLabelList) {
        // Both lists are cast to Serializable, so each must be a Serializable List such as
        // ArrayList; any other List throws ClassCastException at its cast.
        Intent intent = new Intent();
        intent.setClass(context, ManagerAccidentEvaluateListActivity.class);
        intent.putExtra("accidentBean", accidentBean);
        intent.putExtra("workTasksBeanList", (Serializable) workTasksBeanList);
        //评论标签
        intent.putExtra("evaluationLabelList", (Serializable) evaluationLabelList);
        context.startActivity(intent);
    }

    /**
     * phoneNum is a CharSequence, so it is stored through the CharSequence overload. If it is not
     * a String, an Editable for instance, the page reading it with getStringExtra gets null.
     */
    public static void openFamilyPayCreateAccount(@NonNull Context context, @NonNull CharSequence phoneNum,
                                                  @NonNull FamilyPayRelationBean relationBean) {
        Intent intent = new Intent();
        intent.setClass(context, FamilyPayCreateAccountActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("relationBean", relationBean);
        context.startActivity(intent);
    }

    /**
     * Plain start with the same "codebean" key as the other pass pages; no result is requested.
     */
    public static void openPassSharedLink(Context context, ManagerAccessBean accessBean) {
        Intent intent = new Intent();
        intent.setClass(context, ManagerPassSharedLinkActivity.class);
        intent.putExtra("codebean", accessBean);
        context.startActivity(intent);
    }

    /**
     * Sends both flags and waits under REQUEST_CODE_ROOM. selectCityEnterLogin sends only
     * "isEnterLogin". selectCityFromAddress fixes the flags to false and true, adds
     * "is_from_address" and uses the caller's code.
     */
    public static void selectCity(Activity activity, boolean isEnterLogin, boolean isClosePage) {
        Intent intent = new Intent();
        intent.setClass(activity, BrickSelectCityActivity.class);
        intent.putExtra("isEnterLogin", isEnterLogin);
        intent.putExtra("isClosePage", isClosePage);
        activity.startActivityForResult(intent, REQUEST_CODE_ROOM);
    }

    /**
     * The enum is turned into its status value before sending, so a null enum throws here.
     */
    public static void openActiveEnroll(Context context, String topicId, CommunityEnums.EnrollOrPraise mEnrollOrPraies, String count) {
        Intent intent = new Intent(context, CommunityActiveEnrollActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("member_type", mEnrollOrPraies.getStatus());
        intent.putExtra("enroll_count", count);
        context.startActivity(intent);
    }

    /**
     * Fixes the action to "action_type_default" and sends no title type.
     */
    public static void openAccidentHistoryDefault(Context context, ArrayList<Integer> permiList) {
        openAccidentHistory(context, permiList, "action_type_default");
    }

    /**
     * phoneNum carries the same CharSequence rule as openFamilyPayCreateAccount. The other
     * member's bean goes under "otherMemberBean".
     */
    public static void openFamilyPayOpenSuccess(@NonNull Context context, @NonNull CharSequence phoneNum,
                                                @NonNull FamilyPayRelationBean relationBean, @NonNull FamilyPayCheckBean.MemberEntity otherMemberBean) {
        Intent intent = new Intent();
        intent.setClass(context, FamilyPayOpenSuccessActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("relationBean", relationBean);
        intent.putExtra("otherMemberBean", otherMemberBean);
        context.startActivity(intent);
    }

    /**
     * queryType is fixed to ACTIVITY_QUERY_ALL's type; the user id narrows the list through
     * "queryUserId".
     */
    public static void openActiveList(Context context, String userId) {
        Intent intent = new Intent(context, CommunityActiveListActivity.class);
        intent.putExtra("queryType", ActivityListModel.QueryType.ACTIVITY_QUERY_ALL.getType());
        intent.putExtra("queryUserId", userId);
        context.startActivity(intent);
    }

    /**
     * titleType arrives at the page under "actionType" through openAccidentHistoryByAction.
     * openAccidentHistoryWithTitle sends its value under "titleType" instead, so the two are not
     * read the same way.
     */
    public static void openAccidentHistoryByType(Context context, ArrayList<Integer> permiList, int titleType) {
        openAccidentHistoryByAction(context, permiList,
                "action_type_default", titleType);
    }

    /**
     * The flag is also sent as "isOpenedCallBack", with a capital B in the key.
     */
    public static void openFamilyPayHome(Context context, boolean isOpenedCallback) {
        Intent intent = new Intent();
        intent.setClass(context, FamilyPayHomeActivity.class);
        intent.putExtra("isOpenedCallBack", isOpenedCallback);
        // setFlags replaces all flags with CLEAR_TOP. When a FamilyPayHomeActivity is already in
        // the task, every activity above it is finished, so the opening flow leaves the back
        // stack.
        if (isOpenedCallback) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * Login-gated; sends "tab_type" and "user_id".
     */
    public static void openPersonHome(final Context context, final int tabType, final String userId) {
        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                Intent intent = new Intent();
                intent.setClass(context, PersonHomeActivity.class);
                intent.putExtra("tab_type", tabType);
                intent.putExtra("user_id", userId);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Sends only "topicId". openCommentReply opens the same page with "replyName" and
     * "replyCommentId" added.
     */
    public static void openPublishComment(Context context, String topicId) {
        Intent intent = new Intent(context, CommunityCommentSubmitActivity.class);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    /**
     * The report id goes as "reportId"; openReportRepairDetail in the skip block forwards here.
     */
    public static void openPropertyReportedDetail(Context context, String reportId) {
        Intent intent = new Intent();
        intent.setClass(context, PropertyReportedDetailActivity.class);
        intent.putExtra("reportId", reportId);
        context.startActivity(intent);
    }

    public static void openFamilyPayOpen(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FamilyPayOpenActivity.class);
        context.startActivity(intent);
    }

    /**
     * The login bean goes under "userInfo". openPhoneValidation sends the same bean type under
     * WX_LOGIN_DATA_KEY.
     */
    public static void openPersonalInfo(Activity activity, WeixinLoginBean bean) {
        Intent intent = new Intent(activity, LoginPersonalInformationActivity.class);
        intent.putExtra("userInfo", bean);
        activity.startActivity(intent);
    }

    /**
     * Adds the reply target to the openPublishComment extras.
     */
    public static void openCommentReply(Context context, String topicId, String replyName, String replyId) {
        Intent intent = new Intent(context, CommunityCommentSubmitActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("replyName", replyName);
        intent.putExtra("replyCommentId", replyId);
        context.startActivity(intent);
    }

    /**
     * functionType goes out unchanged as "FunctionType". The openFunctionType4, 10 and 13 wrappers
     * call this only after the PROJECT_BSBX check, while openReportRepair with a functionType
     * calls it with no check.
     */
    public static void openCommonFunction(Context context, ArrayList<Integer> permiList, int functionType) {
        Intent intent = new Intent();
        intent.setClass(context, ManagerCommonFunctionActivity.class);
        intent.putIntegerArrayListExtra("permissons", permiList);
        intent.putExtra("FunctionType", functionType);
        context.startActivity(intent);
    }

    public static void openModifyFamilyStatus(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MineModifyMyFamilyStatusActivity.class);
        context.startActivity(intent);
    }

    /**
     * The key is the class constant, so this producer and the validation page stay in step as long
     * as both use WX_LOGIN_DATA_KEY.
     */
    public static void openPhoneValidation(Context context, WeixinLoginBean bean) {
        Intent intent = new Intent(context, LoginphoneValidationActivity.class);
        intent.putExtra(WX_LOGIN_DATA_KEY, bean);
        context.startActivity(intent);
    }

    /**
     * 邻居tab
     */
    public static void openGroupTab(Context context) {
        // setFlags sets NEW_TASK alone, so a non-Activity context can call this; the launch is
        // marked isFromPush=true with gotoGroup.
        Intent intent = new Intent(context, MainActivity.class);
        // 进入到 社区Tab
        intent.putExtra("tab", MainActivity.SocialTab);
        intent.putExtra("gotoGroup", true);
        intent.putExtra("isFromPush", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * Opens the consult page with "CONSULT_COMMUNICATE" only when PROJECT_BSBX is present;
     * otherwise it shows the toast that the community has no reporting service.
     */
    public static void openReportRepair(Context context, ArrayList<Integer> permiList) {
        // The same PROJECT_BSBX check and toast also guard openEngineRepairs, openHouseRepair,
        // openIndoorRepair, openParkEnvironment, openSequenceMaintenance, openStewardCommunicate,
        // the openFunctionType wrappers and openAccidentHistoryWithTitle.
        if (ProjectPropertyManager.getInstance().containsContent("PROJECT_BSBX")) {
            openConsultTalk(context, permiList, "CONSULT_COMMUNICATE");
        } else {
            Toast.makeText(context, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openModifyName(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MineModifyMyNameActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param orderCode    订单号
     * @param paymentType  付款方式
     * @param totalRealPay 实付金额
     */
    public static void openPropertyBillOrderResult(Context context, String orderCode, Integer paymentType, String totalRealPay) {
        // Since paymentType is an Integer, putExtra takes the Serializable overload. A null value
        // is stored as null, and getIntExtra then returns its default.
        Intent intent = new Intent();
        intent.setClass(context, ManagerPropertyBillOrderResultActivity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("paymentType", paymentType);
        intent.putExtra("totalRealPay", totalRealPay);
        context.startActivity(intent);
    }

    /**
     * setFlags sets NEW_TASK, so this person center can be opened from a non-Activity context.
     */
    public static void openPersonCenter(Context context, String userId) {
        Intent intent = new Intent();
        intent.setClass(context, CommunityPersonCenterActivity.class);
        intent.putExtra("userId", userId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends the action name and the permission list. openReportRepair passes
     * "CONSULT_COMMUNICATE", and openSequenceMaintenance passes "SEQUENCE_MAINTENANCE".
     */
    public static void openConsultTalk(Context context, ArrayList<Integer> permiList, String action) {
        Intent intent = new Intent();
        intent.putExtra("actionName", action);
        intent.putIntegerArrayListExtra("permissons", permiList);
        intent.setClass(context, ManagerConsultTalkActivity.class);
        context.startActivity(intent);
    }

    public static void openModifySign(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MineModifyMySignActivity.class);
        context.startActivity(intent);
    }

    public static void openDeductionInstead(Context context) {
        Intent intent = new Intent(context, PropertyDeductionInsteadActivity.class);
        context.startActivity(intent);
    }

    /**
     * postTagIsShow is fixed to true for every call.
     */
    public static void openPostsDetail(Context context, String topicId) {
        Intent intent = new Intent();
        intent.setClass(context, CommunityPostsDetailActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("postTagIsShow", true);
        context.startActivity(intent);
    }

    /**
     * Opens the engineering page with "ENGINEERING_REPAIRS" after the PROJECT_BSBX check.
     */
    public static void openEngineRepairs(Context context, ArrayList<Integer> permiList) {
        if (ProjectPropertyManager.getInstance().containsContent("PROJECT_BSBX")) {
            openEnginRepairsWithAction(context, permiList, "ENGINEERING_REPAIRS");
        } else {
            Toast.makeText(context, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Service type 2 opens the entity's skip URL in the login-gated web page. Service type 1 with
     * subtype "NOTIFY_NG" opens the order detail by the message's order id, with canOperate=true
     * and the right side hidden. All other combinations open nothing.
     */
    public static void openMessageByType(Context context, MineMsgBean bean) {
        if (bean.getEntity().getServiceType().equals(2)) {
            openWebWithLogin(context, bean.getEntity().getSkipUrl());
        } else if (bean.getEntity().getServiceType().equals(1)) {
            // Switching on a null subtype throws NullPointerException; any subtype other than
            // "NOTIFY_NG" leaves the switch with nothing opened.
            switch (bean.getEntity().getSubType()) {
                case "NOTIFY_NG":
                    openOrderDetail(context, bean.getOrderId(), true, false);
                    break;
            }
        }
    }

    /**
     * The project bean goes under "project".
     */
    public static void openDeductionHouse(Context context, PropertyDeductionProjectBean deductionProjectBean) {
        Intent intent = new Intent(context, PropertyDeductionHouseActivity.class);
        intent.putExtra("project", deductionProjectBean);
        context.startActivity(intent);
    }

    /**
     * Asks for SEND_SMS, then in the success callback opens an ACTION_SENDTO compose screen for
     * the number with the coupon text as "sms_body". The message is composed, not sent, by this
     * code.
     */
    public static void sendSms(final Activity activity, final String coupon, final String phone) {
        MaterialPermissions.request(activity, "android.permission.SEND_SMS", new PermissionCallback() {
            @Override
            public void onPermissionResultSuccess() {
                // Example: phone "12345" gives the URI "smsto:12345".
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
                        + phone));
                String body =
                        coupon;
                intent.putExtra("sms_body", body);
                activity.startActivity(intent);
            }
        });
    }


    /**
     * Login-gated; publishType goes as "publishType". openPublishPostsWithActivity adds an
     * activity id, and openPublishPostsTransition sends no type.
     */
    public static void openPublishPosts(final Context context, final int publishType) {
        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                Intent intent = new Intent();
                intent.setClass(context, CommunityPublishPostsActivity.class);
                intent.putExtra("publishType", publishType);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Sends the action name and permission list. openEngineRepairs passes "ENGINEERING_REPAIRS",
     * and openIndoorRepair passes "INDOOR_REPAIRS".
     */
    public static void openEnginRepairsWithAction(Context context, ArrayList<Integer> permiList, String action) {
        Intent intent = new Intent();
        intent.putExtra("actionName", action);
        intent.putIntegerArrayListExtra("permissons", permiList);
        intent.setClass(context, ManagerEnginRepairsActivity.class);
        context.startActivity(intent);
    }

    public static void openCollection(Context context) {
        CollectionActivity.start(context);
    }

    public static void openPropertyInfoList(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PropertyInfoListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Copies the varargs into a new mutable ArrayList, keeping order, duplicates and null
     * elements. Example: toIntegerList(1, 2, 2) returns [1, 2, 2]; with no arguments it returns an
     * empty list.
     */
    public static List<Integer> toIntegerList(Integer... args) {
        List<Integer> list = new ArrayList<>();
        // An explicit null array, as in toIntegerList((Integer[]) null), throws
        // NullPointerException at this loop.
        for (Integer arg : args) {
            list.add(arg);
        }
        return list;
    }

    /**
     * Login-gated; adds "activity_id" to the openPublishPosts extras.
     */
    public static void openPublishPostsWithActivity(final Context context, final int publishType, final String activityId) {
        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                Intent intent = new Intent();
                intent.setClass(context, CommunityPublishPostsActivity.class);
                intent.putExtra("publishType", publishType);
                intent.putExtra("activity_id", activityId);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Sends the action name and permission list. openHouseRepair passes "HOUSE_REPAIR", and
     * openStewardCommunicate passes "STEWARD_COMMUNICATE".
     */
    public static void openHoursAndSteward(Context context, ArrayList<Integer> permiList, String action) {
        Intent intent = new Intent();
        intent.putExtra("actionName", action);
        intent.putIntegerArrayListExtra("permissons", permiList);
        intent.setClass(context, ManagerHoursAndStewardActivity.class);
        context.startActivity(intent);
    }

    /**
     * No Intent is built here; after login FaceDoorManager.requestRoomList takes over, and any
     * page it opens comes from there.
     */
    public static void openFaceDoor(Context context) {
        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                FaceDoorManager.getInstance().requestRoomList();
            }
        });
    }

    /**
     * 隐私保护协议
     *
     * @param context
     */
    public static void openPrivacy(Context context) {
        // Loads a fixed static page URL in WebActivity with no login gate; openServiceAgreement
        // does the same for its own fixed page.
        Intent intent = new Intent();
        intent.setClass(context, WebActivity.class);
        intent.putExtra("url", "https://static.example/html/privacy.html");
        context.startActivity(intent);
    }

    /**
     * Maps a repair action code to its display title, keeping the default "添加报事报修" for any code
     * not listed. Example: "PARK_ENVIRONMENT" gives "园区环境"; "INDOOR_REPAIRS", used by
     * openIndoorRepair, is not a case, so it returns the default.
     */
    public static String getRepairTypeName(String typeCode) {
        String typeName = "添加报事报修";
        // A switch on a null String throws NullPointerException, so typeCode must be non-null.
        switch (typeCode) {
            case "HOUSE_REPAIR":
                typeName = "房屋报事";
                break;
            case "PARK_ENVIRONMENT":
                typeName = "园区环境";
                break;
            case "ENGINEERING_REPAIRS":
                typeName = "工程维修";
                break;
            case "STEWARD_COMMUNICATE":
                typeName = "管家沟通";
                break;
            case "CONSULT_COMMUNICATE":
                typeName = "咨询沟通";
                break;
            case "SEQUENCE_MAINTENANCE":
                typeName = "秩序维护";
                break;
            case "OPEN_HYDROPOWER":
                typeName = "开水开电";
                break;
        }
        return typeName;
    }

    /**
     * 发布动态
     *
     * @param context
     */
    public static void openPublishPostsTransition(final Context context) {
        // After the start, context is cast to Activity to set the slide transition. Callers must
        // pass an Activity; any other context throws ClassCastException once the page has already
        // been started.
        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                Intent intent = new Intent();
                intent.setClass(context, CommunityPublishPostsActivity.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.translate_right_side, R.anim.alpha_no_anim);
            }
        });
    }

    /**
     * Opens the hours-and-steward page with "HOUSE_REPAIR" after the PROJECT_BSBX check.
     */
    public static void openHouseRepair(Context context, ArrayList<Integer> permiList) {
        if (ProjectPropertyManager.getInstance().containsContent("PROJECT_BSBX")) {
            openHoursAndSteward(context, permiList, "HOUSE_REPAIR");
        } else {
            Toast.makeText(context, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openHouseAdd(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MineHouseAddActivity.class);
        context.startActivity(intent);
    }

    /**
     * 服务协议
     *
     * @param context
     */
    public static void openServiceAgreement(Context context) {
        Intent i = new Intent();
        i.setClass(context, WebActivity.class);
        i.putExtra("url",
                "https://static.example/html/service.html");
        context.startActivity(i);
    }

    public static void openManagerPhone(final Context context) {
        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                // "1" is the phone type asked of UserCache and also passed to the phone page.
                // One number is dialed at once through PhoneUtil, with context cast to Activity,
                // so callers must pass an Activity. Several numbers open the list page with the
                // same type. A null or empty list shows a toast that no steward phone is set for
                // this community.
                ArrayList<String> list = UserCache.getPhonesByType("1");
                if (list != null && list.size() > 0) {
                    if (list != null && list.size() == 1) {
                        PhoneUtil.showCallPrompt((Activity) context, list.get(0));
                    } else {
                        showProjectPhone(context, "1");
                    }
                } else {
                    Toast.makeText(context, "此社区未设置管家电话", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Both keys are constants of ShopConfirmOrderActivity, so the page and this launcher share the
     * key strings; the reply comes under the caller's requestCode.
     */
    public static void openConfirmOrder(Activity activity, ShopConfirmOrderRequest orderInfoRequest, ShopPreOrderBean bean, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ShopConfirmOrderActivity.class);
        intent.putExtra(ShopConfirmOrderActivity.PRE_ORDER_INFO, bean);
        intent.putExtra(ShopConfirmOrderActivity.ORDER_INFO_REQUEST_SERVICE, orderInfoRequest);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same PROJECT_BSBX check; opens the engineering page with "INDOOR_REPAIRS".
     */
    public static void openIndoorRepair(Context context, ArrayList<Integer> permiList) {
        if (ProjectPropertyManager.getInstance().containsContent("PROJECT_BSBX")) {
            openEnginRepairsWithAction(context, permiList, "INDOOR_REPAIRS");
        } else {
            Toast.makeText(context, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The binding-room bean goes under "room".
     */
    public static void openHouseAudit(Context context, BrickBindingRoomBean room) {
        Intent intent = new Intent();
        intent.setClass(context, MineHouseAuditDetailActivity.class);
        intent.putExtra("room", room);
        context.startActivity(intent);
    }

    public static void openPublishAc(final Context context) {
        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                Intent intent = new Intent();
                intent.setClass(context, PublishAcActivity.class);
                context.startActivity(intent);
            }
        });
    }

    public static void openAbout(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MineAboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sends the bare BrickRoomBean as "roomInfo", where bindRoomByPhone sends a wrapping
     * BrickBindingRoomBean under that key.
     */
    public static void confirmPhoneForBindRoom(Activity activity, BrickRoomBean room) {
        Intent intent = new Intent();
        intent.setClass(activity, MineConfirmPhoneForBindRoomActivity.class);
        intent.putExtra("roomInfo", room);
        activity.startActivityForResult(intent, REQUEST_CODE_ROOM);
    }

    /**
     * Sends only the permission list under "permissons".
     */
    public static void openInvitation(Context context, ArrayList<Integer> permiList) {
        Intent intent = new Intent();
        intent.setClass(context, ManagerInvitationActivity.class);
        intent.putIntegerArrayListExtra("permissons", permiList);
        context.startActivity(intent);
    }

    /**
     * noticeImg is sent as an int under "noticeImgRes"; the reply comes under the caller's
     * requestCode.
     */
    public static void openHouseAuditNotice(Activity activity, int noticeImg, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, MineHouseAuditDetailShowNoticeActivity.class);
        intent.putExtra("noticeImgRes", noticeImg);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Login-gated; the topic id goes as "topic_id", the key openActiveEnroll also uses.
     */
    public static void openPublishDetail(final Context context, final String topicId) {
        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                Intent intent = new Intent();
                intent.setClass(context, PublishDetailActivity.class);
                intent.putExtra("topic_id", topicId);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Delegates to AccessCardDetailActivity.start with false as its third argument.
     */
    public static void openAccessCardDetail(Context context, String cardCode) {
        AccessCardDetailActivity.start(context, cardCode, false);
    }

    /**
     * With PROJECT_ROBOT_AI present, the robot page opens. Without it, the source is handed to
     * trackSkipModel for a chat, whose page source is "我的" only for "MINE".
     */
    public static void openRobotEntry(Context context, String source) {
        if (ProjectPropertyManager.getInstance().containsContent("PROJECT_ROBOT_AI")) {
            openRobot(context);
        } else {
            // The cast means callers that reach this branch must pass an Activity; another context
            // throws ClassCastException here.
            trackSkipModel((Activity) context, source);
        }
    }

    public static void openInvitationHistory(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ManagerInvitationHistoryActivity.class);
        activity.startActivity(intent);
    }

    public static void openHouseInfo(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MineHouseInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Login-gated; the tab index goes as "tab_type".
     */
    public static void openPublishList(final Context context, final int tabType) {
        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                Intent intent = new Intent();
                intent.setClass(context, PublishListActivity.class);
                intent.putExtra("tab_type", tabType);
                context.startActivity(intent);
            }
        });
    }

    public static void openAccessCardList(Context context) {
        Intent intent = new Intent(context, AccessCardListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Chooses the door-opening entry in three ways. When the current project id equals the one
     * in QDApplicationUtil.TelvoZoProjectId, login is checked first. TelvoZoOpenDoorActivity then opens only if
     * RoomBindingManager.hasCurrentProjectRooms() is true; otherwise the no-room tip shows. Other projects without the
     * PROJECT_ACCURATE_OPENDOOR service go straight to openDoorByProject with no door. With that
     * service, the openable door list is fetched first and the choice is made in the callback.
     * UserCache.getProjectId2() is dereferenced, so it has to return a non-null id.
     */
    public static void openOpenDoor(final Context context) {
        if (UserCache.getProjectId2().equals(QDApplicationUtil.TelvoZoProjectId)) {
            UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
                @Override
                public void onForward() {
                    if (RoomBindingManager.getInstance().hasCurrentProjectRooms()) {
                        context.startActivity(new Intent(context, TelvoZoOpenDoorActivity.class));
                    } else {
                        UserCache.showNoBindingDialog(context);
                    }
                }
            });
        } else {
            if (ProjectPropertyManager.getInstance().getPropertyService("PROJECT_ACCURATE_OPENDOOR") == null) {
                openDoorByProject(context, null);
            } else {
                OpenDoorBlueToothManager.getInstance().getDoorList(UserCache.getProjectId2(), new IGetOpenableDoorsCallback() {
                    @Override
                    public void onGetOpenableDoors(List<QDoor> list) {

                        // A null list and an empty one take the same path: no openable door, so
                        // openDoorByProject runs with no door detail.
                        if (list == null || list.size() <= 0) {
                            openDoorByProject(context, null);
                        } else {
                            // openDoorList with false adds no NEW_TASK, so the start from inside
                            // this callback needs a context that can start an Activity on its own.
                            openDoorList(context, false);
                        }

                    }
                });
            }
        }

    }

    /**
     * 根据项目配置(PROJECT_TXZ)控制开门相关跳转
     *
     * @param context 上下文对象
     * @param door    门的详细信息，可为null
     */
    public static void openDoorByProject(final Context context, DoorDetailBean door) {
        // A final copy of the door so that both login callbacks can read it after this method
        // returns; a null door means the shortcut page gets openType "103" with no detail.
        final DoorDetailBean detailBean = door;
        ManagerProjectPropertyServiceBean bean;
        // Decision table on PROJECT_TXZ. When it is absent, a login-gated shortcut opens with
        // "108" if there is a door, else "103". Subtype "1" opens the permission-gated key page.
        // Subtype "2" or "3" opens the same login-gated shortcut as when it is absent. Any other
        // subtype opens nothing.
        bean = ProjectPropertyManager.getInstance().getPropertyService("PROJECT_TXZ");
        if (bean == null) {
            UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
                @Override
                public void onForward() {
                    if (detailBean != null) {
                        openShortcutDoorWithDetail(context, "108", detailBean);
                    } else {
                        openShortcutDoor(context, "103");
                    }
                }
            });
        } else {
            // getSubType must be non-null, since equals is called on it. This branch gates on
            // UserCache.checkPermissionThen with OpenDoorBlueToothManager's identity list rather
            // than on login alone.
            if (bean.getSubType().equals("1")) {
                UserCache.checkPermissionThen(context, OpenDoorBlueToothManager.getOpenDoorIndentityList(),
                        new UserCache.ForwardCallback() {
                            @Override
                            public void onForward() {
                                Intent intent = new Intent();
                                intent.setClass(context, ManagerMyKeyActivity.class);
                                context.startActivity(intent);
                            }
                        });
            } else if (bean.getSubType().equals("2") || bean.getSubType().equals("3")) {
                UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
                    @Override
                    public void onForward() {
                        if (detailBean != null) {
                            openShortcutDoorWithDetail(context, "108", detailBean);
                        } else {
                            openShortcutDoor(context, "103");
                        }
                    }
                });
            }
        }
    }

    /**
     * Starts for a result with the literal request code 0; openScanCoupon opens the same page
     * without asking for a result.
     */
    public static void toAddCoupon(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MineQdCouponAddCaptureActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Renames its arguments on the way through: orderId becomes the orderCode extra and fee
     * becomes total.
     */
    public static void openParkingPay(Activity activity, String orderId, String fee, String businessType, int requestCode) {
        openPayCheckStand(activity, orderId, fee, businessType, requestCode);
    }

    public static void openQdCoupon(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MineQdCouponActivity.class);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK is added, so this can be called from a non-Activity context. Here "isFinish"
     * carries the task-finished flag next to the task bean and the device flag.
     */
    public static void openGuardTask(Context context, EntranceGuardDialogTaskBean entranceGuardDialogTaskBean, boolean isFinishTask,
                                     boolean hasOpenDoorDevices) {
        Intent intent = new Intent(context, OpenDoorGuardTaskActivity.class);
        intent.putExtra("taskData", entranceGuardDialogTaskBean);
        intent.putExtra("isFinish", isFinishTask);
        intent.putExtra("hasOpenDoorDevices", hasOpenDoorDevices);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * requestCode is an Integer unboxed by startActivityForResult, so a null throws
     * NullPointerException.
     */
    public static void openNewPostRepair(Activity activity, ArrayList<Integer> permiList, Integer requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ManagerNewPostRepairActivity.class);
        intent.putIntegerArrayListExtra("permissons", permiList);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * NEW_TASK is set only when isFinish is true; openOpenDoor passes false.
     */
    public static void openDoorList(Context context, boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(context, DoorListActivity.class);
        if (isFinish) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Plain start with the permission list. The skip block's openDailyRepair and
     * openOfficialAccountRepair use it, the latter with an empty list.
     */
    public static void openNewPostRepairDirect(Context context, ArrayList<Integer> permiList) {
        Intent intent = new Intent();
        intent.putIntegerArrayListExtra("permissons", permiList);
        intent.setClass(context, ManagerNewPostRepairActivity.class);
        context.startActivity(intent);
    }

    /**
     * data goes through the Serializable overload, so its elements must be Serializable; the reply
     * comes under the caller's requestCode.
     */
    public static void openCouponSelect(Activity activity, ShopPreOrderBaseBean preOrderBaseBean, ArrayList<ShopSkuBean> data,
                                        List<String> couponList, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, MineQdCouponSelectActivity.class);
        intent.putExtra("preOrder", preOrderBaseBean);
        intent.putExtra("skus", data);
        // couponList is cast to ArrayList for putStringArrayListExtra, so it must be an ArrayList
        // at runtime or the cast throws.
        intent.putStringArrayListExtra("coupon", (ArrayList<String>) couponList);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same "codebean" key and REQUEST_CODE_ROOM as openPassBlueCode, but it opens the QR page.
     */
    public static void openPassQrCode(Activity activity, ManagerAccessBean accessBean) {
        Intent intent = new Intent();
        intent.setClass(activity, ManagerPassQRCodeActivity.class);
        intent.putExtra("codebean", accessBean);
        activity.startActivityForResult(intent, REQUEST_CODE_ROOM);
    }

    /**
     * Sends "replyId" and "taskId" as given.
     */
    public static void openAccidentDetail(Context context, String replyId, String taskId) {
        Intent intent = new Intent();
        intent.setClass(context, ManagerAccidentDetailActivity.class);
        intent.putExtra("replyId", replyId);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    /**
     * Address-edit variants differ only in extras and code. This one and
     * openAddressEditForResultRequest send data, count and the default flag with the caller's
     * code. openAddressEditForResult leaves out the flag, openAddressEditWithDefault takes its
     * code from MineAddresseeInfoActivity, and openAddressEditFragment returns to a Fragment.
     */
    public static void openAddressEdit(Activity activity, MineAddresseeBean dataBean, Integer addressCount, boolean isHasDefault, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, AddressEditActivity.class);
        intent.putExtra("address_data", dataBean);
        intent.putExtra("address_count", addressCount);
        intent.putExtra("address_has_default", isHasDefault);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the common function page with type 10 after the PROJECT_BSBX check.
     */
    public static void openFunctionType10(Context context, ArrayList<Integer> permiList) {
        if (ProjectPropertyManager.getInstance().containsContent("PROJECT_BSBX")) {
            openCommonFunction(context, permiList, 10);
        } else {
            Toast.makeText(context, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openMySelfInfo(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MineMySelfInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * smsType is turned into its type value before sending, so a null throws. isRegist is true
     * here, while openSetPwdForResult opens the same page with false.
     */
    public static void openSetPwdRegist(Activity activity, String phoneNum, VerifyCodeUtils.SmsType smsType) {
        Intent intent = new Intent();
        intent.setClass(activity, SettingsPasswordActivityV201.class);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("isRegist", true);
        intent.putExtra("smsType", smsType.getType());
        activity.startActivity(intent);
    }

    /**
     * 工单历史列表
     *
     * @param context
     * @param permiList
     * @param title
     */
    public static void openAccidentHistoryWithTitle(Context context, ArrayList<Integer> permiList, int title) {
        // Gated on PROJECT_BSBX, and it sends the title as "titleType" with no actionName. That
        // differs from openAccidentHistory and openAccidentHistoryByAction, which open the same
        // page with an action name.
        if (ProjectPropertyManager.getInstance().containsContent("PROJECT_BSBX")) {
            Intent intent = new Intent();
            intent.putIntegerArrayListExtra("permissons", permiList);
            intent.putExtra("titleType", title);
            intent.setClass(context, ManagerAccidentHistoryActivity.class);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openFloatingLayer(Activity activity, int resId, int actionId, int requsetId) {
        Intent intent = new Intent(activity, FloatingLayerActivity.class);
        intent.putExtra("img", resId);
        intent.putExtra("alpha", 0);
        activity.startActivityForResult(intent, requsetId);
    }

    /**
     * @param context
     * @param permiList
     */
    public static void openFunctionType13(Context context, ArrayList<Integer> permiList) {
        // Opens the common function page with type 13 after the PROJECT_BSBX check.
        if (ProjectPropertyManager.getInstance().containsContent("PROJECT_BSBX")) {
            openCommonFunction(context, permiList, 13);
        } else {
            Toast.makeText(context, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onlyModifyBaseInfo=true is what separates this launch from openMySelfInfo. The Fragment must
     * be attached, since setClass uses getActivity().
     */
    public static void openMySelfInfoForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), MineMySelfInfoActivity.class);
        intent.putExtra("onlyModifyBaseInfo", true);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The user bean goes under "info".
     */
    public static void openRegistSuccess(Context context, LoginCodeUserbean bean) {
        Intent intent = new Intent();
        intent.putExtra("info", bean);
        intent.setClass(context, LoginRegistCodeSuccActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sends the action name and permission list only; openAccidentHistoryDefault fixes the action
     * to "action_type_default".
     */
    public static void openAccidentHistory(Context context, ArrayList<Integer> permiList, String action) {
        Intent intent = new Intent();
        intent.putExtra("actionName", action);
        intent.putIntegerArrayListExtra("permissons", permiList);
        intent.setClass(context, ManagerAccidentHistoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts for a result with the literal request code 101, and isRegist is false, so it differs
     * from openSetPwdRegist in both mode and result handling.
     */
    public static void openSetPwdForResult(Activity activity, String phoneNum) {
        Intent intent = new Intent();
        intent.setClass(activity, SettingsPasswordActivityV201.class);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("isRegist", false);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Opens the park-environment page with "PARK_ENVIRONMENT" after the PROJECT_BSBX check.
     */
    public static void openParkEnvironment(Context context, ArrayList<Integer> permiList) {
        if (ProjectPropertyManager.getInstance().containsContent("PROJECT_BSBX")) {
            openParkEnvironmentWithAction(context, permiList, "PARK_ENVIRONMENT");
        } else {
            Toast.makeText(context, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 跳转订单详情
     */
    public static void openOrderDetailRequired(Context context, String orderCode) {
        // Sets both flags true. openWalletOrderDetail and openMessageByType open the same page
        // with the right side hidden, and openCurrentOrder uses this same pair.
        openOrderDetail(context, orderCode, true, true);
    }

    /**
     * The key here is the lowercase "isregist", where the SettingsPasswordActivityV201 launchers
     * use "isRegist"; each page reads its own spelling.
     */
    public static void openForgetPwdRegist(Context context, String codeId, String roomId) {
        Intent intent = new Intent();
        intent.putExtra("isregist", true);
        intent.putExtra("fromCode", true);
        intent.putExtra("codeId", codeId);
        intent.putExtra("roomId", roomId);
        intent.setClass(context, LoginForgetPassWordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as openAccidentHistory plus the int "actionType".
     */
    public static void openAccidentHistoryByAction(Context context, ArrayList<Integer> permiList, String action, int titleType) {
        Intent intent = new Intent();
        intent.putExtra("actionName", action);
        intent.putIntegerArrayListExtra("permissons", permiList);
        intent.putExtra("actionType", titleType);
        intent.setClass(context, ManagerAccidentHistoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开App登陆页-忘记手势密码
     */
    public static void openLoginWithGesture(Context context) {
        // Fixes both login flags to true and adds "isForgetGesture", so the login page knows it
        // came from a forgotten gesture.
        Intent intent = new Intent();
        intent.setClass(context, LoginActivityV201.class);
        intent.putExtra("isClose", true);
        intent.putExtra("isBackBtnShow", true);
        intent.putExtra("isForgetGesture", true);
        context.startActivity(intent);
    }

    /**
     * Sends the action name and permission list; openParkEnvironment passes "PARK_ENVIRONMENT".
     */
    public static void openParkEnvironmentWithAction(Context context, ArrayList<Integer> permiList, String action) {
        Intent intent = new Intent();
        intent.putExtra("actionName", action);
        intent.putIntegerArrayListExtra("permissons", permiList);
        intent.setClass(context, ManagerParkEnvironmentActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转订单详情
     *
     * @param canOperate
     * @param isVisiableRight
     */
    public static void openOrderDetail(Context context, String orderCode, boolean canOperate, boolean isVisiableRight) {
        // Shared detail launcher; the skip router, wallet, message and order-required paths all
        // end here with their own flag pairs.
        Intent intent = new Intent();
        intent.setClass(context, MineShopOrderDetailActivity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("canOperate", canOperate);
        intent.putExtra("isVisiableRight", isVisiableRight);
        context.startActivity(intent);
    }

    /**
     * 跳转到重置密码页面
     *
     * @param context
     */
    public static void openResetPwd(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MineResetPwdActivity.class);
        context.startActivity(intent);
    }

    /**
     * 显示一个按钮的dialog(类型4)
     *
     * @param message dialog提示信息
     */
    public static void showDialogType4(String message) {
        Intent intent = new Intent(QDApplicationUtil.getContext(), QDGlobalDialogActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("dialogType", 4);
        intent.putExtra("singleButton", true);
        UIHelper.startActivity(intent);
    }

    /**
     * 通用设置
     *
     * @param context
     */
    public static void openGeneralSetting(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GeneralSettingActivity.class);
        context.startActivity(intent);
    }

    public static void openPropertyTab(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ManagerPropertyTabActivity.class);
        context.startActivity(intent);
    }

    public static void openShopOrderInfo(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MineShopOrderInfoActivity.class);
        context.startActivity(intent);

    }

    /**
     * openRobotEntry and openRobotPage both end here; no extras are sent.
     */
    public static void openRobot(Context context) {
        Intent intent = new Intent(context, ManagerRobotActivity.class);
        context.startActivity(intent);
    }

    /**
     * The key comes from ActivityDetailActivity.ACTIVITY_ID, so page and launcher share it.
     */
    public static void openActivityDetail(Context context, String activityId) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityDetailActivity.class);
        intent.putExtra(ActivityDetailActivity.ACTIVITY_ID, activityId);
        context.startActivity(intent);
    }

    public static void placeholder(Context context, boolean checkRooms) {
    }

    /**
     * 手势设置
     *
     * @param context
     */
    public static void openGestureSetting(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MineGestureSettingActivity.class);
        context.startActivity(intent);

    }

    /**
     * 物业账单入口
     *
     * @param context
     * @param permiList 角色合集
     */
    public static void openPropertyBillHome(Context context, ArrayList<Integer> permiList) {
        // A null result from getDefaultRoom(permiList) blocks entry with a toast. The toast says
        // only owners, family members and tenants may use this feature.
        if (RoomBindingManager.getInstance().getDefaultRoom(permiList) == null) {
            Toast.makeText(context, "只有业主,家庭成员,租客才有权使用该功能", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.setClass(context, ManagerPropertyBillHomeActivity.class);
            intent.putExtra("permissons", permiList);
            context.startActivity(intent);
        }
    }

    public static void openWalletAccount(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WalletAccountActivity.class);
        context.startActivity(intent);
    }

    /**
     * isCallBack is a Boolean, so putExtra stores it through the Serializable overload.
     * openScanPlain sends no extras, and openScanBlueTooth sends only the door flag.
     */
    public static void openScan(Activity activity, Boolean isCallBack, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ScanActivity.class);
        intent.putExtra("isGetReturnData", isCallBack);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Login-gated; the page gets no extras.
     */
    public static void openWebActivityList(final Context context) {
        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                Intent intent = new Intent();
                intent.setClass(context, WebActivityListActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * The key names do not match the values: the image URLs go under "title", the current URL
     * under "link" and the goods id under "id". The page has to read these keys for these values.
     */
    public static void openShopBigImage(Context context, String imgUrls, String currentUrl, String goodsId) {
        Intent intent = new Intent();
        intent.setClass(context, ShopShowBigImageActivity.class);
        intent.putExtra("title", imgUrls);
        intent.putExtra("link", currentUrl);
        intent.putExtra("id", goodsId);
        context.startActivity(intent);

    }

    /**
     * 物业账单分摊详情入口
     *
     * @param context
     * @param orderCode  订单号
     * @param myRoomCode myself房屋code
     */
    public static void openContributeDetail(Context context, String orderCode, String myRoomCode) {
        // The caller's room code is sent under "roomId" next to "orderCode".
        Intent intent = new Intent();
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("roomId", myRoomCode);
        intent.setClass(context, ManagerPropertyBillContributeDetailActivity.class);
        context.startActivity(intent);
    }

    public static void openWallet(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WalletActivity.class);
        context.startActivity(intent);
    }

    public static void openScanPlain(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ScanActivity.class);
        context.startActivity(intent);
    }

    /**
     * The room id goes as "roomId"; openAddMemberFromMine adds the IS_FROM_MINE_HOUSE flag defined
     * on the page.
     */
    public static void openAddMember(Activity activity, int requestCode, String roomId) {
        Intent intent = new Intent();
        intent.setClass(activity, MineHouseAddMemberActivity.class);
        intent.putExtra("roomId", roomId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The goods id is sent under the key "comment".
     */
    public static void openGoodsComment(Context context, String goodsId) {
        Intent intent = new Intent();
        intent.setClass(context, ShopGoodsCommentActivity.class);
        intent.putExtra("comment", goodsId);
        context.startActivity(intent);
    }

    /**
     * 物业账单月明细
     *
     * @param context
     * @param month   月份
     */
    public static void openPropertyBillMonth(Context context, Long month, String roomId) {
        // month is a Long and goes through the Serializable overload, so a null is stored as null.
        Intent intent = new Intent();
        intent.putExtra("month", month);
        intent.putExtra("roomId", roomId);
        intent.setClass(context, ManagerPropertyBillMonthDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * total is a string and payType an Integer through the Serializable overload.
     */
    public static void openChargeResult(Context context, String total, Integer payType) {
        Intent intent = new Intent();
        intent.setClass(context, WalletChargeResultActivity.class);
        intent.putExtra("total", total);
        intent.putExtra("payType", payType);
        context.startActivity(intent);
    }

    public static void openScanBlueTooth(Context context, Boolean isFromBlueToothOpenDoor) {
        Intent intent = new Intent();
        intent.setClass(context, ScanActivity.class);
        intent.putExtra("IsFromBlueToothOpenDoor", isFromBlueToothOpenDoor);
        context.startActivity(intent);
    }

    /**
     * The flag key is the page's own IS_FROM_MINE_HOUSE constant.
     */
    public static void openAddMemberFromMine(Activity activity, int requestCode, String roomId, boolean isFromMine) {
        Intent intent = new Intent();
        intent.setClass(activity, MineHouseAddMemberActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra(MineHouseAddMemberActivity.IS_FROM_MINE_HOUSE, isFromMine);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only "goods_id" is put on the Intent; the skip block's two-argument openGoodsDetail calls
     * this with true.
     */
    public static void openGoodsDetail(Context context, String goodsId, boolean isShare) {
        Intent intent = new Intent();
        intent.setClass(context, ShopGoodsDetailActivity_v24.class);
        intent.putExtra("goods_id", goodsId);
        context.startActivity(intent);

    }

    /**
     * Opens the common function page with type 4 after the PROJECT_BSBX check; openSkipPage2102
     * routes here.
     */
    public static void openFunctionType4(Context context, ArrayList<Integer> permiList) {
        if (ProjectPropertyManager.getInstance().containsContent("PROJECT_BSBX")) {
            openCommonFunction(context, permiList, 4);
        } else {
            Toast.makeText(context, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No extras; openCheckPwdWithType opens the same page with an int "type".
     */
    public static void openCheckPwd(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, WalletCheckPwdActivity.class);
        activity.startActivityForResult(intent, requestCode);

    }

    /**
     * Targets SelectBindingRoomActivity, not the Brick picker the selectBindingRoom launchers use,
     * and waits under REQUEST_CODE_ROOM.
     */
    public static void openSelectBindingRoom(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectBindingRoomActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_ROOM);
    }

    public static void openAddressSelectArea(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddressSelectAreaActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * ShopGoodsListActivity is opened by six launchers, each with its own key: "activityId" here,
     * "activityId" plus "title", "categoryId", "recommendId", "recommendId" plus "title", and
     * "skuIds".
     */
    public static void openGoodsList(Context context, String goodsId) {
        Intent intent = new Intent();
        intent.setClass(context, ShopGoodsListActivity.class);
        intent.putExtra("activityId", goodsId);
        context.startActivity(intent);
    }

    /**
     * The URL goes under "ROBOT_URL".
     */
    public static void openRobotWebView(Context context, String mUrl) {
        Intent intent = new Intent(context, ManagerRobotWebViewActivity.class);
        intent.putExtra("ROBOT_URL", mUrl);
        context.startActivity(intent);
    }

    /**
     * Same page and result handling as openCheckPwd, with the int "type".
     */
    public static void openCheckPwdWithType(Activity activity, int type, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, WalletCheckPwdActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends only "isEnterLogin" and waits under REQUEST_CODE_ROOM.
     */
    public static void selectCityEnterLogin(Activity activity, boolean isEnterLogin) {
        Intent intent = new Intent();
        intent.setClass(activity, BrickSelectCityActivity.class);
        intent.putExtra("isEnterLogin", isEnterLogin);
        activity.startActivityForResult(intent, REQUEST_CODE_ROOM);
    }

    /**
     * The is_from_address flag and the caller's requestCode separate this city pick from the login
     * flows that share REQUEST_CODE_ROOM.
     */
    public static void selectCityFromAddress(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, BrickSelectCityActivity.class);
        intent.putExtra("isEnterLogin", false);
        intent.putExtra("isClosePage", true);
        intent.putExtra("is_from_address", true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openGoodsListWithTitle(Context context, String goodsId, String title) {
        Intent intent = new Intent();
        intent.setClass(context, ShopGoodsListActivity.class);
        intent.putExtra("activityId", goodsId);
        intent.putExtra("title", title);
        context.startActivity(intent);

    }

    /**
     * Opens the consult page with "SEQUENCE_MAINTENANCE" after the PROJECT_BSBX check.
     */
    public static void openSequenceMaintenance(Context context, ArrayList<Integer> permiList) {
        if (ProjectPropertyManager.getInstance().containsContent("PROJECT_BSBX")) {
            openConsultTalk(context, permiList, "SEQUENCE_MAINTENANCE");
        } else {
            Toast.makeText(context, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the wallet password page, not the login one that openForgetPwdRegist targets.
     */
    public static void openForgetPwd(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WalletForgetPwdActivity.class);
        context.startActivity(intent);
    }

    /**
     * The key is "isclose" in lower case, unlike the city picker's "isClosePage"; the reply
     * arrives under REQUEST_CODE_ROOM.
     */
    public static void selectProjectClose(Activity activity, boolean isClosePage) {
        Intent intent = new Intent();
        intent.setClass(activity, BrickSelectProjectActivity.class);
        intent.putExtra("isclose", isClosePage);
        activity.startActivityForResult(intent, REQUEST_CODE_ROOM);
    }

    /**
     * Using REQUEST_CODE_SELECT_PROJECT_FROM_ADDRESS (1008) rather than selectProject's 10004 lets
     * one Activity tell the address-flow choice apart from a normal project switch.
     */
    public static void selectProjectFromAddress(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, BrickSelectProjectActivity.class);
        intent.putExtra("ischangeproject", true);
        intent.putExtra("is_from_address", true);
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_PROJECT_FROM_ADDRESS);
    }

    public static void openGoodsListCategory(Context context, String categoryId) {
        Intent intent = new Intent();
        intent.setClass(context, ShopGoodsListActivity.class);
        intent.putExtra("categoryId", categoryId);
        context.startActivity(intent);
    }

    public static void openServiceTab(Context context) {
        Intent i = new Intent(context, ManagerServiceTabActivity.class);
        context.startActivity(i);

    }

    public static void openModifyPwd(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WalletModifyPwdActivity.class);
        context.startActivity(intent);
    }

    public static void openSelfInfo(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SelfInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * The project id goes under "projectId_key", not "projectId".
     */
    public static void openAddressSelectRoom(Activity activity, String projectId, int requestCode) {
        Intent intent = new Intent(activity, AddressSelectRoomActivity.class);
        intent.putExtra("projectId_key", projectId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openGoodsListRecommend(Context context, String recommendId) {
        Intent intent = new Intent();
        intent.setClass(context, ShopGoodsListActivity.class);
        intent.putExtra("recommendId", recommendId);
        context.startActivity(intent);

    }

    /***
     * 管家沟通
     */
    public static void openStewardCommunicate(Context context, ArrayList<Integer> permiList) {
        // Opens the hours-and-steward page with "STEWARD_COMMUNICATE" after the PROJECT_BSBX
        // check.
        if (ProjectPropertyManager.getInstance().containsContent("PROJECT_BSBX")) {
            openHoursAndSteward(context, permiList, "STEWARD_COMMUNICATE");
        } else {
            Toast.makeText(context, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The order argument goes out as "totalPrice"; the QR URL and order code keep their own names.
     */
    public static void openWalletPosQrCode(Context contex, String qrCodeUrl, String orderCode, String order) {
        Intent intent = new Intent();
        intent.setClass(contex, WalletOrderPosQrCodeActivity.class);
        intent.putExtra("qrCodeUrl", qrCodeUrl);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("totalPrice", order);
        contex.startActivity(intent);
    }

    /**
     * The raw ArrayList cast means the list must be an ArrayList at runtime; its elements go
     * through the Serializable path.
     */
    public static void openSetInvoiceTitle(Activity activity, List<ShopInvoiceBean> list, ShopInvoiceBean bean, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ShopSetInvoiceTitleActivity.class);
        intent.putExtra("allInvoice", (ArrayList) list);
        intent.putExtra("invoice", bean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * No extras, so the page opens outside the selection mode that startAddresseeSelect sets.
     */
    public static void openAddresseeInfo(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MineAddresseeInfoActivity.class);
        context.startActivity(intent);
    }

    public static void openGoodsListRecommendTitle(Context context, String recommendId, String title) {
        Intent intent = new Intent();
        intent.setClass(context, ShopGoodsListActivity.class);
        intent.putExtra("recommendId", recommendId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /***
     * 访客
     * @param context
     * @param permiList
     */
    public static void openVisitor(Context context, ArrayList<Integer> permiList) {
        // Gated on PROJECT_TXZ being present, the door service read in openDoorByProject, rather
        // than on PROJECT_BSBX; without it a toast says the community does not support opening
        // doors.
        if (ProjectPropertyManager.getInstance().getPropertyService("PROJECT_TXZ") == null) {
            Toast.makeText(context, "该社区不支持开门", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.setClass(context, ManagerVisitorActivity.class);
            intent.putIntegerArrayListExtra("permissons", permiList);
            context.startActivity(intent);
        }
    }

    public static void openPwdManager(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WalletPwdManagerActivity.class);
        context.startActivity(intent);
    }

    public static void openSetting(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Like openAddressEdit but with no "address_has_default" extra.
     */
    public static void openAddressEditForResult(Activity activity, MineAddresseeBean dataBean, Integer addressCount, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, AddressEditActivity.class);
        intent.putExtra("address_data", dataBean);
        intent.putExtra("address_count", addressCount);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The List is cast to ArrayList for putStringArrayListExtra; openFriendShare forwards its sku
     * ids here.
     */
    public static void openGoodsListBySku(Context context, List<String> skuBean) {
        Intent intent = new Intent();
        intent.setClass(context, ShopGoodsListActivity.class);
        intent.putStringArrayListExtra("skuIds", (ArrayList<String>) skuBean);
        context.startActivity(intent);
    }

    public static void openVisitorHistory(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ManagerVisitorHistoryActivity.class);
        activity.startActivity(intent);
    }

    public static void openChargeWallet(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WalletChargeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Forwards to openShopTypeList, so no extras are sent.
     */
    public static void openShopTypes(Context context) {
        openShopTypeList(context);
    }

    /**
     * The request code is read from MineAddresseeInfoActivity.requestCode; if that Integer is
     * null, intValue throws before the start.
     */
    public static void openAddressEditWithDefault(Activity activity, MineAddresseeBean dataBean, Integer addressCount, boolean isHasDefault) {
        Intent intent = new Intent();
        intent.setClass(activity, AddressEditActivity.class);
        intent.putExtra("address_data", dataBean);
        intent.putExtra("address_count", addressCount);
        intent.putExtra("address_has_default", isHasDefault);
        activity.startActivityForResult(intent, MineAddresseeInfoActivity.requestCode.intValue());
    }

    /**
     * The isHot argument travels under "isJump".
     */
    public static void openLauncher(Activity activity, boolean isHot) {
        Intent i = new Intent(activity, LauncherActivity.class);
        i.putExtra("isJump", isHot);
        activity.startActivity(i);
    }

    /**
     * Shared tail of the track* chat methods except trackGoodsDetail. The chat starts with the
     * field map and session id only inside onForward, after UserCache's login check.
     */
    public static void openWithLoginCheck(final Activity activity, final HashMap<String, String> ctx, final String sessionId) {
        UserCache.checkLoginThen(activity, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                UdeskChatHelper.startChatWithMessage(activity, ctx, sessionId);
            }
        });
    }

    /**
     * Plain set-password launch. openSetPwdWithAnswers sends type 1 with the answers, and
     * openSetPwdWithOld sends type 2 with the old password.
     */
    public static void openSetPwd(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, WalletSetPwdActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fixes isFromOrderDetail to false.
     */
    public static void openOrderResultDefault(Context context, String orderCode, Integer paymentType) {
        openOrderResult(context, orderCode, paymentType, false);
    }

    /**
     * Same extras as openAddressEdit with the caller's requestCode.
     */
    public static void openAddressEditForResultRequest(Activity activity, MineAddresseeBean dataBean, Integer addressCount, boolean isHasDefault, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, AddressEditActivity.class);
        intent.putExtra("address_data", dataBean);
        intent.putExtra("address_count", addressCount);
        intent.putExtra("address_has_default", isHasDefault);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openFeaturedGoods(Context context, String recommendId) {
        Intent intent = new Intent();
        intent.setClass(context, HomeFeaturedGoodsActivity.class);
        intent.putExtra("recommendId", recommendId);
        context.startActivity(intent);
    }

    /**
     * 点击商品详情
     *
     * @param activity
     */
    public static void trackGoodsDetail(final Activity activity, final ShopGoodsDetailBean shopGoodsDetailBea) {
        // The map is final because the login callback reads it later. A null goods bean throws
        // here, before the login check, since no try guards these puts.
        final HashMap<String, String> maps = UdeskChatHelper.buildDefinedTextFields(activity.getApplicationContext());
        //页面来源
        maps.put(UdeskChatHelper.getTextFieldId("页面来源"), "商品详情");
        //业态名称
        maps.put(UdeskChatHelper.getTextFieldId("业态名称"), "乐购");
        //商品名称
        maps.put(UdeskChatHelper.getTextFieldId("商品名称"), shopGoodsDetailBea.getGoodsName());
        //商品ID
        maps.put(UdeskChatHelper.getTextFieldId("商品ID"), shopGoodsDetailBea.getGoodsId());

        // This path starts a product chat with the goods bean, which openWithLoginCheck does not
        // support, so it runs its own login check.
        UserCache.checkLoginThen(activity, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                UdeskChatHelper.startChatWithProduct(activity, maps, shopGoodsDetailBea);
            }
        });
    }

    /**
     * The raw ArrayList cast requires an ArrayList at runtime, and putParcelableArrayListExtra
     * needs WalletAnswerBean to be Parcelable.
     */
    public static void openSetPwdWithAnswers(Activity activity, List<WalletAnswerBean> list, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, WalletSetPwdActivity.class);
        intent.putExtra("type", 1);
        intent.putParcelableArrayListExtra("answers", (ArrayList) list);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * isFromOrderDetail is a Boolean and goes through the Serializable overload, like paymentType.
     */
    public static void openOrderResult(Context context, String orderCode, Integer paymentType, Boolean isFromOrderDetail) {
        Intent intent = new Intent();
        intent.setClass(context, MineShopOrderResultActivity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("paymentType", paymentType);
        intent.putExtra("isFromOrderDetail", isFromOrderDetail);
        context.startActivity(intent);
    }

    /**
     * The Fragment must be attached for getActivity() in setClass; the reply returns to the
     * Fragment.
     */
    public static void openAddressEditFragment(Fragment fragment, MineAddresseeBean dataBean, Integer addressCount, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), AddressEditActivity.class);
        intent.putExtra("address_data", dataBean);
        intent.putExtra("address_count", addressCount);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * SearchActivity.start with an empty keyword.
     */
    public static void openSearchEmpty(Context context) {
        SearchActivity.start(context, "");
    }

    /**
     * 点击消息中心
     *
     * @param activity
     */
    public static void trackMessageCenter(Activity activity) {
        // Only the page-source field is set before the login-gated chat.
        HashMap<String, String> maps;
        maps = UdeskChatHelper.buildDefinedTextFields(activity.getApplicationContext());
        //页面来源
        maps.put(UdeskChatHelper.getTextFieldId("页面来源"), "消息中心");
        openWithLoginCheck(activity, maps, "");

    }

    /**
     * type 2 plus the old password under "oldpwd"; the reply comes under the caller's requestCode.
     */
    public static void openSetPwdWithOld(Activity activity, String oldPwd, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, WalletSetPwdActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("oldpwd", oldPwd);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * No extras, so ShopTypeListActivity gets neither a list nor an id.
     */
    public static void openShopTypeList(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ShopTypeListActivity.class);
        context.startActivity(intent);
    }

    /*
     * The skip router's pages (skip/dispatch/SkipModelPageCtrl). Each opens the page that the app
     * already has for it under another name, with the skip model's values the router hands it;
     * where the app has no such page (take-out, laundry, hotel booking and the like), the route
     * opens the router's page for codes it does not support.
     */

    /**
     * Codes this version of the app has no page for: the splash, which goes on to the main tabs
     * (the older router opens it for codes it does not know).
     */
    public static void openUnsupportedPage(Context context) {
        openSplashTask(context);
    }

    /**
     * Overload without the checkProject flag, so no "checkRooms" extra is sent.
     */
    public static void openMainTab(Context context, int tab) {
        openMainTabPlain(context, tab);
    }

    /** 联网开门: the key page, or the door page, as the project's door service has it. */
    public static void openSkipPage1001(Context context) {
        PageHelper.start2ManagerMyKeyActivity(context);
    }

    /** The property's notices. */
    public static void openSkipPage1002(Context context) {
        openManagerNoticeList(context);
    }

    public static void openSkipPage1003(Context context) {
        openScanPlain(context);
    }

    public static void openSkipPage1004(Context context) {
        openUnsupportedPage(context);
    }

    public static void openSkipPage1005(Context context) {
        openUnsupportedPage(context);
    }

    public static void openSkipPage1006(Context context) {
        openUnsupportedPage(context);
    }

    public static void openSkipPage2001(Context context) {
        openUnsupportedPage(context);
    }

    /** Parcels taken in for the resident (the common function page, type 4). */
    public static void openSkipPage2102(Context context, List<Integer> permiList) {
        // The cast requires an ArrayList at runtime; the PROJECT_BSBX check in openFunctionType4
        // then applies.
        openFunctionType4(context, (ArrayList<Integer>) permiList);
    }

    /** The property's services (the page has no tabs to pick by index). */
    public static void openServicePage(Context context, int index) {
        openServiceTab(context);
    }

    public static void openLostAndFound(Context context) {
        openUnsupportedPage(context);
    }

    /** The neighbours' square. */
    public static void openNearbySquare(Context context) {
        PageHelper.start2SocialGotoSquare(context);
    }

    public static void openHotelBooking(Context context) {
        openUnsupportedPage(context);
    }

    public static void openExpressDelivery(Context context) {
        openUnsupportedPage(context);
    }

    public static void openVideoPage(Context context) {
        openUnsupportedPage(context);
    }

    public static void openPointsMall(Context context, String id) {
        openUnsupportedPage(context);
    }

    public static void openFruitPage(Context context, String id) {
        openUnsupportedPage(context);
    }

    public static void openTakeout(Context context) {
        openUnsupportedPage(context);
    }

    public static void openTakeoutStore(Context context) {
        openUnsupportedPage(context);
    }

    public static void openTakeoutPartner(Context context) {
        openUnsupportedPage(context);
    }

    /** 帮我买卖: family pay, where another pays for the resident. */
    public static void openBuyAndSell(Context context, boolean isOpenedCallback) {
        // With isOpenedCallback true, openFamilyPayHome sets CLEAR_TOP on the launch.
        openFamilyPayHome(context, isOpenedCallback);
    }

    public static void openDeliveryService(Context context) {
        openUnsupportedPage(context);
    }

    public static void openExpressTakeout(Context context) {
        openUnsupportedPage(context);
    }

    public static void openLaundryDiscount(Context context) {
        openUnsupportedPage(context);
    }

    public static void openLaundryOrder(Context context) {
        openUnsupportedPage(context);
    }

    public static void openLaundryOrderList(Context context) {
        openUnsupportedPage(context);
    }

    public static void openMyFriends(Context context) {
        openUnsupportedPage(context);
    }

    public static void openDiscounts(Context context) {
        openUnsupportedPage(context);
    }

    /** The goods shared by a friend: the goods list of those sku ids. */
    public static void openFriendShare(Context context, List<String> skuIds) {
        openGoodsListBySku(context, skuIds);
    }

    /**
     * Passes true as isShare to the three-argument form.
     */
    public static void openGoodsDetail(Context context, String goodsId) {
        openGoodsDetail(context, goodsId, true);
    }

    /** A merchant's shop: its goods types. */
    public static void openMerchantDetail(Context context, String id) {
        openShopTypeListById(context, id);
    }

    /** A service's goods: the goods list of that activity. */
    public static void openServiceDetail(Context context, String id) {
        openGoodsList(context, id);
    }

    /** A discount's goods: the goods list of that category. */
    public static void openDiscountDetail(Context context, String id) {
        openGoodsListCategory(context, id);
    }

    public static void openActivityDetail(Context context, String activityId, boolean isShare) {
        openActivityDetail(context, activityId);
    }

    public static void openMyHouse(Context context, List<Integer> permiList) {
        openHouseInfo(context);
    }

    /** The repair gated by the caller: the common function page of that type. */
    public static void openReportRepair(Context context, List<Integer> permiList, int functionType) {
        // The cast requires an ArrayList at runtime; no project-service check runs here.
        openCommonFunction(context, (ArrayList<Integer>) permiList, functionType);
    }

    /** Fees: the property bill (of the bound room, or of a room not bound). */
    public static void openFeeQuery(Context context, List<Integer> permiList) {
        PageHelper.start2ManagerPropertyBillActivity(context);
    }

    /** 日常报修: the repair form. */
    public static void openDailyRepair(Context context, List<Integer> permiList) {
        // The cast requires an ArrayList at runtime.
        openNewPostRepairDirect(context, (ArrayList<Integer>) permiList);
    }

    /**
     * openFeeQuery ignores the permission list and opens the property bill through PageHelper; the
     * heating and photovoltaic fee entries below take the same route.
     */
    public static void openWaterFeePayment(Context context, List<Integer> permiList) {
        openFeeQuery(context, permiList);
    }

    public static void openSignInInspection(Context context, List<Integer> permiList) {
        openUnsupportedPage(context);
    }

    public static void openParkingPayment(Context context, List<Integer> permiList) {
        // openParking ignores the permission list; the mobile-parking and parking-fee entries
        // below also end there.
        openParking(context);
    }

    public static void openHeatingWaterFee(Context context, List<Integer> permiList) {
        openFeeQuery(context, permiList);
    }

    public static void openColdWaterMeterReading(Context context, List<Integer> permiList) {
        openUnsupportedPage(context);
    }

    public static void openHotWaterMeterReading(Context context, List<Integer> permiList) {
        openUnsupportedPage(context);
    }

    public static void openPhotovoltaicPropertyFee(Context context, List<Integer> permiList) {
        openFeeQuery(context, permiList);
    }

    public static void openHeatingPropertyFee(Context context, List<Integer> permiList) {
        openFeeQuery(context, permiList);
    }

    public static void openMobileParking(Context context, List<Integer> permiList) {
        openParking(context);
    }

    public static void openParkingFeePayment(Context context, List<Integer> permiList) {
        openParking(context);
    }

    /** Another community of the user's: the project choice. */
    public static void openCommunitySelection(Context context, List<Integer> permiList) {
        // Plain start rather than for a result, so the chosen project is returned to no caller. It
        // sends the same "ischangeproject" true as selectProjectFromAddress.
        Intent intent = new Intent();
        intent.setClass(context, BrickSelectProjectActivity.class);
        intent.putExtra("ischangeproject", true);
        context.startActivity(intent);
    }

    public static void openCouponReceive(Context context, String id) {
        openUnsupportedPage(context);
    }

    /** Scanning a coupon's code to add it. */
    public static void openScanCoupon(Context context, String source) {
        // Plain start; toAddCoupon opens the same page for a result under code 0.
        Intent intent = new Intent();
        intent.setClass(context, MineQdCouponAddCaptureActivity.class);
        context.startActivity(intent);
    }

    public static void openCouponExchange(Context context, String id) {
        openUnsupportedPage(context);
    }

    /** Coupons: the user's coupons. */
    public static void openThirdPartyCoupon(Context context, String id) {
        openQdCoupon(context);
    }

    /** The system messages (the older router's 3016, 3018 and 6002 open them too). */
    public static void openCommonPage(Context context) {
        openSysMessage(context);
    }

    public static void openStampCard(Context context) {
        openUnsupportedPage(context);
    }

    public static void openSettlement(Context context) {
        openUnsupportedPage(context);
    }

    public static void openTopicDetail(Context context, String topicId) {
        PageHelper.start2NewSocialTopicDetail(context, topicId, true);
    }

    /** Inviting friends to the house (owners and family). */
    public static void openInviteFriends(Context context, boolean isClearTop) {
        PageHelper.start2ManagerInvitationActivity(context);
    }

    public static void openCharityDetail(Context context, String activityId) {
        openActivityDetail(context, activityId);
    }

    /** The order's detail when the skip names one; else the user's orders, on the tab of that type. */
    public static void openCurrentOrder(Context context, int type, String orderCode) {
        // Example: a null or "" order code opens the order list with openOrderType set to type.
        // "A1" opens that order's detail with both flags true.
        if (orderCode == null || orderCode.isEmpty()) {
            openOrderInfoType(context, type);
        } else {
            openOrderDetail(context, orderCode, true, true);
        }
    }

    public static void openCarLifeZone(Context context, int type) {
        openUnsupportedPage(context);
    }

    /** Recommending the app: the promotion page. */
    public static void openRecommendation(Context context, String accountId) {
        PageHelper.start2MySpreadCodeActivity(context);
    }

    public static void openAutoReceive(Context context, String id) {
        openUnsupportedPage(context);
    }

    /** 报修记录: the user's reports. */
    public static void openReportRepairList(Context context) {
        // An empty permission list is sent, so the history page gets no roles.
        openAccidentHistoryDefault(context, new ArrayList<Integer>());
    }

    public static void openReportRepairDetail(Context context, String reportId) {
        openPropertyReportedDetail(context, reportId);
    }

    /** Feedback. */
    public static void openVoiceFeedback(Context context) {
        openSuggest(context);
    }

    /** A house's payment: the property bill. */
    public static void openHousePayment(Context context, String roomId, String source) {
        PageHelper.start2ManagerPropertyBillActivity(context);
    }

    /** A repair reported from the official account: the repair form. */
    public static void openOfficialAccountRepair(Context context, String id) {
        // Sends an empty permission list to the repair form.
        openNewPostRepairDirect(context, new ArrayList<Integer>());
    }

    public static void openSmartCommunity(Activity activity) {
        openUnsupportedPage(activity);
    }

    /**
     * Like openChargeWallet, but it waits for the reply under the caller's requestCode.
     */
    public static void openRecharge(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, WalletChargeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Forwards to previewImages, with its fade transition.
     */
    public static void openImageDetail(Activity activity, ArrayList<String> imageList, int position) {
        previewImages(activity, imageList, position);
    }

    /**
     * The content argument is not passed on; only the robot page opens.
     */
    public static void openRobotPage(Activity activity, String content) {
        openRobot(activity);
    }

    public static void openStorePickup(Activity activity) {
        openUnsupportedPage(activity);
    }

}
