/*
 * Holds the outcome of one payment as an immutable Parcelable and converts it to and from Base64
 * text. boxing writes the object with writeValue, marshals the parcel and encodes the bytes.
 * unboxing decodes the text, unmarshals it and reads the object back through this class's loader,
 * which locates CREATOR.
 */
package com.taldabex.pay;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

public class SelvevioPayResp implements Parcelable {
    /**
     * 订单号
     */
    public final String mOrderId;
    /**
     * 支付类型
     */
    public final int mPayType;
    /**
     * 支付的最终结果。
     */
    public final int mPayStatus;
    /**
     * int类型的扩展数据
     */
    public final int mExtraIntData;
    /**
     * string类型的扩展数据
     */
    public final String mExtraStringData;

    public SelvevioPayResp(String orderId, int payType, int payStatus, int extraIntData, String extraStringData) {
        mOrderId = orderId;
        mPayType = payType;
        mPayStatus = payStatus;
        mExtraIntData = extraIntData;
        mExtraStringData = extraStringData;
    }

    public static String boxing(SelvevioPayResp reason) {
        StringBuffer reasonText = new StringBuffer();
        Parcel p = Parcel.obtain(); //创建
        p.writeValue(reason);
        reasonText.append(Base64.encodeToString(p.marshall(), Base64.DEFAULT));
        p.recycle();
        return reasonText.toString();
    }

    /**
     * Returns null for null or empty text. Any other text must come from boxing, because readValue
     * relies on the type tag and class name that writeValue recorded.
     */
    public static SelvevioPayResp unboxing(String textReason) {
        SelvevioPayResp reason = null;
        if (!TextUtils.isEmpty(textReason)) {
            Parcel p = Parcel.obtain(); //创建
            byte[] rawData = Base64.decode(textReason, Base64.DEFAULT);
            p.unmarshall(rawData, 0, rawData.length);
            // unmarshall leaves the read position at the end of the data, so without this rewind
            // readValue would find nothing to read.
            p.setDataPosition(0);
            reason = (SelvevioPayResp) p.readValue(SelvevioPayResp.class.getClassLoader()); //恢复
            p.recycle();
        }
        return reason;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the Parcel constructor: a string, then three ints, then a
        // string. Changing one side alone shifts every later read.
        out.writeString(mOrderId);
        out.writeInt(mPayType);
        out.writeInt(mPayStatus);
        out.writeInt(mExtraIntData);
        out.writeString(mExtraStringData);
    }

    public static Creator<SelvevioPayResp> CREATOR = new Creator<SelvevioPayResp>() {

        @Override
        public SelvevioPayResp createFromParcel(Parcel source) {
            return new SelvevioPayResp(source);
        }

        @Override
        public SelvevioPayResp[] newArray(int size) {
            return new SelvevioPayResp[size];
        }
    };

    public SelvevioPayResp(Parcel in) {
        mOrderId = in.readString();
        mPayType = in.readInt();
        mPayStatus = in.readInt();
        mExtraIntData = in.readInt();
        mExtraStringData = in.readString();
    }
}
