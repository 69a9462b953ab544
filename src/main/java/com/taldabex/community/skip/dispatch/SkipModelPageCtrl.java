/*
 * Routes a numeric jump code carried by a SkipBean to the matching screen, SDK entry or service.
 * dispatchSkipModel switches on bean.getSkno(). Most cases call PageNavigator with the context and
 * one field of the bean, such as its id, id list, permission list or url. Other cases go through
 * private helpers that first check a project property or a login state. Codes the first switch
 * does not match are passed to openActivityBySkip when the context is an Activity, and otherwise
 * land on an unsupported page. Afterwards the optional ScanCallback gets onClose, except in the
 * scan-login case, which hands the callback on instead.
 */
package com.taldabex.community.skip.dispatch;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.LogUtils;
import com.qd.face.sdk.TaldaBexFaceSDK;
import com.qd.face.sdk.callback.OnInviteListener;
import com.qd.face.sdk.model.InviteShareInfoModel;
import com.qd.face.sdk.model.RoomParam;
import com.qd.face.sdk.model.SDKParam;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.cloudintercom.CloudIntercomHelper;
import com.taldabex.community.parking.ParkingHelper;
import com.taldabex.community.property.ProjectPropertyManager;
import com.taldabex.community.room.binding.PermissionConstants;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.opendoor.OpenDoorSdkManager;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.home.activity.ScanActivity;
import com.taldabex.community.global.constant.eventbus.SkipCloudAlarmEvent;
import com.taldabex.community.global.func.share.QDAppShareBean;
import com.taldabex.community.global.func.share.ShareManager;
import com.taldabex.community.global.func.share.szshare.SzShareConfig;
import com.taldabex.community.global.func.skipmodel.bean.SkipBean;
import com.taldabex.community.activity.util.FormatUtils;
import com.taldabex.faceaccess.talk.sdk.CloudTalkManager;
import com.taldabex.hk.talk.CloudTalkSDK;
import com.taldabex.hk.talk.model.TalkControlModel;
import com.taldabex.hk.talk.sdk.Orientation;
import com.taldabex.share.bean.QDShareBean;
import com.taldabex.share.callback.ShareCallback;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.util.AppInstallChecker;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Apart from the lazily created singleton, the class keeps no fields, so every dispatch depends
 * only on its arguments and on global caches such as UserCache.
 */
public class SkipModelPageCtrl {


    /**
     * Tag passed to every LogUtils.d call made in the face-invite flow.
     */
    private static final String LOG_TAG = "SkipModelPageCtrl";

    /**
     * These constants are the values of SkipBean.getSkno() that the two switches test. Each one is
     * matched by either dispatchSkipModel or openActivityBySkip. Five of them (2101, 2201, 4203,
     * 4206, 7001) are matched only by openActivityBySkip, so they need an Activity context.
     */
    public static final int SKIP_1000 = 1000;
    public static final int SKIP_1001 = 1001;
    public static final int SKIP_1002 = 1002;
    public static final int SKIP_1003 = 1003;
    public static final int SKIP_1004 = 1004;
    public static final int SKIP_1005 = 1005;
    public static final int SKIP_1006 = 1006;
    public static final int SKIP_2000 = 2000;
    public static final int SKIP_2001 = 2001;
    public static final int SKIP_2100 = 2100;
    public static final int SKIP_2101 = 2101;
    public static final int SKIP_2102 = 2102;
    public static final int SKIP_2103 = 2103;
    public static final int SKIP_2104 = 2104;
    public static final int SKIP_2105 = 2105;//电费缴纳
    public static final int SKIP_2106 = 2106;//抄表
    public static final int SKIP_2107 = 2107;//预存
    public static final int SKIP_2108 = 2108;//查费
    public static final int SKIP_2109 = 2109;//停车场缴费
    public static final int SKIP_2110 = 2110;//燃气缴纳
    public static final int SKIP_2111 = 2111;//日常报修
    public static final int SKIP_2112 = 2112;//签到巡检
    public static final int SKIP_2113 = 2113;//水费缴纳
    public static final int SKIP_2114 = 2114;

    public static final int SKIP_2115 = 2115;//取暖小区的水费、采暖费

    public static final int SKIP_2116 = 2116;//冷水费抄表
    public static final int SKIP_2117 = 2117;//热水费抄表
    public static final int SKIP_2118 = 2118;//物业费光伏
    public static final int SKIP_2119 = 2119;//物业费取暖
    public static final int SKIP_2200 = 2200;//手机存车
    public static final int SKIP_2201 = 2201;//智能小区
    public static final int SKIP_2300 = 2300;//停车缴费

    public static final int SKIP_2400 = 2400;//小区选择

