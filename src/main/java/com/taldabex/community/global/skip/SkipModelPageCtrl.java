/*
 * Turns a SkipBean's numeric skip code into navigation inside the app, mostly by calling one
 * PageCtrl start method per code. The public SkipPageCtrl switch handles most codes with any
 * Context. Codes it does not list fall to a private Activity overload, and a non-Activity context
 * is sent to the splash page instead. Repair-service codes first pass checkBulterPermisstion,
 * which checks a project property and a permission callback before opening the shared function
 * page. A few codes call UserInfoUtil actions instead of opening a page.
 */
package com.taldabex.community.global.skip;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.taldabex.community.business.manager.activity.ManagerAccidentHistoryActivity;
import com.taldabex.community.global.func.skipmodel.bean.SkipBean;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;

/**
 * Skip codes are grouped by thousands: 1000s home, 2000s manager, 3000s social, 4000s mine
 * (shopping, wallet, profile), 5000s shop, 6000s messages, and 7000 web; a code reaches its
 * handler only if a case below lists it.
 */
public class SkipModelPageCtrl {

    // 首页tab
    public final static int SKIP_TYPE_HOME_FRAGMENT = 1000;
    // 联网开门
    public final static int SKIP_TYPE_MANAGER_MYKEY_ACTIVITY = 1001;
    // 公告列表
    public final static int SKIP_TYPE_NOTICE_LIST = 1002;
    // 扫一扫
    public final static int SKIP_TYPE_SCAN = 1003;
    // 管家首页
    public final static int SKIP_TYPE_MANAGER_HOME = 2000;
    //管家意外报修首页
    public final static int SKIP_TYPE_MANAGER_ACCIDENT_HOME = 2100;
    // 管家已邀请
    public final static int SKIP_TYPE_MANAGER_INVITATION_ACTIVITY = 2400;
    // 社交首页
    public final static int SKIP_TYPE_SOCIAL_HOME = 3000;

    // 社交广场
    public final static int SKIP_TYPE_SOCIAL_SQUARE_ACTIVITY = 3001;
    // 社交我的标签
    public final static int SKIP_TYPE_SOCIAL_TAG_ACTIVITY = 3002;
    // 社交活动详情
    public final static int SKIP_TYPE_SOCIAL_ACTIVITY_DETAIL_ACTIVITY = 3003;
    // 活动相关人员
    public final static int SKIP_TYPE_SOCIAL_ACTIVITY_ABOUT_PEOPLE = 3004;
    // 社交标签详情（图片）
    public final static int SKIP_TYPE_SOCIAL_TAG_LIST = 3005;
    // 社交标签详情（人物）
    public final static int SKIP_TYPE_SOCIAL_TAG_LIST_PEOPLE = 3006;
    // 个人主页
    public final static int SKIP_TYPE_SOCIAL_USER_CENTRE = 3007;
    // 话题详情
    public final static int SKIP_TYPE_SOCIAL_DETAIL = 3008;
    // 更多兴趣小组
    public final static int SKIP_TYPE_SOCIAL_MORE_GROUP = 3009;
    // 群聊通知
    public final static int SKIP_TYPE_SOCIAL_GROUPNOTICELIST = 3010;
    // 加入兴趣小组
    public final static int SKIP_TYPE_SOCIAL_JOIN_GROUP = 3011;
    // 消息中心
    public final static int SKIP_TYPE_MESSAGE_CENTER = 6000;
    // 消息设置
    public final static int SKIP_TYPE_MESSAGE_SETTING = 6001;
    // 系统消息
    public final static int SKIP_TYPE_MESSAGE_SYS = 6002;

