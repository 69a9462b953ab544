/*
 * Launches the app's screens from one place. Each static method builds an explicit Intent for one
 * target activity, adds extras whose string keys must match what that activity reads, and starts
 * it directly, for a result, or through UIHelper. Many entry points first gate the jump behind a
 * UserInfoUtil login or role check, a MaterialPermissions runtime-permission callback, or a
 * project property from UserInfoUtil.getProjectProperty, and they navigate only from inside the
 * success callback. startAction, butlerTabAction, startSocialActivityAction and start2MsgAction
 * turn string or numeric codes into calls to the specific launchers. The class holds no instance
 * state: what callers and receiving screens share is the request-code constants, the intent key
 * strings and the role lists built by the get*Permissions helpers.
 */
package com.taldabex.community.global.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.activity.BrickBindRoomByIdCardActivity;
import com.taldabex.community.business.baseinfo.brick.activity.BrickBindingRoomActivity;
import com.taldabex.community.business.baseinfo.brick.activity.BrickConfirmPhoneActivity;
import com.taldabex.community.business.baseinfo.brick.activity.BrickSelectBindingRoomActivity;
import com.taldabex.community.business.baseinfo.brick.activity.BrickSelectBuildActivity;
import com.taldabex.community.business.baseinfo.brick.activity.BrickSelectCityActivity;
import com.taldabex.community.business.baseinfo.brick.activity.BrickSelectGroupActivity;
import com.taldabex.community.business.baseinfo.brick.activity.BrickSelectProjectActivity;
import com.taldabex.community.business.baseinfo.brick.activity.BrickSelectRoomActivity;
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
import com.taldabex.community.business.home.activity.HomeMoreActivity;
import com.taldabex.community.business.home.activity.HomeMoreServiceActivity;
import com.taldabex.community.business.home.activity.HomeNoticeDetailActivity;
import com.taldabex.community.business.home.activity.HomeSearchActivity;
import com.taldabex.community.business.home.activity.HomeSeekActivity;
import com.taldabex.community.business.home.activity.LauncherActivity;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.activity.ScanActivity;
import com.taldabex.community.business.home.activity.SingleLogingAlertActivity;
import com.taldabex.community.business.home.activity.SplashActivity;
import com.taldabex.community.business.home.bean.HomeBannerBean;
import com.taldabex.community.business.home.bean.HomeNoticeBean;
import com.taldabex.community.business.manager.activity.ManagerAccidentAddActivity;
import com.taldabex.community.business.manager.activity.ManagerAccidentDetailActivity;
import com.taldabex.community.business.manager.activity.ManagerAccidentEvaluateActivity;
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
import com.taldabex.community.business.manager.activity.ManagerInvitationQRCodeActivity;
import com.taldabex.community.business.manager.activity.ManagerMyKeyActivity;
import com.taldabex.community.business.manager.activity.ManagerMyKeyMoreActivity;
import com.taldabex.community.business.manager.activity.ManagerNoticeDetailActivity;
import com.taldabex.community.business.manager.activity.ManagerNoticeListActivity;
import com.taldabex.community.business.manager.activity.ManagerParkEnvironmentActivity;
import com.taldabex.community.business.manager.activity.ManagerPassBlueCodeActivity;
import com.taldabex.community.business.manager.activity.ManagerPassQRCodeActivity;
import com.taldabex.community.business.manager.activity.ManagerPropertyBillActivity;
import com.taldabex.community.business.manager.activity.ManagerPropertyBillNotPayActivity;
import com.taldabex.community.business.manager.activity.ManagerPropertyBillOrderResultActivity;
import com.taldabex.community.business.manager.activity.ManagerShowProjectPhoneActivity;
import com.taldabex.community.business.manager.activity.ManagerUnBindRoomPropertyBillActivity;
import com.taldabex.community.business.manager.activity.ManagerUnbdingRoomOrderResultActivity;
import com.taldabex.community.business.manager.activity.ManagerVisitorActivity;
import com.taldabex.community.business.manager.activity.QueryCodeActivity;
import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.taldabex.community.business.manager.bean.ManagerEvaluationLabelBean;
import com.taldabex.community.business.manager.bean.ManagerHouseOwerBean;
import com.taldabex.community.business.manager.bean.ManagerInvitationBean;
import com.taldabex.community.business.manager.bean.ManagerNoticeBean;
import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.business.manager.bean.ManagerWorkTasksBean;
import com.taldabex.community.business.mine.home.activity.MineAddressInputActivity;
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
import com.taldabex.community.business.mine.wallet.activity.WalleIntegralActivity;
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
import com.taldabex.community.business.mine.walletEmotion.activity.FamilyPayAccountDetailActivity;
import com.taldabex.community.business.mine.walletEmotion.activity.FamilyPayCreateAccountActivity;
import com.taldabex.community.business.mine.walletEmotion.activity.FamilyPayHomeActivity;
import com.taldabex.community.business.mine.walletEmotion.activity.FamilyPayOpenActivity;
import com.taldabex.community.business.mine.walletEmotion.activity.FamilyPayOpenSuccessActivity;
import com.taldabex.community.business.mine.walletEmotion.bean.FamilyPayCheckBean;
import com.taldabex.community.business.mine.walletEmotion.bean.FamilyPayHomeBean;
import com.taldabex.community.business.mine.walletEmotion.bean.FamilyPayRelationBean;
import com.taldabex.community.business.mine.walletEmotion.webrequest.FamilyPayService;
import com.taldabex.community.business.shop.activity.ShopConfirmOrderActivity;
import com.taldabex.community.business.shop.activity.ShopGoodsBuyerListActivity;
import com.taldabex.community.business.shop.activity.ShopGoodsCommentActivity;
import com.taldabex.community.business.shop.activity.ShopGoodsDetailActivity_v24;
import com.taldabex.community.business.shop.activity.ShopGoodsListActivity;
import com.taldabex.community.business.shop.activity.ShopSetInvoiceTitleActivity;
import com.taldabex.community.business.shop.activity.ShopShowBigImageActivity;
import com.taldabex.community.business.shop.activity.ShopTypeListActivity;
import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;
import com.taldabex.community.business.shop.bean.ShopMenuBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBaseBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBeanV23;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.business.social.home.activity.SocialActivityChangePagerDetailActivity;
import com.taldabex.community.business.social.home.activity.SocialActivityDetailActivity;
import com.taldabex.community.business.social.home.activity.SocialAddGroupNoticeActivity;
import com.taldabex.community.business.social.home.activity.SocialCommentHistoryListActivity;
import com.taldabex.community.business.social.home.activity.SocialConversationBlackListActivity;
import com.taldabex.community.business.social.home.activity.SocialConversationListActivity;
import com.taldabex.community.business.social.home.activity.SocialGroupControlActivity;
import com.taldabex.community.business.social.home.activity.SocialGroupFeedListActivity;
import com.taldabex.community.business.social.home.activity.SocialGroupNoticeDetailActivity;
import com.taldabex.community.business.social.home.activity.SocialGroupNoticeListActivity;
import com.taldabex.community.business.social.home.activity.SocialGroupQrcodeActiivty;
import com.taldabex.community.business.social.home.activity.SocialInterestGroupActivity;
import com.taldabex.community.business.social.home.activity.SocialJoinGroupApplyActivity;
import com.taldabex.community.business.social.home.activity.SocialNoticeDetailActivity;
import com.taldabex.community.business.social.home.activity.SocialPraisePeopleListActivity;
import com.taldabex.community.business.social.home.activity.SocialReportGroupActivity;
import com.taldabex.community.business.social.home.activity.SocialShareGroupListActivity;
import com.taldabex.community.business.social.home.activity.SocialTagPhotoActivity;
import com.taldabex.community.business.social.home.activity.SocialTagUserListActivity;
import com.taldabex.community.business.social.home.activity.SocialThermographyDetailActivity;
import com.taldabex.community.business.social.home.activity.SocialUserHomeActivity;
import com.taldabex.community.business.social.home.bean.SocialActivityRelevancyPropertyBean;
import com.taldabex.community.business.social.home.bean.SocialFeedCommentsBean;
import com.taldabex.community.business.social.home.view.tag.TagInfo;
import com.taldabex.community.business.social.pushphoto.activity.FilterImageActivity;
import com.taldabex.community.business.social.pushphoto.activity.PushPhotoActivity;
import com.taldabex.community.business.social.pushphoto.activity.PushPhotoAddEditTagActivity;
import com.taldabex.community.business.social.pushphoto.activity.PushPhotoAddTagActivity;
import com.taldabex.community.business.social.pushphoto.activity.PushPhotoSelectImageActivity;
import com.taldabex.community.business.watch.activity.QDBindedListActivity;
import com.taldabex.community.business.watch.activity.QDSettingsFamilyNo;
import com.taldabex.community.business.watch.activity.QDSettingsWatchNo;
import com.taldabex.community.business.watch.activity.QDWatchAddActvity;
import com.taldabex.community.business.watch.activity.QDWatchChangeFamilyNoActivity;
import com.taldabex.community.business.watch.activity.QDWatchChangeIdentityActivity;
import com.taldabex.community.business.watch.activity.QDWatchChangeNickNameActivity;
import com.taldabex.community.business.watch.activity.QDWatchChangeWatchNoActivity;
import com.taldabex.community.business.watch.activity.QDWatchDetailActivity;
import com.taldabex.community.business.watch.activity.QDWatchLocationActivity;
import com.taldabex.community.business.watch.activity.QDWatchOtherAccoutActivity;
import com.taldabex.community.business.watch.activity.QDWatchScanIMEIActivity;
import com.taldabex.community.business.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.watch.bean.WatchBindInfoBean;
import com.taldabex.community.business.watch.bean.WatchFamilyInfoBean;
import com.taldabex.community.business.watch.cache.WatchCacheUtils;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.framework.photo.activity.SelectPhotoActivity;
import com.taldabex.community.framework.photo.activity.SelectPicturesActivity;
import com.taldabex.community.framework.utils.UIHelper;
import com.taldabex.community.global.bean.ServiceBean;
import com.taldabex.community.global.im.ConversationActivity;
import com.taldabex.community.global.im.ConversationGroupActivity;
import com.taldabex.community.global.im.ConversationVoiceActivity;
import com.taldabex.community.global.im.ConversationVoiceListActivity;
import com.taldabex.community.global.im.ImMoreActivity;
import com.taldabex.community.global.func.utils.PhoneUtil;
import com.taldabex.community.global.business.im.MeiQia.MeiQiaUtils;
import com.taldabex.community.global.func.floatlayer.FloatingLayerActivity;
import com.taldabex.community.global.image.ImageViewerActivity;
import com.taldabex.community.global.opendoor.OpenDoorGuardTaskActivity;
import com.taldabex.community.global.opendoor.ShortcutOpenDoorActivity;
import com.taldabex.community.global.opendoor.bean.EntranceGuardTaskBean;
import com.taldabex.community.global.business.pay.PayCheckStandActivity;
import com.taldabex.community.global.service.RetryHttpTaskService;
import com.taldabex.community.global.webview.BeautifulLiveActivity;
import com.taldabex.community.global.webview.activity.WebActivity;
import com.taldabex.community.global.business.webview.activity.WebTakePhotoActivity;
import com.taldabex.community.room.binding.PermissionConstants;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.utils.DateUtils;
import com.selvevio.sdk.utils.ProcessUtil;
import com.taldabex.image.deprecated.ui.gallery.GalleryManagerActivity;
import com.taldabex.image.deprecated.ui.imagepreview.ImagePreviewActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageCtrl {

	/**
	 * Default request code that most for-result launchers here pass to startActivityForResult, so
	 * a caller's onActivityResult must compare against 10002 to recognise their replies. RESPONSE
	 * (10003) is declared next to it as the paired result code.
	 */
	public static final int REQUEST = 10002;
	public static final int RESPONSE = 10003;

	/**
	 * Separate pair for project switching: start2ChangeProject(Activity, boolean) requests with
	 * 10004, so its reply can be told apart from the 10002 replies that the city, project,
	 * building and room selection screens send back.
	 */
	public static final int REQUEST_CHANGEPROJECT = 10004;
	public static final int RESPONSE_CHANGEPROJECT = 10005;


	/**
	 * Intent extra keys shared with receiving screens; the receiver looks up the string values, so
	 * changing a value breaks the link even if the constant name stays the same.
	 */
	public final static String INTENT_TAG_ISSHOWTITLE = "isshowtitle";
	public final static String INTENT_TAG_ISPUSH = "isPush";

	/*** 拨打电话 **/
	public static void start2CallbyPhone(final Activity activity, final String phone) {
		// Prefixes the raw number with the tel: scheme, for example phone "123" becomes "tel:123".
		// The number is neither validated nor trimmed, so spaces or dashes reach the dialler as
		// given.
		final String url = "tel:" + phone;
		start2CallbyUrl(activity, url);
	}


	/**
	 * Dials a ready-made URI once CALL_PHONE is confirmed. The actual call is placed by
	 * start2CallbyUrlPermissionOK, which runs only from the MaterialPermissions success callback,
	 * so this method itself never starts the call.
	 */
	public static void start2CallbyUrl(final Activity activity, final String url) {
		MaterialPermissions.checkDangerousPermissions(activity, Manifest.permission.CALL_PHONE, new IMaterialPermissionsResult() {
			@Override
			public void onPermissionResultSuccess()
			{
				start2CallbyUrlPermissionOK(activity, url);
			}
		});
	}
	//电话权限申请成功，打开通话页面
	public static void start2CallbyUrlPermissionOK(final Activity activity, final String url){
		// ACTION_CALL dials at once instead of showing the dialler, which is why CALL_PHONE has to
		// be held already; reaching this method without going through start2CallbyUrl means no
		// permission check is made first.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);//android.intent.action.CALL
		intent.setData(Uri.parse(url));
		activity.startActivity(intent);
	}
	/**
	 * Opens the category screen with a preloaded menu list under "list". The cast to Serializable
	 * succeeds only when the list implementation is serializable, as ArrayList is; otherwise
	 * ClassCastException is thrown before any intent is sent.
	 */
	public static void start2ShopTypeList(Context mContext,List<ShopMenuBean> lists) {
		Intent intent = new Intent();
		intent.putExtra("list",(Serializable)lists);
		intent.setClass(mContext, ShopTypeListActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * Plain entry to the category screen with no extras at all; start2ShopMainActivity routes here
	 * for the shop home.
	 */
	public static void start2ShopTypeList(Context mContext) {
		Intent intent = new Intent();
		intent.setClass(mContext, ShopTypeListActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * Preselects a category by id under "id" without sending a menu list, in contrast to the
	 * list-carrying overloads.
	 */
	public static void start2ShopTypeList(Context mContext,String id) {
		Intent intent = new Intent();
		intent.setClass(mContext, ShopTypeListActivity.class);
		intent.putExtra("id",id);
		mContext.startActivity(intent);
	}

	/**
	 * Starts customer-service chat with no context map; the null value passes through start2MeiQia
	 * to MeiQiaUtils.conversation unchanged.
	 */
	public static void start2MeiQiaFromMine(Activity mContext) {
		start2MeiQia(mContext,null);
	}
	public static void start2MeiQiaFromGoodsDetail(Activity mContext,ShopGoodsDetailBean goodsDetailBean) {
		// Builds the context map shown in the service chat: keys are Chinese display labels and
		// the source and business labels are fixed strings, while name and id come from the bean.
		// goodsDetailBean must be non-null or this throws NullPointerException.
		HashMap<String, String> map = new HashMap<>();
		map.put("来源","商品详情");
		map.put("业态名称","乐购");
		map.put("商品名称",goodsDetailBean.getGoodsName());
		map.put("商品ID",goodsDetailBean.getGoodsId());
		start2MeiQia(mContext,map);
	}

	/**
	 * Sends an order from the order list as chat context. Status name, totals and business name
	 * are read straight from the bean; source, payment status and payment type are translated from
	 * codes through lookup maps; the creation time is formatted by DateUtils.
	 */
	public static void start2MeiQiaFromOrderList(Activity mContext,MineShopOrderListBean orderBean) {
		HashMap<String, String> map = new HashMap<>();
		map.put("来源","订单");
		map.put("业态名称",orderBean.getBusinessName());
		map.put("订单号",orderBean.getOrderCode());
		map.put("订单状态",orderBean.getOrderStatusName());
		map.put("订单总额",orderBean.getTotalPrice());
		map.put("优惠金额",orderBean.getTotalDiscount());
		map.put("实付金额",orderBean.getTotalRealPay());
		// A source code missing from SourceTypeMap yields null, and HashMap accepts null values,
		// so an unknown code stores null for that label here instead of failing.
		map.put("订单来源",QdApplication.SourceTypeMap.get(orderBean.getSourceType()));
		map.put("支付状态",QdApplication.PayStatusMap.get(orderBean.getPaymentStatus()));
		map.put("付款方式", PayCheckStandActivity.getPayMentName(orderBean.getPaymentType()));
		map.put("下单时间",DateUtils.formatDatetime(orderBean.getCreateTime()));
		start2MeiQia(mContext,map);
	}

	/**
	 * Same labels as the list variant, but every value is read through getOrderBase(), which must
	 * be non-null; the status text is looked up in OrderStatusMap from a status code instead of
	 * being taken as a name, and the business label is fixed.
	 */
	public static void start2MeiQiaFromOrderDetail(Activity mContext,MineShopOrderBean orderBean) {
		HashMap<String, String> map = new HashMap<>();
		map.put("来源","订单");
		map.put("业态名称","乐购");
		map.put("订单号",orderBean.getOrderBase().getOrderCode());
		map.put("订单状态",QdApplication.OrderStatusMap.get(orderBean.getOrderBase().getOrderStatus()));
		map.put("订单总额",orderBean.getOrderBase().getTotalPrice());
		map.put("优惠金额",orderBean.getOrderBase().getTotalDiscount());
		map.put("实付金额",orderBean.getOrderBase().getTotalRealPay());
		map.put("订单来源",QdApplication.SourceTypeMap.get(orderBean.getOrderBase().getSourceType()));
		map.put("支付状态",QdApplication.PayStatusMap.get(orderBean.getOrderBase().getPaymentStatus()));
		map.put("付款方式", PayCheckStandActivity.getPayMentName(orderBean.getOrderBase().getPaymentType()));
		map.put("下单时间",DateUtils.formatDatetime(orderBean.getOrderBase().getCreateTime()));
		start2MeiQia(mContext,map);
	}

	/**
	 * Gate for the service chat: the login check runs first, then CAMERA, READ_EXTERNAL_STORAGE
	 * and RECORD_AUDIO are checked one after another, each started from the success callback of
	 * the previous one. MeiQiaUtils.conversation sits at the end of this chain, so if login does
	 * not forward or any one check does not report success, no conversation is opened.
	 */
	public static void start2MeiQia(final Activity mContext,final HashMap<String, String> info) {
		UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
			@Override
			public void onForward() {
				// The nesting sets the order: the storage check is not even started until the
				// camera check succeeds, and the audio check in turn waits for storage.
				MaterialPermissions.checkDangerousPermissions(mContext, Manifest.permission.CAMERA, new IMaterialPermissionsResult() {
					@Override
					public void onPermissionResultSuccess()
					{
						MaterialPermissions.checkDangerousPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, new IMaterialPermissionsResult() {
							@Override
							public void onPermissionResultSuccess()
							{
								MaterialPermissions.checkDangerousPermissions(mContext, Manifest.permission.RECORD_AUDIO, new IMaterialPermissionsResult() {
									@Override
									public void onPermissionResultSuccess()
									{
										// info is captured from the outer parameter and is null
										// when the call came from start2MeiQiaFromMine.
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
	 * Combines the menu list and a preselected category id. Unlike the other overloads it starts
	 * through UIHelper.startActivity, so mContext only resolves the component class;
	 * startSocialActivityAction calls this for goods sub-type 403.
	 */
	public static void start2ShopTypeList(Context mContext,List<ShopMenuBean> lists, String id) {
		Intent intent = new Intent();
		intent.putExtra("list",(Serializable)lists);
		intent.putExtra("id", id);
		intent.setClass(mContext, ShopTypeListActivity.class);
		UIHelper.startActivity(intent);
	}

	/*** 订单结果 **/
	public static void start2ShopOrderResult(Context mContext,String orderCode, Integer paymentType) {
		// Defaults isFromOrderDetail to false, which is what callers outside the order detail
		// screen need.
		start2ShopOrderResult(mContext, orderCode, paymentType, false);
	}
	
	/*** 订单结果 **/
	public static void start2ShopOrderResult(Context mContext,String orderCode, Integer paymentType,Boolean isFromOrderDetail) {
		// paymentType is an Integer and isFromOrderDetail a Boolean, so Java picks the
		// putExtra(String, Serializable) overload for both; a null value is therefore stored
		// without throwing, and the result screen has to cope with it.
		Intent intent = new Intent();
		intent.setClass(mContext, MineShopOrderResultActivity.class);
		intent.putExtra("orderCode", orderCode);
		intent.putExtra("paymentType", paymentType);
		intent.putExtra("isFromOrderDetail", isFromOrderDetail);
		mContext.startActivity(intent);
	}

	/*** 物业账单订单结果**/
	public static void start2PropertyBillOrderResult(Context mContext,String orderCode, Integer paymentType,String totalRealPay) {
		// Result page for a property bill payment; the paid amount travels as display text under
		// totalRealPay next to the order code and payment type.
		Intent intent = new Intent();
		intent.setClass(mContext, ManagerPropertyBillOrderResultActivity.class);
		intent.putExtra("orderCode", orderCode);
		intent.putExtra("paymentType", paymentType);
		intent.putExtra("totalRealPay", totalRealPay);
		mContext.startActivity(intent);
	}

	/*** 解绑房屋订单结果**/
	public static void start2UnBindRoomOrderResult(Context mContext,String orderCode, Integer paymentType,String roomName,String totalRealPay) {
		// Same extras as the property bill result plus the room name, for payments made from the
		// unbound-room bill flow.
		Intent intent = new Intent();
		intent.setClass(mContext, ManagerUnbdingRoomOrderResultActivity.class);
		intent.putExtra("orderCode", orderCode);
		intent.putExtra("paymentType", paymentType);
		intent.putExtra("totalRealPay", totalRealPay);
		intent.putExtra("roomName", roomName);
		mContext.startActivity(intent);
	}

	/*** 确认订单 */
	public static void start2ConfirmOrder(Activity mContext,ShopPreOrderBeanV23 preOrderBean,int requestCode) {
		// The reply comes back to mContext under the caller's requestCode, and the pre-order bean
		// is stored under the confirm screen's own PRE_ORDER_INFO constant, so sender and receiver
		// share one key definition.
		Intent intent = new Intent();
		intent.setClass(mContext, ShopConfirmOrderActivity.class);
		intent.putExtra(ShopConfirmOrderActivity.PRE_ORDER_INFO, preOrderBean);
		mContext.startActivityForResult(intent, requestCode);
	}

	/**
	 * Each of these goods-list launchers sends exactly one filter source: categoryId here, and
	 * recommendId, skuIds or activityId in the siblings below; the optional title is the only
	 * extra they combine with it.
	 */
	public static void start2GoodsListByCategoryId(Context mContext,String categoryID) {
		Intent intent = new Intent();
		intent.setClass(mContext, ShopGoodsListActivity.class);
		intent.putExtra("categoryId", categoryID);
		mContext.startActivity(intent);
	}

	public static void start2GoodsListByRecommendId(Context mContext,String recommendId) {
		Intent intent = new Intent();
		intent.setClass(mContext, ShopGoodsListActivity.class);
		intent.putExtra("recommendId", recommendId);
		mContext.startActivity(intent);
	}

	/**
	 * Recommend-id filter with an explicit page title under "title".
	 */
	public static void start2GoodsListByRecommendIdAndTitle(Context mContext,String recommendId,String title) {
		Intent intent = new Intent();
		intent.setClass(mContext, ShopGoodsListActivity.class);
		intent.putExtra("recommendId", recommendId);
		intent.putExtra("title", title);
		mContext.startActivity(intent);
	}
	/**
	 * putStringArrayListExtra needs an ArrayList, so skuIds must be an ArrayList instance or the
	 * cast throws ClassCastException; startSocialActivityAction passes the entity's sku id list
	 * straight through for sub-type 402.
	 */
	public static void start2GoodsListBySkuIds(Context mContext,List<String> skuIds) {
		Intent intent = new Intent();
		intent.setClass(mContext, ShopGoodsListActivity.class);
		intent.putStringArrayListExtra("skuIds", (ArrayList<String>) skuIds);
		mContext.startActivity(intent);
	}

	/**
	 * Activity-id filter with a title; start2GoodsListByActivityId below sends the id alone.
	 */
	public static void start2GoodsListByActivityIdAndTitle(Context mContext,String activityId,String title) {
		Intent intent = new Intent();
		intent.setClass(mContext, ShopGoodsListActivity.class);
		intent.putExtra("activityId", activityId);
		intent.putExtra("title", title);
		mContext.startActivity(intent);
	}

	public static void start2GoodsListByActivityId(Context mContext,String activityId) {
		Intent intent = new Intent();
		intent.setClass(mContext, ShopGoodsListActivity.class);
		intent.putExtra("activityId", activityId);
		mContext.startActivity(intent);
	}

	/**
	 * Opens goods detail with the id under "goods_id"; startSocialActivityAction hands a sku id to
	 * this method for sub-type 401.
	 */
	public static void start2GoodsDetail(Context mContext,String goodsID,boolean payable) {
		Intent intent = new Intent();
		intent.setClass(mContext, ShopGoodsDetailActivity_v24.class);
		intent.putExtra("goods_id", goodsID);
		mContext.startActivity(intent);
	}

	/**
	 * Featured goods page keyed by recommendId, a different screen from the general goods list
	 * that also accepts recommendId.
	 */
	public static void start2HomeFeaturedGoodsActivity(Context mContext,String recommendId) {
		Intent intent = new Intent();
		intent.setClass(mContext, HomeFeaturedGoodsActivity.class);
		intent.putExtra("recommendId", recommendId);
		mContext.startActivity(intent);
	}

	/**
	 * The comment content is passed as one string under "comment".
	 */
	public static void start2GoodsCommnet(Context mContext,String comment) {
		Intent intent = new Intent();
		intent.setClass(mContext, ShopGoodsCommentActivity.class);
		intent.putExtra("comment", comment);
		mContext.startActivity(intent);
	}

	public static void start2GoodsBuyerList(Context mContext,String skuId) {
		Intent intent = new Intent();
		intent.setClass(mContext, ShopGoodsBuyerListActivity.class);
		intent.putExtra("skuId", skuId);
		mContext.startActivity(intent);
	}

	/**
	 * Login-gated web page: the intent is built only inside onForward, so url is captured now and
	 * used later, once UserInfoUtil decides to forward. showWebTitle is always true on this path.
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

	/**不需要检查是否登陆了，传入的URL，自行处理**/
	public static void start2WebActivityWithoutLogin(Context mContext,String url)
	{
		// Builds exactly the same extras as start2WebActivity and starts at once.
		Intent intent = new Intent();
		intent.setClass(mContext, WebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("showWebTitle", true);
		mContext.startActivity(intent);
	}

	public static void start2SkipModel(Context mContext) {
		Intent intent = new Intent();
		intent.setClass(mContext, MineTestSkipModelActivity.class);
		mContext.startActivity(intent);
	}
	/**
	 * 展示一张商品大图
	 */
	public static void start2GoodsBigImageActivity(Context mContext,String title,String link ,String id) {
		// Started through UIHelper, so mContext only serves to resolve the class; title, link and
		// id are passed as plain strings.
		Intent intent = new Intent();
		intent.setClass(mContext, ShopShowBigImageActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("link", link);
		intent.putExtra("id", id);
		UIHelper.startActivity(intent);
	}

	/*** 使用条款及隐私协议 **/
	public static void start2ProtocalWebView(Context mContext) {
		// Loads a page bundled in the app assets and sends a fixed "title" extra instead of
		// showWebTitle; no login check is made here.
		Intent intent = new Intent();
		intent.setClass(mContext, WebActivity.class);
		intent.putExtra("url", "file:///android_asset/protocal.html");
		intent.putExtra("title", "云居使用条款及隐私协议");
		mContext.startActivity(intent);
	}

	/*** 注册FirstStep **/
	public static void start2Register(Context mContext) {
		// Registration reuses the deprecated forgot-password launcher with isRegister true, so
		// both flows land on LoginForgetPassWordActivity and differ only by that flag.
		start2ForgetPassWordActivity(mContext, true);
	}

	/*** 社交拍照 **/
	public static void start2SocailPhoto(Context mContext) {
		// Opens the main screen on the social tab with openPhoto true.
		Intent intent = new Intent();
		intent.setClass(mContext, MainActivity.class);
		intent.putExtra("tab", MainActivity.SocialTab);
		intent.putExtra("openPhoto", true);
		mContext.startActivity(intent);
	}

	/*** 主页跳转 **/
	public static void start2MainActivity(Context mContext,int tab) {
		// isFromPush false marks an in-app jump; the push variants below set it true and add
		// NEW_TASK.
		Intent intent = new Intent();
		intent.setClass(mContext, MainActivity.class);
		intent.putExtra("tab", tab);
		intent.putExtra("isFromPush", false);
		mContext.startActivity(intent);
	}

	/*** 主页跳转,推送消息才使用 **/
	public static void start2MainActivityFromPush(Context mContext,int tab) {
		// NEW_TASK is added because push handlers may call this with a non-Activity context, and
		// Android refuses to start an activity from such a context without that flag.
		Intent intent = new Intent();
		intent.setClass(mContext, MainActivity.class);
		intent.putExtra("tab", tab);
		intent.putExtra("isFromPush", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
		// 将离线推送页面移到前台
		ProcessUtil.moveToFront(mContext);
	}

	/*** 推送跳转主页，携带跳转数据 **/
	public static void start2MainActivityFromPush(Context mContext,String skipJson) {
		// Forwards a push payload: the raw skipJson string goes to MainActivity on the home tab
		// unparsed, so parsing and any failure happen on the receiving side.
		Intent intent = new Intent();
		intent.setClass(mContext, MainActivity.class);
		intent.putExtra("tab", MainActivity.HomeTab);
		intent.putExtra("skipJson", skipJson);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
		// 将离线推送页面移到前台
		ProcessUtil.moveToFront(mContext);
	}

	/*** im推送跳转到主页 **/
	public static void start2MainActivityFromImPush(Context mContext,String imName,
													String imPath,String imTargetId,
													String imTitle,boolean isFromWatch,boolean isFromGroup) {
		// IM push jump: the conversation details ride along as extras on a social-tab launch with
		// fromIm true, plus two flags saying whether the target is a watch or a group.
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
		// 将离线推送页面移到前台
		ProcessUtil.moveToFront(mContext);
	}

	/** 选择城市 启动 **/
	public static void start2SelectedCityActivity(Activity mContext,boolean isEnterLogin) {
		// City selection replies under REQUEST; isEnterLogin is forwarded unchanged.
		Intent intent = new Intent();
		intent.setClass(mContext, BrickSelectCityActivity.class);
		intent.putExtra("isEnterLogin", isEnterLogin);
		mContext.startActivityForResult(intent, PageCtrl.REQUEST);
	}
	/** 选择项目 启动 **/
	public static void start2SelectedProjectActivity(Activity mContext,boolean isColose) {
		// isColose is stored under the all-lowercase key "isclose"; key spelling and case vary
		// between screens in this file, so each one has to match its receiver exactly.
		Intent intent = new Intent();
		intent.setClass(mContext, BrickSelectProjectActivity.class);
		intent.putExtra("isclose", isColose);
		mContext.startActivityForResult(intent, PageCtrl.REQUEST);
	}
	/** 选择楼栋 **/
	public static void start2SelectedBulidActivity(Activity mContext,String groupId) {
		// Building list filtered by the groupId extra, replying under REQUEST.
		Intent intent = new Intent();
		intent.putExtra("groupId", groupId);
		intent.setClass(mContext, BrickSelectBuildActivity.class);
		mContext.startActivityForResult(intent, PageCtrl.REQUEST);
	}

	/** 选择苑区 **/
	public static void start2SelectGroupActivity(Context mContext) {
		// Started through UIHelper with no result expected, unlike the other selection screens
		// that reply under REQUEST.
		Intent intent = new Intent();
		intent.setClass(mContext, BrickSelectGroupActivity.class);
		UIHelper.startActivity(intent);
	}

	/** 选择房间 **/
	public static void start2BrickSelectBindingRoomActivity(Activity mContext,int valiType) {
		// Room selection with a validation type under "valiType", replying under REQUEST.
		Intent intent = new Intent();
		intent.setClass(mContext, BrickSelectBindingRoomActivity.class);
		intent.putExtra("valiType",valiType);
		mContext.startActivityForResult(intent, PageCtrl.REQUEST);
	}

	/** 选择房间 **/
	public static void start2BrickSelectBindingRoomActivityForResult(Activity mContext,int requestCode) {
		// Same room screen without valiType and with a caller-chosen request code.
		Intent intent = new Intent();
		intent.setClass(mContext, BrickSelectBindingRoomActivity.class);
		mContext.startActivityForResult(intent, requestCode);
	}
	/** 选择房间信息 **/
	public static void start2SelectedRoomActivity(Activity mContext) {
		// Room information selection, replying under REQUEST.
		Intent intent = new Intent();
		intent.setClass(mContext, BrickSelectRoomActivity.class);
		mContext.startActivityForResult(intent, PageCtrl.REQUEST);
	}

	/** 购物车 **/
	public static void start2CartActivity(final Context mContext) {
		// The cart opens only from the login callback and is started through UIHelper.
		UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
			@Override
			public void onForward() {
				Intent intent = new Intent();
				intent.setClass(mContext, MineCartInfoActivity.class);
				UIHelper.startActivity(intent);
			}
		});
	}

	public static void start2LoginActivity(Context mContext, boolean isNotForwardMainActivity,boolean isBackBtnShow) {
		// The first boolean is written under the key "isClose" and the second under
		// "isBackBtnShow", so "isClose" is the name to look for in LoginActivityV201.
		Intent intent = new Intent();
		intent.setClass(mContext, LoginActivityV201.class);
		intent.putExtra("isClose", isNotForwardMainActivity);
		intent.putExtra("isBackBtnShow", isBackBtnShow);
		UIHelper.startActivity(intent);
	}

	public static void start2LoginActivityForResult(Activity mContext, boolean isNotForwardMainActivity,boolean isBackBtnShow,int requestCode) {
		// Same extras as start2LoginActivity but started for a result under the caller's
		// requestCode.
		Intent intent = new Intent();
		intent.setClass(mContext, LoginActivityV201.class);
		intent.putExtra("isClose", isNotForwardMainActivity);
		intent.putExtra("isBackBtnShow", isBackBtnShow);
        mContext.startActivityForResult(intent, requestCode);
	}


	public static void start2ForgetGestureActivity(Context mContext) {
		// Reuses the login screen for a forgotten gesture: both isClose and isBackBtnShow are
		// forced true and isForgetGesture is added.
		Intent intent = new Intent();
		intent.setClass(mContext, LoginActivityV201.class);
		intent.putExtra("isClose", true);
		intent.putExtra("isBackBtnShow",true);
		intent.putExtra("isForgetGesture",true);
		UIHelper.startActivity(intent);
	}
	/*** 注册设置密码界面启动 **/
	public static void start2RegistActivityV201(Activity activity, String phoneNum) {
		// isRegist true selects the registration mode of the password screen, which is started
		// without a result.
		Intent intent = new Intent();
		intent.setClass(activity, SettingsPasswordActivityV201.class);
		intent.putExtra("phoneNum", phoneNum);
		intent.putExtra("isRegist", true);
		activity.startActivity(intent);
	}

	/**
	 * 忘记密码界面启动
	 */
	public static void start2ForgetActivityV201(Activity activity, String phoneNum) {
		// Same screen with isRegist false, started for a result with the fixed request code 101,
		// which the caller's onActivityResult must check.
		Intent intent = new Intent();
		intent.setClass(activity, SettingsPasswordActivityV201.class);
		intent.putExtra("phoneNum", phoneNum);
		intent.putExtra("isRegist", false);
		activity.startActivityForResult(intent,101);
	}

	/*** 扫码进入界面 ***/
	public static void start2RegistFromCodeActivity(final Context mContext, String codeId, String roomId) {
		// Code-based registration: isregist and fromCode are both true and the codeId and roomId
		// from the scanned code are passed on. The key here is lowercase "isregist", while the
		// password screen above uses "isRegist".
		Intent intent = new Intent();
		intent.putExtra("isregist", true);
		intent.putExtra("fromCode", true);
		intent.putExtra("codeId", codeId);
		intent.putExtra("roomId", roomId);
		intent.setClass(mContext, LoginForgetPassWordActivity.class);
		UIHelper.startActivity(intent);
	}


	/*** 注册启动 ***/
	@Deprecated
	public static void start2ForgetPassWordActivity(final Context mContext,boolean isRegister) {
		// Shared by start2Register with true and by forgot-password callers with false; the flag
		// is the only difference between the two flows.
		Intent intent = new Intent();
		intent.putExtra("isregist", isRegister);
		intent.setClass(mContext, LoginForgetPassWordActivity.class);
		UIHelper.startActivity(intent);
	}

	/*** 扫码注册完成 **/
	public static void start2RegistCodeActivity(final Context mContext,LoginCodeUserbean result) {
		// Hands the code-registration result bean to the success screen under "info", started
		// through UIHelper.
		Intent intent = new Intent();
		intent.putExtra("info", result);
		intent.setClass(mContext, LoginRegistCodeSuccActivity.class);
		UIHelper.startActivity(intent);
	}

	/**
	 * 绑定房屋列表（账单入口）
	 * */

	public static void start2HouseSelectedActivityForResultFromBill(Activity mContext,ArrayList<Integer> hkIndentityList) {
		Intent intent = new Intent();
		intent.setClass(mContext, MineHouseSelectedActivity.class);
		//拿着身份，显示不同的房屋列表
		intent.putIntegerArrayListExtra("hkIndentityList", hkIndentityList);
		//标识是从账单入口进入的
		intent.putExtra("isFromBill", true);
		// The reply uses REQUEST, the same code as the non-bill overloads, so a caller that
		// launches both cannot tell them apart by request code alone.
		mContext.startActivityForResult(intent, REQUEST);
	}

	/**
	 * 绑定房屋列表
	 * */
	public static void start2HouseSelectedActivityForResult(Activity mContext,ArrayList<Integer> hkIndentityList) {
		// Delegates with isShowProject false.
		start2HouseSelectedActivityForResult( mContext, hkIndentityList, false);
	}
	public static void start2HouseSelectedActivityForResult(Activity mContext,ArrayList<Integer> hkIndentityList,boolean isShowProject) {
		Intent intent = new Intent();
		intent.setClass(mContext, MineHouseSelectedActivity.class);
		//拿着身份，显示不同的房屋列表
		intent.putIntegerArrayListExtra("hkIndentityList", hkIndentityList);
		intent.putExtra("isShowProject", isShowProject);
		mContext.startActivityForResult(intent, REQUEST);
	}
	/**
	 * 房屋详情
	 */
	public static void start2HouseDetailActivity(Context mContext, BrickBindingRoomBean room ){
		// Shows one bound room's details, passing the whole bean under "room".
		Intent intent = new Intent();
		intent.setClass(mContext, MineHouseDetailActivity.class);
		intent.putExtra("room", room);
		mContext.startActivity(intent);
	}

	/**
	 * 绑定收货地址
	 */
	public static void start2AddresseeSelectedActivityForResult(Activity mContext,String addressId,int requestCode) {
		// Select mode: isSelectMode true plus the current address id, with the reply under the
		// caller's requestCode; start2AddresseeActivity opens the same screen without these
		// extras.
		Intent intent = new Intent();
		intent.putExtra("selectAddresseeId", addressId);
		intent.putExtra("isSelectMode", true);
		intent.setClass(mContext, MineAddresseeInfoActivity.class);
		mContext.startActivityForResult(intent, requestCode);
	}


	/**
	 * 管理收货地址
	 */
	public static void start2AddresseeActivity(Context mContext) {
		Intent intent = new Intent();
		intent.setClass(mContext, MineAddresseeInfoActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 新建地址
	 */
	public static void start2AddresseeDetailActivityForResult(Activity mContext, MineAddresseeBean mineAddresseeBean, Integer count) {
		// The address bean goes under "addressee" and the count under "addresseeNum"; the request
		// code is the address screen's own REQUEST_CODE_EDIT constant, so replies are matched
		// against that.
		Intent intent = new Intent();
		intent.setClass(mContext, MineAddresseeDetailActivity.class);
		intent.putExtra("addressee", mineAddresseeBean);
		intent.putExtra("addresseeNum",count);
		mContext.startActivityForResult(intent, MineAddresseeInfoActivity.REQUEST_CODE_EDIT);
	}


	/**
	 * 绑定收货地址
	 */
	public static void start2AddressInputActivityForResult(Activity mContext,int requestCode) {
		// Address input with the reply under the caller's request code.
		Intent intent = new Intent();
		intent.setClass(mContext, MineAddressInputActivity.class);
		mContext.startActivityForResult(intent, requestCode);
	}
	/**
	 * 绑定地址选择区域
	 */
	public static void start2AddressAreaSelectActivityForResult(Activity mContext,int requestCode) {
		// Area selection, likewise replying under the caller's request code.
		Intent intent = new Intent();
		intent.setClass(mContext, MineAddressSelectAreaActivity.class);
		mContext.startActivityForResult(intent, requestCode);
	}

	/**跳转到生成码 界面**/
	public static void start2QRCodeActivity(Activity mContext,ManagerAccessBean codebean) {
		// The access code bean goes under "codebean" with the reply under REQUEST;
		// start2PassBlueCodeActivity sends the same bean and key to ManagerPassBlueCodeActivity.
		Intent intent = new Intent();
		intent.setClass(mContext, ManagerPassQRCodeActivity.class);
		intent.putExtra("codebean", codebean);
		mContext.startActivityForResult(intent, PageCtrl.REQUEST);
	}

	/**跳转到 邀请码界面**/
	public static void start2InvateQRCodeActivity(Activity mContext,ManagerInvitationBean date) {
		// Flattens the invitation bean into three strings: its room's project name as the title,
		// the qrcode as codeId and the description; date and date.getRoom() must both be non-null.
		Intent intent = new Intent();
		intent.setClass(mContext, ManagerInvitationQRCodeActivity.class);
		intent.putExtra("title", date.getRoom().getProjectName());
		intent.putExtra("codeId", date.getQrcode());
		intent.putExtra("desc", date.getDescription());
		mContext.startActivityForResult(intent, PageCtrl.REQUEST);
	}

	/**
	 * 报事报修详情
	 */
	public static void start2AccidentDetail(Context mContext,String reportId,String taskId) {
		// reportId travels under the key "replyId", not a key named after the parameter; the task
		// list and butler location launchers below use the same key.
		Intent intent = new Intent();
		intent.setClass(mContext, ManagerAccidentDetailActivity.class);
		intent.putExtra("replyId", reportId);
		intent.putExtra("taskId",taskId);
		mContext.startActivity(intent);
	}

	/**
	 * 新版报事报修详情
	 */
	public static void start2ManagerAccidentTaskListActivity(Context mContext,String reportId) {
		// Same "replyId" key, without a task id.
		Intent intent = new Intent();
		intent.setClass(mContext, ManagerAccidentTaskListActivity.class);
		intent.putExtra("replyId", reportId);
		mContext.startActivity(intent);
	}



	/**
	 * 联系管家定位
	 */
	public static void start2ManagerContactButlerLocationActivity(Context mContext,String reportId) {
		// Butler location screen, again keyed by "replyId".
		Intent intent = new Intent();
		intent.setClass(mContext, ManagerContactButlerLocationActivity.class);
		intent.putExtra("replyId", reportId);
		mContext.startActivity(intent);
	}



	/**
	 * 发起评价
	 */
	public static void start2ManagerAccidentEvaluateActivityForResult(Activity mContext,ManagerAccidentBean accidentBean) {
		// Evaluation is started for a result with
		// ManagerAccidentHistoryActivity.AccidentAddRequest as request code, so the caller matches
		// the reply against that constant.
		Intent intent = new Intent();
		intent.setClass(mContext, ManagerAccidentEvaluateActivity.class);
		intent.putExtra("accidentBean", accidentBean);
		mContext.startActivityForResult(intent, ManagerAccidentHistoryActivity.AccidentAddRequest);
	}

	public static void start2ManagerAccidentEvaluateActivityV24(Activity mContext,ManagerAccidentBean accidentBean)
	{
		// V24 evaluation screen, started without a result.
		Intent intent = new Intent();
		intent.setClass(mContext, ManagerAccidentEvaluateActivityV24.class);
		intent.putExtra("accidentBean", accidentBean);
		mContext.startActivity(intent);
	}
	public static void start2ManagerAccidentEvaluateListActivity( Context mContext, ManagerAccidentBean accidentBean,List<ManagerWorkTasksBean> negativeAccidentList, List<ManagerEvaluationLabelBean> evaluationLabelList) {
		// Both lists are cast to Serializable, so they must be serializable list implementations
		// such as ArrayList or the cast throws.
		Intent intent = new Intent();
		intent.setClass(mContext, ManagerAccidentEvaluateListActivity.class);
		intent.putExtra("accidentBean", accidentBean);
		intent.putExtra("workTasksBeanList",(Serializable) negativeAccidentList);
		intent.putExtra("evaluationLabelList",(Serializable)evaluationLabelList);
		mContext.startActivity(intent);
	}
	/**
	 * Adds a report: the matter-apply role list travels under the literal key "permission", and
	 * the reply uses the caller's requestCode; getMatterApplyPermissions returns an ArrayList,
	 * which makes the cast succeed.
	 */
	public static  void start2AccidentAdd(Activity mContext,Integer requestCode) {
		Intent intent = new Intent();
		intent.putIntegerArrayListExtra("permission", (ArrayList<Integer>) getMatterApplyPermissions());
		intent.setClass(mContext, ManagerAccidentAddActivity.class);
		mContext.startActivityForResult(intent, requestCode);
	}

	/**
	 * 报事报修历史列表
	 */
	public static void start2ManagerAccidentHistoryActivity(final Context mContext) {
		// PROJECT_BSBX must be present in the project properties for the repair service; when it
		// is missing a toast is shown and nothing starts. The MATTER_APPLY branch of startAction
		// repeats exactly these steps.
		if (UserInfoUtil.getProjectProperty("PROJECT_BSBX")!=null)
		{
			// Declared final so the callback can reuse the same list both for the role check and
			// as the intent extra under PERMISSION_KEY.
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
		}
		else
		{
			Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * 添加房屋
	 */
	public static void start2BindingRoom(Activity mContext,BrickRoomBean roomInfo) {
		// Wraps the selected room in a new BrickBindingRoomBean before sending, so the binding
		// screen receives the binding type under "roomInfo" rather than the bare room.
		Intent intent = new Intent();
		intent.setClass(mContext, BrickBindingRoomActivity.class);
		BrickBindingRoomBean bindingRoom = new BrickBindingRoomBean();
		bindingRoom.setRoom(roomInfo);
		intent.putExtra("roomInfo", bindingRoom);
		mContext.startActivityForResult(intent, PageCtrl.REQUEST);
	}
	/**
	 * 绑定房屋
	 */
	public static void start2BindingRoomById(Activity mContext, BrickRoomBean roomInfo) {
		// Unlike start2BindingRoom, the bare room bean goes under "room" to the id-card binding
		// screen.
		Intent intent = new Intent();
		intent.setClass(mContext, BrickBindRoomByIdCardActivity.class);
		intent.putExtra("room", roomInfo);
		mContext.startActivityForResult(intent, PageCtrl.REQUEST);
	}
	/**
	 * 切换项目
	 */
	public static void start2ChangeProject(Activity mContext) {
		// This overload starts project switching at city selection with isEnterLogin false; the
		// two-argument overload goes straight to project selection.
		PageCtrl.start2SelectedCityActivity(mContext, false);
	}

	/**
	 * 查询该项目下的探访码或访客码
	 */
	public static void start2QueryCode(Activity mContext, boolean isVisitor) {
		// isVisitor selects which of the two code kinds the query screen shows.
		Intent intent = new Intent();
		intent.setClass(mContext, QueryCodeActivity.class);
		intent.putExtra("isVisitor",isVisitor);
		mContext.startActivity(intent);
	}



	/**
	 * 切换项目
	 */
	public static void start2ChangeProject(Activity mContext, boolean isChangeProject) {
		// Project selection with the ischangeproject flag, replying under REQUEST_CHANGEPROJECT
		// rather than REQUEST.
		Intent intent = new Intent();
		intent.setClass(mContext, BrickSelectProjectActivity.class);
		intent.putExtra("ischangeproject", isChangeProject);
		mContext.startActivityForResult(intent,REQUEST_CHANGEPROJECT);
	}
	public static void start2onlySelectCityActivity(Activity mContext,boolean isEnterLogin,
													boolean isClosePage) {
		// City selection like start2SelectedCityActivity with an extra isClosePage flag.
		Intent intent = new Intent();
		intent.setClass(mContext, BrickSelectCityActivity.class);
		intent.putExtra("isEnterLogin", isEnterLogin);
		intent.putExtra("isClosePage", isClosePage);
		mContext.startActivityForResult(intent, PageCtrl.REQUEST);
	}

	/** 切换到介绍页面 **/
	public static void start2GuideActivity(Activity mContext, boolean isJump) {
		// Uses the two-argument Intent constructor, which sets the component just as setClass
		// does; isJump is forwarded unchanged.
		Intent intent = new Intent(mContext, LauncherActivity.class);
		intent.putExtra("isJump", isJump);
		mContext.startActivity(intent);
	}

	/**
	 * 通知公告详情
	 */
	public static void start2ButlerNoticeDetailActivity(Context mContext, ManagerNoticeBean notice) {
		// Full-bean variant: the notice object goes under "notice".
		Intent intent = new Intent();
		intent.setClass(mContext, ManagerNoticeDetailActivity.class);
		intent.putExtra("notice", notice);
		mContext.startActivity(intent);
	}

	/**
	 * 通知公告详情
	 */
	public static void start2ButlerNoticeDetailActivity(Context mContext, String noticeId)
	{
		// Id-only variant: sends "noticeID" instead of a bean, for callers that hold no loaded
		// notice.
		Intent intent = new Intent();
		intent.setClass(mContext, ManagerNoticeDetailActivity.class);
		intent.putExtra("noticeID", noticeId);
		mContext.startActivity(intent);
	}

	/**
	 * 通知公告详情
	 */
	public static void start2HomeNoticeDetailActivity(Context mContext, HomeBannerBean notice) {
		// Home notice detail with the banner bean under "notice".
		Intent intent = new Intent();
		intent.setClass(mContext, HomeNoticeDetailActivity.class);
		intent.putExtra("notice", notice);
		mContext.startActivity(intent);
	}

	/**
	 * 通知公告详情
	 */
	public static void start2HomeNoticeDetailActivity(Context mContext, String noticeId)
	{
		// Home notice detail by id under "noticeID".
		Intent intent = new Intent();
		intent.setClass(mContext, HomeNoticeDetailActivity.class);
		intent.putExtra("noticeID", noticeId);
		mContext.startActivity(intent);
	}

	/**
	 * 首页更多
	 */
	public static void start2HomeMoreActivity(Context mContext) {
		Intent intent = new Intent();
		intent.setClass(mContext, HomeMoreActivity.class);
		mContext.startActivity(intent);
	}
	public static void start2ScanActivity(Activity mContext,Boolean isGetReturnData,int requestCode) {
		// isGetReturnData is a Boolean, so it is stored through putExtra(String, Serializable);
		// the scan reply comes back under the caller's requestCode.
		Intent intent = new Intent();
		intent.setClass(mContext, ScanActivity.class);
		intent.putExtra("isGetReturnData",isGetReturnData);
		mContext.startActivityForResult(intent,requestCode);
	}
	public static void start2ScanActivity(Context mContext) {
		// Fire-and-forget scan with no extras; startAction uses this for its scan key.
		Intent intent = new Intent();
		intent.setClass(mContext, ScanActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 选中的图片预览
	 */
	public static void start2ImageViewerActivity( Activity mContext,ArrayList<String> images, int selectItem) {
		// overridePendingTransition is called straight after startActivity so the zoom animation
		// applies to this launch; images and the start index travel as "images" and "selectItem".
		Intent intent = new Intent(mContext, ImageViewerActivity.class);
		intent.putStringArrayListExtra("images", images);
		intent.putExtra("selectItem", selectItem);
		mContext.startActivity(intent);
		mContext.overridePendingTransition(R.anim.anim_zoomin, R.anim.anim_zoomout);
	}

	/**
	 * 图片预览
	 */
	public static void start2ImagePreviewActivity( Activity mContext,ArrayList<String> images, int selectItem) {
		// Same two arguments for a different viewer, under the keys "image_urls" and
		// "image_index", with a fade instead of a zoom.
		Intent intent = new Intent();
		intent.setClass(mContext, ImagePreviewActivity.class);
		intent.putStringArrayListExtra("image_urls", images);
		intent.putExtra("image_index", selectItem);
		mContext.startActivity(intent);
		mContext.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * 消息中心
	 */
	public static void start2MessageCenter(final Context  mContext) {
		// The message center is login-gated; startAction's SHOP_MESSAGE path wraps this in a
		// second login check of its own.
		UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
			@Override
			public void onForward() {
				Intent intent = new Intent(mContext, MineMessageCenterActivity.class);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * 设置
	 */
	public static void start2SettingActivity(Context  mContext) {
		// Settings screen, no extras and no login check.
		Intent intent = new Intent(mContext, MineSettingActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 无感通行自动设置
	 */
	public static void start2ThroughAutoSettingActivity(Context  mContext) {
		Intent intent = new Intent(mContext, MineThroughAutoSettingActivity.class);
		mContext.startActivity(intent);
	}


	/**
	 * 消息设置
	 */
	public static void start2MessageSettingActivity(Context  mContext) {
		Intent intent = new Intent(mContext, MineMessageSettingActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 系统消息
	 */
	public static void start2SysMessage(Context  mContext) {
		Intent intent = new Intent(mContext, MineSysMessageActivity.class);
		mContext.startActivity(intent);
	}

	public static void start2PropertyBillNotPayActivity(Context mContext, String roomId){
		// Unpaid bills for a single room id.
		Intent intent = new Intent(mContext, ManagerPropertyBillNotPayActivity.class);
		intent.putExtra("roomId", roomId);
		mContext.startActivity(intent);
	}

	/**
	 * 推送后跳转切换项目
	 */
	public static void pushStart2ChangeProject(Context  mContext, int tab, String projectName ) {
		// Push-triggered project change: MainActivity gets the tab, the project name and
		// ischangeProjectDialog true, and the intent is started through UIHelper.
		Intent intent = new Intent(mContext, MainActivity.class);
		intent.putExtra("tab", tab);
		intent.putExtra("projectName", projectName);
		intent.putExtra("ischangeProjectDialog",true);
		//传给主页，推送，主页的优先级处理
		intent.putExtra("isFromPush",true);
		UIHelper.startActivity(intent);
	}

	/**
	 * 绑定房屋来源校验
	 */
	public static void start2ConfirmPhone(Activity mContext,BrickRoomBean item) {
		// Uses the same "roomInfo" key as start2BindingRoom but with the bare BrickRoomBean, so
		// the phone-confirmation screen receives the room type, not the binding wrapper.
		Intent intent = new Intent();
		intent.setClass(mContext, BrickConfirmPhoneActivity.class);
		intent.putExtra("roomInfo", item);
		mContext.startActivityForResult(intent, PageCtrl.REQUEST);
	}

	public static void start2ShowPhoneActivity(Context  mContext,String type) {
		// Phone list by type code; startAction passes "1" for butler numbers. The overload below
		// sends a ready list under "phones" instead.
		Intent intent = new Intent(mContext, ManagerShowProjectPhoneActivity.class);
		intent.putExtra("type", type);
		mContext.startActivity(intent);
	}

	/**
	 * List variant; startSocialActivityAction passes the application's butlerPhones here.
	 */
	public static void start2ShowPhoneActivity(Context  mContext,ArrayList<String> phoneList) {
		Intent intent = new Intent(mContext, ManagerShowProjectPhoneActivity.class);
		intent.putStringArrayListExtra("phones", phoneList);
		mContext.startActivity(intent);
	}

	public static void start2FloatingLayerActivity(Activity context, int imgRes,int requestCode) {
		// Overlay image resource under "img"; no alpha extra is set, unlike the NoAlpha variant.
		Intent intent = new Intent(context, FloatingLayerActivity.class);
		intent.putExtra("img",imgRes);
		context.startActivityForResult(intent,requestCode);
	}
	public static void start2SingleLogingAlertActivity(Context context) {
		Intent intent = new Intent(context, SingleLogingAlertActivity.class);
		context.startActivity(intent);
	}

	public static void start2FloatingLayerActivityNoAlpha(Activity context, int imgRes,int requestCode) {
		// Same overlay with "alpha" set to 0.
		Intent intent = new Intent(context, FloatingLayerActivity.class);
		intent.putExtra("img",imgRes);
		intent.putExtra("alpha",0);
		context.startActivityForResult(intent,requestCode);
	}

	public static void start2FloatingLayerActivity(Fragment context, int imgRes,int requestCode) {
		// Fragment variant: the component is resolved against the hosting activity but the reply
		// is delivered to the fragment's onActivityResult; the fragment must be attached so
		// getActivity() is non-null.
		Intent intent = new Intent(context.getActivity(), FloatingLayerActivity.class);
		intent.putExtra("img",imgRes);
		context.startActivityForResult(intent,requestCode);
	}

	/**
	 * 查看二维码
	 */
	public static void start2MyWalletOrderPosQrcode(Context mContext,String orderCodeUrl,
													String orderCode,String totalPrice) {
		// QR code URL, order code and total price are forwarded as three strings.
		Intent intent = new Intent();
		intent.setClass(mContext, WalletOrderPosQrCodeActivity.class);
		intent.putExtra("qrCodeUrl", orderCodeUrl);
		intent.putExtra("orderCode", orderCode);
		intent.putExtra("totalPrice", totalPrice);
		mContext.startActivity(intent);
	}

	/** 推送跳转,当前用户动态中 **/
	public static void start2PushSocialHomeActivity(Context context, boolean showHistoryMessage) {
		// Push entry to the social tab; setFlags replaces any flags on the intent with NEW_TASK
		// alone.
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("tab", MainActivity.SocialTab);
		intent.putExtra("socialShowHistoryMessage", showHistoryMessage);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	/** 推送跳转 到 社交主页圈子 **/
	public static void start2SocialHomeActivityToGroup(Context context) {
		// Each of these push jumps sets a single boolean (gotoGroup, gotoSquare or gotoTag) for
		// MainActivity on the social tab, always with NEW_TASK.
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("tab", MainActivity.SocialTab);
		intent.putExtra("gotoGroup", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	/** 推送跳转 到 社交广场 **/
	public static void start2SocialGotoSquare(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("tab", MainActivity.SocialTab);
		intent.putExtra("gotoSquare", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	/** 推送跳转 到 社交标签 **/
	public static void start2SocialGotoTags(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("tab", MainActivity.SocialTab);
		intent.putExtra("gotoTag", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	/** 推送跳转 打开社区界面 **/
	public static void start2SocialGotoCommunity(Context context) {
		// No NEW_TASK flag here, unlike the three push jumps above, so the context passed in must
		// be an Activity for startActivity to succeed.
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("tab", MainActivity.SocialTab);
		intent.putExtra("gotoCommunity", true);
		context.startActivity(intent);
	}


	/**
	 * In-app social tab entry with both push-related flags explicitly false.
	 */
	public static void start2SocialHomeActivity(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("tab", MainActivity.SocialTab);
		intent.putExtra("isFromPush", false);
		intent.putExtra("socialShowHistoryMessage", false);
		context.startActivity(intent);
	}

	/** 社交赞列表 **/
	public static void start2SocialPraiseActivity(Context context,String feedId) {
		// Praise list for one feed id.
		Intent intent = new Intent(context, SocialPraisePeopleListActivity.class);
		intent.putExtra("feedId", feedId);
		context.startActivity(intent);
	}

	/** 动态详情activity**/
	public static void start2SocialThreagraphDetailActivity(Context context,String feedId) {
		// Feed detail by id only; the overloads below add isComment or a reply target.
		Intent intent = new Intent(context, SocialThermographyDetailActivity.class);
		intent.putExtra("feedId", feedId);
		context.startActivity(intent);
	}

	/** 动态详情 离散列表**/
	public static void start2SocialChangePagerDetailActivity(Context context,Integer pageNo,Integer pageSize,String feedId, String id, Integer type, boolean isComment, SocialFeedCommentsBean replyFeed, boolean
			isSlide) {
		// All paging and context parameters are forwarded as given; the boxed Integer values go
		// through the Serializable overload of putExtra, so nulls are accepted, and replyFeed may
		// be null.
		Intent intent = new Intent(context, SocialActivityChangePagerDetailActivity.class);
		intent.putExtra("feedId", feedId);
		intent.putExtra("pageNo", pageNo);
		intent.putExtra("pageSize", pageSize);
		intent.putExtra("id", id);
		intent.putExtra("type", type);
		intent.putExtra("isComment", isComment);
		intent.putExtra("replyFeed", replyFeed);
		intent.putExtra("isSlide", isSlide);
		context.startActivity(intent);
	}

	/** 动态详情 **/
	public static void start2SocialChangePagerDetailActivity(Context context,String feedId) {
		// Defaults for a single feed: page 1 of size 1, the cached user's project id as id, square
		// type, isComment false, no reply target and isSlide false. CacheConstant.getmCacheUser()
		// must return a user or this throws NullPointerException.
		start2SocialChangePagerDetailActivity(context,1,1,feedId, CacheConstant.getmCacheUser().getProjectId(), SocialActivityChangePagerDetailActivity.TYPE_SQUARE,false , null,false);
	}


	/** 动态详情activity**/
	public static void start2SocialThreagraphDetailActivity(Context context,String feedId,boolean isComment) {
		// Feed detail with the isComment flag.
		Intent intent = new Intent(context, SocialThermographyDetailActivity.class);
		intent.putExtra("feedId", feedId);
		intent.putExtra("isComment", isComment);
		context.startActivity(intent);
	}

	/** 动态详情activity**/
	public static void start2SocialThreagraphDetailActivity(Context context,String feedId,SocialFeedCommentsBean replyFeed) {
		// Feed detail with the comment being replied to under "replyFeed".
		Intent intent = new Intent(context, SocialThermographyDetailActivity.class);
		intent.putExtra("feedId", feedId);
		intent.putExtra("replyFeed", replyFeed);
		context.startActivity(intent);
	}

	/** 标签页面 **/
	public static void start2SocialTagPhotoActivity(Context context,String tagId,String tagName) {
		// Tag page by tag id and display name.
		Intent intent = new Intent(context, SocialTagPhotoActivity.class);
		intent.putExtra("tagId", tagId);
		intent.putExtra("tagName", tagName);
		context.startActivity(intent);
	}

	/** 标签页面 **/
	public static void start2SocialTagUserActivity(Context context,String tagId) {
		Intent intent = new Intent(context, SocialTagUserListActivity.class);
		intent.putExtra("tagId", tagId);
		context.startActivity(intent);
	}

	/** 活动页面 **/
	public static void start2SocialActivityUserActivity(Context context,String activityId) {
		// Reuses SocialTagUserListActivity with activityId instead of tagId, so the same screen
		// serves both tags and activities.
		Intent intent = new Intent(context, SocialTagUserListActivity.class);
		intent.putExtra("activityId", activityId);
		context.startActivity(intent);
	}

	/** 活动 详情页面  **/
	public static void start2SocialActivityDetailActivity(Context context,String activityId) {
		Intent intent = new Intent(context, SocialActivityDetailActivity.class);
		intent.putExtra("activityId", activityId);
		context.startActivity(intent);
	}

	/** 多选图片 **/
	public static void start2MultiSelectPicture(Activity mContext,
												List<String> selectPics,
												int maxNum,int requestCode) {
		// Previously selected paths and the limit go under "selected_pics" and "max_nums";
		// selectPics must be an ArrayList for the cast.
		Intent intent = new Intent();
		intent.setClass(mContext, SelectPicturesActivity.class);
		intent.putStringArrayListExtra("selected_pics", (ArrayList<String>) selectPics);
		intent.putExtra("max_nums", maxNum);
		mContext.startActivityForResult(intent, requestCode);
	}

	/** h5调用拍照 **/
	public static void start2WebTakePhotoPicture(Activity mContext,int imageNum, String imageType, int requestCode) {
		// Photo request from a web page: image count and image type are forwarded and the reply
		// uses the caller's request code.
		Intent intent = new Intent();
		intent.setClass(mContext, WebTakePhotoActivity.class);
		intent.putExtra("imageNum", imageNum);
		intent.putExtra("imageType", imageType);
		mContext.startActivityForResult(intent, requestCode);
	}

	/** 启动 SelectPhotoActivity **/
	public static void start2SelectPhoto(Activity mContext,List<String> list,int maxNum,int requestCode) {
		// Same keys as the multi-picture launcher but targets SelectPhotoActivity.
		Intent intent = new Intent();
		intent.setClass(mContext, SelectPhotoActivity.class);
		intent.putStringArrayListExtra("selected_pics", (ArrayList<String>) list);
		intent.putExtra("max_nums", maxNum);
		mContext.startActivityForResult(intent, requestCode);
	}

	/** 启动 SelectPhotoActivity **/
	public static void start2SelectPhoto(Fragment fragment,List<String> list,int maxNum,int requestCode) {
		// Fragment variant: the reply reaches the fragment, and getActivity() must be non-null
		// when this is called.
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), SelectPhotoActivity.class);
		intent.putStringArrayListExtra("selected_pics", (ArrayList<String>) list);
		intent.putExtra("max_nums", maxNum);
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * 选择图库
	 * @param imageTotal 剩余张数
     */
	public static void start2GalleryLibrary(Activity activity,int imageTotal,int requestCode){
		// The title colour is passed as a colour resource id, not a resolved colour; this overload
		// also sends the image count under "gallery_image".
		Intent intent = new Intent(activity, GalleryManagerActivity.class);
		intent.putExtra("gallery_title_backgroud", R.color.c12);
		intent.putExtra("gallery_image", imageTotal);
		activity.startActivityForResult(intent,requestCode);
	}

	/**
	 * No image count, and colour c1 instead of c12.
	 */
	public static void start2GalleryLibrary(Activity activity,int requestCode){
		Intent intent = new Intent(activity, GalleryManagerActivity.class);
		intent.putExtra("gallery_title_backgroud", R.color.c1);
		activity.startActivityForResult(intent,requestCode);
	}

	/**
	 * Fragment variant of the count-less gallery launcher; the reply goes to the fragment.
	 */
	public static void start2GalleryLibrary(Fragment fragment,int requestCode){
		Intent intent = new Intent(fragment.getActivity(), GalleryManagerActivity.class);
		intent.putExtra("gallery_title_backgroud", R.color.c1);
		fragment.startActivityForResult(intent,requestCode);

	}
	/** 启动 SelectAlbumActivity **/
	public static void start2SelectAlbumPicture(Activity mContext, List<String> list, int maxNum, int requestCode) {
		// Builds the same intent as start2MultiSelectPicture.
		Intent intent = new Intent();
		intent.setClass(mContext, SelectPicturesActivity.class);
		intent.putStringArrayListExtra("selected_pics", (ArrayList<String>) list);
		intent.putExtra("max_nums", maxNum);
		mContext.startActivityForResult(intent, requestCode);
	}

	/**
	 * 相册管理
	 */
	public static void start2SelectAlbumPicture(Activity mContext, List<String> list, int maxNum, int requestCode,boolean isMangerPage) {
		// Adds the "manager" flag to the picture selection intent.
		Intent intent = new Intent();
		intent.setClass(mContext, SelectPicturesActivity.class);
		intent.putStringArrayListExtra("selected_pics", (ArrayList<String>) list);
		intent.putExtra("max_nums", maxNum);
		intent.putExtra("manager", isMangerPage);
		mContext.startActivityForResult(intent, requestCode);
	}

	/**
	 * H5调用拍摄
	 */
	public static void start2SingleSelectPicture(Activity mContext, int requestCode){
		// "max_nums" is fixed at 1 and no preselection list is sent.
		Intent intent = new Intent();
		intent.setClass(mContext, SelectPicturesActivity.class);
		intent.putExtra("max_nums", 1);
		mContext.startActivityForResult(intent, requestCode);
	}

	/**
	 * H5调用拍摄
	 */
	public static void start2SingleSelectPicture(Fragment mFragment, int requestCode){
		// Fragment variant of the single picture launcher.
		Intent intent = new Intent();
		intent.setClass(mFragment.getActivity(), SelectPicturesActivity.class);
		intent.putExtra("max_nums", 1);
		mFragment.startActivityForResult(intent, requestCode);
	}

	/** 管家Tab  启动 **/
	public static void butlerTabAction(final Context mContext, final ServiceBean serviceBean) {
		// Type 1 opens the content as a URL behind a login check, type 2 treats the content as an
		// action key for startAction, and any other type does nothing.
		switch (serviceBean.getType()) {
			case 1:
				UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
					@Override
					public void onForward() {
						// start2WebActivity performs its own login check too, so on this path the
						// check runs twice.
						PageCtrl.start2WebActivity(mContext, serviceBean.getContent());
					}
				});
				break;
			case 2:
				PageCtrl.startAction(mContext, serviceBean.getContent());
				break;
		}
	}

	/**
	 * Collects the varargs into a new ArrayList in argument order, for example (Owner, Famity)
	 * gives the two-element list [Owner, Famity]; no arguments give an empty list. Returning an
	 * ArrayList is what lets callers cast the result for putIntegerArrayListExtra.
	 */
	public static List<Integer> getPermissisons(Integer... permisstions) {
		List<Integer> permisstionList = new ArrayList<>();
		for(Integer permisstion : permisstions) {
			permisstionList.add(permisstion);
		}
		return permisstionList;
	}

	/**
	 *  管家首页导向
	 */
	public static void startAction(final Context mContext, final String action) {
		// Dispatches a home-page service key to its screen. Most repair-style keys share one gate:
		// PROJECT_BSBX must be present, otherwise a toast says the repair service is not open, and
		// then checkBulterPermisstioin with the matter-apply roles must forward. action is
		// compared with equals, so a null key throws NullPointerException; any key not matched
		// falls through to the final toast.
		if (action.equals("BULTER_PHONE")) {
			//检查权限 并拿到电话号码
			List<Integer> permisstionList = getPermissisons(GlobleConstant.QdRole.Visitor);
			// The role list here holds only the Visitor role.
			UserInfoUtil.checkBulterPermisstioin(mContext, permisstionList, new UserInfoUtil.ForwardCallback() {
				@Override
				public void onForward() {
					//电话号码获取
					ArrayList<String> phones = UserInfoUtil.getProjectPhone("1");
					// Decision by count: exactly one number is dialled at once, several open the
					// phone list page for type "1", and a null or empty list shows a toast.
					if ( phones != null && phones.size() > 0) {
						if ( phones != null && phones.size() == 1) {
							// The cast requires mContext to be an Activity; any other Context
							// throws ClassCastException here.
							PhoneUtil.callPhone((Activity)mContext, phones.get(0));
						}else {
							PageCtrl.start2ShowPhoneActivity(mContext, "1");
						}
					}else {
						Toast.makeText(mContext, "此社区未设置管家电话", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}		else if (action.equals("MY_KEY")) {
			// Door access is decided by the project's PROJECT_TXZ setting inside
			// start2ManagerMyKeyActivity.
			start2ManagerMyKeyActivity(mContext);
		}
		else if (action.equals("WEEKEND_WHERE")) {
			//暂不处理
		}
		else if (action.equals("FOOD_EVERYDAY")) {
			//暂不处理
		}
		else if (action.equals("MY_HOUSE")) {
			//检查权限
			List<Integer> permisstionList = getPermissisons(GlobleConstant.QdRole.Visitor);
			// The house page also needs only the Visitor role.
			UserInfoUtil.checkBulterPermisstioin(mContext, permisstionList, new UserInfoUtil.ForwardCallback() {
				@Override
				public void onForward() {
					PageCtrl.start2MyHouseInfoActivity(mContext);
				}
			});
		}
		else if (action.equals("MATTER_APPLY")) {
			// Same steps as start2ManagerAccidentHistoryActivity.
			if (UserInfoUtil.getProjectProperty("PROJECT_BSBX")!=null)
			{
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
			}
			else
			{
				Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
			}
		}
		else if (action.equals("VISITOR_IN")) {
			start2ManagerVisitorActivity(mContext);
		}
		else if (action.equals("PROPERTY_BILL")) {
			start2ManagerPropertyBillActivity(mContext);
		}
		else if (action.equals("INVITATION")) {
			start2ManagerInvitationActivity(mContext);
		}
		else if (action.equals("JOIN_TALDABEX")) {
			// Scan screen started without a result.
			start2ScanActivity(mContext);
		}
		else if (action.equals("NEIGHBOUR_TOGETHER")) {
			// The neighbour feature requires PROJECT_LJ; its toast text comes from a string
			// resource rather than a literal.
			if (UserInfoUtil.getProjectProperty("PROJECT_LJ")!=null)
			{
				start2SocialHomeActivity(mContext);
			}
			else
			{
				Toast.makeText(mContext, R.string.social_not_open,Toast.LENGTH_SHORT).show();
			}
		}
		else if (action.equals("SHOP_ORDER")) {
			//检查是否登陆了
			UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
                @Override
                public void onForward() {
                    start2MyShopOrderInfoActivity(mContext);
                }
            });

		}
		else if (action.equals("SHOP_MESSAGE")) {
			//检查是否登陆了
			UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
                @Override
                public void onForward() {
                    start2MessageCenter(mContext);
                }
            });

		}
		else if (action.equals("SHOP")) {
			start2ShopMainActivity(mContext);
		} else if (action.equals("COLLECT_PARCELS")) {
			// Parcel collection is function type 4 of ManagerCommonFunctionActivity; in
			// direct-connected mode it opens the accident history screen with the action name
			// instead, and the return keeps the second launch from also running.
			if (UserInfoUtil.getProjectProperty("PROJECT_BSBX")!=null)
			{
				UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
					@Override
					public void onForward() {
						if (UserInfoUtil.isDirectConnectedModle())
						{
							start2AccidentHistoryActivity(mContext,action);
							return;
						}
						// A new role list is built here rather than reusing the one passed to the
						// check; both hold the same seven roles.
						PageCtrl.start2ManagerCommonFunctionActivity(mContext,4,getMatterApplyPermissions());
					}
				});
			}
			else
			{
				Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
			}
		} else if (action.equals("REPLACE_LIGHT")) {
			// The keys from here on use function types 5 to 13: REPLACE_LIGHT 5,
			// REPLACW_PRESSURE_HOSE 6, HANG_PICTURE 7, LINE_INSTALL 8, PIPE_CLEAN 9, OPEN_BOILER
			// 10, APPLIANCE_CLEAN 11, APPLIANCE_REPAIR 12 and OPEN_HYDROPOWER 13; only OPEN_BOILER
			// and OPEN_HYDROPOWER have the direct-connected shortcut.
			if (UserInfoUtil.getProjectProperty("PROJECT_BSBX")!=null)
			{
				UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
					@Override
					public void onForward() {
						PageCtrl.start2ManagerCommonFunctionActivity(mContext,5,getMatterApplyPermissions());
					}
				});
			}
			else
			{
				Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
			}
		} else if (action.equals("REPLACW_PRESSURE_HOSE")) {
			if (UserInfoUtil.getProjectProperty("PROJECT_BSBX")!=null)
			{
				UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
					@Override
					public void onForward() {
						PageCtrl.start2ManagerCommonFunctionActivity(mContext,6,getMatterApplyPermissions());
					}
				});
			}
			else
			{
				Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
			}
		} else if (action.equals("HANG_PICTURE")) {
			if (UserInfoUtil.getProjectProperty("PROJECT_BSBX")!=null)
			{
				UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
					@Override
					public void onForward() {
						PageCtrl.start2ManagerCommonFunctionActivity(mContext,7,getMatterApplyPermissions());
					}
				});
			}
			else
			{
				Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
			}
		} else if (action.equals("LINE_INSTALL")) {
			if (UserInfoUtil.getProjectProperty("PROJECT_BSBX")!=null)
			{
				UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
					@Override
					public void onForward() {
						PageCtrl.start2ManagerCommonFunctionActivity(mContext,8,getMatterApplyPermissions());
					}
				});
			}
			else
			{
				Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
			}
		} else if (action.equals("PIPE_CLEAN")) {
			if (UserInfoUtil.getProjectProperty("PROJECT_BSBX")!=null)
			{
				UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
					@Override
					public void onForward() {
						PageCtrl.start2ManagerCommonFunctionActivity(mContext,9,getMatterApplyPermissions());
					}
				});
			}
			else
			{
				Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
			}
		} else if (action.equals("OPEN_BOILER")) {
			// OPEN_BOILER is function type 10 with the same direct-connected shortcut as
			// COLLECT_PARCELS.
			if (UserInfoUtil.getProjectProperty("PROJECT_BSBX")!=null)
			{
				UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
					@Override
					public void onForward() {
						if (UserInfoUtil.isDirectConnectedModle())
						{
							start2AccidentHistoryActivity(mContext,action);
							return;
						}
						PageCtrl.start2ManagerCommonFunctionActivity(mContext,10,getMatterApplyPermissions());
					}
				});
			}
			else
			{
				Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
			}
		} else if (action.equals("APPLIANCE_CLEAN")) {
			if (UserInfoUtil.getProjectProperty("PROJECT_BSBX")!=null)
			{
				UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
					@Override
					public void onForward() {
						PageCtrl.start2ManagerCommonFunctionActivity(mContext,11,getMatterApplyPermissions());
					}
				});
			}
			else
			{
				Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
			}
		} else if (action.equals("APPLIANCE_REPAIR")) {
			if (UserInfoUtil.getProjectProperty("PROJECT_BSBX")!=null)
			{
				UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
					@Override
					public void onForward() {
						PageCtrl.start2ManagerCommonFunctionActivity(mContext,12,getMatterApplyPermissions());
					}
				});
			}
			else
			{
				Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
			}
		} else if (action.equals("BUTLER_NOTICE")) {
			//社区公告
			start2NoticeListActivity(mContext);
		} else if (action.equals("CONSULT_COMMUNICATE")) {
			// In direct-connected mode the four category keys from here on all open the accident
			// history screen with the action; otherwise CONSULT_COMMUNICATE and
			// SEQUENCE_MAINTENANCE open the consult screen, ENGINEERING_REPAIRS the engineering
			// screen and PARK_ENVIRONMENT the park screen, each receiving the action name.
			if (UserInfoUtil.getProjectProperty("PROJECT_BSBX")!=null)
			{
				UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
					@Override
					public void onForward() {
						if (UserInfoUtil.isDirectConnectedModle()) {
							start2AccidentHistoryActivity(mContext, action);
						} else {
							start2ManagerConsultTalkActivity(mContext, action);
						}
					}
				});
			}
			else
			{
				Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
			}
		} else if (action.equals("ENGINEERING_REPAIRS")) {
			if (UserInfoUtil.getProjectProperty("PROJECT_BSBX")!=null)
			{
				UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
					@Override
					public void onForward() {
						if (UserInfoUtil.isDirectConnectedModle()) {
							start2AccidentHistoryActivity(mContext, action);
						} else {
							start2ManagerEnginRepairsActivity(mContext, action);
						}
					}
				});
			}
			else
			{
				Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
			}
 		} else if (action.equals("SEQUENCE_MAINTENANCE")) {
			// SEQUENCE_MAINTENANCE shares the consult screen with CONSULT_COMMUNICATE; only the
			// actionName extra differs, and getRepairNameByAction maps each to its own title.
			if (UserInfoUtil.getProjectProperty("PROJECT_BSBX")!=null)
			{
				UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
					@Override
					public void onForward() {
						if (UserInfoUtil.isDirectConnectedModle()) {
							start2AccidentHistoryActivity(mContext, action);
						} else {
							start2ManagerConsultTalkActivity(mContext, action);
						}
					}
				});
			}
			else
			{
				Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
			}
		} else if (action.equals("PARK_ENVIRONMENT")) {
			if (UserInfoUtil.getProjectProperty("PROJECT_BSBX")!=null)
			{
				UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
					@Override
					public void onForward() {
						if (UserInfoUtil.isDirectConnectedModle()) {
							start2AccidentHistoryActivity(mContext, action);
						} else {
							start2ManagerParkEnvironmentActivity(mContext, action);
						}
					}
				});
			}
			else
			{
				Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
			}
		} else if (action.equals("OPEN_HYDROPOWER")) {
			// OPEN_HYDROPOWER opens function type 13 unless in direct-connected mode.
			if (UserInfoUtil.getProjectProperty("PROJECT_BSBX")!=null)
			{
				UserInfoUtil.checkBulterPermisstioin(mContext, getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
					@Override
					public void onForward() {
						if (UserInfoUtil.isDirectConnectedModle()) {
							start2AccidentHistoryActivity(mContext, action);
						} else {
							PageCtrl.start2ManagerCommonFunctionActivity(mContext, 13, getMatterApplyPermissions());
						}
					}
				});
			}
			else
			{
				Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			// Fallback toast for any key not matched above.
			Toast.makeText(mContext, "此功能暂未开通！", Toast.LENGTH_SHORT).show();
		}
	}



	/**
	 * iot开启门禁
	 */
	public static void start2ManagerMyKeyActivity(final Context mContext) {
		//选择跳转到那个界面
		ManagerProjectPropertyServiceBean  mppsb = UserInfoUtil.getProjectProperty("PROJECT_TXZ");
		// PROJECT_TXZ decides the door screen: when missing a toast is shown, sub-type "1"
		// requires the open-door roles and opens ManagerMyKeyActivity, and "2" or "3" only need
		// login and open the shortcut door page. Any other sub-type does nothing, and a null
		// sub-type throws on equals.
		if (mppsb==null) {
			Toast.makeText(mContext, "该社区不支持开门", Toast.LENGTH_SHORT).show();
		}else if (mppsb.getSubType().equals("1")) {
			final List<Integer> permisstionList = getOpenDoorPermissions();
			UserInfoUtil.checkBulterPermisstioin(mContext, permisstionList, new UserInfoUtil.ForwardCallback() {
				@Override
				public void onForward() {
					Intent intent = new Intent();
					// Uses the literal key "permission" rather than
					// PermissionConstants.PERMISSION_KEY.
					intent.putIntegerArrayListExtra("permission", (ArrayList<Integer>) permisstionList);
					intent.setClass(mContext, ManagerMyKeyActivity.class);
					mContext.startActivity(intent);
				}
			});
		}else if (mppsb.getSubType().equals("2")||mppsb.getSubType().equals("3")) {
			final List<Integer> permisstionList = getOpenDoorPermissions();
			// Only a login check on this branch; no role list is checked.
			UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
				@Override
				public void onForward() {
					//启动开门页面
					PageCtrl.start2OpenDoorPageActivity(mContext);
				}
			});

		}
	}

	/**
	 * 邀请来访
	 */

	public static void start2ManagerInvitationActivity(Context mContext) {
		// Invitations are limited to the Owner and Famity roles.
		final List<Integer> permisstionList = getPermissisons(GlobleConstant.QdRole.Owner, GlobleConstant.QdRole.Famity);
		UserInfoUtil.checkBulterPermisstioin(mContext, permisstionList, new UserInfoUtil.ForwardCallback() {
			@Override
			public void onForward() {
				Intent intent = new Intent();
				intent.putIntegerArrayListExtra(PermissionConstants.PERMISSION_KEY, (ArrayList<Integer>) permisstionList);
				intent.setClass(mContext, ManagerInvitationActivity.class);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * 物业账单 入口
	 */
	public static void start2ManagerPropertyBillActivity(Context mContext) {

		// PROJECT_LH with sub-type "1" selects the strict path: role check, then the bill page
		// only when UserInfoUtil finds a default room for those roles, and nothing opens
		// otherwise. Any other configuration, including a missing PROJECT_LH, uses a login check
		// and falls back to the unbound-room bill page when there is no default room.
		ManagerProjectPropertyServiceBean  mppsb = UserInfoUtil.getProjectProperty("PROJECT_LH");

		// The role list is both the access rule and the lookup key for the default room.
		final List<Integer> permisstionList = getWuyeBillPermissions();

		if (mppsb!=null && mppsb.getSubType().equals("1")) {
			UserInfoUtil.checkBulterPermisstioin(mContext, permisstionList, new UserInfoUtil.ForwardCallback() {
				@Override
				public void onForward() {
					//拿着身份列表， 到 用户信息里面去取，选择本角色的默认房屋
					BrickBindingRoomBean UserRoom =  UserInfoUtil.getDefaultRoomByHkIndentity(permisstionList);
					// A null default room ends this path without any message.
					if (UserRoom != null) {
						Intent intent = new Intent();
						//此时一定是绑定房屋
						intent.putExtra(ManagerPropertyBillActivity.IS_BINGING_ROOM, true);
						intent.putIntegerArrayListExtra("permission", (ArrayList<Integer>) permisstionList);
						intent.setClass(mContext, ManagerPropertyBillActivity.class);
						mContext.startActivity(intent);
					}
				}
			});

		}
		else {
			//检查是否登陆了
            UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
                @Override
                public void onForward() {
                    // One intent is built, only its target class and extras differ by branch, and
                    // it is started once after the if/else.
                    Intent intent = new Intent();
                    BrickBindingRoomBean UserRoom =  UserInfoUtil.getDefaultRoomByHkIndentity(permisstionList);

                    //有默认房屋
                    if(UserRoom!=null)
                    {
                        intent.putExtra(ManagerPropertyBillActivity.IS_BINGING_ROOM, true);
                        intent.putIntegerArrayListExtra("permission", (ArrayList<Integer>) permisstionList);
                        //去查询
                        intent.setClass(mContext, ManagerPropertyBillActivity.class);
                    }
                    else //没有房屋·
                        {
                        intent.setClass(mContext, ManagerUnBindRoomPropertyBillActivity.class);
                    }
                    mContext.startActivity(intent);
                }
            });
		}
	}

	/**
	 * 来访记录
	 */
	public static void start2ManagerVisitorActivity(Context mContext) {
		// Visitor records also depend on PROJECT_TXZ and show the same toast as the door entry
		// when it is missing.
		ManagerProjectPropertyServiceBean  mppsb = UserInfoUtil.getProjectProperty("PROJECT_TXZ");
		if (mppsb==null) {
			Toast.makeText(mContext, "该社区不支持开门", Toast.LENGTH_SHORT).show();
		}else {
			//业主、家人、租客、装修可以访问
			final List<Integer> permisstionList = getPermissisons(GlobleConstant.QdRole.Owner, GlobleConstant.QdRole.Famity, GlobleConstant.QdRole.Renter, GlobleConstant.QdRole.Decorator);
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
	}

	/**
	 * 获取项目权限列表字段
	 * 报事报修相关权限
	 * */
	public static List<Integer> getMatterApplyPermissions(){
		//匹配业主、家人、朋友、租客、装修、住户、司机
		return getPermissisons(GlobleConstant.QdRole.Owner, GlobleConstant.QdRole.Famity, GlobleConstant.QdRole.Friend, GlobleConstant.QdRole.Renter, GlobleConstant.QdRole.Decorator, GlobleConstant.QdRole.Housekeeper, GlobleConstant.QdRole.Driver);
	}

	/**
	 * 获取开门的角色类型
	 * */
	public static List<Integer> getOpenDoorPermissions(){
		// Door roles are the matter-apply set without Friend, six roles in all.
		return getPermissisons(GlobleConstant.QdRole.Owner, GlobleConstant.QdRole.Famity, GlobleConstant.QdRole.Decorator, GlobleConstant.QdRole.Renter, GlobleConstant.QdRole.Housekeeper, GlobleConstant.QdRole.Driver);
	}

	/**
	 * 获取账单的角色类型
	 * */
	public static List<Integer> getWuyeBillPermissions(){
		// Smallest of the three role sets; start2ManagerPropertyBillActivity uses it both to gate
		// access and to pick the default room.
		return getPermissisons(GlobleConstant.QdRole.Owner, GlobleConstant.QdRole.Famity, GlobleConstant.QdRole.Renter);
	}

	/**
	 * 通知消息的actoin
	 * */
	public static void start2MsgAction(Context mContext,MineMsgBean mineMsgBean) {
		// Service type 2 is a web link and returns early; type 1 is dispatched by sub-type, and
		// only "NOTIFY_NG" is handled, opening the shop order detail with canOperate true and
		// isVisiableRight false. Every other combination does nothing.
		if (mineMsgBean.getEntity().getServiceType().equals(2)) {
			start2WebActivity(mContext,mineMsgBean.getEntity().getSkipUrl());
			return;
		}

		if (mineMsgBean.getEntity().getServiceType().equals(1)) {
			// Switching on a String throws NullPointerException when the sub-type is null.
			switch (mineMsgBean.getEntity().getSubType()) {
				case "NOTIFY_NG":
					PageCtrl.start2MyShopOrderDetailActivity(mContext,mineMsgBean.getOrderId(),true,false);
					break;
			}
		}
	}

	/**
	 * 营销信息  业态信息的 入口
	 * */
	public static void startSocialActivityAction(Context mContext, String activityType)
	{
        try {
			// Parses the JSON payload; only JSONException is caught, so a null bean, a missing
			// entity or a null sub-type still throws out of this method.
			SocialActivityRelevancyPropertyBean bean = JSON.parseObject(activityType, SocialActivityRelevancyPropertyBean.class);
			switch (bean.getServiceType()) {
				case 1:
					// Sub-types "101" to "114" map in order onto action indexes 0 to 13; any other
					// value leaves -1, which matches no case below and does nothing. For example
					// "104" gives 3, which switches MainActivity to tab 4 and then opens the
					// wallet.
					int actionType = -1;
					switch (bean.getEntity().getSub_type()) {
						case "101":
							actionType = 0;
							break;
						case "102":
							actionType = 1;
							break;
						case "103":
							actionType = 2;
							break;
						case "104":
							actionType = 3;
							break;
						case "105":
							actionType = 4;
							break;
						case "106":
							actionType = 5;
							break;
						case "107":
							actionType = 6;
							break;
						case "108":
							actionType = 7;
							break;
						case "109":
							actionType = 8;
							break;
						case "110":
							actionType = 9;
							break;
						case "111":
							actionType = 10;
							break;
						case "112":
							actionType = 11;
							break;
						case "113":
							actionType = 12;
							break;
						case "114":
							actionType = 13;
							break;
					}
					switch (actionType) {
						case 0:
							// Indexes 0 to 2 only switch the main tab: 0 to tab 1, 1 to tab 5, 2
							// to tab 4.
							PageCtrl.start2MainActivity(mContext,1);
							break;
						case 1:
							PageCtrl.start2MainActivity(mContext,5);
							break;
						case 2:
							PageCtrl.start2MainActivity(mContext,4);
							break;
						case 3: //我的钱包
							PageCtrl.start2MainActivity(mContext,4);
							PageCtrl.start2MyWalletActivity(mContext);
							break;
						case 4: //服务热线
							// butlerPhones is cast to ArrayList, so the application must hold it
							// as an ArrayList or this throws.
							PageCtrl.start2ShowPhoneActivity(mContext, (ArrayList<String>)QdApplication.butlerPhones);
							break;
						case 5: //我要提交报事报修
							// Indexes 5 to 11 reuse startAction keys so they pass through the same
							// gates as the home-page entries; indexes 9 and 10 both lead to the
							// same scan key.
							PageCtrl.startAction(mContext, "MATTER_APPLY");
							break;
						case 6: //物业账单
							PageCtrl.startAction(mContext, "PROPERTY_BILL");
							break;
						case 7: //访客邀约
							PageCtrl.startAction(mContext, "VISITOR_IN");
							break;
						case 8: //邀请邻居
							PageCtrl.startAction(mContext, "INVITATION");
							break;
						case 9: //扫码
							PageCtrl.startAction(mContext, "JOIN_TALDABEX");
							break;
						case 10: //扫码
							PageCtrl.startAction(mContext, "JOIN_TALDABEX");
							break;
						case 11: //我的通行证
							PageCtrl.startAction(mContext, "MY_KEY");
							break;
						case 12: //我的消息
							// Two launches in a row: the main screen on tab 4 first, then the
							// message center on top of it.
							PageCtrl.start2MainActivity(mContext,4);
							PageCtrl.start2MessageCenter(mContext);
							break;
						case 13: //我的订单
							PageCtrl.start2MainActivity(mContext,4);
							PageCtrl.start2OrderMenuActivity(mContext);
							break;
					}
					break;
				case 2:
					//营销信息
					ServiceBean serviceBean = new ServiceBean();
					// Service type 2 rebuilds a ServiceBean from the entity's content and type,
					// and butlerTabAction then picks web (type 1) or startAction (type 2).
					serviceBean.setContent(bean.getEntity().getContent());
					serviceBean.setType(bean.getEntity().getType());
					butlerTabAction(mContext,serviceBean);
					break;
				case 3:
					//H5
					ServiceBean serviceBean2 = new ServiceBean();
					serviceBean2.setContent(bean.getEntity().getUrl());
					// Type 3 forces type 1, so the entity's URL always goes through the
					// login-gated web page.
					serviceBean2.setType(1);
					butlerTabAction(mContext, serviceBean2);
					break;
				//商品
				case 4:
					// Goods sub-types "401", "402" and "403" map to 0, 1 and 2: detail by sku id,
					// list by sku ids, or the category screen with the entity's category list and
					// revealed category id; any other value does nothing.
					int actionType1 = -1;
					String sub_type = bean.getEntity().getSub_type();
					switch (sub_type) {
						case "401": //商品详情
							actionType1 = 0;
							break;
						case "402": //商品列表
							actionType1 = 1;
							break;
						case "403": //商品分类
							actionType1 = 2;
							break;
					}

					switch (actionType1){
						case 0:
							PageCtrl.start2GoodsDetail(mContext,bean.getEntity().getSkuId(),true);
							break;
						case 1:
							PageCtrl.start2GoodsListBySkuIds(mContext,bean.getEntity().getSkuIds());
							break;
						case 2:
							PageCtrl.start2ShopTypeList(mContext,bean.getEntity().getCategory(),bean.getEntity().getRevealCategoryId());
							break;
					}
					break;
				default:
					break;
			}

		} catch (JSONException e) {
			// Parse failures are only printed; no message reaches the user.
			e.printStackTrace();
		}
	}

	/** 个人信息  入口 **/
	public static void start2PersonalInformationActivity(Activity mContext,WeixinLoginBean userInfo) {
		Intent intent = new Intent(mContext, LoginPersonalInformationActivity.class);
		intent.putExtra("userInfo", userInfo);
		mContext.startActivity(intent);
	}
	/** 手机号验证  入口 **/
	public static void start2PhoneValidationActivity(Context mContext,WeixinLoginBean loginBean) {
		Intent intent = new Intent(mContext, LoginphoneValidationActivity.class);
		// INTENT_TAG_WX_LOGINDATA is declared further down; a method body may refer to a static
		// field declared later in the class.
		intent.putExtra(INTENT_TAG_WX_LOGINDATA, loginBean);
		mContext.startActivity(intent);
	}

	/**
	 * Key under which the login bean travels to the phone validation screen.
	 */
	public final static  String INTENT_TAG_WX_LOGINDATA = "wx_login_data";

	/**
	 * 公告列表 入口
	 * */
	public static void start2NoticeListActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, ManagerNoticeListActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 公告详情
	 * */
	public static void start2NoticeDetailActivity(Context mContext, ManagerNoticeBean noticeBean){
		Intent intent = new Intent();
		intent.setClass(mContext, ManagerNoticeDetailActivity.class);
		intent.putExtra("notice", noticeBean);
		mContext.startActivity(intent);
	}

	/**
	 * 推荐好友
	 */
	public static  void start2MySpreadCodeActivity(Context mContext){
		// The promotion page goes through the login-gated web launcher with a URL constant.
		start2WebActivity(mContext, GlobleConstant.StaticURL_PROMOTION);
	}

	/** 我的房屋 **/
	public static  void start2MyHouseInfoActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, MineHouseInfoActivity.class);
		mContext.startActivity(intent);
	}
	/** 发现 **/
	public static  void start2HomeSeekActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, HomeSeekActivity.class);
		mContext.startActivity(intent);
	}
	/** 搜索 **/
	public static  void start2HomeSearchActivity(Context context){
		Intent intent = new Intent();
		intent.setClass(context, HomeSearchActivity.class);
		context.startActivity(intent);
	}
	/**  房屋认证 **/
	public static void start2MyHouseAuditDetailActivity(Context mContext, BrickBindingRoomBean room){
		Intent intent = new Intent();
		intent.setClass(mContext, MineHouseAuditDetailActivity.class);
		intent.putExtra("room", room);
		mContext.startActivity(intent);
	}
	/**  房屋认证 **/
	public static void start2MyHouseAuditDetailShowNoticeActivity(Activity mContext, int imgRes,int requestCode){
		// The notice image resource goes under "noticeImgRes" and the reply uses the caller's
		// request code.
		Intent intent = new Intent();
		intent.setClass(mContext, MineHouseAuditDetailShowNoticeActivity.class);
		intent.putExtra("noticeImgRes", imgRes);
		mContext.startActivityForResult(intent, requestCode);
	}


	/**
	 * 房屋管理
	 * */
	public static void start2MyHouseAddActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, MineHouseAddActivity.class);
		mContext.startActivity(intent);
	}


	/**
	 * 修改我的签名
	 */
	public  static  void start2ModifyMySignActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, MineModifyMySignActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 保存我的昵称
	 */
	public  static  void start2ModifyMyNameActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, MineModifyMyNameActivity.class);
		mContext.startActivity(intent);
	}
	/**
	 * 重置密码
	 */
	public  static  void start2ResetPwdActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, MineResetPwdActivity.class);
		mContext.startActivity(intent);
	}
	/**
	 *更换手机号
	 */
	public  static  void start2ChangePhoneActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, MineChangePhoneActivity.class);
		mContext.startActivity(intent);
	}
	/**
	 * 优惠券详情
	 */
	public static  void start2MyQdCouponDetailActivity(Context mContext,MineQdCouponBean coupon){
		Intent intent = new Intent();
		intent.putExtra("coupon", coupon);
		intent.setClass(mContext, MineQdCouponDetailActivity.class);
		mContext.startActivity(intent);
	}
	/**
	 * 选择图片
	 */
	public static  void start2SelectImageActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, PushPhotoSelectImageActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 图片滤镜
	 */
	public  static  void start2ImageFileterActivity(Context mContext,Uri mUri, String commpressImagePath){
		Intent intent = new Intent();
		// The image is carried as the intent's data URI, with the compressed file path as a
		// separate extra.
		intent.setData(mUri);
		intent.putExtra("compressImagePath", commpressImagePath);
		intent.setClass(mContext, FilterImageActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 添加标签
	 */
	public  static  void start2AddTagActivity(Context mContext,Uri mUri){
		Intent intent = new Intent();
		// Only the image URI is passed, as intent data.
		intent.setData(mUri);
		intent.setClass(mContext, PushPhotoAddTagActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 添加标签
	 */
	public  static  void start2EditTagActivity(Activity mContext,int requestCode){
		Intent intent = new Intent();
		// Tag editing replies under the caller's request code.
		intent.setClass(mContext, PushPhotoAddEditTagActivity.class);
		mContext.startActivityForResult(intent,requestCode);
	}
	/**
	 * 我的个人信息
	 */
	public  static  void start2MySelfInfoActivity(Fragment fragment, int requestCode){
		Intent intent = new Intent();
		// Fragment variant: the reply goes to the fragment, and getActivity() must be non-null.
		intent.setClass(fragment.getActivity(), MineMySelfInfoActivity.class);
		fragment.startActivityForResult(intent,requestCode);
	}
	/**
	 * 我的个人信息,只返回一个基本信息页面
	 */
	public  static  void start2MySelfInfoActivityForBaseInfo(Fragment fragment, int requestCode){
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), MineMySelfInfoActivity.class);
		intent.putExtra("onlyModifyBaseInfo",true);
		fragment.startActivityForResult(intent,requestCode);
	}

	/**
	 * 个人信息
	 */
	public  static  void start2MySelfInfoActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, MineMySelfInfoActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 社交用户首页
	 */
	public  static  void start2SocialUserHomeActivity(Context mContext,String userID){
		Intent intent = new Intent();
		// User id under "userId"; start2SocialUserHomeNewTaskActivity sends the same extra with
		// NEW_TASK.
		intent.setClass(mContext, SocialUserHomeActivity.class);
		intent.putExtra("userId", userID);
		mContext.startActivity(intent);
	}

	/**
	 * 订单菜单
	 */
	public static  void start2OrderMenuActivity(Context mContext){
		Intent intent = new Intent();
		// Same target as start2MyShopOrderInfoActivity.
		intent.setClass(mContext, MineShopOrderInfoActivity.class);
		mContext.startActivity(intent);
	}
	/**
	 * 过往记录
	 */
	public static  void start2MineThroughHistoryActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, MineThroughHistoryActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 选择优惠券
	 */
	public  static  void start2MyQdCouponSelectActivity(Activity mContext,
														ShopPreOrderBaseBean preOrderBean,
														ArrayList<ShopSkuBean> skuBeans,
														List<String> couponCodes,
														int requestCode){
		Intent intent = new Intent();
		// couponCodes must be an ArrayList for the cast, while the sku list goes through the
		// Serializable overload of putExtra; the reply uses the caller's request code.
		intent.setClass(mContext, MineQdCouponSelectActivity.class);
		intent.putExtra("preOrder", preOrderBean);
		intent.putExtra("skus", skuBeans);
		intent.putStringArrayListExtra("coupon", (ArrayList<String>) couponCodes);
		mContext.startActivityForResult(intent,requestCode);
	}

	/**
	 * 设置发票抬头
	 */
	public  static  void start2SetInvoiceTitleActivity(Activity mContext,String title,int requestCode){
		// The current invoice title is sent under "title" and the reply uses the caller's request
		// code.
		Intent intent = new Intent();
		intent.setClass(mContext, ShopSetInvoiceTitleActivity.class);
		intent.putExtra("title", title);
		mContext.startActivityForResult(intent,requestCode);
	}

	/**
	 * 我的优惠券
	 */
	public  static  void start2MyQdCouponActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, MineQdCouponActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 我的钱包
	 */
	public  static  void start2MyWalletActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, WalletActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 修改密码
	 */
	public  static  void start2MyWalletModifyPwdActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, WalletModifyPwdActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 忘记密码
	 */
	public  static  void start2MyWalletForgetPwdActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, WalletForgetPwdActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 密码管理
	 */
	public  static  void start2MyWalletPwdManagerActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, WalletPwdManagerActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 *	校验密码
	 */
	public  static  void start2MyWalletCheckPwdActivity(Activity mContext,int requestCode){
		// Password check without a type; the overload below adds one.
		Intent intent = new Intent();
		intent.setClass(mContext, WalletCheckPwdActivity.class);
		mContext.startActivityForResult(intent,requestCode);
	}

	/**
	 *	校验密码
	 */
	public  static  void start2MyWalletCheckPwdActivity(Activity mContext,int type,int requestCode){
		// type is forwarded under "type" to choose the check mode.
		Intent intent = new Intent();
		intent.setClass(mContext, WalletCheckPwdActivity.class);
		intent.putExtra("type",type);
		mContext.startActivityForResult(intent, requestCode);
	}

	/**
	 * 首次设置
	 */
	public  static  void start2MyWalletSetPwdActivity(Activity mContext,int requestCode){
		Intent intent = new Intent();
		intent.setClass(mContext, WalletSetPwdActivity.class);
		mContext.startActivityForResult(intent,requestCode);
	}
	/**
	 * 忘记密码时重新设置
	 */
	public  static  void start2MyWalletSetPwdActivityForgetPwd(Activity mContext,List<WalletAnswerBean> answers ,int requestCode){
		// type 1 marks the forgot-password reset and carries the security answers as a parcelable
		// list; the raw ArrayList cast needs answers to be an ArrayList whose elements are
		// Parcelable.
		Intent intent = new Intent();
		intent.setClass(mContext, WalletSetPwdActivity.class);
		intent.putExtra("type",1);
		intent.putParcelableArrayListExtra("answers", (ArrayList) answers);
		mContext.startActivityForResult(intent,requestCode);
	}
	/**
	 * 修改密码时重新设置
	 */
	public  static  void start2MyWalletSetPwdActivityModifyPwd(Activity mContext,String oldPwd ,int requestCode){
		// type 2 marks a reset after modifying, with the old password under "oldpwd"; the
		// first-time launcher above sends no type at all.
		Intent intent = new Intent();
		intent.setClass(mContext, WalletSetPwdActivity.class);
		intent.putExtra("type",2);
		intent.putExtra("oldpwd",oldPwd);
		mContext.startActivityForResult(intent,requestCode);
	}
	/**
	 * 设置密码和问题
	 */
	public  static  void start2MyWalletSetPwdAndQuestionActivity(Activity mContext,int requestCode){
		Intent intent = new Intent();
		intent.setClass(mContext, WalletSetPwdAndQuestionActivity.class);
		mContext.startActivityForResult(intent,requestCode);
	}
	/**
	 * 充值
	 */
	public  static  void start2MyWalletRechargeActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, WalletChargeActivity.class);
		mContext.startActivity(intent);
	}
	/**
	 * 消费记录
	 */
	public  static  void start2MyWalletAccountActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, WalletAccountActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 我的订单
	 */
	public  static  void start2MyShopOrderInfoActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, MineShopOrderInfoActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 收银台
	 */
	public  static  void start2CheckStand(Activity mContext,String orderCode,String total,  String payBusinessType, int requestCode){
		// Cashier: total amount and order code as strings plus payBusinessType, with the reply
		// under requestCode.
		Intent intent = new Intent();
		intent.setClass(mContext, PayCheckStandActivity.class);
		intent.putExtra("total",total);
		intent.putExtra("orderCode",orderCode);
		intent.putExtra("payBusinessType",payBusinessType);
		mContext.startActivityForResult(intent,requestCode);
	}
	/**
	 * 订单详情
	 */
	public  static  void start2MyShopOrderDetailActivity(Context mContext,String orderCode){
		// Defaults canOperate and isVisiableRight both to true; the message and wallet jumps pass
		// true and false instead.
		start2MyShopOrderDetailActivity(mContext,orderCode,true,true);
	}

	/**
	 * 订单详情
	 */
	public  static  void start2MyShopOrderDetailActivity(Context mContext,String orderCode , boolean canOperate , boolean isVisiableRight){
		Intent intent = new Intent();
		intent.setClass(mContext, MineShopOrderDetailActivity.class);
		intent.putExtra("orderCode",orderCode);
		intent.putExtra("canOperate",canOperate);
		intent.putExtra("isVisiableRight",isVisiableRight);
		mContext.startActivity(intent);
	}

	public  static  void start2MineShopOrderLogisticsDetail(Context mContext,String imageUrl,int goodsBuyCount,String logisticeCode,String companyName,String orderCode ){
		Intent intent = new Intent();
		intent.setClass(mContext, MineShopOrderLogisticsDetailActivity.class);
		intent.putExtra("LogisticsOrderCode",orderCode);//订单号
		intent.putExtra("logisticsCode",logisticeCode);//物流单号
		intent.putExtra("LogisticsImageUrl",imageUrl);//商品的照片
		intent.putExtra("LogisticsGoodsBuyCount",goodsBuyCount);//商品件数
		intent.putExtra("companyName",companyName);//物流公司
		mContext.startActivity(intent);
	}

	public  static  void start2MineShopOrderLogisticsListActivity(Context mContext,String orderCode ,ArrayList<MineShopOrderLogisticsInfoBean> mineShopOrderLogisticsInfoBean){
		Intent intent = new Intent();
		intent.setClass(mContext, MineShopOrderLogisticsListActivity.class);
		intent.putExtra("orderCode",orderCode);//订单号
		intent.putExtra("logistics",mineShopOrderLogisticsInfoBean);//物流信息
		mContext.startActivity(intent);
	}

	public  static  void start2MineShopOrderEvaluate(Context mContext,String orderCode, List<MineShopOrderSubBean> orderGoods){
		// orderGoods is cast to Serializable; the overload below sends only the order code.
		Intent intent = new Intent();
		intent.setClass(mContext, MineShopOrderEvaluateActivity.class);
		intent.putExtra("orderCode",orderCode);
		intent.putExtra("orderListBean",(Serializable) orderGoods);
		mContext.startActivity(intent);
	}

	public  static  void start2MineShopOrderEvaluate(Context mContext,String orderCode){
		Intent intent = new Intent();
		intent.setClass(mContext, MineShopOrderEvaluateActivity.class);
		intent.putExtra("orderCode",orderCode);
		mContext.startActivity(intent);
	}

	/**
	 * 充值完成
	 */
	public  static  void start2MyWalletChargeResultActivity(Context mContext, WalletChargeBean walletChargeBean, Integer paymentType){
		// paymentType is an Integer and goes through putExtra(String, Serializable), so null is
		// accepted.
		Intent intent = new Intent();
		intent.setClass(mContext, WalletChargeResultActivity.class);
		intent.putExtra("order",walletChargeBean);
		intent.putExtra("paymentType",paymentType);
		mContext.startActivity(intent);
	}

	/**
	 * 钱包流水订单详情
	 */
	public  static  void start2OrderDetailFromWalletAccount(Context mContext,WalletPayBean payBean){
		// skipType "1" with productNo "NG" opens the shop order detail with isVisiableRight false;
		// skipType "1" with any other product does nothing; skipType "2" with skipStatus "1" opens
		// the order URL behind a login check; everything else shows an alert. Each getter is the
		// receiver of equals, so a null value throws.
		if(payBean.getSkipType().equals("1")){
			if(payBean.getProductNo().equals("NG")){
				PageCtrl.start2MyShopOrderDetailActivity(mContext,payBean.getOrderCode(),true,false);
			}
		}else if(payBean.getSkipType().equals("2")){
			if( payBean.getSkipStatus().equals("1")){
				start2WebActivity(mContext, payBean.getOrderUrl());
			}else{
				//其他订单不支持查询详情
				AlertUtil.alert(mContext, "此类订单暂不支持查询详情");
			}
		}else{
			//其他订单不支持查询详情
			AlertUtil.alert(mContext, "此类订单暂不支持查询详情");
		}
	}

	/**
	 * 手机手势
	 */
	public  static  void start2GestureSettingActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, MineGestureSettingActivity.class);
		mContext.startActivity(intent);
	}

	/** 启动商店首页 **/
	public static void start2ShopMainActivity(Context mContext) {
        // The shop home is the plain category list with no extras.
        PageCtrl.start2ShopTypeList(mContext);
	}



	/**
	 * 更多
	 * */
	public static  void start2MykeyMore(Activity mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, ManagerMyKeyMoreActivity.class);
		// Fixed request code 11; start2ImMore uses the same value, so a caller that launches both
		// cannot tell the replies apart by code.
		mContext.startActivityForResult(intent,11);
	}


	public static  void start2ImMore(Activity mContext, String targetId, boolean isBlack){
		Intent intent = new Intent();
		intent.putExtra("targetId",targetId);
		intent.putExtra("isBlack",isBlack);
		intent.setClass(mContext, ImMoreActivity.class);
		mContext.startActivityForResult(intent,11);
	}
	
	/**
	 * 启动聊天页面
	 */
	public static  void start2ChatPage(Context mContext,String targetId,String title) {
		Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
				.appendQueryParameter("targetId", targetId).appendQueryParameter("title",title).build();
		Intent intent = new Intent(mContext, ConversationActivity.class);
		intent.setData(uri);
		intent.putExtra("title", title);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
	/**
	 * 启动聊天页面
	 */
	public static  void start2ConversationVoiceActivity(Context mContext,String targetId,String title) {
		Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
				.appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
		// Same URI shape as start2ChatPage, opening the voice conversation screen instead.
		Intent intent = new Intent(mContext, ConversationVoiceActivity.class);
		intent.setData(uri);
		intent.putExtra("title", title);
		// The user cache refresh is issued before the activity is started.
		refreshUserInfoCacheByTargetId(targetId);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 通过targetId刷新头像昵称信息
	 */
	private static void refreshUserInfoCacheByTargetId(String targetId) {
		// Scans the cached watch accounts and, for each one whose id equals targetId, pushes its
		// nickname and head image into the RongIM user cache; a null or empty cache changes
		// nothing. Each entry's getId() is the receiver of equals, so an entry with a null id
		// throws.
		List<WatchAccountInfoBean> watchAccountInfoBeans =  WatchCacheUtils.instance.readWatchInfoes();
		if(watchAccountInfoBeans != null && watchAccountInfoBeans.size() > 0) {
			for (WatchAccountInfoBean watchBean : watchAccountInfoBeans) {
				if (watchBean.getId().equals(targetId)) {
					RongIM.getInstance().refreshUserInfoCache(new UserInfo(targetId, watchBean.getNickName(), Uri.parse(watchBean.getHeadImg())));
				}
			}
		}
	}

	/** 发布图片 **/
	public static void start2PushPhotoActivity(Context mContext,Uri imageUri,List<TagInfo> tagInfoList,View drawView) {
		Intent intent = new Intent();
		intent.setClass(mContext, PushPhotoActivity.class);
		intent.setData(imageUri);
		intent.putExtra("tagInfoList", (Serializable) tagInfoList);
		// A View cannot be put in an Intent, so it is handed over through the static field, set
		// before startActivity so the new screen finds it; the static reference stays until the
		// field is overwritten.
		PushPhotoActivity.drawView = drawView;
		mContext.startActivity(intent);
	}


	/**
	 * 我的积分
	 */
	public  static  void start2MyIntegralActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, WalleIntegralActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 打开短信发送
	 */
	public  static  void Send2SMSActivity(final Activity activity, String message, final String phones){

		// Nothing opens unless the SEND_SMS success callback runs. The smsto URI is built from the
		// raw string, for example phones "123" gives smsto:123, with the text under "sms_body";
		// message is read inside the callback, so it must be effectively final.
		MaterialPermissions.checkDangerousPermissions(activity, Manifest.permission.SEND_SMS, new IMaterialPermissionsResult() {
			@Override
			public void onPermissionResultSuccess() {
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phones));
				intent.putExtra("sms_body", message);
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * 打开大的二维码扫码界面
	 */
	public  static  void start2CodeBigActivity(Context mContext,int type,String urlOrCode){
		// type and urlOrCode are forwarded to the big-code screen unchanged.
		Intent intent = new Intent();
		intent.setClass(mContext, MineCodeBigActivity.class);
		intent.putExtra("type",type);
		intent.putExtra("urlOrCode",urlOrCode);
		mContext.startActivity(intent);
	}

	/**
	 * 社交用户首页（新任务栈）
	 */
	public static  void start2SocialUserHomeNewTaskActivity(Context mContext,String userID){
		// setFlags replaces existing flags with NEW_TASK, so any Context can start this.
		Intent intent = new Intent();
		intent.setClass(mContext, SocialUserHomeActivity.class);
		intent.putExtra("userId", userID);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 跳转到漂亮页面
	 */
	public  static  void start2BeautifulLiveActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, BeautifulLiveActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 跳转查看房屋所有者弹窗
	 */
	public  static  void start2HouseOwnerInfoActivity(Context mContext,List<ManagerHouseOwerBean> houseOwerList,String houseNum){
		Intent intent = new Intent();
		// The owner list is cast to Serializable and sent with the house number.
		intent.putExtra("HouseNum", houseNum);
		intent.putExtra("HouseInfo",(Serializable) houseOwerList);
		intent.setClass(mContext, ManagerHouseOwnerInfoActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 跳转到公共保事报修功能（其中type 是 常用功能模块的id，使用 PageCtrl.getMatterApplyPermissions() 校验）
	 */
	public static  void start2ManagerCommonFunctionActivity(Context mContext,int type,List<Integer> permisstionList){
		// FunctionType selects the module (startAction passes 4 to 13), and the role list travels
		// under PERMISSION_KEY, so it must be an ArrayList.
		Intent intent = new Intent();
		intent.putIntegerArrayListExtra(PermissionConstants.PERMISSION_KEY, (ArrayList<Integer>) permisstionList);
		intent.setClass(mContext, ManagerCommonFunctionActivity.class);
		intent.putExtra("FunctionType", type);
		mContext.startActivity(intent);
	}

	/**
	 * 工程维修 入口， MATTER_APPLY 传入 （permission 校验）
	 */
	public static void start2ManagerEnginRepairsActivity(Context mContext,String action){
		// Each category screen receives the action name plus a new matter-apply role list under
		// PERMISSION_KEY.
		Intent intent = new Intent();
		intent.putExtra("actionName", action);
		intent.putIntegerArrayListExtra(PermissionConstants.PERMISSION_KEY, (ArrayList<Integer>) getMatterApplyPermissions());
		intent.setClass(mContext, ManagerEnginRepairsActivity.class);
		mContext.startActivity(intent);
	}


	/**
	 * 资讯沟通 入口
	 */
	public static void start2ManagerConsultTalkActivity(Context mContext,String action){
		Intent intent = new Intent();
		intent.putIntegerArrayListExtra(PermissionConstants.PERMISSION_KEY, (ArrayList<Integer>) getMatterApplyPermissions());
		intent.putExtra("actionName", action);
		intent.setClass(mContext, ManagerConsultTalkActivity.class);
		mContext.startActivity(intent);
	}


	/**
	 * 园区环卫 入口
	 */
	public static void start2ManagerParkEnvironmentActivity(Context mContext,String action){
		Intent intent = new Intent();
		intent.putExtra("actionName", action);
		intent.putIntegerArrayListExtra(PermissionConstants.PERMISSION_KEY, (ArrayList<Integer>) getMatterApplyPermissions());
		intent.setClass(mContext, ManagerParkEnvironmentActivity.class);
		mContext.startActivity(intent);
	}



	/**
	 * 跳转更多服务
	 */
	public static  void start2HomeMoreServiceActivity(Context mContext, List<ServiceBean> butlerList){
		// butlerList is cast to Serializable.
		Intent intent = new Intent();
		intent.putExtra("moreService",(Serializable) butlerList);
		intent.setClass(mContext, HomeMoreServiceActivity.class);
		mContext.startActivity(intent);
	}
	/**
	 * 跳转到测试页面
	 */
	public  static  void start2TestPageActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, MineTestPageActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 跳转到开门页面
	 */
	public  static  void start2OpenDoorPageActivity(Context mContext){
		// isShortCut is false on this in-app path.
		Intent intent = new Intent();
		intent.setClass(mContext, ShortcutOpenDoorActivity.class);
		intent.putExtra("isShortCut", false);
		mContext.startActivity(intent);
	}

	/**
	 * 根据模块，跳转到〖我要保事报修〗
	 */
	public static void start2AccidentHistoryActivity(Context mContext,String actionName){
		// The category key arrives as actionName, and the history screen gets the same
		// matter-apply roles that startAction checked.
		Intent intent = new Intent();
		List<Integer> permisstionList = getMatterApplyPermissions();
		intent.putExtra("actionName",actionName);
		intent.putIntegerArrayListExtra(PermissionConstants.PERMISSION_KEY, (ArrayList<Integer>) permisstionList);
		intent.setClass(mContext, ManagerAccidentHistoryActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 开门的快捷方式
	 */
	public static void start2OpenDoorSplashActivity(Context  mContext) {
		// Starts the splash screen in a new task, the same intent that start2SplashActivity
		// builds.
		Intent intent = new Intent();
		intent.setClass(mContext,SplashActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
	/**
	 * 主页跳转 + ShortCut
	 */
	public static void start2OpenDoorMainActivity(Context mContext ,boolean checkRooms ,int tab) {
		// Like start2MainActivity with an added checkRooms flag.
		Intent intent = new Intent();
		intent.setClass(mContext, MainActivity.class);
		intent.putExtra("tab", tab);
		intent.putExtra("isFromPush", false);
		intent.putExtra("checkRooms", checkRooms);
		mContext.startActivity(intent);
	}

	public  static  void start2PassBlueCodeActivity(Activity mContext,ManagerAccessBean codebean){
		Intent intent = new Intent();
		intent.setClass(mContext, ManagerPassBlueCodeActivity.class);
		intent.putExtra("codebean", codebean);
		mContext.startActivityForResult(intent, PageCtrl.REQUEST);
	}

	/**
	 * 启动聊天页面
	 */
	public static  void start2IMGroupActivity(Activity mContext, String title, String targetId, String userState) {
		// Group variant of the IM link: group type path segment plus a userState query parameter.
		Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
				.appendQueryParameter("targetId", targetId).appendQueryParameter("title",title).appendQueryParameter("userState", userState).build();
		Intent intent = new Intent();
		intent.setClass(mContext, ConversationGroupActivity.class);
		intent.setData(uri);
		intent.putExtra("title", title);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
	/**
	 * 启动转发到聊天页面
	 */
	public static  void start2ShareSucIMGroupActivity(Activity mContext, String title, String targetId, String userState,String comeFrom) {
		// Same group link with an additional "comefrom" parameter for the share flow.
		Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
				.appendQueryParameter("targetId", targetId).appendQueryParameter("title",title).appendQueryParameter("userState", userState).appendQueryParameter("comefrom",comeFrom).build();
		Intent intent = new Intent();
		intent.setClass(mContext, ConversationGroupActivity.class);
		intent.setData(uri);
		intent.putExtra("title", title);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}


	/**
	 * 跳转到群控管理
	 */
	public static  void start2SocialGroupControlActivityForResult(Activity context, String gcRoomId, Integer userState, int requestCode) {
		// userState is an Integer and is stored through the Serializable overload; the reply uses
		// the caller's request code.
		Intent intent = new Intent(context, SocialGroupControlActivity.class);
		intent.putExtra("gcRoomId", gcRoomId);
		intent.putExtra("userState", userState);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * 举报群组
	 */
	public static  void start2SocialReportGroupActivity(Context context, String gcRoomId) {
		Intent intent = new Intent(context, SocialReportGroupActivity.class);
		intent.putExtra("gcRoomId", gcRoomId);
		context.startActivity(intent);
	}

	/**
	 * 加入群聊
	 */
	public static  void start2SocialJoinGroupApplyActivity(Context context) {
		Intent intent = new Intent(context, SocialJoinGroupApplyActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 显示兴趣群
	 */
	public static  void start2SocialInterestGroupActivity(Context context) {
		Intent intent = new Intent(context, SocialInterestGroupActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 群通知列表
	 */
	public static  void start2SocialGroupNoticeListActivity(Context context, String gcRoomId, Integer userState) {
		Intent intent = new Intent(context, SocialGroupNoticeListActivity.class);
		intent.putExtra("gcRoomId", gcRoomId);
		intent.putExtra("userState", userState);
		context.startActivity(intent);
	}

	/**
	 * 群通知详情
	 */
	public static  void start2SocialGroupNoticeListDetailActivity(Context mContext, HomeNoticeBean socialGroupNotice, int gcMemberType) {
		// Group notice bean and the viewer's member type.
		Intent intent = new Intent();
		intent.setClass(mContext, SocialGroupNoticeDetailActivity.class);
		intent.putExtra("group_notice_bean", socialGroupNotice);
		intent.putExtra("gcMemberType", gcMemberType);
		mContext.startActivity(intent);
	}

	/**
	 * 添加群通知
	 */
	public static  void start2SocialAddGroupNoticeActivity(Context mContext, String gcRoomId) {
		Intent intent = new Intent();
		intent.setClass(mContext, SocialAddGroupNoticeActivity.class);
		intent.putExtra("gcRoomId", gcRoomId);
		mContext.startActivity(intent);
	}

	/**
	 * 跳转到群feed列表
	 */
	public static  void start2SocialGroupFeedListActivity(Context mContext, String gcRoomId,String groupName) {
		Intent intent = new Intent();
		intent.setClass(mContext, SocialGroupFeedListActivity.class);
		intent.putExtra("gcRoomId", gcRoomId);
		intent.putExtra("groupName", groupName);
		mContext.startActivity(intent);
	}

	/**
	 * 进入家人支付首页
	 * @param isClearTop 是否开通后跳转到首页并清空topActivity
	 */
	public static  void start2MineWalletFamilyPayHome(Context mContext,boolean isClearTop) {
		// isClearTop also becomes the isOpenedCallBack extra, and when true
		// FLAG_ACTIVITY_CLEAR_TOP makes an existing FamilyPayHomeActivity in the task come forward
		// with the activities above it closed.
		Intent intent = new Intent();
		intent.setClass(mContext, FamilyPayHomeActivity.class);
		intent.putExtra("isOpenedCallBack",isClearTop);
		if (isClearTop)
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(intent);
	}

	/**
	 * 从家人支付列表，进入家人支付开通详情页
	 */
	public static  void start2MineWalletFamilyPayAccount(@NonNull Context mContext,@NonNull FamilyPayHomeBean.RelationListEntity entity,@FamilyPayService.Type int type) {
		// The relation entity goes under "openUserInfo" and the type under "type".
		Intent intent = new Intent();
		intent.setClass(mContext, FamilyPayAccountDetailActivity.class);
		intent.putExtra("openUserInfo", entity);
		intent.putExtra("type", type);
		mContext.startActivity(intent);
	}

	/**
	 * 从家人支付首页，点击我要开通家人支付，进入家人支付输入手机号页面
	 */
	public static  void start2MineWalletFamilyPayOpen(Context mContext) {
		Intent intent = new Intent();
		intent.setClass(mContext, FamilyPayOpenActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 根据手机号，创建账户
	 */
	public static  void start2MineWalletFamilyPayCreateAccount(@NonNull Context mContext,@NonNull CharSequence phoneNum,@NonNull FamilyPayRelationBean relationBean) {
		// phoneNum is a CharSequence and is stored through putExtra(String, CharSequence).
		Intent intent = new Intent();
		intent.setClass(mContext, FamilyPayCreateAccountActivity.class);
		intent.putExtra("phoneNum", phoneNum);
		intent.putExtra("relationBean", relationBean);
		mContext.startActivity(intent);
	}

	/**
	 * 创建成功
	 */
	public static  void start2MineWalletFamilyPayCreateSuccess(@NonNull Context mContext,@NonNull CharSequence phoneNum                    ,@NonNull FamilyPayRelationBean relationBean
	                                  ,@NonNull FamilyPayCheckBean.MemberEntity member) {
		// Adds the checked member entity to the same extras as the create-account screen.
		Intent intent = new Intent();
		intent.setClass(mContext, FamilyPayOpenSuccessActivity.class);
		intent.putExtra("phoneNum", phoneNum);
		intent.putExtra("relationBean", relationBean);
		intent.putExtra("otherMemberBean", member);
		mContext.startActivity(intent);
	}


	/**
	 * 群二维码
	 */
	public static  void start2SocialGroupQrcodeActiivty(Context mContext, String groupId) {
		Intent intent = new Intent();
		intent.setClass(mContext, SocialGroupQrcodeActiivty.class);
		intent.putExtra("groupId", groupId);
		mContext.startActivity(intent);
	}

	/**
	 * 启动页
	 */
	public  static void start2SplashActivity(Context mContext) {
		Intent intent = new Intent();
		intent.setClass(mContext,SplashActivity.class);
			// NEW_TASK lets this run from any Context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
	}

	/**
	 * 消息会话列表
	 */
	public static  void start2CoversationListActivity(Context mContext) {
		// The connection check only warns: a toast is shown when the IM client is unavailable and
		// any exception from the check is printed, but the conversation list is started either
		// way.
		try {
			if(RongIM.getInstance()==null || RongIM.getInstance().getRongIMClient()==null){
				Toast.makeText(mContext, "网络不可以，请检查网络后重新尝试。", Toast.LENGTH_SHORT).show();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		Intent intent = new Intent(mContext, SocialConversationListActivity.class);
		mContext.startActivity(intent);
	}
	/**
	 * 语音助手会话列表
	 */
	public static  void start2CoversationVoiceListActivity(Context mContext) {
		// Same warning-only check before the voice conversation list.
		try {
			if(RongIM.getInstance()==null || RongIM.getInstance().getRongIMClient()==null){
				Toast.makeText(mContext, "网络不可以，请检查网络后重新尝试。", Toast.LENGTH_SHORT).show();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		Intent intent = new Intent(mContext, ConversationVoiceListActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 会话黑名单
	 */
	public static  void start2CoversationBlackListActivity(Context mContext) {
		// NEW_TASK set through setFlags.
		Intent intent = new Intent(mContext, SocialConversationBlackListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 评论历史列表
	 */
	public static  void start2CommentHistoryListActivity(Context mContext) {
		Intent intent = new Intent(mContext, SocialCommentHistoryListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
	/**
	 * 通知公告详情
	 */
	public static void start2SocialNoticeDetailActivity(Context mContext, String noticeId)
	{
		Intent intent = new Intent();
		intent.setClass(mContext, SocialNoticeDetailActivity.class);
		// The key comes from the detail screen's own NoticeID constant.
		intent.putExtra(SocialNoticeDetailActivity.NoticeID, noticeId);
		mContext.startActivity(intent);
	}

	/**
	 * 分享群聊和朋友圈
     */
	public static  void start2SocialShareGroupListActivity(Context mContext,String title,String content,String imgUrl,String skipModle,String imgType) {
		// The share payload travels as five strings under the share_* keys and "imgType".
		Intent intent = new Intent();
		intent.putExtra("share_title", title);
		intent.putExtra("share_content", content);
		intent.putExtra("share_img_url", imgUrl);
		intent.putExtra("share_skip_modle", skipModle);
		intent.putExtra("imgType", imgType);
		intent.setClass(mContext, SocialShareGroupListActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 手表 已绑定设备列表页
	 */
	public static void start2QDBindedListActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, QDBindedListActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 手表 设备详情
	 */
	public static void start2QDWatchDetailActivity(Context mContext, String imei){
		// Watch detail by imei.
		Intent intent = new Intent();
		intent.setClass(mContext, QDWatchDetailActivity.class);
		intent.putExtra("imei",imei);
		mContext.startActivity(intent);
	}

	/**
	 * 手表 扫描imei号界面
	 */
	public static void start2QDWatchScanIMEIActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, QDWatchScanIMEIActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 手表 设备绑定页
	 */
	public static void start2QDWatchAddActvity(Context mContext, String imeiNo, WatchAccountInfoBean watchAccountInfo){
		// IMEI plus the account bean for binding.
		Intent intent = new Intent();
		intent.setClass(mContext, QDWatchAddActvity.class);
		intent.putExtra("imei",imeiNo);
		intent.putExtra("watchAccountInfo",watchAccountInfo);
		mContext.startActivity(intent);
	}

	/**
	 * 手表 主设置页面
	 */
	public static void start2QDWatcSettingsActivity(Context mContext, String imeiNo){
		Intent intent = new Intent();
		intent.setClass(mContext, QDSettingsWatchNo.class);
		intent.putExtra("imei",imeiNo);
		mContext.startActivity(intent);
	}

	/**
	 * 手表 定位页面
	 */
	public static void start2QDWatchLocationActivity(Context context, String lat, String lng){
		// Two location modes exist: fixed coordinates as strings here, or an imei to follow in the
		// overload below.
		Intent intent = new Intent();
		intent.setClass(context, QDWatchLocationActivity.class);
		intent.putExtra("lat",lat);
		intent.putExtra("lng",lng);
		context.startActivity(intent);
	}

	/**
	 * 手表 定位页面
	 * @param imei  定位监听的手表imei
	 */
	public static void start2QDWatchLocationActivity(Context context, String imei){
		Intent intent = new Intent();
		intent.setClass(context, QDWatchLocationActivity.class);
		intent.putExtra("imei",imei);
		context.startActivity(intent);
	}


	/**
	 * 手表 家人号码列表页面
	 */
	public static void start2QDWatchChangeFamilyNoActivity(Activity context, ArrayList<WatchFamilyInfoBean> familyInfoBeanList, int watchRequestCode){
		// The family list goes through the Serializable overload, with the reply under
		// watchRequestCode.
		Intent intent = new Intent();
		intent.setClass(context, QDWatchChangeFamilyNoActivity.class);
		intent.putExtra("familyNoBean",familyInfoBeanList);
		context.startActivityForResult(intent,watchRequestCode);
	}

	/**
	 * 手表 设置页修改手表昵称页面
	 */
	public static void start2QDWatchChangeNickNameActivity(Context context, String imei, WatchAccountInfoBean watchAccountInfoBean){
		Intent intent = new Intent();
		intent.setClass(context, QDWatchChangeNickNameActivity.class);
		intent.putExtra("imei",imei);
		intent.putExtra("watchAccountInfoBean",watchAccountInfoBean);
		context.startActivity(intent);
	}

	/**
	 * 手表 设置页授权手表身份页面
	 */
	public static void start2QDWatchChangeIdentityActivity(Context context, String imei, int role){
		Intent intent = new Intent();
		intent.setClass(context, QDWatchChangeIdentityActivity.class);
		intent.putExtra("imei",imei);
		intent.putExtra("role",role);
		// Logs the role at error level before starting.
		LogUtils.e("role",""+role);
		context.startActivity(intent);
	}

	/**
	 * 手表 设置页家人号码设置页面
	 */
	public static void start2QDSettingsFamilyNo(Context context, String imei, String watchNo, ArrayList<WatchFamilyInfoBean>  familyInfoBeanList){
		Intent intent = new Intent();
		intent.setClass(context, QDSettingsFamilyNo.class);
		intent.putExtra("imei",imei);
		intent.putExtra("watchNo",watchNo);
		intent.putExtra("familyNoBean",familyInfoBeanList);
		context.startActivity(intent);
	}

	/**
	 * 手表 设置页修改手表号码
	 */
	public static void start2QDWatchChangeWatchNoActivity(Context context, String imei, String watchPhone, ArrayList<WatchFamilyInfoBean> familyInfoBeanList){
		Intent intent = new Intent();
		intent.setClass(context, QDWatchChangeWatchNoActivity.class);
		intent.putExtra("imei",imei);
		intent.putExtra("watchPhone",watchPhone);
		intent.putExtra("familyNoBean",familyInfoBeanList);
		context.startActivity(intent);
	}

	/**
	 * 手表 其他管理员列表页
	 */
	public static void start2QDWatchOtherAccoutActivity(Context context, ArrayList<WatchBindInfoBean> otherBindedUserInfo){
		Intent intent = new Intent();
		intent.setClass(context, QDWatchOtherAccoutActivity.class);
		intent.putExtra("otherFamilyInfo",otherBindedUserInfo);
		context.startActivity(intent);
	}

	/**
	 * 重试 http 入参
	 */
	public  static  void start2QDRetryHttpParamsService(){
		// Takes its Context from UIHelper, so callers need none, and starts the retry service.
		Intent intent = new Intent(UIHelper.getContext(),RetryHttpTaskService.class);
		UIHelper.getContext().startService(intent);
	}

	/**
	 * 跳转到开门页面 开门任务
	 * */
	public  static  void start2QDOpenDoorGuardTaskPage(Context context, EntranceGuardTaskBean taskbean){
		// addFlags keeps any flags already on the intent and adds NEW_TASK.
		Intent intent = new Intent(context, OpenDoorGuardTaskActivity.class);
		intent.putExtra("task",taskbean);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	/** 进出快捷通行列表 */
	public static void start2ManagerFasterEntranceActivity(final Activity activity){
		Intent intent = new Intent();
		intent.setClass(activity, ManagerFasterEntranceActivity.class);
		activity.startActivity(intent);
		// Fade transition applied straight after startActivity.
		activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
	}

	/**
	 * Maps a repair category key to its page title, for example "ENGINEERING_REPAIRS" gives 工程维修;
	 * any other key, including MATTER_APPLY, falls back to the generic add-report title, and a
	 * null key throws in the String switch.
	 */
	public static String getRepairNameByAction(String actionName) {
		String titleName;
		switch (actionName){
			case "CONSULT_COMMUNICATE":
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
}
