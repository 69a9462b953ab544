/*
 * Event names for the personal center: the bottom tab, the message center, the profile and wallet
 * with their sub-entries, and items such as orders, address, coupons, settings and feedback. Each
 * value equals its field name, and UmengAnalysis implements this interface so these names are
 * reachable through it. The userinfo_ and wallet_ infixes group entries under the profile and
 * wallet entries they follow.
 */
package com.taldabex.community.global.umeng;

/**
 * Similar pairs exist as separate names, for example event_private_wallet_couponClick and
 * event_private_userCouponClick, or event_private_wallet_accountBalanceClick and
 * event_private_accountBalanceClick, so each call site picks one of them.
 */
public interface UserInfoUmengEvents {
	/**
	 * 私人底导点击
	 */
	static final String event_private_bottomTabClick = "event_private_bottomTabClick";
	/**
	 * 消息中心
	 */
	static final String event_private_messageCenter = "event_private_messageCenter";
	/**
	 * 个人信息
	 */
	static final String event_private_userInfoClick = "event_private_userInfoClick";
	/**
	 * Profile sub-entries with the userinfo_ infix, grouped under event_private_userInfoClick
	 * above; changing a value string sends a different event name, while renaming only the field
	 * does not.
	 */
	static final String event_private_userinfo_bindMoblieClick = "event_private_userinfo_bindMoblieClick";
	static final String event_private_userinfo_changePasswordClick = "event_private_userinfo_changePasswordClick";
	static final String event_private_userinfo_userPromoteCodeClick = "event_private_userinfo_userPromoteCodeClick";
	static final String event_private_userinfo_userRoomClick = "event_private_userinfo_userRoomClick";
	static final String event_private_userinfo_gesturePasswordClick = "event_private_userinfo_gesturePasswordClick";
	/**
	 * 我的钱包
	 */
	static final String event_private_userWalletClick = "event_private_userWalletClick";
	/**
	 * 钱包-积分市场
	 */
	static final String event_private_wallet_scoreMarketClick = "event_private_wallet_scoreMarketClick";
	
	/**
	 * 钱包-优惠券
	 */
	static final String event_private_wallet_couponClick = "event_private_wallet_couponClick";
	
	/**
	 * 钱包-账户余额
	 */
	static final String event_private_wallet_accountBalanceClick = "event_private_wallet_accountBalanceClick";
	
	/**
	 * 钱包-充值
	 */
	static final String event_private_wallet_reChargeClick = "event_private_wallet_reChargeClick";
	/**
	 * Wallet entry with the wallet_ infix like its neighbours, listed between recharge and
	 * wallet-password management.
	 */
	static final String event_private_wallet_familyPayClick = "event_private_wallet_familyPayClick";
	
	/**
	 * 钱包-管理钱包密码
	 */
	static final String event_private_wallet_managerWalletPasswordClick = "event_private_wallet_managerWalletPasswordClick";
	
	/**
	 * 钱包充值-充值
	 */
	static final String event_private_walletReCharge_reChargeClick = "event_private_walletReCharge_reChargeClick";
	
	/**
	 * 钱包-钱包协议
	 */
	static final String event_private_wallet_walletProtocalClick = "event_private_wallet_walletProtocalClick";
	
	/**
	 * 我的积分
	 */
	static final String event_private_userScoresClick = "event_private_userScoresClick";
	/**
	 * 我的社交
	 */
	static final String event_private_userSocialClick = "event_private_userSocialClick";
	/**
	 * 我的优惠券
	 */
	static final String event_private_userCouponClick = "event_private_userCouponClick";
	/**
	 * 账户余额
	 */
	static final String event_private_accountBalanceClick = "event_private_accountBalanceClick";
	/**
	 * 我的地址
	 */
	static final String event_private_userAddressClick = "event_private_userAddressClick";
	/**
	 * 蓝牙快捷开门
	 */
	static final String event_private_bluetoothQuickOpenClick = "event_private_bluetoothQuickOpenClick";
	/**
	 * 我的订单
	 */
	static final String event_private_userOrderClick = "event_private_userOrderClick";
	/**
	 * 我的黑名单
	 */
	static final String event_private_userBlackListClick = "event_private_userBlackListClick";
	/**
	 * 出入证历史
	 */
	static final String event_private_userPassportHistoryClick = "event_private_userPassportHistoryClick";
	/**
	 * 设置
	 */
	static final String event_private_settingClick = "event_private_settingClick";
	/**
	 * 乐购购物车
	 */
	static final String event_private_shoppingCartClick = "event_private_shoppingCartClick";
	/**
	 * Sits with the personal-center entries under the event_private_ prefix, between the shopping
	 * cart and feedback.
	 */
	static final String event_private_userIndianaClick = "event_private_userIndianaClick";
	
	/**
	 * 意见反馈
	 */
	static final String event_private_suggestClick = "event_private_suggestClick";
}