    //进入管家报事报修
    public final static int SKIP_TYPE_MANAGER_ADD_ACCIDENT = 2101;
    //进入轻松收快递（需开通报事报修服务）
    public final static int SKIP_TYPE_MANAGER_RECEIVE_PACKAGE = 2102;
    //进入电灯换泡（需开通报事报修服务）
    public final static int SKIP_TYPE_MANAGER_CHANGE_LIGHT_BULB = 2103;
    //进入改造制冷管（需开通报事报修服务）
    public final static int SKIP_TYPE_MANAGER_CHANGE_HIGH_PRESSURE_TUBE = 2104;
    //进入换改造（需开通报事报修服务）
    public final static int SKIP_TYPE_MANAGER_CHANGE_PICTURE = 2105;
    //进入添加电线（需开通报事报修服务）
    public final static int SKIP_TYPE_MANAGER_ELECTRICITY_LINE_INSTALL = 2106;
    //进入管道疏通（需开通报事报修服务）
    public final static int SKIP_TYPE_MANAGER_PIPELINE_DREDGE = 2107;
    //进入安装灯具炉具（需开通报事报修服务）
    public final static int SKIP_TYPE_MANAGER_LIGHT_BOILERS = 2108;
    //进入家电维修（需开通报事报修服务）
    public final static int SKIP_TYPE_MANAGER_APPLIANCE_REPAIR = 2109;
    //进入家电清洁（需开通报事报修服务）
    public final static int SKIP_TYPE_MANAGER_APPLIANCE_CLEAN = 2110;

    //进入Web
    public final static int SKIP_TYPE_H5 = 7000;
    //扫码进访客
    public final static int SKIP_TYPE_MANAGER_QUERYCODE_ACTIVITY = 2201;
    //通行查询
    public final static int SKIP_TYPE_MANAGER_VISITOR_ACTIVITY = 2200;
    //账单
    public final static int SKIP_TYPE_MANAGER_PROPERTY_BILL_ACTIVITY = 2300;
    //接受加入亲邻的邀请
    public final static int SKIP_TYPE_MANAGER_JOIN_QD = 2402;

    //我的购物  首页
    public final static int SKIP_TYPE_MINE_HOME=4000;
    //我的购物  订单
    public final static int SKIP_TYPE_MINE_ORDER=4001;
    //我的购物  收货人
    public final static int SKIP_TYPE_MINE_ADDRESSEE=4002;
    //我的购物  购物车
    public final static int SKIP_TYPE_MINE_CART=4003;
    //我的购物  个人主页
    public final static int SKIP_TYPE_MINE_SOCIAL=4004;
    //我的购物  黑名单
    public final static int SKIP_TYPE_MINE_SOCIAL_BLACK=4005;
    //我的购物  足迹记录
    public final static int SKIP_TYPE_MINE_THROUCH_HISTORY=4006;
    //我的购物  设置
    public final static int SKIP_TYPE_MINE_SETTING=4007;
    //我的购物  订单详情
    public final static int SKIP_TYPE_MINE_ORDER_DETAIL=4008;
    //我的购物  订单评论
    public final static int SKIP_TYPE_MINE_ORDER_EVALUATION=4009;
    
    //我的钱包 钱包首页
    public final static int SKIP_TYPE_MINE_WALLET_HOME=4100;
    //我的钱包 账户
    public final static int SKIP_TYPE_MINE_WALLET_ACCOUNT=4101;
    //我的钱包 充值
    public final static int SKIP_TYPE_MINE_WALLET_RECHARGE=4102;
    //我的钱包 亲友付
    public final static int SKIP_TYPE_MINE_WALLET_RELAT_PAY=4103;
    //我的钱包 优惠券
    public final static int SKIP_TYPE_MINE_WALLET_COUPON=4104;
    //我的钱包 密码管理
    public final static int SKIP_TYPE_MINE_WALLET_MANAGER_PWD=4105;
    //添加代金券
    public final static int SKIP_TYPE_MINE_ADD_COUPON=4107;
    
    //我的资料 个人资料
    public final static int SKIP_TYPE_MINE_INFO_HOME=4200;
    //我的资料 房屋信息
    public final static int SKIP_TYPE_MINE_INFO_HOUSE=4201;
    //我的资料 添加房屋
    public final static int SKIP_TYPE_MINE_INFO_ADD_HOUSE=4202;
    //我的资料 身份证绑定房屋
    public final static int SKIP_TYPE_MINE_INFO_BIND_HOUSE_BY_IDCARD=4203;
    //我的资料 更换手机号
    public final static int SKIP_TYPE_MINE_INFO_CHANGE_PHONE=4204;
    //我的资料 重置密码
    public final static int SKIP_TYPE_MINE_INFO_RESET_PWD=4205;

