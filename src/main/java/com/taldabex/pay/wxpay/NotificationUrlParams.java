/*
 * Immutable set of five payment fields (body, notify URL, partner id, client IP and total fee)
 * that can travel inside intents and bundles as a Parcelable. writeToParcel writes the fields in a
 * fixed order, and the Parcel constructor reads them back in that same order. CREATOR lets Android
 * rebuild instances when they are read from a Parcel.
 */
package com.taldabex.pay.wxpay;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationUrlParams implements Parcelable {
	public final String mBody;
	public final String mNotifyUrl;
	public final String mPartnerId;
	public final String mSpbillCreateIP;
	public final int mTotalFee;
	
	public NotificationUrlParams(String body, 
			String notifyUrl, String partnerId,
			String spbillCreateIP, int totalFee) 
	{
		this.mBody = body;
		this.mNotifyUrl = notifyUrl;
		this.mPartnerId = partnerId;
		this.mSpbillCreateIP = spbillCreateIP;
		this.mTotalFee = totalFee;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the reads in the Parcel constructor; reordering either side
		// would put values into the wrong fields.
		dest.writeString(mBody);
		dest.writeString(mNotifyUrl);
		dest.writeString(mPartnerId);
		dest.writeString(mSpbillCreateIP);
		dest.writeInt(mTotalFee);
	}
	
	public NotificationUrlParams(Parcel src) {
		mBody = src.readString();
		mNotifyUrl = src.readString();
		mPartnerId = src.readString();
		mSpbillCreateIP = src.readString();
		mTotalFee = src.readInt();
	}
	
	/**
	 * Android finds this field by reflection when unparceling, for example through
	 * getParcelableExtra.
	 */
	public static Parcelable.Creator<NotificationUrlParams> CREATOR = new Parcelable.Creator<NotificationUrlParams>() {

		@Override
		public NotificationUrlParams createFromParcel(Parcel source) {
			return new NotificationUrlParams(source);
		}

		@Override
		public NotificationUrlParams[] newArray(int size) {
			return new NotificationUrlParams[size];
		}
	};
}
