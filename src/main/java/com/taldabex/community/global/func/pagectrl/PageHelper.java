/*
 * Static navigation helpers for the app: most methods build an explicit Intent for one target
 * Activity, add the named extras that page reads, and start it either directly or with
 * startActivityForResult so the caller's onActivityResult gets the request code back. Many jumps
 * are gated: the Intent is built inside a UserInfoUtil.checkIsLogin or checkBulterPermisstioin
 * ForwardCallback, or inside a MaterialPermissions success callback, so nothing opens until that
 * callback runs. startAction and butlerTabAction turn service action strings into these jumps,
 * using project feature lookups from getProjectProperty, role lists built by getPermissisons and
 * the direct-connected mode flag. The class keeps no instance state; shared request codes are
 * public constants, and helpers that add FLAG_ACTIVITY_NEW_TASK can be called with a non-Activity
 * Context.
 */
package com.taldabex.community.global.func.pagectrl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.taldabex.car.Activity.CarMainActivity;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.activity.BrickBindRoomByIdCardActivity;
import com.taldabex.community.business.baseinfo.brick.activity.BrickBindingRoomActivity;
import com.taldabex.community.business.baseinfo.brick.activity.BrickConfirmPhoneActivity;
import com.taldabex.community.business.baseinfo.brick.activity.BrickSelectBindingRoomActivity;
import com.taldabex.community.business.baseinfo.brick.activity.BrickSelectCityActivity;
import com.taldabex.community.business.baseinfo.brick.activity.BrickSelectProjectActivity;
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
import com.taldabex.community.business.home.activity.HomeFeaturedGoodsActivity;
import com.taldabex.community.business.home.activity.HomeNoticeDetailActivity;
import com.taldabex.community.business.home.activity.HomeSearchActivity;
import com.taldabex.community.business.home.activity.LauncherActivity;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.activity.ScanActivity;
import com.taldabex.community.business.home.activity.SingleLogingAlertActivity;
import com.taldabex.community.business.home.activity.SplashActivity;
import com.taldabex.community.business.home.bean.HomeNoticeBean;
import com.taldabex.community.business.manager.activity.ManagerAccidentAddActivity;
import com.taldabex.community.business.manager.activity.ManagerAccidentDetailActivity;
import com.taldabex.community.business.manager.activity.ManagerAccidentEvaluateActivityV24;
import com.taldabex.community.business.manager.activity.ManagerAccidentEvaluateListActivity;
import com.taldabex.community.business.manager.activity.ManagerAccidentHistoryActivity;
import com.taldabex.community.business.manager.activity.ManagerAccidentTaskListActivity;
import com.taldabex.community.business.manager.activity.ManagerCommonFunctionActivity;
import com.taldabex.community.business.manager.activity.ManagerConsultTalkActivity;
import com.taldabex.community.business.manager.activity.ManagerContactButlerLocationActivity;
import com.taldabex.community.business.manager.activity.ManagerEnginRepairsActivity;
import com.taldabex.community.business.manager.activity.ManagerFasterEntranceActivity;
import com.taldabex.community.business.manager.activity.ManagerHouseOwnerInfoActivity;
import com.taldabex.community.business.manager.activity.ManagerInvitationActivity;
import com.taldabex.community.business.manager.activity.ManagerInvitationHistoryActivity;
import com.taldabex.community.business.manager.activity.ManagerInvitationQRCodeActivity;
import com.taldabex.community.business.manager.activity.ManagerMyKeyActivity;
import com.taldabex.community.business.manager.activity.ManagerMyKeyMoreActivity;
import com.taldabex.community.business.manager.activity.ManagerNoticeDetailActivity;
import com.taldabex.community.business.manager.activity.ManagerNoticeListActivity;
import com.taldabex.community.business.manager.activity.ManagerParkEnvironmentActivity;
import com.taldabex.community.business.manager.activity.ManagerPassBlueCodeActivity;
import com.taldabex.community.business.manager.activity.ManagerPassQRCodeActivity;
import com.taldabex.community.business.manager.activity.ManagerPropertyBillContributeDetailActivity;
import com.taldabex.community.business.manager.activity.ManagerPropertyBillHomeActivity;
import com.taldabex.community.business.manager.activity.ManagerPropertyBillMonthDetailActivity;
import com.taldabex.community.business.manager.activity.ManagerPropertyBillOrderResultActivity;
import com.taldabex.community.business.manager.activity.ManagerShowProjectPhoneActivity;
import com.taldabex.community.business.manager.activity.ManagerUnBindRoomPropertyBillActivity;
import com.taldabex.community.business.manager.activity.ManagerUnbdingRoomOrderResultActivity;
import com.taldabex.community.business.manager.activity.ManagerVisitorActivity;
import com.taldabex.community.business.manager.activity.ManagerVisitorHistoryActivity;
import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.taldabex.community.business.manager.bean.ManagerEvaluationLabelBean;
import com.taldabex.community.business.manager.bean.ManagerHouseOwerBean;
import com.taldabex.community.business.manager.bean.ManagerInvitationBean;
import com.taldabex.community.business.manager.bean.ManagerNoticeBean;
import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.community.business.manager.bean.ManagerWorkTasksBean;
import com.taldabex.community.business.mine.familypay.activity.FamilyPayAccountDetailActivity;
import com.taldabex.community.business.mine.familypay.activity.FamilyPayCreateAccountActivity;
import com.taldabex.community.business.mine.familypay.activity.FamilyPayHomeActivity;
import com.taldabex.community.business.mine.familypay.activity.FamilyPayOpenActivity;
import com.taldabex.community.business.mine.familypay.activity.FamilyPayOpenSuccessActivity;
import com.taldabex.community.business.mine.familypay.bean.FamilyPayCheckBean;
import com.taldabex.community.business.mine.familypay.bean.FamilyPayHomeBean;
import com.taldabex.community.business.mine.familypay.bean.FamilyPayRelationBean;
import com.taldabex.community.business.mine.familypay.webrequest.FamilyPayService;
import com.taldabex.community.business.mine.home.activity.MineAddressSelectAreaActivity;
import com.taldabex.community.business.mine.home.activity.MineAddresseeDetailActivity;
import com.taldabex.community.business.mine.home.activity.MineAddresseeInfoActivity;
import com.taldabex.community.business.mine.home.activity.MineCartInfoActivity;
import com.taldabex.community.business.mine.home.activity.MineChangePhoneActivity;
import com.taldabex.community.business.mine.home.activity.MineCodeBigActivity;
import com.taldabex.community.business.mine.home.activity.MineGestureSettingActivity;
import com.taldabex.community.business.mine.home.activity.MineHouseAddActivity;
import com.taldabex.community.business.mine.home.activity.MineHouseAuditDetailActivity;
import com.taldabex.community.business.mine.home.activity.MineHouseAuditDetailShowNoticeActivity;
import com.taldabex.community.business.mine.home.activity.MineHouseDetailActivity;
import com.taldabex.community.business.mine.home.activity.MineHouseInfoActivity;
import com.taldabex.community.business.mine.home.activity.MineHouseSelectedActivity;
import com.taldabex.community.business.mine.home.activity.MineMessageCenterActivity;
import com.taldabex.community.business.mine.home.activity.MineMessageSettingActivity;
import com.taldabex.community.business.mine.home.activity.MineModifyMyNameActivity;
import com.taldabex.community.business.mine.home.activity.MineModifyMySignActivity;
import com.taldabex.community.business.mine.home.activity.MineMySelfInfoActivity;
import com.taldabex.community.business.mine.home.activity.MineQdCouponActivity;
import com.taldabex.community.business.mine.home.activity.MineQdCouponDetailActivity;
import com.taldabex.community.business.mine.home.activity.MineQdCouponSelectActivity;
import com.taldabex.community.business.mine.home.activity.MineRedeemListActivity;
import com.taldabex.community.business.mine.home.activity.MineResetPwdActivity;
import com.taldabex.community.business.mine.home.activity.MineSettingActivity;
import com.taldabex.community.business.mine.home.activity.MineShopOrderDetailActivity;
import com.taldabex.community.business.mine.home.activity.MineShopOrderEvaluateActivity;
import com.taldabex.community.business.mine.home.activity.MineShopOrderInfoActivity;
import com.taldabex.community.business.mine.home.activity.MineShopOrderLogisticsDetailActivity;
import com.taldabex.community.business.mine.home.activity.MineShopOrderLogisticsListActivity;
import com.taldabex.community.business.mine.home.activity.MineShopOrderResultActivity;
import com.taldabex.community.business.mine.home.activity.MineSysMessageActivity;
import com.taldabex.community.business.mine.home.activity.MineTestPageActivity;
import com.taldabex.community.business.mine.home.activity.MineTestSkipModelActivity;
import com.taldabex.community.business.mine.home.activity.MineThroughAutoSettingActivity;
import com.taldabex.community.business.mine.home.activity.MineThroughHistoryActivity;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.business.mine.home.bean.MineMsgBean;
import com.taldabex.community.business.mine.home.bean.MineQdCouponBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderListBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderLogisticsInfoBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderSubBean;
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
import com.taldabex.community.business.mine.wallet.bean.WalletChargeBean;
import com.taldabex.community.business.mine.wallet.bean.WalletPayBean;
import com.taldabex.community.business.mine.watch.activity.WatchAddActvity;
import com.taldabex.community.business.mine.watch.activity.WatchBindedListActivity;
import com.taldabex.community.business.mine.watch.activity.WatchChangeFamilyNoActivity;
import com.taldabex.community.business.mine.watch.activity.WatchChangeIdentityActivity;
import com.taldabex.community.business.mine.watch.activity.WatchChangeNickNameActivity;
import com.taldabex.community.business.mine.watch.activity.WatchChangeWatchNoActivity;
import com.taldabex.community.business.mine.watch.activity.WatchDetailActivity;
import com.taldabex.community.business.mine.watch.activity.WatchLocationActivity;
import com.taldabex.community.business.mine.watch.activity.WatchOtherAccoutActivity;
import com.taldabex.community.business.mine.watch.activity.WatchScanIMEIActivity;
import com.taldabex.community.business.mine.watch.activity.WatchSettingsFamilyNoActivity;
import com.taldabex.community.business.mine.watch.activity.WatchSettingsWatchNoActivity;
import com.taldabex.community.business.mine.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchBindInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchFamilyInfoBean;
import com.taldabex.community.business.mine.watch.cache.WatchCacheUtils;
import com.taldabex.community.business.newsocial.home.activity.NewSocialAddGroupNoticeActivity;
import com.taldabex.community.business.newsocial.home.activity.NewSocialBannerTopicActivity;
import com.taldabex.community.business.newsocial.home.activity.NewSocialCommentActivity;
import com.taldabex.community.business.newsocial.home.activity.NewSocialConversationBlackListActivity;
import com.taldabex.community.business.newsocial.home.activity.NewSocialConversationListActivity;
import com.taldabex.community.business.newsocial.home.activity.NewSocialGroupControlActivity;
import com.taldabex.community.business.newsocial.home.activity.NewSocialGroupNoticeDetailActivity;
import com.taldabex.community.business.newsocial.home.activity.NewSocialGroupNoticeListActivity;
import com.taldabex.community.business.newsocial.home.activity.NewSocialGroupQrcodeActiivty;
import com.taldabex.community.business.newsocial.home.activity.NewSocialInterestGroupActivity;
import com.taldabex.community.business.newsocial.home.activity.NewSocialJoinGroupApplyActivity;
import com.taldabex.community.business.newsocial.home.activity.NewSocialNoticeDetailActivity;
import com.taldabex.community.business.newsocial.home.activity.NewSocialNoticeReplyActivity;
import com.taldabex.community.business.newsocial.home.activity.NewSocialShareGroupListActivity;
import com.taldabex.community.business.newsocial.home.activity.NewSocialTagTopicListActivity;
import com.taldabex.community.business.newsocial.home.activity.NewSocialTopicDetailActivity;
import com.taldabex.community.business.newsocial.home.activity.NewSocialTopicForThemeActivity;
import com.taldabex.community.business.newsocial.home.activity.NewSocialUserHeadListActivity;
import com.taldabex.community.business.newsocial.home.activity.NewSocialUserHomeActivity;
import com.taldabex.community.business.newsocial.home.activity.NewSocialUserPhotosActivity;
import com.taldabex.community.business.newsocial.home.bean.NewSocialCommentBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.publish.activity.NewSocialPublishActivity;
import com.taldabex.community.business.newsocial.publish.activity.NewSocialThemeSelectActivity;
import com.taldabex.community.business.shop.activity.ShopConfirmOrderActivity;
import com.taldabex.community.business.shop.activity.ShopGoodsBuyerListActivity;
import com.taldabex.community.business.shop.activity.ShopGoodsCommentActivity;
import com.taldabex.community.business.shop.activity.ShopGoodsDetailActivity_v24;
import com.taldabex.community.business.shop.activity.ShopGoodsListActivity;
import com.taldabex.community.business.shop.activity.ShopPaddressSelectActivity;
import com.taldabex.community.business.shop.activity.ShopSetInvoiceTitleActivity;
import com.taldabex.community.business.shop.activity.ShopShowBigImageActivity;
import com.taldabex.community.business.shop.activity.ShopTypeListActivity;
import com.taldabex.community.business.shop.bean.ShopConfirmOrderZxsAddressBean;
import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;
import com.taldabex.community.business.shop.bean.ShopMenuBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBaseBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.global.business.car.QdCarManager;
import com.taldabex.community.global.im.ConversationActivity;
import com.taldabex.community.global.im.ConversationGroupActivity;
import com.taldabex.community.global.business.im.ConversationVoiceActivity;
import com.taldabex.community.global.business.im.ConversationVoiceListActivity;
import com.taldabex.community.global.im.ImMoreActivity;
import com.taldabex.community.global.business.im.MeiQia.MeiQiaUtils;
import com.taldabex.community.global.business.pay.PayCheckStandActivity;
import com.taldabex.community.global.business.webview.activity.WebActivity;
import com.taldabex.community.global.business.webview.activity.WebTakePhotoActivity;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.floatlayer.FloatingLayerActivity;
import com.taldabex.community.global.func.h5source.H5SourceHelper;
import com.taldabex.community.global.func.photo.activity.SelectPhotoActivity;
import com.taldabex.community.global.func.photo.activity.SelectPicturesActivity;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.global.func.utils.PhoneUtil;
import com.taldabex.community.framework.utils.UIHelper;
import com.taldabex.community.global.func.widget.dialog.QDGlobalDialogActivity;
import com.taldabex.community.global.opendoor.OpenDoorGuardTaskActivity;
import com.taldabex.community.global.opendoor.ShortcutOpenDoorActivity;
import com.taldabex.community.global.opendoor.bean.EntranceGuardTaskBean;
import com.taldabex.community.global.service.RetryHttpTaskService;
import com.taldabex.community.room.binding.PermissionConstants;
import com.taldabex.image.deprecated.ui.gallery.GalleryManagerActivity;
import com.taldabex.image.deprecated.ui.imagepreview.ImagePreviewActivity;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.utils.DateUtil;
import com.selvevio.sdk.utils.ProcessUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 页面跳转的类
 */
public class PageHelper {
    /**
     * Public extra key, so other classes and the pages that read it can share one spelling instead
     * of repeating the literal.
     */
    public static final String INTENT_TAG_ISPUSH = "isPush";
    /**
     * Public extra key for whether a target page shows its title bar; kept here so sender and
     * receiver use the same string.
     */
    public static final String INTENT_TAG_ISSHOWTITLE = "isshowtitle";
    /**
     * Same text as the literal key that start2PhoneValidationActivity passes to
     * LoginphoneValidationActivity, so a page reading this constant gets that bean; if either
     * spelling changes, change both.
     */
    public static final String INTENT_TAG_WX_LOGINDATA = "wx_login_data";
    /**
     * Default request code for the city, project, room, house and QR pages started below; it works
     * out to 10002, and the three codes after it are derived from it.
     */
    public static final int REQUEST = 10000 + 2;
    /**
     * One above REQUEST, i.e. 10003; because all four codes derive from REQUEST, changing REQUEST
     * shifts 10002, 10003, 10004 and 10005 together.
     */
    public static final int RESPONSE = REQUEST + 1;
    /**
     * Works out to 10004; start2ChangeProject(Activity, boolean) uses it instead of REQUEST, so
     * the caller's onActivityResult can tell a project change apart from a plain project or city
     * pick.
     */
    public static final int REQUEST_CHANGEPROJECT = REQUEST + 2;
    /**
     * Works out to 10005, paired with REQUEST_CHANGEPROJECT for the change-project result.
     */
    public static final int RESPONSE_CHANGEPROJECT = REQUEST + 3;

    /**
     * 跳转到拨号页面
     *
     * @param activity
     * @param phone    用来打电话的字符
     */
    public static void start2CallbyPhone(final Activity activity, final String phone) {
        // Builds a tel: URI by plain concatenation; the number is not trimmed or checked, so a
        // phone of "123" gives "tel:123" and an empty phone gives just "tel:".
        final String url = "tel:" + phone;
        // Delegates so the CALL_PHONE check lives in one place for both the phone and the URL
        // entry points.
        start2CallbyUrl(activity, url);
    }