    //商品列表根据SkuIds进去
    public final static int SKIP_TYPE_SHOP_GOODS_LIST_SKUIDS=5000;
    //商品列表根据RemmedId进去
    public final static int SKIP_TYPE_SHOP_GOODS_LIST_REMEMINDID=5001;
    //商品列表根据活动ID进去
    public final static int SKIP_TYPE_SHOP_GOODS_LIST_ACTIVITY=5002;
    //商品列表根据ShopCategoryid进去
    public final static int SKIP_TYPE_SHOP_GOODS_LIST_CARETORY=5003;
    //商品详情根据传下来的商品ID进去
    public final static int SKIP_TYPE_SHOP_GOODS_DETAIL_ACTIVITY=5004;
    //精品分类列表
    public final static int SKIP_TYPE_HOME_FEATURED_GOODS_ACTIVITY=5005;
    //商品分类首页
    public final static int SKIP_TYPE_SHOP_HOME=5006;

    /**
     * Created lazily by getInstance and kept for the life of the process; the class has no fields
     * of its own, so one instance serves every caller.
     */
    private static SkipModelPageCtrl instance = null;

    /**
     * Synchronized, so two threads calling this at the same time cannot both see null and each
     * build their own instance.
     */
    public synchronized static SkipModelPageCtrl getInstance() {
        if (instance == null) {
            instance = new SkipModelPageCtrl();
        }
        return instance;
    }