    public static final int SKIP_2402 = 2402;//扫码登录
    public static final int SKIP_2403 = 2403;//房屋支付
    public static final int SKIP_2404 = 2404;//公众号报修

    public static final int SKIP_3009 = 3009;//宠物(狗狗)专营服务详情页
    public static final int SKIP_3010 = 3010;//宠物(狗狗)专营服务详情页携带服务查询字段
    public static final int SKIP_3011 = 3011;//宠物(猫猫)专营服务详情页
    public static final int SKIP_3012 = 3012;//宠物(猫猫)专营服务详情页携带服务查询字段
    public static final int SKIP_3013 = 3013;//宠物(其他)专营服务详情页
    public static final int SKIP_3014 = 3014;//公益活动详情页
    public static final int SKIP_3015 = 3015;//当前订单
    public static final int SKIP_3016 = 3016;//通用券页
    public static final int SKIP_3018 = 3018;//H5公共部分页面(我的商城商品列表项传递name和url参数)
    public static final int SKIP_3021 = 3021;//订餐地址
    public static final int SKIP_3022 = 3022;//团购电子券专区
    public static final int SKIP_3023 = 3023;//掌上秒杀->逛逛爱车生活H5专区
    public static final int SKIP_3024 = 3024;//扫码领取
    public static final int SKIP_3025 = 3025;//掌上公益 H5公益活动详情页
    public static final int SKIP_3026 = 3026;//推荐
    public static final int SKIP_3027 = 3027;//特惠码当前订单
    public static final int SKIP_3028 = 3028;//自动领取
    public static final int SKIP_3029 = 3029;//电影
    public static final int SKIP_3030 = 3030;//同城
    public static final int SKIP_3031 = 3031;
    public static final int SKIP_3032 = 3032;
    public static final int SKIP_3033 = 3033;//外链页

    public static final int SKIP_3040 = 3040;//酒店预订

    public static final int SKIP_4000 = 4000;//服务-全部
    public static final int SKIP_4001 = 4001;//服务
    public static final int SKIP_4002 = 4002;//服务-寻人寻物
    public static final int SKIP_4003 = 4003;//服务-附近广场
    public static final int SKIP_4004 = 4004;//服务-洗衣-其他
    public static final int SKIP_4005 = 4005;//服务-全部
    public static final int SKIP_4006 = 4006;//服务-快递捎带
    public static final int SKIP_4007 = 4007;//服务-好片速看
    public static final int SKIP_4008 = 4008;//服务-积分商城
    public static final int SKIP_4009 = 4009;//服务-水果

    public static final int SKIP_4010 = 4010;//服务-囍帖

    public static final int SKIP_4100 = 4100;//外卖
    public static final int SKIP_4101 = 4101;//外卖
    public static final int SKIP_4102 = 4102;//外卖
    public static final int SKIP_4103 = 4103;//帮我买卖页面
    public static final int SKIP_4104 = 4104;//外卖-配送
    public static final int SKIP_4105 = 4105;//外卖

    public static final int SKIP_4107 = 4107;//营销券绑定

    public static final int SKIP_4200 = 4200;//洗衣订单
    public static final int SKIP_4201 = 4201;//洗衣订单
    public static final int SKIP_4202 = 4202;//洗衣订单
    public static final int SKIP_4203 = 4203;//充值
    public static final int SKIP_4204 = 4204;//我的朋友
    public static final int SKIP_4205 = 4205;//优惠
    public static final int SKIP_4206 = 4206;//宠物订单
    public static final int SKIP_4207 = 4207;//优惠券领取页
    public static final int SKIP_4208 = 4208;//优惠券领取页
    public static final int SKIP_4209 = 4209;//优惠券兑换
    public static final int SKIP_4210 = 4210;//优惠券
    public static final int SKIP_4220 = 4220;//邀请好友

    public static final int SKIP_5000 = 5000;//分享-好友分享
    public static final int SKIP_5001 = 5001;//分享-商品详情
    public static final int SKIP_5002 = 5002;//分享-服务详情
    public static final int SKIP_5003 = 5003;//分享-优惠详情
    public static final int SKIP_5004 = 5004;//分享-优惠详情
    public static final int SKIP_5005 = 5005;//分享-发布主题详情
    public static final int SKIP_5006 = 5006;//打开商家详情
    public static final int SKIP_5007 = 5007;//分享-搜索

    public static final int SKIP_6000 = 6000;//邮币卡
    public static final int SKIP_6001 = 6001;//结算
    public static final int SKIP_6002 = 6002;//搜索

    public static final int SKIP_7000 = 7000;//链接-普通
    public static final int SKIP_7001 = 7001;//链接-图片详情（无分享图标）