    /**
     * 跳转到拨号页面,没有权限，则请求权限
     *
     * @param activity
     * @param url      用来打电话的字符
     */
    public static void start2CallbyUrl(final Activity activity, final String url) {
        // CALL_PHONE is a runtime (dangerous) permission; the call is placed only from the success
        // callback, and if the user denies it this method does nothing further.
        MaterialPermissions.checkDangerousPermissions(activity, Manifest.permission.CALL_PHONE, new IMaterialPermissionsResult() {
            @Override
            public void onPermissionResultSuccess() {
                // Qualified with the class name because this runs inside the anonymous callback;
                // the url and activity are captured as final.
                PageHelper.start2CallbyUrlPermissionOK(activity, url);
            }
        });
    }

    /**
     * Performs no permission check itself, so it may only be called once CALL_PHONE is granted;
     * ACTION_CALL without that permission makes startActivity throw a SecurityException.
     */
    public static void start2CallbyUrlPermissionOK(Activity activity, final String url) {
        Intent intent = new Intent();
        // This is Intent.ACTION_CALL written out as a string, so the number is dialled at once
        // rather than just shown in the dialer.
        intent.setAction("android.intent.action.CALL");
        // The URL is used exactly as given, so callers must already include the tel: scheme, as
        // start2CallbyPhone does.
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }


