package com.taldabex.community.global.func.analysis.umeng;

/**
 * 个人中心 layout_userinfo、layout_private_*
 */
public interface UserInfoUmengEvents {

    // 设置点击"event_private_settingClick",
    String event_private_settingClick = "event_private_settingClick";
    // 消息处理"event_private_messageCenter",F
    String event_private_messageCenter = "event_private_messageCenter";
    // 意见反馈点击"event_private_suggestClick",F
    String event_private_suggestClick = "event_private_suggestClick";
    // 头像点击"event_private_userInfoClick",F
    String event_private_userInfoClick = "event_private_userInfoClick";
    // 积分点击"event_private_userScoresClick",F
    String event_private_userScoresClick = "event_private_userScoresClick";
    // 代金券点击"event_private_userCouponClick",F
    String event_private_userCouponClick = "event_private_userCouponClick";
    // 地址点击"event_private_userAddressClick",F
    String event_private_userAddressClick = "event_private_userAddressClick";
    // 我的订单F(乐购购物订单) "event_private_shoppingCartClick",
    String event_private_shoppingCartClick = "event_private_shoppingCartClick";
    // 房屋/口袋通行F "event_private_userOrderClick"
    String event_private_userOrderClick = "event_private_userOrderClick";
    // 通行记录F "event_private_userPassportHistoryClick"
    String event_private_userPassportHistoryClick = "event_private_userPassportHistoryClick";
    // 蓝牙快速开门F "event_private_bluetoothQuickOpenClick"
    String event_private_bluetoothQuickOpenClick = "event_private_bluetoothQuickOpenClick";
    // 邻居圈F "event_private_userSocialClick",
    String event_private_userSocialClick = "event_private_userSocialClick";
    // 账号余额F "event_private_accountBalanceClick",
    String event_private_accountBalanceClick = "event_private_accountBalanceClick";
    // 钱包F "event_private_userWalletClick",
    String event_private_userWalletClick = "event_private_userWalletClick";
    // Tab切换F "event_private_bottomTabClick",
    String event_private_bottomTabClick = "event_private_bottomTabClick";
    // 黑名单点击"event_private_userBlackListClick"
    String event_private_userBlackListClick = "event_private_userBlackListClick";



    //钱包 layout_private_wallet
    // 公积金充值点击"event_private_wallet_reChargeClick", F
    String event_private_wallet_reChargeClick = "event_private_wallet_reChargeClick";
    // 账户余额 点击"event_private_wallet_accountBalanceClick", F
    String event_private_wallet_accountBalanceClick = "event_private_wallet_accountBalanceClick";
    // 积分商城点击 "event_private_wallet_scoreMarketClick",F
    String event_private_wallet_scoreMarketClick = "event_private_wallet_scoreMarketClick";
    // 代金券点击"event_private_wallet_couponClick" ,F
    String event_private_wallet_couponClick = "event_private_wallet_couponClick";
    // 家庭支付点击"event_private_wallet_familyPayClick",F
    String event_private_wallet_familyPayClick = "event_private_wallet_familyPayClick";
    // 管理钱包密码 点击"event_private_wallet_managerWalletPasswordClick" ,F
    String event_private_wallet_managerWalletPasswordClick = "event_private_wallet_managerWalletPasswordClick";
    // 钱包协议 点击"event_private_wallet_walletProtocalClick" ,F
    String event_private_wallet_walletProtocalClick = "event_private_wallet_walletProtocalClick";


    // 钱包，公积金充值 layout_private_walletReCharge
    // 日常充值，点击"event_private_walletReCharge_reChargeClick" ,F
    String event_private_walletReCharge_reChargeClick = "event_private_walletReCharge_reChargeClick";


    // 钱包，用户信息，layout_private_userinfo
    // 手势密码，点击"event_private_userinfo_gesturePasswordClick" ,F
    String event_private_userinfo_gesturePasswordClick = "event_private_userinfo_gesturePasswordClick";
    // 房屋管理，点击"event_private_userinfo_userRoomClick" ,F
    String event_private_userinfo_userRoomClick = "event_private_userinfo_userRoomClick";
    // 绑定手机，点击"event_private_userinfo_bindMoblieClick" ,
    String event_private_userinfo_bindMoblieClick = "event_private_userinfo_bindMoblieClick";
    // 邀请码，点击"event_private_userinfo_userPromoteCodeClick" ,
    String event_private_userinfo_userPromoteCodeClick = "event_private_userinfo_userPromoteCodeClick";
    // 修改密码，点击"event_private_userinfo_changePasswordClick" ,
    String event_private_userinfo_changePasswordClick = "event_private_userinfo_changePasswordClick";
}