    public static final int SKIP_8000 = 8000;//停车启动车位激活引导扫码页面
    public static final int SKIP_8001 = 8001;//视频停车主页
    public static final int SKIP_8100 = 8100;//对讲分机呼叫
    public static final int SKIP_8101 = 8101;//对讲机主机报警推送
    public static final int SKIP_8102 = 8102;//对讲分机设备详情跳转
    public static final int SKIP_8103 = 8103;//对讲机推送消息列表
    public static final int SKIP_8200 = 8200;//报事报修列表
    public static final int SKIP_8201 = 8201;//报事报修详情

    public static final int SKIP_9000 = 9000;// 语音搜有&意见反馈首页和提交页
    public static final int SKIP_9002 = 9002;// 智能门禁
    public static final int SKIP_9010 = 9010;//开门

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static SkipModelPageCtrl instance;

    /**
     * Synchronized, so two threads calling this at the same moment cannot each build their own
     * instance. After the first call, every call returns the same object.
     */
    public static synchronized SkipModelPageCtrl getInstance() {
        if (instance == null) {
            instance = new SkipModelPageCtrl();
        }
        return instance;
    }

    /**
     * bean must be non-null because its code is read right away. callback may be null, and the
     * final onClose call checks for that. The result is a side effect only: a page opens, an SDK
     * starts, an event is posted or a toast appears.
     */
    public void dispatchSkipModel(Context context, SkipBean bean, ScanActivity.ScanCallback callback) {

        // True means this method closes the callback itself once the chosen case returns. Only the
        // scan-login case clears it, because it passes the callback on.
        boolean isHandleFinish = true;

        switch (bean.getSkno()) {
            case SkipModelPageCtrl.SKIP_1000:
                // The 1000, 2000 and 4000 codes differ only in which MainActivity tab constant
                // they pass.
                PageNavigator.openMainTab(context, MainActivity.HomeTab);
                break;

            case SkipModelPageCtrl.SKIP_1001:
                PageNavigator.openSkipPage1001(context);
                break;
            case SkipModelPageCtrl.SKIP_1002:
                PageNavigator.openSkipPage1002(context);
                break;
            case SkipModelPageCtrl.SKIP_1003:
                PageNavigator.openSkipPage1003(context);
                break;
            case SkipModelPageCtrl.SKIP_1004:
                PageNavigator.openSkipPage1004(context);
                break;
            case SkipModelPageCtrl.SKIP_1005:
                PageNavigator.openSkipPage1005(context);
                break;
            case SkipModelPageCtrl.SKIP_1006:
                PageNavigator.openSkipPage1006(context);
                break;

            case SkipModelPageCtrl.SKIP_2000:
                PageNavigator.openMainTab(context, MainActivity.ManagerTab);
                break;
            case SkipModelPageCtrl.SKIP_2001:
                PageNavigator.openSkipPage2001(context);
                break;
            case SkipModelPageCtrl.SKIP_4000:
                PageNavigator.openMainTab(context, MainActivity.MineTab);
                break;
            case SkipModelPageCtrl.SKIP_4001:
                // 4001 and 4010 both go through openSkipById. That method rewrites the bean id
                // into a service-page index before opening the page.
                openSkipById(context, bean);
                break;
            case SkipModelPageCtrl.SKIP_4002:
                PageNavigator.openLostAndFound(context);
                break;
            case SkipModelPageCtrl.SKIP_4003:
                PageNavigator.openNearbySquare(context);
                break;
            // 4004 and 4005 are matched so they stay out of the default branch. They open nothing,
            // and the callback still gets onClose.
            case SkipModelPageCtrl.SKIP_4004:
                break;
            case SkipModelPageCtrl.SKIP_4010://服务-囍帖
                openSkipById(context, bean);
                break;
            case SkipModelPageCtrl.SKIP_3040:
                // 酒店预订
                PageNavigator.openHotelBooking(context);
                break;
            case SkipModelPageCtrl.SKIP_4005:
                break;
            case SkipModelPageCtrl.SKIP_4006:
                PageNavigator.openExpressDelivery(context);
                break;
            case SkipModelPageCtrl.SKIP_4007:
                PageNavigator.openVideoPage(context);
                break;
            case SkipModelPageCtrl.SKIP_4008:
                PageNavigator.openPointsMall(context, bean.getId());
                break;
            case SkipModelPageCtrl.SKIP_4009:
                PageNavigator.openFruitPage(context, bean.getId());
                break;
            case SkipModelPageCtrl.SKIP_4100:
                PageNavigator.openTakeout(context);
                break;
            case SkipModelPageCtrl.SKIP_2102:
                // Permission-based cases hand bean.getSkipModelPermissionsList() to the target
                // unchanged, and no filtering happens here.
                PageNavigator.openSkipPage2102(context, bean.getSkipModelPermissionsList());
                break;
            case SkipModelPageCtrl.SKIP_4101:
                PageNavigator.openTakeoutStore(context);
                break;
            case SkipModelPageCtrl.SKIP_4102:
                PageNavigator.openTakeoutPartner(context);
                break;
            case SkipModelPageCtrl.SKIP_4103:
                PageNavigator.openBuyAndSell(context, false);
                break;
            case SkipModelPageCtrl.SKIP_4104:
                PageNavigator.openDeliveryService(context);
                break;
            case SkipModelPageCtrl.SKIP_4105:
                PageNavigator.openExpressTakeout(context);
                break;

            case SkipModelPageCtrl.SKIP_4200://洗衣订单-洗衣折扣专区
                PageNavigator.openLaundryDiscount(context);
                break;
            case SkipModelPageCtrl.SKIP_4201://洗衣订单
                PageNavigator.openLaundryOrder(context);
                break;
            case SkipModelPageCtrl.SKIP_4202://洗衣订单
                PageNavigator.openLaundryOrderList(context);
                break;
            case SkipModelPageCtrl.SKIP_4204://我的朋友
                PageNavigator.openMyFriends(context);
                break;
            case SkipModelPageCtrl.SKIP_4205://优惠
                PageNavigator.openDiscounts(context);
                break;
            case SkipModelPageCtrl.SKIP_5000:
                // 5000 passes the whole id list, while the neighbouring detail cases pass only the
                // single id.
                PageNavigator.openFriendShare(context, bean.getIds());
                break;
            case SkipModelPageCtrl.SKIP_5001:
                PageNavigator.openGoodsDetail(context, bean.getId());
                break;

            case SkipModelPageCtrl.SKIP_5006:
                PageNavigator.openMerchantDetail(context, bean.getId());
                break;
            case SkipModelPageCtrl.SKIP_5002:
                PageNavigator.openServiceDetail(context, bean.getId());
                break;
            case SkipModelPageCtrl.SKIP_5003:
                PageNavigator.openDiscountDetail(context, bean.getId());
                break;
            case SkipModelPageCtrl.SKIP_5004:
                PageNavigator.openActivityDetail(context, bean.getId(), true);
                break;

            // These pet-service codes, like the group below, are consumed without opening
            // anything. They never reach openActivityBySkip, but onClose still fires.
            case SkipModelPageCtrl.SKIP_3009:
            case SkipModelPageCtrl.SKIP_3010:
            case SkipModelPageCtrl.SKIP_3011:
            case SkipModelPageCtrl.SKIP_3012:
            case SkipModelPageCtrl.SKIP_3013:
                break;

            case SkipModelPageCtrl.SKIP_3021:
            case SkipModelPageCtrl.SKIP_3022:
            case SkipModelPageCtrl.SKIP_3024:
            case SkipModelPageCtrl.SKIP_3027:
            case SkipModelPageCtrl.SKIP_3029:
            case SkipModelPageCtrl.SKIP_3030:
            case SkipModelPageCtrl.SKIP_3031:
                break;

            case SkipModelPageCtrl.SKIP_2100://我的房屋
                // 2100 opens the house page with any context type. 2101 reaches the same call only
                // through the default branch with an Activity.
                PageNavigator.openMyHouse(context, bean.getSkipModelPermissionsList());
                break;

            case SkipModelPageCtrl.SKIP_2103:
                // These codes go through openRepairService with a fixed index. The page opens only
                // when the project has the repair property, and otherwise a toast is shown. The
                // index is forwarded as-is.
                openRepairService(context, bean.getSkipModelPermissionsList(), 5);
                break;
            case SkipModelPageCtrl.SKIP_2104:
                openRepairService(context, bean.getSkipModelPermissionsList(), 6);
                break;
            case SkipModelPageCtrl.SKIP_2105://电费缴费
                openRepairService(context, bean.getSkipModelPermissionsList(), 7);
                break;
            case SkipModelPageCtrl.SKIP_2106://抄表
                openRepairService(context, bean.getSkipModelPermissionsList(), 8);
                break;
            case SkipModelPageCtrl.SKIP_2107://预存
                openRepairService(context, bean.getSkipModelPermissionsList(), 9);
                break;
            case SkipModelPageCtrl.SKIP_2108://查费
                // 2108 opens its fee page directly, with no project-property check, unlike the
                // repair-index cases around it.
                PageNavigator.openFeeQuery(context, bean.getSkipModelPermissionsList());
                break;
            case SkipModelPageCtrl.SKIP_2110://燃气费缴纳
                openRepairService(context, bean.getSkipModelPermissionsList(), 11);
                break;
            case SkipModelPageCtrl.SKIP_2111://日常报修
                PageNavigator.openDailyRepair(context, bean.getSkipModelPermissionsList());
                break;
            case SkipModelPageCtrl.SKIP_2113://水费缴纳
                PageNavigator.openWaterFeePayment(context, bean.getSkipModelPermissionsList());
                break;
            case SkipModelPageCtrl.SKIP_2112://签到巡检
                PageNavigator.openSignInInspection(context, bean.getSkipModelPermissionsList());
                break;
            case SkipModelPageCtrl.SKIP_2114://停车支付
                PageNavigator.openParkingPayment(context, bean.getSkipModelPermissionsList());
                break;
            case SkipModelPageCtrl.SKIP_2115://取暖小区的水费、采暖费
                PageNavigator.openHeatingWaterFee(context, bean.getSkipModelPermissionsList());
                break;

            case SkipModelPageCtrl.SKIP_2116://冷水费抄表
                PageNavigator.openColdWaterMeterReading(context, bean.getSkipModelPermissionsList());
                break;

            case SkipModelPageCtrl.SKIP_2117://热水费抄表
                PageNavigator.openHotWaterMeterReading(context, bean.getSkipModelPermissionsList());
                break;

            case SkipModelPageCtrl.SKIP_2118://物业费光伏
                PageNavigator.openPhotovoltaicPropertyFee(context, bean.getSkipModelPermissionsList());
                break;
            case SkipModelPageCtrl.SKIP_2119://物业费取暖
                PageNavigator.openHeatingPropertyFee(context, bean.getSkipModelPermissionsList());
                break;

            case SkipModelPageCtrl.SKIP_2200://手机存车
                PageNavigator.openMobileParking(context, bean.getSkipModelPermissionsList());
                break;
            case SkipModelPageCtrl.SKIP_2109://停车场缴费
                // 2109 uses the same property-gated repair helper as 2103 to 2110, not a dedicated
                // parking page.
                openRepairService(context, bean.getSkipModelPermissionsList(), 12);
                break;
            case SkipModelPageCtrl.SKIP_2300://停车费缴纳
                PageNavigator.openParkingFeePayment(context, bean.getSkipModelPermissionsList());

                break;
            case SkipModelPageCtrl.SKIP_2400://小区选择
                PageNavigator.openCommunitySelection(context, bean.getSkipModelPermissionsList());
                break;

            case SkipModelPageCtrl.SKIP_4207://优惠券领取
                PageNavigator.openCouponReceive(context, bean.getId());
                break;
            case SkipModelPageCtrl.SKIP_4208://扫码领取优惠券领取
                // The bean id is ignored here, and a fixed source tag is passed instead.
                PageNavigator.openScanCoupon(context, "SKIPMODEL");
                break;
            case SkipModelPageCtrl.SKIP_4209://优惠券兑换
                PageNavigator.openCouponExchange(context, bean.getId());
                break;
            case SkipModelPageCtrl.SKIP_4210://优惠券
                PageNavigator.openThirdPartyCoupon(context, bean.getId());
                break;

            case SkipModelPageCtrl.SKIP_3016://通用券页
                // 3016, 3018 and 6002 all open the same common page and use no bean data.
                PageNavigator.openCommonPage(context);
                break;
            case SkipModelPageCtrl.SKIP_3018:
                PageNavigator.openCommonPage(context);
                break;
            case SkipModelPageCtrl.SKIP_6000://邮币卡
                PageNavigator.openStampCard(context);
                break;
            case SkipModelPageCtrl.SKIP_6001://结算
                PageNavigator.openSettlement(context);
                break;
            case SkipModelPageCtrl.SKIP_6002://搜索
                PageNavigator.openCommonPage(context);
                break;

            case SkipModelPageCtrl.SKIP_5005://发布主题详情
                PageNavigator.openTopicDetail(context, bean.getId());
                break;
            case SkipModelPageCtrl.SKIP_4220://邀请好友
                PageNavigator.openInviteFriends(context, false);
                break;

            case SkipModelPageCtrl.SKIP_3014://公益活动详情页
                PageNavigator.openCharityDetail(context, bean.getId());
                break;
            case SkipModelPageCtrl.SKIP_3015://当前订单
                PageNavigator.openCurrentOrder(context, 0, bean.getId());
                break;
            case SkipModelPageCtrl.SKIP_3023:
                PageNavigator.openCarLifeZone(context, 0);
                break;
            case SkipModelPageCtrl.SKIP_3025://公益活动详情页
                PageNavigator.openCharityDetail(context, bean.getId());
                break;
            case SkipModelPageCtrl.SKIP_3026:
                // Uses the cached account id instead of anything carried by the bean.
                PageNavigator.openRecommendation(context, UserCache.getAccountId2());
                break;
            case SkipModelPageCtrl.SKIP_3028://自动领取
                PageNavigator.openAutoReceive(context, bean.getId());
                break;
            case SkipModelPageCtrl.SKIP_3032:
                PageNavigator.openMerchantDetail(context, bean.getId());
                break;

            case SkipModelPageCtrl.SKIP_3033://外链页
                PageNavigator.openWebWithShare(context, "https://" + bean.getId(), bean.getShare());
                break;

            case SkipModelPageCtrl.SKIP_5007://搜索页不传值
                PageNavigator.openSearch(context, bean.getKeyword());
                break;
            case SkipModelPageCtrl.SKIP_8000://停车引导扫码页面
                ParkingHelper.openParkingGuide(context, bean.getCarAction());
                break;
            case SkipModelPageCtrl.SKIP_8001://视频停车主页
                ParkingHelper.openVideoParking(context);
                break;

            case SkipModelPageCtrl.SKIP_7000://链接地址 普通
                // A null or empty url shows a toast and opens nothing. The callback is still
                // closed afterwards, because the flag stays true.
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    // A url containing ApiUrls.qdgtrParam switches to the social tab instead of
                    // loading the url in a web page.
                    if (bean.getUrl().contains(ApiUrls.qdgtrParam)) {
                        PageNavigator.openMainTabPlain(context, MainActivity.SocialTab);
                    } else {
                        PageNavigator.openWebWithShare(context, bean.getUrl(), bean.getShare());
                    }
                } else {
                    Toast.makeText(context, "URL为空，请检查数据！", Toast.LENGTH_SHORT).show();
                }
                break;

            case SkipModelPageCtrl.SKIP_8100:
                // The bean's action value is handed to the intercom helper, which decides what to
                // show.
                CloudIntercomHelper.getInstance().configure(context, bean.getAction());
                break;
            case SkipModelPageCtrl.SKIP_8101:

                // No page opens here. An empty SkipCloudAlarmEvent is posted on the event bus, and
                // any reaction is left to that event's subscribers.
                SkipCloudAlarmEvent skipCloudAlarmEvent = new SkipCloudAlarmEvent();
                EventBusHelper.getInstance().post2(skipCloudAlarmEvent);
                break;

            case SkipModelPageCtrl.SKIP_8102:
                // Resumes an existing talk session and reads nothing from the bean.
                CloudIntercomHelper.getInstance().resumeTalk();
                break;
            case SkipModelPageCtrl.SKIP_8103:
                break;
            case SkipModelPageCtrl.SKIP_8200://报事报修列表
                PageNavigator.openReportRepairList(context);
                break;
            case SkipModelPageCtrl.SKIP_8201://报事报修详情
                PageNavigator.openReportRepairDetail(context, bean.getId());
                break;
            case SkipModelPageCtrl.SKIP_9000://语音
                PageNavigator.openVoiceFeedback(context);
                break;
            case SkipModelPageCtrl.SKIP_9002://智能门禁
                // A talk value of exactly 1 forwards the push body to the cloud-talk SDKs. Any
                // other value starts the face-invite flow. Both paths wait for the login check.
                if (bean.getTalk() == 1) {
                    startCloudTalkPush(context, bean);
                } else {//人脸推广业务
                    startFaceInvite(context);
                }
                break;
            case SkipModelPageCtrl.SKIP_9010://开门
                // The door-opening code only starts the door SDK after the login check, through
                // openPropertyService.
                openPropertyService(context);
                break;

            case SkipModelPageCtrl.SKIP_2402:
                // The scan-login result arrives later, so the callback goes to
                // UserCache.scanLoginCode instead of being closed here.
                isHandleFinish = false;
                UserCache.scanLoginCode(context, bean.getId(), callback);
                break;
            case SkipModelPageCtrl.SKIP_2403:
                PageNavigator.openHousePayment(context, bean.getId(), "");
                break;
            case SkipModelPageCtrl.SKIP_2404:
                PageNavigator.openOfficialAccountRepair(context, bean.getId());
                break;

            case SkipModelPageCtrl.SKIP_4107://营销券绑定
                // bindCoupon also receives the callback, but the flag stays true, so onClose runs
                // as soon as bindCoupon returns.
                UserCache.bindCoupon(context, bean.getId(), callback);
                break;

            default:

                // With an Activity, the five activity-only codes are handled, and any other
                // unknown code opens nothing. With a non-Activity context, even those five codes
                // end on the unsupported page.
                if (context instanceof Activity) {
                    openActivityBySkip(((Activity) context), bean);
                } else {
                    PageNavigator.openUnsupportedPage(context);
                }

                break;
        }