    /**
     * Opens the shop category page with a preloaded menu list; the cast needs the runtime list to
     * be Serializable (an ArrayList is), otherwise a ClassCastException is thrown before the page
     * starts.
     */
    public static void start2ShopTypeList(Context mContext, List<ShopMenuBean> lists) {
        Intent intent = new Intent();
        intent.putExtra("list", (Serializable) lists);
        intent.setClass(mContext, ShopTypeListActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * No extras are set, so the category page falls back to its own default content;
     * start2ShopMainActivity routes here.
     */
    public static void start2ShopTypeList(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, ShopTypeListActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Only the id extra is set, without a list, so the page gets a selected id but has to obtain
     * its menu itself.
     */
    public static void start2ShopTypeList(Context mContext, String id) {
        Intent intent = new Intent();
        intent.setClass(mContext, ShopTypeListActivity.class);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }


    /**
     * 跳转到客服页面（我的来源）
     *
     * @param mContext
     */
    public static void start2MeiQiaFromMine(Activity mContext) {
        // Starts from the map MeiQiaUtils.getEmptyMap returns and overwrites only the source
        // entry, unlike the goods and order variants that build the whole map by hand.
        HashMap<String,String> info= MeiQiaUtils.getEmptyMap();
        info.put("来源","我的");
        // Hands the map to start2MeiQia, which adds the login gate and the three permission checks
        // before the chat opens.
        start2MeiQia(mContext,info);
    }

    /**
     * 跳转到客服页面（商品详情来源）
     *
     * @param mContext
     * @param goodsDetailBean
     */
    public static void start2MeiQiaFromGoodsDetail(Activity mContext, ShopGoodsDetailBean goodsDetailBean) {
        // Fills a fresh map with the source label, the goods name and id, and blank order fields,
        // so the support chat receives the order keys too, just empty; this map has one key more
        // than the order variants, the goods id.
        HashMap<String,String> map=new HashMap<>();
        map.put("来源","商品详情");
        map.put("业态名称","乐购");
        // goodsDetailBean must be non-null; a null goods name or id is simply stored as a null map
        // value, since HashMap accepts null values.
        map.put("商品名称", goodsDetailBean.getGoodsName());
        map.put("商品ID", goodsDetailBean.getGoodsId());
        // The order fields that follow are left as empty strings because a goods detail has no
        // order yet.
        map.put("订单号", "");
        map.put("订单状态", "");
        map.put("订单总额", "");
        map.put("优惠金额", "");
        map.put("实付金额", "");
        map.put("订单来源", "");
        map.put("支付状态", "");
        map.put("付款方式", "");
        map.put("下单时间", "");
        start2MeiQia(mContext, map);
    }

    /**
     * 跳转到客服页面（我的订单列表来源）
     *
     * @param mContext
     * @param orderBean
     */
    public static void start2MeiQiaFromOrderList(Activity mContext, MineShopOrderListBean orderBean) {
        // Builds the support-chat map from one order list row, resolving codes to display labels
        // before passing it on.
        HashMap<String,String> map=new HashMap<>();
        map.put("来源","订单");
        // The business name comes from the order row here, while the goods-detail and order-detail
        // variants put a fixed name.
        map.put("业态名称", orderBean.getBusinessName());
        map.put("订单号", orderBean.getOrderCode());
        map.put("订单状态", orderBean.getOrderStatusName());
        map.put("订单总额", orderBean.getTotalPrice());
        map.put("优惠金额", orderBean.getTotalDiscount());
        map.put("实付金额", orderBean.getTotalRealPay());
        // Source and payment status codes are looked up in static maps on QdApplication; a code
        // that is not in the map yields null, which is stored as is.
        map.put("订单来源", QdApplication.SourceTypeMap.get(orderBean.getSourceType()));
        map.put("支付状态", QdApplication.PayStatusMap.get(orderBean.getPaymentStatus()));
        // PayCheckStandActivity.getPayMentName turns the payment type code into a display name.
        map.put("付款方式", PayCheckStandActivity.getPayMentName(orderBean.getPaymentType()));
        // The create time is formatted by DateUtil.formatDatetime before it is sent to the chat.
        map.put("下单时间", DateUtil.formatDatetime(orderBean.getCreateTime()));
        // The goods name is blank for orders so the key set matches what the other support-chat
        // maps send.
        map.put("商品名称", "");
        start2MeiQia(mContext, map);
    }
    /**
     * 跳转到客服页面（我的订单详情来源）
     *
     * @param mContext
     * @param orderBean
     */
    public static void start2MeiQiaFromOrderDetail(Activity mContext, MineShopOrderBean orderBean) {
        // Same keys as the order-list variant, but every value is read from
        // orderBean.getOrderBase(), so both the bean and its base must be non-null.
        HashMap<String,String> map=new HashMap<>();
        map.put("来源","订单");
        // Business name is fixed here rather than read from the order, unlike
        // start2MeiQiaFromOrderList.
        map.put("业态名称", "乐购");
        map.put("订单号", orderBean.getOrderBase().getOrderCode());
        // The list variant reads a ready status name, while this variant maps the status code
        // through QdApplication.OrderStatusMap; an unknown code gives null.
        map.put("订单状态", QdApplication.OrderStatusMap.get(orderBean.getOrderBase().getOrderStatus()));
        map.put("订单总额", orderBean.getOrderBase().getTotalPrice());
        map.put("优惠金额", orderBean.getOrderBase().getTotalDiscount());
        map.put("实付金额", orderBean.getOrderBase().getTotalRealPay());
        map.put("订单来源", QdApplication.SourceTypeMap.get(orderBean.getOrderBase().getSourceType()));
        map.put("支付状态", QdApplication.PayStatusMap.get(orderBean.getOrderBase().getPaymentStatus()));
        map.put("付款方式", PayCheckStandActivity.getPayMentName(orderBean.getOrderBase().getPaymentType()));
        map.put("下单时间", DateUtil.formatDatetime(orderBean.getOrderBase().getCreateTime()));
        map.put("商品名称", "");
        start2MeiQia(mContext, map);
    }


    /**
     * 跳转到MeiQia客服页面
     *
     * @param mContext
     * @param info
     */
    public static void start2MeiQia(final Activity mContext, final HashMap<String, String> info) {
        // Login first, then camera, storage read and audio permissions, each requested only after
        // the one before is granted; denying any one ends the chain and MeiQiaUtils.conversation
        // is never called.
        UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
            @Override
            public void onForward() {
                //获取摄像头权限
                MaterialPermissions.checkDangerousPermissions(mContext, Manifest.permission.CAMERA, new IMaterialPermissionsResult() {
                    @Override
                    public void onPermissionResultSuccess() {
                        //获取读写权限
                        MaterialPermissions.checkDangerousPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, new IMaterialPermissionsResult() {
                            @Override
                            public void onPermissionResultSuccess() {
                                //获取录音权限
                                MaterialPermissions.checkDangerousPermissions(mContext, Manifest.permission.RECORD_AUDIO, new IMaterialPermissionsResult() {
                                    @Override
                                    public void onPermissionResultSuccess() {
                                        // Reached only after login and all three permissions
                                        // succeed; the info map is passed through unchanged.
                                        MeiQiaUtils.conversation(mContext,info);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Combines both extras, so the category page receives a preloaded list and a selected id; the
     * list must be Serializable at runtime for the cast.
     */
    public static void start2ShopTypeList(Context mContext, List<ShopMenuBean> lists, String id) {
        Intent intent = new Intent();
        intent.putExtra("list", (Serializable) lists);
        intent.putExtra("id", id);
        intent.setClass(mContext, ShopTypeListActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Defaults isFromOrderDetail to false, so the result page treats the caller as not being the
     * order detail page.
     */
    public static void start2ShopOrderResult(Context mContext, String orderCode, Integer paymentType) {
        start2ShopOrderResult(mContext, orderCode, paymentType, false);
    }

    /**
     * Opens the shop payment result page; isFromOrderDetail lets that page know it was reached
     * from an order detail screen.
     */
    public static void start2ShopOrderResult(Context mContext, String orderCode, Integer paymentType, Boolean isFromOrderDetail) {
        Intent intent = new Intent();
        intent.setClass(mContext, MineShopOrderResultActivity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("paymentType", paymentType);
        intent.putExtra("isFromOrderDetail", isFromOrderDetail);
        mContext.startActivity(intent);
    }

    /**
     * Same order code and payment type extras as the shop result page, plus the amount actually
     * paid, for property bill payments.
     */
    public static void start2PropertyBillOrderResult(Context mContext, String orderCode, Integer paymentType, String totalRealPay) {
        Intent intent = new Intent();
        intent.setClass(mContext, ManagerPropertyBillOrderResultActivity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("paymentType", paymentType);
        intent.putExtra("totalRealPay", totalRealPay);
        mContext.startActivity(intent);
    }

    /**
     * Variant for bills paid without a bound room; carries the room name the user typed as well as
     * the paid amount.
     */
    public static void start2UnBindRoomOrderResult(Context mContext, String orderCode, Integer paymentType, String roomName, String totalRealPay) {
        Intent intent = new Intent();
        intent.setClass(mContext, ManagerUnbdingRoomOrderResultActivity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("paymentType", paymentType);
        intent.putExtra("totalRealPay", totalRealPay);
        intent.putExtra("roomName", roomName);
        mContext.startActivity(intent);
    }

    /**
     * The key comes from ShopConfirmOrderActivity.PRE_ORDER_INFO so sender and reader cannot
     * drift; the caller's request code is returned to its onActivityResult.
     */
    public static void start2ConfirmOrder(Activity mContext, ShopPreOrderBean preOrderBean,int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, ShopConfirmOrderActivity.class);
        intent.putExtra(ShopConfirmOrderActivity.PRE_ORDER_INFO, preOrderBean);
        mContext.startActivityForResult(intent,requestCode);
    }

    /**
     * ShopGoodsListActivity serves several list modes; which extra is set chooses the mode, here a
     * category id.
     */
    public static void start2GoodsListByCategoryId(Context mContext, String categoryID) {
        Intent intent = new Intent();
        intent.setClass(mContext, ShopGoodsListActivity.class);
        intent.putExtra("categoryId", categoryID);
        mContext.startActivity(intent);
    }

    /**
     * Recommendation-id mode of the shared goods list page, without a title extra.
     */
    public static void start2GoodsListByRecommendId(Context mContext, String recommendId) {
        Intent intent = new Intent();
        intent.setClass(mContext, ShopGoodsListActivity.class);
        intent.putExtra("recommendId", recommendId);
        mContext.startActivity(intent);
    }

    /**
     * Recommendation-id mode with an explicit title for the list header.
     */
    public static void start2GoodsListByRecommendIdAndTitle(Context mContext, String recommendId, String title) {
        Intent intent = new Intent();
        intent.setClass(mContext, ShopGoodsListActivity.class);
        intent.putExtra("recommendId", recommendId);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    /**
     * SKU-id mode; the cast requires the list to be an ArrayList at runtime or a
     * ClassCastException is thrown before the page starts.
     */
    public static void start2GoodsListBySkuIds(Context mContext, List<String> skuIds) {
        Intent intent = new Intent();
        intent.setClass(mContext, ShopGoodsListActivity.class);
        intent.putStringArrayListExtra("skuIds", (ArrayList<String>) skuIds);
        mContext.startActivity(intent);
    }


    /**
     * Activity-id mode with an explicit header title.
     */
    public static void start2GoodsListByActivityIdAndTitle(Context mContext, String activityId, String title) {
        Intent intent = new Intent();
        intent.setClass(mContext, ShopGoodsListActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    /**
     * Activity-id mode without a title extra.
     */
    public static void start2GoodsListByActivityId(Context mContext, String activityId) {
        Intent intent = new Intent();
        intent.setClass(mContext, ShopGoodsListActivity.class);
        intent.putExtra("activityId", activityId);
        mContext.startActivity(intent);
    }


    /**
     * Opens the goods detail page; the page receives only the goods id under "goods_id".
     */
    public static void start2GoodsDetail(Context mContext, String goodsID, boolean payable) {
        Intent intent = new Intent();
        intent.setClass(mContext, ShopGoodsDetailActivity_v24.class);
        intent.putExtra("goods_id", goodsID);
        mContext.startActivity(intent);
    }

    /**
     * Opens the featured goods page for one recommendation id.
     */
    public static void start2HomeFeaturedGoodsActivity(Context mContext, String recommendId) {
        Intent intent = new Intent();
        intent.setClass(mContext, HomeFeaturedGoodsActivity.class);
        intent.putExtra("recommendId", recommendId);
        mContext.startActivity(intent);
    }

    /**
     * Passes the comment content as a single string extra.
     */
    public static void start2GoodsCommnet(Context mContext, String comment) {
        Intent intent = new Intent();
        intent.setClass(mContext, ShopGoodsCommentActivity.class);
        intent.putExtra("comment", comment);
        mContext.startActivity(intent);
    }

    /**
     * Opens the buyer list for one SKU.
     */
    public static void start2GoodsBuyerList(Context mContext, String skuId) {
        Intent intent = new Intent();
        intent.setClass(mContext, ShopGoodsBuyerListActivity.class);
        intent.putExtra("skuId", skuId);
        mContext.startActivity(intent);
    }

    /**
     * Login-gated web page: the Intent is built only inside onForward, with the url unchanged and
     * showWebTitle set so the page shows the web title.
     */
    public static void start2WebActivity(final Context mContext, final String url) {
        UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
            @Override
            public void onForward() {
                Intent intent = new Intent();
                intent.setClass(mContext, WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("showWebTitle", true);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Same page without the login gate, adding the share JSON so the page can offer sharing; use
     * this for pages anonymous users may see.
     */
    public static void start2WebActivityWithoutLogin(Context mContext, String url, String shareJson) {
        Intent intent = new Intent();
        intent.setClass(mContext, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("showWebTitle", true);
        intent.putExtra("shareJson", shareJson);
        mContext.startActivity(intent);
    }

    /**
     * Opens the skip-model test page; no extras.
     */
    public static void start2SkipModel(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, MineTestSkipModelActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens the big-image page with its title, link and id as plain strings.
     */
    public static void start2GoodsBigImageActivity(Context mContext, String title, String link, String id) {
        Intent intent = new Intent();
        intent.setClass(mContext, ShopShowBigImageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("link", link);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    /**
     * Loads a bundled asset page with a fixed title instead of the showWebTitle flag, and without
     * a login gate, since the terms must be readable before signing in.
     */
    public static void start2ProtocalWebView(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, WebActivity.class);
        intent.putExtra("url", "file:///android_asset/protocal.html");
        intent.putExtra("title", "千丁使用条款及隐私协议");
        mContext.startActivity(intent);
    }

    public static void start2Register(Context mContext) {
        start2ForgetPassWordActivity(mContext, true);
    }

    /**
     * Opens MainActivity on the social tab with openPhoto set, so the main page can go straight to
     * photo picking on that tab.
     */
    public static void start2SocailPhoto(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        intent.putExtra("tab", MainActivity.SocialTab);
        intent.putExtra("openPhoto", true);
        mContext.startActivity(intent);
    }

    /**
     * Plain tab switch; isFromPush false tells MainActivity this is an in-app jump, not a
     * notification tap.
     */
    public static void start2MainActivity(Context mContext, int tab) {
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        intent.putExtra("tab", tab);
        intent.putExtra("isFromPush", false);
        mContext.startActivity(intent);
    }

    /**
     * Social-style jump flagged as coming from a push, with gotoGroup and isTopic set so
     * MainActivity can move past the tab to a topic view.
     */
    public static void start2MainActivityForTopic(Context mContext, int tab) {
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        intent.putExtra("tab", tab);
        intent.putExtra("isFromPush", true);
        intent.putExtra("gotoGroup", true);
        intent.putExtra("isTopic", true);
        mContext.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added because push handling may hold a non-Activity Context; after
     * starting, ProcessUtil.moveToFront brings the task to the foreground.
     */
    public static void start2MainActivityFromPush(Context mContext, int tab) {
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        intent.putExtra("tab", tab);
        intent.putExtra("isFromPush", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        ProcessUtil.moveToFront(mContext);
    }

    /**
     * Always lands on the home tab and hands the raw skipJson to MainActivity, which decides the
     * final destination.
     */
    public static void start2MainActivityFromPush(Context mContext, String skipJson) {
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        intent.putExtra("tab", MainActivity.HomeTab);
        intent.putExtra("skipJson", skipJson);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        ProcessUtil.moveToFront(mContext);
    }

    /**
     * Opens the social tab with fromIm set and the IM target details, so MainActivity can open the
     * chat named by these extras; isFromWatch and isFromGroup tell it which kind of chat this is.
     */
    public static void start2MainActivityFromImPush(Context mContext, String imName, String imPath, String imTargetId, String imTitle, boolean isFromWatch, boolean isFromGroup) {
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        intent.putExtra("tab", MainActivity.SocialTab);
        intent.putExtra("fromIm", true);
        intent.putExtra("imName", imName);
        intent.putExtra("imPath", imPath);
        intent.putExtra("imTargetId", imTargetId);
        intent.putExtra("imTitle", imTitle);
        intent.putExtra("isFromWatch", isFromWatch);
        intent.putExtra("isFromGroup", isFromGroup);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        ProcessUtil.moveToFront(mContext);
    }

    /**
     * City picker started with REQUEST; isEnterLogin tells the picker whether it is part of the
     * login flow.
     */
    public static void start2SelectedCityActivity(Activity mContext, boolean isEnterLogin) {
        Intent intent = new Intent();
        intent.setClass(mContext, BrickSelectCityActivity.class);
        intent.putExtra("isEnterLogin", isEnterLogin);
        mContext.startActivityForResult(intent, REQUEST);
    }

    /**
     * Project picker with REQUEST; note the key is lowercase "isclose" while the login page uses
     * "isClose".
     */
    public static void start2SelectedProjectActivity(Activity mContext, boolean isColose) {
        Intent intent = new Intent();
        intent.setClass(mContext, BrickSelectProjectActivity.class);
        intent.putExtra("isclose", isColose);
        mContext.startActivityForResult(intent, REQUEST);
    }

    /**
     * 跳转到选择绑定房间页面
     *
     * @param mContext
     * @param valiType 作为参数传给BrickSelectBindingRoomActivity页面
     */
    public static void start2BrickSelectBindingRoomActivity(Activity mContext, int valiType) {
        // valiType is passed straight through for the room selection page to use.
        Intent intent = new Intent();
        intent.setClass(mContext, BrickSelectBindingRoomActivity.class);
        intent.putExtra("valiType", valiType);
        mContext.startActivityForResult(intent, REQUEST);
    }

    /**
     * 跳转到选择绑定房间页面
     *
     * @param mContext
     * @param requestCode
     */
    public static void start2BrickSelectBindingRoomActivityForResult(Activity mContext, int requestCode) {
        // Same page with no extras and a caller-chosen request code, for callers that must tell
        // several results apart.
        Intent intent = new Intent();
        intent.setClass(mContext, BrickSelectBindingRoomActivity.class);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到购物车页面
     *
     * @param mContext
     */
    public static void start2CartActivity(final Context mContext) {
        // Cart needs a logged-in user, so the Intent is built only inside onForward.
        UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
            @Override
            public void onForward() {
                Intent intent = new Intent();
                intent.setClass(mContext, MineCartInfoActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * The first flag is stored under "isClose"; true means the login page should close afterwards
     * instead of going on to the main page.
     */
    public static void start2LoginActivity(Context mContext, boolean isNotForwardMainActivity, boolean isBackBtnShow) {
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivityV201.class);
        intent.putExtra("isClose", isNotForwardMainActivity);
        intent.putExtra("isBackBtnShow", isBackBtnShow);
        mContext.startActivity(intent);
    }

    /**
     * Result variant of start2LoginActivity with a caller-chosen request code.
     */
    public static void start2LoginActivityForResult(Activity mContext, boolean isNotForwardMainActivity, boolean isBackBtnShow, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivityV201.class);
        intent.putExtra("isClose", isNotForwardMainActivity);
        intent.putExtra("isBackBtnShow", isBackBtnShow);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Reuses the login page with isClose and a visible back button forced on and isForgetGesture
     * set, so signing in again replaces a forgotten gesture lock.
     */
    public static void start2ForgetGestureActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivityV201.class);
        intent.putExtra("isClose", true);
        intent.putExtra("isBackBtnShow", true);
        intent.putExtra("isForgetGesture", true);
        mContext.startActivity(intent);
    }


    /**
     * Register mode of the password page: isRegist true and started without a result request.
     */
    public static void start2RegistActivityV201(Activity activity, String phoneNum) {
        Intent intent = new Intent();
        intent.setClass(activity, SettingsPasswordActivityV201.class);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("isRegist", true);
        activity.startActivity(intent);
    }

    /**
     * Forget mode of the same page: isRegist false and a fixed request code of 101, so the
     * caller's onActivityResult must check for 101.
     */
    public static void start2ForgetActivityV201(Activity activity, String phoneNum) {
        Intent intent = new Intent();
        intent.setClass(activity, SettingsPasswordActivityV201.class);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("isRegist", false);
        activity.startActivityForResult(intent, 101);
    }


    /**
     * Registration through a scanned code: isregist and fromCode are set, with the code and room
     * ids the page needs.
     */
    public static void start2RegistFromCodeActivity(Context mContext, String codeId, String roomId) {
        Intent intent = new Intent();
        intent.putExtra("isregist", true);
        intent.putExtra("fromCode", true);
        intent.putExtra("codeId", codeId);
        intent.putExtra("roomId", roomId);
        intent.setClass(mContext, LoginForgetPassWordActivity.class);
        mContext.startActivity(intent);
    }

    @Deprecated
    public static void start2ForgetPassWordActivity(Context mContext, boolean isRegister) {
        Intent intent = new Intent();
        intent.putExtra("isregist", isRegister);
        intent.setClass(mContext, LoginForgetPassWordActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Passes the code-login user bean to the success page under "info".
     */
    public static void start2RegistCodeActivity(Context mContext, LoginCodeUserbean result) {
        Intent intent = new Intent();
        intent.putExtra("info", result);
        intent.setClass(mContext, LoginRegistCodeSuccActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到选择房间页面 从账单页面进来
     *
     * @param mContext
     * @param hkIndentityList
     */
    public static void start2HouseSelectedActivityForResultFromBill(Activity mContext, ArrayList<Integer> hkIndentityList) {
        // Room selection from the bill page; isFromBill true, and hkIndentityList lists the
        // identity values the page should allow.
        Intent intent = new Intent();
        intent.setClass(mContext, MineHouseSelectedActivity.class);
        intent.putIntegerArrayListExtra("hkIndentityList", hkIndentityList);
        intent.putExtra("isFromBill", true);
        mContext.startActivityForResult(intent, REQUEST);
    }

    /**
     * 跳转到选择房间页面
     *
     * @param mContext
     * @param hkIndentityList
     */
    public static void start2HouseSelectedActivityForResult(Activity mContext, ArrayList<Integer> hkIndentityList) {
        // Defaults isShowProject to false.
        start2HouseSelectedActivityForResult(mContext, hkIndentityList, false);
    }

    /**
     * 跳转到选择房间页面
     *
     * @param mContext
     * @param hkIndentityList
     */
    public static void start2HouseSelectedActivityForResult(Activity mContext, ArrayList<Integer> hkIndentityList, boolean isShowProject) {
        // Room selection with REQUEST as the request code; isShowProject asks the page to show the
        // project too.
        Intent intent = new Intent();
        intent.setClass(mContext, MineHouseSelectedActivity.class);
        intent.putIntegerArrayListExtra("hkIndentityList", hkIndentityList);
        intent.putExtra("isShowProject", isShowProject);
        mContext.startActivityForResult(intent, REQUEST);
    }


    /**
     * Passes the whole bound-room bean under "room".
     */
    public static void start2HouseDetailActivity(Context mContext, BrickBindingRoomBean room) {
        Intent intent = new Intent();
        intent.setClass(mContext, MineHouseDetailActivity.class);
        intent.putExtra("room", room);
        mContext.startActivity(intent);
    }


    /**
     * 跳转到地址选择页面，并取回值
     *
     * @param mContext
     */
    public static void start2AddresseeSelectedActivityForResult(Activity mContext, String addressId, int requestCode) {
        // Opens the address list in select mode with the current address id, so the page can mark
        // it and return the choice.
        Intent intent = new Intent();
        intent.putExtra("selectAddresseeId", addressId);
        intent.putExtra("isSelectMode", true);
        intent.setClass(mContext, MineAddresseeInfoActivity.class);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到地址选择页面，并取回值
     *
     * @param fragment
     * @param addressId
     * @param requestCode
     */
    public static void start2AddresseeSelectedActivityForResult(Fragment fragment, String addressId, int requestCode) {
        // Fragment variant: the result goes to the fragment's onActivityResult; the fragment must
        // be attached, since getActivity returns null otherwise and setClass cannot build the
        // component.
        Intent intent = new Intent();
        intent.putExtra("selectAddresseeId", addressId);
        intent.putExtra("isSelectMode", true);
        intent.setClass(fragment.getActivity(), MineAddresseeInfoActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到地址选择页面
     *
     * @param activity
     * @param paddressId
     */
    public static void start2PaddressSelectActivityForResult(Activity activity, String paddressId, int requestCode) {
        // Opens the pickup address picker with the current id and the caller's request code.
        Intent intent = new Intent();
        intent.putExtra("paddressId", paddressId);
        intent.setClass(activity, ShopPaddressSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到地址选择页面，并取回值
     *
     * @param mContext
     */
    public static void start2AddresseeSelectedActivityForResult(Activity mContext, int requestCode) {
        // Select mode without a preselected address.
        Intent intent = new Intent();
        intent.putExtra("isSelectMode", true);
        intent.setClass(mContext, MineAddresseeInfoActivity.class);
        mContext.startActivityForResult(intent, requestCode);
    }


    /**
     * Opens the address list in its normal manage mode; no isSelectMode extra.
     */
    public static void start2AddresseeActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, MineAddresseeInfoActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到地址详情页面
     *
     * @param mContext
     * @param mineAddresseeBean
     */
    public static void start2AddresseeDetailActivityForResult(Activity mContext, MineAddresseeBean mineAddresseeBean, Integer count, boolean listHasDefault) {
        // Uses the fixed request code MineAddresseeInfoActivity.REQUEST_CODE_EDIT, so only that
        // page's result handling matches; addresseeNum and isDefaultAddress tell the editor how
        // many addresses exist and whether one is default.
        Intent intent = new Intent();
        intent.setClass(mContext, MineAddresseeDetailActivity.class);
        intent.putExtra("addressee", mineAddresseeBean);
        intent.putExtra("addresseeNum", count);
        intent.putExtra("isDefaultAddress", listHasDefault);
        mContext.startActivityForResult(intent, MineAddresseeInfoActivity.REQUEST_CODE_EDIT);
    }

    /**
     * 跳转到地址详情页面
     *
     * @param mContext
     * @param mineAddresseeBean
     */
    public static void start2EditaddresseeDetailActivityForResult(Activity mContext, MineAddresseeBean mineAddresseeBean, Integer count, boolean listHasDefault, int requestCode) {
        // Same extras as the variant above, with a caller-chosen request code.
        Intent intent = new Intent();
        intent.setClass(mContext, MineAddresseeDetailActivity.class);
        intent.putExtra("addressee", mineAddresseeBean);
        intent.putExtra("addresseeNum", count);
        intent.putExtra("isDefaultAddress", listHasDefault);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到地址详情页面
     *
     * @param mContext
     * @param mineAddresseeBean
     */
    public static void start2AddresseeDetailActivityForResult(Activity mContext, MineAddresseeBean mineAddresseeBean, Integer count, int RequestCode) {
        // Leaves out isDefaultAddress, so the detail page gets only the bean and the count.
        Intent intent = new Intent();
        intent.setClass(mContext, MineAddresseeDetailActivity.class);
        intent.putExtra("addressee", mineAddresseeBean);
        intent.putExtra("addresseeNum", count);
        mContext.startActivityForResult(intent, RequestCode);
    }

    /**
     * 跳转到地址详情页面
     *
     * @param fragment
     * @param mineAddresseeBean
     */
    public static void start2AddresseeDetailActivityForResult(Fragment fragment, MineAddresseeBean mineAddresseeBean, Integer count, int RequestCode) {
        // Fragment variant of the call above; the result returns to the fragment, which must be
        // attached.
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), MineAddresseeDetailActivity.class);
        intent.putExtra("addressee", mineAddresseeBean);
        intent.putExtra("addresseeNum", count);
        fragment.startActivityForResult(intent, RequestCode);
    }

    /**
     * 跳转到地址区域选择页面
     *
     * @param mContext
     */
    public static void start2AddressAreaSelectActivityForResult(Activity mContext, int requestCode) {
        // Opens the area picker with the caller's request code.
        Intent intent = new Intent();
        intent.setClass(mContext, MineAddressSelectAreaActivity.class);
        mContext.startActivityForResult(intent, requestCode);
    }


    /**
     * 跳转到二维码提示界面
     *
     * @param mContext
     * @param codebean
     */
    public static void start2QRCodeActivity(Activity mContext, ManagerAccessBean codebean) {
        // Shows the access QR code bean and waits for a result under REQUEST.
        Intent intent = new Intent();
        intent.setClass(mContext, ManagerPassQRCodeActivity.class);
        intent.putExtra("codebean", codebean);
        mContext.startActivityForResult(intent, REQUEST);
    }

    /**
     * @param mContext
     * @param date
     * @Description 跳转到邀请好友 二维码个列表页面
     */
    public static void start2InvateQRCodeActivity(Activity mContext, ManagerInvitationBean date) {
        // Reads the QR code and description from the invitation bean, which must be non-null, and
        // passes them as separate strings.
        Intent intent = new Intent();
        intent.setClass(mContext, ManagerInvitationQRCodeActivity.class);
        intent.putExtra("codeId", date.getQrcode());
        intent.putExtra("desc", date.getDescription());
        mContext.startActivityForResult(intent, REQUEST);
    }

    /**
     * 跳转到报事报修详情页面
     *
     * @param mContext
     * @param reportId
     */
    public static void start2AccidentDetail(Context mContext, String reportId, String taskId) {
        // The report id is sent under the key "replyId", not "reportId"; the detail page reads
        // that key.
        Intent intent = new Intent();
        intent.setClass(mContext, ManagerAccidentDetailActivity.class);
        intent.putExtra("replyId", reportId);
        intent.putExtra("taskId", taskId);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到进展详情页面
     * @param mContext
     * @param reportId
     */
    public static void start2ManagerAccidentTaskListActivity(Context mContext, String reportId) {
        // Same "replyId" key as the detail page, so one report id drives both screens.
        Intent intent = new Intent();
        intent.setClass(mContext, ManagerAccidentTaskListActivity.class);
        intent.putExtra("replyId",reportId);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到联系管家界面，查看管家位置页面
     * @param mContext
     * @param reportId
     */
    public static void start2ManagerContactButlerLocationActivity(Context mContext, String reportId) {
        // Again sends the report id under "replyId" for the butler location page.
        Intent intent = new Intent();
        intent.setClass(mContext, ManagerContactButlerLocationActivity.class);
        intent.putExtra("replyId",reportId);
        mContext.startActivity(intent);
    }



    /**
     * 跳转到报事报修评价页面
     *
     * @param mContext
     * @param accidentBean
     */
    public static void start2ManagerAccidentEvaluateActivityV24(Activity mContext, ManagerAccidentBean accidentBean) {
        // Takes an Activity but starts with a plain startActivity, so no result comes back to the
        // caller.
        Intent intent = new Intent();
        intent.setClass(mContext, ManagerAccidentEvaluateActivityV24.class);
        intent.putExtra("accidentBean", accidentBean);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到更多评论页面
     *
     * @param mContext
     * @param accidentBean
     * @param negativeAccidentList
     */
    public static void start2ManagerAccidentEvaluateListActivity(Context mContext, ManagerAccidentBean accidentBean, List<ManagerWorkTasksBean> negativeAccidentList, List<ManagerEvaluationLabelBean> evaluationLabelList) {
        // Both lists are cast to Serializable, so their runtime types must be serializable lists
        // such as ArrayList.
        Intent intent = new Intent();
        intent.setClass(mContext, ManagerAccidentEvaluateListActivity.class);
        intent.putExtra("accidentBean", accidentBean);
        intent.putExtra("workTasksBeanList", (Serializable) negativeAccidentList);
        intent.putExtra("evaluationLabelList",(Serializable)evaluationLabelList);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到添加报事报修页面
     *
     * @param mContext
     */
    public static void start2AccidentAdd(Activity mContext, Integer requestCode) {
        // The role list goes under the literal key "permission"; the cast holds because
        // getPermissisons returns an ArrayList, and requestCode is unboxed, so it must be
        // non-null.
        Intent intent = new Intent();
        intent.putIntegerArrayListExtra("permission", (ArrayList<Integer>) getMatterApplyPermissions());
        intent.setClass(mContext, ManagerAccidentAddActivity.class);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到报事报修历史列表
     *
     * @param mContext
     */
    public static void start2ManagerAccidentHistoryActivity(final Context mContext) {
        // A non-null PROJECT_BSBX property means the repair service is enabled for the current
        // project; otherwise the user only sees a toast.
        if (UserInfoUtil.getProjectProperty("PROJECT_BSBX") != null) {
            // The list is built once so the gate and the extra given to the history page are the
            // same roles.
            final List<Integer> permisstionList = getMatterApplyPermissions();
            UserInfoUtil.checkBulterPermisstioin(mContext, permisstionList, new UserInfoUtil.ForwardCallback() {

                @Override
                public void onForward() {
                    Intent intent = new Intent();
                    intent.putIntegerArrayListExtra(PermissionConstants.PERMISSION_KEY, (ArrayList<Integer>) permisstionList);
                    intent.setClass(mContext, ManagerAccidentHistoryActivity.class);
                    mContext.startActivity(intent);
                }
            });
        } else {
            Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wraps the picked BrickRoomBean in a new BrickBindingRoomBean because the binding page reads
     * the wrapper under "roomInfo".
     */
    public static void start2BindingRoom(Activity mContext, BrickRoomBean roomInfo) {
        Intent intent = new Intent();
        intent.setClass(mContext, BrickBindingRoomActivity.class);
        BrickBindingRoomBean br = new BrickBindingRoomBean();
        br.setRoom(roomInfo);
        intent.putExtra("roomInfo", br);
        mContext.startActivityForResult(intent, REQUEST);
    }

    /**
     * ID-card binding passes the raw room bean under "room", unlike start2BindingRoom.
     */
    public static void start2BindingRoomById(Activity mContext, BrickRoomBean roomInfo) {
        Intent intent = new Intent();
        intent.setClass(mContext, BrickBindRoomByIdCardActivity.class);
        intent.putExtra("room", roomInfo);
        mContext.startActivityForResult(intent, REQUEST);
    }


    /**
     * Changing project starts at city selection, with isEnterLogin false because the user is
     * already signed in.
     */
    public static void start2ChangeProject(Activity mContext) {
        start2SelectedCityActivity(mContext,false);
    }


    /**
     * 到申请邀请历史界面
     *
     * @param mContext
     */
    public static void start2ManagerInvitationHistoryActivity(Activity mContext) {
        // Opens the invitation history list; no extras.
        Intent intent = new Intent();
        intent.setClass(mContext, ManagerInvitationHistoryActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 到访客历史界面
     *
     * @param mContext
     */
    public static void start2ManagerVisitorHistoryActivity(Activity mContext) {
        // Opens the visitor history list; no extras.
        Intent intent = new Intent();
        intent.setClass(mContext, ManagerVisitorHistoryActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Goes straight to the project picker with REQUEST_CHANGEPROJECT (10004), so the caller can
     * spot this result.
     */
    public static void start2ChangeProject(Activity mContext, boolean isChangeProject) {
        Intent intent = new Intent();
        intent.setClass(mContext, BrickSelectProjectActivity.class);
        intent.putExtra("ischangeproject", isChangeProject);
        mContext.startActivityForResult(intent, REQUEST_CHANGEPROJECT);
    }

    /**
     * City picker that also passes isClosePage, so the caller decides whether the picker closes
     * itself when done.
     */
    public static void start2onlySelectCityActivity(Activity mContext, boolean isEnterLogin, boolean isClosePage) {
        Intent intent = new Intent();
        intent.setClass(mContext, BrickSelectCityActivity.class);
        intent.putExtra("isEnterLogin", isEnterLogin);
        intent.putExtra("isClosePage", isClosePage);
        mContext.startActivityForResult(intent, REQUEST);
    }

    /**
     * Starts LauncherActivity with isJump.
     */
    public static void start2GuideActivity(Activity mContext, boolean isJump) {
        Intent intent = new Intent(mContext, LauncherActivity.class);
        intent.putExtra("isJump", isJump);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到管家公告详情，传入管家公告项
     *
     * @param mContext
     * @param notice
     */
    public static void start2ButlerNoticeDetailActivity(Context mContext, ManagerNoticeBean notice) {

        // Full notice bean under "notice"; the overload below sends only an id under "noticeID",
        // leaving the detail page to tell the two apart.
        Intent intent = new Intent();
        intent.setClass(mContext, ManagerNoticeDetailActivity.class);
        intent.putExtra("notice", notice);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到管家公告详情，只传公告编码
     *
     * @param mContext
     * @param noticeId
     */
    public static void start2ButlerNoticeDetailActivity(Context mContext, String noticeId) {

        // Id-only variant, for callers that lack the full notice bean.
        Intent intent = new Intent();
        intent.setClass(mContext, ManagerNoticeDetailActivity.class);
        intent.putExtra("noticeID", noticeId);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到首页公告详情，传入公告ID
     *
     * @param mContext
     * @param noticeId
     */
    public static void start2HomeNoticeDetailActivity(Context mContext, String noticeId) {

        Intent intent = new Intent();
        intent.setClass(mContext, HomeNoticeDetailActivity.class);
        intent.putExtra("noticeID", noticeId);
        // setFlags replaces any flags on the Intent and sets FLAG_ACTIVITY_NEW_TASK, so this can
        // be started from a non-Activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    public static void start2ScanActivity(Activity mContext, Boolean isGetReturnData, int request) {

        // Scanner in result mode: isGetReturnData asks the page to hand the scan back to the
        // caller under the given request code.
        Intent intent = new Intent();
        intent.setClass(mContext, ScanActivity.class);
        intent.putExtra("isGetReturnData", isGetReturnData);
        mContext.startActivityForResult(intent, request);
    }

    /**
     * Plain scanner with no extras, used by the JOIN_TALDABEX action.
     */
    public static void start2ScanActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, ScanActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Images go by URL with the starting index; selectItem should be a valid position in images.
     */
    public static void start2ImagePreviewActivity(Activity mContext, ArrayList<String> images, int selectItem) {
        Intent intent = new Intent();
        intent.setClass(mContext, ImagePreviewActivity.class);
        intent.putStringArrayListExtra("image_urls", images);
        intent.putExtra("image_index", selectItem);
        mContext.startActivity(intent);
        // Called right after startActivity so the fade animations apply to this transition.
        mContext.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Message center requires login; start2MessageCenter is also reached from SHOP_MESSAGE, which
     * runs its own login check first.
     */
    public static void start2MessageCenter(final Context mContext) {
        UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
            @Override
            public void onForward() {
                Intent intent = new Intent(mContext, MineMessageCenterActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Opens the settings page; no extras.
     */
    public static void start2SettingActivity(Context mContext) {
        Intent intent = new Intent(mContext, MineSettingActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 穿越离线设置界面
     * @param mContext
     */
    public static void start2ThroughAutoSettingActivity(Context mContext) {
        // Opens the offline pass setting page; no extras.
        Intent intent = new Intent(mContext, MineThroughAutoSettingActivity.class);
        mContext.startActivity(intent);
    }

    public static void start2MessageSettingActivity(Context mContext) {
        Intent intent = new Intent(mContext, MineMessageSettingActivity.class);
        mContext.startActivity(intent);
    }

    public static void start2SysMessage(Context mContext) {
        Intent intent = new Intent(mContext, MineSysMessageActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Goes to MainActivity with ischangeProjectDialog set and the project name, so the main page
     * can ask the user to switch project; it is flagged as coming from a push.
     */
    public static void pushStart2ChangeProject(Context mContext, int tab, String projectName) {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("tab", tab);
        intent.putExtra("projectName", projectName);
        intent.putExtra("ischangeProjectDialog", true);
        intent.putExtra("isFromPush", true);
        mContext.startActivity(intent);
    }

    /**
     * Opens phone confirmation with the room bean under "roomInfo" and returns under REQUEST.
     */
    public static void start2ConfirmPhone(Activity mContext, BrickRoomBean item) {
        Intent intent = new Intent();
        intent.setClass(mContext, BrickConfirmPhoneActivity.class);
        intent.putExtra("roomInfo", item);
        mContext.startActivityForResult(intent, REQUEST);

    }

    /**
     * Phone list page driven by a type string; startAction passes "1" for the butler phones.
     */
    public static void start2ShowPhoneActivity(Context context, String type) {
        Intent intent = new Intent(context, ManagerShowProjectPhoneActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Same page fed a ready phone list under "phones" instead of a type.
     */
    public static void start2ShowPhoneActivity(Context context, ArrayList<String> phoneList) {
        Intent intent = new Intent(context, ManagerShowProjectPhoneActivity.class);
        intent.putStringArrayListExtra("phones", phoneList);
        context.startActivity(intent);
    }

    /**
     * Overlay page shows the given drawable resource and reports back under the caller's request
     * code.
     */
    public static void start2FloatingLayerActivity(Activity context, int imgRes, int requestCode) {
        Intent intent = new Intent(context, FloatingLayerActivity.class);
        intent.putExtra("img", imgRes);
        context.startActivityForResult(intent, requestCode);
    }
    /**
     * Opens the single-login alert page; no extras.
     */
    public static void start2SingleLogingAlertActivity(Context context) {
        Intent intent = new Intent(context, SingleLogingAlertActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same overlay with "alpha" set to 0.
     */
    public static void start2FloatingLayerActivityNoAlpha(Activity context, int imgRes, int requestCode) {
        Intent intent = new Intent(context, FloatingLayerActivity.class);
        intent.putExtra("img", imgRes);
        intent.putExtra("alpha", 0);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant of the overlay; the result returns to the fragment.
     */
    public static void start2FloatingLayerActivity(Fragment context, int imgRes, int requestCode) {
        Intent intent = new Intent(context.getActivity(), FloatingLayerActivity.class);
        intent.putExtra("img", imgRes);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Shows a POS order QR code with its order code and amount.
     */
    public static void start2MyWalletOrderPosQrcode(Context mContext, String orderCodeUrl, String orderCode, String totalPrice) {
        Intent intent = new Intent();
        intent.setClass(mContext, WalletOrderPosQrCodeActivity.class);
        intent.putExtra("qrCodeUrl", orderCodeUrl);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("totalPrice", totalPrice);
        mContext.startActivity(intent);
    }

    /**
     * Social tab from a push-like entry; socialShowHistoryMessage controls whether history
     * messages show, and setFlags makes NEW_TASK the only flag.
     */
    public static void start2PushSocialHomeActivity(Context context, boolean showHistoryMessage) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", MainActivity.SocialTab);
        intent.putExtra("socialShowHistoryMessage", showHistoryMessage);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Social tab with gotoGroup and isFromPush so MainActivity opens the group view.
     */
    public static void start2SocialHomeActivityToGroup(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", MainActivity.SocialTab);
        intent.putExtra("gotoGroup", true);
        intent.putExtra("isFromPush", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Social tab with a theme id and gotoTheme, so MainActivity can open that theme.
     */
    public static void start2SocialHomeActivityToTheme(Context context, String themeId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", MainActivity.SocialTab);
        intent.putExtra("themeId", themeId);
        intent.putExtra("gotoTheme", true);
        intent.putExtra("isFromPush", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Social tab with gotoSquare, flagged as coming from a push.
     */
    public static void start2SocialGotoSquare(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", MainActivity.SocialTab);
        intent.putExtra("gotoSquare", true);
        intent.putExtra("isFromPush", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Social tab with gotoTag; unlike the siblings above it sets no isFromPush extra.
     */
    public static void start2SocialGotoTags(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", MainActivity.SocialTab);
        intent.putExtra("gotoTag", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Social tab with gotoCommunity and no task flag, so the Context must be an Activity.
     */
    public static void start2SocialGotoCommunity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", MainActivity.SocialTab);
        intent.putExtra("gotoCommunity", true);
        context.startActivity(intent);
    }

    /**
     * Default social tab: not from a push and without history messages; reached from startAction
     * when PROJECT_LJ is enabled.
     */
    public static void start2SocialHomeActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", MainActivity.SocialTab);
        intent.putExtra("isFromPush", false);
        intent.putExtra("socialShowHistoryMessage", false);
        context.startActivity(intent);
    }

    /**
     * Web photo picker with the count and image type the web page asked for.
     */
    public static void start2WebTakePhotoPicture(Activity mContext, int imageNum, String imageType, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, WebTakePhotoActivity.class);
        intent.putExtra("imageNum", imageNum);
        intent.putExtra("imageType", imageType);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * The already-picked paths are cast to ArrayList, so the list must be an ArrayList at runtime;
     * max_nums caps the selection.
     */
    public static void start2SelectPhoto(Activity mContext, List<String> list, int maxNum, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, SelectPhotoActivity.class);
        intent.putStringArrayListExtra("selected_pics", (ArrayList<String>) list);
        intent.putExtra("max_nums", maxNum);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant; the picked photos return to the fragment's onActivityResult.
     */
    public static void start2SelectPhoto(Fragment fragment, List<String> list, int maxNum, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), SelectPhotoActivity.class);
        intent.putStringArrayListExtra("selected_pics", (ArrayList<String>) list);
        intent.putExtra("max_nums", maxNum);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到图片库多选页面打开
     */
    public static void start2GalleryLibrary(Activity activity, int imageTotal, int requestCode) {
        // Gallery picker with title color c12 and a total image count.
        Intent intent = new Intent(activity, GalleryManagerActivity.class);
        intent.putExtra("gallery_title_backgroud", R.color.c12);
        intent.putExtra("gallery_image", imageTotal);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到图片库多选页面打开 读取本地相册
     */

    public static void start2GalleryLibrary(Activity activity, int requestCode) {
        // Gallery picker with title color c1 and no count extra, leaving the page to its default
        // limit.
        Intent intent = new Intent(activity, GalleryManagerActivity.class);
        intent.putExtra("gallery_title_backgroud", R.color.c1);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment version of the call above.
     */
    public static void start2GalleryLibrary(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), GalleryManagerActivity.class);
        intent.putExtra("gallery_title_backgroud", R.color.c1);
        fragment.startActivityForResult(intent, requestCode);
    }


    /**
     * Album picker with already-picked paths (must be an ArrayList) and a maximum count.
     */
    public static void start2SelectAlbumPicture(Activity mContext, List<String> list, int maxNum, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, SelectPicturesActivity.class);
        intent.putStringArrayListExtra("selected_pics", (ArrayList<String>) list);
        intent.putExtra("max_nums", maxNum);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Same picker with the extra "manager" flag set from isMangerPage.
     */
    public static void start2SelectAlbumPicture(Activity mContext, List<String> list, int maxNum, int requestCode, boolean isMangerPage) {
        Intent intent = new Intent();
        intent.setClass(mContext, SelectPicturesActivity.class);
        intent.putStringArrayListExtra("selected_pics", (ArrayList<String>) list);
        intent.putExtra("max_nums", maxNum);
        intent.putExtra("manager", isMangerPage);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Single-pick mode is max_nums set to 1, with no already-picked list.
     */
    public static void start2SingleSelectPicture(Activity mContext, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, SelectPicturesActivity.class);
        intent.putExtra("max_nums", 1);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant of the single-pick mode.
     */
    public static void start2SingleSelectPicture(Fragment mFragment, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mFragment.getActivity(), SelectPicturesActivity.class);
        intent.putExtra("max_nums", 1);
        mFragment.startActivityForResult(intent, requestCode);
    }


    /**
     * Defaults h5Source to an empty string for callers with no source to report.
     */
    public static void butlerTabAction(Context mContext, ManagerServiceBean managerServiceBean) {
        butlerTabAction(mContext, managerServiceBean,"");
    }

    /**
     * Service type 1 is an H5 link opened behind a login check, type 2 a native action name passed
     * to startAction; any other type falls through and does nothing.
     */
    public static void butlerTabAction(final Context mContext, final ManagerServiceBean managerServiceBean, String h5Source){
        switch (managerServiceBean.getType()) {
            case 1:
                UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
                    @Override
                    public void onForward() {
                        // The URL is first passed through H5SourceHelper.formatUrlWithSpm with the
                        // source; start2WebActivity then runs its own login check as well.
                        start2WebActivity(mContext, H5SourceHelper.formatUrlWithSpm(managerServiceBean.getContent(),h5Source));
                    }
                });
                break;
            case 2:
                startAction(mContext, managerServiceBean.getContent());
                break;
        }
    }

    /**
     * Copies the varargs into a new ArrayList in the given order, keeping duplicates; no arguments
     * give an empty list, and the ArrayList return is what lets callers cast it to
     * ArrayList<Integer>.
     */
    public static List<Integer> getPermissisons(Integer... permisstions) {
        List<Integer> permisstionList = new ArrayList<>();
        for (Integer permisstion : permisstions) {
            permisstionList.add(permisstion);
        }
        return permisstionList;
    }

    /**
     * Each branch compares the whole action string with equals, case-sensitively, so a null action
     * throws a NullPointerException and an unknown one ends in the final toast.
     */
    public static void startAction(final Context mContext, String action) {
        if (action.equals("BULTER_PHONE")) {
            //调取 参见GlobalConsant.QdRole
            List<Integer> permisstionList = getPermissisons(GlobleConstant.QdRole.Visitor);
            // Only the Visitor role is listed; checkBulterPermisstioin decides whether onForward
            // runs.
            UserInfoUtil.checkBulterPermisstioin(mContext, permisstionList, new UserInfoUtil.ForwardCallback() {
                @Override
                public void onForward() {
                    // Phones of type "1" are read only after the gate passes: none shows a toast,
                    // exactly one is dialled at once, and two or more open the list page with the
                    // same type.
                    ArrayList<String> phones = UserInfoUtil.getProjectPhone("1");
                    if (phones != null && phones.size() > 0) {
                        if (phones != null && phones.size() == 1) {
                            // Casts the Context to Activity, so this branch requires an Activity
                            // to have been passed in.
                            PhoneUtil.callPhone((Activity) mContext, phones.get(0));
                        } else {
                            PageHelper.start2ShowPhoneActivity(mContext, "1");
                        }
                    } else {
                        Toast.makeText(mContext, "此社区未设置管家电话", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else if (action.equals("MY_KEY")) {
            // The key page has its own TXZ project checks in start2ManagerMyKeyActivity.
            start2ManagerMyKeyActivity(mContext);
        } else if (action.equals("WEEKEND_WHERE") || action.equals("FOOD_EVERYDAY")) {
            // 不做处理
        } else if (action.equals("MY_HOUSE")) {
            //调取 参见GlobalConsant.QdRole
            List<Integer> permisstionList = getPermissisons(GlobleConstant.QdRole.Visitor);
            // Same Visitor-only gate as the butler phone, then the house info page.
            UserInfoUtil.checkBulterPermisstioin(mContext, permisstionList, new UserInfoUtil.ForwardCallback() {
                @Override
                public void onForward() {
                    start2MyHouseInfoActivity(mContext);
                }
            });
        } else if (action.equals("MATTER_APPLY")) {
            //调取 参见GlobalConsant.QdRole
            if (UserInfoUtil.getProjectProperty("PROJECT_BSBX") != null) {
                // Same gate and extras as start2ManagerAccidentHistoryActivity, repeated inline.
                final List<Integer> permisstionList = getMatterApplyPermissions();
                UserInfoUtil.checkBulterPermisstioin(mContext, permisstionList, new UserInfoUtil.ForwardCallback() {
                    @Override
                    public void onForward() {
                        Intent intent = new Intent();
                        intent.putIntegerArrayListExtra(PermissionConstants.PERMISSION_KEY, (ArrayList<Integer>) permisstionList);
                        intent.setClass(mContext, ManagerAccidentHistoryActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
            }

        } else if (action.equals("VISITOR_IN")) {
            // The visitor page does its own TXZ and role checks.
            start2ManagerVisitorActivity(mContext);
        } else if (action.equals("PROPERTY_BILL")) {
            // The property bill helper picks between role-gated and login-only paths itself.
            start2ManagerPropertyBillActivity(mContext);
        } else if (action.equals("INVITATION")) {
            // Invitations are restricted to owner and family roles inside the helper.
            start2ManagerInvitationActivity(mContext);
        } else if (action.equals("JOIN_TALDABEX")) {
            // JOIN_TALDABEX opens the scanner without a result request.
            start2ScanActivity(mContext);
        } else if (action.equals("NEIGHBOUR_TOGETHER")) {
            // A non-null PROJECT_LJ property means the social feature is enabled for this project;
            // otherwise a string resource toast is shown.
            if (UserInfoUtil.getProjectProperty("PROJECT_LJ") != null) {//是否开通了社交的
                start2SocialHomeActivity(mContext);
            } else {
                Toast.makeText(mContext, R.string.social_not_open, Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("SHOP_ORDER")) {
            // Shop orders only need login, no role check.
            UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
                @Override
                public void onForward() {
                    start2MyShopOrderInfoActivity(mContext);
                }
            });

        } else if (action.equals("SHOP_MESSAGE")) {
            // start2MessageCenter also checks login, so this path checks twice.
            UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
                @Override
                public void onForward() {
                    start2MessageCenter(mContext);
                }
            });
        } else if (action.equals("SHOP")) {
            // The shop entry is the category list with no extras.
            start2ShopMainActivity(mContext);
        } else if (action.equals("COLLECT_PARCELS")) {
            //调取 参见GlobalConsant.QdRole
            if (UserInfoUtil.getProjectProperty("PROJECT_BSBX") != null) {
                // Repair-style actions share this shape: BSBX enabled, then the repair roles gate;
                // here direct-connected projects go to the report list with the action name,
                // others to the common function page with type 4.
                UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
                    @Override
                    public void onForward() {
                        // The mode flag is read inside onForward, when the gate passes, not when
                        // the action was chosen.
                        if (UserInfoUtil.isDirectConnectedModle()) {
                            start2AccidentHistoryActivity(mContext, action);
                        } else {
                            start2ManagerCommonFunctionActivity(mContext, 4, getMatterApplyPermissions());
                        }
                    }
                });
            } else {
                Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("REPLACE_LIGHT")) {
            //调取 参见GlobalConsant.QdRole
            if (UserInfoUtil.getProjectProperty("PROJECT_BSBX") != null) {
                // No direct-connected branch here; the common function page always opens with type
                // 5.
                UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
                    @Override
                    public void onForward() {
                        start2ManagerCommonFunctionActivity(mContext, 5, getMatterApplyPermissions());
                    }
                });
            } else {
                Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("REPLACW_PRESSURE_HOSE")) {
            if (UserInfoUtil.getProjectProperty("PROJECT_BSBX") != null) {
                // Same shape, common function type 6.
                UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
                    @Override
                    public void onForward() {
                        start2ManagerCommonFunctionActivity(mContext, 6, getMatterApplyPermissions());
                    }
                });
            } else {
                Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("HANG_PICTURE")) {
            //调取 参见GlobalConsant.QdRole
            if (UserInfoUtil.getProjectProperty("PROJECT_BSBX") != null) {

                // Same shape, common function type 7.
                UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
                    @Override
                    public void onForward() {
                        start2ManagerCommonFunctionActivity(mContext, 7, getMatterApplyPermissions());
                    }
                });
            } else {
                Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("LINE_INSTALL")) {
            //调取 参见GlobalConsant.QdRole
            if (UserInfoUtil.getProjectProperty("PROJECT_BSBX") != null) {
                // Same shape, common function type 8.
                UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
                    @Override
                    public void onForward() {
                        start2ManagerCommonFunctionActivity(mContext, 8, getMatterApplyPermissions());
                    }
                });
            } else {
                Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("PIPE_CLEAN")) {
            if (UserInfoUtil.getProjectProperty("PROJECT_BSBX") != null) {
                // Same shape, common function type 9.
                UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
                    @Override
                    public void onForward() {
                        start2ManagerCommonFunctionActivity(mContext, 9, getMatterApplyPermissions());
                    }
                });
            } else {
                Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("OPEN_BOILER")) {
            //调取 参见GlobalConsant.QdRole
            if (UserInfoUtil.getProjectProperty("PROJECT_BSBX") != null) {
                // Direct-connected projects open the report list with the action name; others the
                // common function page with type 10.
                UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
                    @Override
                    public void onForward() {
                        if(UserInfoUtil.isDirectConnectedModle()) {
                            start2AccidentHistoryActivity(mContext,action);
                        } else {
                            start2ManagerCommonFunctionActivity(mContext, 10, getMatterApplyPermissions());
                        }
                    }
                });
            } else {
                Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("APPLIANCE_CLEAN")) {
            //调取 参见GlobalConsant.QdRole
            if (UserInfoUtil.getProjectProperty("PROJECT_BSBX") != null) {
                // No mode branch; common function type 11.
                UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
                    @Override
                    public void onForward() {
                        start2ManagerCommonFunctionActivity(mContext, 11, getMatterApplyPermissions());
                    }
                });
            } else {
                Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("APPLIANCE_REPAIR")) {
            //调取 参见GlobalConsant.QdRole
            if (UserInfoUtil.getProjectProperty("PROJECT_BSBX") != null) {
                // No mode branch; common function type 12.
                UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
                    @Override
                    public void onForward() {
                        start2ManagerCommonFunctionActivity(mContext, 12, getMatterApplyPermissions());
                    }
                });
            } else {
                Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("BUTLER_NOTICE")) {
            // Notice list needs neither login nor role here.
            start2NoticeListActivity(mContext);
        } else if (action.equals("CONSULT_COMMUNICATE")) {
            //调取 参见GlobalConsant.QdRole
            if (UserInfoUtil.getProjectProperty("PROJECT_BSBX") != null) {
                // Direct-connected projects open the report list; others the consult talk page
                // with the action name.
                UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
                    @Override
                    public void onForward() {
                        if(UserInfoUtil.isDirectConnectedModle()) {
                            start2AccidentHistoryActivity(mContext,action);
                        } else {
                            start2ManagerConsultTalkActivity(mContext, action);
                        }
                    }
                });
            } else {
                Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("ENGINEERING_REPAIRS")) {//工程维修
            //调取 参见GlobalConsant.QdRole
            if (UserInfoUtil.getProjectProperty("PROJECT_BSBX") != null) {
                // Direct-connected projects open the report list; others the engineering repairs
                // page with the action name.
                UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
                    @Override
                    public void onForward() {
                        if(UserInfoUtil.isDirectConnectedModle()) {
                            start2AccidentHistoryActivity(mContext,action);
                        } else {
                            start2ManagerEnginRepairsActivity(mContext, action);
                        }
                    }
                });
            } else {
                Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("SEQUENCE_MAINTENANCE")) {//秩序维护
            if (UserInfoUtil.getProjectProperty("PROJECT_BSBX") != null) {
                // Shares the consult talk page with CONSULT_COMMUNICATE; the action name passed
                // along lets that page tell the two apart.
                UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
                    @Override
                    public void onForward() {
                        if(UserInfoUtil.isDirectConnectedModle()) {
                            start2AccidentHistoryActivity(mContext,action);
                        } else {
                            start2ManagerConsultTalkActivity(mContext, action);
                        }
                    }
                });
            } else {
                Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("PARK_ENVIRONMENT")) {//园区环境
            if (UserInfoUtil.getProjectProperty("PROJECT_BSBX") != null) {
                // Direct-connected projects open the report list; others the park environment page
                // with the action name.
                UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
                    @Override
                    public void onForward() {
                        if(UserInfoUtil.isDirectConnectedModle()) {
                            start2AccidentHistoryActivity(mContext,action);
                        } else {
                            start2ManagerParkEnvironmentActivity(mContext, action);
                        }
                    }
                });
            } else {
                Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("OPEN_HYDROPOWER")) {
            if (UserInfoUtil.getProjectProperty("PROJECT_BSBX") != null) {
                // Direct-connected projects open the report list; others the common function page
                // with type 13.
                UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
                    @Override
                    public void onForward() {
                        if(UserInfoUtil.isDirectConnectedModle()) {
                            start2AccidentHistoryActivity(mContext,action);
                        } else {
                            start2ManagerCommonFunctionActivity(mContext, 13, getMatterApplyPermissions());
                        }
                    }
                });
            } else {
                Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
            }
        }
        else if (action.equals("QDSERVICE_CARMANAGE")) {//车辆管理
            // Car management goes through QdCarManager with no login, role or project check here
            // and without the Context.
            QdCarManager.EnterCarHomeActivity();
        }

        else {
            // Fallback for any action string not matched above, including empty strings.
            Toast.makeText(mContext, "此功能暂未开通！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * PROJECT_TXZ must be present; subType "1" goes through the door-key roles to
     * ManagerMyKeyActivity, "2" or "3" need only login and open the door page, and any other
     * subtype does nothing.
     */
    public static void start2ManagerMyKeyActivity(Context mContext) {
        ManagerProjectPropertyServiceBean mppsb = UserInfoUtil.getProjectProperty("PROJECT_TXZ");
        if (mppsb == null) {
            Toast.makeText(mContext, "该社区不支持开门", Toast.LENGTH_SHORT).show();
            return;
        }
        // getSubType() is dereferenced directly, so the property must carry a non-null subtype.
        if (mppsb.getSubType().equals("1")) {
            final List<Integer> permisstionList = getOpenDoorPermissions();
            UserInfoUtil.checkBulterPermisstioin(mContext, permisstionList, new UserInfoUtil.ForwardCallback() {
                //调取 参见GlobalConsant.QdRole
                @Override
                public void onForward() {
                    Intent intent = new Intent();
                    // The same role list that passed the gate goes under the literal "permission"
                    // key.
                    intent.putIntegerArrayListExtra("permission", (ArrayList<Integer>) permisstionList);
                    intent.setClass(mContext, ManagerMyKeyActivity.class);
                    mContext.startActivity(intent);
                }
            });
        } else if (mppsb.getSubType().equals("2") || mppsb.getSubType().equals("3")) {
            getOpenDoorPermissions();
            //只要登录了的用户均可进入
            UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
                @Override
                public void onForward() {
                    // The door page is started with isShortCut false by
                    // start2OpenDoorPageActivity.
                    PageHelper.start2OpenDoorPageActivity(mContext);
                }
            });
        }
    }

    public static void start2ManagerInvitationActivity(Context mContext) {
        // Only owner and family roles may invite; the list is effectively final, so the callback
        // can also put it in the extras.
        List<Integer> permisstionList = getPermissisons(GlobleConstant.QdRole.Owner, GlobleConstant.QdRole.Famity);
        UserInfoUtil.checkBulterPermisstioin(mContext, permisstionList, new UserInfoUtil.ForwardCallback() {
            //调取 参见GlobalConsant.QdRole
            @Override
            public void onForward() {
                Intent intent = new Intent();
                intent.putIntegerArrayListExtra(PermissionConstants.PERMISSION_KEY, (ArrayList<Integer>) permisstionList);
                intent.setClass(mContext, ManagerInvitationActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    public static void start2ManagerPropertyBillActivity(Context mContext) {
        // With PROJECT_LH present and subType "1", the role gate runs and a default room is
        // required; when the property is missing or has another subtype, login alone suffices and
        // the page is chosen by whether a room exists.
        ManagerProjectPropertyServiceBean mppsb = UserInfoUtil.getProjectProperty("PROJECT_LH");
        final List<Integer> permisstionList = getWuyeBillPermissions();
        if (mppsb != null && mppsb.getSubType().equals("1")) {
            UserInfoUtil.checkBulterPermisstioin(mContext, permisstionList, new UserInfoUtil.ForwardCallback() {
                //调取 参见GlobalConsant.QdRole
                @Override
                public void onForward() {
                    // The default room is looked up among the bill roles; without one, this path
                    // only shows a toast.
                    BrickBindingRoomBean br = UserInfoUtil.getDefaultRoomByHkIndentity(permisstionList);
                    if (br != null) {
                        Intent intent = new Intent();
                        intent.putExtra(ManagerPropertyBillHomeActivity.IS_BINGING_ROOM, true);
                        intent.setClass(mContext, ManagerPropertyBillHomeActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "只有业主,家庭成员,租客才有权使用该功能", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {

            UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
                @Override
                public void onForward() {
                    Intent intent = new Intent();
                    // In the login-only path, a missing room is not an error: the user is sent to
                    // the unbound-room bill page instead.
                    BrickBindingRoomBean br = UserInfoUtil.getDefaultRoomByHkIndentity(permisstionList);
                    if (br != null) {
                        intent.putExtra(ManagerPropertyBillHomeActivity.IS_BINGING_ROOM, true);
                        intent.setClass(mContext, ManagerPropertyBillHomeActivity.class);
                    } else {
                        intent.setClass(mContext, ManagerUnBindRoomPropertyBillActivity.class);
                    }
                    mContext.startActivity(intent);
                }
            });
        }
    }

    public static void start2ManagerVisitorActivity(Context mContext) {
        // Visitor passes need PROJECT_TXZ too, then owner, family, renter or decorator; friends
        // and the staff roles are not included.
        ManagerProjectPropertyServiceBean mppsb = UserInfoUtil.getProjectProperty("PROJECT_TXZ");
        if (mppsb == null) {
            Toast.makeText(mContext, "该社区不支持开门", Toast.LENGTH_SHORT).show();
            return;
        }
        //调取 参见GlobalConsant.QdRole
        List<Integer> permisstionList = getPermissisons(GlobleConstant.QdRole.Owner, GlobleConstant.QdRole.Famity, GlobleConstant.QdRole.Renter, GlobleConstant.QdRole.Decorator);
        UserInfoUtil.checkBulterPermisstioin(mContext, permisstionList, new UserInfoUtil.ForwardCallback() {
            @Override
            public void onForward() {
                Intent intent = new Intent();
                intent.putIntegerArrayListExtra(PermissionConstants.PERMISSION_KEY, (ArrayList<Integer>) permisstionList);
                intent.setClass(mContext, ManagerVisitorActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    //可使用报事报修的管家角色
    public static List<Integer> getMatterApplyPermissions() {
        // Roles allowed to use repair reports. The same list is passed both to
        // checkBulterPermisstioin and, as the permission list extra, to the target pages, so a change
        // here changes both the gate and what those pages receive.
        return getPermissisons(GlobleConstant.QdRole.Owner, GlobleConstant.QdRole.Famity, GlobleConstant.QdRole.Friend, GlobleConstant.QdRole.Renter, GlobleConstant.QdRole.Decorator, GlobleConstant.QdRole.Housekeeper, GlobleConstant.QdRole.Driver);
    }

    /**
     * Door roles: six roles, the same as the repair roles but without Friend.
     */
    public static List<Integer> getOpenDoorPermissions() {
        return getPermissisons(
                GlobleConstant.QdRole.Owner, GlobleConstant.QdRole.Famity, GlobleConstant.QdRole.Decorator, GlobleConstant.QdRole.Renter, GlobleConstant.QdRole.Housekeeper, GlobleConstant.QdRole.Driver);
    }

    /**
     * Bill roles: owner, family and renter only; this list both gates the bill page and picks the
     * default room.
     */
    public static List<Integer> getWuyeBillPermissions() {
        return getPermissisons(GlobleConstant.QdRole.Owner, GlobleConstant.QdRole.Famity, GlobleConstant.QdRole.Renter);
    }

    /**
     * Service type 2 opens the message's skip URL in the login-gated web page; type 1 with subType
     * "NOTIFY_NG" opens that order's detail; any other combination does nothing.
     */
    public static void start2MsgAction(Context mContext, MineMsgBean mineMsgBean) {
        if (mineMsgBean.getEntity().getServiceType().equals(2)) { //直跳h5
            String url = mineMsgBean.getEntity().getSkipUrl();
            PageHelper.start2WebActivity(mContext, url);

        } else if (mineMsgBean.getEntity().getServiceType().equals(1)) {

            switch (mineMsgBean.getEntity().getSubType()) {
                case "NOTIFY_NG":  //订单
                    // canOperate true but isVisiableRight false, so the order detail opened from a
                    // message hides its right-side action.
                    PageHelper.start2MyShopOrderDetailActivity(mContext, mineMsgBean.getOrderId(), true, false);
                    break;
                default:
                    break;
            }

        }


    }

    /**
     * 微信登录：补全用户资料界面
     */
    public static void start2PersonalInformationActivity(Activity mContext, WeixinLoginBean userInfo) {
        // Passes the WeChat login bean so the page can prefill the profile.
        Intent intent = new Intent(mContext, LoginPersonalInformationActivity.class);
        intent.putExtra("userInfo", userInfo);
        mContext.startActivity(intent);
    }


    /**
     * 微信登录：手机号验证界面
     */
    public static void start2PhoneValidationActivity(Context mContext, WeixinLoginBean loginBean) {
        // The key matches INTENT_TAG_WX_LOGINDATA.
        Intent intent = new Intent(mContext, LoginphoneValidationActivity.class);
        intent.putExtra("wx_login_data", loginBean);
        mContext.startActivity(intent);
    }


    public static void start2NoticeListActivity(Context mContext) {
        Intent intent = new Intent();
        // Opens the butler notice list; no extras.
        intent.setClass(mContext, ManagerNoticeListActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Same target and key as start2ButlerNoticeDetailActivity with a bean.
     */
    public static void start2NoticeDetailActivity(Context mContext, ManagerNoticeBean noticeBean) {
        Intent intent = new Intent();
        intent.setClass(mContext, ManagerNoticeDetailActivity.class);
        intent.putExtra("notice", noticeBean);
        mContext.startActivity(intent);
    }

    public static void start2MySpreadCodeActivity(Context mContext) {
        // The promotion page is a fixed URL from GlobleConstant opened behind the login gate.
        start2WebActivity(mContext, GlobleConstant.StaticURL_PROMOTION);
    }

    /**
     * Opened without a gate here; startAction applies the Visitor gate before reaching it.
     */
    public static void start2MyHouseInfoActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, MineHouseInfoActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens home search; no extras.
     */
    public static void start2HomeSearchActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HomeSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes the bound-room bean under "room" for the audit detail page.
     */
    public static void start2MyHouseAuditDetailActivity(Context mContext, BrickBindingRoomBean room) {
        Intent intent = new Intent();
        intent.setClass(mContext, MineHouseAuditDetailActivity.class);
        intent.putExtra("room", room);
        mContext.startActivity(intent);
    }

    /**
     * Shows a notice image by resource id and reports back under the caller's code.
     */
    public static void start2MyHouseAuditDetailShowNoticeActivity(Activity mContext, int imgRes, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, MineHouseAuditDetailShowNoticeActivity.class);
        intent.putExtra("noticeImgRes", imgRes);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the add-house page; no extras.
     */
    public static void start2MyHouseAddActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, MineHouseAddActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens the signature editor; no extras.
     */
    public static void start2ModifyMySignActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, MineModifyMySignActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens the name editor; no extras.
     */
    public static void start2ModifyMyNameActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, MineModifyMyNameActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens the password reset page; no extras.
     */
    public static void start2ResetPwdActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, MineResetPwdActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens the change-phone page; no extras.
     */
    public static void start2ChangePhoneActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, MineChangePhoneActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Passes the coupon bean under "coupon" for the detail page.
     */
    public static void start2MyQdCouponDetailActivity(Context mContext, MineQdCouponBean qdCouponBean) {
        Intent intent = new Intent();
        intent.putExtra("coupon", qdCouponBean);
        intent.setClass(mContext, MineQdCouponDetailActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Full profile editing with the result returned to the fragment.
     */
    public static void start2MySelfInfoActivity(Fragment fragment, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), MineMySelfInfoActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * onlyModifyBaseInfo limits the profile page to the basic fields.
     */
    public static void start2MySelfInfoActivityForBaseInfo(Fragment fragment, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), MineMySelfInfoActivity.class);
        intent.putExtra("onlyModifyBaseInfo", true);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Profile page without a result.
     */
    public static void start2MySelfInfoActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, MineMySelfInfoActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Same page as start2MyShopOrderInfoActivity.
     */
    public static void start2OrderMenuActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, MineShopOrderInfoActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * 跳转到穿行密码历史详情页
     *
     * @param mContext
     */
    public static void start2MineThroughHistoryActivity(Context mContext) {
        // Opens the pass history page; no extras.
        Intent intent = new Intent();
        intent.setClass(mContext, MineThroughHistoryActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * The SKU list goes as a Serializable ArrayList, and the coupon codes are cast to ArrayList,
     * so that list must be one at runtime.
     */
    public static void start2MyQdCouponSelectActivity(Activity mContext, ShopPreOrderBaseBean preOrderBean, ArrayList<ShopSkuBean> skuBeans, List<String> couponCodes, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, MineQdCouponSelectActivity.class);
        intent.putExtra("preOrder", preOrderBean);
        intent.putExtra("skus", skuBeans);
        intent.putStringArrayListExtra("coupon", (ArrayList<String>) couponCodes);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Edits the invoice title, starting from the current one, and returns it under the caller's
     * code.
     */
    public static void start2SetInvoiceTitleActivity(Activity mContext, String title, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, ShopSetInvoiceTitleActivity.class);
        intent.putExtra("title", title);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the coupon list; no extras.
     */
    public static void start2MyQdCouponActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, MineQdCouponActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens the wallet home; no extras.
     */
    public static void start2MyWalletActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, WalletActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens the wallet password change page; no extras.
     */
    public static void start2MyWalletModifyPwdActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, WalletModifyPwdActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens the wallet forgot-password page; no extras.
     */
    public static void start2MyWalletForgetPwdActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, WalletForgetPwdActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens the wallet password management page; no extras.
     */
    public static void start2MyWalletPwdManagerActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, WalletPwdManagerActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Password check with no type extra, so the page uses its default mode.
     */
    public static void start2MyWalletCheckPwdActivity(Activity mContext, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, WalletCheckPwdActivity.class);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Password check with an explicit type for the page to act on.
     */
    public static void start2MyWalletCheckPwdActivity(Activity mContext, int type, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, WalletCheckPwdActivity.class);
        intent.putExtra("type", type);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * WalletSetPwdActivity has three entries: no type for a first-time set, type 1 with security
     * answers after a forgotten password, type 2 with the old password for a change.
     */
    public static void start2MyWalletSetPwdActivity(Activity mContext, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, WalletSetPwdActivity.class);
        mContext.startActivityForResult(intent, requestCode);
    }

    public static void start2MyWalletSetPwdActivityForgetPwd(Activity mContext, List<WalletAnswerBean> answers, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, WalletSetPwdActivity.class);
        intent.putExtra("type", 1);
        // The raw ArrayList cast requires the answers to be an ArrayList of Parcelable items, as
        // putParcelableArrayListExtra needs.
        intent.putParcelableArrayListExtra("answers", (ArrayList) answers);
        mContext.startActivityForResult(intent, requestCode);
    }

    public static void start2MyWalletSetPwdActivityModifyPwd(Activity mContext, String oldPwd, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, WalletSetPwdActivity.class);
        // Type 2 carries the old password so the set-password page can submit the change.
        intent.putExtra("type", 2);
        intent.putExtra("oldpwd", oldPwd);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets the password and security questions together and returns under the caller's code.
     */
    public static void start2MyWalletSetPwdAndQuestionActivity(Activity mContext, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, WalletSetPwdAndQuestionActivity.class);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the wallet recharge page; no extras.
     */
    public static void start2MyWalletRechargeActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, WalletChargeActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens the wallet account page; no extras.
     */
    public static void start2MyWalletAccountActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, WalletAccountActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens the shop order list; no extras.
     */
    public static void start2MyShopOrderInfoActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, MineShopOrderInfoActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Checkout takes the order code, total and business type; the payment result returns to the
     * caller's onActivityResult.
     */
    public static void start2CheckStand(Activity mContext, String orderCode, String total, String payBusinessType, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, PayCheckStandActivity.class);
        intent.putExtra("total", total);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("payBusinessType", payBusinessType);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Defaults both flags to true, whereas the message and wallet paths pass false for
     * isVisiableRight.
     */
    public static void start2MyShopOrderDetailActivity(Context mContext, String orderCode) {
        start2MyShopOrderDetailActivity(mContext, orderCode, true, true);
    }

    /**
     * canOperate lets the detail page offer order actions; isVisiableRight controls its right-side
     * title action.
     */
    public static void start2MyShopOrderDetailActivity(Context mContext, String orderCode, boolean canOperate, boolean isVisiableRight) {
        Intent intent = new Intent();
        intent.setClass(mContext, MineShopOrderDetailActivity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("canOperate", canOperate);
        intent.putExtra("isVisiableRight", isVisiableRight);
        mContext.startActivity(intent);
    }

    /**
     * 跳转物流信息详情
     *
     * @param mContext
     * @param logisticeCode
     * @param companyName
     */
    public static void start2MineShopOrderLogisticsDetail(Context mContext, String imageUrl, int goodsBuyCount, String logisticeCode, String companyName,String orderCode) {
        // Keys mix "Logistics"-prefixed names with plain "logisticsCode" and "companyName"; the
        // detail page reads these exact spellings.
        Intent intent = new Intent();
        intent.setClass(mContext, MineShopOrderLogisticsDetailActivity.class);
        intent.putExtra("LogisticsOrderCode",orderCode);
        intent.putExtra("logisticsCode", logisticeCode);
        intent.putExtra("LogisticsImageUrl", imageUrl);
        intent.putExtra("LogisticsGoodsBuyCount", goodsBuyCount);
        intent.putExtra("companyName", companyName);
        mContext.startActivity(intent);
    }


    /**
     * 跳转物流列表
     *
     * @param mContext
     * @param orderCode
     * @param mineShopOrderLogisticsInfoBean
     */
    public static void start2MineShopOrderLogisticsListActivity(Context mContext, String orderCode, ArrayList<MineShopOrderLogisticsInfoBean> mineShopOrderLogisticsInfoBean) {
        Intent intent = new Intent();
        intent.setClass(mContext, MineShopOrderLogisticsListActivity.class);
        intent.putExtra("orderCode", orderCode);
        // The logistics list travels as a Serializable ArrayList under "logistics".
        intent.putExtra("logistics", mineShopOrderLogisticsInfoBean);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到评论
     */
    public static void start2MineShopOrderEvaluate(Context mContext, String orderCode, List<MineShopOrderSubBean> orderGoods) {
        // Passes the goods to rate, cast to Serializable, so the list must be serializable at
        // runtime.
        Intent intent = new Intent();
        intent.setClass(mContext, MineShopOrderEvaluateActivity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("orderListBean", (Serializable) orderGoods);
        mContext.startActivity(intent);
    }

    /**
     * Evaluation by order code only, leaving the page to get the goods itself.
     */
    public static void start2MineShopOrderEvaluate(Context mContext, String orderCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, MineShopOrderEvaluateActivity.class);
        intent.putExtra("orderCode", orderCode);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到充值成功界面
     */
    public static void start2MyWalletChargeResultActivity(Context mContext, WalletChargeBean walletChargeBean,
                                                          Integer paymentType) {
        // Shows the recharge result for the charge order and payment type.
        Intent intent = new Intent();
        intent.setClass(mContext, WalletChargeResultActivity.class);
        intent.putExtra("order", walletChargeBean);
        intent.putExtra("paymentType", paymentType);
        mContext.startActivity(intent);
    }

    /**
     * skipType "1" with productNo "NG" opens the order detail, other products do nothing; skipType
     * "2" with skipStatus "1" opens the order URL; every other case shows an alert. The getters
     * are dereferenced, so they must not return null.
     */
    public static void start2OrderDetailFromWalletAccount(Context mContext, WalletPayBean payBean) {
        if (payBean.getSkipType().equals("1")) {//跳订单详情
            if (payBean.getProductNo().equals("NG")) {
                // Same flags as the message path: actions allowed, right-side item hidden.
                PageHelper.start2MyShopOrderDetailActivity(mContext, payBean.getOrderCode(), true, false);
            }
        } else if (payBean.getSkipType().equals("2")) {//跳H5url
            if (payBean.getSkipStatus().equals("1")) {
                PageHelper.start2WebActivity(mContext, payBean.getOrderUrl());
            }
            else {
                DialogUtil.showAlert(mContext, "此类订单暂不支持查询详情");
            }
        } else {
            DialogUtil.showAlert(mContext, "此类订单暂不支持查询详情");
        }
    }

    /**
     * Opens the gesture lock settings; no extras.
     */
    public static void start2GestureSettingActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, MineGestureSettingActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * The shop home is the category list with no extras.
     */
    public static void start2ShopMainActivity(Context mContext) {
        start2ShopTypeList(mContext);
    }

    /**
     * Fixed request code 11, the same number start2ImMore uses, so a caller opening both must tell
     * them apart some other way.
     */
    public static void start2MykeyMore(Activity mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, ManagerMyKeyMoreActivity.class);
        mContext.startActivityForResult(intent, 11);
    }

    /**
     * Passes the chat target and whether it is blacklisted, returning under request code 11.
     */
    public static void start2ImMore(Activity mContext, String targetId, boolean isBlack) {
        Intent intent = new Intent();
        intent.putExtra("targetId", targetId);
        intent.putExtra("isBlack", isBlack);
        intent.setClass(mContext, ImMoreActivity.class);
        mContext.startActivityForResult(intent, 11);
    }

    //私聊
    public static void start2ChatPage(Context mContext, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(mContext, ConversationActivity.class);
        intent.setData(uri);
        intent.putExtra("title", title);
        // setFlags makes NEW_TASK the only flag, so a non-Activity Context works.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    //IM语音通话私聊
    public static void start2ConversationVoiceActivity(Context mContext, String targetId, String title) {
        // Same URI shape as start2ChatPage, but the voice chat page is opened instead.
        Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(mContext, ConversationVoiceActivity.class);
        intent.setData(uri);
        intent.putExtra("title", title);
        // Refreshes the IM user cache before the page starts, so a watch target can show the
        // cached nickname and head image.
        refreshUserInfoCacheByTargetId(targetId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Walks the cached watch accounts and, for each whose id equals targetId, pushes a UserInfo
     * with its nickname and head image to RongIM; no match leaves the cache as it was, and if ids
     * repeat the last match is the one left.
     */
    private static void refreshUserInfoCacheByTargetId(String targetId) {
        List<WatchAccountInfoBean> watchAccountInfoBeans = WatchCacheUtils.instance.readWatchInfoes();
        if (watchAccountInfoBeans != null && watchAccountInfoBeans.size() > 0) {
            for (WatchAccountInfoBean watchBean : watchAccountInfoBeans) {
                // Compares with the cached id's equals, so each cached id must be non-null; a null
                // targetId matches nothing.
                if (watchBean.getId().equals(targetId)) {
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(targetId, watchBean.getNickName(), Uri.parse(watchBean.getHeadImg())));
                }
            }
        }
    }

    /**
     * 打开发送短信的系统界面
     *
     * @param activity
     * @param message  短信内容
     * @param phones   电话，多个phone之间用逗号分开。
     */
    public static void Send2SMSActivity(final Activity activity, final String message, final String phones) {
        // Opens the SMS composer only after SEND_SMS is granted; denial means nothing happens.
        MaterialPermissions.checkDangerousPermissions(activity, Manifest.permission.SEND_SMS, new IMaterialPermissionsResult() {
            @Override
            public void onPermissionResultSuccess() {
                // Recipients are concatenated after "smsto:", so several numbers must already be
                // joined with commas, as the Javadoc says.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phones));
                intent.putExtra("sms_body", message);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * type tells the big-code page how to read urlOrCode, as a URL or as a raw code.
     */
    public static void start2CodeBigActivity(Context mContext, int type, String urlOrCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, MineCodeBigActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("urlOrCode", urlOrCode);
        mContext.startActivity(intent);
    }


    /**
     * Compares with the current account id to set key_is_mine; userID must be non-null, unlike
     * start2NewSocialUserHomeActivity(Context, String), which skips empty ids.
     */
    public static void start2SocialUserHomeNewTaskActivity(Context mContext, String userID) {
        boolean isMine = false;
        if (userID.equals(UserInfoUtil.getAccountID())) {
            isMine = true;
        }
        Intent intent = new Intent();
        intent.setClass(mContext, NewSocialUserHomeActivity.class);
        intent.putExtra("key_userId", userID);
        intent.putExtra("key_is_mine", isMine);
        // NEW_TASK lets this profile page start from a non-Activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    /**
     * 跳转到业主信息页面
     *
     * @param mContext
     * @param houseOwerList
     * @param houseNum
     */
    public static void start2HouseOwnerInfoActivity(Context mContext, List<ManagerHouseOwerBean> houseOwerList, String houseNum) {
        // Passes the room number and the owner list cast to Serializable.
        Intent intent = new Intent();
        intent.putExtra("HouseNum", houseNum);
        intent.putExtra("HouseInfo", (Serializable) houseOwerList);
        intent.setClass(mContext, ManagerHouseOwnerInfoActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到管家功能页面
     *
     * @param mContext
     * @param permisstionList
     */
    public static void start2ManagerCommonFunctionActivity(Context mContext, int type, List<Integer> permisstionList) {
        // type picks the service the common function page shows (startAction passes values 4 to
        // 13), with the role list under PERMISSION_KEY.
        Intent intent = new Intent();
        intent.putIntegerArrayListExtra(PermissionConstants.PERMISSION_KEY, (ArrayList<Integer>) permisstionList);
        intent.setClass(mContext, ManagerCommonFunctionActivity.class);
        intent.putExtra("FunctionType", type);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到管家工程维护页面
     *
     * @param mContext
     * @param action
     */
    public static void start2ManagerEnginRepairsActivity(Context mContext, String action) {
        // The engineering page receives the action name and the repair role list.
        Intent intent = new Intent();
        intent.putExtra("actionName", action);
        intent.putIntegerArrayListExtra(PermissionConstants.PERMISSION_KEY, (ArrayList<Integer>) getMatterApplyPermissions());
        intent.setClass(mContext, ManagerEnginRepairsActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到咨询沟通页面
     *
     * @param mContext
     * @param action
     */
    public static void start2ManagerConsultTalkActivity(Context mContext, String action) {
        // The consult page receives the repair role list and the action name, which tells
        // consulting apart from order upkeep.
        Intent intent = new Intent();
        intent.putIntegerArrayListExtra(PermissionConstants.PERMISSION_KEY, (ArrayList<Integer>) getMatterApplyPermissions());
        intent.putExtra("actionName", action);
        intent.setClass(mContext, ManagerConsultTalkActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * 跳转到园区环境页面
     *
     * @param mContext
     * @param action
     */
    public static void start2ManagerParkEnvironmentActivity(Context mContext, String action) {
        // The park environment page receives the action name and the repair role list.
        Intent intent = new Intent();
        intent.putExtra("actionName", action);
        intent.putIntegerArrayListExtra(PermissionConstants.PERMISSION_KEY, (ArrayList<Integer>) getMatterApplyPermissions());
        intent.setClass(mContext, ManagerParkEnvironmentActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到测试页面
     */
    public static void start2TestPageActivity(Context mContext) {
        // Opens the test page; no extras.
        Intent intent = new Intent();
        intent.setClass(mContext, MineTestPageActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * 跳转到门禁功能页面
     */
    public static void start2OpenDoorPageActivity(Context mContext) {
        // isShortCut false tells the door page it was opened in the app, not from a shortcut.
        Intent intent = new Intent();
        intent.setClass(mContext, ShortcutOpenDoorActivity.class);
        intent.putExtra("isShortCut", false);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到报事列表页
     *
     * @param mContext
     * @param actionName
     */
    public static void start2AccidentHistoryActivity(Context mContext, String actionName) {
        // Same target and role list as MATTER_APPLY, plus the action name so the list can filter
        // or title itself for that service.
        Intent intent = new Intent();
        final List<Integer> permisstionList = getMatterApplyPermissions();
        intent.putExtra("actionName", actionName);
        intent.putIntegerArrayListExtra(PermissionConstants.PERMISSION_KEY, (ArrayList<Integer>) permisstionList);
        intent.setClass(mContext, ManagerAccidentHistoryActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * NEW_TASK so the splash can start from a non-Activity Context.
     */
    public static void start2OpenDoorSplashActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * checkRooms asks MainActivity to check the user's rooms on arrival.
     */
    public static void start2OpenDoorMainActivity(Context mContext, boolean checkRooms, int tab) {
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        intent.putExtra("tab", tab);
        intent.putExtra("isFromPush", false);
        intent.putExtra("checkRooms", checkRooms);
        mContext.startActivity(intent);
    }

    /**
     * Bluetooth pass page with the access bean, returning under REQUEST.
     */
    public static void start2PassBlueCodeActivity(Activity mContext, ManagerAccessBean codebean) {
        Intent intent = new Intent();
        intent.setClass(mContext, ManagerPassBlueCodeActivity.class);
        intent.putExtra("codebean", codebean);
        mContext.startActivityForResult(intent, REQUEST);
    }

    /**
     * Group chat URI of the same shape as the private one, with the GROUP type name and userState
     * added as a query parameter.
     */
    public static void start2IMGroupActivity(Activity mContext, String title, String targetId, String userState) {
        Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).
                        appendQueryParameter("userState", userState).build();
        Intent intent = new Intent();
        intent.setClass(mContext, ConversationGroupActivity.class);
        intent.setData(uri);
        intent.putExtra("title", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Same as start2IMGroupActivity with an extra "comefrom" query parameter, so the group page
     * knows it was opened after a share.
     */
    public static void start2ShareSucIMGroupActivity(Activity mContext, String title, String targetId, String userState, String comeFrom) {
        Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).
                        appendQueryParameter("userState", userState).appendQueryParameter("comefrom", comeFrom).build();
        Intent intent = new Intent();
        intent.setClass(mContext, ConversationGroupActivity.class);
        intent.setData(uri);
        intent.putExtra("title", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到社交圈的兴趣组首页
     *
     * @param context
     */
    public static void start2SocialInterestGroupActivity(Context context) {
        // Opens the interest group home; no extras.
        Intent intent = new Intent(context, NewSocialInterestGroupActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到社群公告列表页面
     *
     * @param context
     * @param gcRoomId        社群ID
     * @param gcsMemberStatus 社群状态
     */
    public static void start2SocialGroupNoticeListActivity(Context context, String gcRoomId, Integer gcsMemberStatus) {
        // Member status goes under "userState", the same key the group control page uses.
        Intent intent = new Intent(context, NewSocialGroupNoticeListActivity.class);
        intent.putExtra("gcRoomId", gcRoomId);
        intent.putExtra("userState", gcsMemberStatus);
        context.startActivity(intent);
    }

    /**
     * 跳转到社群图片二维码
     *
     * @param mContext
     * @param groupId  社群ID
     */
    public static void start2NewSocialGroupQrcodeActiivty(Context mContext, String groupId) {
        // Opens the group QR page for one group id.
        Intent intent = new Intent();
        intent.setClass(mContext, NewSocialGroupQrcodeActiivty.class);
        intent.putExtra("groupId", groupId);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到群公告详情界面
     *
     * @param context
     * @param bean          群公告内容
     * @param gcMemberType 群成员类型
     */
    public static void start2SocialGroupNoticeListDetailActivity(Context context, HomeNoticeBean bean, int gcMemberType) {
        // Passes the notice bean and the member type, which the detail page can use to decide what
        // the viewer may do.
        Intent intent = new Intent();
        intent.setClass(context, NewSocialGroupNoticeDetailActivity.class);
        intent.putExtra("group_notice_bean", bean);
        intent.putExtra("gcMemberType", gcMemberType);
        context.startActivity(intent);
    }

    /**
     * 跳转到添加群公告界面
     *
     * @param context
     * @param socialGroupId 群ID
     */
    public static void start2SocialAddGroupNoticeActivity(Context context, String socialGroupId) {
        // The group id is sent under "gcRoomId", as on the notice list page.
        Intent intent = new Intent();
        intent.setClass(context, NewSocialAddGroupNoticeActivity.class);
        intent.putExtra("gcRoomId", socialGroupId);
        context.startActivity(intent);
    }


    /**
     * 跳转家人代付首页
     */
    public static void start2MineWalletFamilyPayHome(Context mContext, boolean isClearTop) {
        // isClearTop is sent as "isOpenedCallBack" and also adds FLAG_ACTIVITY_CLEAR_TOP, so an
        // existing home page is reused and the pages above it are finished.
        Intent intent = new Intent();
        intent.setClass(mContext, FamilyPayHomeActivity.class);
        intent.putExtra("isOpenedCallBack", isClearTop);
        if (isClearTop) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        mContext.startActivity(intent);
    }


    /**
     * 跳转家人代付账户详情
     */
    public static void start2MineWalletFamilyPayAccount(@NonNull Context mContext,
                                                        @NonNull FamilyPayHomeBean.RelationListEntity openUserInfo,
                                                        @FamilyPayService.Type int type) {
        // openUserInfo and type are annotated @NonNull and @FamilyPayService.Type, so callers must
        // pass a real entity and one of that annotation's values.
        Intent intent = new Intent();
        intent.setClass(mContext, FamilyPayAccountDetailActivity.class);
        intent.putExtra("openUserInfo", openUserInfo);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    /**
     * 跳转家人代付开通页面
     */
    public static void start2MineWalletFamilyPayOpen(Context mContext) {
        // Opens the family pay setup page; no extras.
        Intent intent = new Intent();
        intent.setClass(mContext, FamilyPayOpenActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * 跳转家人代付创建账户页面
     */
    public static void start2MineWalletFamilyPayCreateAccount(@NonNull Context mContext,
                                                              @NonNull CharSequence phoneNum,
                                                              @NonNull FamilyPayRelationBean relationBean) {
        Intent intent = new Intent();
        intent.setClass(mContext, FamilyPayCreateAccountActivity.class);
        // The phone number goes as a CharSequence, so the page should read it with
        // getCharSequenceExtra.
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("relationBean", relationBean);
        mContext.startActivity(intent);
    }


    /**
     * 跳转家人代付开通成功页面
     */
    public static void start2MineWalletFamilyPayCreateSuccess(@NonNull Context mContext,
                                                              @NonNull CharSequence phoneNum,
                                                              @NonNull FamilyPayRelationBean relationBean,
                                                              @NonNull FamilyPayCheckBean.MemberEntity member) {
        // Adds the other member's entity to the phone and relation extras of the create-account
        // step.
        Intent intent = new Intent();
        intent.setClass(mContext, FamilyPayOpenSuccessActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("relationBean", relationBean);
        intent.putExtra("otherMemberBean", member);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到启动页面
     */
    public static void start2SplashActivity(Context mContext) {
        // NEW_TASK so the splash can start from a non-Activity Context.
        Intent intent = new Intent();
        intent.setClass(mContext, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
    /**
     * 开启IM会话列表页面
     *
     * @param mContext
     */
    public static void start2CoversationListActivity(Context mContext) {
        // The IM check only warns: with no RongIM instance or client a toast shows, any exception
        // is printed and ignored, and the list page opens either way.
        try {
            if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
                Toast.makeText(mContext, "网络不可以，请检查网络后重新尝试。", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //开启会话列表页面
        Intent intent = new Intent(mContext, NewSocialConversationListActivity.class);
        // No task flag here, so the Context must be an Activity.
        mContext.startActivity(intent);
    }

    /**
     * 开启IM语音会话列表页面
     *
     * @param mContext
     */
    public static void start2CoversationVoiceListActivity(Context mContext) {
        // Same warn-only IM check as the conversation list.
        try {
            if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
                Toast.makeText(mContext, "网络不可以，请检查网络后重新尝试。", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //开启会话列表页面
        Intent intent = new Intent(mContext, ConversationVoiceListActivity.class);
        // No task flag here either; the Context must be an Activity.
        mContext.startActivity(intent);
    }

    public static void start2CoversationBlackListActivity(Context mContext) {
        // NEW_TASK lets the blacklist open from a non-Activity Context.
        Intent intent = new Intent(mContext, NewSocialConversationBlackListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static void start2CommentHistoryListActivity(Context mContext) {
        // NEW_TASK lets the reply history open from a non-Activity Context.
        Intent intent = new Intent(mContext, NewSocialNoticeReplyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    /**
     * 跳转到社区公告详情界面
     *
     * @param mContext   上下文
     * @param noticeId 公告Id
     */
    public static void start2SocialNoticeDetailActivity(Context mContext, String noticeId) {
        Intent intent = new Intent();
        intent.setClass(mContext, NewSocialNoticeDetailActivity.class);
        // The key comes from NewSocialNoticeDetailActivity.EXTRA_NOTICE_ID, so the sender matches
        // what the page reads.
        intent.putExtra(NewSocialNoticeDetailActivity.EXTRA_NOTICE_ID, noticeId);
        mContext.startActivity(intent);
    }


    /**
     * 跳转到分享到社区的界面
     *
     * @param mContext   上下问
     * @param title     分享标题
     * @param content   分享内容
     * @param imgUrl    分享的图片地址
     * @param skipModle json格式，包含跳转的地址等
     * @param imgType   图片来源
     */
    public static void start2SocialShareGroupListActivity(Context mContext, String title, String content, String imgUrl,
                                                          String skipModle, String imgType) {
        // Share data goes as separate strings; skipModle is JSON with the jump target, kept
        // unparsed here.
        Intent intent = new Intent();
        intent.putExtra("share_title", title);
        intent.putExtra("share_content", content);
        intent.putExtra("share_img_url", imgUrl);
        intent.putExtra("share_skip_modle", skipModle);
        intent.putExtra("imgType", imgType);
        intent.setClass(mContext, NewSocialShareGroupListActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * 跳转到已关联的儿童手表设备列表页
     */
    public static void start2QDBindedListActivity(Context mContext) {
        // Opens the bound watch list; no extras.
        Intent intent = new Intent();
        intent.setClass(mContext, WatchBindedListActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到手表详情首页
     */
    public static void start2QDWatchDetailActivity(Context mContext, String imei) {
        // Watch detail keyed by IMEI.
        Intent intent = new Intent();
        intent.setClass(mContext, WatchDetailActivity.class);
        intent.putExtra("imei", imei);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到扫一扫页
     */
    public static void start2QDWatchScanIMEIActivity(Context mContext) {
        // Opens the IMEI scanner; no extras.
        Intent intent = new Intent();
        intent.setClass(mContext, WatchScanIMEIActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到确认页
     */
    public static void start2QDWatchAddActvity(Context mContext, String imei, WatchAccountInfoBean watchAccountInfo) {
        // Confirms binding with the IMEI and the watch account bean.
        Intent intent = new Intent();
        intent.setClass(mContext, WatchAddActvity.class);
        intent.putExtra("imei", imei);
        intent.putExtra("watchAccountInfo", watchAccountInfo);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到设置页
     */
    public static void start2QDWatcSettingsActivity(Context mContext, String imei) {
        // Opens the watch number settings page for one IMEI.
        Intent intent = new Intent();
        intent.setClass(mContext, WatchSettingsWatchNoActivity.class);
        intent.putExtra("imei", imei);
        mContext.startActivity(intent);
    }


    /**
     * 跳转到手表位置页（传入经纬度）
     */
    public static void start2QDWatchLocationActivity(Context context, String lat, String lng) {
        // Coordinates go as strings, not numbers, so the page must parse them.
        Intent intent = new Intent();
        intent.setClass(context, WatchLocationActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        context.startActivity(intent);
    }

    /**
     * 跳转到手表位置页（传入imei）
     */
    public static void start2QDWatchLocationActivity(Context context, String imei) {
        // Same page by IMEI instead of coordinates, leaving the page to locate the watch.
        Intent intent = new Intent();
        intent.setClass(context, WatchLocationActivity.class);
        intent.putExtra("imei", imei);
        context.startActivity(intent);
    }


    /**
     * Family entries travel as a Serializable ArrayList and return under the caller's code.
     */
    public static void start2QDWatchChangeFamilyNoActivity(Activity context, ArrayList<WatchFamilyInfoBean> familyInfoBeanList, int watchRequestCode) {
        Intent intent = new Intent();
        intent.setClass(context, WatchChangeFamilyNoActivity.class);
        intent.putExtra("familyNoBean", familyInfoBeanList);
        context.startActivityForResult(intent, watchRequestCode);
    }

    /**
     * 跳转到修改手表名称页
     */
    public static void start2QDWatchChangeNickNameActivity(Context context, String imei, WatchAccountInfoBean watchAccountInfoBean) {
        // Passes the IMEI and the account bean for the nickname editor.
        Intent intent = new Intent();
        intent.setClass(context, WatchChangeNickNameActivity.class);
        intent.putExtra("imei", imei);
        intent.putExtra("watchAccountInfoBean", watchAccountInfoBean);
        context.startActivity(intent);
    }

    /**
     * 跳转到修改身份页
     */
    public static void start2QDWatchChangeIdentityActivity(Context context, String imei, int role) {
        // Passes the IMEI and the current role; the role is logged at error level just before the
        // start.
        Intent intent = new Intent();
        intent.setClass(context, WatchChangeIdentityActivity.class);
        intent.putExtra("imei", imei);
        intent.putExtra("role", role);
        LogUtil.e("role", role + "");
        context.startActivity(intent);
    }

    /**
     * 跳转到修改亲情号设置页
     */
    public static void start2QDSettingsFamilyNo(Context context, String imei, String watchNo, ArrayList<WatchFamilyInfoBean> familyInfoBeans) {
        // Family number settings need the IMEI, the watch number and the current family list.
        Intent intent = new Intent();
        intent.setClass(context, WatchSettingsFamilyNoActivity.class);
        intent.putExtra("imei", imei);
        intent.putExtra("watchNo", watchNo);
        intent.putExtra("familyNoBean", familyInfoBeans);
        context.startActivity(intent);
    }

    /**
     * 跳转到修改手表号码页
     */
    public static void start2QDWatchChangeWatchNoActivity(Context context, String imei, String watchPhone, ArrayList<WatchFamilyInfoBean> familyInfoBeanList) {
        // Changing the watch number also passes the family list along.
        Intent intent = new Intent();
        intent.setClass(context, WatchChangeWatchNoActivity.class);
        intent.putExtra("imei", imei);
        intent.putExtra("watchPhone", watchPhone);
        intent.putExtra("familyNoBean", familyInfoBeanList);
        context.startActivity(intent);
    }

    /**
     * 跳转到其他关联账号页
     */
    public static void start2QDWatchOtherAccoutActivity(Context context, ArrayList<WatchBindInfoBean> otherBindedUserInfo) {
        // Other bound accounts travel as a Serializable ArrayList.
        Intent intent = new Intent();
        intent.setClass(context, WatchOtherAccoutActivity.class);
        intent.putExtra("otherFamilyInfo", otherBindedUserInfo);
        context.startActivity(intent);
    }


    /**
     * 跳转到重试参数获取service
     */
    public static void start2QDRetryHttpParamsService() {
        // Uses the application Context, so this service start needs no Activity.
        Intent intent = new Intent(QDApplicationUtil.getContext(), RetryHttpTaskService.class);
        QDApplicationUtil.getContext().startService(intent);
    }

    /**
     * 跳转到开门门禁任务设置页面
     */
    public static void start2QDOpenDoorGuardTaskPage(Context context, EntranceGuardTaskBean taskbean) {
        // NEW_TASK lets this task page open from a non-Activity Context.
        Intent intent = new Intent(context, OpenDoorGuardTaskActivity.class);
        intent.putExtra("task", taskbean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Fade animations are set right after startActivity so they apply to this jump.
     */
    public static void start2ManagerFasterEntranceActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ManagerFasterEntranceActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 跳转到兑换码列表界面
     */
    public static void start2MineRedeemCodeActivity(Activity activity, String businessType) {
        // The redeem code list is filtered by businessType.
        Intent intent = new Intent();
        intent.setClass(activity, MineRedeemListActivity.class);
        intent.putExtra("businessType", businessType);
        activity.startActivity(intent);
    }


    /**
     * 根据action获取报事报修的标题名称
     *
     * @param actionName
     */
    public static String getRepairNameByAction(String actionName) {
        // Five action names map to their titles and anything else to the default add-report title;
        // switching on a null actionName throws a NullPointerException.
        String titleName;
        switch (actionName) {
            case "CONSULT_COMMUNICATE"://咨询沟通
                titleName = "咨询沟通";
                break;
            case "ENGINEERING_REPAIRS":
                titleName = "工程维修";
                break;
            case "SEQUENCE_MAINTENANCE":
                titleName = "秩序维护";
                break;
            case "PARK_ENVIRONMENT":
                titleName = "园区环境";
                break;
            case "OPEN_HYDROPOWER":
                titleName = "开水开电";
                break;
            default:
                titleName = "添加报事报修";
                break;
        }
        return titleName;
    }
    /**
     * 跳转到物业账单首页页面
     *
     * @param context
     */
    public static void start2ManagerPropertyBillHomeActivity(Context context) {
        // Opens the bill home without IS_BINGING_ROOM, unlike start2ManagerPropertyBillActivity.
        Intent intent = new Intent();
        intent.setClass(context, ManagerPropertyBillHomeActivity.class);
        context.startActivity(intent);
    }
    /**
     * 跳转到月度物业明细页面
     *
     * @param context
     * @param month
     * @param roomId
     */
    public static void start2ManagerPropertyBillMonthDetailActivity(Context context, Long month, String roomId) {
        // Month is a boxed Long, sent together with the room id.
        Intent intent = new Intent();
        intent.putExtra("month", month);
        intent.putExtra("roomId", roomId);
        intent.setClass(context, ManagerPropertyBillMonthDetailActivity.class);
        context.startActivity(intent);
    }
    /**
     * 跳转到物业费贡献详情详情页面
     *
     * @param context
     * @param orderCode
     * @param roomId
     */
    public static void start2ManagerPropertyBillContributeDetailActivity(Context context, String orderCode, String roomId) {
        // Contribution detail keyed by order code and room id.
        Intent intent = new Intent();
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("roomId", roomId);
        intent.setClass(context, ManagerPropertyBillContributeDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到地址选择页面，并取回值
     *
     * @param mContext
     */
    public static void start2AddresseeSelectedActivityForResult(Activity mContext, ShopConfirmOrderZxsAddressBean zxsAddressBean, int requestCode) {
        // Select mode seeded with the auto address bean and its id; zxsAddressBean must be
        // non-null because its id is read here.
        Intent intent = new Intent();
        intent.putExtra("auto_address_info", zxsAddressBean);
        intent.putExtra("selectAddresseeId", zxsAddressBean.getZxsAddressId());
        intent.putExtra("isSelectMode", true);
        intent.setClass(mContext, MineAddresseeInfoActivity.class);
        mContext.startActivityForResult(intent, requestCode);
    }
    /**
     * Fragment variant; the comment result returns to the fragment.
     */
    public static void start2NewSocialCommentActivity(Fragment fragment, NewSocialCommentBean requestBean, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("key_request_bean", requestBean);
        intent.setClass(fragment.getActivity(), NewSocialCommentActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Activity variant with the same request bean key.
     */
    public static void start2NewSocialCommentActivity(Activity activity, NewSocialCommentBean requestBean, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("key_request_bean", requestBean);
        intent.setClass(activity, NewSocialCommentActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The caller decides key_is_mine here; the overload below works it out from the account id.
     */
    public static void start2NewSocialUserHomeActivity(Context context, String userID, boolean isMine){
        Intent intent = new Intent();
        intent.putExtra("key_userId", userID);
        intent.putExtra("key_is_mine", isMine);
        intent.setClass(context, NewSocialUserHomeActivity.class);
        context.startActivity(intent);
    }

    public static void start2NewSocialUserHomeActivity(Context context, String userID){
        // A null or empty id is skipped quietly, so nothing opens.
        if(!TextUtils.isEmpty(userID)){
            Intent intent = new Intent();
            intent.putExtra("key_userId", userID);
            // key_is_mine is true only when the id equals the current account id.
            if(userID.equals(UserInfoUtil.getAccountID())){
                intent.putExtra("key_is_mine", true);
            }else{
                intent.putExtra("key_is_mine", false);
            }
            intent.setClass(context, NewSocialUserHomeActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * @param context    上下文
     * @param userId     需要获取用户相册的用户ID
     * @Description 跳转到用户相册的界面
     */
    public static void start2NewSocialUserPhotoActivity(Context context, String userId) {
        // A null or empty id opens nothing.
        if(!TextUtils.isEmpty(userId)) {
            Intent intent = new Intent();
            intent.putExtra("key_userId", userId);
            intent.setClass(context, NewSocialUserPhotosActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * @param context    上下文
     * @param themeId    主题ID
     * @param themeName  主题名称
     * @param hasPermission  是否有权限
     * @Description 跳转到主题详情的界面
     */
    public static void start2NewsSocialTopicForThemeActivity(Context context, String themeId, String themeName, boolean hasPermission) {
        // Theme id, name and permission flag go under key_theme_* names.
        Intent intent = new Intent();
        intent.putExtra("key_theme_id", themeId);
        intent.putExtra("key_theme_name", themeName);
        intent.putExtra("key_theme_permission", hasPermission);
        intent.setClass(context, NewSocialTopicForThemeActivity.class);
        context.startActivity(intent);
    }
    /**
     * @param context    上下文
     * @Description 跳转到发布话题的界面
     */
    public static void start2NewSocialPublishActivity(Context context) {
        // Publish page with no preset theme.
        Intent intent = new Intent();
        intent.setClass(context, NewSocialPublishActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param context    上下文
     * @param themeId 默认选中的主题ID
     * @Description 跳转到发布话题的界面，并选择默认的主题
     */
    public static void start2NewSocialPublishActivity(Context context, String themeId) {
        // Preselects a theme by id.
        Intent intent = new Intent();
        intent.putExtra("themeId", themeId);
        intent.setClass(context, NewSocialPublishActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param context    上下文
     * @Description 跳转到发布话题的界面，默认选中标签
     */
    public static void start2NewSocialPublishActivity(Context context, String themeId, String tagId, String tagName) {
        // Preselects a theme and a tag with its name.
        Intent intent = new Intent();
        intent.putExtra("themeId", themeId);
        intent.putExtra("tagId", tagId);
        intent.putExtra("tagName", tagName);
        intent.setClass(context, NewSocialPublishActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param activity  上下文
     * @param requestCode 请求码
     * @param themId 主题ID
     * @Description 跳转到主题列表的界面，并有返回值
     */
    public static void start2NewSocialThemeSelectActivityForResult(Activity activity, String themId, int requestCode) {
        // The parameter is spelled themId but the key is "themeId", matching the publish page.
        Intent intent = new Intent();
        intent.putExtra("themeId", themId);
        intent.setClass(activity, NewSocialThemeSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param context    上下文
     * @Description  跳转到群组控制界面，需要处理返回结果
     */
    public static void start2NewSocialGroupControlActivityForResult(Activity context, String titleName, String groupId, Integer gcsMemberStatus, int requestCode) {
        // Group control uses the same "gcRoomId" and "userState" keys as the notice list,
        // returning under the caller's code.
        Intent intent = new Intent(context, NewSocialGroupControlActivity.class);
        intent.putExtra("titleName", titleName);
        intent.putExtra("gcRoomId", groupId);
        intent.putExtra("userState", gcsMemberStatus);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * @param context    上下文
     * @Description  跳转到话题细节页面
     */
    public static void start2NewSocialTopicDetail(Context context, NewSocialTopicBean mData) {
        // Full topic bean under "data"; the overloads below pass only "topicId".
        Intent intent = new Intent();
        intent.putExtra("data", mData);
        intent.setClass(context, NewSocialTopicDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Topic by id, leaving the page to load it.
     */
    public static void start2NewSocialTopicDetail(Context context, String topicId) {
        Intent intent = new Intent();
        intent.putExtra("topicId", topicId);
        intent.setClass(context, NewSocialTopicDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Adds isCheckTopic to the id-only form.
     */
    public static void start2NewSocialTopicDetail(Context context, String topicId, boolean isCheckTopic) {
        Intent intent = new Intent();
        intent.putExtra("topicId", topicId);
        intent.putExtra("isCheckTopic", isCheckTopic);
        intent.setClass(context, NewSocialTopicDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param context    上下文
     * @Description  跳转到用户列表页面
     */
    public static void start2NewSocialHeadListActivity(Context context, String topicId, String title, int headListType) {
        // headListType tells the user list page which list of users to show for the topic.
        Intent intent = new Intent();
        intent.putExtra("topicId", topicId);
        intent.putExtra("titleName", title);
        intent.putExtra("headListType", headListType);
        intent.setClass(context, NewSocialUserHeadListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到对话框显示页面
     */
    public static void start2LoginDialogActivity(String message) {
        // Built with the application Context and started through UIHelper.startActivity, so no
        // caller Context is needed; dialogType 1 with a single button.
        Intent intent = new Intent(QDApplicationUtil.getContext(), QDGlobalDialogActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("dialogType", 1);
        intent.putExtra("singleButton", true);
        UIHelper.startActivity(intent);
    }

    /**
     * 跳转到对话框显示页面
     */
    public static void start2AccountForbiddenActivity(String message) {
        // Same dialog page with dialogType 4 and a single button.
        Intent intent = new Intent(QDApplicationUtil.getContext(), QDGlobalDialogActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("dialogType", 4);
        intent.putExtra("singleButton", true);
        UIHelper.startActivity(intent);
    }

    /**
     * dialogType 2 with two buttons and a skip model; FLAG_ACTIVITY_NEW_TASK is added to the given
     * Context's start.
     */
    public static void start2CarNoticeDialog(Context context, String message, String skipModel) {
        Intent intent = new Intent();
        intent.putExtra("message", message);
        intent.putExtra("dialogType", 2);
        intent.putExtra("singleButton", false);
        intent.putExtra("skipModel", skipModel);
        intent.setClass(context, QDGlobalDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     *  @Description 跳转到加群申请详情页面
     */
    public static void start2SocialJoinGroupApplyActivity(Context context) {
        // Opens join requests; no extras.
        Intent intent = new Intent(context, NewSocialJoinGroupApplyActivity.class);
        context.startActivity(intent);
    }

    public static void start2CarMainActivity() {

        // Collects the project id of every bound room in order, keeping duplicates: rooms in
        // projects A, A and B give [A, A, B]; a null room list gives an empty list.
        ArrayList<String> bingRoomProjectIds = new ArrayList<>();
        if (GlobleConstant.userAllRooms != null) {
            for (BrickBindingRoomBean item : GlobleConstant.userAllRooms) {
                // item.getRoom() is dereferenced, so every stored binding must hold a room.
                bingRoomProjectIds.add(item.getRoom().getProjectId());
            }
        }

        // Application Context and UIHelper.startActivity, so no caller Context is needed; the
        // current project id is sent with the list.
        Intent intent = new Intent(QDApplicationUtil.getContext(), CarMainActivity.class);
        intent.putExtra("currentProjectId", UserInfoUtil.getProjectID());
        intent.putStringArrayListExtra("bingRoomProjectIds", bingRoomProjectIds);
        UIHelper.startActivity(intent);
    }

    public static void start2TagTopicActivity(Context mContext, String themeId, String tagId, String tagName) {
        // The Intent is built from the application Context but started from mContext; the keys are
        // spelled "themId" and "tagNAME", which the list page must read exactly.
        Intent intent = new Intent(QDApplicationUtil.getContext(), NewSocialTagTopicListActivity.class);
        intent.putExtra("themId", themeId);
        intent.putExtra("tagId", tagId);
        intent.putExtra("tagNAME", tagName);
        mContext.startActivity(intent);
    }

    public static void start2TagTopicActivity(Context mContext, String themeId, String tagId) {
        // Same page without a tag name; the keys keep the "themId" spelling.
        Intent intent = new Intent(QDApplicationUtil.getContext(), NewSocialTagTopicListActivity.class);
        intent.putExtra("themId", themeId);
        intent.putExtra("tagId", tagId);
        mContext.startActivity(intent);
    }

    public static void start2BannerTopicActivity(Context mContext, String bannerId) {
        // Banner topics are keyed by key_banner_id.
        Intent intent = new Intent(mContext, NewSocialBannerTopicActivity.class);
        intent.putExtra("key_banner_id", bannerId);
        mContext.startActivity(intent);
    }
}
