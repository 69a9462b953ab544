/*
 * Maps a SkipBean's skno code to a page launch or an action through PageHelper, UserInfoUtil or
 * QdCarManager. The public SkipPageCtrl switch handles codes that work with any Context. Codes it
 * does not list fall to a private overload that needs an Activity; with a non-Activity context
 * they open the splash screen instead. The 2102–2110 service codes go through
 * checkBulterPermisstion, which gates on a project property and a permission check before opening
 * a shared function page. SkipModelManager calls the public entry only after its own permission
 * filtering passes, and this class holds no state besides the singleton.
 */
package com.taldabex.community.global.func.skipmodel;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.taldabex.community.business.manager.activity.ManagerAccidentHistoryActivity;
import com.taldabex.community.global.business.car.QdCarManager;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.skipmodel.bean.SkipBean;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;

public class SkipModelPageCtrl {

	/**
	 * Codes compared with SkipBean.getSkno(). The constant names group them by thousands: 1xxx
	 * home, 2xxx manager, 3xxx social, 4xxx mine, 5xxx shop, 6xxx messages, 7000 web and 8000 car.
	 */
	public static final  int SKIP_TYPE_HOME_FRAGMENT=1000;
	public static final  int SKIP_TYPE_MANAGER_MYKEY_ACTIVITY=1001;
	public static final  int SKIP_TYPE_NOTICE_LIST=1002;
	public static final  int SKIP_TYPE_SCAN=1003;
	/**
	 * SkipModelManager also tests this code, appending an spm parameter to the URL before
	 * dispatch.
	 */
	public static final  int SKIP_TYPE_H5=7000;

	/**
	 * Opens the main activity with argument 5. Codes 1000 and 4000 reuse the same activity with 1
	 * and 4.
	 */
	public static final  int SKIP_TYPE_MANAGER_HOME=2000;
	public static final  int SKIP_TYPE_MANAGER_ACCIDENT_HOME=2100;
	/**
	 * Handled only by the Activity overload, which passes
	 * ManagerAccidentHistoryActivity.AccidentAddRequest together with the Activity.
	 */
	public static final  int SKIP_TYPE_MANAGER_ADD_ACCIDENT=2101;
	/**
	 * Codes 2102 to 2110 all go through checkBulterPermisstion with a type number. 2102–2108 pass
	 * skno minus 2098 (4 to 10), while 2109 passes 12 and 2110 passes 11.
	 */
	public static final  int SKIP_TYPE_MANAGER_RECEIVE_PACKAGE=2102;
	public static final  int SKIP_TYPE_MANAGER_CHANGE_LIGHT_BULB=2103;
	public static final  int SKIP_TYPE_MANAGER_CHANGE_HIGH_PRESSURE_TUBE=2104;
	public static final  int SKIP_TYPE_MANAGER_CHANGE_PICTURE=2105;
	public static final  int SKIP_TYPE_MANAGER_ELECTRICITY_LINE_INSTALL=2106;
	public static final  int SKIP_TYPE_MANAGER_PIPELINE_DREDGE=2107;
	public static final  int SKIP_TYPE_MANAGER_LIGHT_BOILERS=2108;
	public static final  int SKIP_TYPE_MANAGER_APPLIANCE_REPAIR= 2109;
	public static final  int SKIP_TYPE_MANAGER_APPLIANCE_CLEAN=2110;

	public static final   int SKIP_TYPE_MANAGER_VISITOR_ACTIVITY=2200;
	/**
	 * Like 2101, this code is launched only from the Activity overload.
	 */
	public static final   int SKIP_TYPE_MANAGER_QUERYCODE_ACTIVITY=2201;
    public static final  int SKIP_TYPE_MANAGER_PROPERTY_BILL_ACTIVITY = 2300;
    public static final  int SKIP_TYPE_MANAGER_INVITATION_ACTIVITY = 2400;
	/**
	 * Triggers UserInfoUtil.acceptInvite with the skip's id instead of opening a page directly.
	 */
	public static final  int SKIP_TYPE_MANAGER_JOIN_QD = 2402;
	/**
	 * The only code that reads getIds() rather than getId().
	 */
	public static final  int SKIP_TYPE_SHOP_GOODS_LIST_SKUIDS = 5000;

