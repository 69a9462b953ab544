/*
 * Declares click-event names for the personal area. Most begin with event_private_, with
 * userinfo_, wallet_ and walletReCharge_ segments marking sub-screens, while myHomeMissionClick
 * uses event_myHome_ instead. All fields are implicit public static final string constants.
 */
package com.taldabex.community.tracking.events;

/**
 * 私有(我的)维度
 */
public interface PrivateClickEvents {
    /**
     * No Click suffix in the value, matching the shape of
     * NeighborClickEvents.socialMessageCenterClick.
     */
    String privateMessageCenter = "event_private_messageCenter";
    String privateBottomTabClick = "event_private_bottomTabClick";
    String privateSettingClick = "event_private_settingClick";
    //用户信息
    String privateUserInfoClick = "event_private_userInfoClick";
    //我的钱包
    String privateUserWalletClick = "event_private_userWalletClick";
    /**
     * Top-level balance, scores and coupon taps; the wallet screen has its own
     * privateWalletAccountBalanceClick and privateWalletCouponClick values.
     */
    String privateAccountBalanceClick = "event_private_accountBalanceClick";
    String privateUserScoresClick = "event_private_userScoresClick";
    String privateUserCouponClick = "event_private_userCouponClick";

    String privateUserOrderClick = "event_private_userOrderClick";
    String privateUserAddressClick = "event_private_userAddressClick";
    String privateShoppingCartClick = "event_private_shoppingCartClick";
    String privateUserSocialClick = "event_private_userSocialClick";

    /**
     * Blacklist, passport history, bluetooth quick open and suggestion entries, each a separate
     * event_private_ value.
     */
    String privateUserBlackListClick = "event_private_userBlackListClick";
    String privateUserPassportHistoryClick = "event_private_userPassportHistoryClick";
    String privateBluetoothQuickOpenClick = "event_private_bluetoothQuickOpenClick";
    String privateSuggestClick = "event_private_suggestClick";

    //用户信息点击
    String privateUserInfoUserRoomClick = "event_private_userinfo_userRoomClick";
    /**
     * The value reads userPromoteCode although the field name leaves out user; lookups go by the
     * value.
     */
    String privateUserInfoPromoteCodeClick = "event_private_userinfo_userPromoteCodeClick";
    /**
     * The value spells bindMoblie, so anything matching on it needs that exact text, not the field
     * name's Mobile.
     */
    String privateUserInfoBindMobileClick = "event_private_userinfo_bindMoblieClick";
    //修改密码
    String privateUserInfoChangePasswordClick = "event_private_userinfo_changePasswordClick";
    //手势密码
    String privateUserInfoGesturePasswordClick = "event_private_userinfo_gesturePasswordClick";

    //钱包账户余额
    String privateWalletAccountBalanceClick = "event_private_wallet_accountBalanceClick";
    //充值
    String privateWalletReChargeClick = "event_private_wallet_reChargeClick";
    //家庭共享支付
    String privateWalletFamilyPayClick = "event_private_wallet_familyPayClick";
    //积分兑换
    String privateWalletScoreMarketClick = "event_private_wallet_scoreMarketClick";
    //优惠卷
    String privateWalletCouponClick = "event_private_wallet_couponClick";
    //管理钱包密码
    String privateWalletManagerPasswordClick = "event_private_wallet_managerWalletPasswordClick";
    //钱包协议
    String privateWalletProtocolClick = "event_private_wallet_walletProtocalClick";
    //充值页面充值按钮
    String privateWalletReChargeReChargeClick = "event_private_walletReCharge_reChargeClick";

    /*
     * 我的首页
     */
    //我的首页任务点击
    String myHomeMissionClick = "event_myHome_missionClick";
}
