/*
 * Holds the action names exchanged with H5 pages over the JS bridge, grouped by direction. AppToH5
 * holds events the app pushes to a page, and H5ToApp holds functions a page asks the app to run.
 * Both sides match on the string values, not on the constant names, so changing a value breaks any
 * page that uses it, while renaming a constant does not. Values must keep their exact spelling,
 * such as jsIsIntallApp, and FuncJsShowSocialTabWithType carries jsShowSocialWithType.
 */
package com.taldabex.community.global.business.webview;

/**
 * Serves only as a namespace: it has no fields or methods of its own, and its inner classes hold
 * only constants, read as QDWebActionNameConstant.AppToH5.ActionPay and the like without creating
 * any instance. Some values appear in both groups: jsShowQDPay is both AppToH5.ActionPay and
 * H5ToApp.FuncJsShowQDPay, and jsIsIntallApp is both ActionIsInstallApp and FuncJsIsInstallApp, so
 * a call and its reply share one name. Within H5ToApp, both the Func and the Action prefixes name
 * calls that come from the page.
 */
public class QDWebActionNameConstant {

    /**
     * APP下发到H5的行为名称
     */
    public class AppToH5{
        //下发的位置信息
        public static final String ActionLocationResult ="locationResult";
        //下发的二维码扫描
        public static final String ActionScanResult = "scanResult";
        //APP获取微信回调
        public static final String ActionWeiXinPayResult = "weiXinPayResult";
        //APP下发url
        public static final String ActionAppToH5 = "appBackH5";
        //APP下发图片
        public static final String ActionSendImage = "imageFromApp";
        //分享回调
        public static final String ActionShareResult = "shareResult";
        //APP反馈收付款预交易返回给H5
        public static final String ActionPay = "jsShowQDPay";
        //点击菜单
        public static final String ActionClickMenu = "menuClick";
        //返回给H5回调
        public static final String ActionErrorResult = "result";
        //返回H5app信息
        public static final String ActionAppInfoResult = "appInfo";
        //判断APP是否安装了
        public static final String ActionIsInstallApp = "jsIsIntallApp";
    }


    /**
     * H5调用APP的行为名称
     */
    public class H5ToApp{

        //客户端统计事件jsStatistics
        public static final String FuncJsStatistics = "jsStatistics";

        //修改导航栏颜色
        public static final String FuncJsChangeNavigationbarColor = "jsChangeNavigationbarColor";

        //跳转
        public static final String FuncJsSkipModel = "jsSkipModel";

        //传递图片
        public static final String FuncJsSnapshot = "jsSnapshot";

        //隐藏导航栏
        public static final String FuncJsHideNavigationbar = "jsHideNavigationbar";

        //设置菜单
        public static final String FuncJsShowMenuList = "jsShowMenuList";

        //显示相机
        public static final String FuncJsShowCamera = "jsShowCamera";

        //关闭H5界面
        public static final String FuncJsToolCloseWebPage = "jsToolCloseWebPage";
        //跳转网页
        public static final String ActionJsCallWebPage = "jsCallWebPage";
        //跳转搜索页面
        public static final String ActionJsCallSearch = "jsCallSearch";
        //跳转登录页面
        public static final String ActionJsCallLogin = "jsCallLogin";
        //保存图片
        public static final String ActionJsSaveImage = "jsSaveImage";
        //呼叫电话
        public static final String FuncJsToolDialNumber = "jsToolDialNumber";
        //社区个人时间线
        public static final String FuncJsSocialPersonalTimeLine = "jsSocialPersonalTimeLine";
        //分享
        public static final String FuncJsShare = "jsShare";
        //订单状态变更
        public static final String FuncJsOrderStatusChange = "jsOrderStatusChange";
        //删除订单
        public static final String FuncJsDelOrder = "jsDelOrder";
        //跳转到新增维修界面
        public static final String FuncJsNewRepairAdded = "jsNewRepairAdded";
        //获取当前位置
        public static final String FuncJsGetCurrentLocation = "jsGetCurrentLocation";

        //跳转微信支付
        public static final String FuncJsToWeiXinPay = "jsToWeiXinPay";
        //跳转到客服中心
        public static final String FuncJsCustomerServiceOnline = "jsCustomerServiceOnline";
        //跳转发送短信
        public static final String FuncJsShowSMS = "jsShowSMS";
        //跳转扫描二维码的页面
        public static final String FuncJsShowScannerQRCode = "jsShowScannerQRCode";
        //跳转到私聊页面
        public static final String FuncJsShowPrivateChat = "jsShowPrivateChat";
        //跳转到群聊页面
        public static final String FuncJsShowGroupChat = "jsShowGroupChat";
        //跳转到绑定房间
        public static final String FuncJsShowBindRoom = "jsShowBindRoom";
        //获取APP的信息
        public static final String FuncJsAppInfo = "jsAppInfo";
        //打开某种类型的社区信息
        public static final String FuncJsShowSocialTabWithType = "jsShowSocialWithType";
        //打开全部商品
        public static final String FuncJsShowGoodsList = "jsShowGoodsList";
        //打开分类商品
        public static final String FuncJsShowGoodsCategoryList = "jsShowGoodsCategoryList";
        //打开活动 分类
        public static final String FuncJsShowGoodsActivityList = "jsShowGoodsActivityList";
        //打开商品推荐
        public static final String FuncJsShowGoodsRecommendList = "jsShowGoodsRecommendList";
        //打开指定商品详情 list gno
        public static final String FuncJsShowGoodsDetail = "jsShowGoodsDetail";
        //打开个人钱包
        public static final String FuncJsShowMyWallet = "jsShowMyWallet";
        //打开我的充值
        public static final String FuncJsShowMyRecharge = "jsShowMyRecharge";
        //跳转到对应的PAY
        public static final String FuncJsShowQDPay = "jsShowQDPay";
        //判断是否安装APP
        public static final String FuncJsIsInstallApp = "jsIsIntallApp";
        //处理服务
        public static final String FuncJsHandleService = "jsHandleService";
    }
}