	//熟人社区相关
	//群通知列表
	public static final int SKIP_TYPE_SOCIAL_GROUPNOTICELIST=3010;
	//加入群
	public static final int SKIP_TYPE_SOCIAL_JOIN_GROUP=3011;
	//更多群
    public static final int SKIP_TYPE_SOCIAL_MORE_GROUP=3009;
	// 群列表
	public static final int SKIP_TYPE_NEWSOCIAL_GROUP = 3012;
	// 广场
	public static final int SKIP_TYPE_NEWSOCIAL_CHAT = 3013;
	// 话题详情
	public static final int SKIP_TYPE_NEWSOCIAL_DETAIL = 3014;
	// 用户详情
	public static final int SKIP_TYPE_NEWSOCIAL_USERINFO = 3015;
	// 系统消息
	public static final int SKIP_TYPE_NEWSOCIAL_SYS_MESSAGE = 3016;
	// 分享进主题
	public static final int SKIP_TYPE_NEWSOCIAL_THEME = 3017;
	// 分享进不了会话页面
	public static final int SKIP_TYPE_NEWSOCIAL_CHAT_HANDLE = 3018;
	// 标签话题
	public static final int SKIP_TYPE_NEWSOCIAL_TAGTOPIC = 3019;
	// banner话题
	public static final int SKIP_TYPE_NEWSOCIAL_BANNER = 3020;
	public static final  int SKIP_TYPE_HOME_FEATURED_GOODS_ACTIVITY = 5005;
	/**   C消息中心 */
    public static final int SKIP_TYPE_MESSAGE_CENTER = 6000;
    public static final int SKIP_TYPE_MESSAGE_SETTING = 6001;
    public static final int SKIP_TYPE_MESSAGE_SYS = 6002;

	public static final  int SKIP_TYPE_MINE_HOME=4000;
	public static final  int SKIP_TYPE_MINE_ORDER=4001;
	/** 收货人 */
	public static final  int SKIP_TYPE_MINE_ADDRESSEE=4002;
	/** 购物车 */
	public static final  int SKIP_TYPE_MINE_CART = 4003;
	/**
	 * Opens the current user's own social home using UserInfoUtil.getAccountID(); the skip's id is
	 * not read.
	 */
	public static final  int SKIP_TYPE_MINE_SOCIAL=4004;
	public static final  int SKIP_TYPE_MINE_SOCIAL_BLACK=4005;
	/** 快速通行历史 */
	public static final  int SKIP_TYPE_MINE_THROUCH_HISTORY=4006;
	/** 设置 */
	public static final  int SKIP_TYPE_MINE_SETTING=4007;
	/** 订单详情 */
    public static final int SKIP_TYPE_MINE_ORDER_DETAIL = 4008;
    /** 订单评价 */
    public static final int SKIP_TYPE_MINE_ORDER_EVALUATION = 4009;

