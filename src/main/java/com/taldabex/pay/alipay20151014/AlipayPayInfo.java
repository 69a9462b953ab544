/*
 * Carries one Alipay order's parameters and moves them between Android components as a Parcelable.
 * The public constructor validates the inputs and converts the price from fen to yuan, and the
 * Parcel constructor restores the fields that writeToParcel stored.
 */
package com.taldabex.pay.alipay20151014;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AlipayPayInfo implements Parcelable {
    
    public final String mPayId;// 商品订单号（商家网站生成的订单号）
    public final String mTitle;// 商品标题（商品的标题/交易标题）
    public final String mContent;// 商品描述（商品的描述/订单附加属性）
    /**
     * Held in yuan as a float, although the validating constructor receives the price in fen as an
     * int.
     */
    public final float mTotalFee;// 订单总价（商品的总价/单位是元）
    public final String mNotifyUrl;// 服务器异步通知页面路径
	
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(mPayId);
		dest.writeString(mTitle);
		dest.writeString(mContent);
		dest.writeFloat(mTotalFee);
		dest.writeString(mNotifyUrl);
	}
	
	public static Parcelable.Creator<AlipayPayInfo> CREATOR=new Parcelable.Creator<AlipayPayInfo>() {

		@Override
		public AlipayPayInfo createFromParcel(Parcel source) {
			return new AlipayPayInfo(source);
		}

		@Override
		public AlipayPayInfo[] newArray(int size) {
			return new AlipayPayInfo[size];
		}
	};
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them, so the two methods must
	 * change together; no validation is repeated here.
	 */
	public AlipayPayInfo(Parcel source) {
		mPayId=source.readString();
		mTitle=source.readString();
		mContent=source.readString();
		mTotalFee=source.readFloat();
		mNotifyUrl=source.readString();
	}
	
    /**
     * 构造函数,支付动作参数,
     * 
     * @param payId 商品订单号
     * @param title 商品标题
     * @param content 商品描述
     * @param totalFee 商品总价，单位为分
     * @param notifyUrl 服务器异步通知页面路径
     */
    public AlipayPayInfo(String payId, String title, String content, int totalFee,
            String notifyUrl) {
        
    	mPayId=payId;
    	mTitle=title;
    	mContent=content;
    	mNotifyUrl=notifyUrl;
    	
	    // An empty string, a non-positive fee, or any length at or above its limit throws before
	    // the fee is set, and the fields already assigned are lost with the object.
	    if (TextUtils.isEmpty(payId)
	            || TextUtils.isEmpty(title)
	            || TextUtils.isEmpty(content)
	            || totalFee <= 0
	            || TextUtils.isEmpty(notifyUrl)
	            || payId.length() >= AlipayConstants.PAY_ID_MAX_LENGTH
	            || title.length() >= AlipayConstants.TITLE_MAX_LENGTH
	            || content.length() >= AlipayConstants.CONTENT_MAX_LENGTH) {
			throw new IllegalArgumentException();
		} else {
			// Float division keeps the fraction that integer division would drop, so 1999 fen
			// becomes 19.99 yuan.
			mTotalFee= totalFee/100.0F;
		}
    }
	
	
}