        if (isHandleFinish && callback != null) {
            // Runs after every case except scan login. Cases that open nothing, or only show a
            // toast, also close the callback.
            callback.onClose();
        }
    }

    /**
     * Handles the codes that dispatchSkipModel leaves to an Activity context. There is no default
     * case, so an unmatched code returns silently.
     */
    private void openActivityBySkip(Activity context, SkipBean bean) {
        switch (bean.getSkno()) {
            case SkipModelPageCtrl.SKIP_2201://智能小区
                PageNavigator.openSmartCommunity(context);
                break;
            case SkipModelPageCtrl.SKIP_2101://我的房屋
                PageNavigator.openMyHouse(context, bean.getSkipModelPermissionsList());
                break;
            case SkipModelPageCtrl.SKIP_4203://充值
                // Opens the recharge page with a fixed argument and reads no bean data.
                PageNavigator.openRecharge(context, 103);
                break;
            case SkipModelPageCtrl.SKIP_7001://链接地址 图文混排
                int position = 0;//默认显示第一张
                // The contains check is needed because indexOf would return -1 for a missing id.
                // For ids ["a","b","c"], id "c" gives position 2, and id "z" leaves position at 0.
                if (bean.getIds().contains(bean.getId())) {
                    int currentId = bean.getIds().indexOf(bean.getId());
                    position = currentId;
                }
                // The whole id list is passed as the image set, and the viewer starts at the
                // computed position.
                PageNavigator.openImageDetail(context, (ArrayList) bean.getIds(), position);
                break;
            case SkipModelPageCtrl.SKIP_4206://宠物订单
                // The literal is on the left, so a null source does not throw. Null and every
                // value other than "robot" open store pickup.
                if ("robot".equals(bean.getSource())) {
                    PageNavigator.openRobotPage(context, bean.getContent());
                } else {
                    PageNavigator.openStorePickup(context);
                }
                break;
        }
    }

    /**
     * Gate for property-service pages. The project must carry the "PROJECT_BSBX" property, and the
     * permission list and index are passed through untouched.
     */
    private void openRepairService(Context context, List<Integer> list, int index) {
        if (ProjectPropertyManager.getInstance().containsContent("PROJECT_BSBX")) {
            PageNavigator.openReportRepair(context, list, index);
        } else {
            Toast.makeText(context, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Writes the remapped id back into the bean, so after this call the caller's bean holds the
     * index string, not the original id. A non-numeric id opens page 0 and the bean keeps its
     * original id.
     */
    private void openSkipById(Context context, SkipBean bean) {

        // ids "0" and "1" map to 0, "2" to 1, "3" to 2
        if (FormatUtils.isNumeric(bean.getId())) {
            // The remaps run in this order, so each id changes at most once. "3" becomes "2", and
            // the "2" check has already run, so it does not become "1". Reversing the last two
            // checks would turn "3" into "1".
            if (bean.getId().equals("0") || bean.getId().equals("1")) {
                bean.setId("0");
            }
            if (bean.getId().equals("2")) {
                bean.setId("1");
            }
            if (bean.getId().equals("3")) {
                bean.setId("2");
            }
            // Numeric ids outside 0 to 3 pass through unchanged, so "4" opens index 4.
            PageNavigator.openServicePage(context, Integer.parseInt(bean.getId()));
        } else {
            PageNavigator.openServicePage(context, 0);
        }

    }


    /**
     * Sends the face-SDK invite as a text-and-image share to a WeChat chat. It does this only when
     * the WeChat package is detected, and otherwise shows a toast.
     */
    private void shareInviteToWeChat(Activity context, InviteShareInfoModel info) {
        SzShareConfig szShareCallback = new SzShareConfig();
        szShareCallback.setProjectId(UserCache.getProjectId2());
        szShareCallback.setVistorType("vistor");
        String pkName = "com.tencent.mm";

        // Detection goes through the installed-package list. Where reading that list is restricted
        // this returns false, which is why the message below mentions the app-list permission.
        boolean isInstall = AppInstallChecker.isAppInstalled(context, pkName);

        if (isInstall) {

            QDShareBean bean = new QDAppShareBean();
            bean.setType(QDShareBean.ShareType.TextAndImage);

            bean.setTitle("通行邀请");
            // The title is fixed, while the text and link come from the invite info the face SDK
            // produced.
            bean.setText("邀请您去" + info.getAddress());
            bean.setUrl(info.getInviteUrl());
            bean.setImageUrl(" ");
            // The share target is chosen by the "wxSession" name. The result shows as a success
            // toast, or a failure toast that includes the error code.
            ShareManager.getInstance().shareByNameWithCallback(context, bean, "wxSession", new ShareCallback() {
                @Override
                public void onSuccess(String shareType) {
                    ToastUtils2.showToast(context, "分享成功");
                }

                @Override
                public void onFail(String shareType, int errCode, String errorDesc) {
                    ToastUtils2.showToast(context, "分享失败[" + errCode + "]");
                }
            });

        } else {
            ToastUtils2.showToast(context, "未检测到微信，如已安装，请查看是否打开读取应用列表权限");
        }
    }

    /**
     * After login is confirmed, the same account id and push body go to two talk handlers, one
     * after the other. The first call does not stop the second.
     */
    private void startCloudTalkPush(Context context, SkipBean bean) {
        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                // Control settings for the first SDK only. The second handler takes no control
                // model.
                TalkControlModel controlModel = new TalkControlModel(Orientation.LANDSCAPE, true, 0, 0);

                //跳转SDK实现
                CloudTalkSDK.INSTANCE.handlePushMessage(context, UserCache.getAccountId2(), controlModel, null, bean.getBody());

                CloudTalkManager.getInstance().handlePushMessage(context, UserCache.getAccountId2(), null, bean.getBody());
            }
        });
    }


    /**
     * Used only for the door-opening code. It defers starting the door SDK until UserCache
     * confirms a login.
     */
    private void openPropertyService(Context context) {
        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                OpenDoorSdkManager.getInstance().initGoSdk(context);
            }
        });
    }


    //开启人脸推广业务
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void startFaceInvite(Context context) {
        // Everything runs only after the login check passes. A non-Activity context then does
        // nothing, because TaldaBexFaceSDK.startFace needs an Activity.
        UserCache.checkLoginThen(context, new UserCache.ForwardCallback() {
            @Override
            public void onForward() {


                if (context instanceof Activity) {
                    Activity activity = (Activity) context;

                    // Only rooms bound in the current cached project that pass the standard
                    // permission filter count. A null or empty result shows the bind-a-house toast
                    // and does not start the SDK.
                    List<BrickBindingRoomBean> list = RoomBindingManager.getInstance()
                            .filterRooms(UserCache.getProjectId2(), 1, PermissionConstants.STANDARD_PERMISSIONS);
                    if (list == null || list.size() == 0) {
                        ToastUtils2.showToast(context, "请先绑定房屋");
                    } else {

                        // The first room acts as the selected room. Its project name labels the
                        // SDK session, and its id is sent as the current room id.
                        BrickBindingRoomBean bindingbean = list.get(0);
                        String projectName = "";
                        if (bindingbean != null) {
                            projectName = bindingbean.getRoom().getProjectName();
                        }

                        // Every filtered room, including the first, is converted in list order
                        // into a RoomParam of project, building, display name, name and id.
                        ArrayList<RoomParam> rooms = new ArrayList<>();
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                BrickBindingRoomBean roomBean = list.get(i);
                                BrickRoomBean bean = roomBean.getRoom();
                                RoomParam room = new RoomParam(
                                        bean.getProjectName(),
                                        bean.getBuildingName(),
                                        bean.getUiName(),
                                        bean.getName(),
                                        bean.getId()
                                );
                                rooms.add(room);

                                // Logs each converted room's fields for debugging.
                                LogUtils.d(LOG_TAG, "TaldaBexFaceSDK.onForward_room:"
                                        , bean.getProjectName()
                                        , bean.getBuildingName()
                                        , bean.getUiName()
                                        , bean.getName()
                                        , bean.getId()
                                );
                            }

                            // Combines cached user data (display name, mobile, project id, account
                            // id) with the room list and the first room's id.
                            SDKParam param = new SDKParam(
                                    projectName,//项目名称
                                    UserCache.getDisplayName(),//业主名称
                                    UserCache.getMemberMobile2(),//手机号
                                    UserCache.getProjectId2(),//项目id
                                    UserCache.getAccountId2(),//用户ID
                                    rooms,//房屋树
                                    bindingbean.getRoom().getId()//房屋Id
                            );

                            LogUtils.d(LOG_TAG, "TaldaBexFaceSDK.onForward:"
                                    , projectName
                                    , UserCache.getDisplayName()
                                    , UserCache.getMemberMobile2()
                                    , UserCache.getProjectId2()
                                    , UserCache.getAccountId2()
                                    , bindingbean.getRoom().getId()//房屋Id

                            );

                            // The face SDK drives the rest of the flow. When it asks for a WeChat
                            // share, the invite info goes to shareInviteToWeChat with the same
                            // Activity.
                            TaldaBexFaceSDK.startFace(activity, param, new OnInviteListener() {
                                @Override
                                public void onByWeChatShare(@NotNull InviteShareInfoModel info) {
                                    LogUtils.d(LOG_TAG, "TaldaBexFaceSDK.onByWeChatShare：" + info.getInviteUrl());

                                    shareInviteToWeChat(activity, info);
                                }
                            });
                        } else {
                            ToastUtils2.showToast(activity, "您当前选择的房屋暂不支持");
                        }

                    }

                }
            }
        });
    }

}