    public static final  int SKIP_TYPE_MINE_WALLET_HOME=4100;
    public static final  int SKIP_TYPE_MINE_WALLET_ACCOUNT=4101;
    public static final  int SKIP_TYPE_MINE_WALLET_RECHARGE=4102;
    public static final  int SKIP_TYPE_MINE_WALLET_RELAT_PAY=4103;
    public static final  int SKIP_TYPE_MINE_WALLET_COUPON=4104;
    public static final  int SKIP_TYPE_MINE_WALLET_MANAGER_PWD=4105;
    /**
     * Binds a coupon through UserInfoUtil using the skip's id rather than opening a page.
     */
    public static final  int SKIP_TYPE_MINE_ADD_COUPON=4107;
	/** 个人信息 */
	public static  final  int SKIP_TYPE_MINE_INFO_HOME = 4200;
	public static  final  int SKIP_TYPE_MINE_INFO_HOUSE = 4201;
	public static  final  int SKIP_TYPE_MINE_INFO_ADD_HOUSE = 4202;
	/**
	 * Another Activity-only code, launched from the private overload.
	 */
	public static  final  int SKIP_TYPE_MINE_INFO_BIND_HOUSE_BY_IDCARD = 4203;
	public static  final  int SKIP_TYPE_MINE_INFO_CHANGE_PHONE = 4204;
	public static  final  int SKIP_TYPE_MINE_INFO_RESET_PWD = 4205;
	/** 商城 */
	public static  final  int SKIP_TYPE_SHOP_GOODS_LIST_REMEMINDID = 5001;
	public static  final  int SKIP_TYPE_SHOP_GOODS_LIST_ACTIVITY = 5002;
	public static  final  int SKIP_TYPE_SHOP_GOODS_LIST_CARETORY = 5003;
	public static  final  int SKIP_TYPE_SHOP_GOODS_DETAIL_ACTIVITY = 5004;
	public static  final  int SKIP_TYPE_SHOP_HOME = 5006;

	/** 智能硬件 */
	public static  final  int SKIP_TYPE_CAR = 8000;

	private static SkipModelPageCtrl instance = null;

	/**
	 * Lazy singleton created under the class lock. The public constructor still allows separate
	 * stateless instances.
	 */
	public static synchronized SkipModelPageCtrl getInstance() {
		if (instance == null) {
			instance = new SkipModelPageCtrl();
		}
		return instance;
	}

	public SkipModelPageCtrl() {
	}


