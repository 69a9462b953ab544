/*
 * Immutable set of seven WeChat pay request strings that can travel inside intents and bundles as
 * a Parcelable. writeToParcel writes them in declaration order, and the Parcel constructor reads
 * them back in that same order, so the two must stay in step. CREATOR is what Android uses to
 * rebuild instances when it reads one from a Parcel.
 */
package com.taldabex.pay.wxpay;

import android.os.Parcel;
import android.os.Parcelable;

public class WxPayParams implements Parcelable {
	public final String mAppId;
	public final String mNoncestr;
	public final String mPackage;
	public final String mSign;
	public final String mPartnerId;
	public final String mPrepayId;
	public final String mTimestamp;
	
	/**
	 * The parameter named packageValue is stored in mPackage.
	 */
	public WxPayParams(String appId, String noncestr,
			String packageValue, String sign, String partnerId,
			String prepayId, String timestamp) 
	{
		mAppId = appId;
		mNoncestr = noncestr;
		mPackage = packageValue;
		mSign = sign;
		mPartnerId = partnerId;
		mPrepayId = prepayId;
		mTimestamp = timestamp;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the reads in the Parcel constructor; any mismatch would
		// silently swap values between fields.
		dest.writeString(mAppId);
		dest.writeString(mNoncestr);
		dest.writeString(mPackage);
		dest.writeString(mSign);
		dest.writeString(mPartnerId);
		dest.writeString(mPrepayId);
		dest.writeString(mTimestamp);
	}

	public WxPayParams(Parcel src) {
		mAppId = src.readString();
		mNoncestr = src.readString();
		mPackage = src.readString();
		mSign = src.readString();
		mPartnerId = src.readString();
		mPrepayId = src.readString();
		mTimestamp = src.readString();
	}
	
	/**
	 * Reading a WxPayParams from a Parcel, for example through getParcelableExtra, goes through
	 * this field.
	 */
	public static Parcelable.Creator<WxPayParams> CREATOR = new Parcelable.Creator<WxPayParams>() {

		@Override
		public WxPayParams createFromParcel(Parcel source) {
			return new WxPayParams(source);
		}

		@Override
		public WxPayParams[] newArray(int size) {
			return new WxPayParams[size];
		}
	};
}
