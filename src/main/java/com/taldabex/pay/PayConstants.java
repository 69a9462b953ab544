/*
 * Declares the shared key strings and mode numbers of the payment package. The upper-case keys
 * prefixed ALIPAY_, TENPAY_ and WXPAY_ name manifest meta-data entries, some of which
 * PayMetaDataReader looks up. The lower-case keys and the two mode values are only fixed values;
 * nothing here acts on them.
 */
package com.taldabex.pay;

/**
 * PayMetaDataReader implements this interface so that its static methods can use these names
 * unqualified. MODE_DEFAULT is 0 and MODE_ALTERNATE is 1, the two values documented for KEY_MODE.
 */
public interface PayConstants {
    /**
     * 订单信息的键值。
     */
    String ORDER_INFO_KEY = "order_info";
    /**
     * 当前工作模式
     *
     * @see PayConstants#MODE_DEFAULT
     * @see PayConstants#MODE_ALTERNATE
     */
    String KEY_MODE = "key_mode";
    /**
     * 订单编号
     */
    String ORDER_ID_KEY = "order_id";
    /**
     * 支付类型
     */
    String PAY_TYPE_KEY = "pay_type";
    /**
     * int类型的扩展数据
     */
    String EXTRA_INT_DATA_KEY = "extra_int_data";
    /**
     * string类型的扩展数据
     */
    String EXTRA_STRING_DATA_KEY = "extra_string_data";

    /**
     * Parcelable类型的扩展数据
     */
    String EXTRA_PARCELABLE_DATA_KEY = "extra_parceable_data";

    /**
     * wap支付页面的Activity类名。
     */
    String WAP_BROWSER_ACTIVITY_CLASS_NAME_KEY = "wap_browser_activity_class_name";
    /**
     * 正常工作模式
     *
     * @see #KEY_MODE
     */
    int MODE_DEFAULT = 0;
    /**
     * 替代工作模式。
     *
     * @see #KEY_MODE
     */
    int MODE_ALTERNATE = 1;

    /**
     * 支付宝的合作者编号。
     */
    String ALIPAY_PARTNER_KEY = "ALIPAY_PARTNER";
    /**
     * 支付宝的卖家账号
     */
    String ALIPAY_SELLER_KEY = "ALIPAY_SELLER";
    /**
     * 支付宝商户私钥
     */
    String ALIPAY_RSA_PRIVATE_KEY = "ALIPAY_RSA_PRIVATE";
    /**
     * 支付宝的公钥
     */
    String ALIPAY_RSA_ALIPAY_PUBLIC_KEY = "ALIPAY_RSA_ALIPAY_PUBLIC";
    /**
     * 支付宝插件的名称
     */
    String ALIPAY_PLUGIN_NAME_KEY = "ALIPAY_ALIPAY_PLUGIN_NAME";
    /**
     * 财付通的商户号
     */
    String TENPAY_BARGAINOR_ID_KEY = "TENPAY_BARGAINOR_ID";
    /**
     * 财付通的密钥
     */
    String TENPAY_BARGAINOR_KEY_KEY = "TENPAY_BARGAINOR_KEY";
    /**
     * 微信支付的APP ID
     */
    String WXPAY_APP_ID_KEY = "WXPAY_APP_ID";
    /**
     * 微信支付的app secret
     */
    String WXPAY_APP_SECRET_KEY = "WXPAY_APP_SECRET";
    /**
     * 微信支付的商户密钥
     */
    String WXPAY_PARTNER_KEY_KEY = "WXPAY_PARTNER_KEY";
    /**
     * 微信支付的App Key
     */
    String WXPAY_APP_KEY_KEY = "WXPAY_APP_KEY";
}