    /**
     * Reads skip.getSkno() once and runs exactly one branch; skip must not be null, and most
     * branches also read getId(), while H5 reads getUrl() and the SKU list reads getIds(), so the
     * bean must carry the field its code needs.
     */
    public void SkipPageCtrl(final Context mContext, SkipBean skip) {
        switch (skip.getSkno()) {
            case SKIP_TYPE_H5:
                // Web pages open without a login check, using the URL carried in the bean as is.
                PageCtrl.start2WebActivityWithoutLogin(mContext, skip.getUrl());
                break;
            // Each repair-service code becomes a small type number for the shared function page:
            // 2102→4, 2103→5 up to 2108→10, but 2110 (clean)→11 and 2109 (repair)→12, so the type
            // cannot be worked out by subtracting a fixed offset from the code.
            case SKIP_TYPE_MANAGER_RECEIVE_PACKAGE:
                checkBulterPermisstion(mContext,4);
                break;
            case SKIP_TYPE_MANAGER_CHANGE_LIGHT_BULB:
                checkBulterPermisstion(mContext,5);
                break;
            case SKIP_TYPE_MANAGER_CHANGE_HIGH_PRESSURE_TUBE:
                checkBulterPermisstion(mContext,6);
                break;
            case SKIP_TYPE_MANAGER_CHANGE_PICTURE:
                checkBulterPermisstion(mContext,7);
                break;
            case SKIP_TYPE_MANAGER_ELECTRICITY_LINE_INSTALL:
                checkBulterPermisstion(mContext,8);
                break;
            case SKIP_TYPE_MANAGER_PIPELINE_DREDGE:
                checkBulterPermisstion(mContext,9);
                break;
            case SKIP_TYPE_MANAGER_LIGHT_BOILERS:
                checkBulterPermisstion(mContext,10);
                break;
            case SKIP_TYPE_MANAGER_APPLIANCE_CLEAN:
                checkBulterPermisstion(mContext,11);
                break;
            case SKIP_TYPE_MANAGER_APPLIANCE_REPAIR:
                checkBulterPermisstion(mContext,12);
                break;
            // Unlike 2102–2110, the accident history page opens with no BSBX property or
            // permission check.
            case SKIP_TYPE_MANAGER_ACCIDENT_HOME:
                PageCtrl.start2ManagerAccidentHistoryActivity(mContext);
                break;
            case SKIP_TYPE_MANAGER_INVITATION_ACTIVITY:
                PageCtrl.start2ManagerInvitationActivity(mContext);
                break;
            case SKIP_TYPE_SOCIAL_HOME:
                PageCtrl.start2SocialGotoCommunity(mContext);
                break;
            case SKIP_TYPE_SOCIAL_SQUARE_ACTIVITY:
                PageCtrl.start2SocialGotoSquare(mContext);
                break;
            case SKIP_TYPE_SOCIAL_TAG_ACTIVITY:
                PageCtrl.start2SocialGotoTags(mContext);
                break;
            case SKIP_TYPE_SOCIAL_ACTIVITY_DETAIL_ACTIVITY:
                PageCtrl.start2SocialActivityDetailActivity(mContext, skip.getId());
                break;
            case SKIP_TYPE_SOCIAL_ACTIVITY_ABOUT_PEOPLE:
                PageCtrl.start2SocialActivityUserActivity(mContext, skip.getId());
                break;
            case SKIP_TYPE_SOCIAL_TAG_LIST:
                // Only this social page gets a fixed title argument, the Chinese word for "tag";
                // the people variant below passes only the id.
                PageCtrl.start2SocialTagPhotoActivity(mContext, skip.getId(), "标签");
                break;
            case SKIP_TYPE_SOCIAL_TAG_LIST_PEOPLE:
                PageCtrl.start2SocialTagUserActivity(mContext, skip.getId());
                break;
            case SKIP_TYPE_SOCIAL_USER_CENTRE:
                PageCtrl.start2SocialUserHomeActivity(mContext, skip.getId());
                break;
            case SKIP_TYPE_SOCIAL_DETAIL:
                PageCtrl.start2SocialChangePagerDetailActivity(mContext, skip.getId());
                break;
            case SKIP_TYPE_SOCIAL_MORE_GROUP:
                PageCtrl.start2SocialInterestGroupActivity(mContext);
                break;
            case SKIP_TYPE_SOCIAL_GROUPNOTICELIST:
                PageCtrl.start2SocialNoticeDetailActivity(mContext, skip.getId());
                break;
            case SKIP_TYPE_SOCIAL_JOIN_GROUP:
                // Joining a group opens no page here; UserInfoUtil.addGroup is handed the context
                // and the group id from the bean.
                UserInfoUtil.addGroup(mContext, skip.getId());
                break;
            case SKIP_TYPE_MANAGER_JOIN_QD:
                // Accepting an invite is likewise a UserInfoUtil action keyed by the bean's id
                // rather than a page start.
                UserInfoUtil.acceptInvite(mContext, skip.getId());
                break;
            case SKIP_TYPE_MINE_HOME:
                // The same main activity is opened with a different int per code: 4 here, 1 for
                // SKIP_TYPE_HOME_FRAGMENT and 5 for SKIP_TYPE_MANAGER_HOME.
                PageCtrl.start2MainActivity(mContext, 4);
                break;
            case SKIP_TYPE_MINE_ORDER:
                PageCtrl.start2MyShopOrderInfoActivity(mContext);
                break;
            case SKIP_TYPE_MINE_ADDRESSEE:
                PageCtrl.start2AddresseeActivity(mContext);
                break;
            case SKIP_TYPE_MINE_CART:
                PageCtrl.start2CartActivity(mContext);
                break;
            case SKIP_TYPE_MINE_SOCIAL:
                // Opens the current user's own social home with UserInfoUtil.getAccountID(),
                // ignoring any id in the bean; code 3007 uses the same page with the bean's id.
                PageCtrl.start2SocialUserHomeActivity(mContext, UserInfoUtil.getAccountID());
                break;
            case SKIP_TYPE_MINE_SOCIAL_BLACK:
                PageCtrl.start2CoversationBlackListActivity(mContext);
                break;
            case SKIP_TYPE_MINE_THROUCH_HISTORY:
                PageCtrl.start2MineThroughHistoryActivity(mContext);
                break;
            case SKIP_TYPE_MINE_SETTING:
                PageCtrl.start2SettingActivity(mContext);
                break;
            case SKIP_TYPE_MINE_ORDER_DETAIL:
                PageCtrl.start2MyShopOrderDetailActivity(mContext, skip.getId());
                break;
            case SKIP_TYPE_MINE_ORDER_EVALUATION:
                PageCtrl.start2MineShopOrderEvaluate(mContext, skip.getId());
                break;
            case SKIP_TYPE_MINE_WALLET_HOME:
                PageCtrl.start2MyWalletActivity(mContext);
                break;
            case SKIP_TYPE_MINE_WALLET_ACCOUNT:
                PageCtrl.start2MyWalletAccountActivity(mContext);
                break;
            case SKIP_TYPE_MINE_WALLET_RECHARGE:
                PageCtrl.start2MyWalletRechargeActivity(mContext);
                break;
            case SKIP_TYPE_MINE_WALLET_RELAT_PAY:
                // Always passes false as the second argument for this entry point.
                PageCtrl.start2MineWalletFamilyPayHome(mContext,false);
                break;
            case SKIP_TYPE_MINE_WALLET_COUPON:
                PageCtrl.start2MyQdCouponActivity(mContext);
                break;
            case SKIP_TYPE_MINE_WALLET_MANAGER_PWD:
                PageCtrl.start2MyWalletPwdManagerActivity(mContext);
                break;
            case SKIP_TYPE_MINE_INFO_HOME:
                PageCtrl.start2MySelfInfoActivity(mContext);
                break;
            case SKIP_TYPE_MINE_INFO_HOUSE:
                PageCtrl.start2MyHouseInfoActivity(mContext);
                break;
            case SKIP_TYPE_MINE_INFO_ADD_HOUSE:
                PageCtrl.start2MyHouseAddActivity(mContext);
                break;
            case SKIP_TYPE_MINE_INFO_CHANGE_PHONE:
                PageCtrl.start2ChangePhoneActivity(mContext);
                break;
            case SKIP_TYPE_MINE_INFO_RESET_PWD:
                PageCtrl.start2ResetPwdActivity(mContext);
                break;
            case SKIP_TYPE_MANAGER_VISITOR_ACTIVITY:
                PageCtrl.start2ManagerVisitorActivity(mContext);
                break;
            case SKIP_TYPE_MANAGER_PROPERTY_BILL_ACTIVITY:
                PageCtrl.start2ManagerPropertyBillActivity(mContext);
                break;
            case SKIP_TYPE_SHOP_GOODS_LIST_SKUIDS:
                // The only case that reads getIds() instead of getId(), so a bean for 5000 needs
                // its id list filled.
                PageCtrl.start2GoodsListBySkuIds(mContext,skip.getIds());
                break;
            case SKIP_TYPE_SHOP_GOODS_LIST_REMEMINDID:
                PageCtrl.start2GoodsListByRecommendId(mContext,skip.getId());
                break;
            case SKIP_TYPE_SHOP_GOODS_LIST_ACTIVITY:
                PageCtrl.start2GoodsListByActivityId(mContext,skip.getId());
                break;
            case SKIP_TYPE_SHOP_GOODS_LIST_CARETORY:
                PageCtrl.start2GoodsListByCategoryId(mContext,skip.getId());
                break;
            case SKIP_TYPE_SHOP_GOODS_DETAIL_ACTIVITY:
                // Goods detail always passes true as the third argument.
                PageCtrl.start2GoodsDetail(mContext,skip.getId(),true);
                break;
            case SKIP_TYPE_HOME_FEATURED_GOODS_ACTIVITY:
                PageCtrl.start2HomeFeaturedGoodsActivity(mContext,skip.getId());
                break;
            case SKIP_TYPE_MINE_ADD_COUPON :
                // Adding a coupon binds it through UserInfoUtil with the bean's id and opens no
                // page from here.
                UserInfoUtil.bindCoupon(mContext,skip.getId());
                break;
            case SKIP_TYPE_HOME_FRAGMENT:
                PageCtrl.start2MainActivity(mContext, 1);
                break;
            case SKIP_TYPE_MANAGER_HOME:
                PageCtrl.start2MainActivity(mContext, 5);
                break;
            case SKIP_TYPE_MESSAGE_CENTER:
                PageCtrl.start2MessageCenter(mContext);
                break;
            case SKIP_TYPE_MESSAGE_SETTING:
                PageCtrl.start2MessageSettingActivity(mContext);//消息设置页
                break;
            case SKIP_TYPE_MESSAGE_SYS:
                PageCtrl.start2SysMessage(mContext);//系统消息页
                break;
            case SKIP_TYPE_MANAGER_MYKEY_ACTIVITY:
                PageCtrl.start2ManagerMyKeyActivity(mContext);
                break;
            case SKIP_TYPE_NOTICE_LIST:
                PageCtrl.start2NoticeListActivity(mContext);
                break;
            case SKIP_TYPE_SCAN:
                PageCtrl.start2ScanActivity(mContext);
                break;
            case SKIP_TYPE_SHOP_HOME:
                PageCtrl.start2ShopTypeList(mContext,skip.getId());
                break;
            // Reached by 2101, 2201 and 4203, which the Activity overload handles, and by any code
            // with no case at all, unknown ones included.
            default:
                // 需要Activity的跳转，非Activity上下文则进入启动页
                if(mContext instanceof Activity){
                    // The cast makes Java choose the private Activity overload, the more specific
                    // signature, so this does not call the public method again; with an Activity,
                    // unknown codes end there and do nothing.
                    SkipPageCtrl((Activity)mContext,skip);
                }else{
                    // With a non-Activity context, every code without a case, including the three
                    // Activity-only ones, opens the splash page.
                    PageCtrl.start2SplashActivity(mContext);
                }
                break;
        }
    }