	/**
	 * 跳转页面入口
	 * @param mContext
	 * @param skip
	 */
    public void SkipPageCtrl(final Context mContext, SkipBean skip) {
		// The skip must be non-null, or this line throws; SkipModelManager only forwards non-null
		// beans. Each case ends in break, so exactly one target runs per code.
		switch (skip.getSkno()) {
		case SKIP_TYPE_HOME_FRAGMENT:	// H首页
			PageHelper.start2MainActivity(mContext, 1);
			break;
		case SKIP_TYPE_MANAGER_MYKEY_ACTIVITY:	//C 钥匙夹
			PageHelper.start2ManagerMyKeyActivity(mContext);
			break;
		case SKIP_TYPE_NOTICE_LIST:	//H 推送消息列表
			PageHelper.start2NoticeListActivity(mContext);
			break;
		case SKIP_TYPE_SCAN:	//H 扫一扫
			PageHelper.start2ScanActivity(mContext);
			break;
		case SKIP_TYPE_MANAGER_HOME:	//H掌管C
			PageHelper.start2MainActivity(mContext, 5);
			break;
		case SKIP_TYPE_MANAGER_ACCIDENT_HOME:	//C快修记录
			PageHelper.start2ManagerAccidentHistoryActivity(mContext);
			break;
		case SKIP_TYPE_MANAGER_RECEIVE_PACKAGE:	//C包裹代收
			// The type number is passed unchanged to the common function activity once the
			// permission gate lets it through.
			checkBulterPermisstion(mContext,4);
			break;
		case SKIP_TYPE_MANAGER_CHANGE_LIGHT_BULB:	//C灯泡更换
			checkBulterPermisstion(mContext,5);
			break;
		case SKIP_TYPE_MANAGER_CHANGE_HIGH_PRESSURE_TUBE:	//C水龙头阀
			checkBulterPermisstion(mContext,6);
			break;
		case SKIP_TYPE_MANAGER_CHANGE_PICTURE:	//C重挂画面
			checkBulterPermisstion(mContext,7);
			break;
		case SKIP_TYPE_MANAGER_ELECTRICITY_LINE_INSTALL:	//C电线安装
			checkBulterPermisstion(mContext,8);
			break;
		case SKIP_TYPE_MANAGER_PIPELINE_DREDGE:	//C管道疏通
			checkBulterPermisstion(mContext,9);
			break;
		case SKIP_TYPE_MANAGER_LIGHT_BOILERS:
			checkBulterPermisstion(mContext,10);
			break;
		case SKIP_TYPE_MANAGER_APPLIANCE_REPAIR:	//C家电维修
			// Repair passes 12 and cleaning passes 11, so these two reverse the order of their
			// skno codes.
			checkBulterPermisstion(mContext,12);
			break;
		case SKIP_TYPE_MANAGER_APPLIANCE_CLEAN:	//C家电清洗
			checkBulterPermisstion(mContext,11);
			break;
		case SKIP_TYPE_MANAGER_VISITOR_ACTIVITY:	//C访客邀请-开访客
			PageHelper.start2ManagerVisitorActivity(mContext);
			break;
		case SKIP_TYPE_MANAGER_PROPERTY_BILL_ACTIVITY:	//C物业账单
			PageHelper.start2ManagerPropertyBillActivity(mContext);
			break;
		case SKIP_TYPE_MANAGER_INVITATION_ACTIVITY:	//C邀请朋友
			PageHelper.start2ManagerInvitationActivity(mContext);
			break;
		case SKIP_TYPE_MANAGER_JOIN_QD:
			// An action rather than a page: the skip's id goes to UserInfoUtil, which handles the
			// invite.
			UserInfoUtil.acceptInvite(mContext,skip.getId());
			break;
		case SKIP_TYPE_SHOP_GOODS_LIST_SKUIDS:
			PageHelper.start2GoodsListBySkuIds(mContext,skip.getIds());
			break;
		case SKIP_TYPE_SOCIAL_MORE_GROUP:
			PageHelper.start2SocialInterestGroupActivity(mContext);
			break;
		case SKIP_TYPE_SOCIAL_GROUPNOTICELIST:
			PageHelper.start2SocialNoticeDetailActivity(mContext,skip.getId());
			break;
		case SKIP_TYPE_SOCIAL_JOIN_GROUP:
			// Joining a group is delegated to UserInfoUtil with the group id from the skip.
			UserInfoUtil.addGroup(mContext,skip.getId());
			break;
		case SKIP_TYPE_H5:
			// Opens the web page without a login requirement and passes the skip's share data.
			// From the four-argument toSkipPage, the URL already carries the spm parameter.
			PageHelper.start2WebActivityWithoutLogin(mContext, skip.getUrl(),skip.getShare());
			break;
		case SKIP_TYPE_NEWSOCIAL_GROUP:
			PageHelper.start2SocialHomeActivityToGroup(mContext);
			break;
		case SKIP_TYPE_NEWSOCIAL_CHAT:	// C广场
			PageHelper.start2SocialGotoSquare(mContext);
			break;
		case SKIP_TYPE_NEWSOCIAL_DETAIL:	// C话题详情
			PageHelper.start2NewSocialTopicDetail(mContext, skip.getId(), true);
			break;
		case SKIP_TYPE_NEWSOCIAL_SYS_MESSAGE:	// C系统消息
		// Falls through to the system message page, the same target as SKIP_TYPE_MESSAGE_SYS
		// below.
		case SKIP_TYPE_NEWSOCIAL_CHAT_HANDLE:
			PageHelper.start2SysMessage(mContext);
			break;
		case SKIP_TYPE_NEWSOCIAL_TAGTOPIC:	// C标签话题
			// The only case that reads getThemeId(), passed together with the topic id.
			PageHelper.start2TagTopicActivity(mContext, skip.getThemeId(), skip.getId());
			break;
		case SKIP_TYPE_NEWSOCIAL_BANNER:	// C_Advertis话题
			PageHelper.start2BannerTopicActivity(mContext, skip.getId());
			break;
		case SKIP_TYPE_NEWSOCIAL_THEME:	// C主题
			PageHelper.start2SocialHomeActivityToTheme(mContext, skip.getId());
			break;
		case SKIP_TYPE_NEWSOCIAL_USERINFO:	// C用户主页
			PageHelper.start2SocialUserHomeNewTaskActivity(mContext,skip.getId());
			break;
		case SKIP_TYPE_HOME_FEATURED_GOODS_ACTIVITY:	//C 精选商品
			PageHelper.start2HomeFeaturedGoodsActivity(mContext,skip.getId());
			break;
		case SKIP_TYPE_MINE_HOME:	// M首页
			PageHelper.start2MainActivity(mContext,4);
			break;
		case SKIP_TYPE_MINE_ORDER:	// M订单
	        PageHelper.start2MyShopOrderInfoActivity(mContext);
	        break;

        case SKIP_TYPE_MESSAGE_CENTER:	// M消息中心
	        PageHelper.start2MessageCenter(mContext);
	        break;
        case SKIP_TYPE_MESSAGE_SETTING:	// M消息设置
	        PageHelper.start2MessageSettingActivity(mContext);
	        break;
        case SKIP_TYPE_MESSAGE_SYS:	// M系统消息
	        PageHelper.start2SysMessage(mContext);
	        break;

        case SKIP_TYPE_MINE_ADDRESSEE:	// M常用收货地址
	        PageHelper.start2AddresseeActivity(mContext);
	        break;
        case SKIP_TYPE_MINE_CART:	// M购物车
	        PageHelper.start2CartActivity(mContext);
	        break;
        case SKIP_TYPE_MINE_SOCIAL:	// M我的社区主页
	        // Uses the logged-in account's id, so the skip's own id is ignored.
	        PageHelper.start2NewSocialUserHomeActivity(mContext, UserInfoUtil.getAccountID());
	        break;
        case SKIP_TYPE_MINE_SOCIAL_BLACK:	// M黑名单
	        PageHelper.start2CoversationBlackListActivity(mContext);
	        break;
        case SKIP_TYPE_MINE_THROUCH_HISTORY:	// M快速通行历史
	        PageHelper.start2MineThroughHistoryActivity(mContext);
	        break;
        case SKIP_TYPE_MINE_ORDER_DETAIL:	// M订单详情
	        PageHelper.start2MyShopOrderDetailActivity(mContext, skip.getId());
	        break;
        case SKIP_TYPE_MINE_ORDER_EVALUATION:	// M订单评价
	        PageHelper.start2MineShopOrderEvaluate(mContext, skip.getId());
	        break;
        case SKIP_TYPE_MINE_WALLET_HOME:	// M我的钱包
			PageHelper.start2MyWalletActivity(mContext);
	        break;
        case SKIP_TYPE_MINE_WALLET_ACCOUNT:	// M我的钱包明细单
			PageHelper.start2MyWalletAccountActivity(mContext);
	        break;
        case SKIP_TYPE_MINE_WALLET_RECHARGE:	// M钱包充值
			PageHelper.start2MyWalletRechargeActivity(mContext);
	        break;
        case SKIP_TYPE_MINE_WALLET_RELAT_PAY:	// M钱包关联代扣
			PageHelper.start2MineWalletFamilyPayHome(mContext, false);
	        break;
        case SKIP_TYPE_MINE_WALLET_COUPON:	// M钱包优惠券
			PageHelper.start2MyQdCouponActivity(mContext);
	        break;
	        
        case SKIP_TYPE_MINE_ADD_COUPON:	// M 绑定优惠券
        	// Coupon binding runs as an action through UserInfoUtil, keyed by the skip's id.
        	UserInfoUtil.bindCoupon(mContext, skip.getId());
        	break;
        	
        case SKIP_TYPE_MINE_WALLET_MANAGER_PWD:	// M钱包密码管理
			PageHelper.start2MyWalletPwdManagerActivity(mContext);
	        break;
        case SKIP_TYPE_MINE_INFO_ADD_HOUSE:
			PageHelper.start2MyHouseAddActivity(mContext);
        	break;
		case SKIP_TYPE_MINE_INFO_HOUSE:
			PageHelper.start2MyHouseInfoActivity(mContext);
			break;
		case SKIP_TYPE_MINE_INFO_HOME:
			PageHelper.start2MySelfInfoActivity(mContext);
			break;
		case SKIP_TYPE_MINE_INFO_CHANGE_PHONE:
			PageHelper.start2ChangePhoneActivity(mContext);
			break;
		case SKIP_TYPE_MINE_INFO_RESET_PWD:
			PageHelper.start2ResetPwdActivity(mContext);
			break;


		/** 设置 */
		case SKIP_TYPE_MINE_SETTING:	// M设置
			PageHelper.start2SettingActivity(mContext);// M设置
			break;


		/** 商城 */
		case SKIP_TYPE_SHOP_GOODS_LIST_REMEMINDID:	// C推荐商品列表
			PageHelper.start2GoodsListByRecommendId(mContext, skip.getId());
	        break;
		case SKIP_TYPE_SHOP_GOODS_LIST_ACTIVITY:	// C活动商品列表
			PageHelper.start2GoodsListByActivityId(mContext, skip.getId());
	        break;
		case SKIP_TYPE_SHOP_GOODS_LIST_CARETORY:	// C分类商品列表
			PageHelper.start2GoodsListByCategoryId(mContext, skip.getId());
	        break;

		case SKIP_TYPE_SHOP_GOODS_DETAIL_ACTIVITY:	// C商品详情
			PageHelper.start2GoodsDetail(mContext, skip.getId(), true);
	        break;

		case SKIP_TYPE_SHOP_HOME:	// C商城首页
			// The skip's id is passed to the shop type list as its selector.
			PageHelper.start2ShopTypeList(mContext, skip.getId());
	        break;

		/** 智能硬件 */
		case SKIP_TYPE_CAR:	// C车辆
			// The car action string from the bean chooses the car page inside QdCarManager.
			QdCarManager.SkipModeCarPage(mContext, skip.getCarAction());
			break;

		// Every code not listed above ends here. With an Activity context, the private overload
		// runs, and codes it does not know either open nothing. With any other context, the splash
		// screen opens for every unlisted code, including the three Activity-only ones.
		default:
			// 需要Activity的页面交给Activity版本处理
			if (mContext instanceof Activity) {
				SkipPageCtrl((Activity) mContext,skip);
			} else {
				PageHelper.start2SplashActivity(mContext);
			}
			break;
		}

    }


