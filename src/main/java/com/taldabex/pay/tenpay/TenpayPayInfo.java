/*
 * Holds the details of a single Tenpay payment and passes them between components as a Parcelable.
 * The field constructor checks and trims its input. The Parcel constructor restores values written
 * by writeToParcel without checking them again.
 */
package com.taldabex.pay.tenpay;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class TenpayPayInfo implements Parcelable {
    
    public final String mPayId;

    public final String mAttach;

    public final String mTitle;

    public final int mTotalFee;

    public final String mNotifyUrl;
    
    public TenpayPayInfo(Parcel src) {
        // The read order must match writeToParcel: id, attach, title, fee, then notify URL.
        mPayId = src.readString();
        mAttach = src.readString();
        mTitle = src.readString();
        mTotalFee = src.readInt();
        mNotifyUrl = src.readString();
    }
    
    public static Parcelable.Creator<TenpayPayInfo> CREATOR = new Creator<TenpayPayInfo>() {

        @Override
        public TenpayPayInfo createFromParcel(Parcel source) {
            return new TenpayPayInfo(source);
        }

        @Override
        public TenpayPayInfo[] newArray(int size) {
            return new TenpayPayInfo[size];
        }
        
    };

    public TenpayPayInfo(String payId, String title, String desc, int totalFee, String notifyUrl, String attach) {
        mPayId = payId;
        mTotalFee = totalFee;
        mNotifyUrl = notifyUrl;
        mAttach = attach;

        // Throws IllegalArgumentException when payId, title, attach or notifyUrl is empty, when
        // the fee is zero or negative, or when notifyUrl or attach is 255 characters or longer; a
        // 255-character attach is rejected and a 254-character one is accepted.
        if (TextUtils.isEmpty(mPayId) || TextUtils.isEmpty(title)
                || mTotalFee <= 0 || TextUtils.isEmpty(mAttach)
                || TextUtils.isEmpty(mNotifyUrl)
                || mNotifyUrl.length() >= 255
                || mAttach.length() >= 255) {
            throw new IllegalArgumentException();
        }

        // Titles of 32 or more characters keep their first 32, so a 40-character title is cut to
        // 32 and a 32-character one is unchanged.
        if (title.length() >= 32) {
            mTitle = title.substring(0, 32);
        } else {
            mTitle = title;
        }
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPayId);
        dest.writeString(mAttach);
        dest.writeString(mTitle);
        dest.writeInt(mTotalFee);
        dest.writeString(mNotifyUrl);
    }

}