    /**
     * Handles only the codes that must be started from an Activity; it is reached only through the
     * default branch of the public method, after the context has been checked and cast.
     */
    private void SkipPageCtrl(Activity activity, SkipBean skip){
        switch (skip.getSkno()) {
            case SKIP_TYPE_MANAGER_ADD_ACCIDENT:
                // Passes ManagerAccidentHistoryActivity.AccidentAddRequest as the second argument,
                // tying the add-accident page to that activity's constant.
                PageCtrl.start2AccidentAdd(activity,ManagerAccidentHistoryActivity.AccidentAddRequest);
                break;
            case SKIP_TYPE_MANAGER_QUERYCODE_ACTIVITY:
                PageCtrl.start2QueryCode(activity,true);
                break;
            case SKIP_TYPE_MINE_INFO_BIND_HOUSE_BY_IDCARD:
                // The int 103 is passed through to PageCtrl unchanged.
                PageCtrl.start2BrickSelectBindingRoomActivity(activity, 103);
                break;
            // Any other code is dropped here with no page, toast or log.
            default:
        }
    }

    /**
     * Gates the repair-service codes in two steps: the project must have a non-null PROJECT_BSBX
     * property, then UserInfoUtil decides whether to call back; type is the 4–12 number chosen in
     * the switch.
     */
    private void checkBulterPermisstion(final Context mContext,final int type){
        if (UserInfoUtil.getProjectProperty("PROJECT_BSBX")==null){
            // A null property stops here with a short toast saying the community has not opened
            // the report-and-repair service; no permission check or page start follows.
            Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
        }else{
            // Nothing opens unless UserInfoUtil calls onForward; getMatterApplyPermissions() is
            // read once for the check and again when forwarding, so both calls are expected to
            // give the same permissions.
            UserInfoUtil.checkBulterPermisstioin(mContext, PageCtrl.getMatterApplyPermissions(), new UserInfoUtil.ForwardCallback() {
                @Override
                public void onForward() {
                    // type and mContext are captured as final by the anonymous callback, so the
                    // page opens with the values from the original switch branch, e.g. 2103 gives
                    // type 5.
                    PageCtrl.start2ManagerCommonFunctionActivity(mContext,type,PageCtrl.getMatterApplyPermissions());
                }
            });
        }

    }


}