	/**
	 * Handles the three codes whose PageHelper launches take an Activity. Any other code reaching
	 * here matches no case, so nothing opens and no message is shown.
	 */
	private void SkipPageCtrl(Activity activity,SkipBean skip){
		switch (skip.getSkno()) {
			case SKIP_TYPE_MANAGER_ADD_ACCIDENT:    //C物业报修
				PageHelper.start2AccidentAdd(activity, ManagerAccidentHistoryActivity.AccidentAddRequest);
				break;
			case SKIP_TYPE_MANAGER_QUERYCODE_ACTIVITY:    //C访客邀请-历史访客
				PageHelper.start2ManagerVisitorHistoryActivity(activity);
				break;
			case SKIP_TYPE_MINE_INFO_BIND_HOUSE_BY_IDCARD:
				PageHelper.start2BrickSelectBindingRoomActivity(activity, 103);
				break;
		}
	}


	/**
	 * Two gates in sequence. First, the project must expose the PROJECT_BSBX property; otherwise a
	 * toast appears and nothing opens. Then UserInfoUtil.checkBulterPermisstioin receives the
	 * permission set from PageHelper.getMatterApplyPermissions(), and its onForward callback opens
	 * the shared function activity with the given type.
	 */
	private void checkBulterPermisstion(final Context mContext,final int type) {
		// 查询权限
		if (UserInfoUtil.getProjectProperty("PROJECT_BSBX") != null) {
			UserInfoUtil.checkBulterPermisstioin(mContext, PageHelper.getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
				@Override
				public void onForward() {
					// The permission set is fetched from PageHelper again here rather than reused
					// from the check above, so both calls read its value at that moment.
					PageHelper.start2ManagerCommonFunctionActivity(mContext, type, PageHelper.getMatterApplyPermissions());
				}
			});
		} else {
			// Shown as a literal string rather than one of SkipModelManager's message constants;
			// no page opens in this branch.
			Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
		}
	}
}
