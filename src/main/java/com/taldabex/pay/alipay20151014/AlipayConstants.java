/*
 * Holds package-private constants for an Alipay payment flow: result status codes, the length
 * limits that AlipayPayInfo enforces, and fixed request values such as the service name, charset
 * and default order timeout.
 */
package com.taldabex.pay.alipay20151014;

/**
 * 支付宝相关常量
 * 
 */

class AlipayConstants {
	
	static final String GATEWAY_URL = "https://msp.alipay.com/x.htm";//交易接口地址
	
	
    /**
     * Result codes are kept and compared as strings; 9000 alone marks success, and the 4xxx and
     * 6xxx codes below report failures or interruptions.
     */
    static final String RESULT_SUCCESS = "9000";// 交易成功且结果正确
    static final String RESULT_ERROR_4000 = "4000";// 系统异常
    static final String RESULT_ERROR_4001 = "4001";// 数据格式不正确
    static final String RESULT_ERROR_4003 = "4003";// 该用户绑定的支付宝已被冻结或不允许支付
    static final String RESULT_ERROR_4004 = "4004";// 该用户已解除绑定
    static final String RESULT_ERROR_4005 = "4005";// 绑定失败或没有绑定
    static final String RESULT_ERROR_4006 = "4006";// 订单支付失败
    static final String RESULT_ERROR_4010 = "4010";// 重新绑定账户
    static final String RESULT_ERROR_6000 = "6000";// 支付服务正在进行升级操作
    static final String RESULT_ERROR_6001 = "6001";// 用户中途取消支付
    static final String RESULT_ERROR_6002 = "6002";// 网络连接出错


    static final int PIN_LENGTH = 16;
    static final int CODE_LENGTH = 16;
    
    
    /**
     * These limits are exclusive: AlipayPayInfo rejects a length equal to or above them, so an
     * order number may have at most 63 characters.
     */
    static final int PAY_ID_MAX_LENGTH = 64;//商品订单号长度
    static final int TITLE_MAX_LENGTH = 64;//商品标题长度
    static final int CONTENT_MAX_LENGTH = 1024;//商品描述长度
    
    
    
    static final String SERVICE_NAME = "mobile.securitypay.pay";//固定值mobile.securitypay.pay，标识接口的功能标识即“门户接入”。
    static final String CHARSET_NAME = "UTF-8";

    static final String ALIPAY_HOME_URL = "http://m.alipay.com";//支付宝官网
    
    static final String DEFAULT_TIMEOUT = "30m";//取值范围：1m～15d，该笔订单允许的最晚付款时间，逾期将关闭交易
    
}
